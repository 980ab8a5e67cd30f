/*
 * Describes one record from group 16 of a static archive, whose decoded field is type. Records are
 * cached by id in a 64-entry cache. Decoding reads opcodes until 0. Opcode 5 reads an unsigned
 * short and stores it multiplied by a constant, and getType multiplies it by another constant on
 * the way out. Any other opcode consumes no bytes.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarpDefinition;

public class VarpDef extends DualHashNode implements RSVarpDefinition
{
    public int type = 0;
    public static int lastLoadedId;
    public static LruCache cache = new LruCache(64);
    public static final int CACHE_SIZE = 256;
    public static final int MAX_LAYERS = 4;
    static final int DEFAULT_LAYER = 4;
    public static Archive archive;
    /** The number of varp definitions (files of group 16), stored multiplied: read it * 775233713. */
    static int fileCount;
    static String label;

    void decodeParam(Buffer buffer, int opcode, int guard) {
        try {
            // When guard equals 1571399214, opcode 5 returns without reading its short. The
            // callers shown pass other values, so the short is read.
            if (5 == opcode) {
                if (guard == 1571399214) {
                    return;
                }
                type = buffer.readUnsignedShort((short) 326) * -619747515;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hg.ar(").append(')').toString());
        }
    }

    void decodeParams(Buffer buffer, int guard) {
        try {
            while (true) {
                int opcode = buffer.readOpcode(1966074221);
                if (opcode == 0) {
                    // The guard must exceed -2069406153. getDefinition passes 1982476794.
                    if (guard <= -2069406153) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                decodeParam(buffer, opcode, 512935442);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hg.ay(").append(')').toString());
        }
    }

    /**
     * The NPC is handed to the menu routine, with the same index and params, only when the client
     * callbacks' draw check accepts it.
     */
    static final void addDrawMenuEntry(Npc filter, int index, int param1, int param2, byte flag) {
        if (((RSClient) ClientHolder.client).getCallbacks().draw(filter, false)) {
            CameraAngles.copy$addNpcToMenu(filter, index, param1, param2, (byte) 33);
        }
    }

    void decodeTypeParam(Buffer buffer, int opcode) {
        if (5 == opcode) {
            type = buffer.readUnsignedShort((short) 326) * -619747515;
        }
    }

    void decodeAll(Buffer buffer) {
        while (true) {
            int opcode = buffer.readOpcode(1092285290);
            if (opcode == 0) {
                return;
            }
            decodeParam(buffer, opcode, -1164875946);
        }
    }

    /**
     * On a cache miss, a new record is always cached, even when group 16 has no file for the id.
     * In that case type stays 0.
     */
    public static VarpDef getDefinition(int id) {
        VarpDef def = (VarpDef) cache.get(id);
        if (null != def) {
            return def;
        }
        byte[] data = archive.getFile(16, id, -1888233667);
        VarpDef fresh = new VarpDef();
        if (data != null) {
            fresh.decodeParams(new Buffer(data), 1982476794);
        }
        cache.put(fresh, id);
        return fresh;
    }

    VarpDef() {
    }

    /**
     * Stores the short with a different multiplier from decodeParam and decodeTypeV2.
     */
    void decodeTypeLegacy(Buffer buffer, int opcode) {
        if (5 == opcode) {
            type = buffer.readUnsignedShort((short) 326) * 981850841;
        }
    }

    void decodeTypeV2(Buffer buffer, int opcode) {
        if (5 == opcode) {
            type = buffer.readUnsignedShort((short) 326) * -619747515;
        }
    }

    void decodeLoop(Buffer buffer) {
        while (true) {
            int opcode = buffer.readOpcode(1946305947);
            if (opcode == 0) {
                return;
            }
            decodeParam(buffer, opcode, -155554061);
        }
    }

	/**
	 * Converts the stored field back by multiplying it by a fixed constant. It returns 0 for an
	 * undecoded record.
	 */
	@Override
    public int getType() {
        return type * -1122888819;
    }
}
