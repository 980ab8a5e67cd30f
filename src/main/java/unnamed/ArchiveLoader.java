/*
 * Tracks how far a named map file has loaded from an Archive through up to three group stages:
 * initial, optional and final. One of the setters stores the name, resets progress and runs a
 * first check. Later calls to any of the step methods (advanceState, pollState and the others)
 * move through the stages and return the decoded progress. The state and complete fields are
 * shared by every method, so a new name discards all earlier progress. The getters only read these
 * fields and never advance loading.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class ArchiveLoader implements RSWorldMapArchiveLoader {
    /**
     * Decoded progress threshold for the optional stage; below it the initial group is still
     * awaited.
     */
    static final int STATE_PENDING = 33;
    /**
     * Archive queried for whether each group's file for the current name is present and loaded; it
     * is set only by the constructor.
     */
    Archive archiveSource;
    static final int STATE_LIMIT = 100;
    /**
     * File name looked up in every group; when null, the next step marks loading complete at once.
     */
    String name;
    // Stored encoded; multiplying by -415949189 gives the loading progress.
    int state = 0;
    public static int canvasHeight;
    static final int STATE_NONE = 0;
    /**
     * Set true only when a step call finds the name null or the final group's file loaded; it is
     * cleared whenever a setter takes a new name.
     */
    boolean complete = false;

    /**
     * Null or empty values are ignored, so the current name and its progress stay as they are. A
     * new value restarts from no progress and immediately tries to advance, which may finish
     * loading in this same call if every file is already loaded.
     */
    void setName(String value) {
        if(null != value && !value.isEmpty()) {
            if(value != this.name) {
                this.name = value;
                this.state = STATE_NONE;
                this.complete = false;
                this.advanceState((short)-9657);
            }
        }
    }

    /**
     * Same reset-and-advance as setName, but a null value does nothing and the code 42778 throws
     * IllegalStateException; any RuntimeException is passed to ErrorWrapper.wrap with a method tag
     * and rethrown.
     */
    void setNameChecked(String value, int code) {
        try {
            if(null != value) {
                if(code == 42778) {
                    throw new IllegalStateException();
                }

                if(!value.isEmpty()) {
                    if(value != this.name) {
                        this.name = value;
                        this.state = STATE_NONE;
                        this.complete = false;
                        this.advanceState((short)-12356);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "st.aw(" + ')');
        }
    }

    /**
     * Moves through the stages in order and falls through to the next stage in the same call
     * whenever the current one's file is loaded. From zero it can therefore reach completion in
     * one call, or stop at the first group that is not ready and return the progress reached so
     * far. Only the code 256 throws, and it does so at the first check it reaches.
     */
    int advanceState(short code) {
        try {
            // With no name there is nothing to wait for, so progress jumps straight to its
            // completed value.
            if(null == this.name) {
                if(code == 256) {
                    throw new IllegalStateException();
                }
                this.state = 1760986604;
                this.complete = true;
            } else {
                // Stage one covers every decoded value below the pending threshold, including the
                // zero set by the setters.
                if(this.state * -415949189 < STATE_PENDING) {
                    if(code == 256) {
                        throw new IllegalStateException();
                    }

                    // Returns without changing state while the initial group's file is not yet
                    // loaded, so the caller can poll again later.
                    if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                        if(code == 256) {
                            throw new IllegalStateException();
                        }

                        return this.state * -415949189;
                    }

                    this.state = 1998464787;
                }

                if(this.state * -415949189 == STATE_PENDING) {
                    if(code == 256) {
                        throw new IllegalStateException();
                    }

                    // The optional group blocks only when the archive contains the file and it is
                    // not yet loaded. An absent file lets loading pass straight to the final
                    // stage.
                    if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                        if(code == 256) {
                            throw new IllegalStateException();
                        }

                        return this.state * -415949189;
                    }

                    this.state = -298037722;
                }

                // The final stage is entered only at exactly 66, which the optional stage sets
                // when it passes.
                if(this.state * -415949189 == 66) {
                    // Group name first, as in the two stages above (the name and group were swapped,
                    // so this stage never finished).
                    if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                        if(code == 256) {
                            throw new IllegalStateException();
                        }

                        return this.state * -415949189;
                    }

                    // Reaching here is the only way, besides a null name, that complete becomes
                    // true.
                    this.state = 1760986604;
                    this.complete = true;
                }
            }

            // Returns the decoded progress, which is the same value getStateCode reports.
            return -415949189 * this.state;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "st.ay(" + ')');
        }
    }

    /**
     * Reads the flag without advancing, so it stays false until one of the step methods runs the
     * final stage.
     */
    boolean isComplete(byte unused) {
        try {
            return this.complete;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "st.ar(" + ')');
        }
    }

    /**
     * Decodes the stored state without touching the archive; the argument is ignored.
     */
    int getStateCode(byte unused) {
        try {
            return -415949189 * this.state;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "st.am(" + ')');
        }
    }

    /**
     * Behaves like setName: it ignores null or empty values and restarts loading for a new one.
     */
    void setPath(String value) {
        if(null != value && !value.isEmpty()) {
            if(value != this.name) {
                this.name = value;
                this.state = STATE_NONE;
                this.complete = false;
                this.advanceState((short)-8417);
            }
        }
    }

    /**
     * Reports progress only; it does not advance loading.
     */
    int getStateValue() {
        return -415949189 * this.state;
    }

    /**
     * Another copy of the reset-and-advance setter. The difference is the code it passes to
     * advanceState, which is never the throwing 256.
     */
    void setKey(String value) {
        if(null != value && !value.isEmpty()) {
            if(value != this.name) {
                this.name = value;
                this.state = STATE_NONE;
                this.complete = false;
                this.advanceState((short)-14656);
            }
        }
    }

    boolean isFinished() {
        return this.complete;
    }

    /**
     * Runs the same three stages as advanceState without the code argument or the exception
     * wrapping, so a failure from the archive reaches the caller unwrapped.
     */
    int pollState() {
        if(null == this.name) {
            this.state = 1760986604;
            this.complete = true;
        } else {
            if(this.state * -415949189 < STATE_PENDING) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1998464787;
            }

            if(this.state * -415949189 == STATE_PENDING) {
                // A file that the archive does not contain counts as done here, exactly as in
                // advanceState.
                if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = -298037722;
            }

            if(this.state * -415949189 == 66) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1760986604;
                this.complete = true;
            }
        }

        return -415949189 * this.state;
    }

    /**
     * Same stage walk as pollState, and it returns the same decoded progress.
     */
    int checkState() {
        if(null == this.name) {
            this.state = 1760986604;
            this.complete = true;
        } else {
            if(this.state * -415949189 < STATE_PENDING) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1998464787;
            }

            if(this.state * -415949189 == STATE_PENDING) {
                if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = -298037722;
            }

            if(this.state * -415949189 == 66) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1760986604;
                this.complete = true;
            }
        }

        return -415949189 * this.state;
    }

    /**
     * Same stage walk as pollState; calling it repeatedly after completion changes nothing, since
     * only the null-name branch rewrites state.
     */
    int resolveState() {
        if(null == this.name) {
            this.state = 1760986604;
            this.complete = true;
        } else {
            if(this.state * -415949189 < STATE_PENDING) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1998464787;
            }

            if(this.state * -415949189 == STATE_PENDING) {
                if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = -298037722;
            }

            if(this.state * -415949189 == 66) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1760986604;
                this.complete = true;
            }
        }

        return -415949189 * this.state;
    }

    /**
     * Decoded progress, the same value as getStateValue and getStateIndex.
     */
    int getRawState() {
        return -415949189 * this.state;
    }

    /**
     * Same stage walk as pollState; it stops at the first stage whose file is still pending.
     */
    int stepState() {
        if(null == this.name) {
            this.state = 1760986604;
            this.complete = true;
        } else {
            if(this.state * -415949189 < STATE_PENDING) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1998464787;
            }

            if(this.state * -415949189 == STATE_PENDING) {
                if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = -298037722;
            }

            if(this.state * -415949189 == 66) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1760986604;
                this.complete = true;
            }
        }

        return -415949189 * this.state;
    }

    /**
     * Reads the same flag as isFinished, isLoaded and isComplete.
     */
    boolean isReady() {
        return this.complete;
    }

    boolean isLoaded() {
        return this.complete;
    }

    /**
     * Same stage walk as pollState; it can move from zero to complete in one call when all three
     * files are already loaded.
     */
    int updateState() {
        if(null == this.name) {
            this.state = 1760986604;
            this.complete = true;
        } else {
            if(this.state * -415949189 < STATE_PENDING) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1998464787;
            }

            if(this.state * -415949189 == STATE_PENDING) {
                if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = -298037722;
            }

            if(this.state * -415949189 == 66) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1760986604;
                this.complete = true;
            }
        }

        return -415949189 * this.state;
    }

    int getStateIndex() {
        return -415949189 * this.state;
    }

    /**
     * Starts with no name, zero progress and complete false. A setter must be called before any
     * step method reaches the archive, or the null-name branch marks loading complete straight
     * away.
     */
    ArchiveLoader(Archive archive) {
        this.archiveSource = archive;
    }

    /**
     * Same stage walk as pollState; the returned value is the decoded progress after whatever
     * stages passed in this call.
     */
    int progressState() {
        if(null == this.name) {
            this.state = 1760986604;
            this.complete = true;
        } else {
            if(this.state * -415949189 < STATE_PENDING) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.INITIAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1998464787;
            }

            if(this.state * -415949189 == STATE_PENDING) {
                if(this.archiveSource.containsFile(MapArchiveGroup.OPTIONAL.groupName, this.name, 831469561) && !this.archiveSource.isFileLoaded(MapArchiveGroup.OPTIONAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = -298037722;
            }

            if(this.state * -415949189 == 66) {
                if(!this.archiveSource.isFileLoaded(MapArchiveGroup.FINAL.groupName, this.name, (short)238)) {
                    return this.state * -415949189;
                }

                this.state = 1760986604;
                this.complete = true;
            }
        }

        return -415949189 * this.state;
    }
}
