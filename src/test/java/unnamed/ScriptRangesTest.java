package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.data.Configs;

/** The stand-in server's scripts run through the client's interpreter: the opcode ranges, a filtered input, a bad opcode. */
public class ScriptRangesTest {

	/** Runs a script with the component as the event's source, as the client's event queue does. */
	static void run(int scriptId, Widget2 source) {
		ScriptEventImpl event = new ScriptEventImpl();
		event.arguments = new Object[]{scriptId};
		event.sourceWidget = source;
		// The assertions follow at once, so the event runs inside this call.
		WorldOrderComparator.scheduleEvent(event, 0);
	}

	static Widget2 openTestInterface(int component) throws Exception {
		InterfaceTest.loadCache();
		// The components only exist once the server has opened the test interface in the root
		// slot.
		InterfaceTest.serverSends(ServerPacket.IF_OPEN_SUB, server -> server.openInterface(InterfaceTest.ROOT_SLOT, Configs.TEST_INTERFACE, 0));
		return WidgetLoader.widgets[Configs.TEST_INTERFACE][component];
	}

	@Test
	public void aScriptCallsAnOpcodeOfEachRange() throws Exception {
		// An IF3 component (laid out from its position), named "status" here.
		Widget2 status = openTestInterface(Configs.CHANGE_BUTTON);
		// This is the live varp array the script writes to, read after the run.
		int[] varps = VarpManager.varpBits;
		run(Configs.SCRIPT_RANGES, status);

		assertEquals(20, status.x * -485946073);                      // 1000 set, 1500 read back
		assertEquals(20, varps[Configs.RESULT_VARP]);
		assertEquals(40, status.y * -1816792705);
		assertEquals(Configs.RANGES_COLOUR, status.color * -1026146983); // 1101
		assertEquals(7, varps[Configs.RESULT_VARP + 1]);                // 1200, 1700
		assertEquals(180, varps[Configs.RESULT_VARP + 2]);              // 2502
		assertEquals(client.cycle * 1238765663, varps[Configs.RESULT_VARP + 3]); // 3300
		assertEquals(42, varps[Configs.RESULT_VARP + 4]);               // 4000
		assertEquals(client.clientValue * 1265363081, varps[Configs.RESULT_VARP + 5]); // 5000
		assertEquals(256, varps[Configs.RESULT_VARP + 6]);              // 5504, 5505
		assertEquals(512, client.cameraYawTarget * -1601768337);
		assertEquals("Value 42", status.text);                          // 4100, 1112
		assertEquals(0, varps[Configs.RESULT_VARP + 7]);                // 1100 (clamped to the content), 1600
		assertEquals(0, varps[Configs.RESULT_VARP + 8]);                // 2600 (x scroll by id)
		assertEquals(0, varps[Configs.RESULT_VARP + 9]);                // 3500
		assertEquals(ScriptMath.getMode(-873357491), varps[Configs.RESULT_VARP + 10]); // 5306
		assertEquals(-1, varps[Configs.RESULT_VARP + 21]);              // 4105, case folded
		assertEquals(-1, varps[Configs.RESULT_VARP + 22]);              // 4105, accent folded
	}

	/** Not covered here: 6500 (fetches the world list over the network) and 6600
	 * (needs the world map loaded; 6604 and 6606 run from its interface's load script). */
	@Test
	public void aScriptCallsMoreRanges() throws Exception {
		Widget2 status = openTestInterface(Configs.CHANGE_BUTTON);
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		Archive config = DefinitionLoadTest.archive(cache, 2);
		ConfigLoader.init(config, 0);                   // named values (6754)
		ScriptStack.init(config, null, true, null, 0);  // items (4200)
		DbTableDef.setProvider(config);                 // DB tables and rows (7502)
		DbRowType.tableCache = config;
		status.listenerArgs = new Object[]{Configs.SCRIPT_SET_VARP, 3};  // as queued by 1927
		SettingsCodec.cache.setVolume(127, (byte) 0);  // sound effects audible (3200)
		// The count is restored after the check, so this sound does not stay queued for other
		// tests.
		int sounds = client.soundEffectCount;
		int[] varps = VarpManager.varpBits;
		run(Configs.SCRIPT_MORE_RANGES, status);

		assertEquals("Use", status.actions[0]);                            // 1300
		assertEquals(Configs.SCRIPT_SET_VARP, status.onClickListener[0]);  // 1400
		assertEquals(9, status.onClickListener[1]);
		assertEquals(0, varps[Configs.RESULT_VARP + 11]);                  // 1800
		assertEquals(-1, varps[Configs.RESULT_VARP + 12]);                 // 2700
		assertEquals(0, varps[Configs.RESULT_VARP + 13]);                  // 2800
		assertEquals(1, varps[Configs.RESULT_VARP + 15] - varps[Configs.RESULT_VARP + 14]); // 3100
		assertEquals(128, client.clipWidth);                               // 6200
		assertEquals(512, client.clipHeight);
		assertEquals(client.stateFlag ? 1 : 0, varps[Configs.RESULT_VARP + 16]); // 7108
		assertEquals("default Bread", status.text);                       // 6754, 4200
		assertEquals(42, varps[Configs.RESULT_VARP + 18]);                 // 7502
		// Opcode 1927 queues its event instead of running it, so the event is taken from the end
		// of the queue.
		ScriptEventImpl queued = (ScriptEventImpl) client.scriptEventQueue.takeLastUnlink(); // 1927
		assertEquals(status.listenerArgs, queued.arguments);
		int sound = sounds * -620552217;                                   // 3200
		assertEquals(sound + 1, client.soundEffectCount * -620552217);
		assertEquals(5, client.soundEffectIds[sound]);
		assertEquals(2, client.soundLoops[sound]);
		client.soundEffectCount = sounds;
		assertEquals(CertificateAuth.ownClanSettings != null ? 1 : 0, varps[Configs.RESULT_VARP + 17]); // 3800
		assertEquals(FriendSystem.instance.friendsList.count(0), varps[Configs.RESULT_VARP + 19]); // 3600
		assertEquals(SocialPackets.history == null ? 0 : SocialPackets.history.offers.size(), varps[Configs.RESULT_VARP + 20]); // 3900
	}

