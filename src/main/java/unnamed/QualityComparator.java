/*
 * Orders map entries whose values are Float quality weights from highest to lowest. RequestHeaders
 * uses it to sort its media types before building the Accept header. Every comparison method here
 * calls Float.compareTo with the arguments in reverse order, which is what makes the order
 * descending. The file also carries two static numeric helpers: one rescales the low seven bits of
 * a packed value within a clamped range, and one builds nine sine-based values and passes them to
 * CameraAngles.setViewBounds.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map.Entry;

class QualityComparator implements Comparator {

    final RequestHeaders owner;

    public static final int PRIORITY = 5;

    public boolean identityEquals(Object other) {
        return super.equals(other);
    }

    // Orders entries by descending quality value
    int compareEntries(Entry first, Entry second, byte guard) {
        try {
            // Example: with qualities 0.5 and 0.9, comparing Float 0.9 to 0.5 gives a positive
            // result, so the 0.5 entry sorts after the 0.9 entry; values that are not Float fail
            // the cast and are wrapped.
            return ((Float) second.getValue()).compareTo((Float) first.getValue());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qd.aw(" + ')');
        }
    }

    QualityComparator(RequestHeaders owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object entry1, Object entry2) {
        try {
            return this.compareEntries((Entry) entry1, (Entry) entry2, (byte) -85);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qd.compare(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qd.equals(" + ')');
        }
    }

    /**
     * Despite the name, this delegates to compareEntries, so the order is still descending.
     */
    public int compareEntriesAsc(Object a, Object b) {
        return this.compareEntries((Entry) a, (Entry) b, (byte) -88);
    }

    public int compareEntriesDesc(Object a, Object b) {
        return this.compareEntries((Entry) a, (Entry) b, (byte) -2);
    }

    int compareByQualityG(Entry first, Entry second) {
        return ((Float) second.getValue()).compareTo((Float) first.getValue());
    }

    int compareByQualityY(Entry first, Entry second) {
        return ((Float) second.getValue()).compareTo((Float) first.getValue());
    }

    int compareByQualityR(Entry first, Entry second) {
        return ((Float) second.getValue()).compareTo((Float) first.getValue());
    }

    int compareByQualityM(Entry entry1, Entry entry2) {
        return ((Float) entry2.getValue()).compareTo((Float) entry1.getValue());
    }

    public boolean identityEqualsAlt(Object other) {
        return super.equals(other);
    }

    static final int scaleHslLightness(int gain, int scale, int guard) {
        try {
            // A gain of -1 returns the fixed result 12345678 when guard is below -785257937 and
            // throws otherwise.
            if (gain == -1) {
                if (guard >= -785257937) {
                    throw new IllegalStateException();
                } else {
                    return 12345678;
                }
            } else {
                // Keeps bit 7 and above and replaces the low seven bits with their scaled value,
                // clamped to 2..126. For gain 0x1240 and scale 100, the low bits 64 become 50, so
                // the result is 0x1200 + 50 = 4658.
                int scaled = scale * (gain & 127) / 128;
                if (scaled < 2) {
                    if (guard >= -785257937) {
                        throw new IllegalStateException();
                    }

                    scaled = 2;
                } else if (scaled > 126) {
                    if (guard >= -785257937) {
                        throw new IllegalStateException();
                    }

                    scaled = 126;
                }

                return scaled + (gain & '\uff80');
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qd.ad(" + ')');
        }
    }

    static void applyEqualizerBands(int i, int mixLevel, byte guard) {
        try {
            int[] bands = new int[9];

            for (int band = 0; band < bands.length; ++band) {
                if (guard != 8) {
                    throw new IllegalStateException();
                }

                // Angles run 143, 175, and so on up to 399, so Rasterizer3D.sinTable must hold at
                // least 400 entries.
                int angle = band * 32 + 128 + 15;
                int offset = ClanMate.scaleOffset(angle, (byte) 3);
                int sine = Rasterizer3D.sinTable[angle];
                int volume = AbstractUserList.scaleByVolume(offset, mixLevel, 1830870277);
                // The right shift drops the low 16 bits of the sine-times-volume product.
                bands[band] = sine * volume >> 16;
            }

            // A mixLevel of 0 makes this division throw ArithmeticException, which the catch
            // wraps.
            CameraAngles.setViewBounds(bands, 500, 800, i * 334 / mixLevel, 334);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qd.hm(" + ')');
        }
    }

}
