/*
 * Drains MidiManager.selectedQueue. Each queued MusicSong gets an owner picked from
 * MidiManager.sourceList and is then added to MidiManager.activeTracks. process, execute, perform
 * and tick all run this drain loop, and each one calls pollNextTask once per song. That pick scans
 * the whole source list, charges the winner by changing its requestCount, and may stop, reset and
 * re-mode it. setSlot is a separate static helper that lazily sizes the per-slot key arrays of a
 * Widget2 and fills one slot.
 */
package unnamed;

import java.util.Iterator;

public class AddRequestTask extends Task {

    static final int DEFAULT_PRIORITY = 1;

    /**
     * Scans MidiManager.sourceList once and returns the chosen entry. It returns null, and charges
     * nothing, when the list is empty or holds only nulls.
     */
    ScheduledTask pollNextTask(int guard) {
        try {
            ScheduledTask best = null;
            Iterator iterator = MidiManager.sourceList.iterator();

		/*
		 * Picks the entry with the lowest request count.  On a tie, prefers
		 * an entry whose status is 0 and which is ready.
		 */

            while(true) {
                ScheduledTask candidate;
                while(true) {
                    if(!iterator.hasNext()) {
                        if(null != best) {
                            // The winner is charged by subtracting a fixed constant from its
                            // stored requestCount, which changes how it compares on the next scan.
                            best.requestCount -= 114897773;
                            // Only an idle winner (status 0) that is also ready is stopped, reset
                            // and set to mode 0, in that order. Any other winner is returned
                            // untouched.
                            if(best.getStatus(-614236122) == 0 && best.isReady((byte)-20)) {
                                best.stop((byte)-27);
                                best.reset((byte)5);
                                best.setMode(0, (byte)3);
                            }
                        }

                        return best;
                    }

                    // The guard is checked before each element is read. A wrong guard therefore
                    // throws as soon as the list has any entry, even a null one, while an empty
                    // list still returns null.
                    if(guard != 1784609156) {
                        throw new IllegalStateException();
                    }

                    candidate = (ScheduledTask)iterator.next();
                    if(null == candidate) {
                        continue;
                    }

                    // Breaking out makes the candidate the new best. That happens for the first
                    // non-null entry, or for one whose requestCount times -662818405 is smaller
                    // than the current best's.
                    if(null == best || -662818405 * best.requestCount > -662818405 * candidate.requestCount) {
                        break;
                    }

                    // Ties go to a later idle, ready candidate, so among several such ties the
                    // last one in list order wins.
                    if(-662818405 * candidate.requestCount == -662818405 * best.requestCount && candidate.getStatus(-1139038647) == 0 && candidate.isReady((byte)-115)) {
                        break;
                    }
                }

                best = candidate;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pe.ay(" + ')');
        }
    }

    @Override
	public boolean process(int time, int guard) {
        try {
            // The pop sits in the loop update, so it also runs after the null skip; null entries
            // are popped just like songs.
            for(; !MidiManager.selectedQueue.isEmpty(); MidiManager.selectedQueue.pop()) {
                // Throws on the first queued item when guard is -1476382452. An empty queue
                // returns true whatever the guard.
                if(guard == -1476382452) {
                    throw new IllegalStateException();
                }

                MusicSong song = (MusicSong)MidiManager.selectedQueue.peek();
                if(null == song) {
                    continue;
                }

                // The owner is null when the source list has no non-null entries. Each song
                // triggers its own pick, so the charges from earlier picks affect later ones.
                song.owner = this.pollNextTask(1784609156);
                MidiManager.activeTracks.add(song);
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pe.aw(" + ')');
        }
    }

    /**
     * Makes the same pick, with the same charging, as pollNextTask, but has no guard check. The
     * lower-count test and the tie test are folded into one condition.
     */
    ScheduledTask findNextTask() {
        ScheduledTask best = null;
        Iterator iterator = MidiManager.sourceList.iterator();

        ScheduledTask candidate;
        while(true) {
            if(!iterator.hasNext()) {
                if(null != best) {
                    best.requestCount -= 114897773;
                    if(best.getStatus(-627272199) == 0 && best.isReady((byte)-48)) {
                        best.stop((byte)-124);
                        best.reset((byte)123);
                        best.setMode(0, (byte)3);
                    }
                }

                return best;
            }

            candidate = (ScheduledTask)iterator.next();
            if(null == candidate) {
                continue;
            }

            if(null == best || -662818405 * best.requestCount > -662818405 * candidate.requestCount || -662818405 * candidate.requestCount == -662818405 * best.requestCount && candidate.getStatus(-469748378) == 0 && candidate.isReady((byte)-44)) {
                best = candidate;
            }
        }
    }

    public AddRequestTask(Task parent) {
        super(parent);
        this.name = "AddRequestTask";
    }

    @Override
    public boolean execute(int time) {
        // Same drain as process without the guard test; perform and tick below repeat it line for
        // line.
        for(; !MidiManager.selectedQueue.isEmpty(); MidiManager.selectedQueue.pop()) {
            MusicSong song = (MusicSong)MidiManager.selectedQueue.peek();
            if(null == song) {
                continue;
            }

            song.owner = this.pollNextTask(1784609156);
            MidiManager.activeTracks.add(song);
        }

        return true;
    }

    @Override
    public boolean perform(int time) {
        for(; !MidiManager.selectedQueue.isEmpty(); MidiManager.selectedQueue.pop()) {
            MusicSong song = (MusicSong)MidiManager.selectedQueue.peek();
            if(null == song) {
                continue;
            }

            song.owner = this.pollNextTask(1784609156);
            MidiManager.activeTracks.add(song);
        }

        return true;
    }

    @Override
    public boolean tick(int time) {
        for(; !MidiManager.selectedQueue.isEmpty(); MidiManager.selectedQueue.pop()) {
            MusicSong song = (MusicSong)MidiManager.selectedQueue.peek();
            if(null == song) {
                continue;
            }

            song.owner = this.pollNextTask(1784609156);
            MidiManager.activeTracks.add(song);
        }

        return true;
    }

    /**
     * slot must be 0 to 10 for the 11-entry arrays. Any other value raises an index exception,
     * which is wrapped and rethrown.
     */
    static final void setSlot(Widget2 record, int slot, byte[] data, byte[] extra, short guard) {
        try {
            // When no arrays exist yet, a guard of at most 156 or null data returns with no
            // change. Otherwise all four 11-entry arrays are created together.
            if(null == record.keyCodes) {
                if(guard <= 156) {
                    return;
                }

                if(null == data) {
                    return;
                }

                record.keyCodes = new byte[11][];
                record.keyModifiers = new byte[11][];
                record.keyRepeatDelays = new int[11];
                record.keyInitialDelays = new int[11];
            }

            record.keyCodes[slot] = data;
            // hasKeyBindings tracks whether any keyCodes slot is non-null. A non-null store sets
            // it directly, while a null store rescans every slot.
            if(data == null) {
                // Still has data if any other slot is filled
                record.hasKeyBindings = false;
                for(int i = 0; i < record.keyCodes.length; ++i) {
                    if(guard <= 156) {
                        throw new IllegalStateException();
                    }

                    if(record.keyCodes[i] != null) {
                        record.hasKeyBindings = true;
                        break;
                    }
                }
            } else {
                if(guard <= 156) {
                    throw new IllegalStateException();
                }

                record.hasKeyBindings = true;
            }

            // Written on every call that gets this far, even when data is null, so a cleared slot
            // can still hold modifiers from extra.
            record.keyModifiers[slot] = extra;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pe.ap(" + ')');
        }
    }

}