	@Test
	public void theDigitInputRefusesOtherCharacters() throws Exception {
		Widget2 digits = openTestInterface(Configs.DIGIT_INPUT);
		TextEditor editor = digits.getTextEditor(0);
		// Its click runs SCRIPT_DIGITS: digits only, focused.
		InterfaceTest.click(100 + 110 + 5, 100 + 100 + 5);
		assertTrue(editor.isFocused());
		// Only 1, 2 and 3 pass the filter; the letters and the space are refused.
		for (char ch : "a1b2 3".toCharArray()) {
			client.textInputFocus.matchCharWithFlag(ch, 932068520);
		}
		assertEquals("123", editor.getBuffer(0).getPlainText());
	}

	@Test
	public void anUnknownOpcodeStopsTheScript() throws Exception {
		Widget2 status = openTestInterface(Configs.STATUS_TEXT);
		int ints = ScriptStack.intStackSize;
		// The interpreter logs "Game crash: script 22 op 3400 at 2" and ends the script there:
		// the set before the opcode holds, the one after it never runs, the stack is as before.
		run(Configs.SCRIPT_BAD_OPCODE, status);
		// The set before the unknown opcode wrote 1.
		assertEquals(1, VarpManager.varpBits[Configs.RESULT_VARP]);
		assertEquals(ints, ScriptStack.intStackSize);
	}

	@Test
	public void opcodesThatPushAValueCountAsHandled() throws Exception {
		Widget2 status = openTestInterface(Configs.STATUS_TEXT);
		// Opcode 1617 reads the active component, so it is swapped in here and restored below.
		Widget2 active = ActiveWidgetSlot.widget;
		ActiveWidgetSlot.widget = status;
		int ints = ScriptStack.intStackSize;
		// 1617 pushes the tile x (0 without a tile state) and answers 1; 2 would make the
		// interpreter stop the script as an unknown opcode.
		assertEquals(1, ValueHandler.handleScriptOpcode(1617, null, true, (byte) 0));
		assertEquals(0, ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1]);
		// Resetting the size pops the pushed value, so later checks start at the same depth.
		ScriptStack.intStackSize = ints;
		ActiveWidgetSlot.widget = active;
		// 2617 pops the component, pushes its text style's x (0: it has none) and answers 1.
		ScriptStack.intStack[ints * -1226471323] = (Configs.TEST_INTERFACE << 16) + Configs.STATUS_TEXT;
		ScriptStack.intStackSize -= 2113017491;
		assertEquals(1, WidgetLayerRenderer.executeScriptOpcode(2617, null, false, 2017715384));
		assertEquals(0, ScriptStack.intStack[ScriptStack.intStackSize * -1226471323 - 1]);
		ScriptStack.intStackSize = ints;
	}

	@Test
	public void theCountDialogSendsTheWholeCount() throws Exception {
		client.packetWriter = new ServerConnection();
		client.packetWriter.cipher = new IsaacCipher(new int[] {1, 2, 3, 4});
		// Opcode 3104 pops the typed count and sends it as an int: 300 does not fit a byte.
		ScriptStack.stringStack[ScriptStack.stringStackSize * 1385664005] = "300";
		ScriptStack.stringStackSize -= 829223219;
		assertEquals(1, ValueHandler.handleScriptOpcode(3104, null, true, (byte) 0));
		OutgoingPacket packet = (OutgoingPacket) client.packetWriter.packets.takeFirstUnlink();
		assertEquals(PacketType.PACKET_INT_A, packet.type);
		// This skips the opcode byte; the offset is stored multiplied.
		packet.buffer.offset = 1 * 646629181;
		assertEquals(300, packet.buffer.readInt(0));
	}
}
