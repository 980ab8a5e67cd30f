/*
 * Combines a one-shot delay task with three unrelated static helpers: a UTF-8 byte decoder, a
 * pass-through that hands a buffer to two random-data writers, and a maximum name length lookup
 * for a login state. The execute, perform, tick and process overrides each record a start time on
 * their first call and then report whether the given tick value has reached that start plus the
 * delay. All four share the initialized, startTime and delayTicks fields, so whichever is called
 * first fixes the start for the others. Each static helper catches any RuntimeException and
 * rethrows it through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class DelayFadeTask extends Task {

    static Widget2 hoveredTooltipWidget;
    /** The widget under the mouse that IF1 widgets draw in their hover colour. */
    static Widget2 hoveredWidget;
    /**
     * Set by the first call of any of the four timing overrides; after that startTime is never
     * rewritten.
     */
    boolean initialized = false;
    long startTime;
    /**
     * Holds the constructor's delay multiplied by 1589683323; every comparison multiplies it by
     * -777938253 before adding it to the start.
     */
    int delayTicks;

    @Override
    public boolean execute(int i) {
        // Only the first call records the start, so later calls measure from that first tick
        // value, not from their own.
        if (!this.initialized) {
            this.startTime = i * -7042181662592506863L;
            this.initialized = true;
        }
        // Returns false while i is below the scaled start plus the scaled delay, and true from
        // then on; because the start is fixed, any larger i also returns true.
        if (i < this.startTime * -4803497630286344975L + this.delayTicks * -777938253) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The delay does not start counting here but only at the first timing call, whichever override
     * that is.
     */
    public DelayFadeTask(Task parent, int delayTicks) {
        super(parent);
        this.delayTicks = delayTicks * 1589683323;
        this.name = "DelayFadeTask";
    }

    @Override
    public boolean perform(int i) {
        // Same rule as execute with the same fields, so calling perform after execute reuses the
        // start already recorded.
        if (!this.initialized) {
            this.startTime = i * -7042181662592506863L;
            this.initialized = true;
        }
        if (i < this.startTime * -4803497630286344975L + this.delayTicks * -777938253) {
            return false;
        } else {
            return true;
        }
    }

    // Malformed, overlong and four-byte sequences all decode to U+FFFD.
    public static String decodeUtf8(byte[] bytes, int offset, int length, int z) {
        // Each input byte yields at most one output char, so an array of length chars always
        // suffices; charCount counts the chars written and trims the final string.
        try {
            char[] chars = (new char[length]);
            int charCount = 0;
            int pos = offset;
            int end = length + offset;
            while (pos < end) {
                // Every one of these guards throws IllegalStateException unless z is 1912660533,
                // and the catch below rewraps that exception.
                if (1912660533 != z)
                    throw new IllegalStateException();
                int b = bytes[pos++] & 0xff;
                int c;
                if (b < 128) {
                    if (1912660533 != z)
                        throw new IllegalStateException();
                    // A zero byte is replaced instead of being kept as NUL.
                    if (b == 0) {
                        if (1912660533 != z)
                            throw new IllegalStateException();
                        c = 0xfffd;
                    } else {
                        c = b;
                    }
                } else if (b < 192) {
                    // A continuation byte (0x80 to 0xBF) with no lead byte before it is replaced.
                    c = 0xfffd;
                } else if (b < 224) {
                    if (pos < end) {
                        if (1912660533 != z)
                            throw new IllegalStateException();
                        // On a bad continuation byte only the lead byte is consumed, so the next
                        // byte is decoded afresh as a new sequence.
                        if (128 == (bytes[pos] & 0xc0)) {
                            if (1912660533 != z)
                                throw new IllegalStateException();
                            // Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9, while C0 80 gives 0,
                            // which is below 128 and so is replaced as overlong.
                            c = (b & 0x1f) << 6 | bytes[pos++] & 0x3f;
                            if (c < 128) {
                                if (1912660533 != z)
                                    throw new IllegalStateException();
                                c = 0xfffd;
                            }
                        } else {
                            c = 0xfffd;
                        }
                    } else {
                        c = 0xfffd;
                    }
                } else if (b < 240) {
                    if (1912660533 != z)
                        throw new IllegalStateException();
                    // pos + 1 < end ensures both continuation bytes lie inside the range before
                    // either is read.
                    if (pos + 1 < end) {
                        if (1912660533 != z)
                            throw new IllegalStateException();
                        if ((bytes[pos] & 0xc0) == 128 && 128 == (bytes[1 + pos] & 0xc0)) {
                            if (1912660533 != z)
                                throw new IllegalStateException();
                            // Example: E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC; any
                            // result below 0x800 is overlong and replaced.
                            c = (b & 0xf) << 12 | (bytes[pos++] & 0x3f) << 6 | bytes[pos++] & 0x3f;
                            if (c < 2048) {
                                if (1912660533 != z)
                                    throw new IllegalStateException();
                                c = 0xfffd;
                            }
                        } else {
                            c = 0xfffd;
                        }
                    } else {
                        c = 0xfffd;
                    }
                } else if (b < 248) {
                    if (1912660533 != z)
                        throw new IllegalStateException();
                    // Requires three following bytes. Every outcome of this branch is U+FFFD, but
                    // a well-formed sequence still consumes all four bytes, while a broken one
                    // consumes only the lead byte.
                    if (pos + 2 < end) {
                        if (1912660533 != z)
                            throw new IllegalStateException();
                        if ((bytes[pos] & 0xc0) == 128) {
                            if (1912660533 != z)
                                throw new IllegalStateException();
                            if ((bytes[pos + 1] & 0xc0) == 128) {
                                if (1912660533 != z)
                                    throw new IllegalStateException();
                                if ((bytes[pos + 2] & 0xc0) == 128) {
                                    if (1912660533 != z)
                                        throw new IllegalStateException();
                                    int cp = (b & 7) << 18 | (bytes[pos++] & 0x3f) << 12 | (bytes[pos++] & 0x3f) << 6 | bytes[pos++] & 0x3f;
                                    if (cp >= 65536) {
                                        if (1912660533 != z)
                                            throw new IllegalStateException();
                                        if (cp <= 1114111) {
                                            c = 0xfffd;
                                        } else {
                                            if (1912660533 != z)
                                                throw new IllegalStateException();
                                            c = 0xfffd;
                                        }
                                    } else {
                                        c = 0xfffd;
                                    }
                                } else {
                                    c = 0xfffd;
                                }
                            } else {
                                c = 0xfffd;
                            }
                        } else {
                            c = 0xfffd;
                        }
                    } else {
                        c = 0xfffd;
                    }
                } else {
                    // Lead bytes 0xF8 and above are replaced.
                    c = 0xfffd;
                }
                chars[charCount++] = (char) c;
            }
            return new String(chars, 0, charCount);
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown wrapped with a method tag, including an index past
            // the array end when offset plus length exceeds bytes.length.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pn.aw(").append(')').toString());
        }
    }

    @Override
    public boolean tick(int i) {
        // Identical to execute and perform, sharing their recorded start.
        if (!this.initialized) {
            this.startTime = i * -7042181662592506863L;
            this.initialized = true;
        }
        if (i < this.startTime * -4803497630286344975L + this.delayTicks * -777938253) {
            return false;
        } else {
            return true;
        }
    }

    static void saveMachineId(Buffer buf, int cursor, int state) {
        try {
            // Passes the raw array and cursor to CurveSampler.storeRandomDat first, then the
            // buffer and the same cursor to RegionType.writeRandomDat; state is not used.
            CurveSampler.storeRandomDat(buf.data, cursor, -1791629405);
            RegionType.writeRandomDat(buf, cursor, -1332701631);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pn.nq(").append(')').toString());
        }
    }

    /**
     * Returns 20 when the state's scaled hash is 8 and 12 otherwise, including for a null state;
     * on the null path, j equal to -965641998 throws instead.
     */
    static final int getMaxNameLength(LoginState state, int j) {
        try {
            if (null == state) {
                if (j == -965641998)
                    throw new IllegalStateException();
                return 12;
            }
            switch (1018559 * state.hash) {
                case 8:
                    return 20;
                default:
                    return 12;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pn.aw(").append(')').toString());
        }
    }

    /**
     * Same timing rule as execute. z equal to -1476382452 throws IllegalStateException on the
     * first call or while the delay has not elapsed, and the catch rewraps it through
     * ErrorWrapper.
     */
    @Override
    public boolean process(int i, int z) {
        try {
            if (!this.initialized) {
                if (z == -1476382452)
                    throw new IllegalStateException();
                this.startTime = i * -7042181662592506863L;
                this.initialized = true;
            }
            if (i < this.startTime * -4803497630286344975L + this.delayTicks * -777938253) {
                if (z == -1476382452)
                    throw new IllegalStateException();
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pn.aw(").append(')').toString());
        }
    }
}
