/*
 * Static controller that turns song selections into a queue of playback tasks and runs them one at
 * a time. The selectTracks methods filter songs into selectedQueue and selectedTracks. The
 * rebuildQueue, crossfade and stopMusicWithFade methods read those lists and activeTracks, store
 * fade timings through setFadeTimings and append tasks to commandQueue. processCommands is then
 * called repeatedly to advance the head task. Archives stored by setSources go into each queued
 * SetSourcesTask, so they are null unless setSources ran before the rebuild. The file also holds
 * standalone helpers for decimal parsing, key-code remapping and interpolating tile heights.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MidiManager {
    /**
     * Songs currently playing. Index 0 is the one whose owner is checked for readiness and
     * receives level changes, and index 1 is the partner the crossfade methods check and move into
     * the selection.
     */
    public static ArrayList activeTracks = new ArrayList(3);
    /**
     * Songs kept by the last non-appending selectTracks call; the crossfade methods swap its first
     * two entries and stopMusicWithFade clears it.
     */
    public static ArrayList selectedTracks = new ArrayList(3);
    static final int CHANNEL_COUNT = 14;
    static final int TRACK_LIMIT = 37;
    static final int BUFFER_SIZE = 19;
    public static final int DEFAULT_MODE = 1;
    /**
     * Set only by setSources and null until then.
     */
    public static ArrayList sourceList = null;
    /**
     * Collects filtered songs from every selectTracks call, whether appending or not, and is
     * emptied only by the rebuildQueue methods.
     */
    public static LinkedList selectedQueue = new LinkedList();
    /**
     * Passed by reference into each SetSourcesTask built by the rebuildQueue methods.
     */
    static Archive patchArchive;
    static Archive sampleArchive;
    static Archive soundEffectArchive;
    /**
     * The four fade fields hold their argument multiplied by a fixed constant in setFadeTimings,
     * and every reader multiplies again by another constant before handing the value to a task, so
     * they are meant to be written only through setFadeTimings or setBaseAndStepAlt.
     */
    public static int fadeOutDelay;
    public static int fadeOutSteps;
    public static int fadeInDelay;
    public static int fadeInSteps;
    /**
     * Ordered task list. processCommands works on index 0 only, and a task chained from a finished
     * task is inserted at index 1 so it runs before anything queued later.
     */
    static ArrayList commandQueue;
    public static final List listeners;

    static {
        // listeners is final, so this is its single assignment. The fade fields start at zero, so
        // tasks built before any setFadeTimings call get zero delays and steps.
        commandQueue = new ArrayList();
        listeners = new ArrayList();
        fadeOutDelay = 0;
        fadeOutSteps = 0;
        fadeInDelay = 0;
        fadeInSteps = 0;
    }

    /**
     * Clears selectedTracks unless appending, then keeps each song whose groupId and fileId, each
     * multiplied by a fixed constant, both differ from -1. Kept songs always go to selectedQueue
     * but only reach selectedTracks when not appending, so with append true selectedTracks stays
     * exactly as it was. A null element throws NullPointerException on the field read.
     */
    static void selectTracksFirst(ArrayList songs, boolean append) {
        if (!append) {
            selectedTracks.clear();
        }

        Iterator iterator = songs.iterator();

        while (iterator.hasNext()) {
            MusicSong song = (MusicSong)iterator.next();
            if (-1 != 1260242075 * song.groupId && -1 != song.fileId * -1235114521) {
                if (!append) {
                    selectedTracks.add(song);
                }

                selectedQueue.add(song);
            }
        }

    }

    public static boolean setSources(Archive archiveA, Archive archiveB, Archive archiveC, ArrayList sources) {
        patchArchive = archiveA;
        sampleArchive = archiveB;
        soundEffectArchive = archiveC;
        sourceList = sources;
        return true;
    }

    public static void addListener(PcmSampleSink listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public static void registerListener(PcmSampleSink listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    /**
     * Identical body to selectTracksFirst.
     */
    static void selectTracksSecond(ArrayList songs, boolean append) {
        if (!append) {
            selectedTracks.clear();
        }

        Iterator iterator = songs.iterator();

        while (iterator.hasNext()) {
            MusicSong song = (MusicSong)iterator.next();
            if (-1 != 1260242075 * song.groupId && -1 != song.fileId * -1235114521) {
                if (!append) {
                    selectedTracks.add(song);
                }

                selectedQueue.add(song);
            }
        }

    }

    /**
     * Shallow copy: the returned list can be changed without touching activeTracks, but it holds
     * the same MusicSong instances.
     */
    static ArrayList snapshotActiveTracks() {
        ArrayList copy = new ArrayList();
        Iterator iterator = activeTracks.iterator();

        while (iterator.hasNext()) {
            MusicSong song = (MusicSong)iterator.next();
            copy.add(song);
        }

        return copy;
    }

    /**
     * Clears both queues when force is set or when both selectedQueue and songs are non-empty. An
     * empty songs list without force leaves everything queued and adds nothing. Otherwise
     * collectEntries runs, and if selectedQueue is then non-empty, x and y become the fade-out
     * timings and width and height the fade-in timings. An AddRequestTask and a SetSourcesTask are
     * queued first, followed by the fade tasks.
     */
    public static void rebuildQueue(ArrayList songs, int x, int y, int width, int height, boolean force) {
        // && binds tighter than ||, so this reads force || (queue non-empty && songs non-empty).
        if (force || !selectedQueue.isEmpty() && !songs.isEmpty()) {
            selectedQueue.clear();
            commandQueue.clear();
        }

        if (!songs.isEmpty()) {
            BoolStateSlot.collectEntries(songs, force, 1902805288);
            // Tasks are queued only when selectedQueue holds something after collectEntries;
            // otherwise the queues stay as they are.
            if (!selectedQueue.isEmpty()) {
                MidiManager.setFadeTimings(x, y, width, height);
                commandQueue.add(new AddRequestTask(null));
                commandQueue.add(new SetSourcesTask(null, patchArchive, sampleArchive, soundEffectArchive));
                // With music already active, the new song's delayed PauseTask and FadeInTask and
                // the current music's delayed RepeatTask followed by a QueueTask are wrapped in
                // one ConcurrentMidiTask so both branches run together.
                if (!activeTracks.isEmpty()) {
                    ArrayList tasks = new ArrayList();
                    tasks.add(new DelayFadeTask(new PauseTask(new FadeInTask(null, 0, true, fadeInSteps * 1503586905)), 1809534201 * fadeInDelay));
                    ArrayList entries = ListSlot.snapshotEntries((byte)1);
                    tasks.add(new DelayFadeTask(new RepeatTask(new QueueTask(null, entries), 0, false, fadeOutSteps * -1264119931), fadeOutDelay * 1487938257));
                    commandQueue.add(new ConcurrentMidiTask(null, tasks));
                } else {
                    // Nothing is playing, so there is nothing to fade out: the delay, pause and
                    // fade-in are queued as three separate entries, and processCommands runs them
                    // in that order.
                    commandQueue.add(new DelayFadeTask(null, 1809534201 * fadeInDelay));
                    commandQueue.add(new PauseTask(null));
                    commandQueue.add(new FadeInTask(null, 0, true, 1503586905 * fadeInSteps));
                }

            }
        }
    }

    /**
     * Writes level, multiplied by a fixed constant, into the volume of every non-null active song.
     * It then pushes the raw level to the first song's owner and records it in fade, but only when
     * that owner exists, reports ready and the song is not loaded. Example: level 64 gives fade 64
     * on the first song while volume holds 64 times the constant.
     */
    public static void seekActiveTrack(int level) {
        if (!activeTracks.isEmpty()) {
            Iterator iterator = activeTracks.iterator();

            while (iterator.hasNext()) {
                MusicSong song = (MusicSong)iterator.next();
                if (null != song) {
                    song.volume = level * -892070767;
                }
            }

            // Index 0 exists because the list was checked non-empty; a null first entry skips the
            // owner update, but the loop above has already run.
            MusicSong first = (MusicSong)activeTracks.get(0);
            if (null != first && first.owner != null && first.owner.isReady((byte)-1) && !first.loaded) {
                first.owner.applyLevel(level, (byte)3);
                first.fade = level;
            }
        }

    }

    /**
     * Same as seekActiveTrack apart from the byte passed to isReady.
     */
    public static void seekActiveTrackLow(int level) {
        if (!activeTracks.isEmpty()) {
            Iterator iterator = activeTracks.iterator();

            while (iterator.hasNext()) {
                MusicSong song = (MusicSong)iterator.next();
                if (null != song) {
                    song.volume = level * -892070767;
                }
            }

            MusicSong first = (MusicSong)activeTracks.get(0);
            if (null != first && first.owner != null && first.owner.isReady((byte)-83) && !first.loaded) {
                first.owner.applyLevel(level, (byte)3);
                first.fade = level;
            }
        }

    }

    /**
     * x and y become the fade-out delay and steps while the fade-in fields are zeroed. The
     * fade-out pair is queued only if something is playing and at least one of x and y is
     * non-zero; stopMusicWithFade(0, 0) goes straight to the QueueTask. commandQueue is not
     * cleared, so these run after any tasks already pending.
     */
    public static void stopMusicWithFade(int x, int y) {
        MidiManager.setFadeTimings(x, y, 0, 0);
        selectedTracks.clear();
        if (!activeTracks.isEmpty() && (x != 0 || y != 0)) {
            commandQueue.add(new DelayFadeTask(null, fadeOutDelay * 1487938257));
            commandQueue.add(new RepeatTask(null, 0, false, fadeOutSteps * -1264119931));
        }

        // The QueueTask is added in every case, even with nothing active.
        ArrayList entries = ListSlot.snapshotEntries((byte)1);
        commandQueue.add(new QueueTask(null, entries));
    }

    /**
     * Same as seekActiveTrack apart from the byte passed to isReady.
     */
    public static void seekActiveTrackHigh(int level) {
        if (!activeTracks.isEmpty()) {
            Iterator iterator = activeTracks.iterator();

            while (iterator.hasNext()) {
                MusicSong song = (MusicSong)iterator.next();
                if (null != song) {
                    song.volume = level * -892070767;
                }
            }

            MusicSong first = (MusicSong)activeTracks.get(0);
            if (null != first && first.owner != null && first.owner.isReady((byte)-49) && !first.loaded) {
                first.owner.applyLevel(level, (byte)3);
                first.fade = level;
            }
        }

    }

    /**
     * Calls applyEffect on each listener in registration order with the same two values; with no
     * listeners nothing happens.
     */
    public static void notifyListeners(int value, int extra) {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            PcmSampleSink listener = (PcmSampleSink)iterator.next();
            listener.applyEffect(value, extra, (byte)57);
        }

    }

    /**
     * Pending commands count as busy regardless of playback. Otherwise the answer comes from the
     * first active song's owner, and an empty list, a null first song or a missing owner all give
     * false.
     */
    public static boolean isBusy() {
        if (!commandQueue.isEmpty()) {
            return true;
        } else if (activeTracks.isEmpty()) {
            return false;
        } else if (activeTracks.get(0) != null && ((MusicSong)activeTracks.get(0)).owner != null) {
            return ((MusicSong)activeTracks.get(0)).owner.isReady((byte)-115);
        } else {
            return false;
        }
    }

    /**
     * Throws on construction, so the class is only usable through its static members.
     */
    MidiManager() throws Throwable {
        throw new Error();
    }

    /**
     * Acts only when at least two songs are active and the non-null entries at indexes 0 and 1
     * both report ready owners; otherwise nothing changes. It queues a SwapSongTask, then a
     * ConcurrentMidiTask that runs a delayed FadeInTask and a delayed RepeatTask side by side,
     * using the timings just stored.
     */
    public static void crossfadeTracks(int x, int y, int width, int height) {
        if (activeTracks.size() > 1 && activeTracks.get(0) != null && ((MusicSong)activeTracks.get(0)).owner.isReady((byte)-61) && activeTracks.get(1) != null && ((MusicSong)activeTracks.get(1)).owner.isReady((byte)-84)) {
            MidiManager.setFadeTimings(x, y, width, height);
            commandQueue.add(new SwapSongTask(null));
            ArrayList tasks = new ArrayList();
            tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, 1503586905 * fadeInSteps), 1809534201 * fadeInDelay));
            tasks.add(new DelayFadeTask(new RepeatTask(null, 0, false, fadeOutSteps * -1264119931), fadeOutDelay * 1487938257));
            commandQueue.add(new ConcurrentMidiTask(null, tasks));
            // get(0) and get(1) need selectedTracks to hold at least two entries. Example:
            // selectedTracks [A, B] with activeTracks [A, C] becomes [C, A], so slot 0 holds the
            // second active song and slot 1 the former first selection.
            if (selectedTracks.get(0) != null && selectedTracks.get(1) != null) {
                MusicSong previous = (MusicSong)selectedTracks.get(0);
                selectedTracks.set(0, activeTracks.get(1));
                selectedTracks.set(1, previous);
            }

        }
    }

    /**
     * Same flow as rebuildQueue, but it passes a different third argument to collectEntries and
     * scales fadeInSteps, and the no-music fadeInDelay, with other constants.
     */
    public static void rebuildQueueAlt(ArrayList songs, int x, int y, int width, int height, boolean force) {
        if (force || !selectedQueue.isEmpty() && !songs.isEmpty()) {
            selectedQueue.clear();
            commandQueue.clear();
        }

        if (!songs.isEmpty()) {
            BoolStateSlot.collectEntries(songs, force, 1848745069);
            if (!selectedQueue.isEmpty()) {
                MidiManager.setFadeTimings(x, y, width, height);
                commandQueue.add(new AddRequestTask(null));
                commandQueue.add(new SetSourcesTask(null, patchArchive, sampleArchive, soundEffectArchive));
                if (!activeTracks.isEmpty()) {
                    ArrayList tasks = new ArrayList();
                    tasks.add(new DelayFadeTask(new PauseTask(new FadeInTask(null, 0, true, fadeInSteps * 939885406)), 1809534201 * fadeInDelay));
                    ArrayList entries = ListSlot.snapshotEntries((byte)1);
                    tasks.add(new DelayFadeTask(new RepeatTask(new QueueTask(null, entries), 0, false, fadeOutSteps * 996462623), fadeOutDelay * 1487938257));
                    commandQueue.add(new ConcurrentMidiTask(null, tasks));
                } else {
                    commandQueue.add(new DelayFadeTask(null, -1104432057 * fadeInDelay));
                    commandQueue.add(new PauseTask(null));
                    commandQueue.add(new FadeInTask(null, 0, true, -4904021 * fadeInSteps));
                }

            }
        }
    }

    /**
     * Same checks and queueing as crossfadeTracks; only the bytes passed to isReady differ.
     */
    public static void crossfadeTracksB(int x, int y, int width, int height) {
        if (activeTracks.size() > 1 && activeTracks.get(0) != null && ((MusicSong)activeTracks.get(0)).owner.isReady((byte)-28) && activeTracks.get(1) != null && ((MusicSong)activeTracks.get(1)).owner.isReady((byte)-115)) {
            MidiManager.setFadeTimings(x, y, width, height);
            commandQueue.add(new SwapSongTask(null));
            ArrayList tasks = new ArrayList();
            tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, 1503586905 * fadeInSteps), 1809534201 * fadeInDelay));
            tasks.add(new DelayFadeTask(new RepeatTask(null, 0, false, fadeOutSteps * -1264119931), fadeOutDelay * 1487938257));
            commandQueue.add(new ConcurrentMidiTask(null, tasks));
            if (selectedTracks.get(0) != null && selectedTracks.get(1) != null) {
                MusicSong previous = (MusicSong)selectedTracks.get(0);
                selectedTracks.set(0, activeTracks.get(1));
                selectedTracks.set(1, previous);
            }

        }
    }

    /**
     * Same checks and queueing as crossfadeTracks; only the bytes passed to isReady differ.
     */
    public static void crossfadeTracksC(int x, int y, int width, int height) {
        if (activeTracks.size() > 1 && activeTracks.get(0) != null && ((MusicSong)activeTracks.get(0)).owner.isReady((byte)-63) && activeTracks.get(1) != null && ((MusicSong)activeTracks.get(1)).owner.isReady((byte)-40)) {
            MidiManager.setFadeTimings(x, y, width, height);
            commandQueue.add(new SwapSongTask(null));
            ArrayList tasks = new ArrayList();
            tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, 1503586905 * fadeInSteps), 1809534201 * fadeInDelay));
            tasks.add(new DelayFadeTask(new RepeatTask(null, 0, false, fadeOutSteps * -1264119931), fadeOutDelay * 1487938257));
            commandQueue.add(new ConcurrentMidiTask(null, tasks));
            if (selectedTracks.get(0) != null && selectedTracks.get(1) != null) {
                MusicSong previous = (MusicSong)selectedTracks.get(0);
                selectedTracks.set(0, activeTracks.get(1));
                selectedTracks.set(1, previous);
            }

        }
    }

    /**
     * True once a non-appending selection kept at least one song, until a later non-appending
     * selection keeps none or stopMusicWithFade clears it.
     */
    public static boolean hasSelected() {
        return !selectedTracks.isEmpty();
    }

    /**
     * Identical body to selectTracksFirst.
     */
    static void selectTracksThird(ArrayList songs, boolean append) {
        if (!append) {
            selectedTracks.clear();
        }

        Iterator iterator = songs.iterator();

        while (iterator.hasNext()) {
            MusicSong song = (MusicSong)iterator.next();
            if (-1 != 1260242075 * song.groupId && -1 != song.fileId * -1235114521) {
                if (!append) {
                    selectedTracks.add(song);
                }

                selectedQueue.add(song);
            }
        }

    }

    /**
     * Advances only the head task on each call and passes elapsed through. A null head is dropped
     * and false is returned. If process reports the task finished, a failure is printed and
     * flagged; otherwise the task's chained next task, if any, is inserted at index 1 and poll
     * supplies the result. An unfinished head stays in place and poll gives the result.
     */
    public static boolean processCommands(int elapsed) {
        boolean result = false;
        boolean failed = false;
        if (!commandQueue.isEmpty()) {
            Task task = (Task)commandQueue.get(0);
            if (task == null) {
                commandQueue.remove(0);
            } else if (task.process(elapsed, 1579366176)) {
                if (task.hasFailed((byte)47)) {
                    System.out.println("Error in midimanager.service: " + task.getFailure((byte)-90));
                    failed = true;
                } else {
                    if (task.getNextTask((short)276) != null) {
                        commandQueue.add(1, task.getNextTask((short)276));
                    }

                    result = task.poll(1834345826);
                }

                // Removal comes after the insert at index 1. Example: queue [A, B], where A
                // finishes with next task N, becomes [A, N, B] and then [N, B].
                commandQueue.remove(0);
            } else {
                result = task.poll(1642423861);
            }
        }

        // On failure, drop pending commands and fall back to the default queue
        if (failed) {
            commandQueue.clear();
            // The fallback is a single QueueTask over a fresh snapshot, the same tail that
            // stopMusicWithFade queues.
            ArrayList entries = ListSlot.snapshotEntries((byte)1);
            commandQueue.add(new QueueTask(null, entries));
        }

        return result;
    }

    /**
     * Same checks and queueing as crossfadeTracks; only the bytes passed to isReady differ.
     */
    public static void crossfadeTracksD(int x, int y, int width, int height) {
        if (activeTracks.size() > 1 && activeTracks.get(0) != null && ((MusicSong)activeTracks.get(0)).owner.isReady((byte)-94) && activeTracks.get(1) != null && ((MusicSong)activeTracks.get(1)).owner.isReady((byte)-120)) {
            MidiManager.setFadeTimings(x, y, width, height);
            commandQueue.add(new SwapSongTask(null));
            ArrayList tasks = new ArrayList();
            tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, 1503586905 * fadeInSteps), 1809534201 * fadeInDelay));
            tasks.add(new DelayFadeTask(new RepeatTask(null, 0, false, fadeOutSteps * -1264119931), fadeOutDelay * 1487938257));
            commandQueue.add(new ConcurrentMidiTask(null, tasks));
            if (selectedTracks.get(0) != null && selectedTracks.get(1) != null) {
                MusicSong previous = (MusicSong)selectedTracks.get(0);
                selectedTracks.set(0, activeTracks.get(1));
                selectedTracks.set(1, previous);
            }

        }
    }

    /**
     * Same check as hasSelected.
     */
    public static boolean hasSelectionB() {
        return !selectedTracks.isEmpty();
    }

    /**
     * Parameters map in order to fadeOutDelay, fadeOutSteps, fadeInDelay and fadeInSteps, each
     * stored multiplied by its own constant. Callers pass x and y as the fade-out pair and width
     * and height as the fade-in pair; zero arguments give zero stored values.
     */
    public static void setFadeTimings(int newBaseX, int newBaseY, int newStepX, int newStepY) {
        fadeOutDelay = newBaseX * 531461681;
        fadeOutSteps = 1425969485 * newBaseY;
        fadeInDelay = -1021070007 * newStepX;
        fadeInSteps = newStepY * -1727939095;
    }

    /**
     * Identical body to selectTracksFirst.
     */
    static void selectTracksFourth(ArrayList songs, boolean append) {
        if (!append) {
            selectedTracks.clear();
        }

        Iterator iterator = songs.iterator();

        while (iterator.hasNext()) {
            MusicSong song = (MusicSong)iterator.next();
            if (-1 != 1260242075 * song.groupId && -1 != song.fileId * -1235114521) {
                if (!append) {
                    selectedTracks.add(song);
                }

                selectedQueue.add(song);
            }
        }

    }

    /**
     * Same logic as processCommands; only the int and byte arguments to the task calls differ.
     */
    public static boolean processCommandsAlt(int elapsed) {
        boolean result = false;
        boolean failed = false;
        if (!commandQueue.isEmpty()) {
            Task task = (Task)commandQueue.get(0);
            if (task == null) {
                commandQueue.remove(0);
            } else if (task.process(elapsed, 2005280470)) {
                if (task.hasFailed((byte)104)) {
                    System.out.println("Error in midimanager.service: " + task.getFailure((byte)50));
                    failed = true;
                } else {
                    if (task.getNextTask((short)276) != null) {
                        commandQueue.add(1, task.getNextTask((short)276));
                    }

                    result = task.poll(681912545);
                }

                commandQueue.remove(0);
            } else {
                result = task.poll(825820722);
            }
        }

        // Same fallback as processCommands: pending work is dropped and a fresh QueueTask is
        // queued.
        if (failed) {
            commandQueue.clear();
            ArrayList entries = ListSlot.snapshotEntries((byte)1);
            commandQueue.add(new QueueTask(null, entries));
        }

        return result;
    }

    /**
     * Same as crossfadeTracks except that fadeInDelay is multiplied by a different constant before
     * it reaches the DelayFadeTask.
     */
    public static void crossfadeTracksE(int x, int y, int width, int height) {
        if (activeTracks.size() > 1 && activeTracks.get(0) != null && ((MusicSong)activeTracks.get(0)).owner.isReady((byte)-108) && activeTracks.get(1) != null && ((MusicSong)activeTracks.get(1)).owner.isReady((byte)-25)) {
            MidiManager.setFadeTimings(x, y, width, height);
            commandQueue.add(new SwapSongTask(null));
            ArrayList tasks = new ArrayList();
            tasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, 1503586905 * fadeInSteps), -44386085 * fadeInDelay));
            tasks.add(new DelayFadeTask(new RepeatTask(null, 0, false, fadeOutSteps * -1264119931), fadeOutDelay * 1487938257));
            commandQueue.add(new ConcurrentMidiTask(null, tasks));
            if (selectedTracks.get(0) != null && selectedTracks.get(1) != null) {
                MusicSong previous = (MusicSong)selectedTracks.get(0);
                selectedTracks.set(0, activeTracks.get(1));
                selectedTracks.set(1, previous);
            }

        }
    }

    /**
     * Same scaling as setFadeTimings.
     */
    public static void setBaseAndStepAlt(int newBaseX, int newBaseY, int newStepX, int newStepY) {
        fadeOutDelay = newBaseX * 531461681;
        fadeOutSteps = 1425969485 * newBaseY;
        fadeInDelay = -1021070007 * newStepX;
        fadeInSteps = newStepY * -1727939095;
    }

    /**
     * Same loop as notifyListeners.
     */
    public static void notifyListenersAlt(int value, int extra) {
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            PcmSampleSink listener = (PcmSampleSink)iterator.next();
            listener.applyEffect(value, extra, (byte)57);
        }

    }

    /**
     * Same shallow copy as snapshotActiveTracks.
     */
    static ArrayList copyActiveTracks() {
        ArrayList copy = new ArrayList();
        Iterator iterator = activeTracks.iterator();

        while (iterator.hasNext()) {
            MusicSong song = (MusicSong)iterator.next();
            copy.add(song);
        }

        return copy;
    }

    /**
     * Delegates to parseIntStrict with radix 10 and true, and never reads the second parameter.
     * Runtime exceptions from parsing are rethrown through ErrorWrapper.wrap with a fixed tag, so
     * callers never see the original exception directly.
     */
    public static int parseDecimalInt(CharSequence text, int unused) {
        try {
            return TextUtils.parseIntStrict(text, 10, true);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lq.am(" + ')');
        }
    }

    // Remaps punctuation key codes depending on the host operating system
    static void initKeyTable(byte check) {
        try {
            // The OS name is lowercased before the substring test, so any capitalisation of
            // "microsoft" selects the first branch.
            if (SystemInfo.osName.toLowerCase().indexOf("microsoft") != -1) {
                // On that branch a check of 8 returns before any entry is written, leaving the
                // table unchanged.
                if (check == 8) {
                    return;
                } else {
                    // Twelve entries are written in two runs: indexes 186 to 192 and 219 to 223.
                    ConfigFlags.keyCodes[186] = 57;
                    ConfigFlags.keyCodes[187] = 27;
                    ConfigFlags.keyCodes[188] = 71;
                    ConfigFlags.keyCodes[189] = 26;
                    ConfigFlags.keyCodes[190] = 72;
                    ConfigFlags.keyCodes[191] = 73;
                    ConfigFlags.keyCodes[192] = 58;
                    ConfigFlags.keyCodes[219] = 42;
                    ConfigFlags.keyCodes[220] = 74;
                    ConfigFlags.keyCodes[221] = 43;
                    ConfigFlags.keyCodes[222] = 59;
                    ConfigFlags.keyCodes[223] = 28;
                }
            } else {
                // This branch also writes twelve entries and reaches index 520, so keyCodes must
                // be longer than 520 or the write throws and is wrapped below. Indexes 192 and 222
                // are set on both branches, but to different values.
                ConfigFlags.keyCodes[44] = 71;
                ConfigFlags.keyCodes[45] = 26;
                ConfigFlags.keyCodes[46] = 72;
                ConfigFlags.keyCodes[47] = 73;
                ConfigFlags.keyCodes[59] = 57;
                ConfigFlags.keyCodes[61] = 27;
                ConfigFlags.keyCodes[91] = 42;
                ConfigFlags.keyCodes[92] = 74;
                ConfigFlags.keyCodes[93] = 43;
                ConfigFlags.keyCodes[192] = 28;
                ConfigFlags.keyCodes[222] = 58;
                ConfigFlags.keyCodes[520] = 59;
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including a null osName, is rethrown wrapped with a fixed tag.
            throw ErrorWrapper.wrap(e, "lq.aw(" + ')');
        }
    }

    // Bilinear interpolation of tile heights at a fine-grained position; 0 outside the region
    static final int sampleInterpolated(int x, int y, int plane, int check) {
        try {
            // Positions use 128 units per tile: the shift gives the tile and the low seven bits
            // give the offset inside it. Example: x = 200 gives tileX 1 and fracX 72.
            int tileX = x >> 7;
            int tileY = y >> 7;
            // Negative coordinates fall through to return 0; x = -1 shifts to tileX -1.
            if (tileX >= 0) {
                // Once a bound has passed, a check at or above this threshold throws
                // IllegalStateException, which the catch below wraps.
                if (check >= 947446418) {
                    throw new IllegalStateException();
                }

                if (tileY >= 0) {
                    if (check >= 947446418) {
                        throw new IllegalStateException();
                    }

                    if (tileX <= 103) {
                        if (check >= 947446418) {
                            throw new IllegalStateException();
                        }

                        // The highest accepted tile is 103 because the interpolation also reads
                        // tile + 1, which goes up to 104.
                        if (tileY <= 103) {
                            int level = plane;
                            // Below plane 3, if bit 2 of the plane-1 flag for this tile is set,
                            // heights are read from the next plane up.
                            if (plane < 3) {
                                if (check >= 947446418) {
                                    throw new IllegalStateException();
                                }

                                if (2 == (RegionLoader.tileFlags[1][tileX][tileY] & 2)) {
                                    level = plane + 1;
                                }
                            }

                            int fracX = x & 127;
                            int fracY = y & 127;
                            // heightNear blends the two corners at tileY along x, heightFar blends
                            // the two at tileY + 1, and the result blends those along y. With
                            // heights 0 at tileX and 128 at tileX + 1 in both rows and fracX 72,
                            // each row gives (72*128 + 56*0) >> 7 = 72, and so does the final
                            // blend for any fracY.
                            int heightNear = (fracX * RegionLoader.tileHeights[level][1 + tileX][tileY] + (128 - fracX) * RegionLoader.tileHeights[level][tileX][tileY]) >> 7;
                            int heightFar = ((128 - fracX) * RegionLoader.tileHeights[level][tileX][1 + tileY] + RegionLoader.tileHeights[level][1 + tileX][1 + tileY] * fracX) >> 7;
                            return (fracY * heightFar + (128 - fracY) * heightNear) >> 7;
                        }

                        if (check >= 947446418) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }

            // Reached for any tile outside 0 to 103 on either axis.
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lq.jt(" + ')');
        }
    }
}
