package unnamed;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * A health bar definition, from group 33 of the config archive. Format: opcodes ending with 0;
 * 1 u16 (unused); 2 fade-in:u8; 3 fade-out:u8; 4 no fade; 5 duration in client cycles:u16;
 * 6 u8 (unused); 7 front sprite:u16; 8 back sprite:u16 (65535 none); 11 fade delay:u16;
 * 14 width:u8; 15 width padding:u8.
 *
 * Also holds the step that ends a map load.
 */
public class LoadingPhase extends DualHashNode implements RSHealthBarDefinition {
	static Archive configArchive;
	static Archive spriteArchive;
	/** Definitions by id, and the bars' sprites. */
	static LruCache primary = new LruCache(64);
	static LruCache secondary = new LruCache(64);

	/**
	 * These defaults stay for every opcode that the data leaves out.
	 */
	int fadeIn = 255;
	int fadeOut = 255;
	/**
	 * This stays -1 unless opcode 4 sets it to 0 or opcode 11 reads it.
	 */
	int fadeDelay = -1;
	/** How long an update shows, read * -1101954137. */
	int duration = 70 * 1870590999;
	int frontSpriteId = -1;
	int backSpriteId = -1;
	int width = 30;
	int widthPadding;

	LoadingPhase() {
	}

	/** The health bar definition with this id, cached; one with no data keeps the defaults. */
	static LoadingPhase load(int id) {
		LoadingPhase definition = (LoadingPhase) primary.get((long) id);
		if (definition != null) {
			return definition;
		}
		definition = new LoadingPhase();
		// When there is no archive or no file, the defaults are cached under the id, so later
		// loads do not look again.
		byte[] data = configArchive == null ? null : configArchive.getFile(33, id, 0);
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		primary.put(definition, (long) id);
		return definition;
	}

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				// The value is read and dropped so that the buffer stays in step with the next
				// opcode.
				buffer.readUnsignedShort(0);
			} else if (opcode == 2) {
				this.fadeIn = buffer.readUnsignedByte(0);
			} else if (opcode == 3) {
				this.fadeOut = buffer.readUnsignedByte(0);
			} else if (opcode == 4) {
				this.fadeDelay = 0;
			} else if (opcode == 5) {
				this.duration = buffer.readUnsignedShort(0) * 1870590999;
			} else if (opcode == 6) {
				buffer.readUnsignedByte(0);
			} else if (opcode == 7) {
				this.frontSpriteId = spriteId(buffer.readUnsignedShort(0));
			} else if (opcode == 8) {
				this.backSpriteId = spriteId(buffer.readUnsignedShort(0));
			} else if (opcode == 11) {
				this.fadeDelay = buffer.readUnsignedShort(0);
			} else if (opcode == 14) {
				this.width = buffer.readUnsignedByte(0);
			} else if (opcode == 15) {
				this.widthPadding = buffer.readUnsignedByte(0);
			} else {
				// An unknown opcode throws with the opcode as its message; load then fails before
				// it caches anything.
				throw new RuntimeException("" + opcode);
			}
		}
	}

	static int spriteId(int value) {
		// 65535, the largest u16, stands for no sprite.
		return value == 65535 ? -1 : value;
	}

	/**
	 * Ends a map load: the minimap's image is drawn from the new scene, and the frame timer
	 * forgets the time the load took, so the game loop does not try to catch up on it.
	 */
	static void complete(int guard) {
		// The reset comes after the drawing, so the drawing's time is forgotten as well.
		MinimapImage.draw(ActiveWidgetSlot.plane * 988841787);
		ClientHolder.client.frameTimer.reset();
	}
}
