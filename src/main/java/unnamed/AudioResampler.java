/*
 * Converts signed 8-bit sample arrays from one sample rate to another with a polyphase
 * windowed-sinc filter. The constructor reduces both rates by their greatest common divisor and
 * builds one fixed-point kernel per input phase. The resample methods scatter each input byte
 * through its phase's kernel into an int accumulator, then round and clamp back to bytes. The
 * scale methods map a count or position by the same output/input ratio, some adding an offset.
 * When the rates are equal, coefficients stays null and every instance method returns its input
 * unchanged.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.runelite.rs.api.RSDecimator;

public class AudioResampler implements RSDecimator {
    static final int chunkSize = 4096;
    /**
     * Stored as the reduced output step count times a constant; every read multiplies it by a
     * second constant before use, and inputRate is handled the same way.
     */
    int outputRate;
    int inputRate;
    /**
     * Kernel length; it matches the literal 14 used when the constructor allocates and fills the
     * kernels.
     */
    static final int filterTaps = 14;
    /**
     * One row per input phase, so inputSteps rows, each holding 14 taps in fixed point with 65536
     * as 1.0; null means no conversion is done.
     */
    int[][] coefficients;
    public static int worldMapElementCount;

    /**
     * Half the tap count; scaleOffsetAlt adds filterCenter - 1, the same 6 the other offset
     * methods add as a literal.
     */
    static final int filterCenter = 7;
    public static final int kernelLimit = 76;

    /**
     * Multiplies value by outputSteps/inputSteps in long arithmetic so the product cannot overflow
     * int before the division; e.g. 22050 to 44100 Hz reduces to 1 and 2, so 100 becomes 200. The
     * check argument can throw only when coefficients is set.
     */
    int scaleByRate(int value, int check) {
        try {
            if (null != this.coefficients) {
                if (check == 290016263) {
                    throw new IllegalStateException();
                }
                value = (int) ((long) (this.outputRate * -667634985) * (long) value / (long) (-2115087039 * this.inputRate));
            }

            return value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cj.ay(" + ')');
        }
    }

    /**
     * Returns 16 * c for most characters and 16 * lowercase(c) + 1 for upper- or title-case ones;
     * e.g. 'a' (97) gives 1552 and 'A' lowercases to 97, giving 1553.
     */
    static int charCodeIndex(char c, ActionDispatcher dispatcher, int check) {
        try {
            int index = 16 * c;
            if (!Character.isUpperCase(c)) {
                if (check <= -1450023414) {
                    throw new IllegalStateException();
                }

                if (Character.isTitleCase(c)) {
                    if (check <= -1450023414) {
                        throw new IllegalStateException();
                    }

                    c = Character.toLowerCase(c);
                    index = 16 * c + 1;
                }
            } else {
                c = Character.toLowerCase(c);
                index = 16 * c + 1;
            }

            // The test uses the already lowercased c, so with the SPANISH dispatcher both char 241
            // and its uppercase form give 1762 in place of the computed index.
            if (241 == c) {
                if (check <= -1450023414) {
                    throw new IllegalStateException();
                }

                if (ActionDispatcher.SPANISH == dispatcher) {
                    if (check <= -1450023414) {
                        throw new IllegalStateException();
                    }

                    index = 1762;
                }
            }

            return index;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cj.am(" + ')');
        }
    }

    /**
     * Same ratio as scaleByRate plus 6; e.g. with ratio 2, 100 becomes 206.
     */
    int scaleSample(int value) {
        if (this.coefficients != null) {
            int scaled = (int) ((long) value * (-667634985 * this.outputRate) / (-2115087039 * this.inputRate));
            return scaled + 6;
        }
        return value;
    }

    /**
     * Same result as scaleSample, but throws when coefficients is set and check equals the listed
     * constant.
     */
    int scaleOffsetChecked(int value, int check) {
        try {
            if (this.coefficients != null) {
                if (check == -2064365708) {
                    throw new IllegalStateException();
                }
                value = (int) ((long) value * (-667634985 * this.outputRate) / (-2115087039 * this.inputRate)) + 6;
            }
            return value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cj.ar(" + ')');
        }
    }

    /**
     * Equal rates skip all setup and leave coefficients null, which turns the resampler into a
     * pass-through.
     */
    public AudioResampler(int inputSampleRate, int outputSampleRate) {
        if (outputSampleRate != inputSampleRate) {
            int larger = inputSampleRate;
            int smaller = outputSampleRate;
            if (outputSampleRate > inputSampleRate) {
                larger = outputSampleRate;
                smaller = inputSampleRate;
            }

            // greatest common divisor of both rates
            while (smaller != 0) {
                // Euclid's algorithm; the loop ends with larger holding the greatest common
                // divisor.
                int remainder = larger % smaller;
                larger = smaller;
                smaller = remainder;
            }

            int gcd = larger;
            // Example: 22050 in and 44100 out give gcd 22050, so inputSteps 1 and outputSteps 2.
            int inputSteps = inputSampleRate / gcd;
            int outputSteps = outputSampleRate / gcd;
            this.inputRate = 1187068609 * inputSteps;
            this.outputRate = outputSteps * 2070831335;
            this.coefficients = new int[inputSteps][14];

            for (int phase = 0; phase < inputSteps; ++phase) {
                int[] kernel = this.coefficients[phase];
                // Phase p puts the kernel centre at 6 + p/inputSteps, so each phase is shifted by
                // a fraction of a tap.
                double center = (double) phase / (double) inputSteps + 7.0D - 1.0D;
                // Taps are kept only within 7 of the centre and inside 0..13; for phase 0 the
                // centre is 6, start is 0 and end is 13, so tap 13 stays 0.
                int start = (int) Math.floor(1.0D + (center - 7.0D));
                if (start < 0) {
                    start = 0;
                }

                int end = (int) Math.ceil(7.0D + center);
                if (end > 14) {
                    end = 14;
                }

                // When upsampling, each input feeds more outputs, so the taps are scaled by
                // outputSteps/inputSteps; at the centre tap the value is exactly this gain.
                double gain = (double) outputSteps / (double) inputSteps;

                for (int tap = start; tap < end; ++tap) {
                    double x = 3.141592653589793D * (tap - center);
                    double value = gain;
                    // Near x = 0, sin(x)/x is taken as 1, which avoids dividing zero by zero when
                    // a tap sits on the centre.
                    if (x < -1.0E-4D || x > 1.0E-4D) {
                        value = gain * (Math.sin(x) / x);
                    }

                    // windowed sinc
                    value *= 0.54D + 0.46D * Math.cos(0.2243994752564138D * (tap - center));
                    // Rounds to the nearest 16.16 fixed-point integer; a centre tap with gain 2
                    // becomes 131072.
                    kernel[tap] = (int) Math.floor(value * 65536.0D + 0.5D);
                }
            }
        }
    }

    /**
     * Returns a new array when converting and the same array when coefficients is null.
     */
    byte[] resample(byte[] samples) {
        if (coefficients != null) {
            // Output length is the scaled input length plus 14 slots of room for the tail of the
            // last kernel; e.g. ratio 2 and 100 bytes give 214.
            int outLength = filterTaps + (int) ((long) (outputRate * -667634985) * samples.length / (-2115087039 * inputRate));
            int[] acc = new int[outLength];
            int accPos = 0;
            int phase = 0;

            for (int n = 0; n < samples.length; n++) {
                byte b = samples[n];
                int[] kernel = coefficients[phase];
                for (int k = 0; k < filterTaps; k++) {
                    // Each input byte adds its weighted kernel into 14 consecutive accumulators
                    // starting at accPos, so neighbouring inputs overlap and sum.
                    acc[accPos + k] += b * kernel[k];
                }
                // The phase advances by outputSteps; step counts whole input periods passed and
                // moves accPos, and the remainder stays in 0..inputSteps-1 to select the next
                // kernel row. With inputSteps 2 and outputSteps 1, phase goes 0, 1, 0 and accPos
                // moves once every two inputs.
                int next = phase + outputRate * -667634985;
                int step = next / (-2115087039 * inputRate);
                accPos += step;
                phase = next - step * (inputRate * -2115087039);
            }

            samples = new byte[outLength];

            for (int n = 0; n < outLength; ++n) {
                // Shift binds looser than plus, so this is (acc + 32768) >> 16, dropping the
                // fraction with rounding to the nearest integer.
                int v = 32768 + acc[n] >> 16;
                // Clamps into the signed byte range so loud sums saturate at -128 or 127 rather
                // than wrapping.
                if (v < -128) {
                    samples[n] = -128;
                } else if (v > 127) {
                    samples[n] = 127;
                } else {
                    samples[n] = (byte) v;
                }
            }
        }
        return samples;
    }


    /**
     * Same algorithm and output as resample.
     */
    byte[] resampleCopy(byte[] samples) {
        if (coefficients != null) {
            int outLength = filterTaps + (int) ((long) (outputRate * -667634985) * samples.length / (-2115087039 * inputRate));
            int[] acc = new int[outLength];
            int accPos = 0;
            int phase = 0;

            for (int n = 0; n < samples.length; n++) {
                byte b = samples[n];
                int[] kernel = coefficients[phase];
                for (int k = 0; k < filterTaps; k++) {
                    acc[accPos + k] += b * kernel[k];
                }
                int next = phase + outputRate * -667634985;
                int step = next / (-2115087039 * inputRate);
                accPos += step;
                phase = next - step * (inputRate * -2115087039);
            }

            samples = new byte[outLength];

            for (int n = 0; n < outLength; ++n) {
                int v = 32768 + acc[n] >> 16;
                if (v < -128) {
                    samples[n] = -128;
                } else if (v > 127) {
                    samples[n] = 127;
                } else {
                    samples[n] = (byte) v;
                }
            }
        }
        return samples;
    }

    /**
     * Scales by outputSteps/inputSteps with no offset, exactly as unscaleSample and
     * unscaleSampleAlt do.
     */
    int scaleBackward(int value) {
        if (null != this.coefficients) {
            value = (int) ((long) value * (long) (this.outputRate * -667634985) / (long) (-2115087039 * this.inputRate));
        }

        return value;
    }

    /**
     * Same algorithm as resample; when coefficients is set, it throws before any work unless flags
     * is below -64507033.
     */
    byte[] resampleChecked(byte[] samples, int flags) {
        try {
            if (coefficients != null) {
                if (flags >= -64507033) {
                    throw new IllegalStateException();
                }
                int outLength = filterTaps + (int) ((long) (outputRate * -667634985) * samples.length / (-2115087039 * inputRate));
                int[] acc = new int[outLength];
                int accPos = 0;
                int phase = 0;
                for (int n = 0; n < samples.length; n++) {
                    if (flags >= -64507033) {
                        throw new IllegalStateException();
                    }
                    byte b = samples[n];
                    int[] kernel = coefficients[phase];
                    for (int k = 0; k < filterTaps; k++) {
                        if (flags >= -64507033) {
                            throw new IllegalStateException();
                        }
                        acc[accPos + k] += b * kernel[k];
                    }
                    int next = phase + outputRate * -667634985;
                    int step = next / (-2115087039 * inputRate);
                    accPos += step;
                    phase = next - step * (inputRate * -2115087039);
                }
                samples = new byte[outLength];
                for (int n = 0; n < outLength; n++) {
                    if (flags >= -64507033) {
                        throw new IllegalStateException();
                    }
                    int v = 32768 + acc[n] >> 16;
                    if (v < -128) {
                        if (flags >= -64507033) {
                            throw new IllegalStateException();
                        }
                        samples[n] = -128;
                    } else if (v > 127) {
                        samples[n] = 127;
                    } else {
                        samples[n] = (byte) v;
                    }
                }
            }
            return samples;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cj.aw(" + ')');
        }
    }

    /**
     * Same arithmetic as scaleSample: ratio scaling plus 6.
     */
    int scaleOffset(int value) {
        if (this.coefficients != null) {
            int scaled = (int) ((long) value * (-667634985 * this.outputRate) / (-2115087039 * this.inputRate));
            return scaled + 6;
        }
        return value;
    }

    /**
     * Ratio scaling plus filterCenter - 1, which is 6.
     */
    int scaleOffsetAlt(int value) {
        if (null != this.coefficients) {
            value = (int) ((long) value * (long) (this.outputRate * -667634985) / (long) (-2115087039 * this.inputRate));
            value += filterCenter - 1;
        }

        return value;
    }

    int unscaleSample(int value) {
        if (null != this.coefficients) {
            value = (int) ((long) value * (long) (this.outputRate * -667634985) / (long) (-2115087039 * this.inputRate));
        }
        return value;
    }

    int unscaleSampleAlt(int value) {
        if (null != this.coefficients) {
            value = (int) ((long) value * (long) (this.outputRate * -667634985) / (long) (-2115087039 * this.inputRate));
        }
        return value;
    }

    /**
     * Tries files in a fixed order: first an existing preferences<suffix>.dat in
     * CacheDirectory.directory, then an existing legacy file in Bounds.homeDirectory unless
     * skipLegacy is set, and finally opens the first path anyway. An IOException on either
     * existing file is ignored, so the search falls through to the next candidate.
     */
    public static CacheFile openPreferencesFile(String suffix, String gameName, boolean skipLegacy, byte check) {
        try {
            File preferencesFile = new File(CacheDirectory.directory, "preferences" + suffix + ".dat");
            if (preferencesFile.exists()) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                try {
                    return new CacheFile(preferencesFile, "rw", 10000L);
                } catch (IOException ignored) {
                    ;
                }
            }

            String buildSuffix = "";
            // The legacy file name gets "_rc" when the scaled gameBuild is 33 and "_wip" when it
            // is 34; otherwise it has no build suffix.
            if (AbstractUserList.gameBuild * -1922103807 == 33) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                buildSuffix = "_rc";
            } else if (34 == -1922103807 * AbstractUserList.gameBuild) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                buildSuffix = "_wip";
            }

            File legacyFile = new File(Bounds.homeDirectory, "jagex_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
            if (!skipLegacy) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                if (legacyFile.exists()) {
                    try {
                        return new CacheFile(legacyFile, "rw", 10000L);
                    } catch (IOException ignored) {
                        ;
                    }
                }
            }

            try {
                return new CacheFile(preferencesFile, "rw", 10000L);
            } catch (IOException e) {
                // Only the last fallback fails outright, as a RuntimeException that the outer
                // handler wraps.
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cj.ay(" + ')');
        }
    }
}
