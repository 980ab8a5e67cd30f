/*
 * Orders SocketConnector objects by their stored session id, builds right-click menu entries for a
 * widget, and logs crashes. compare, compareAscending and compareDescending all cast both
 * arguments to SocketConnector and return compareNodes; compareByKey and compareByValue compute
 * the same difference directly. addWidgetMenuEntries reads the widget's action type, IF3 flag and
 * option flags, and adds entries in a fixed order through AsyncSaveTask, CacheDirectory and
 * AsyncLoader.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRunException;

public class NodeComparator implements Comparator {

	/**
	 * Arguments that are not SocketConnector throw ClassCastException, which the catch rethrows
	 * through ErrorWrapper.wrap with a method tag.
	 */
	@Override
	public int compare(Object argOne, Object argTwo) {
		try {
			return compareNodes((SocketConnector) argOne, (SocketConnector) argTwo, -1564510989);
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mh.compare(" + ')');
		}
	}

	/**
	 * A null error is ignored. An RSRunException is replaced by its parent before logging, so the
	 * log shows the wrapped cause, and the tag is passed with it to the client logger.
	 */
	public static void logGameCrash(String tag, Throwable error, byte codec) {
		if (error != null) {
			Throwable t = error;
			if (error instanceof RSRunException) {
				t = ((RSRunException) error).getParent();
			}

			((RSClient) ClientHolder.client).getLogger().error("Game crash: {}", tag, t);
		}
	}

	/**
	 * codec must equal -1456057901. On a mismatch a check throws IllegalStateException or returns,
	 * leaving only the entries added before it. Action types 1 to 6 each add at most one entry,
	 * with opcodes 24, 25, 26, 28, 29 and 30 in that order. Type 2 needs no spell selected and a
	 * non-blank name from getNonBlankName, and type 6 needs no pending target.
	 */
	static final void addWidgetMenuEntries(Widget2 widget, int codec) {
		try {
			if (1 == widget.actionType * 1915483963) {
				if (codec != -1456057901) {
					throw new IllegalStateException();
				}
				AsyncSaveTask.insertMenuEntry(widget.actionText, "", 24, 0, 0, widget.id * -232044627, 1993931981 * widget.itemId, 1018331432);
			}
			if (2 == widget.actionType * 1915483963) {
				if (codec != -1456057901) {
					throw new IllegalStateException();
				}
				if (!client.spellSelected) {
					String menuOption = HostTlsClient.getNonBlankName(widget, 169549382);
					if (null != menuOption) {
						if (codec != -1456057901) {
							return;
						}
						// The target shown is the widget's target text placed behind the color tag
						// built for 65280.
						AsyncSaveTask.insertMenuEntry(menuOption, MusicPatchPcmStream.formatColorTag(65280, -1528184305) + widget.targetText, 25, 0, -1, widget.id * -232044627, 1993931981 * widget.itemId, 1018331432);
					}
				}
			}
			if (widget.actionType * 1915483963 == 3) {
				CacheDirectory.addMenuEntry(ChatPrefixes.defaultOption, "", 26, 0, 0, widget.id * -232044627, (byte) 18);
			}
			if (widget.actionType * 1915483963 == 4) {
				if (codec != -1456057901) {
					throw new IllegalStateException();
				}
				CacheDirectory.addMenuEntry(widget.actionText, "", 28, 0, 0, widget.id * -232044627, (byte) -25);
			}
			if (5 == widget.actionType * 1915483963) {
				if (codec != -1456057901) {
					throw new IllegalStateException();
				}
				CacheDirectory.addMenuEntry(widget.actionText, "", 29, 0, 0, widget.id * -232044627, (byte) -24);
			}
			if (6 == widget.actionType * 1915483963) {
				if (codec != -1456057901) {
					return;
				}
				if (client.pendingTarget == null) {
					if (codec != -1456057901) {
						throw new IllegalStateException();
					}
					CacheDirectory.addMenuEntry(widget.actionText, "", 30, 0, -1, widget.id * -232044627, (byte) 113);
				}
			}
			// IF3 widgets get a second set of entries on top of any entry already added for the
			// action type.
			if (widget.isIf3) {
				if (codec != -1456057901) {
					throw new IllegalStateException();
				}
				// With a spell selected, the only possible entry is the spell-on-widget entry with
				// opcode 58. It is added when the widget's flags pass isBit21Set and bit 32 of the
				// scaled spellTargetFlags is set.
				if (client.spellSelected) {
					if (codec != -1456057901) {
						throw new IllegalStateException();
					}
					if (ScriptCommandHandler.isBit21Set(FlagReader.getFlags(widget, (byte) -31), 1583950964)) {
						if (codec != -1456057901) {
							throw new IllegalStateException();
						}
						if (32 == (334530779 * PcmPlayer.spellTargetFlags & 32)) {
							if (codec != -1456057901) {
								throw new IllegalStateException();
							}
							AsyncSaveTask.insertMenuEntry(client.selectedSpellActionName, client.selectedSpellName + " " + LocalPlayer.separator + " " + widget.name, 58, 0, widget.childIndex * 1116520775, widget.id * -232044627, 1993931981 * widget.itemId, 1018331432);
						}
					}
				} else {
					String menuOption;
					// Slots 9 down to 5 come from getOptionText and use opcode 1007 with i + 1 as
					// the argument, so slot 9 passes 10.
					for (int i = 9; i >= 5; --i) {
						if (codec != -1456057901) {
							throw new IllegalStateException();
						}
						menuOption = ActionSlot.getOptionText(widget, i, -1905887286);
						if (null != menuOption) {
							if (codec != -1456057901) {
								return;
							}
							AsyncSaveTask.insertMenuEntry(menuOption, widget.name, 1007, i + 1, widget.childIndex * 1116520775, widget.id * -232044627, 1993931981 * widget.itemId, 1018331432);
						}
					}
					menuOption = HostTlsClient.getNonBlankName(widget, 169549382);
					if (menuOption != null) {
						AsyncSaveTask.insertMenuEntry(menuOption, widget.name, 25, 0, widget.childIndex * 1116520775, widget.id * -232044627, 1993931981 * widget.itemId, 1018331432);
					}
					// Slots 4 down to 0 are added with opcode 57 and the widget's menu tag. Each
					// slot needs actions to have more than i entries and a non-blank entry at i;
					// for example, with three actions, slots 4 and 3 add nothing.
					for (int i = 4; i >= 0; --i) {
						boolean hasOption;
						String alternativeOption;
						String option;
						findOption: {
							// Bit i+1 of the flags enables slot i. A clear bit still allows the
							// slot when the op listener (options) is set.
							hasOption = (0 != (FlagReader.getFlags(widget, (byte) -32) >> i + 1 & 1));
							if (hasOption == false) {
								if (codec != -1456057901) {
									throw new IllegalStateException();
								}
								if (null == widget.options) {
									if (codec != -1456057901) {
										return;
									}
									// With the flag bit clear and no op listener, the slot is
									// skipped without looking at actions.
									alternativeOption = null;
									break findOption;
								}
							}
							if (null != widget.actions) {
								if (codec != -1456057901) {
									throw new IllegalStateException();
								}
								if (widget.actions.length > i) {
									if (codec != -1456057901) {
										throw new IllegalStateException();
									}
									if (null != widget.actions[i]) {
										if (codec != -1456057901) {
											throw new IllegalStateException();
										}
										if (widget.actions[i].trim().length() != 0) {
											alternativeOption = widget.actions[i];
										} else {
											if (codec != -1456057901) {
												throw new IllegalStateException();
											}
											alternativeOption = null;
										}
									} else {
										alternativeOption = null;
									}
								} else {
									alternativeOption = null;
								}
							} else {
								alternativeOption = null;
							}
						}

						option = alternativeOption;
						if (option != null) {
							if (codec != -1456057901) {
								throw new IllegalStateException();
							}
							AsyncLoader.queueMenuEntry(option, widget.name, 57, 1 + i, widget.childIndex * 1116520775, widget.id * -232044627, 1993931981 * widget.itemId, widget.menuTag, -670080014);
						}
					}
					// Bit 0 of the flags adds the extra option, with opcode 30, as the last entry.
					boolean hasOption = (0 != (FlagReader.getFlags(widget, (byte) -76) & 1));
					if (hasOption) {
						if (codec != -1456057901) {
							return;
						}
						CacheDirectory.addMenuEntry(ChatPrefixes.extraOption, "", 30, 0, widget.childIndex * 1116520775, widget.id * -232044627, (byte) 35);
					}
				}
			}
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mh.mn(" + ')');
		}
	}

	/**
	 * Subtracts the two scaled session ids, so a negative result puts argOne first and equal ids
	 * give 0; codec is not read.
	 */
	int compareNodes(SocketConnector argOne, SocketConnector argTwo, int codec) {
		try {
			return argOne.sessionId * -492175089 - -492175089 * argTwo.sessionId;
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mh.aw(" + ')');
		}
	}

	public int compareAscending(Object argOne, Object argTwo) {
		return compareNodes((SocketConnector) argOne, (SocketConnector) argTwo, 178919231);
	}

	public int compareDescending(Object argOne, Object argTwo) {
		return compareNodes((SocketConnector) argOne, (SocketConnector) argTwo, 1258212851);
	}

	/**
	 * Uses identity equality from Object, and the catch only rewraps runtime exceptions.
	 * isSameObject and isSameInstance return the same result.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException exc) {
			throw ErrorWrapper.wrap(exc, "mh.equals(" + ')');
		}
	}

	public boolean isSameObject(Object other) {
		return super.equals(other);
	}

	int compareByKey(SocketConnector argOne, SocketConnector argTwo) {
		return argOne.sessionId * -492175089 - -492175089 * argTwo.sessionId;
	}

	int compareByValue(SocketConnector argOne, SocketConnector argTwo) {
		return argOne.sessionId * -492175089 - -492175089 * argTwo.sessionId;
	}

	NodeComparator() {
		super();
	}

	public boolean isSameInstance(Object other) {
		return super.equals(other);
	}

}
