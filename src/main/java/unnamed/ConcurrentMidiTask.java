/*
 * Runs a list of child tasks side by side. Each pending child gets one process call per pass, and
 * children are dropped as they finish. A finished child's follow-up task is appended to the same
 * list, and that child's result becomes this task's result. The first failure copies the child's
 * failure onto this task and abandons the rest. process, execute, tick and perform share this loop
 * and all drive children through process. loadFont is a separate static helper that builds a
 * ClippedFont from matching sprite and font archive entries.
 */
package unnamed;

import java.util.ArrayList;

public class ConcurrentMidiTask extends Task {

    public static final int		VERSION = 1;

    /**
     * Mutated in place: null and finished children are removed, follow-ups are appended, and the
     * list is cleared on failure. It must be non-null before any entry point runs.
     */
    ArrayList tasks;

    @Override
    public boolean process(int time, int guard) {
        try {
            int index = 0;

            // index moves only past children still running. After a removal it stays put, so the
            // element that shifted into that slot is checked next.
            while(true) {
                if(index < this.tasks.size()) {
                    if(guard == -1476382452) {
                        throw new IllegalStateException();
                    }

                    Task task = (Task)this.tasks.get(index);
                    if(null == task) {
                        // Null entries are dropped without advancing index.
                        this.tasks.remove(index);
                        continue;
                    }

                    // A false return means the child is still running, so it stays in the list for
                    // the next call.
                    if(!task.process(time, -683104198)) {
                        ++index;
                        continue;
                    }

                    // A failure overrides everything else: the remaining children are discarded
                    // without another call, and the method reports done.
                    if(task.hasFailed((byte)112)) {
                        this.setFailure(task.getFailure((byte)-40), -708101053);
                        this.tasks.clear();
                        return true;
                    }

                    // The follow-up goes to the end of the list, so it is reached in this same
                    // pass. Example: with [A, B], if A finishes with follow-up C the list becomes
                    // [A, B, C]. Removing A then leaves [B, C], with index 0 pointing at B.
                    if(task.getNextTask((short)276) != null) {
                        this.tasks.add(task.getNextTask((short)276));
                    }

                    // When several children finish, result ends up as that of the last one
                    // completed.
                    this.result = task.result;
                    this.tasks.remove(index);
                    continue;
                }

                // Returns true only once every child has finished, and true at once for a list
                // that starts empty. The exception is a guard of -1476382452, which throws. false
                // means at least one child is still running.
                if(this.tasks.isEmpty()) {
                    if(guard == -1476382452) {
                        throw new IllegalStateException();
                    }

                    return true;
                }

                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pf.aw(" + ')');
        }
    }

    /**
     * Returns null when the sprite archive or the font archive lacks the entry. When guard is 214,
     * a missing sprite entry throws instead.
     */
    public static ClippedFont loadFont(Archive spriteArchive, Archive fontArchive, int group, int file, short guard) {
        try {
            byte[] spriteData = spriteArchive.getFile(group, file, -1888233667);
            boolean decoded;
            if(null == spriteData) {
                decoded = false;
            } else {
                // Sprite data is decoded before the font archive is read. The font is then built
                // from the static frame offsets, widths, heights, palette and pixel arrays passed
                // below.
                FrameHeader.decodeSpriteData(spriteData);
                decoded = true;
            }

            if(!decoded) {
                if(guard == 214) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                byte[] fontData = fontArchive.getFile(group, file, -1888233667);
                ClippedFont font;
                if(null == fontData) {
                    font = null;
                } else {
                    font = new ClippedFont(fontData, ClientVersion.frameOffsetsX, AsyncSaveTask.frameOffsetsY, PathFinder.frameWidths, FrameHeader.frameHeights, FrameHeader.palette, ArchiveRequest.pixelData);
                    // resetStatics runs only after a font was built. With no font entry it is
                    // skipped and null is returned.
                    DbTableDef.resetStatics(-487774895);
                }

                return font;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pf.am(" + ')');
        }
    }

    /**
     * The list is stored by reference, not copied, so the caller's list shrinks as children
     * finish.
     */
    public ConcurrentMidiTask(Task parent, ArrayList tasks) {
        super(parent);
        this.tasks = tasks;
        this.name = "ConcurrentMidiTask";
    }

    /**
     * execute, tick and perform run the same loop as process without the guard checks. They differ
     * only in the second argument passed to each child's process call.
     */
    @Override
    public boolean execute(int time) {
        int index = 0;

        while(true) {
            if(index < this.tasks.size()) {
                Task task = (Task)this.tasks.get(index);
                if(null == task) {
                    this.tasks.remove(index);
                    continue;
                }

                if(!task.process(time, -1831681518)) {
                    ++index;
                    continue;
                }

                if(task.hasFailed((byte)6)) {
                    this.setFailure(task.getFailure((byte)-46), 1632838249);
                    this.tasks.clear();
                    return true;
                }

                if(task.getNextTask((short)276) != null) {
                    this.tasks.add(task.getNextTask((short)276));
                }

                this.result = task.result;
                this.tasks.remove(index);
                continue;
            }

            // True only when no children remain.
            return this.tasks.isEmpty();
        }
    }

    @Override
    public boolean tick(int time) {
        int index = 0;

        while(true) {
            if(index < this.tasks.size()) {
                Task task = (Task)this.tasks.get(index);
                if(null == task) {
                    this.tasks.remove(index);
                    continue;
                }

                if(!task.process(time, -1345973390)) {
                    ++index;
                    continue;
                }

                if(task.hasFailed((byte)51)) {
                    this.setFailure(task.getFailure((byte)102), 1173571199);
                    this.tasks.clear();
                    return true;
                }

                if(task.getNextTask((short)276) != null) {
                    this.tasks.add(task.getNextTask((short)276));
                }

                this.result = task.result;
                this.tasks.remove(index);
                continue;
            }

            return this.tasks.isEmpty();
        }
    }

    @Override
    public boolean perform(int time) {
        int index = 0;

        while(true) {
            if(index < this.tasks.size()) {
                Task task = (Task)this.tasks.get(index);
                if(null == task) {
                    this.tasks.remove(index);
                    continue;
                }

                if(!task.process(time, 1245250887)) {
                    ++index;
                    continue;
                }

                if(task.hasFailed((byte)23)) {
                    this.setFailure(task.getFailure((byte)12), -1524626837);
                    this.tasks.clear();
                    return true;
                }

                if(task.getNextTask((short)276) != null) {
                    this.tasks.add(task.getNextTask((short)276));
                }

                this.result = task.result;
                this.tasks.remove(index);
                continue;
            }

            return this.tasks.isEmpty();
        }
    }

}
