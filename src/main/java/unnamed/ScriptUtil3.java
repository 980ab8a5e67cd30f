package unnamed;

public class ScriptUtil3 {
    public static WorldMapElementDefinition[] elementDefs;
    public static ScriptMath huffmanCodec;

    static int runScriptOp(int opcode, ClientScript script, boolean unused, short flags) {
        try {
            if (5000 == opcode) {
                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = client.clientValue * 1265363081;
                return 1;
            } else if (opcode == 5001) {
                if (flags >= 28835) {
                    throw new IllegalStateException();
                } else {
                    ScriptStack.intStackSize -= -2044085177;
                    client.clientValue = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323] * -922350151;
                    GaussianMath.privateChatMode = NodeTable.findTypeByValue(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 + 1], -681060872);
                    if (GaussianMath.privateChatMode == null) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        GaussianMath.privateChatMode = NodeType.PRIMARY;
                    }

                    client.clientIndex = ScriptStack.intStack[2 + -1226471323 * ScriptStack.intStackSize] * 221561259;
                    OutgoingPacket packet = ValueType.createPacket(PacketType.MODE_SETTINGS, client.packetWriter.cipher, (byte) -114);
                    packet.buffer.writeByte(client.clientValue * 1265363081, -382501338);
                    packet.buffer.writeByte(1426884309 * GaussianMath.privateChatMode.id, 1196034351);
                    packet.buffer.writeByte(-1913638653 * client.clientIndex, -322649017);
                    client.packetWriter.send(packet, -194866084);
                    return 1;
                }
            } else if (5002 == opcode) {
                if (flags >= 28835) {
                    throw new IllegalStateException();
                } else {
                    String value = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                    ScriptStack.intStackSize -= 68932314;
                    int stack1 = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                    int stack2 = ScriptStack.intStack[1 + -1226471323 * ScriptStack.intStackSize];
                    OutgoingPacket sendPacket = ValueType.createPacket(PacketType.NAMED_VALUES, client.packetWriter.cipher, (byte) 24);
                    sendPacket.buffer.writeByte(StringHelper.encodedLength(value, 1106262818) + 2, 2141513945);
                    sendPacket.buffer.writeString(value, 2016425030);
                    sendPacket.buffer.writeByte(stack1 - 1, 818847789);
                    sendPacket.buffer.writeByte(stack2, 1827715216);
                    client.packetWriter.send(sendPacket, -79018513);
                    return 1;
                }
            } else if (opcode == 5003) {
                if (flags >= 28835) {
                    throw new IllegalStateException();
                } else {
                    label334:
                    {
                        ScriptStack.intStackSize -= 68932314;
                        Message lineById = MessageStore.getMessage(ScriptStack.intStack[ScriptStack.intStackSize * -1226471323], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1]);
                        if (null != lineById) {
                            if (flags >= 28835) {
                                throw new IllegalStateException();
                            }

                            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1911847025 * lineById.id;
                            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = lineById.type * 642550855;
                            String[] stringStack = ScriptStack.stringStack;
                            int i = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                            String sender;

                            if (lineById.sender != null) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                sender = lineById.sender;
                            } else {
                                sender = "";
                            }

                            stringStack[i] = sender;
                            String[] stringStack1 = ScriptStack.stringStack;
                            int i1 = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                            String message;

                            if (null != lineById.text) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                message = lineById.text;
                            } else {
                                message = "";
                            }

                            stringStack1[i1] = message;
                            String[] stringStack2 = ScriptStack.stringStack;
                            int i2 = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                            String prefix;

                            if (null != lineById.prefix) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                prefix = lineById.prefix;
                            } else {
                                prefix = "";
                            }

                            stringStack2[i2] = prefix;
                            int[] intStackC = ScriptStack.intStack;
                            int i3 = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
                            int i4;

                            label174:
                            {
                                if (lineById.hasPrimaryFlag(1790809365)) {
                                    if (flags >= 28835) {
                                        throw new IllegalStateException();
                                    }

                                    i4 = 1;
                                    break label174;
                                }

                                if (lineById.hasSecondaryFlag(-1800868921)) {
                                    if (flags >= 28835) {
                                        throw new IllegalStateException();
                                    }

                                    i4 = 2;
                                    break label174;
                                }

                                i4 = 0;
                            }

                            intStackC[i3] = i4;
                            break label334;
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    }

                    return 1;
                }
            } else if (opcode == 5004) {
                label323:
                {
                    Message lineById = ProgressTracker.getMessageById(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) -95);
                    if (lineById != null) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -884307299 * lineById.count;
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = lineById.type * 642550855;
                        String[] stringStackB = ScriptStack.stringStack;
                        int j = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                        String sender;

                        label302:
                        {
                            if (null != lineById.sender) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                sender = lineById.sender;
                                break label302;
                            }

                            sender = "";
                        }

                        stringStackB[j] = sender;
                        String[] stringStackA = ScriptStack.stringStack;
                        int k = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                        String message;

                        label292:
                        {
                            if (null != lineById.text) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                message = lineById.text;
                                break label292;
                            }

                            message = "";
                        }

                        stringStackA[k] = message;
                        String[] stringStackA1 = ScriptStack.stringStack;
                        int l = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                        String prefix;

                        label282:
                        {
                            if (lineById.prefix != null) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                prefix = lineById.prefix;
                                break label282;
                            }

                            prefix = "";
                        }

                        stringStackA1[l] = prefix;
                        int[] intStack = ScriptStack.intStack;
                        int i6 = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
                        int i7;

                        label160:
                        {
                            if (lineById.hasPrimaryFlag(2009589556)) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                i7 = 1;
                                break label160;
                            }

                            if (lineById.hasSecondaryFlag(590261600)) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                i7 = 2;
                                break label160;
                            }

                            i7 = 0;
                        }

                        intStack[i6] = i7;
                        break label323;
                    }

                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                }

                return 1;
            } else {
                if (5005 == opcode) {
                    if (flags >= 28835) {
                        throw new IllegalStateException();
                    }

                    if (GaussianMath.privateChatMode == null) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                    } else {
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = GaussianMath.privateChatMode.id * 1426884309;
                    }

                    return 1;
                }

                if (5008 == opcode) {
                    if (flags >= 28835) {
                        throw new IllegalStateException();
                    }

                    String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                    OutgoingPacket packet = RequestIdentity.buildRequest(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], text, ScriptStack.clientLanguage, -1, 946533133);
                    client.packetWriter.send(packet, -786538561);
                    return 1;
                }

                if (5009 == opcode) {
                    if (flags >= 28835) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.stringStackSize -= -1658446438;
                    String first = ScriptStack.stringStack[1385664005 * ScriptStack.stringStackSize];
                    String second = ScriptStack.stringStack[1 + ScriptStack.stringStackSize * 1385664005];
                    OutgoingPacket packet = ValueType.createPacket(PacketType.TEXT_PAIR, client.packetWriter.cipher, (byte) 69);
                    packet.buffer.writeShort(0, 1505773958);
                    int start = packet.buffer.offset * -164706283;
                    packet.buffer.writeString(first, 551045349);
                    BufferWriter.writeEncoded(packet.buffer, second, 2052181437);
                    packet.buffer.writeLengthShort(packet.buffer.offset * -164706283 - start, 698626971);
                    client.packetWriter.send(packet, -1220850788);
                    return 1;
                } else if (opcode == 5010) {
                    if (flags >= 28835) {
                        throw new IllegalStateException();
                    } else {
                        String v = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                        ScriptStack.intStackSize -= 68932314;
                        int w = ScriptStack.intStack[ScriptStack.intStackSize * -1226471323];
                        int x = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1226471323];
                        OutgoingPacket outgoingPacket = RequestIdentity.buildRequest(w, v, ScriptStack.clientLanguage, x, 946533133);
                        client.packetWriter.send(outgoingPacket, 1289492543);
                        return 1;
                    }
                } else {
                    if (opcode == 5015) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        String name;

                        label195:
                        {
                            if (null != CurveLoadTask.localPlayer) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                if (null != CurveLoadTask.localPlayer.username) {
                                    if (flags >= 28835) {
                                        throw new IllegalStateException();
                                    }

                                    name = CurveLoadTask.localPlayer.username.getName();
                                    break label195;
                                }
                            }

                            name = "";
                        }

                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = name;
                        return 1;
                    }

                    if (5016 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1913638653 * client.clientIndex;
                        return 1;
                    }

                    if (5017 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = MessageStore.getGroupCount(value);
                        return 1;
                    }

                    if (5018 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = MessageStore.getNextMessageId(value);
                        return 1;
                    }

                    if (5019 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        int value = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
                        ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = MessageStore.getPreviousMessageId(value);
                        return 1;
                    }

                    if (5020 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        } else {
                            String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                            Buffer.sendCommand(text, (byte) 104);
                            return 1;
                        }
                    }

                    if (5021 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        client.chatFilter = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005].toLowerCase().trim();
                        return 1;
                    }

                    if (opcode == 5022) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = client.chatFilter;
                        return 1;
                    }

                    if (5023 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        }

                        String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
                        System.out.println(text);
                        return 1;
                    }

                    if (5030 == opcode) {
                        if (flags >= 28835) {
                            throw new IllegalStateException();
                        } else {
                            label368:
                            {
                                ScriptStack.intStackSize -= 68932314;
                                Message lineMessage = MessageStore.getMessage(ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize], ScriptStack.intStack[-1226471323 * ScriptStack.intStackSize + 1]);
                                if (null != lineMessage) {
                                    if (flags >= 28835) {
                                        throw new IllegalStateException();
                                    }

                                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 1911847025 * lineMessage.id;
                                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 642550855 * lineMessage.type;
                                    String[] stringStack = ScriptStack.stringStack;
                                    int i = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                                    String sender;

                                    label344:
                                    {
                                        if (null != lineMessage.sender) {
                                            if (flags >= 28835) {
                                                throw new IllegalStateException();
                                            }

                                            sender = lineMessage.sender;
                                            break label344;
                                        }

                                        sender = "";
                                    }

                                    stringStack[i] = sender;
                                    String[] stringStackT = ScriptStack.stringStack;
                                    int k = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                                    String message;

                                    label339:
                                    {
                                        if (null != lineMessage.text) {
                                            if (flags >= 28835) {
                                                throw new IllegalStateException();
                                            }

                                            message = lineMessage.text;
                                            break label339;
                                        }

                                        message = "";
                                    }

                                    stringStackT[k] = message;
                                    String[] stringStackQ = ScriptStack.stringStack;
                                    int j = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                                    String prefix;

                                    label334:
                                    {
                                        if (lineMessage.prefix != null) {
                                            if (flags >= 28835) {
                                                throw new IllegalStateException();
                                            }

                                            prefix = lineMessage.prefix;
                                            break label334;
                                        }

                                        prefix = "";
                                    }

                                    stringStackQ[j] = prefix;
                                    int[] intStackA = ScriptStack.intStack;
                                    int i4 = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
                                    int i5;

                                    label210:
                                    {
                                        if (lineMessage.hasPrimaryFlag(1574474949)) {
                                            if (flags >= 28835) {
                                                throw new IllegalStateException();
                                            }

                                            i5 = 1;
                                            break label210;
                                        }

                                        if (lineMessage.hasSecondaryFlag(258691203)) {
                                            if (flags >= 28835) {
                                                throw new IllegalStateException();
                                            }

                                            i5 = 2;
                                            break label210;
                                        }

                                        i5 = 0;
                                    }

                                    intStackA[i4] = i5;
                                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                    ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                                    break label368;
                                }

                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                            }

                            return 1;
                        }
                    } else if (opcode == 5031) {
                        label347:
                        {
                            Message channelMessage = ProgressTracker.getMessageById(ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323], (byte) -54);
                            if (null != channelMessage) {
                                if (flags >= 28835) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = channelMessage.count * -884307299;
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 642550855 * channelMessage.type;
                                String[] stringStackA = ScriptStack.stringStack;
                                int ii = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                                String sender;

                                label323:
                                {
                                    if (null != channelMessage.sender) {
                                        if (flags >= 28835) {
                                            throw new IllegalStateException();
                                        }

                                        sender = channelMessage.sender;
                                        break label323;
                                    }

                                    sender = "";
                                }

                                stringStackA[ii] = sender;
                                String[] stringStackB1 = ScriptStack.stringStack;
                                int jj = (ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1;
                                String message;

                                label314:
                                {
                                    if (null != channelMessage.text) {
                                        if (flags >= 28835) {
                                            throw new IllegalStateException();
                                        }

                                        message = channelMessage.text;
                                        break label314;
                                    }

                                    message = "";
                                }

                                stringStackB1[jj] = message;
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = null != channelMessage.prefix ? channelMessage.prefix : "";
                                int[] intStackB = ScriptStack.intStack;
                                int kk = (ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1;
                                int ll;
                                if (channelMessage.hasPrimaryFlag(2046033889)) {
                                    if (flags >= 28835) {
                                        throw new IllegalStateException();
                                    }

                                    ll = 1;
                                } else {
                                    if (!channelMessage.hasSecondaryFlag(-768290580)) {
                                        ll = 0;
                                    } else {
                                        if (flags >= 28835) {
                                            throw new IllegalStateException();
                                        }

                                        ll = 2;
                                    }
                                }

                                intStackB[kk] = ll;
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                            } else {
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = -1;
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
                                ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = 0;
                            }

                            return 1;
                        }
                    } else {
                        return 2;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ml.br(").append(')').toString());
        }
    }

    public static int writeCp1252String(Buffer buffer, String text) {
        // writes the encoded text into the buffer
        // Mended slips (garbled constants): the offset multiplier, the CP1252 code points and
        // byte values, the length written as a smart (the readers' readLength) and the return.
        int length = buffer.offset * -164706283;
        int len1 = text.length();
        byte[] encoded = new byte[len1];

        for (int i = 0; i < len1; i++) {
            char c = text.charAt(i);
            if (c > '\u0000' && c < 128 || c >= 160 && c <= 'ÿ') {
                encoded[i] = (byte) c;
            } else if (c == '\u20ac') {
                encoded[i] = -128;
            } else if (c == '\u201a') {
                encoded[i] = -126;
            } else if ('\u0192' == c) {
                encoded[i] = -125;
            } else if ('\u201e' == c) {
                encoded[i] = -124;
            } else if ('\u2026' == c) {
                encoded[i] = -123;
            } else if (c == '\u2020') {
                encoded[i] = -122;
            } else if (c == '\u2021') {
                encoded[i] = -121;
            } else if (c == '\u02c6') {
                encoded[i] = -120;
            } else if ('\u2030' == c) {
                encoded[i] = -119;
            } else if (c == '\u0160') {
                encoded[i] = -118;
            } else if ('\u2039' == c) {
                encoded[i] = -117;
            } else if ('\u0152' == c) {
                encoded[i] = -116;
            } else if (c == '\u017d') {
                encoded[i] = -114;
            } else if (c == '\u2018') {
                encoded[i] = -111;
            } else if (c == '\u2019') {
                encoded[i] = -110;
            } else if ('\u201c' == c) {
                encoded[i] = -109;
            } else if (c == '\u201d') {
                encoded[i] = -108;
            } else if ('\u2022' == c) {
                encoded[i] = -107;
            } else if ('\u2013' == c) {
                encoded[i] = -106;
            } else if (c == '\u2014') {
                encoded[i] = -105;
            } else if (c == '\u02dc') {
                encoded[i] = -104;
            } else if (c == '\u2122') {
                encoded[i] = -103;
            } else if ('\u0161' == c) {
                encoded[i] = -102;
            } else if ('\u203a' == c) {
                encoded[i] = -101;
            } else if ('\u0153' == c) {
                encoded[i] = -100;
            } else if ('\u017e' == c) {
                encoded[i] = -98;
            } else if ('\u0178' == c) {
                encoded[i] = -97;
            } else {
                encoded[i] = 63;
            }
        }

        byte[] b2Str = encoded;
        buffer.writeSmart(b2Str.length, (byte) -32);
        buffer.offset += huffmanCodec.encode(b2Str, 0, b2Str.length, buffer.data, buffer.offset * -164706283, (short) -27322) * 646629181;
        return buffer.offset * -164706283 - length;
    }

    public static String readBigString(Buffer buffer) {
        String ret;
        try {
            int size = buffer.readLength((byte) -38);
            if (size > 32767) {
                size = 32767;
            }
            byte[] strBuf = new byte[size];
            buffer.offset += huffmanCodec.decode(buffer.data, buffer.offset * -164706283, strBuf, 0, size, (byte) -1) * 646629181;
            ret = LoginState.decodeText(strBuf, 0, size, (byte) -105);
        } catch (Exception e) {
            ret = "Cabbage";
        }
        return ret;
    }

    public static String readHuffmanString(Buffer buffer) {
        String ret;
        try {
            int size = buffer.readLength((byte) -1);
            if (size > 32767) {
                size = 32767;
            }
            byte[] strBuf = new byte[size];
            buffer.offset += huffmanCodec.decode(buffer.data, buffer.offset * -164706283, strBuf, 0, size, (byte) -51) * 646629181;
            ret = LoginState.decodeText(strBuf, 0, size, (byte) -121);
        } catch (Exception e) {
            ret = "Cabbage";
        }
        return ret;
    }

    ScriptUtil3() throws Throwable {
        throw new Error();
    }

    public static String readLargeString(Buffer buffer) {
        String ret;
        try {
            int size = buffer.readLength((byte) 2);
            if (size > 32767) {
                size = 32767;
            }
            byte[] strBuf = new byte[size];
            buffer.offset += huffmanCodec.decode(buffer.data, buffer.offset * -164706283, strBuf, 0, size, (byte) -32) * 646629181;
            ret = LoginState.decodeText(strBuf, 0, size, (byte) -63);
        } catch (Exception e) {
            ret = "Cabbage";
        }
        return ret;
    }

    static final void drawStatusOverlay(int x, int y, int flags) {
        try {
            if (-537932205 * client.menuOptionsCount < 2) {
                if (flags >= -496381977) {
                    throw new IllegalStateException();
                }

                if (1575582685 * client.itemSelectionState == 0 && !client.spellSelected) {
                    if (flags >= -496381977) {
                        throw new IllegalStateException();
                    }

                    return;
                }
            }

            if (!client.overlayReady) {
                if (flags >= -496381977) {
                    throw new IllegalStateException();
                }

                return;
            }

            String status;
            int optionIndex = FloorCurve.computeLastIndex((byte) -27);
            statusText:
            {
                if (1 == client.itemSelectionState * 1575582685 && -537932205 * client.menuOptionsCount < 2) {
                    if (flags >= -496381977) {
                        return;
                    }

                    status = ChatPrefixes.prefixLabel + ChatPrefixes.separator + client.selectedItemName + " " + LocalPlayer.playerName;
                } else {
                    if (client.spellSelected) {
                        if (flags >= -496381977) {
                            throw new IllegalStateException();
                        }

                        if (client.menuOptionsCount * -537932205 < 2) {
                            if (flags >= -496381977) {
                                throw new IllegalStateException();
                            }

                            status = client.selectedSpellActionName + ChatPrefixes.separator + client.selectedSpellName + " " + LocalPlayer.playerName;
                            break statusText;
                        }
                    }

                    String targetStatus;
                    if (optionIndex < 0) {
                        targetStatus = "";
                    } else if (client.menuTargets[optionIndex].length() > 0) {
                        if (flags >= -496381977) {
                            throw new IllegalStateException();
                        }

                        targetStatus = client.menuOptions[optionIndex] + ChatPrefixes.separator + client.menuTargets[optionIndex];
                    } else {
                        targetStatus = client.menuOptions[optionIndex];
                    }

                    status = targetStatus;
                }
            }

            if (-537932205 * client.menuOptionsCount > 2) {
                if (flags >= -496381977) {
                    throw new IllegalStateException();
                }

                status = status + MusicPatchPcmStream.formatColorTag(16777215, -834248816) + " " + '/' + " " + (-537932205 * client.menuOptionsCount - 2) + ChatPrefixes.suffix;
            }

            DateTables.boldFont.drawString(status, x + 4, y + 15, 16777215, 0, 1238765663 * client.cycle / 1000);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ml.ky(").append(')').toString());
        }
    }

    static void setOverlayFlag(boolean overlayFlag, byte dummy) {
        try {
            client.overlayFlag = overlayFlag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ml.mf(").append(')').toString());
        }
    }
}
