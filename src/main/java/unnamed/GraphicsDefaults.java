package unnamed;

/**
 * The sprite groups the loading screen fetches from the sprite archive, as the defaults archive
 * names them. Each group id is stored multiplied (see the read multiplier next to each field) and
 * is -1 until decode gives one.
 */
public class GraphicsDefaults {
	/**
	 * The group of the defaults archive that holds these ids, in file 0.
	 */
	static final int GROUP = 3;
	/** Read as value * 1457757201. */
	int decoderSpriteGroup = -2059195633;
	/** Read as value * -1554565485. */
	int executorSpriteGroup = -1082283931;
	/** Read as value * -335893661. */
	int classTableGroup = 143905205;
	/** Read as value * -1547272309. */
	int entriesGroup = 500715485;
	/** Read as value * -1799258585. */
	int spriteSetGroup = -5378455;
	/** Read as value * 173361429. */
	int opsSpritesGroup = 1011827139;
	/** Read as value * 898862615. */
	int registrySpritesGroup = -2087487911;
	/** Read as value * 1005510493. */
	int widgetPoolGroup = 381850379;
	/** Read as value * -1560055347. */
	int widgetsGroup = -555672325;
	/** Read as value * 1184444635. */
	int tasksGroup = 1717613741;
	/** Read as value * 1334760175. */
	int sectionsGroup = -862493711;

	public GraphicsDefaults() {
	}

	/**
	 * Reads (opcode byte, group id unsigned short) pairs until opcode 0. Opcodes 1 to 11 set, in
	 * order: decoderSpriteGroup, executorSpriteGroup, classTableGroup, entriesGroup,
	 * spriteSetGroup, opsSpritesGroup, registrySpritesGroup, widgetPoolGroup, widgetsGroup,
	 * tasksGroup, sectionsGroup. A group id of 65535 means none. A missing file keeps every id at
	 * -1. dummy is not used.
	 */
	public void decode(Archive archive, int dummy) {
		// The ids are in file 0 of group GROUP.
		byte[] data = archive.getFile(GROUP, 0, -1888233667);
		if (data == null) {
			return;
		}
		Buffer buffer = new Buffer(data);
		while (true) {
			int opcode = buffer.readUByte(1923783789);
			if (opcode == 0) {
				return;
			}
			// Read before the switch, so an unknown opcode still takes its two bytes and the next
			// opcode is read from the right place.
			int group = buffer.readUShort((short) 326);
			// 65535 becomes -1, the same unset value the fields start with.
			if (group == 65535) {
				group = -1;
			}
			switch (opcode) {
				case 1:
					// Stored multiplied so reading with 1457757201 gives group back; group -1
					// stores -2059195633, the initial value.
					this.decoderSpriteGroup = group * 2059195633;
					break;
				case 2:
					this.executorSpriteGroup = group * 1082283931;
					break;
				case 3:
					this.classTableGroup = group * -143905205;
					break;
				case 4:
					this.entriesGroup = group * -500715485;
					break;
				case 5:
					this.spriteSetGroup = group * 5378455;
					break;
				case 6:
					this.opsSpritesGroup = group * -1011827139;
					break;
				case 7:
					this.registrySpritesGroup = group * 2087487911;
					break;
				case 8:
					this.widgetPoolGroup = group * -381850379;
					break;
				case 9:
					this.widgetsGroup = group * 555672325;
					break;
				case 10:
					this.tasksGroup = group * -1717613741;
					break;
				case 11:
					this.sectionsGroup = group * 862493711;
					break;
				// Unknown opcodes are skipped; their group id has already been read.
				default:
					break;
			}
		}
	}
}
