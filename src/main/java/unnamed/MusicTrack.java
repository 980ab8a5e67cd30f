/*
 * Turns a packed music track from the game archive into a standard MIDI file held in midiData. The
 * static loaders fetch one archive file and hand its bytes to the constructor, or return null when
 * the archive has none. The constructor makes two passes: the first counts event kinds per track
 * to size the output array and find where each value stream starts. The second walks the opcode
 * stream again and writes MIDI events while pulling values from those streams. Along the way it
 * records in trackCache which notes each instrument key plays with nonzero velocity.
 */
package unnamed;

import net.runelite.rs.api.RSMusicTrack;

public class MusicTrack extends HashNode implements RSMusicTrack {

	/**
	 * Maps an instrument key (bank bits plus program, see channelLast) to a ScriptOpcodeHandler
	 * whose bitSet marks each note key started on that instrument; only the constructor fills it.
	 */
	NodeHashTable2 trackCache = new NodeHashTable2(16);
	/**
	 * Finished MIDI bytes; the array is sized from the first pass's counts before any byte is
	 * written.
	 */
	byte[] midiData;

	/**
	 * Returns null when the archive holds no bytes for this group and file; loadTrackFromGroup and
	 * loadTrackFromFile take the same steps.
	 */
	public static MusicTrack loadTrack(Archive files, int group, int file) {
		byte[] data = files.getFile(group, file, -1888233667);
        if (data == null) {
            return null;
        }

        return new MusicTrack(new Buffer(data));
	}

	public static MusicTrack loadTrackFromGroup(Archive files, int group, int file) {
		byte[] data = files.getFile(group, file, -1888233667);
        if (data == null) {
            return null;
        }

        return new MusicTrack(new Buffer(data));
	}

	public static MusicTrack loadTrackFromFile(Archive files, int group, int file) {
		byte[] data = files.getFile(group, file, -1888233667);
        if (data == null) {
            return null;
        }

        return new MusicTrack(new Buffer(data));
	}

