/*
 * Each of the four Task entry points performs the same step. If MidiManager.activeTracks holds at
 * least two entries, and the first two are non-null songs whose owner passes checkAccess, it swaps
 * positions 0 and 1. It returns true whether or not a swap happened. process adds a check argument
 * that throws at each stage when it equals a fixed value, and that failure is wrapped through
 * ErrorWrapper.
 */
package unnamed;

public class SwapSongTask extends Task {

    static final int SLOT_A = 8;
    static final int SLOT_B = 11;
    static final int SLOT_C = 57;

    public SwapSongTask(Task parent) {
        super(parent);
        this.name = "SwapSongTask";
    }

    @Override
    public boolean execute(int ignored) {
        // The size test guards get(1) from an IndexOutOfBoundsException when one track or none is
        // active.
        if(MidiManager.activeTracks.size() > 1) {
            // The null test comes before the cast and the owner lookup; an element that is not a
            // MusicSong would still fail with a ClassCastException.
            if(MidiManager.activeTracks.get(0) != null && ((MusicSong) MidiManager.activeTracks.get(0)).owner.checkAccess((byte)-43)) {
                if(MidiManager.activeTracks.get(1) != null && ((MusicSong) MidiManager.activeTracks.get(1)).owner.checkAccess((byte)-46)) {
                    // The first song is held in a local because set(0) overwrites it. Example: [A,
                    // B, C] becomes [B, A, C].
                    MusicSong first = (MusicSong) MidiManager.activeTracks.get(0);
                    MidiManager.activeTracks.set(0, MidiManager.activeTracks.get(1));
                    MidiManager.activeTracks.set(1, first);
                }
            }
        }

        // Every call performs one swap, so two calls in a row restore the order. For example,
        // execute followed by tick leaves [A, B, C] unchanged.
        return true;
    }

    @Override
    public boolean perform(int ignored) {
        if(MidiManager.activeTracks.size() > 1) {
            if(MidiManager.activeTracks.get(0) != null && ((MusicSong) MidiManager.activeTracks.get(0)).owner.checkAccess((byte) -25)) {
                if(MidiManager.activeTracks.get(1) != null && ((MusicSong) MidiManager.activeTracks.get(1)).owner.checkAccess((byte) -72)) {
                    MusicSong first = (MusicSong) MidiManager.activeTracks.get(0);
                    MidiManager.activeTracks.set(0, MidiManager.activeTracks.get(1));
                    MidiManager.activeTracks.set(1, first);
                }
            }
        }

        return true;
    }

    @Override
    public boolean tick(int ignored) {
        if(MidiManager.activeTracks.size() > 1) {
            if(MidiManager.activeTracks.get(0) != null && ((MusicSong) MidiManager.activeTracks.get(0)).owner.checkAccess((byte)-50)) {
                if(MidiManager.activeTracks.get(1) != null && ((MusicSong) MidiManager.activeTracks.get(1)).owner.checkAccess((byte)-89)) {
                    MusicSong first = (MusicSong) MidiManager.activeTracks.get(0);
                    MidiManager.activeTracks.set(0, MidiManager.activeTracks.get(1));
                    MidiManager.activeTracks.set(1, first);
                }
            }
        }

        return true;
    }

    @Override
    public boolean process(int ignored, int check) {
        try {
            if(MidiManager.activeTracks.size() > 1) {
                // Each stage repeats this test, so the specific check value fails at the first
                // stage reached and the wrap below reports it.
                if(check == -1476382452) {
                    throw new IllegalStateException();
                }

                if(MidiManager.activeTracks.get(0) != null) {
                    if(check == -1476382452) {
                        throw new IllegalStateException();
                    }

                    if(((MusicSong) MidiManager.activeTracks.get(0)).owner.checkAccess((byte)-53)) {
                        if(check == -1476382452) {
                            throw new IllegalStateException();
                        }

                        if(MidiManager.activeTracks.get(1) != null) {
                            if(check == -1476382452) {
                                throw new IllegalStateException();
                            }

                            if(((MusicSong) MidiManager.activeTracks.get(1)).owner.checkAccess((byte)-98)) {
                                if(check == -1476382452) {
                                    throw new IllegalStateException();
                                }

                                MusicSong first = (MusicSong)MidiManager.activeTracks.get(0);
                                MidiManager.activeTracks.set(0, MidiManager.activeTracks.get(1));
                                MidiManager.activeTracks.set(1, first);
                            }
                        }
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pj.aw(" + ')');
        }
    }
}
