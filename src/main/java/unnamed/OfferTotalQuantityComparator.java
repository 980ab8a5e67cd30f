/*
 * Orders Grand Exchange events by offer quantity, and also holds static routines for login
 * response codes, a sign helper and the exchange view choice. The Comparator entry points cast
 * both arguments to GrandExchangeEvent and hand them to compareTotalQuantity, which returns -1, 0
 * or 1 from each offer's quantity scaled by one shared multiplier. handleDialogCode maps a
 * response code to a dialog, a login index change or a chat state change; codes that don't return
 * early then set chat state 10 and may fall back to login index 9. Methods with a try block
 * rethrow any RuntimeException through ErrorWrapper.wrap, tagged with a short label.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

/**
 * Implements the raw Comparator, so compare takes Objects and casts them; passing anything but a
 * GrandExchangeEvent raises ClassCastException, which compare rethrows through ErrorWrapper.
 */
final class OfferTotalQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {

	public static int canvasWidth;

	@Override
	public int compare(Object first, Object second) {
		try {
			// The guard passed here is not the value that makes compareTotalQuantity throw, so
			// valid events always get a normal -1, 0 or 1.
			return compareTotalQuantity((GrandExchangeEvent) first, (GrandExchangeEvent) second, -1467178768);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.compare(").append(')').toString());
		}
	}

	/**
	 * Unlike compare, nothing is caught here, so a bad cast or a null offer surfaces as the raw
	 * exception.
	 */
	public int compareOfferQuantities(Object first, Object second) {
		return compareTotalQuantity((GrandExchangeEvent) first, (GrandExchangeEvent) second, -223567677);
	}

	/**
	 * Both quantities are multiplied by the same odd constant before comparing; because an odd int
	 * multiplier maps distinct ints to distinct ints, the equal branch is taken exactly when the
	 * raw quantities are equal.
	 */
	int compareTotalQuantity(GrandExchangeEvent first, GrandExchangeEvent second, int guard) {
		try {
			int result = 0;
			if (631048929 * first.offer.quantity < 631048929 * second.offer.quantity) {
				// Only the guard value -1383065811 throws, and only on the less-than and equal
				// paths; the greater path still returns 1 for that guard. With quantities 5 and 5
				// and any other guard the result is 0.
				if (guard == -1383065811) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (631048929 * first.offer.quantity == 631048929 * second.offer.quantity) {
				if (guard == -1383065811) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.aw(").append(')').toString());
		}
	}

	/**
	 * Gives the same -1, 0 or 1 as compareTotalQuantity but as one nested conditional, with no
	 * guard checks and no wrapping.
	 */
	int compareTotalQuantityBranch(GrandExchangeEvent first, GrandExchangeEvent second) {
		return 631048929 * first.offer.quantity < 631048929 * second.offer.quantity ? -1 : (631048929 * first.offer.quantity == 631048929 * second.offer.quantity ? 0 : 1);
	}

	/**
	 * Defers to Object.equals, which is identity, so two distinct events with equal quantities
	 * compare as 0 yet are not equal.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.equals(").append(')').toString());
		}
	}

	/**
	 * Same identity test as equals, without the ErrorWrapper wrapping.
	 */
	public boolean equalsSuper(Object other) {
		return super.equals(other);
	}

	/**
	 * Same as compareOfferQuantities, with another guard that never triggers the throw.
	 */
	public int compareOfferQuantitiesAlt(Object first, Object second) {
		return compareTotalQuantity((GrandExchangeEvent) first, (GrandExchangeEvent) second, -293751437);
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	/**
	 * Returns the sign of value: sign(9, g) is 1, sign(0, g) is 0 and sign(-7, g) is -1;
	 * Integer.MIN_VALUE also gives -1 since no arithmetic is done. The guard -537927666 throws
	 * only on the negative path.
	 */
	public static int sign(int value, int guard) {
		try {
			int result;
			if (value > 0) {
				result = 1;
			} else if (value < 0) {
				if (guard == -537927666) {
					throw new IllegalStateException();
				}
				result = -1;
			} else {
				result = 0;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.au(").append(')').toString());
		}
	}

	// Shows the login dialog that belongs to a login response code.
	static void handleDialogCode(int responseCode, int guard) {
		try {
			// Saved before any branch runs, so that after dispatch it can be compared with the
			// login index after dispatch.
			int savedIndex = 2054440631 * GameState.loginIndex;
			// The labeled block lets code 6 jump to the shared tail with break handled; branches
			// that return skip the tail, so they neither set chat state 10 nor run the index
			// check.
			handled: {
				if (-3 == responseCode) {
					// For -3, a wrong guard returns silently instead of throwing; codes 8, 17, 24,
					// 25 and 55 do the same.
					if (guard != -2107301035) {
						return;
					}
					Actor2.showDialog(ChatPrefixes.RESPONSE_MINUS3_LINE1, ChatPrefixes.RESPONSE_MINUS3_LINE2, ChatPrefixes.RESPONSE_MINUS3_LINE3, (short) -18821);
				} else if (-2 == responseCode) {
					if (guard != -2107301035) {
						throw new IllegalStateException();
					}
					Actor2.showDialog(ChatPrefixes.RESPONSE_MINUS2_LINE1, ChatPrefixes.RESPONSE_MINUS2_LINE2, ChatPrefixes.RESPONSE_MINUS2_LINE3, (short) -17973);
				} else if (responseCode == -1) {
					if (guard != -2107301035) {
						throw new IllegalStateException();
					}
					Actor2.showDialog(ChatPrefixes.RESPONSE_MINUS1_LINE1, ChatPrefixes.RESPONSE_MINUS1_LINE2, ChatPrefixes.RESPONSE_MINUS1_LINE3, (short) -26585);
				} else if (responseCode == 3) {
					if (guard != -2107301035) {
						throw new IllegalStateException();
					}
					// Code 3 shows no dialog; it moves the login screen to index 3 and writes
					// footerLinkType.
					ClientScriptState.setLoginIndex(3, -2079868844);
					GameState.footerLinkType = 1116647553;
				} else if (responseCode == 4) {
					if (guard != -2107301035) {
						throw new IllegalStateException();
					}
					// Codes 4, 18 and 32 all go to login index 14 and differ only in the
					// messageType they store.
					ClientScriptState.setLoginIndex(14, -2079868844);
					GameState.messageType = 0;
				} else if (5 == responseCode) {
					GameState.footerLinkType = -2061672190;
					Actor2.showDialog(ChatPrefixes.RESPONSE_5_LINE1, ChatPrefixes.RESPONSE_5_LINE2, ChatPrefixes.RESPONSE_5_LINE3, (short) -14594);
				} else if (responseCode == 68) {
					if (guard != -2107301035) {
						throw new IllegalStateException();
					}
					// The first 68 sets pendingFlag, resets game state and returns before the
					// tail; a later 68 while the flag is still set shows the same lines as code 6.
					if (!((client.pendingFlag))) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						client.pendingFlag = true;
						WidgetParentImpl.resetGameState(-1174763763);
						return;
					}
					Actor2.showDialog(ChatPrefixes.RESPONSE_6_LINE1, ChatPrefixes.RESPONSE_6_LINE2, ChatPrefixes.RESPONSE_6_LINE3, (short) -13190);
				} else {
					// Code 6 gets its own dialog only while secondaryFlag is false. When it is
					// true, 6 matches nothing below and, being unequal to 61, ends in the default
					// dialog.
					if (!(((client.secondaryFlag)))) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						if (responseCode == 6) {
							if (guard != -2107301035) {
								throw new IllegalStateException();
							}
							Actor2.showDialog(ChatPrefixes.RESPONSE_6_LINE1, ChatPrefixes.RESPONSE_6_LINE2, ChatPrefixes.RESPONSE_6_LINE3, (short) -26415);
							break handled;
						}
					}
					if (7 == responseCode) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_7_LINE1, ChatPrefixes.RESPONSE_7_LINE2, ChatPrefixes.RESPONSE_7_LINE3, (short) -30690);
					} else if (responseCode == 8) {
						if (guard != -2107301035) {
							return;
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_8_LINE1, ChatPrefixes.RESPONSE_8_LINE2, ChatPrefixes.RESPONSE_8_LINE3, (short) -27173);
					} else if (9 == responseCode) {
						Actor2.showDialog(ChatPrefixes.RESPONSE_9_LINE1, ChatPrefixes.RESPONSE_9_LINE2, ChatPrefixes.RESPONSE_9_LINE3, (short) -9328);
					} else if (10 == responseCode) {
						Actor2.showDialog(ChatPrefixes.RESPONSE_10_LINE1, ChatPrefixes.RESPONSE_10_LINE2, ChatPrefixes.RESPONSE_10_LINE3, (short) -19497);
					} else if (responseCode == 11) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_11_LINE1, ChatPrefixes.RESPONSE_11_LINE2, ChatPrefixes.RESPONSE_11_LINE3, (short) -7852);
					} else if (responseCode == 12) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_12_LINE1, ChatPrefixes.RESPONSE_12_LINE2, ChatPrefixes.RESPONSE_12_LINE3, (short) -14317);
					} else if (13 == responseCode) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_13_LINE1, ChatPrefixes.RESPONSE_13_LINE2, ChatPrefixes.RESPONSE_13_LINE3, (short) -30551);
					} else if (responseCode == 14) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_14_LINE1, ChatPrefixes.RESPONSE_14_LINE2, ChatPrefixes.RESPONSE_14_LINE3, (short) -6587);
					} else if (16 == responseCode) {
						Actor2.showDialog(ChatPrefixes.RESPONSE_16_LINE1, ChatPrefixes.RESPONSE_16_LINE2, ChatPrefixes.RESPONSE_16_LINE3, (short) -7664);
						// Code 16 shows its dialog and then moves to login index 33.
						ClientScriptState.setLoginIndex(33, -2079868844);
					} else if (17 == responseCode) {
						if (guard != -2107301035) {
							return;
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_17_LINE1, ChatPrefixes.RESPONSE_17_LINE2, ChatPrefixes.RESPONSE_17_LINE3, (short) -5449);
					} else if (responseCode == 18) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						ClientScriptState.setLoginIndex(14, -2079868844);
						GameState.messageType = 1358501757;
					} else if (responseCode == 19) {
						Actor2.showDialog(ChatPrefixes.RESPONSE_19_LINE1, ChatPrefixes.RESPONSE_19_LINE2, ChatPrefixes.RESPONSE_19_LINE3, (short) -17518);
					} else if (responseCode == 20) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_20_LINE1, ChatPrefixes.RESPONSE_20_LINE2, ChatPrefixes.RESPONSE_20_LINE3, (short) -25406);
					} else if (22 == responseCode) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_22_LINE1, ChatPrefixes.RESPONSE_22_LINE2, ChatPrefixes.RESPONSE_22_LINE3, (short) -25826);
					} else if (23 == responseCode) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_23_LINE1, ChatPrefixes.RESPONSE_23_LINE2, ChatPrefixes.RESPONSE_23_LINE3, (short) -31976);
					} else if (24 == responseCode) {
						if (guard != -2107301035) {
							return;
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_24_LINE1, ChatPrefixes.RESPONSE_24_LINE2, ChatPrefixes.RESPONSE_24_LINE3, (short) -13326);
					} else if (responseCode == 25) {
						if (guard != -2107301035) {
							return;
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_25_LINE1, ChatPrefixes.RESPONSE_25_LINE2, ChatPrefixes.RESPONSE_25_LINE3, (short) -12799);
					} else if (responseCode == 26) {
						Actor2.showDialog(ChatPrefixes.RESPONSE_26_LINE1, ChatPrefixes.RESPONSE_26_LINE2, ChatPrefixes.RESPONSE_26_LINE3, (short) -1535);
					} else if (responseCode == 27) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_27_LINE1, ChatPrefixes.RESPONSE_27_LINE2, ChatPrefixes.RESPONSE_27_LINE3, (short) -24444);
					} else if (responseCode == 31) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_31_LINE1, ChatPrefixes.RESPONSE_31_LINE2, ChatPrefixes.RESPONSE_31_LINE3, (short) -32710);
					} else if (32 == responseCode) {
						ClientScriptState.setLoginIndex(14, -2079868844);
						GameState.messageType = -1577963782;
					} else if (37 == responseCode) {
						Actor2.showDialog(ChatPrefixes.RESPONSE_37_LINE1, ChatPrefixes.RESPONSE_37_LINE2, ChatPrefixes.RESPONSE_37_LINE3, (short) -6699);
					} else if (38 == responseCode) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_38_LINE1, ChatPrefixes.RESPONSE_38_LINE2, ChatPrefixes.RESPONSE_38_LINE3, (short) 4162);
					} else if (55 == responseCode) {
						if (guard != -2107301035) {
							return;
						}
						// Code 55 moves to login index 8 without a dialog.
						ClientScriptState.setLoginIndex(8, -2079868844);
					} else if (responseCode == 56) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_56_LINE1, ChatPrefixes.RESPONSE_56_LINE2, ChatPrefixes.RESPONSE_56_LINE3, (short) -5037);
						// Codes 56 and 57 set chat state 11 and return, so the tail's chat state
						// 10 never overwrites it.
						ChatManager.setState(11, (byte) -55);
						return;
					} else if (57 == responseCode) {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog(ChatPrefixes.RESPONSE_57_LINE1, ChatPrefixes.RESPONSE_57_LINE2, ChatPrefixes.RESPONSE_57_LINE3, (short) -224);
						ChatManager.setState(11, (byte) -85);
						return;
					} else if (61 != responseCode) {
						if (62 == responseCode) {
							// Codes 62, 63, 65 and 67 each set chat state 10 and login index 9,
							// show a dialog and return; 67 reuses the lines of 65.
							ChatManager.setState(10, (byte) -101);
							ClientScriptState.setLoginIndex(9, -2079868844);
							Actor2.showDialog(ChatPrefixes.RESPONSE_62_LINE1, ChatPrefixes.RESPONSE_62_LINE2, ChatPrefixes.RESPONSE_62_LINE3, (short) 5527);
							return;
						} else if (63 == responseCode) {
							if (guard != -2107301035) {
								throw new IllegalStateException();
							}
							ChatManager.setState(10, (byte) -33);
							ClientScriptState.setLoginIndex(9, -2079868844);
							Actor2.showDialog(ChatPrefixes.RESPONSE_63_LINE1, ChatPrefixes.RESPONSE_63_LINE2, ChatPrefixes.RESPONSE_63_LINE3, (short) -14063);
							return;
						} else if (responseCode == 65) {
							ChatManager.setState(10, (byte) -57);
							ClientScriptState.setLoginIndex(9, -2079868844);
							Actor2.showDialog(ChatPrefixes.RESPONSE_65_LINE1, ChatPrefixes.RESPONSE_65_LINE2, ChatPrefixes.RESPONSE_65_LINE3, (short) -16282);
							return;
						} else if (responseCode == 67) {
							if (guard != -2107301035) {
								throw new IllegalStateException();
							}
							ChatManager.setState(10, (byte) -57);
							ClientScriptState.setLoginIndex(9, -2079868844);
							Actor2.showDialog(ChatPrefixes.RESPONSE_65_LINE1, ChatPrefixes.RESPONSE_65_LINE2, ChatPrefixes.RESPONSE_65_LINE3, (short) -16282);
							return;
						} else if (responseCode == 71) {
							if (guard != -2107301035) {
								throw new IllegalStateException();
							}
							// Codes 71, 73 and 72 don't return, so the tail sets chat state 10
							// again and runs the index check.
							ChatManager.setState(10, (byte) -113);
							ClientScriptState.setLoginIndex(7, -2079868844);
							Actor2.showDialog("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Northwind Helpdesk.", (short) -19864);
						} else if (73 == responseCode) {
							ChatManager.setState(10, (byte) -79);
							ClientScriptState.setLoginIndex(6, -2079868844);
							Actor2.showDialog(ChatPrefixes.RESPONSE_73_LINE1, ChatPrefixes.RESPONSE_73_LINE2, ChatPrefixes.RESPONSE_73_LINE3, (short) -16557);
						} else if (72 == responseCode) {
							if (guard != -2107301035) {
								throw new IllegalStateException();
							}
							ChatManager.setState(10, (byte) -120);
							ClientScriptState.setLoginIndex(32, -2079868844);
						} else {
							// Any unlisted code, such as 15 or 100, lands here with the default
							// three lines.
							Actor2.showDialog(ChatPrefixes.RESPONSE_DEFAULT_LINE1, ChatPrefixes.RESPONSE_DEFAULT_LINE2, ChatPrefixes.RESPONSE_DEFAULT_LINE3, (short) -14500);
						}
					} else {
						if (guard != -2107301035) {
							throw new IllegalStateException();
						}
						Actor2.showDialog("", "Please enter your date of birth (DD/MM/YYYY)", "", (short) -3185);
						ClientScriptState.setLoginIndex(7, -2079868844);
					}
				}
			}
			// Runs for every code that reached the end of the labeled block, including those that
			// broke out of it.
			ChatManager.setState(10, (byte) -105);
			boolean changed;
			// Both sides use the same odd multiplier, so this inequality holds exactly when the
			// raw login index changed.
			if (savedIndex != 2054440631 * GameState.loginIndex) {
				if (guard != -2107301035) {
					throw new IllegalStateException();
				}
				changed = true;
			} else {
				changed = false;
			}
			boolean indexChanged = changed;
			// The key fallback applies only when dispatch left the index as it was: dialog-only
			// codes such as 9, or code 3 when the index was already 3. Code 9 with the key down
			// therefore ends at login index 9.
			if (!(indexChanged)) {
				if (guard != -2107301035) {
					throw new IllegalStateException();
				}
				// isDown is asked about one fixed key; any other key state leaves the index
				// untouched.
				if (client.keyboardState.isDown(288139159)) {
					if (guard != -2107301035) {
						throw new IllegalStateException();
					}
					ClientScriptState.setLoginIndex(9, -2079868844);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.hl(").append(')').toString());
		}
	}

	/**
	 * When enabled, guard must be 8 or it throws, and preferFirstView picks VIEW_A over VIEW_B;
	 * otherwise the cached setting for settingsKey picks VIEW_C when set and VIEW_D when not.
	 */
	static final void setGeViewState(boolean enabled, byte guard) {
		try {
			if (enabled) {
				if (guard != 8) {
					throw new IllegalStateException();
				}
				client.geViewState = GameState.preferFirstView ? GeViewType.VIEW_A : GeViewType.VIEW_B;
			} else {
				client.geViewState = SettingsCodec.cache.isEnabled(GameState.settingsKey, 1920162688) ? GeViewType.VIEW_C : GeViewType.VIEW_D;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ne.hq(").append(')').toString());
		}
	}
}
