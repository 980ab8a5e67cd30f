/*
 * Describes one record from group 5 of a static archive, whose single decoded field is value. The
 * record is loaded by id and kept in a 64-entry static cache, so repeated loads of one id return
 * the same object. Each decoding loop reads opcodes until it meets 0 and passes the others to
 * decodeParam. Only opcode 2 reads data: an unsigned short stored multiplied by a constant. Any
 * other opcode consumes no bytes.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class InvDef extends DualHashNode implements RSInvDefinition
{
    public int value = 0;
    public static Archive archive;
    static LruCache cache = new LruCache(64);
    static byte[][][] mapData;
    static final int LEVEL_COUNT = 9;
    static final int FLAG = 1;
    public static final int MAX_FLAG = 1073741824;

    InvDef() {
    }

    /**
     * The guard must exceed -1446438165, or the final opcode 0 throws. Both loaders pass values
     * above it.
     */
    void decodeParams(Buffer buffer, int guard) {
        try {
            while (true) {
                int opcode = buffer.readOpcode(1659240370);
                if (opcode == 0) {
                    if (guard <= -1446438165) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                decodeParam(buffer, opcode, (byte) -96);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hh.ay(").append(')').toString());
        }
    }

    void decodeParam(Buffer buffer, int opcode, byte flag) {
        try {
            if (2 == opcode) {
                // The flag must be negative. Every caller shown passes a negative byte.
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                value = buffer.readUnsignedShort((short) 326) * -784817115;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hh.ar(").append(')').toString());
        }
    }

    void decodeTypeParam(Buffer buffer, int opcode) {
        if (2 == opcode) {
            value = buffer.readUnsignedShort((short) 326) * -784817115;
        }
    }

    /**
     * On a cache miss, a record is cached even when the archive has no file for the id. That
     * record stays undecoded with value 0, so later loads return it without retrying the archive.
     */
    public static InvDef load(int id) {
        InvDef def = (InvDef) cache.get(id);
        if (def != null) {
            return def;
        }
        byte[] data = archive.getFile(5, id, -1888233667);
        InvDef fresh = new InvDef();
        if (data != null) {
            fresh.decodeParams(new Buffer(data), -667871754);
        }
        cache.put(fresh, id);
        return fresh;
    }

    void decodeAll(Buffer buffer) {
        while (true) {
            int opcode = buffer.readOpcode(12582942);
            if (opcode == 0) {
                return;
            }
            decodeParam(buffer, opcode, (byte) -66);
        }
    }

    void decodeLoop(Buffer buffer) {
        while (true) {
            int opcode = buffer.readOpcode(1187124656);
            if (opcode == 0) {
                return;
            }
            decodeParam(buffer, opcode, (byte) -123);
        }
    }

    void decodeLoopAlt(Buffer buffer) {
        while (true) {
            int opcode = buffer.readOpcode(1862732919);
            if (opcode == 0) {
                return;
            }
            decodeParam(buffer, opcode, (byte) -15);
        }
    }

    void decodeTypeV2(Buffer buffer, int opcode) {
        if (2 == opcode) {
            value = buffer.readUnsignedShort((short) 326) * -784817115;
        }
    }

    void decodeTypeV3(Buffer buffer, int opcode) {
        if (2 == opcode) {
            value = buffer.readUnsignedShort((short) 326) * -784817115;
        }
    }

    /**
     * Behaves the same as load, apart from the guard value it passes.
     */
    public static InvDef loadDefinition(int id) {
        InvDef def = (InvDef) cache.get(id);
        if (def != null) {
            return def;
        }
        byte[] data = archive.getFile(5, id, -1888233667);
        InvDef fresh = new InvDef();
        if (data != null) {
            fresh.decodeParams(new Buffer(data), 1226379964);
        }
        cache.put(fresh, id);
        return fresh;
    }

    /**
     * Clears the two SpotAnimDefinition caches, not this class's own cache.
     */
    public static void flushCaches(byte flag) {
        try {
            SpotAnimDefinition.cache.clear();
            SpotAnimDefinition.modelCache.clear();
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hh.aj(").append(')').toString());
        }
    }
}
