package unnamed;

import java.util.Arrays;

/**
 * Input settings: the table that turns AWT key codes into the game's key codes, and whether the
 * middle mouse button counts on its own on the login screen.
 */
public class ConfigFlags
{
	/**
	 * The game's code for each AWT key code, -1 for keys the game ignores. The game numbers keys
	 * by keyboard rows: F1-F12 1-12 and Escape 13; the digit row from 16 ('1' to '0', '-', '=');
	 * Q-P 32-41 and the brackets 42-43; A-L 48-56 then ';', ''' and '#'; Z-M 64-70 then ',', '.',
	 * '/' and '\'; Tab 80, Shift 81, Ctrl 82, Space 83, Enter 84, Backspace 85, Alt 86, Meta 87;
	 * the arrows 96-99 (left, right, up, down), Insert 100, Delete 101, Home 102, End 103, Page Up
	 * 104 and Page Down 105. MidiManager.initKeyTable remaps the punctuation for the host system;
	 * index 520 (the '#' key) is the highest it writes.
	 */
	static int[] keyCodes = new int[521];

	/** When set, button 4 does not act as button 1 on the login screen. */
	static boolean separateButtons;

	/**
	 * Whether the title screen's sprites are loaded (GameState.active). The login screen records
	 * the first time it sees them loaded, and holds its deadline back to that time. The guard is
	 * not read.
	 */
	static boolean isLoaded(int guard)
	{
		return GameState.active;
	}

	/** Whether dragging with the middle mouse button turns the camera; set by script opcode 3110. */
	static boolean enabled = true;

	/**
	 * Script opcode 3107: runs player option op (1 to 10) on the player called name, if one by
	 * that name is in view, by sending the option with the player's index to the server. Names
	 * compare as Username does (its normalized form). The guard is not read.
	 */
	static void sendPlayerOpByName(int op, String name, byte guard)
	{
		// An op outside 1-10 or a null name sends nothing.
		if (op < 1 || op > 10 || name == null)
		{
			return;
		}
		Username target = new Username(name);
		// The count is stored multiplied.
		int count = PlayerSync.activeCount * -240814297;
		for (int i = 0; i < count; ++i)
		{
			int index = PlayerSync.activeIndices[i];
			Actor player = client.players[index];
			if (player != null && player.username != null && player.username.equals(target))
			{
				OutgoingPacket packet = ValueType.createPacket(PacketType.PLAYER_OP, client.packetWriter.cipher, (byte) 0);
				packet.buffer.writeByte(op, 0);
				// The packet carries the option as a byte, then the player's index as a short.
				packet.buffer.writeShort(index, 0);
				client.packetWriter.send(packet, 0);
				// Only the first match gets a packet.
				return;
			}
		}
	}

	static
	{
		// The fill must come first, so every key not set below stays -1.
		Arrays.fill(keyCodes, -1);
		for (int key = 0; key < 12; ++key)
		{
			// AWT numbers F1 to F12 from 112, so 112 gives 1 and 123 gives 12.
			keyCodes[112 + key] = 1 + key;
		}
		keyCodes[27] = 13;
		for (int digit = 1; digit <= 9; ++digit)
		{
			keyCodes['0' + digit] = 15 + digit;
		}
		// '0' comes after '9' on the row, so '1' to '9' give 16 to 24 and '0' gives 25.
		keyCodes['0'] = 25;
		String[] rows = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
		for (int row = 0; row < rows.length; ++row)
		{
			for (int index = 0; index < rows[row].length(); ++index)
			{
				// Each row starts 16 codes after the last: Q is 32, A is 48 and Z is 64. The
				// characters serve as AWT codes because AWT's letter codes equal uppercase ASCII.
				keyCodes[rows[row].charAt(index)] = 32 + 16 * row + index;
			}
		}
		// The punctuation keys, as the host system numbers them.
		MidiManager.initKeyTable((byte) 0);
		keyCodes[9] = 80;
		keyCodes[16] = 81;
		keyCodes[17] = 82;
		keyCodes[32] = 83;
		keyCodes[10] = 84;
		keyCodes[8] = 85;
		keyCodes[18] = 86;
		// AWT's Meta (157), Insert (155) and Delete (127) codes lie outside the letter and digit
		// ranges set above.
		keyCodes[157] = 87;
		keyCodes[37] = 96;
		keyCodes[39] = 97;
		keyCodes[38] = 98;
		keyCodes[40] = 99;
		keyCodes[155] = 100;
		keyCodes[127] = 101;
		keyCodes[36] = 102;
		keyCodes[35] = 103;
		keyCodes[33] = 104;
		keyCodes[34] = 105;
	}
}
