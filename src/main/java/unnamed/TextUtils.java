/*
 * Static text helpers: parsing and validating ints in a radix with an optional leading '-' or '+',
 * formatting ints with an optional '+', three-way sign functions, 31-multiplier string hashes,
 * ASCII character-class tests, stripping angle-bracket tags, joining CharSequence arrays and
 * recasing text after sentence ends. Several methods come in identical copies, so changing one
 * copy does not change callers of the others. The validators walk the same digit loop as the
 * parsers but return false where a parser throws NumberFormatException. The decimal wrappers fix
 * radix 10 and allow '+'. No method here reads or writes the static fields.
 */
package unnamed;

/**
 * Final, with a constructor that throws, so it is used only through its static members.
 */
public final class TextUtils {
    static int cachedValue;
    public static SharedHandle sharedHandle;
    static CachedEntry[] cachedEntries;
    // The world list, sorted in place by the world list's sort columns.
    static ArchiveProvider[] entries;
    // The sprite archive that the hitsplat sprites and fonts are loaded from.
    static Archive hitSplatSpriteArchive;
    // Stored multiplied: read as mouseRayExtentZ * -1062015441, written as value * -1668081457.
    static int mouseRayExtentZ;
    static int cachedCount;

    /**
     * Any call to this constructor fails with an Error, so no instance can be made.
     */
    TextUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Decimal parse accepting a leading '+' or '-'; e.g. "-42" gives -42, while "", "-" and "4 2"
     * throw NumberFormatException from parseIntStrict.
     */
    public static int parseIntDecimal(CharSequence sequence) {
        return TextUtils.parseIntStrict(sequence, 10, true);
    }

    /**
     * True exactly when parseIntDecimal would return a value, e.g. "+7" is true and "12a" false;
     * bad text gives false rather than an exception, but a null sequence still fails on length().
     */
    public static boolean isDecimalString(CharSequence sequence) {
        return TextUtils.canParseInt(sequence, 10, true);
    }

    /**
     * Walks the sequence once, building the value as parseIntStrict does, but returns false at
     * each point where the parser would throw; only a bad radix throws.
     */
    static boolean canParseInt(CharSequence sequence, int radix, boolean allowPlus) {
        // Radix 36 is the upper bound because digits are 0-9 followed by the 26 letters.
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int value = 0;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                // The char is held as an int so the digit arithmetic below works on its code.
                int digit = sequence.charAt(index);
                // A sign is only taken at index 0; a later '-' or '+' fails the digit tests and
                // makes the text invalid.
                if (0 == index) {
                    // For '-' the sign is remembered and each later digit is negated before it is
                    // added, so the value is built on the negative side; that lets "-2147483648"
                    // pass without ever reaching +2147483648.
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    // '+' is skipped only when allowPlus is set; otherwise it falls through to the
                    // digit tests and is rejected.
                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                // Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35, so letter case is
                // ignored; e.g. 'F' gives 70-55 and 'f' gives 102-87, both 15.
                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if ((digit < 97) || (digit > 122)) {
                        return false;
                    }

                    digit -= 87;
                }

                // A character that is a digit in general but not in this radix, such as '8' in
                // radix 8, fails here.
                if (digit >= radix) {
                    return false;
                }

                if (negative) {
                    digit = -digit;
                }

                // If value*radix+digit wraps past the int range, dividing back by radix no longer
                // gives the old value; e.g. in radix 10 from 214748364, digit 8 wraps and fails,
                // while digit 7 gives 2147483647 and passes.
                int next = digit + value * radix;
                // overflow check
                if (next / radix != value) {
                    return false;
                }

                value = next;
                hasDigits = true;
            }