	// Rebuilds a standard MIDI file from the packed track data.
	MusicTrack(Buffer buffer) {
		// The last three bytes hold a one-byte track count and a two-byte ticks-per-quarter value;
		// they are read first, then the offset returns to the start.
		buffer.offset = (buffer.data.length - 3) * 646629181;
		int trackCount = buffer.readUByte(-1473643772);
		int ticksPerQuarter = buffer.readUShort((short) 326);
		// The size estimate starts at 14 bytes of MIDI header plus 10 per track: 8 for the chunk
		// tag and length and 2 for the end-of-track bytes after its status.
		int size = 14 + trackCount * 10;
		buffer.offset = 0;
		int kind23Count = 0;
		int kind2Count = 0;
		int kind0Count = 0;
		int kind1Count = 0;
		int kind3Count = 0;
		int kind4Count = 0;
		int kind5Count = 0;
		int kind6Count = 0;
		int trackIndex;
		for (trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
			// Starting at -1 means each track's first event always counts a status byte.
			int prevNibble = -1;
			while (true) {
				int code = buffer.readUByte(-1518905242);
				// A status byte is counted only when it will be written: a code whose high nibble
				// is 0 and whose low nibble matches the previous event reuses the previous status
				// (running status).
				if (code != prevNibble) {
					++size;
				}

				prevNibble = code & 0xf;
				// Code 7 ends the track; it has already counted a status byte for the meta-event
				// prefix.
				if (code == 7) {
					break;
				}

				// Code 23 is a tempo event; every other code is classed by its low nibble, and any
				// low nibble other than 0 to 6 throws.
				if (code == 23) {
					++kind23Count;
				} else if (prevNibble == 0) {
					++kind0Count;
				} else if (prevNibble == 1) {
					++kind1Count;
				} else if (prevNibble == 2) {
					++kind2Count;
				} else if (prevNibble == 3) {
					++kind3Count;
				} else if (prevNibble == 4) {
					++kind4Count;
				} else if (prevNibble == 5) {
					++kind5Count;
				} else {
					if (prevNibble != 6) {
						throw new RuntimeException();
					}

					++kind6Count;
				}
			}
		}
		// Adds data bytes per event: five for tempo, two for note on, note off, controller, pitch
		// bend and key pressure, and one for channel pressure and program change.
		int eventBytes = size + 5 * kind23Count + 2 * (kind0Count + kind1Count + kind2Count + kind3Count + kind5Count) + (kind4Count + kind6Count);
		int startPos = buffer.offset * -164706283;
		// One delta per event plus one per track for its end code; reading them here moves the
		// offset past the delta stream so its byte length can be measured.
		int eventCount = trackCount + kind23Count + kind2Count + kind0Count + kind1Count + kind3Count + kind4Count + kind5Count + kind6Count;
		for (int k = 0; k < eventCount; ++k) {
			buffer.readVarint(880380318);
		}

		// Adds the raw length of the delta stream, which the second pass writes back out as
		// varints. Example: one track with a note-on and the end code gives 24 + 2 status bytes +
		// 2 note bytes = 28, plus two one-byte deltas = 30.
		int outputLength = eventBytes + (buffer.offset * -164706283 - startPos);
		// Controller numbers follow the deltas, one byte per controller event.
		int ctrlDeltaPos = buffer.offset * -164706283;
		int cmd1Count = 0;
		int cmd33Count = 0;
		int cmd7Count = 0;
		int cmd39Count = 0;
		int cmd10Count = 0;
		int cmd42Count = 0;
		int cmd99Count = 0;
		int cmd98Count = 0;
		int cmd101Count = 0;
		int cmd100Count = 0;
		int groupACount = 0;
		int otherCount = 0;
		int controller = 0;

		for (int e = 0; e < kind2Count; ++e) {
			// Controller numbers are stored as deltas from the previous one, wrapped to 7 bits:
			// from 7, a byte of 250 (read signed as -6 in the second pass) gives 1.
			controller = controller + buffer.readUByte(-1647870230) & 0x7f;
			// Controllers 0 and 32 take their values from the program stream, so they add to
			// kind6Count; eventBytes and eventCount were already computed, so only the stream
			// layout sees these extra entries.
			if (controller != 0 && controller != 32) {
				if (controller == 1) {
					++cmd1Count;
				} else if (controller == 33) {
					++cmd33Count;
				} else if (controller == 7) {
					++cmd7Count;
				} else if (controller == 39) {
					++cmd39Count;
				} else if (controller == 10) {
					++cmd10Count;
				} else if (controller == 42) {
					++cmd42Count;
				} else if (controller == 99) {
					++cmd99Count;
				} else if (controller == 98) {
					++cmd98Count;
				} else if (controller == 101) {
					++cmd101Count;
				} else if (controller == 100) {
					++cmd100Count;
				} else if (controller != 64 && (controller != 65 && controller != 120) && (controller != 121 && controller != 123)) {
					++otherCount;
				} else {
					++groupACount;
				}
			} else {
				++kind6Count;
			}
		}

		int rawPos = 0;
		// Each stream's start is found by stepping past the counted number of bytes; this order
		// must match the packed layout, and the second pass advances each start pointer as it
		// consumes values.
		int posGroupA = buffer.offset * -164706283;
		buffer.offset += groupACount * 646629181;
		int posKind5 = buffer.offset * -164706283;
		buffer.offset += kind5Count * 646629181;
		int posKind4 = buffer.offset * -164706283;
		buffer.offset += kind4Count * 646629181;
		int posKind3High = buffer.offset * -164706283;
		buffer.offset += kind3Count * 646629181;
		int posCmd1 = buffer.offset * -164706283;
		buffer.offset += cmd1Count * 646629181;
		int posCmd7 = buffer.offset * -164706283;
		buffer.offset += cmd7Count * 646629181;
		int posCmd10 = buffer.offset * -164706283;
		buffer.offset += cmd10Count * 646629181;
		// Key deltas are shared by note-on, note-off and key-pressure events, so this stream spans
		// all three counts.
		int posDeltaX = buffer.offset * -164706283;
		buffer.offset += (kind0Count + kind1Count + kind5Count) * 646629181;
		int posDeltaY = buffer.offset * -164706283;
		buffer.offset += kind0Count * 646629181;
		int posOther = buffer.offset * -164706283;
		buffer.offset += otherCount * 646629181;
		int posDeltaZ = buffer.offset * -164706283;
		buffer.offset += kind1Count * 646629181;
		int posCmd33 = buffer.offset * -164706283;
		buffer.offset += cmd33Count * 646629181;
		int posCmd39 = buffer.offset * -164706283;
		buffer.offset += cmd39Count * 646629181;
		int posCmd42 = buffer.offset * -164706283;
		buffer.offset += cmd42Count * 646629181;
		int posKind6 = buffer.offset * -164706283;
		buffer.offset += kind6Count * 646629181;
		int posKind3Low = buffer.offset * -164706283;
		buffer.offset += kind3Count * 646629181;
		int posCmd99 = buffer.offset * -164706283;
		buffer.offset += cmd99Count * 646629181;
		int posCmd98 = buffer.offset * -164706283;
		buffer.offset += cmd98Count * 646629181;
		int posCmd101 = buffer.offset * -164706283;
		buffer.offset += cmd101Count * 646629181;
		int posCmd100 = buffer.offset * -164706283;
		buffer.offset += cmd100Count * 646629181;
		int posKind23 = buffer.offset * -164706283;
		buffer.offset += kind23Count * 1939887543;
		midiData = new byte[outputLength];
		Buffer output = new Buffer(midiData);
		// Writes the MIDI header chunk: tag, length 6, format 1 for several tracks or 0 for one,
		// track count, and ticks per quarter note.
		output.writeInt(1297377380, (byte) 1);
		output.writeInt(6, (byte) 1);
		output.writeShort(trackCount > 1 ? 1 : 0, 1806938377);
		output.writeShort(trackCount, 1753559009);
		output.writeShort(ticksPerQuarter, 1643851742);
		// Rewinds to the delta stream; opcodes are read through rawPos from offset 0 instead.
		buffer.offset = startPos * 646629181;
		// These running sums persist across tracks, because each value stream is one continuous
		// delta sequence for the whole file.
		int channel = 0;
		int keyAccum = 0;
		int velocityAccum = 0;
		int panAccum = 0;
		int bendAccum = 0;
		int pressureAccum = 0;
		int modAccum = 0;
		int[] controllerValues = new int[128];
		int runningCtrl = 0;
		// channelBase holds each channel's bank bits, with controller 0 in bits 14-20 and
		// controller 32 in bits 7-13; channelLast is that base plus the last program. Channel 9
		// starts at 128 in both.
		int[] channelBase = new int[16];
		int[] channelLast = new int[16];
		int[] channelBaseRef = channelBase;
		channelLast[9] = 128;
		channelBaseRef[9] = 128;

		for (trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
			// Writes the track chunk tag; trackStart marks where the track's bytes begin, and
			// their count is passed to writeLength once the end event is written.
			output.writeInt(1297379947, (byte) 1);
			output.offset -= 1708450572;
			int trackStart = output.offset * -164706283;
			int timestamp = 0;
			int lastNibble = -1;

			while (true) {
				int delta = buffer.readVarint(337992706);
				output.writeVarint(delta, -1900428101);
				timestamp += delta;
				int code = buffer.data[rawPos++] & 0xff;
				// A status byte is written only when differs is set, matching the count made in
				// the first pass.
				int differs = code != lastNibble ? 1 : 0;
				lastNibble = code & 0xf;
				// End of track: meta event 255, type 47, length 0.
				if (code == 7) {
					if (differs != 0) {
						output.writeByte(255, -138921984);
					}

					output.writeByte(47, -340624510);
					output.writeByte(0, 1195036176);
					output.writeLength(output.offset * -164706283 - trackStart, (byte) 12);
					break;
				}

				// Tempo meta event: type 81 with three data bytes copied unchanged.
				if (code == 23) {
					if (differs != 0) {
						output.writeByte(255, -532091280);
					}

					output.writeByte(81, 1906903148);
					output.writeByte(3, 1559277132);
					output.writeByte(buffer.data[posKind23++], 1360483290);
					output.writeByte(buffer.data[posKind23++], 941762067);
					output.writeByte(buffer.data[posKind23++], -398901092);
				} else {
					// The high nibble toggles channel bits by XOR, so 0 keeps the channel: from
					// channel 2, code 80 (high nibble 5, low nibble 0) gives channel 7 and a
					// note-on.
					channel ^= code >> 4;
					// Note on: key and velocity are each a running sum of signed deltas, masked to
					// 7 bits.
					if (lastNibble == 0) {
						if (differs != 0) {
							output.writeByte(144 + channel, 1477242930);
						}

						keyAccum += buffer.data[posDeltaX++];
						velocityAccum += buffer.data[posDeltaY++];
						int noteKey = keyAccum & 0x7f;
						int noteVel = velocityAccum & 0x7f;
						output.writeByte(noteKey, 1232869113);
						output.writeByte(noteVel, 1800775862);
						// Only sounding notes are recorded, so velocity 0 writes the event but
						// records nothing; an instrument's handler is created on its first note,
						// with that note's tick.
						if (noteVel > 0) {
							int programKey = channelLast[channel];
							ScriptOpcodeHandler handler = (ScriptOpcodeHandler) trackCache.lookup(programKey);
							if (handler == null) {
								handler = new ScriptOpcodeHandler(timestamp);
								trackCache.linkNode(handler, programKey);
							}

							handler.bitSet.set(noteKey);
						}
					} else if (lastNibble == 1) {
						if (differs != 0) {
							output.writeByte(128 + channel, 1172063865);
						}

						keyAccum += buffer.data[posDeltaX++];
						panAccum += buffer.data[posDeltaZ++];
						output.writeByte(keyAccum & 0x7f, 2147048020);
						output.writeByte(panAccum & 0x7f, 859470441);
					} else if (lastNibble == 2) {
						if (differs != 0) {
							output.writeByte(176 + channel, -311919847);
						}

						runningCtrl = runningCtrl + buffer.data[ctrlDeltaPos++] & 0x7f;
						output.writeByte(runningCtrl, -225920087);
						byte ctrlByte;
						// Chooses the value stream by controller number with the same branches as
						// the counting loop, so each stream is consumed exactly as it was counted.
						if (runningCtrl != 0 && runningCtrl != 32) {
							if (runningCtrl == 1) {
								ctrlByte = buffer.data[posCmd1++];
							} else if (runningCtrl == 33) {
								ctrlByte = buffer.data[posCmd33++];
							} else if (runningCtrl == 7) {
								ctrlByte = buffer.data[posCmd7++];
							} else if (runningCtrl == 39) {
								ctrlByte = buffer.data[posCmd39++];
							} else if (runningCtrl == 10) {
								ctrlByte = buffer.data[posCmd10++];
							} else if (runningCtrl == 42) {
								ctrlByte = buffer.data[posCmd42++];
							} else if (runningCtrl == 99) {
								ctrlByte = buffer.data[posCmd99++];
							} else if (runningCtrl == 98) {
								ctrlByte = buffer.data[posCmd98++];
							} else if (runningCtrl == 101) {
								ctrlByte = buffer.data[posCmd101++];
							} else if (runningCtrl == 100) {
								ctrlByte = buffer.data[posCmd100++];
							} else if (runningCtrl != 64 && runningCtrl != 65 && runningCtrl != 120 && runningCtrl != 121 && runningCtrl != 123) {
								ctrlByte = buffer.data[posOther++];
							} else {
								ctrlByte = buffer.data[posGroupA++];
							}
						} else {
							ctrlByte = buffer.data[posKind6++];
						}

						// Values are deltas kept per controller number, not per channel.
						int ctrlSum = ctrlByte + controllerValues[runningCtrl];
						controllerValues[runningCtrl] = ctrlSum;
						int ctrlValue = ctrlSum & 0x7f;
						output.writeByte(ctrlValue, 172974418);
						// Bank select replaces that channel's 7 bank bits at the matching
						// position; value 1 on controller 0 sets 16384.
						if (runningCtrl == 0) {
							channelBase[channel] = (channelBase[channel] & ~0x1fc000) + (ctrlValue << 14);
						}

						if (runningCtrl == 32) {
							channelBase[channel] = (channelBase[channel] & ~0x3f80) + (ctrlValue << 7);
						}
					} else if (lastNibble == 3) {
						if (differs != 0) {
							output.writeByte(224 + channel, 819464412);
						}

						// Pitch bend is a 14-bit running sum built from a low byte plus a high
						// byte shifted by 7, written as low then high 7 bits.
						bendAccum = bendAccum + buffer.data[posKind3Low++] + (buffer.data[posKind3High++] << 7);
						output.writeByte(bendAccum & 0x7f, 1495236810);
						output.writeByte(bendAccum >> 7 & 0x7f, 1005677912);
					} else if (lastNibble == 4) {
						if (differs != 0) {
							output.writeByte(208 + channel, 1093392823);
						}

						pressureAccum += buffer.data[posKind4++];
						output.writeByte(pressureAccum & 0x7f, 1011297147);
					} else if (lastNibble == 5) {
						if (differs != 0) {
							output.writeByte(160 + channel, -349090362);
						}

						keyAccum += buffer.data[posDeltaX++];
						modAccum += buffer.data[posKind5++];
						output.writeByte(keyAccum & 0x7f, 1852465663);
						output.writeByte(modAccum & 0x7f, 1509673934);
					} else {
						if (lastNibble != 6) {
							throw new RuntimeException();
						}

						if (differs != 0) {
							output.writeByte(192 + channel, 954241214);
						}

						// Program change stores bank plus program as the channel's instrument key
						// for later note-ons; on channel 9 with no bank select, program 0 gives
						// 128.
						byte program = buffer.data[posKind6++];
						channelLast[channel] = channelBase[channel] + program;
						output.writeByte(program, 1798594743);
					}
				}
			}
		}
	}

}
