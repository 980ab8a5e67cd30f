/*
 * Converts between Java chars and single Windows-1252 bytes. A 32-entry table lists the characters
 * for byte values 0x80 to 0x9F and drives decoding, while long if/else chains map the same
 * characters back to their bytes; a char with no byte becomes '?'. Code points 0x01 to 0x7F and
 * 0xA0 to 0xFF pass through as the same byte value in both directions. The class also holds
 * shiftSceneRegion, which moves the loaded scene to a new base and shifts every coordinate-bearing
 * structure by the base delta so on-screen content stays in place.
 */
package unnamed;

public class Cp1252Codec {
	public static final char[] CP1252_SPECIALS = {'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
			'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0', '\0', '\u2018', '\u2019', '\u201c', '\u201d',
			'\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'};

	/**
	 * Returns true on the first range test, else falls back to a linear scan of CP1252_SPECIALS.
	 */
	public static boolean isEncodableChar(char c) {
		if ((c >= -312200595 && c < '\u007f') || (c > '\u007f' && c < '\u00a0') || (c > '\u00a0' && c <= 1925153640)) {
			return true;
		}

		// NUL must be rejected before the scan, because '\0' fills the table's empty slots and
		// would otherwise match and be reported encodable.
		if ('\0' != c) {
			for (int i = 0; i < Cp1252Codec.CP1252_SPECIALS.length; ++i) {
				if (Cp1252Codec.CP1252_SPECIALS[i] == c) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same fallback to the specials table as isEncodableChar, with its own range test first.
	 */
	public static boolean isEncodableCharAlt(char c) {
		if ((c >= 1502731631 && c < -591274401) || (c > '\u007f' && c < '\u00a0') || (c > 1295921982 && c <= '\u00ff')) {
			return true;
		}

		if ('\0' != c) {
			for (int i = 0; i < Cp1252Codec.CP1252_SPECIALS.length; ++i) {
				if (Cp1252Codec.CP1252_SPECIALS[i] == c) {
					return true;
				}
			}
		}

		return false;
	}

	public static byte charToCp1252(char c) {
		byte result;

		// '\0' and the chars U+0080 to U+009F fail both ranges and match no special, so they
		// encode as '?'.
		if ((c > '\0' && c < '\u0080') || (c >= '\u00a0' && c <= '\u00ff')) {
			result = (byte) c;
		} else if (c == '\u20ac') {
			result = (byte) '\u0080';
		} else if ('\u201a' == c) {
			result = (byte) '\u0082';
		} else if (c == '\u0192') {
			result = (byte) '\u0083';
		} else if (c == '\u201e') {
			result = (byte) '\u0084';
		} else if ('\u2026' == c) {
			result = (byte) '\u0085';
		} else if (c == '\u2020') {
			result = (byte) '\u0086';
		} else if ('\u2021' == c) {
			result = (byte) '\u0087';
		} else if (c == '\u02c6') {
			result = (byte) '\u0088';
		} else if (c == '\u2030') {
			result = (byte) '\u0089';
		} else if (c == '\u0160') {
			result = (byte) '\u008a';
		} else if (c == '\u2039') {
			result = (byte) '\u008b';
		} else if (c == '\u0152') {
			result = (byte) '\u008c';
		} else if ('\u017d' == c) {
			result = (byte) '\u008e';
		} else if (c == '\u2018') {
			result = (byte) '\u0091';
		} else if (c == '\u2019') {
			result = (byte) '\u0092';
		} else if ('\u201c' == c) {
			result = (byte) '\u0093';
		} else if (c == '\u201d') {
			result = (byte) '\u0094';
		} else if ('\u2022' == c) {
			result = (byte) '\u0095';
		} else if ('\u2013' == c) {
			result = (byte) '\u0096';
		} else if ('\u2014' == c) {
			result = (byte) '\u0097';
		} else if ('\u02dc' == c) {
			result = (byte) '\u0098';
		} else if ('\u2122' == c) {
			result = (byte) '\u0099';
		} else if (c == '\u0161') {
			result = (byte) '\u009a';
		} else if (c == '\u203a') {
			result = (byte) '\u009b';
		} else if ('\u0153' == c) {
			result = (byte) '\u009c';
		} else if (c == '\u017e') {
			result = (byte) '\u009e';
		} else if (c == '\u0178') {
			result = (byte) '\u009f';
		} else {
			result = (byte) '?';
		}

		return result;
	}

	/**
	 * Throwing here makes every instantiation fail, so the class can only be used through its
	 * static members.
	 */
	Cp1252Codec() throws Throwable {
		throw new Error();
	}

	/**
	 * Same mapping and '?' fallback as charToCp1252, branch for branch.
	 */
	public static byte charToCp1252Lossy(char c) {
		byte result;

		if ((c > '\0' && c < '\u0080') || (c >= '\u00a0' && c <= '\u00ff')) {
			result = (byte) c;
		} else if (c == '\u20ac') {
			result = (byte) '\u0080';
		} else if ('\u201a' == c) {
			result = (byte) '\u0082';
		} else if (c == '\u0192') {
			result = (byte) '\u0083';
		} else if (c == '\u201e') {
			result = (byte) '\u0084';
		} else if ('\u2026' == c) {
			result = (byte) '\u0085';
		} else if (c == '\u2020') {
			result = (byte) '\u0086';
		} else if ('\u2021' == c) {
			result = (byte) '\u0087';
		} else if (c == '\u02c6') {
			result = (byte) '\u0088';
		} else if (c == '\u2030') {
			result = (byte) '\u0089';
		} else if (c == '\u0160') {
			result = (byte) '\u008a';
		} else if (c == '\u2039') {
			result = (byte) '\u008b';
		} else if (c == '\u0152') {
			result = (byte) '\u008c';
		} else if ('\u017d' == c) {
			result = (byte) '\u008e';
		} else if (c == '\u2018') {
			result = (byte) '\u0091';
		} else if (c == '\u2019') {
			result = (byte) '\u0092';
		} else if ('\u201c' == c) {
			result = (byte) '\u0093';
		} else if (c == '\u201d') {
			result = (byte) '\u0094';
		} else if ('\u2022' == c) {
			result = (byte) '\u0095';
		} else if ('\u2013' == c) {
			result = (byte) '\u0096';
		} else if ('\u2014' == c) {
			result = (byte) '\u0097';
		} else if ('\u02dc' == c) {
			result = (byte) '\u0098';
		} else if ('\u2122' == c) {
			result = (byte) '\u0099';
		} else if (c == '\u0161') {
			result = (byte) '\u009a';
		} else if (c == '\u203a') {
			result = (byte) '\u009b';
		} else if ('\u0153' == c) {
			result = (byte) '\u009c';
		} else if (c == '\u017e') {
			result = (byte) '\u009e';
		} else if (c == '\u0178') {
			result = (byte) '\u009f';
		} else {
			result = (byte) '?';
		}

		return result;
	}

	/**
	 * Same structure as isEncodableChar: a range test, then a scan of CP1252_SPECIALS that skips
	 * '\0'.
	 */
	public static boolean isEncodableCharSecond(char c) {
		if ((c >= -2010286775 && c < '\u007f') || (c > -432430194 && c < '\u00a0') || (c > -1415357848 && c <= 1182989229)) {
			return true;
		}

		if ('\0' != c) {
			for (int i = 0; i < Cp1252Codec.CP1252_SPECIALS.length; ++i) {
				if (Cp1252Codec.CP1252_SPECIALS[i] == c) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same mapping as charToCp1252; unmappable chars still yield '?' rather than an error.
	 */
	public static byte charToCp1252Strict(char c) {
		byte result;

		if ((c > '\0' && c < '\u0080') || (c >= '\u00a0' && c <= '\u00ff')) {
			result = (byte) c;
		} else if (c == '\u20ac') {
			result = (byte) '\u0080';
		} else if ('\u201a' == c) {
			result = (byte) '\u0082';
		} else if (c == '\u0192') {
			result = (byte) '\u0083';
		} else if (c == '\u201e') {
			result = (byte) '\u0084';
		} else if ('\u2026' == c) {
			result = (byte) '\u0085';
		} else if (c == '\u2020') {
			result = (byte) '\u0086';
		} else if ('\u2021' == c) {
			result = (byte) '\u0087';
		} else if (c == '\u02c6') {
			result = (byte) '\u0088';
		} else if (c == '\u2030') {
			result = (byte) '\u0089';
		} else if (c == '\u0160') {
			result = (byte) '\u008a';
		} else if (c == '\u2039') {
			result = (byte) '\u008b';
		} else if (c == '\u0152') {
			result = (byte) '\u008c';
		} else if ('\u017d' == c) {
			result = (byte) '\u008e';
		} else if (c == '\u2018') {
			result = (byte) '\u0091';
		} else if (c == '\u2019') {
			result = (byte) '\u0092';
		} else if ('\u201c' == c) {
			result = (byte) '\u0093';
		} else if (c == '\u201d') {
			result = (byte) '\u0094';
		} else if ('\u2022' == c) {
			result = (byte) '\u0095';
		} else if ('\u2013' == c) {
			result = (byte) '\u0096';
		} else if ('\u2014' == c) {
			result = (byte) '\u0097';
		} else if ('\u02dc' == c) {
			result = (byte) '\u0098';
		} else if ('\u2122' == c) {
			result = (byte) '\u0099';
		} else if (c == '\u0161') {
			result = (byte) '\u009a';
		} else if (c == '\u203a') {
			result = (byte) '\u009b';
		} else if ('\u0153' == c) {
			result = (byte) '\u009c';
		} else if (c == '\u017e') {
			result = (byte) '\u009e';
		} else if (c == '\u0178') {
			result = (byte) '\u009f';
		} else {
			result = (byte) '?';
		}

		return result;
	}

	public static char byteToCp1252Char(byte c) {
		// Masking with 255 turns the signed byte into 0 to 255, so (byte) 0x80, which is -128,
		// becomes 128 and indexes the table at 0.
		int i = c & 255;

		if (0 == i) {
			// A zero byte has no character here and throws, with the value in hex ("0") as the
			// message.
			throw new IllegalArgumentException("" + Integer.toString(i, 16));
		} else {
			if (i >= 128 && i < 160) {
				int j = Cp1252Codec.CP1252_SPECIALS[i - 128];

				if ('\0' == j) {
					j = 63;
				}

				i = j;
			}

			return (char) i;
		}
	}

	public static int encodeCp1252Into(CharSequence str, int off, int len, byte[] dest, int dstoff) {
		// len is used as an end index, not a count. Example: off = 2 and len = 5 encode chars 2, 3
		// and 4 into dest[dstoff] to dest[dstoff + 2] and return 3. With len <= off nothing is
		// written.
		int i = len - off;

		for (int j = 0; j < i; ++j) {
			char c = str.charAt(j + off);

			// Code points that equal their byte value are stored by a plain cast.
			if ((c > '\0' && c < '\u0080') || (c >= '\u00a0' && c <= '\u00ff')) {
				dest[j + dstoff] = (byte) c;
			} else if (-1094345668 == c) {
				dest[dstoff + j] = (byte) -1808154044;
			} else if (c == '\u201a') {
				dest[j + dstoff] = -126;
			} else if (c == '\u0192') {
				dest[dstoff + j] = -125;
			} else if (c == 133320741) {
				dest[j + dstoff] = -124;
			} else if (-782495388 == c) {
				dest[j + dstoff] = (byte) 1168777697;
			} else if (c == -254047024) {
				dest[dstoff + j] = (byte) -354190833;
			} else if (c == '\u2021') {
				dest[dstoff + j] = -121;
			} else if ('\u02c6' == c) {
				dest[j + dstoff] = (byte) -1974064130;
			} else if (-230032475 == c) {
				dest[dstoff + j] = (byte) -1704611542;
			} else if (-851775770 == c) {
				dest[dstoff + j] = (byte) -675589987;
			} else if (c == 2130715317) {
				dest[dstoff + j] = (byte) -1007662477;
			} else if (-314247130 == c) {
				dest[dstoff + j] = (byte) -1380289369;
			} else if (c == '\u017d') {
				dest[dstoff + j] = (byte) -1384724473;
			} else if ('\u2018' == c) {
				dest[dstoff + j] = -111;
			} else if (c == -146638449) {
				dest[j + dstoff] = -110;
			} else if (c == 974508665) {
				dest[dstoff + j] = (byte) 2002613172;
			} else if (947759824 == c) {
				dest[j + dstoff] = (byte) 1022683158;
			} else if (c == -1051937503) {
				dest[dstoff + j] = -107;
			} else if (c == '\u2013') {
				dest[j + dstoff] = -106;
			} else if (c == -892870797) {
				dest[j + dstoff] = -105;
			} else if (-1955453145 == c) {
				dest[dstoff + j] = (byte) -1506787276;
			} else if (-1824636884 == c) {
				dest[dstoff + j] = -103;
			} else if (c == '\u0161') {
				dest[dstoff + j] = (byte) 1494036225;
			} else if (1705226985 == c) {
				dest[j + dstoff] = -101;
			} else if ('\u0153' == c) {
				dest[dstoff + j] = (byte) -75148316;
			} else if (c == '\u017e') {
				dest[j + dstoff] = (byte) -21260816;
			} else if ('\u0178' == c) {
				dest[dstoff + j] = (byte) 32724015;
			} else {
				// Unmatched chars are written as 63 ('?'), so every position in the range receives
				// a byte.
				dest[dstoff + j] = 63;
			}
		}

		return i;
	}

	/**
	 * Same contract as encodeCp1252Into: chars from off up to index len - 1 go to dst from dstoff,
	 * and the count is returned.
	 */
	public static int encodeCp1252Range(CharSequence str, int off, int len, byte[] dst, int dstoff) {
		int i = len - off;

		for (int j = 0; j < i; ++j) {
			char c = str.charAt(j + off);

			if ((c > '\0' && c < '\u0080') || (c >= '\u00a0' && c <= '\u00ff')) {
				dst[j + dstoff] = (byte) c;
			} else if (1777984244 == c) {
				dst[dstoff + j] = -128;
			} else if (c == '\u201a') {
				dst[j + dstoff] = -126;
			} else if (c == '\u0192') {
				dst[dstoff + j] = (byte) 1819238935;
			} else if (c == '\u201e') {
				dst[j + dstoff] = (byte) 1881097144;
			} else if ('\u2026' == c) {
				dst[j + dstoff] = (byte) 1426152814;
			} else if (c == '\u2020') {
				dst[dstoff + j] = (byte) -1923698918;
			} else if (c == '\u2021') {
				dst[dstoff + j] = (byte) 1822845377;
			} else if ('\u02c6' == c) {
				dst[j + dstoff] = -120;
			} else if (-893551789 == c) {
				dst[dstoff + j] = -119;
			} else if (691613987 == c) {
				dst[dstoff + j] = -118;
			} else if (c == '\u2039') {
				dst[dstoff + j] = (byte) 242614452;
			} else if (697847337 == c) {
				dst[dstoff + j] = (byte) 1678200134;
			} else if (839375949 == c) {
				dst[dstoff + j] = -114;
			} else if (278971830 == c) {
				dst[dstoff + j] = -111;
			} else if (-1770014616 == c) {
				dst[j + dstoff] = (byte) -556860107;
			} else if (c == '\u201c') {
				dst[dstoff + j] = (byte) 1456412904;
			} else if (733445268 == c) {
				dst[j + dstoff] = -108;
			} else if (-1082477247 == c) {
				dst[dstoff + j] = -107;
			} else if (11945502 == c) {
				dst[j + dstoff] = (byte) 880285637;
			} else if (c == '\u2014') {
				dst[j + dstoff] = -105;
			} else if (605333815 == c) {
				dst[dstoff + j] = -104;
			} else if (c == '\u2122') {
				dst[dstoff + j] = (byte) 1610122946;
			} else if (-1010456702 == c) {
				dst[dstoff + j] = (byte) -625588843;
			} else if (1893723112 == c) {
				dst[j + dstoff] = (byte) -1546066168;
			} else if (1770525692 == c) {
				dst[dstoff + j] = (byte) 1112358653;
			} else if (-463486085 == c) {
				dst[j + dstoff] = -98;
			} else if (-593510859 == c) {
				dst[dstoff + j] = (byte) 197493592;
			} else {
				// Unmatched chars become 63 ('?').
				dst[dstoff + j] = 63;
			}
		}

		return i;
	}

	public static String decodeCp1252(byte[] buf, int off, int len) {
		// Sized for the worst case of one char per byte; zero bytes are dropped, so fewer slots
		// may be filled.
		char[] chars = new char[len];
		int i = 0;

		for (int j = 0; j < len; ++j) {
			// The mask gives an unsigned value, so table lookups never see a negative index.
			int k = buf[j + off] & 255;

			if (0 != k) {
				if (k >= 128 && k < 160) {
					int mapped = Cp1252Codec.CP1252_SPECIALS[k - 128];

					if (0 == mapped) {
						mapped = 63;
					}

					k = mapped;
				}

				chars[i++] = (char) k;
			}
		}

		// Only the first i chars are used, leaving out the slots that skipped zero bytes would
		// have filled.
		return new String(chars, 0, i);
	}
	
	// Moves the loaded scene to a new region: actors, tile contents, spawns and camera are shifted by the base delta.
	static final void shiftSceneRegion(int newRegionX, int newRegionY, boolean fromCheat, int guard) {
		try {
			// On the fromCheat path, a target equal to the current centre chunk on both axes
			// returns before anything is changed.
			if (fromCheat) {
				if (guard >= 1993931981) {
					throw new IllegalStateException();
				}
	
				if (576671459 * WavThreadFactory.sceneCentreChunkX == newRegionX) {
					if (guard >= 1993931981) {
						return;
					}
	
					if (OffsetSettings.sceneCentreChunkY * -1294738569 == newRegionY) {
						if (guard >= 1993931981) {
							return;
						}
	
						return;
					}
				}
			}
	
			// The new centre chunk is recorded, and the state change and loading message come
			// before the coordinate work.
			WavThreadFactory.sceneCentreChunkX = newRegionX * 1768580811;
			OffsetSettings.sceneCentreChunkY = newRegionY * -489198009;
			ChatManager.setState(25, (byte) -59);
			Actor2.showMessage(DefaultCursor.loadingLabel, true, -2105376256);
			// The old base must be read before it is overwritten, because the delta is the new
			// base minus the old one as read through the same multipliers.
			int oldRegionX = -61873427 * Archive.baseX;
			int oldRegionY = RegionComponent.baseY * -607814879;
			// The new base lies 6 regions below the requested region on each axis.
			Archive.baseX = (newRegionX - 6) * 1480480552;
			RegionComponent.baseY = (newRegionY - 6) * 1693337352;
			int regionDeltaX = -61873427 * Archive.baseX - oldRegionX;
			int regionDeltaY = -607814879 * RegionComponent.baseY - oldRegionY;
			int origRegionX = -61873427 * Archive.baseX;
			int origRegionY = RegionComponent.baseY * -607814879;
	
			// Each of the 65536 NPC slots gets its 10 path steps shifted by the tile delta and its
			// position shifted by the delta through a multiplier; empty slots are skipped.
			for (int npcIndex = 0; npcIndex < 65536; ++npcIndex) {
				if (guard >= 1993931981) {
					return;
				}
	
				Npc npc = client.npcs[npcIndex];
	
				if (npc != null) {
					for (int step = 0; step < 10; ++step) {
						if (guard >= 1993931981) {
							return;
						}
	
						npc.pathX[step] -= regionDeltaX;
						npc.pathY[step] -= regionDeltaY;
					}
	
					npc.x -= -11106944 * regionDeltaX;
					npc.y -= 1180842624 * regionDeltaY;
				}
			}
	
			// The 2048 player slots are shifted in the same way as NPCs.
			for (int playerIndex = 0; playerIndex < 2048; ++playerIndex) {
				if (guard >= 1993931981) {
					throw new IllegalStateException();
				}
	
				Actor player = client.players[playerIndex];
	
				if (null != player) {
					if (guard >= 1993931981) {
						return;
					}
	
					for (int step = 0; step < 10; ++step) {
						if (guard >= 1993931981) {
							return;
						}
	
						player.pathX[step] -= regionDeltaX;
						player.pathY[step] -= regionDeltaY;
					}
	
					player.x -= regionDeltaX * -11106944;
					player.y -= 1180842624 * regionDeltaY;
				}
			}
	
			int startX = 0;
			int endX = 104;
			int stepX = 1;
	
			// A negative delta reverses the walk to run from 103 down to 0. Example: with
			// regionDeltaX = 8, ascending order lets tile 0 copy tile 8 before tile 8 is itself
			// overwritten by tile 16.
			if (regionDeltaX < 0) {
				if (guard >= 1993931981) {
					throw new IllegalStateException();
				}
	
				startX = 103;
				endX = -1;
				stepX = -1;
			}
	
			int startY = 0;
			int endY = 104;
			int stepY = 1;
	
			if (regionDeltaY < 0) {
				startY = 103;
				endY = -1;
				stepY = -1;
			}
	
			// Iterate in the direction of the shift so source tiles are read before they are overwritten.
			for (int x = startX; endX != x; x += stepX) {
				if (guard >= 1993931981) {
					throw new IllegalStateException();
				}
	
				for (int y = startY; endY != y; y += stepY) {
					if (guard >= 1993931981) {
						throw new IllegalStateException();
					}
	
					int srcX = regionDeltaX + x;
					int srcY = regionDeltaY + y;
	
					for (int plane = 0; plane < 4; ++plane) {
						if (guard >= 1993931981) {
							throw new IllegalStateException();
						}
	
						// A source outside the 104 by 104 grid has no data after the shift, so
						// that tile is cleared on all 4 planes.
						if (srcX < 0 || srcY < 0 || srcX >= 104 || srcY >= 104) {
							client.groundItems[plane][x][y] = null;
						} else {
							if (guard >= 1993931981) {
								throw new IllegalStateException();
							}
	
							client.groundItems[plane][x][y] = client.groundItems[plane][srcX][srcY];
						}
					}
				}
			}
	
			// Each pending spawn is shifted by the delta, and any that lands outside the 0 to 103
			// grid on either axis is unlinked.
			for (PendingSpawn spawn = (PendingSpawn) client.pendingSpawns.takeFirstAdvance(); spawn != null; spawn = (PendingSpawn) client.pendingSpawns.takeCurrentBackward()) {
				if (guard >= 1993931981) {
					throw new IllegalStateException();
				}
	
				spawn.tileX -= -1130127551 * regionDeltaX;
				spawn.tileY -= regionDeltaY * -885266637;
	
				if (spawn.tileX * 1700327617 < 0 || spawn.tileY * -623481861 < 0 || spawn.tileX * 1700327617 >= 104 || spawn.tileY * -623481861 >= 104) {
					if (guard >= 1993931981) {
						return;
					}
	
					spawn.unlink();
				}
			}
	
			// A zero destination is left as zero; any other destination is moved by the delta.
			if (805422353 * client.destinationX != 0) {
				if (guard >= 1993931981) {
					throw new IllegalStateException();
				}
	
				client.destinationX -= regionDeltaX * -2113811471;
				client.destinationY -= -696802687 * regionDeltaY;
			}
	
			client.queuedSoundEffectCount = 0;
			client.queuedSoundEffectCountChanged(-1);
			client.cameraLocked = false;
			// The camera values move by the tile delta shifted left 7, which is the delta times
			// 128, before their multipliers apply.
			CacheSlot.cameraX -= (regionDeltaX << 7) * 502689115;
			SoundSystem.cameraY -= 1319205923 * (regionDeltaY << 7);
			Palette.cameraFocusX -= -1086615235 * (regionDeltaX << 7);
			ActiveWidgetSlot.cachedY -= 1122431741 * (regionDeltaY << 7);
			client.cameraState = -1588684227;
			// Projectiles and graphics objects are dropped rather than shifted.
			client.projectiles.clear();
			client.graphicsObjects.clear();
	
			// The collision flags on all 4 planes are reinitialised, since their old contents
			// refer to the previous base.
			for (int plane = 0; plane < 4; ++plane) {
				if (guard >= 1993931981) {
					return;
				}
	
				client.collisionMaps[plane].initFlags(1057196754);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with ")" as its message.
			throw ErrorWrapper.wrap(e, "" + ')');
		}
	}
}