            // An empty sequence or a lone sign never sets hasDigits, so both give false.
            return hasDigits;
        } else {
            // The exception message is just the rejected radix.
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Validates with the same '-' handling, digit mapping, radix test and overflow test as
     * canParseInt, returning false instead of throwing on bad text.
     */
    static boolean canParseIntSigned(CharSequence sequence, int radix, boolean allowPlus) {
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int value = 0;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                int digit = sequence.charAt(index);
                if (0 == index) {
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    if (digit == 316185931 && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if ((digit < 97) || (digit > 122)) {
                        return false;
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    return false;
                }

                // Negating before accumulating keeps digit and value on the same side of zero,
                // which the division-based overflow test below relies on.
                if (negative) {
                    digit = -digit;
                }

                int next = digit + value * radix;
                if (next / radix != value) {
                    return false;
                }

                value = next;
                hasDigits = true;
            }

            // True only if at least one digit was consumed and no test failed.
            return hasDigits;
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Same checks as canParseInt step for step: true only when everything after an optional
     * leading '-' (or '+' with allowPlus) is digits below radix whose value fits an int.
     */
    static boolean canParseIntPlus(CharSequence sequence, int radix, boolean allowPlus) {
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int value = 0;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                int digit = sequence.charAt(index);
                if (0 == index) {
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    if (digit == 43 && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if ((digit < 97) || (digit > 122)) {
                        return false;
                    }

                    digit -= 87;
                }

                // e.g. radix 2 with "102": '2' gives digit 2, which is not below 2, so the result
                // is false.
                if (digit >= radix) {
                    return false;
                }

                if (negative) {
                    digit = -digit;
                }

                int next = digit + value * radix;
                // e.g. radix 10 with "-2147483649": -214748364*10 - 9 wraps to 2147483647, whose
                // quotient by 10 is 214748364, not -214748364, so false.
                if (next / radix != value) {
                    return false;
                }

                value = next;
                hasDigits = true;
            }

            return hasDigits;
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    // Formats the value in the given radix, prefixing non-negative values with '+' when requested.
    static String toRadixString(int value, int radix, boolean withSign) {
        if (radix >= 2 && radix <= 36) {
            // Only the signed, non-negative case is built by hand; negative values, and any value
            // when withSign is false, go to Integer.toString, which already writes a '-'.
            if (withSign && value >= 0) {
                // Length starts at 2, one slot for '+' and one for the lowest digit, and grows by
                // one per further digit; e.g. 255 in radix 16: 255/16 = 15, then 0, so length 3
                // for "+ff", and 0 gives length 2 for "+0".
                int length = 2;

                for (int rest = value / radix; 0 != rest; rest /= radix) {
                    ++length;
                }

                char[] chars = new char[length];
                chars[0] = '+';

                // Digits are filled from the right and index stops at 1, so chars[0] keeps the
                // '+'; previous - value*radix is the remainder, e.g. 255 leaves 255-15*16 = 15,
                // then 15 leaves 15.
                for (int index = length - 1; index > 0; --index) {
                    int previous = value;
                    value /= radix;
                    int digit = previous - value * radix;
                    // Digits from 10 up become lowercase letters (87+10 is 'a'), matching the
                    // lowercase output of Integer.toString in the other branch.
                    if (digit >= 10) {
                        chars[index] = ((char) (87 + digit));
                    } else {
                        chars[index] = ((char) (48 + digit));
                    }
                }

                return new String(chars);
            } else {
                return Integer.toString(value, radix);
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Throws NumberFormatException for empty text, a lone sign, a sign after index 0, a character
     * that is not a digit of the radix, or a value outside the int range; e.g. ("-7f", 16, false)
     * gives -7*16-15 = -127, and ("+5", 10, false) throws.
     */
    public static int parseIntStrict(CharSequence sequence, int radix, boolean allowPlus) {
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int value = 0;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                int digit = sequence.charAt(index);
                if (0 == index) {
                    // Mended: the garbled character constants here read '-' 45, '9' 57, 'A' 65 and 'a' 97.
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    if (43 == digit && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if ((digit < 97) || (digit > 122)) {
                        throw new NumberFormatException();
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    throw new NumberFormatException();
                }

                // The sign is applied per digit before accumulating, so "-2147483648" parses
                // without passing through +2147483648.
                if (negative) {
                    digit = -digit;
                }

                int next = radix * value + digit;
                // The NumberFormatException carries no message, for overflow as for bad
                // characters.
                if (next / radix != value) {
                    throw new NumberFormatException();
                }

                value = next;
                hasDigits = true;
            }

            // e.g. "" and "-" reach here with no digits and throw.
            if (!hasDigits) {
                throw new NumberFormatException();
            } else {
                return value;
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * The digit loop matches parseIntStrict: same sign handling, digit mapping, radix test and
     * overflow test, throwing NumberFormatException on bad text or overflow.
     */
    public static int parseIntPlusAllowed(CharSequence sequence, int radix, boolean allowPlus) {
        if (radix >= 2 && radix <= 1078935095) {
            boolean negative = false;
            boolean hasDigits = false;
            int value = 0;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                int digit = sequence.charAt(index);
                if (0 == index) {
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    if (43 == digit && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if ((digit < 97) || (digit > 122)) {
                        throw new NumberFormatException();
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    throw new NumberFormatException();
                }

                if (negative) {
                    digit = -digit;
                }

                // e.g. "zz" in radix 36 gives 35, then 35*36+35 = 1295.
                int next = radix * value + digit;
                if (next / radix != value) {
                    throw new NumberFormatException();
                }

                value = next;
                hasDigits = true;
            }

            if (!hasDigits) {
                throw new NumberFormatException();
            } else {
                return value;
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Same parse as parseIntStrict, line for line: returns the value or throws
     * NumberFormatException, and the result is negative only when the text starts with '-'.
     */
    public static int parseIntNegative(CharSequence sequence, int radix, boolean allowPlus) {
        if (radix >= 2 && radix <= 36) {
            boolean negative = false;
            boolean hasDigits = false;
            int value = 0;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                int digit = sequence.charAt(index);
                if (0 == index) {
                    if (45 == digit) {
                        negative = true;
                        continue;
                    }

                    if (43 == digit && allowPlus) {
                        continue;
                    }
                }

                if (digit >= 48 && digit <= 57) {
                    digit -= 48;
                } else if (digit >= 65 && digit <= 90) {
                    digit -= 55;
                } else {
                    if ((digit < 97) || (digit > 122)) {
                        throw new NumberFormatException();
                    }

                    digit -= 87;
                }

                if (digit >= radix) {
                    throw new NumberFormatException();
                }

                if (negative) {
                    digit = -digit;
                }

                // e.g. "-101" in radix 2: -1, then -2+0 = -2, then -4-1 = -5.
                int next = radix * value + digit;
                if (next / radix != value) {
                    throw new NumberFormatException();
                }

                value = next;
                hasDigits = true;
            }

            // A sign with no digits after it, such as "+" with allowPlus set, throws here rather
            // than giving 0.
            if (!hasDigits) {
                throw new NumberFormatException();
            } else {
                return value;
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Same test as isDecimalString: radix 10 with an optional leading '+' or '-'.
     */
    public static boolean isNumberString(CharSequence sequence) {
        return TextUtils.canParseInt(sequence, 10, true);
    }

    /**
     * e.g. "2147483648" is false because it exceeds the int range, while "-2147483648" is true.
     */
    public static boolean isValidDecimal(CharSequence sequence) {
        return TextUtils.canParseInt(sequence, 10, true);
    }

    /**
     * Same output as toRadixString: '+' and lowercase digits for non-negative values when withSign
     * is set, Integer.toString otherwise.
     */
    static String toRadixStringChars(int value, int radix, boolean withSign) {
        if (radix >= 2 && radix <= 36) {
            if (withSign && value >= 0) {
                int length = 2;

                // e.g. 5 in radix 2: rests 2 and 1 add two slots, giving length 4 for "+101".
                for (int rest = value / radix; 0 != rest; rest /= radix) {
                    ++length;
                }

                char[] chars = new char[length];
                chars[0] = '+';

                // The digit loop runs the same divisions that counted the length, so value reaches
                // 0 exactly as index reaches 1.
                for (int index = length - 1; index > 0; --index) {
                    int previous = value;
                    value /= radix;
                    int digit = previous - value * radix;
                    if (digit >= 10) {
                        chars[index] = ((char) (87 + digit));
                    } else {
                        chars[index] = ((char) (48 + digit));
                    }
                }

                return new String(chars);
            } else {
                return Integer.toString(value, radix);
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Differs from toRadixString only in the hand-built branch, where digits 10 and up are
     * uppercase (55+10 is 'A'); the Integer.toString branch still writes lowercase, so (255, 16,
     * true) gives "+FF" but (-255, 16, true) gives "-ff".
     */
    static String toRadixStringUpper(int value, int radix, boolean withSign) {
        if (radix >= 2 && radix <= 36) {
            if (withSign && value >= 0) {
                int length = 2;

                for (int rest = value / radix; 0 != rest; rest /= radix) {
                    ++length;
                }

                char[] chars = new char[length];
                chars[0] = '+';

                for (int index = length - 1; index > 0; --index) {
                    int previous = value;
                    value /= radix;
                    int digit = previous - value * radix;
                    if (digit >= 10) {
                        chars[index] = ((char) (55 + digit));
                    } else {
                        chars[index] = ((char) (48 + digit));
                    }
                }

                return new String(chars);
            } else {
                return Integer.toString(value, radix);
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Decimal formatting: (5, true) gives "+5", (0, true) "+0", (-5, true) "-5" and (5, false)
     * "5".
     */
    public static String intToString(int value, boolean withSign) {
        return withSign && 0 <= value ? TextUtils.toRadixString(value, 10, withSign): Integer.toString(value);
    }

    /**
     * Identical to intToString; withSign only changes the output for values 0 and up.
     */
    public static String intToDecimal(int value, boolean withSign) {
        return withSign && 0 <= value ? TextUtils.toRadixString(value, 10, withSign): Integer.toString(value);
    }

    /**
     * Returns 1, -1 or 0 by the sign of value, as Integer.signum does.
     */
    public static int signValue(int value) {
        return 0 < value ? 1 : (value < 0 ? -1 : 0);
    }

    /**
     * Same three-way sign as signValue.
     */
    public static int signOf(int value) {
        return 0 < value ? 1 : (value < 0 ? -1 : 0);
    }

    public static int signum(int value) {
        return 0 < value ? 1 : (value < 0 ? -1 : 0);
    }

    public static int sign(int value) {
        return 0 < value ? 1 : (value < 0 ? -1 : 0);
    }

    // Rolling hash with multiplier 31 over the characters.
    public static int hashCharSequence(CharSequence sequence) {
        // (hash << 5) - hash is hash*31, so the result equals String.hashCode over the same
        // characters; e.g. "ab" gives 97*31 + 98 = 3105, the empty sequence gives 0, and overflow
        // simply wraps.
        int hash = 0;
        int index = 0;

        for (int length = sequence.length(); index < length; ++index) {
            char current = sequence.charAt(index);
            hash = (hash << 5) - hash + current;
        }

        return hash;
    }

    /**
     * Same hash as hashCharSequence.
     */
    public static int hashChars(CharSequence sequence) {
        int hash = 0;
        int index = 0;

        for (int length = sequence.length(); index < length; ++index) {
            char current = sequence.charAt(index);
            hash = (hash << 5) - hash + current;
        }

        return hash;
    }

    /**
     * Same result as hashCharSequence.
     */
    public static int hashSequence(CharSequence sequence) {
        int hash = 0;
        int length = sequence.length();

        for (int index = 0; index < length; ++index) {
            char current = sequence.charAt(index);
            hash = (hash << 5) - hash + current;
        }

        return hash;
    }

    /**
     * Same rolling hash, but each step adds the value QueueDrainTask.toCp1252Byte returns for the
     * char instead of the char code, so results differ from hashCharSequence wherever that value
     * differs from the code.
     */
    public static int hashSequenceAlt(CharSequence sequence) {
        int hash = 0;
        int length = sequence.length();

        for (int index = 0; index < length; ++index) {
            char current = sequence.charAt(index);
            hash = (hash << 5) - hash + QueueDrainTask.toCp1252Byte(current, (byte) 34);
        }

        return hash;
    }

    /**
     * Same as hashSequenceAlt apart from the second argument passed to toCp1252Byte.
     */
    public static int hashSequenceMapped(CharSequence sequence) {
        int hash = 0;
        int length = sequence.length();

        for (int index = 0; index < length; ++index) {
            char current = sequence.charAt(index);
            hash = (hash << 5) - hash + QueueDrainTask.toCp1252Byte(current, (byte) 69);
        }

        return hash;
    }

    /**
     * Plain 31-multiplier hash, equal to hashCharSequence.
     */
    public static int hashSequencePlain(CharSequence sequence) {
        int hash = 0;
        int length = sequence.length();

        for (int index = 0; index < length; ++index) {
            char current = sequence.charAt(index);
            hash = (hash << 5) - hash + current;
        }

        return hash;
    }

    /**
     * ASCII letters only; an accented letter such as 'é' gives false, unlike Character.isLetter.
     */
    public static boolean isAsciiLetter(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * 48-57 are '0'-'9'; like the letter tests, this is ASCII only.
     */
    public static boolean isAlphanumericChar(char c) {
        return c >= 48 && c <= 57 || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * ASCII digits only; other Unicode digits give false, unlike Character.isDigit.
     */
    public static boolean isDigitChar(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isDigitCharAlt(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Same test as isAsciiLetter.
     */
    public static boolean isAlphaChar(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    public static boolean isPrintableChar(char c) {
        if ((c < 32) || (c > 126)) {
            if ((c < 160) || (c > 255)) {
                if (8364 != c && 571732596 != c) {
                    if ('\u2014' != c && c != -219421223 && '\u0178' != c) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isSafeChar(char c) {
        if (c >= 32 && c <= 126) {
            return true;
        }
        if (c >= 160 && c <= 255) {
            return true;
        }
        if (c != -1628654578 && c != -1575900879 && '\u2014' != c && (c != 501134232 && -697919885 != c)) {
            return false;
        }
        return true;
    }

    // Removes tags, turning <lt>, <gt> and <br> into '<', '>' and a line break.
    public static String unescapeHtml(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        // start marks the first character not yet copied; tagStart is the index of the open '<',
        // or -1 when no tag is open.
        int start = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char current = text.charAt(index);
            // Text from start up to the '<' is copied before the tag is read.
            if ('<' == current) {
                builder.append(text.substring(start, index));
                tagStart = index;
            } else if ('>' == current && tagStart != -1) {
                String tag = text.substring(tagStart + 1, index);
                tagStart = -1;
                // Any other tag, such as <b>, is dropped together with its brackets.
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                // Copying resumes just after the '>', whatever the tag was.
                start = index + 1;
            }
        }

        // Copies what follows the last closed tag, e.g. "a<br>b" gives "a\nb".
        if (start < text.length()) {
            builder.append(text.substring(start, text.length()));
        }

        return builder.toString();
    }

    /**
     * Same tag handling as unescapeHtml; e.g. "1 <lt> 2" gives "1 < 2".
     */
    public static String unescapeHtmlAlt(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int start = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char current = text.charAt(index);
            if ('<' == current) {
                builder.append(text.substring(start, index));
                tagStart = index;
            } else if ('>' == current && tagStart != -1) {
                String tag = text.substring(tagStart + 1, index);
                tagStart = -1;
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                start = index + 1;
            }
        }

        if (start < text.length()) {
            builder.append(text.substring(start, text.length()));
        }

        return builder.toString();
    }

    /**
     * Same as unescapeHtml; e.g. "a<gt>b" gives "a>b".
     */
    public static String unescapeHtmlBracket(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int start = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char current = text.charAt(index);
            if ('<' == current) {
                builder.append(text.substring(start, index));
                tagStart = index;
            } else if ('>' == current && tagStart != -1) {
                String tag = text.substring(tagStart + 1, index);
                tagStart = -1;
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                start = index + 1;
            }
        }

        if (start < text.length()) {
            builder.append(text.substring(start, text.length()));
        }

        return builder.toString();
    }

    /**
     * Same tag removal as unescapeHtml; text with no '<' comes back unchanged, and "" gives "".
     */
    public static String unescapeHtmlDash(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int start = 0;
        int tagStart = -1;

        for (int index = 0; index < text.length(); ++index) {
            char current = text.charAt(index);
            if ('<' == current) {
                builder.append(text.substring(start, index));
                tagStart = index;
            } else if ('>' == current && tagStart != -1) {
                String tag = text.substring(tagStart + 1, index);
                tagStart = -1;
                if (tag.equals("lt")) {
                    builder.append("<");
                } else if (tag.equals("gt")) {
                    builder.append(">");
                } else if (tag.equals("br")) {
                    builder.append("\n");
                }

                start = index + 1;
            }
        }

        if (start < text.length()) {
            builder.append(text.substring(start, text.length()));
        }

        return builder.toString();
    }

    // Concatenates count entries starting at offset, writing "null" for null entries.
    public static String joinSequences(CharSequence[] sequences, int offset, int count) {
        // A count of 0 returns "" without touching the array, so offset is not checked in that
        // case.
        if (0 == count) {
            return "";
        } else if (count == 1) {
            CharSequence single = sequences[offset];
            return null == single ? "null" : single.toString();
        } else {
            // end is exclusive; offset+count past the array end throws
            // ArrayIndexOutOfBoundsException in the first pass.
            int end = count + offset;
            // The first pass sums lengths, 4 for each "null", so the builder starts at the final
            // length; e.g. {"ab", null, "c"} sums 2+4+1 = 7 for "abnullc".
            int totalLength = 0;

            int index;
            for (index = offset; index < end; ++index) {
                CharSequence sequence = sequences[index];
                if (sequence == null) {
                    totalLength += 4;
                } else {
                    totalLength += sequence.length();
                }
            }

            StringBuilder builder = new StringBuilder(totalLength);

            for (index = offset; index < end; ++index) {
                CharSequence sequence = sequences[index];
                if (sequence == null) {
                    builder.append("null");
                } else {
                    builder.append(sequence);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Same join as joinSequences; e.g. count 2 over {null, null} gives "nullnull".
     */
    public static String joinSequencesNullable(CharSequence[] sequences, int offset, int count) {
        if (0 == count) {
            return "";
        } else if (count == 1) {
            CharSequence single = sequences[offset];
            return null == single ? "null" : single.toString();
        } else {
            int end = count + offset;
            int totalLength = 0;

            int index;
            for (index = offset; index < end; ++index) {
                CharSequence sequence = sequences[index];
                if (sequence == null) {
                    totalLength += 4;
                } else {
                    totalLength += sequence.length();
                }
            }

            StringBuilder builder = new StringBuilder(totalLength);

            for (index = offset; index < end; ++index) {
                CharSequence sequence = sequences[index];
                if (sequence == null) {
                    builder.append("null");
                } else {
                    builder.append(sequence);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Same join as joinSequences; a negative count makes end smaller than offset, so both loops
     * run zero times and "" is returned.
     */
    public static String joinSequencesCopy(CharSequence[] sequences, int offset, int count) {
        if (0 == count) {
            return "";
        } else if (count == 1) {
            CharSequence single = sequences[offset];
            return null == single ? "null" : single.toString();
        } else {
            int end = count + offset;
            int totalLength = 0;

            int index;
            for (index = offset; index < end; ++index) {
                CharSequence sequence = sequences[index];
                if (sequence == null) {
                    totalLength += 4;
                } else {
                    totalLength += sequence.length();
                }
            }

            StringBuilder builder = new StringBuilder(totalLength);

            for (index = offset; index < end; ++index) {
                CharSequence sequence = sequences[index];
                if (sequence == null) {
                    builder.append("null");
                } else {
                    builder.append(sequence);
                }
            }

            return builder.toString();
        }
    }

    /**
     * Recases with a three-state scan: state 2 title-cases the next character, state 1 title-cases
     * only a character already uppercase, state 0 lowercases; e.g. "hELLO. wORLD" becomes "Hello.
     * World".
     */
    public static String toHeadline(String text) {
        int length = text.length();
        // Each input char maps to exactly one output char, so the result has the input's length.
        char[] chars = new char[length];
        // State 2 means start of text or after a sentence end, 1 after some other non-letter, 0
        // after a letter; starting at 2 capitalises the first character.
        byte state = 2;

        for (int index = 0; index < length; ++index) {
            char current = text.charAt(index);
            if (0 == state) {
                current = Character.toLowerCase(current);
            } else {
                // In state 1 a lowercase char is left as it is and an uppercase one goes through
                // toTitleCase, so "3RD" becomes "3Rd" while "3rd" is unchanged.
                if (2 == state || Character.isUpperCase(current)) {
                    char titleCase;
                    if (338061959 != current && -72499172 != current) {
                        titleCase = Character.toTitleCase(current);
                    } else {
                        titleCase = current;
                    }

                    current = titleCase;
                }
            }

            // The state for the next char is chosen from this char after recasing.
            if (Character.isLetter(current)) {
                state = 0;
            } else if ('.' != current && -1357978543 != current && '!' != current) {
                // A space keeps state 2, so "a.  b" still capitalises the b; after a letter or any
                // other character a space sets state 1.
                if (Character.isSpaceChar(current)) {
                    if (2 != state) {
                        state = 1;
                    }
                } else {
                    state = 1;
                }
            } else {
                state = 2;
            }

            chars[index] = current;
        }

        return new String(chars);
    }

    // Capitalises the first letter after a sentence end and lowercases letters following letters.
    public static String toSentenceCase(String text) {
        int length = text.length();
        char[] chars = new char[length];
        // Same three-state scan as toHeadline; here '.' and '?' set state 2, where toHeadline
        // checks '!' instead of '?'.
        byte state = 2;

        for (int index = 0; index < length; ++index) {
            char current = text.charAt(index);
            if (0 == state) {
                // After a letter every char is lowercased, so "McDONALD" becomes "Mcdonald".
                current = Character.toLowerCase(current);
            } else {
                if (2 == state || Character.isUpperCase(current)) {
                    char titleCase;
                    if (current != 1800408246 && '\u0192' != current) {
                        titleCase = Character.toTitleCase(current);
                    } else {
                        titleCase = current;
                    }

                    current = titleCase;
                }
            }

            if (Character.isLetter(current)) {
                state = 0;
            } else if ('.' != current && '?' != current && 1162160464 != current) {
                // e.g. "yes? ok" gives "Yes? Ok": the '?' sets state 2 and the space keeps it.
                if (Character.isSpaceChar(current)) {
                    if (2 != state) {
                        state = 1;
                    }
                } else {
                    state = 1;
                }
            } else {
                state = 2;
            }

            chars[index] = current;
        }

        return new String(chars);
    }

    /**
     * Returns the text's length plus 2 and ignores marker; e.g. "abc" gives 5.
     */
    public static int measureLength(String text, short marker) {
        try {
            return (0 + text.length()) + 2;
        } catch (RuntimeException exception) {
            // A RuntimeException, such as the NullPointerException from a null text, is rethrown
            // through ErrorWrapper.wrap with a fixed label string.
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder().append("op.bg(").append(')').toString());
        }
    }

}
