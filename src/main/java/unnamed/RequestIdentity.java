/*
 * Holds a single int identity and builds chat-message packets. The value is stored multiplied by
 * one constant, and both getters multiply it by another, so getValue and getValueCopy always
 * agree. buildRequest strips optional style and effect prefixes off the front of the text. It then
 * writes a CHAT_MESSAGE packet with type, style, effect, optional pattern bytes, the remaining
 * text and an optional target. Finally it writes the length of everything after a leading zero
 * byte.
 */
package unnamed;

public class RequestIdentity {

    int value;

    public int getValue()
    {
        return -1556258051 * value;
    }

    /**
     * Stores initialValue multiplied by -262845867; read it back through getValue rather than the
     * field.
     */
    RequestIdentity(int initialValue, boolean flag)
    {
        value = initialValue * -262845867;
    }

    /**
     * Gives the same result as getValue. guard is not read, and runtime failures are wrapped.
     */
    public int getValueCopy(byte guard) {
        try {
            return value * -1556258051;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ph.aw(" + ')');
        }
    }

    /**
     * text must be non-null. Most branches throw IllegalStateException unless guard is 946533133,
     * so a wrong guard fails as soon as one of them is reached. The packet is created with the
     * cipher of client.packetWriter.
     */
    public static OutgoingPacket buildRequest(int type, String text, ActionDispatcher dispatcher, int target, int guard) {
        try {
            OutgoingPacket packet = ValueType.createPacket(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (byte)-120);
            // A zero byte goes first and start is recorded after it, so the final length counts
            // from the type byte onward and excludes that zero.
            packet.buffer.writeByte(0, 2146204380);
            int start = packet.buffer.offset * -164706283;
            packet.buffer.writeByte(type, 103525523);
            // Prefixes are matched on a lowercase copy but cut from the original text, so the
            // message keeps its own case. Only the first matching style prefix, in the order
            // listed, is removed. With no match, style stays 0 and the text is untouched.
            String lowered = text.toLowerCase();
            byte[] pattern = null;
            byte style = 0;
            if(lowered.startsWith(ChatPrefixes.stylePrefix0)) {
                if(guard!=946533133) {
                    throw new IllegalStateException();
                }

                style = 0;
                text = text.substring(ChatPrefixes.stylePrefix0.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix1)){
                style = 1;
                text = text.substring(ChatPrefixes.stylePrefix1.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix2)) {
                if(guard!=946533133) {
                    throw new IllegalStateException();
                }

                style = 2;
                text = text.substring(ChatPrefixes.stylePrefix2.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix3)) {
                if(guard != 946533133) {
                    throw new IllegalStateException();
                }

                style = 3;
                text = text.substring(ChatPrefixes.stylePrefix3.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix4)) {
                if(guard!=946533133) {
                    throw new IllegalStateException();
                }

                style = 4;
                text = text.substring(ChatPrefixes.stylePrefix4.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix5)) {
                if(guard != 946533133) {
                    throw new IllegalStateException();
                }

                style = 5;
                text = text.substring(ChatPrefixes.stylePrefix5.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix6)) {
                if(guard !=946533133) {
                    throw new IllegalStateException();
                }

                style = 6;
                text = text.substring(ChatPrefixes.stylePrefix6.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix7)) {
                if(guard !=946533133) {
                    throw new IllegalStateException();
                }

                style = 7;
                text = text.substring(ChatPrefixes.stylePrefix7.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix8)) {
                style = 8;
                text = text.substring(ChatPrefixes.stylePrefix8.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix9)) {
                if(guard!=946533133) {
                    throw new IllegalStateException();
                }

                style = 9;
                text = text.substring(ChatPrefixes.stylePrefix9.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix10)) {
                if(guard !=946533133) {
                    throw new IllegalStateException();
                }

                style = 10;
                text = text.substring(ChatPrefixes.stylePrefix10.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix11)) {
                if(guard !=946533133) {
                    throw new IllegalStateException();
                }

                style = 11;
                text = text.substring(ChatPrefixes.stylePrefix11.length());
            } else if(lowered.startsWith(ChatPrefixes.stylePrefix12)) {
                if(guard!=946533133) {
                    throw new IllegalStateException();
                }

                style = 12;
                text = text.substring(ChatPrefixes.stylePrefix12.length());
            } else if(lowered.startsWith(ChatPrefixes.patternPrefix)){
                int letterOffset = 87;
                byte digitOffset = 48;
                int prefixLength = ChatPrefixes.patternPrefix.length();
                int count = 0;
                byte[] digits = new byte[8];

                // Reads up to 8 digits/letters after the prefix, terminated by ':'
                while(true) {
                    int position = prefixLength + count;
                    // If the text ends with no colon, pattern stays null. The prefix is then kept
                    // in the message and no pattern is sent.
                    if(position >= lowered.length()) {
                        if(guard != 946533133) {
                            throw new IllegalStateException();
                        }
                        break;
                    }

                    char ch = lowered.charAt(position);
                    // A colon with nothing before it yields no pattern, the same as an invalid
                    // character.
                    if(ch == 58) {// ':'
                        if(count == 0) {
                            pattern = null;
                        } else {
                            byte[] trimmed = new byte[count];
                            System.arraycopy(digits, 0, trimmed, 0, count);
                            pattern = trimmed;
                        }
                        break;
                    }

                    // Once 8 characters are stored, a ninth character that is not the colon
                    // rejects the whole pattern.
                    if(digits.length != count) {
                        if(ch>='0' && ch<='9') {
                            if(guard != 946533133) {
                                throw new IllegalStateException();
                            }

                            ch = (char)(ch - '0');
                        } else {
                            // A character that is neither a digit nor between 'a' and 'z' rejects
                            // the pattern.
                            if(ch < 97) {
                                pattern = null;
                                break;
                            }

                            if(guard != 946533133) {
                                throw new IllegalStateException();
                            }

                            if(ch > 122) {
                                pattern = null;
                                break;
                            }

                            ch = (char)(ch - 87);
                        }

                        digits[count++] = (byte)ch;
                    }else{
                        if(guard != 946533133) {
                            throw new IllegalStateException();
                        }
                        pattern = null;
                        break;
                    }
                }

                // A valid pattern sets style to 12 plus its length and strips the prefix, the
                // characters and the colon. Pattern styles therefore run from 13 to 20. Example:
                // the prefix followed by 1a:hi gives pattern {1, 10}, style 14 and text hi.
                if(null != pattern) {
                    if(guard != 946533133) {
                        throw new IllegalStateException();
                    }

                    style = 12;
                    style = (byte)(style + pattern.length);
                    text = text.substring(ChatPrefixes.patternPrefix.length() + pattern.length + 1);
                }
            }

            // Effect prefixes are read from what remains after the style step, so a style prefix
            // must come before an effect prefix for both to be recognised. Only the first matching
            // effect prefix is removed, and effect defaults to 0.
            String loweredRest = text.toLowerCase();
            int effect = 0;
            if(loweredRest.startsWith(ChatPrefixes.effectPrefix1)){
                if(guard!=946533133) {
                    throw new IllegalStateException();
                }

                effect = 1;
                text = text.substring(ChatPrefixes.effectPrefix1.length());
            } else if(loweredRest.startsWith(ChatPrefixes.effectPrefix2)){
                effect = 2;
                text = text.substring(ChatPrefixes.effectPrefix2.length());
            } else if(loweredRest.startsWith(ChatPrefixes.effectPrefix3)) {
                effect = 3;
                text = text.substring(ChatPrefixes.effectPrefix3.length());
            }else if(loweredRest.startsWith(ChatPrefixes.effectPrefix4)) {
                if(guard != 946533133) {
                    throw new IllegalStateException();
                }

                effect = 4;
                text = text.substring(ChatPrefixes.effectPrefix4.length());
            }else if(loweredRest.startsWith(ChatPrefixes.effectPrefix5)) {
                effect = 5;
                text = text.substring(ChatPrefixes.effectPrefix5.length());
            }

            packet.buffer.writeByte(style, -250061041);
            packet.buffer.writeByte(effect, -384578601);
            // Pattern bytes follow only when client.buildNumber, multiplied as shown, is at least
            // 214. Otherwise the style byte still reflects the pattern length, but no pattern
            // bytes are written.
            if(null != pattern) {
                if(guard != 946533133) {
                    throw new IllegalStateException();
                }

                if(client.buildNumber * -991874195 >= 214) {
                    if(guard != 946533133) {
                        throw new IllegalStateException();
                    }

                    for(int i = 0; i < pattern.length; ++i) {
                        if (guard != 946533133) {
                            throw new IllegalStateException();
                        }

                        packet.buffer.writeByte(pattern[i], -330946994);
                    }
                }
            }

            ScriptUtil3.writeCp1252String(packet.buffer, text);
            // The target byte is written only for the type that matches MenuType.THIRD's wheel
            // delta.
            if(type == MenuType.THIRD.getWheelDelta(1381235498)) {
                packet.buffer.writeByte(target, 117797995);
            }

            // The length is the offset gained since start: type, style, effect, any pattern bytes,
            // the text and the optional target. It is passed to writeLengthByte only after all of
            // that content is written.
            packet.buffer.writeLengthByte(packet.buffer.offset * -164706283 - start, 797842767);
            return packet;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ph.aw(" + ')');
        }
    }
}
