/*
 * Fetches files for registered Archive owners over a SocketStream, using 4-byte request messages
 * and block-framed replies. Each request is a ByteReader node keyed by (archive << 16) + file, and
 * it moves between four holders whose counters are kept in step: priorityCache holds urgent
 * requests not yet sent, urgentQueue holds urgent ones already sent, pendingQueue with
 * pendingLookup holds passive ones not yet sent, and passiveQueue holds passive ones already sent.
 * The pump methods are called repeatedly; each call writes queued requests, reads headers and
 * 512-byte blocks (XOR-decoding them when xorKey is nonzero), checks the CRC32 and hands finished
 * data to the owning Archive. Replacing the connection moves sent requests back to the unsent
 * holders so they are asked for again. Archive 255, file 255 is the index: once it arrives it is
 * kept in indexBuffer and each registered listener is given its entry from it.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSNewArchiveStuff;

/**
 * One instance holds all request state, so every method here reads and writes the same queues,
 * counters and connection fields; none of the methods is synchronized.
 */
public class ResourceProvider implements RSNewArchiveStuff {
    /**
     * Reply data for key (255 << 16) + 255, set by a pump when that reply completes; while it is
     * null, registering a listener queues a request for it instead of reading an entry.
     */
    Buffer indexBuffer;
    /**
     * Grows by the time elapsed between pump calls and is zeroed whenever bytes arrive or a
     * connection is installed; once it exceeds 30000 as read, the pump treats the stream as dead.
     */
    int idleCycles = 0;
    /**
     * Urgent requests that have not yet been written to the socket; the pumps drain it through
     * restartIteration into urgentQueue.
     */
    NodeHashTable2 priorityCache = new NodeHashTable2(4096);
    /**
     * Count of passive requests already sent and waiting for a reply, kept in step with
     * passiveQueue.
     */
    int passiveCount;
    /**
     * Changed each time an IOException drops the connection and reset to 0 after a file passes its
     * CRC check.
     */
    public int failCount;
    /**
     * Eight-byte scratch buffer that holds a partly received reply header, or the one-byte block
     * marker, across pump calls; its offset records how many of those bytes have arrived.
     */
    Buffer headerBuffer;
    /**
     * Urgent requests already sent; an incoming header is looked up here first.
     */
    NodeHashTable2 urgentQueue;
    /**
     * Count of urgentQueue entries.
     */
    int urgentCount;
    /**
     * Passive requests not yet sent, in send order; the pumps take from the head, and
     * pendingLookup indexes the same nodes by key so duplicates can be found.
     */
    DualNodeDeque pendingQueue;
    NodeHashTable2 pendingLookup;
    /**
     * Count of pendingQueue entries.
     */
    int pendingCount;
    /**
     * Passive requests already sent; an incoming header falls back to this table when urgentQueue
     * has no match.
     */
    NodeHashTable2 passiveQueue;
    /**
     * One slot per archive number 0 to 255, filled only while indexBuffer is still null; when the
     * index reply completes, each non-null slot is given its entry.
     */
    Archive[] listeners;
    /**
     * True when activeRequest was found in urgentQueue; decides which counter drops when the reply
     * finishes and is passed on to deliverData.
     */
    boolean urgentRequest;
    /**
     * Request whose reply is being read; null between replies, which makes the next read an 8-byte
     * header.
     */
    ByteReader activeRequest;
    /**
     * Null means no stream; every IOException path and a CRC mismatch set it to null.
     */
    SocketStream connection;
    /**
     * Count of priorityCache entries, that is, urgent requests waiting to be written.
     */
    int totalQueued;
    /**
     * Bytes read in the current 512-byte block; zero means a one-byte marker must be read before
     * more data.
     */
    int blockProgress;
    /**
     * Reused for every file: reset, then fed the received bytes before the comparison with the
     * expected CRC.
     */
    CRC32 crc;
    /**
     * With highestIndex, bounds kept by the registration methods so every optional archive index
     * lies above every non-optional one.
     */
    int lowestIndex;
    /**
     * Holds the reply being assembled: compression byte and length first, then received data, then
     * request.size bytes the stream never fills.
     */
    Buffer activeBuffer;
    int highestIndex;
    /**
     * Zero means received bytes are used as they come; any other value is XORed into every
     * received byte and is sent to the server when a connection is installed.
     */
    byte xorKey;
    /**
     * Changed when a file fails its CRC check and reset to 0 when one passes.
     */
    public int errorCount;
    /**
     * Timestamp of the previous pump call, from which the next call measures elapsed time.
     */
    long lastTime;
    static final int blockSize = 128;

    /**
     * Adds the unsent and sent urgent counters when includeUrgent is set and the unsent and sent
     * passive counters when includePassive is set; with both false it returns 0.
     */
    public int pendingTotal(boolean includeUrgent, boolean includePassive) {
        int total = 0;
        if (includeUrgent) {
            total += totalQueued * -1733862673 + urgentCount * -1885285113;
        }
        if (includePassive) {
            total += pendingCount * 181708664 + passiveCount * -1580470631;
        }
        return total;
    }

    /**
     * Looks up a passive request that has not been sent yet; when none exists it does nothing,
     * otherwise it puts the request at the head of pendingQueue, which the pumps drain from the
     * head, so it goes out before the others. Example: index 3, file 7 gives key (3 << 16) + 7 =
     * 196615.
     */
    void removeRequest(int index, int fileId) {
        ByteReader request = (ByteReader) pendingLookup.lookup((index << 16) + fileId);
        if (null == request) {
            return;
        }
        pendingQueue.addFirst(request);
    }

    /**
     * Writes a 4-byte message: token 2 when ping is true and 3 otherwise, then three zero bytes.
     * With no connection it returns, but throws IllegalStateException when dummy is 1 or more;
     * with ping true and dummy 1 or more it also throws. The callers in this class pass -89, -5,
     * -101 and -107, so neither throw fires for them.
     */
    public void sendLoginState(boolean ping, byte dummy) {
        try {
            if (connection == null) {
                if (dummy >= 1) {
                    throw new IllegalStateException();
                }
                return;
            }
            try {
                Buffer buffer = new Buffer(4);
                int token;
                if (ping) {
                    if (dummy >= 1) {
                        throw new IllegalStateException();
                    }
                    token = 2;
                } else {
                    token = 3;
                }
                // The token comes first, so the receiver reads the message type before the
                // padding.
                buffer.writeByte(token, -511524499);
                // Three zero bytes of filler make the 4-byte message (was a 4-byte write: overflow).
                buffer.writeMedium(0, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, 806679765);
            } catch (IOException ioException) {
                // A failed write is not retried: the stream is closed through setTimeout with any
                // error ignored, failCount changes, and connection becomes null, so the pumps
                // report that there is no stream.
                try {
                    connection.setTimeout(1268085940);
                } catch (Exception exception) {
                }
                failCount -= 1417620407;
                connection = null;
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions are rethrown through ErrorWrapper with a fixed tag that identifies
            // this method.
            throw ErrorWrapper.wrap(e, "nq.ay(" + ')');
        }
    }

    /**
     * Installs a new stream and resets all partial reply state, then moves every request the old
     * stream had sent back into the unsent holders. The state message is sent before any request,
     * and the pumps later write the requests again on the new stream.
     */
    public void setConnection(SocketStream socketStream, boolean ping, byte dummy) {
        try {
            // The old stream is closed through setTimeout before it is replaced; errors are
            // swallowed because the stream is discarded either way.
            if (this.connection != null) {
                try {
                    this.connection.setTimeout(1268085940);
                } catch (Exception exception) {
                    // empty catch block
                }
                this.connection = null;
            }
            this.connection = socketStream;
            // Passing -89 keeps both dummy checks in sendLoginState from throwing, whether or not
            // the new stream is null.
            sendLoginState(ping, (byte) -89);
            // Resetting headerBuffer.offset, activeRequest, activeBuffer and blockProgress
            // discards a half-received reply, so the new stream is read starting from a fresh
            // 8-byte header.
            headerBuffer.offset = 0;
            activeRequest = null;
            activeBuffer = null;
            blockProgress = 0;
            while (true) {
                ByteReader request;
                // Each urgent request the old stream had already sent goes back into priorityCache
                // and both counters move with it; the loop ends only when urgentQueue yields no
                // node.
                if (null == (request = (ByteReader) urgentQueue.restartIteration())) {
                    // With dummy 0 the method returns here, before sent passive requests are moved
                    // back, before the key is sent and before the idle timer is reset.
                    if (dummy == 0) {
                        return;
                    }
                    // Sent passive requests go back to the head of pendingQueue and into
                    // pendingLookup, so they are asked for again ahead of requests that were never
                    // sent.
                    while (null != (request = (ByteReader) passiveQueue.restartIteration())) {
                        pendingQueue.addFirst(request);
                        pendingLookup.linkNode(request, request.hash);
                        pendingCount += 285193021;
                        passiveCount -= -1661303383;
                    }
                    if (dummy == 0) {
                        return;
                    }
                    // A nonzero xorKey is announced as message type 4: the key byte followed by
                    // two zero bytes. After this the pumps XOR every received byte with the same
                    // key.
                    if (xorKey != 0) {
                        if (dummy == 0) {
                            throw new IllegalStateException();
                        }
                        try {
                            Buffer buffer = new Buffer(4);
                            buffer.writeByte(4, -246392540);
                            buffer.writeByte(xorKey, 1803289667);
                            buffer.writeShort(0, 1431513904);
                            this.connection.writeBlock(buffer.data, 0, 4, 1616529742);
                        } catch (IOException ioException) {
                            try {
                                this.connection.setTimeout(1268085940);
                            } catch (Exception exception) {
                                // empty catch block
                            }
                            failCount -= 1417620407;
                            this.connection = null;
                        }
                    }
                    // Resetting idleCycles and lastTime makes the first pump on the new stream
                    // measure time from now, not from the old stream.
                    idleCycles = 0;
                    lastTime = 4110459952658486049L * Clock.nextTimestamp(1434613452);
                    return;
                }
                priorityCache.linkNode(request, request.hash);
                totalQueued -= 2108091377;
                urgentCount -= 189040823;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.ar(" + ')');
        }
    }

    /**
     * Called repeatedly: it measures elapsed time, writes queued requests, then reads up to 100
     * steps of reply data. It returns true when there is nothing left to do or when it is waiting
     * for more bytes, and false when there is no stream or the stream was just dropped.
     */
    public boolean pumpNetwork() {
        long currentTime = Clock.nextTimestamp(1483128326);
        // Elapsed time is measured from the stored lastTime, which is then replaced so the next
        // call measures from this one.
        int elapsed = (int) (currentTime - 5111253564935352545L * lastTime);
        lastTime = 4110459952658486049L * currentTime;
        if (elapsed > -1986678458) {
            elapsed = -1735714021;
        }
        idleCycles += elapsed * 816327393;
        // With all four counters at zero nothing is outstanding, so it returns true even when
        // there is no connection.
        if (0 == -1580470631 * passiveCount && 0 == urgentCount * 1993773268 && 0 == pendingCount * 1070983756 && totalQueued * 1154257315 == 0) {
            return true;
        }
        // Requests are outstanding but there is no stream, so the caller gets false.
        if (null == connection) {
            return false;
        }
        try {
            ByteReader request;
            // A stall longer than the limit is raised as an IOException so it takes the same drop
            // path as a read error.
            if (-1326278367 * idleCycles > 30000) {
                throw new IOException();
            }
            // Each urgent request is sent as type byte 1 and then the key in three bytes, and it
            // moves into urgentQueue. Example: archive 2, file 10 gives key 131082, sent as the
            // bytes 1, 2, 0, 10.
            while (urgentCount * -1885285113 < 91964786 && totalQueued * -1733862673 > 0) {
                request = (ByteReader) priorityCache.restartIteration();
                Buffer buffer = new Buffer(4);
                buffer.writeByte(1, 1608985720);
                buffer.writeMedium((int) request.hash, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, -1093484244);
                urgentQueue.linkNode(request, request.hash);
                totalQueued -= 1658135983;
                urgentCount += 189040823;
            }
            // Passive requests use the same layout with type byte 0 and are taken in order from
            // the head of pendingQueue, unlinked from it and moved into passiveQueue.
            while (passiveCount * -768167767 < 200 && 143125868 * pendingCount > 0) {
                request = (ByteReader) pendingQueue.firstNode();
                Buffer buffer = new Buffer(4);
                buffer.writeByte(0, 1400778408);
                buffer.writeMedium((int) request.hash, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, 2049567533);
                request.unlinkDualNode();
                passiveQueue.linkNode(request, request.hash);
                pendingCount -= 285193021;
                passiveCount -= 1661303383;
            }
            // At most 100 read steps per call, so one call cannot keep reading for as long as data
            // keeps arriving.
            for (int pumpLimit = 0; pumpLimit < 100; ++pumpLimit) {
                int available = connection.readAvailable(-1436131530);
                // A negative byte count is treated as the end of the stream and drops the
                // connection.
                if (available < 0) {
                    throw new IOException();
                }
                // Nothing buffered yet: the call returns, and the state in headerBuffer,
                // activeBuffer and blockProgress lets the next call resume where this one stopped.
                if (available == 0) {
                    return true;
                }
                idleCycles = 0;
                // Chooses what to read next: a full 8-byte header when no reply is in progress,
                // one marker byte at a block boundary, otherwise block data.
                int headerNeeded = 0;
                if (activeRequest == null) {
                    headerNeeded = 8;
                } else if (0 == 307851463 * blockProgress) {
                    headerNeeded = 1;
                }
                if (headerNeeded > 0) {
                    // Only the bytes still missing from the header are read, limited to what is
                    // available, so a header split across calls builds up in headerBuffer.
                    int headerBytes = headerNeeded - -164706283 * headerBuffer.offset;
                    if (headerBytes > available) {
                        headerBytes = available;
                    }
                    connection.readWithTimeout(headerBuffer.data, -164706283 * headerBuffer.offset, headerBytes, 861259118);
                    // Decoding covers only the bytes just read, starting at the old offset, so
                    // bytes decoded in earlier calls are not XORed twice.
                    if (xorKey != 0) {
                        for (int j = 0; j < headerBytes; ++j) {
                            headerBuffer.data[j + headerBuffer.offset * -164706283] ^= xorKey;
                        }
                    }
                    headerBuffer.offset += 646629181 * headerBytes;
                    // The header or marker is still incomplete: return and wait for more bytes.
                    if (headerBuffer.offset * -164706283 < headerNeeded) {
                        return true;
                    }
                    // Header layout: archive byte, file short, compression byte and length int, 8
                    // bytes in all; the offset is reset so the fields are read from the start.
                    if (null == activeRequest) {
                        headerBuffer.offset = 0;
                        int archive = headerBuffer.readUnsignedByte(1320454602);
                        int file = headerBuffer.readShortKey((short) 326);
                        int compression = headerBuffer.readUnsignedByte(488773223);
                        int length = headerBuffer.readInt(1119484723);
                        long key = file + (archive << 16);
                        // The reply is matched against sent urgent requests first, then sent
                        // passive ones; a key found in neither drops the connection through the
                        // IOException path.
                        request = (ByteReader) urgentQueue.lookup(key);
                        urgentRequest = true;
                        if (request == null) {
                            request = (ByteReader) passiveQueue.lookup(key);
                            urgentRequest = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        // The buffer holds the compression byte and length first (5 bytes, or 9
                        // when compression is nonzero), then the data, then request.size more
                        // bytes. Example: compression 0, length 100, size 0 gives 105 bytes;
                        // compression 2, length 100 gives 109.
                        int headerSize = compression == 0 ? 5 : 9;
                        activeRequest = request;
                        activeBuffer = new Buffer(activeRequest.size + (headerSize + length));
                        activeBuffer.writeByte(compression, 1871463621);
                        activeBuffer.writeHeader(length, (byte) 1);
                        // A nonzero blockProgress means the first data chunk follows the header
                        // directly, with no marker byte read first.
                        blockProgress = -1068458427;
                        headerBuffer.offset = 0;
                    } else if (0 == blockProgress * -1435703465) {
                        if (-1 == headerBuffer.data[0]) {
                            blockProgress = 1308854105;
                            headerBuffer.offset = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                } else {
                    // The reply is complete when activeBuffer.offset reaches this value, the
                    // buffer length minus the trailing request.size bytes that the stream never
                    // fills.
                    int remaining = activeBuffer.data.length - activeRequest.size;
                    // The read is limited three ways: to what is left of the current 512-byte
                    // block, to what is left of the reply, and to what is available now.
                    int bytesToRead = 512 - -1812214555 * blockProgress;
                    if (bytesToRead > remaining - activeBuffer.offset * -164706283) {
                        bytesToRead = remaining - activeBuffer.offset * -164706283;
                    }
                    if (bytesToRead > available) {
                        bytesToRead = available;
                    }
                    connection.readWithTimeout(activeBuffer.data, activeBuffer.offset * -164706283, bytesToRead, 579917848);
                    if (0 != xorKey) {
                        for (int j = 0; j < bytesToRead; ++j) {
                            activeBuffer.data[j + activeBuffer.offset * -164706283] ^= xorKey;
                        }
                    }
                    activeBuffer.offset += 1179192115 * bytesToRead;
                    blockProgress += 1785794797 * bytesToRead;
                    if (-1353069716 * activeBuffer.offset == remaining) {
                        // Key 16711935 equals (255 << 16) + 255, the index request. Its data is
                        // kept as indexBuffer and each stored listener is given its entry; this
                        // reply is not CRC-checked.
                        if (activeRequest.hash == 16711935L) {
                            indexBuffer = activeBuffer;
                            for (int i = 0; i < 256; ++i) {
                                Archive handler = listeners[i];
                                if (null != handler) {
                                    deliverBlock(handler, i, (byte) 54);
                                }
                            }
                        } else {
                            // Every other file is checksummed over all the bytes the stream
                            // filled, compression byte and length included, and compared with the
                            // expectedCrc stored when it was queued.
                            crc.reset();
                            crc.update(activeBuffer.data, 0, remaining);
                            int checksum = (int) crc.getValue();
                            // On a mismatch the stream is closed and dropped, errorCount changes
                            // and a new xorKey is picked from 1 to 255, which never casts to byte
                            // 0. The request stays in its sent holder, so installing a new
                            // connection queues it again.
                            if (1172378273 * activeRequest.expectedCrc != checksum) {
                                try {
                                    connection.setTimeout(1268085940);
                                } catch (Exception exception) {
                                    // empty catch block
                                }
                                errorCount -= 1039945815;
                                connection = null;
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            // A file that passes its check resets both failure counters to zero.
                            errorCount = 0;
                            failCount = 0;
                            Archive handler = activeRequest.owner;
                            // The low 16 bits of the key are the file id, and an archive byte of
                            // 255 marks index data. Example: key (255 << 16) + 10 = 16711690 gives
                            // file 10 with indexArchive true.
                            int fileId = (int) (activeRequest.hash & 65535L);
                            byte[] data = activeBuffer.data;
                            boolean indexArchive = (activeRequest.hash & 0xFF0000L) == 16711680L;
                            handler.deliverData(fileId, data, indexArchive, urgentRequest, 1321117591);
                        }
                        // The finished request leaves its hash table and its counter drops; the
                        // state is cleared, and continue goes straight on to the next reply in the
                        // same call.
                        activeRequest.unlinkNode();
                        if (urgentRequest) {
                            urgentCount -= 553460897;
                        } else {
                            passiveCount -= -1661303383;
                        }
                        blockProgress = 0;
                        activeRequest = null;
                        activeBuffer = null;
                        continue;
                    }
                    // When the block is not yet finished, the call returns and waits for more
                    // bytes; otherwise blockProgress returns to 0 so the next step reads a marker
                    // byte.
                    if (-1125919763 != blockProgress * -1812214555) {
                        return true;
                    }
                    blockProgress = 0;
                }
            }
            return true;
        } catch (IOException ioException) {
            try {
                connection.setTimeout(1268085940);
            } catch (Exception exception) {
                // empty catch block
            }
            failCount -= 1417620407;
            connection = null;
            return false;
        }
    }

    /**
     * Queues one file, removing duplicates across all holders: a key already waiting or sent
     * urgently is left alone, and a key waiting passively is promoted when the new call is urgent.
     * Only a key found in none of the holders gets a new node.
     */
    void queueRequest(Archive owner, int index, int fileId, int expectedCrc, byte size, boolean urgent) {
        // requests are keyed by (archive << 16) + file
        long hash = fileId + (index << 16);
        // Already waiting to be sent urgently: a second copy would request the file twice.
        if (priorityCache.lookup(hash) != null) {
            return;
        }
        // Already sent urgently and waiting for its reply: nothing more to do.
        if (null != urgentQueue.lookup(hash)) {
            return;
        }
        // Found among unsent passive requests: an urgent call moves it out of pendingQueue into
        // priorityCache and shifts the counters, while a passive call leaves it where it is.
        ByteReader request = (ByteReader) pendingLookup.lookup(hash);
        if (request != null) {
            if (urgent) {
                request.unlinkDualNode();
                priorityCache.linkNode(request, hash);
                pendingCount -= 285193021;
                totalQueued -= 2108091377;
            }
            return;
        }
        // Passive calls are also checked against sent passive requests; urgent calls are not, so a
        // file already sent passively can be queued urgently as well.
        if (!urgent && (ByteReader) passiveQueue.lookup(hash) != null) {
            return;
        }
        request = new ByteReader();
        request.owner = owner;
        // The CRC is stored in the form the pumps read back through their own factor before
        // comparing it with the CRC32 result.
        request.expectedCrc = expectedCrc * -1594666655;
        request.size = size;
        // Urgent requests go into priorityCache; passive ones are appended at the tail of
        // pendingQueue, so passive files are sent in the order they were queued.
        if (urgent) {
            priorityCache.linkNode(request, hash);
            totalQueued -= 2108091377;
        } else {
            pendingQueue.addLast(request);
            pendingLookup.linkNode(request, hash);
            pendingCount += 285193021;
        }
    }

    /**
     * Same deduplication and promotion as queueRequest. With dummy equal to -1002085673, the value
     * every caller in this class passes, it behaves the same; any other value either returns early
     * without queuing or throws IllegalStateException, depending on which holder already has the
     * key.
     */
    void queueRequestChecked(Archive handler, int id1, int id2, int expectedCrc, byte size, boolean urgent, int dummy) {
        try {
            long cacheKey = id2 + (id1 << 16);
            if (priorityCache.lookup(cacheKey) != null) {
                if (dummy != -1002085673) {
                    return;
                }
                return;
            }
            if (null != urgentQueue.lookup(cacheKey)) {
                if (dummy != -1002085673) {
                    throw new IllegalStateException();
                }
                return;
            }
            ByteReader pending = (ByteReader) pendingLookup.lookup(cacheKey);
            if (pending != null) {
                if (dummy != -1002085673) {
                    return;
                }
                if (urgent) {
                    if (dummy != -1002085673) {
                        throw new IllegalStateException();
                    }
                    pending.unlinkDualNode();
                    priorityCache.linkNode(pending, cacheKey);
                    pendingCount -= 285193021;
                    totalQueued -= 2108091377;
                }
                return;
            }
            // A passive call with a different dummy value returns here before any check, so no new
            // passive request is made.
            if (!urgent) {
                if (dummy != -1002085673) {
                    return;
                }
                if ((ByteReader) passiveQueue.lookup(cacheKey) != null) {
                    return;
                }
            }
            ByteReader request = new ByteReader();
            request.owner = handler;
            request.expectedCrc = expectedCrc * -1594666655;
            request.size = size;
            if (urgent) {
                priorityCache.linkNode(request, cacheKey);
                totalQueued -= 2108091377;
            } else {
                pendingQueue.addLast(request);
                pendingLookup.linkNode(request, cacheKey);
                pendingCount += 285193021;
            }
        } catch (RuntimeException e) {
            // Wraps RuntimeExceptions with this method's tag so that failures from the hash tables
            // can be traced here.
            throw ErrorWrapper.wrap(e, "nq.aj(" + ')');
        }
    }

    /**
     * Moves an unsent passive request to the head of pendingQueue, as removeRequest does; with
     * dummy 1458570105 a missing request throws IllegalStateException instead of being ignored.
     */
    void cancelPending(int id1, int id2, int dummy) {
        try {
            ByteReader pending = (ByteReader) pendingLookup.lookup((id1 << 16) + id2);
            if (null == pending) {
                if (dummy == 1458570105) {
                    throw new IllegalStateException();
                }
                return;
            }
            pendingQueue.addFirst(pending);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.ag(" + ')');
        }
    }

    /**
     * Returns 0 unless the given key is the reply being received; for that reply it returns 1 plus
     * the filled offset divided by the length to be filled. Whenever a reply is in progress, a
     * mode of 16 or less throws IllegalStateException.
     */
    int progressPercentChecked(int id1, int id2, byte mode) {
        try {
            long cacheKey = (id1 << 16) + id2;
            if (activeRequest != null) {
                if (mode <= 16) {
                    throw new IllegalStateException();
                }
                if (activeRequest.hash == cacheKey) {
                    return 1 + 873947167 * activeBuffer.offset / (activeBuffer.data.length - activeRequest.size);
                }
                if (mode <= 16) {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.az(" + ')');
        }
    }

    /**
     * The same sum as pendingTotal, except that includeUrgent with any dummy other than -988136504
     * throws IllegalStateException.
     */
    public int getPendingCount(boolean includeUrgent, boolean includePassive, int dummy) {
        try {
            int count = 0;
            if (includeUrgent) {
                if (dummy != -988136504) {
                    throw new IllegalStateException();
                }
                count += totalQueued * -1733862673 + urgentCount * -1885285113;
            }
            if (includePassive) {
                count += pendingCount * 559168533 + passiveCount * -1580470631;
            }
            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.av(" + ')');
        }
    }

    /**
     * Calls setTimeout on the stream when one is present, but leaves the connection field set and
     * does not reset any queue.
     */
    public void closeConnection(byte dummy) {
        try {
            if (connection != null) {
                connection.setTimeout(1268085940);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.ap(" + ')');
        }
    }

    /**
     * The same pump protocol as pumpNetwork, with at most 200 urgent and 200 passive requests
     * outstanding at once, and the elapsed time added to idleCycles capped at 200 per call.
     */
    public boolean pumpNetworkCapped() {
        ByteReader request;
        long currentTime = Clock.nextTimestamp(1598450321);
        int elapsed = (int) (currentTime - 5111253564935352545L * lastTime);
        lastTime = 4110459952658486049L * currentTime;
        // Capping elapsed time means one long pause between calls adds at most 200 to idleCycles.
        if (elapsed > 200) {
            elapsed = 200;
        }
        idleCycles += elapsed * 816327393;
        if (0 == -1580470631 * passiveCount && 0 == urgentCount * -1885285113 && 0 == pendingCount * 559168533 && totalQueued * -1733862673 == 0) {
            return true;
        }
        if (null == connection) {
            return false;
        }
        try {
            if (-1326278367 * idleCycles > 30000) {
                throw new IOException();
            }
            // Urgent requests are written only while fewer than 200 are outstanding; the rest stay
            // in priorityCache for later calls.
            while (urgentCount * -1885285113 < 200 && totalQueued * -1733862673 > 0) {
                request = (ByteReader) priorityCache.restartIteration();
                Buffer buffer = new Buffer(4);
                buffer.writeByte(1, 732479494);
                // A type byte and three bytes of key fill the 4-byte message (was a 4-byte write: overflow).
                buffer.writeMedium((int) request.hash, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, 1466597940);
                urgentQueue.linkNode(request, request.hash);
                totalQueued -= -2108091377;
                urgentCount += 189040823;
            }
            // Passive requests are written under the same cap of 200, still in order from the head
            // of pendingQueue.
            while (passiveCount * -1580470631 < 200 && 559168533 * pendingCount > 0) {
                request = (ByteReader) pendingQueue.firstNode();
                Buffer buffer = new Buffer(4);
                buffer.writeByte(0, 1775980797);
                // A type byte and three bytes of key fill the 4-byte message (was a 4-byte write: overflow).
                buffer.writeMedium((int) request.hash, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, 721218367);
                request.unlinkDualNode();
                passiveQueue.linkNode(request, request.hash);
                pendingCount -= 285193021;
                passiveCount -= 1661303383;
            }
            for (int pumpLimit = 0; pumpLimit < 100; ++pumpLimit) {
                int available = connection.readAvailable(-1700587786);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                idleCycles = 0;
                int headerNeeded = 0;
                // With no reply in progress a full header is needed; at a block boundary only the
                // marker byte is needed.
                if (activeRequest == null) {
                    headerNeeded = 8;
                } else if (0 == -1812214555 * blockProgress) {
                    headerNeeded = 1;
                }
                if (headerNeeded > 0) {
                    int headerBytes = headerNeeded - -164706283 * headerBuffer.offset;
                    if (headerBytes > available) {
                        headerBytes = available;
                    }
                    connection.readWithTimeout(headerBuffer.data, headerBuffer.offset * -164706283, headerBytes, 526425537);
                    if (xorKey != 0) {
                        for (int j = 0; j < headerBytes; ++j) {
                            headerBuffer.data[headerBuffer.offset * -164706283 + j] ^= xorKey;
                        }
                    }
                    headerBuffer.offset += 646629181 * headerBytes;
                    if (headerBuffer.offset * -164706283 < headerNeeded) {
                        return true;
                    }
                    // A completed header starts a new reply: the header is parsed, matched against
                    // the sent holders, and a buffer is sized for it.
                    if (null == activeRequest) {
                        headerBuffer.offset = 0;
                        int archive = headerBuffer.readUnsignedByte(-436275547);
                        int file = headerBuffer.readShortKey((short) 326);
                        int compression = headerBuffer.readUnsignedByte(1952515956);
                        int length = headerBuffer.readInt(-1053029857);
                        long key = file + (archive << 16);
                        request = (ByteReader) urgentQueue.lookup(key);
                        urgentRequest = true;
                        if (request == null) {
                            request = (ByteReader) passiveQueue.lookup(key);
                            urgentRequest = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        int headerSize = compression == 0 ? 5 : 9;
                        activeRequest = request;
                        activeBuffer = new Buffer(activeRequest.size + (headerSize + length));
                        activeBuffer.writeByte(compression, 672258662);
                        activeBuffer.writeHeader(length, (byte) 1);
                        blockProgress = 1401456488;
                        headerBuffer.offset = 0;
                    } else if (0 == blockProgress * -1812214555) {
                        if (-1 == headerBuffer.data[0]) {
                            blockProgress = 1785794797;
                            headerBuffer.offset = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                    // continue skips the data branch, so a header and the data after it are read
                    // in separate loop steps.
                    continue;
                }

                // The reply is complete at the buffer length minus the trailing request.size
                // bytes.
                int remaining = activeBuffer.data.length - activeRequest.size;
                int bytesToRead = 512 - -1812214555 * blockProgress;
                if (bytesToRead > remaining - activeBuffer.offset * -164706283) {
                    bytesToRead = remaining - activeBuffer.offset * -164706283;
                }
                if (bytesToRead > available) {
                    bytesToRead = available;
                }
                connection.readWithTimeout(activeBuffer.data, activeBuffer.offset * -164706283, bytesToRead, 673547191);
                if (0 != xorKey) {
                    for (int j = 0; j < bytesToRead; ++j) {
                        activeBuffer.data[j + activeBuffer.offset * -164706283] ^= xorKey;
                    }
                }
                activeBuffer.offset += 646629181 * bytesToRead;
                blockProgress += 1785794797 * bytesToRead;
                // Once the whole reply is in, it is either stored as the index or checked and
                // handed to its owner.
                if (-164706283 * activeBuffer.offset == remaining) {
                    if (activeRequest.hash == 16711935L) {
                        indexBuffer = activeBuffer;
                        for (int i = 0; i < 256; ++i) {
                            Archive handler = listeners[i];
                            if (null != handler) {
                                deliverBlock(handler, i, (byte) 0);
                            }
                        }
                    } else {
                        crc.reset();
                        crc.update(activeBuffer.data, 0, remaining);
                        int checksum = (int) crc.getValue();
                        // On a CRC mismatch the stream is dropped and a new nonzero xorKey is
                        // chosen; the unfinished request stays in its sent holder for the next
                        // connection.
                        if (1172378273 * activeRequest.expectedCrc != checksum) {
                            try {
                                connection.setTimeout(1268085940);
                            } catch (Exception exception) {
                                // empty catch block
                            }
                            errorCount -= 1039945815;
                            connection = null;
                            xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                            return false;
                        }
                        errorCount = 0;
                        failCount = 0;
                        Archive handler = activeRequest.owner;
                        int fileId = (int) (activeRequest.hash & 65535L);
                        byte[] data = activeBuffer.data;
                        boolean indexArchive = (activeRequest.hash & 0xFF0000L) == 16711680L;
                        handler.deliverData(fileId, data, indexArchive, urgentRequest, -600592657);
                    }
                    // The completed request is unlinked and its counter drops before the state is
                    // cleared for the next header.
                    activeRequest.unlinkNode();
                    if (urgentRequest) {
                        urgentCount -= 189040823;
                    } else {
                        passiveCount -= -1661303383;
                    }
                    blockProgress = 0;
                    activeRequest = null;
                    activeBuffer = null;
                } else {
                    // Stops for this call in the middle of a block; a full 512-byte block resets
                    // blockProgress so a marker byte comes next.
                    if (512 != -1812214555 * blockProgress) {
                        return true;
                    }
                    blockProgress = 0;
                }
            }
            return true;
        } catch (IOException ioException) {
            try {
                connection.setTimeout(1268085940);
            } catch (Exception exception) {
                // empty catch block
            }
            failCount -= 1417620407;
            connection = null;
            return false;
        }
    }

    /**
     * Adds unsent and sent urgent counts when includeUrgent is set and unsent and sent passive
     * counts when includePassive is set; with both false the result is 0.
     */
    public int countQueued(boolean includeUrgent, boolean includePassive) {
        int total = 0;
        if (includeUrgent) {
            total += totalQueued * -1603874747 + urgentCount * -1885285113;
        }
        if (includePassive) {
            total += pendingCount * 559168533 + passiveCount * -2084762239;
        }
        return total;
    }

    /**
     * Follows the same steps as the other pumps — time accounting, request writes, then up to 100
     * read steps of header, marker and block data — with its own factors on the counters and
     * offsets.
     */
    public boolean pumpNetworkTimed() {
        ByteReader request;
        long currentTime = Clock.nextTimestamp(1636989468);
        int elapsed = (int) (currentTime - 5111253564935352545L * lastTime);
        lastTime = 4110459952658486049L * currentTime;
        if (elapsed > 1106248541) {
            elapsed = -1031507903;
        }
        idleCycles += elapsed * -708706314;
        if (0 == -1682426232 * passiveCount && 0 == urgentCount * -1885285113 && 0 == pendingCount * 559168533 && totalQueued * -1653857323 == 0) {
            return true;
        }
        if (null == connection) {
            return false;
        }
        try {
            if (1942965973 * idleCycles > 30000) {
                throw new IOException();
            }
            // Urgent requests move from priorityCache to urgentQueue as they are written, each as
            // type byte 1 and a 3-byte key.
            while (urgentCount * -434611778 < 200 && totalQueued * -1082426479 > 0) {
                request = (ByteReader) priorityCache.restartIteration();
                Buffer buffer = new Buffer(4);
                buffer.writeByte(1, -98220876);
                buffer.writeMedium((int) request.hash, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, 535023574);
                urgentQueue.linkNode(request, request.hash);
                totalQueued -= -2108091377;
                urgentCount -= 1543181759;
            }
            // Passive requests are written from the head of pendingQueue as type byte 0 and a
            // 3-byte key, then moved to passiveQueue.
            while (passiveCount * -651253430 < -1828103155 && 720761839 * pendingCount > 0) {
                request = (ByteReader) pendingQueue.firstNode();
                Buffer buffer = new Buffer(4);
                buffer.writeByte(0, 1027603910);
                buffer.writeMedium((int) request.hash, 1259049822);
                connection.writeBlock(buffer.data, 0, 4, -1468116871);
                request.unlinkDualNode();
                passiveQueue.linkNode(request, request.hash);
                pendingCount -= 285193021;
                passiveCount -= 1661303383;
            }
            for (int pumpLimit = 0; pumpLimit < 100; ++pumpLimit) {
                int available = connection.readAvailable(-1950462873);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                idleCycles = 0;
                int headerNeeded = 0;
                if (activeRequest == null) {
                    headerNeeded = 8;
                } else if (0 == -774821893 * blockProgress) {
                    headerNeeded = 1;
                }
                // Header bytes build up across calls until the needed count is reached; the call
                // returns while they are incomplete.
                if (headerNeeded > 0) {
                    int headerBytes = headerNeeded - -164706283 * headerBuffer.offset;
                    if (headerBytes > available) {
                        headerBytes = available;
                    }
                    connection.readWithTimeout(headerBuffer.data, headerBuffer.offset * -164706283, headerBytes, 962028761);
                    if (xorKey != 0) {
                        for (int j = 0; j < headerBytes; ++j) {
                            headerBuffer.data[169217483 * headerBuffer.offset + j] ^= xorKey;
                        }
                    }
                    headerBuffer.offset += 1506837365 * headerBytes;
                    if (headerBuffer.offset * -164706283 < headerNeeded) {
                        return true;
                    }
                    if (null == activeRequest) {
                        headerBuffer.offset = 0;
                        int archive = headerBuffer.readUnsignedByte(-1463382128);
                        int file = headerBuffer.readShortKey((short) 326);
                        int compression = headerBuffer.readUnsignedByte(-2133964499);
                        int length = headerBuffer.readInt(-2044832622);
                        long key = file + (archive << 16);
                        request = (ByteReader) urgentQueue.lookup(key);
                        urgentRequest = true;
                        if (request == null) {
                            request = (ByteReader) passiveQueue.lookup(key);
                            urgentRequest = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        // The buffer prefix is 5 bytes without compression and 9 with it, followed
                        // by the stated length and the request's trailing size bytes.
                        int headerSize = compression == 0 ? 5 : 9;
                        activeRequest = request;
                        activeBuffer = new Buffer(activeRequest.size + (headerSize + length));
                        activeBuffer.writeByte(compression, -305116985);
                        activeBuffer.writeHeader(length, (byte) 1);
                        blockProgress = 1401456488;
                        headerBuffer.offset = 0;
                    } else if (0 == blockProgress * 1768114329) {
                        if (-1 == headerBuffer.data[0]) {
                            blockProgress = 1785794797;
                            headerBuffer.offset = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                } else {
                    // Data reads are limited by the block, the rest of the reply and the bytes
                    // available.
                    int remaining = activeBuffer.data.length - activeRequest.size;
                    int bytesToRead = 227017648 - -1812214555 * blockProgress;
                    if (bytesToRead > remaining - activeBuffer.offset * -946004057) {
                        bytesToRead = remaining - activeBuffer.offset * 219280616;
                    }
                    if (bytesToRead > available) {
                        bytesToRead = available;
                    }
                    connection.readWithTimeout(activeBuffer.data, activeBuffer.offset * -164706283, bytesToRead, 1886313626);
                    if (0 != xorKey) {
                        for (int j = 0; j < bytesToRead; ++j) {
                            activeBuffer.data[j + activeBuffer.offset * -164706283] ^= xorKey;
                        }
                    }
                    activeBuffer.offset += 646629181 * bytesToRead;
                    blockProgress += 824910172 * bytesToRead;
                    if (-386289887 * activeBuffer.offset == remaining) {
                        // The (255, 255) reply becomes indexBuffer and is handed out to each
                        // stored listener by archive number.
                        if (activeRequest.hash == 16711935L) {
                            indexBuffer = activeBuffer;
                            for (int i = 0; i < 256; ++i) {
                                Archive handler = listeners[i];
                                if (null != handler) {
                                    deliverBlock(handler, i, (byte) -35);
                                }
                            }
                        } else {
                            crc.reset();
                            crc.update(activeBuffer.data, 0, remaining);
                            int checksum = (int) crc.getValue();
                            // A CRC mismatch closes the stream, replaces xorKey and returns false
                            // without removing the request.
                            if (1172378273 * activeRequest.expectedCrc != checksum) {
                                try {
                                    connection.setTimeout(1268085940);
                                } catch (Exception exception) {
                                    // empty catch block
                                }
                                errorCount -= 1039945815;
                                connection = null;
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            errorCount = 0;
                            failCount = 0;
                            Archive handler = activeRequest.owner;
                            int fileId = (int) (activeRequest.hash & 65535L);
                            byte[] data = activeBuffer.data;
                            boolean indexArchive = (activeRequest.hash & 0xFF0000L) == 16711680L;
                            handler.deliverData(fileId, data, indexArchive, urgentRequest, 1186877774);
                        }
                        // The finished request is unlinked and the matching counter is adjusted
                        // before the next loop step.
                        activeRequest.unlinkNode();
                        if (urgentRequest) {
                            urgentCount -= 189040823;
                        } else {
                            passiveCount -= 479363316;
                        }
                        blockProgress = 0;
                        activeRequest = null;
                        activeBuffer = null;
                        continue;
                    }
                    if (512 != 404650565 * blockProgress) {
                        return true;
                    }
                    blockProgress = 0;
                }
            }
            return true;
        } catch (IOException ioException) {
            try {
                connection.setTimeout(1268085940);
            } catch (Exception exception) {
                // empty catch block
            }
            failCount -= 1417620407;
            connection = null;
            return false;
        }
    }

    /**
     * Sends the same 4-byte state message as sendLoginState — token 2 for ping, otherwise 3, then
     * three zero bytes — with no dummy checks; with no connection it does nothing.
     */
    public void sendOnlineState(boolean ping) {

        if (connection == null) {
            return;
        }

        try {
            Buffer buffer = new Buffer(4);

            buffer.writeByte(ping ? 2 : 3, -586968758);
            buffer.writeMedium(0, 1259049822);

            connection.writeBlock(buffer.data, 0, 4, 1058602825);
        } catch (IOException exception) {
            try {
                connection.setTimeout(1268085940);
            } catch (Exception ignored) {
            }
            failCount -= 1417620407;
            connection = null;
        }
    }

    /**
     * Starts with empty holders, no stream and xorKey 0, so received bytes are not decoded until a
     * CRC mismatch sets a key.
     */
    public ResourceProvider() {
        totalQueued = 0;
        // The sent-urgent table is small (32 buckets), while the passive tables have 4096 each.
        urgentQueue = new NodeHashTable2(32);
        urgentCount = 0;
        pendingQueue = new DualNodeDeque();
        pendingLookup = new NodeHashTable2(4096);
        pendingCount = 0;
        passiveQueue = new NodeHashTable2(4096);
        passiveCount = 0;
        // Exactly 8 bytes, the size of the largest header read into it.
        headerBuffer = new Buffer(8);
        blockProgress = 0;
        crc = new CRC32();
        // 256 slots, one for each archive number the 1-byte archive field can hold.
        listeners = new Archive[256];
        highestIndex = -2061666289;
        lowestIndex = -1581350907;
        xorKey = 0;
        errorCount = 0;
        failCount = 0;
    }

    /**
     * The same capped pump as pumpNetworkCapped. When dummy is 199 it throws IllegalStateException
     * at almost every step, including the idle early return; any other value runs the normal pump.
     * IOExceptions are handled inside, and RuntimeExceptions are wrapped by the outer catch.
     */
    public boolean pumpNetworkStrict(short dummy) {
        try {
            ByteReader request;
            long currentTime = Clock.nextTimestamp(1801767772);
            int elapsed = (int) (currentTime - 5111253564935352545L * lastTime);
            lastTime = 4110459952658486049L * currentTime;
            if (elapsed > 200) {
                if (dummy == 199) {
                    throw new IllegalStateException();
                }
                elapsed = 200;
            }
            idleCycles += elapsed * 816327393;
            // The four zero checks are nested here, but the outcome matches the other pumps: true
            // only when all four counters are zero.
            if (0 == -1580470631 * passiveCount) {
                if (dummy == 199) {
                    throw new IllegalStateException();
                }
                if (0 == urgentCount * -1885285113) {
                    if (dummy == 199) {
                        throw new IllegalStateException();
                    }
                    if (0 == pendingCount * 559168533) {
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        if (totalQueued * -1733862673 == 0) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            if (null == connection) {
                return false;
            }
            try {
                // A stall beyond the limit becomes an IOException, which the inner catch turns
                // into a dropped connection.
                if (-1326278367 * idleCycles > 30000) {
                    if (dummy == 199) {
                        throw new IllegalStateException();
                    }
                    throw new IOException();
                }
                while (urgentCount * -1885285113 < 200 && totalQueued * -1733862673 > 0) {
                    if (dummy == 199) {
                        throw new IllegalStateException();
                    }
                    request = (ByteReader) priorityCache.restartIteration();
                    Buffer buffer = new Buffer(4);
                    buffer.writeByte(1, 79389253);
                    buffer.writeMedium((int) request.hash, 1259049822);
                    connection.writeBlock(buffer.data, 0, 4, 1992519516);
                    urgentQueue.linkNode(request, request.hash);
                    totalQueued -= -2108091377;
                    urgentCount += 189040823;
                }
                // The passive loop stops through break when no unsent passive request remains, and
                // otherwise runs while fewer than 200 are outstanding.
                while (passiveCount * -1580470631 < 200) {
                    if (dummy == 199) {
                        throw new IllegalStateException();
                    }
                    if (559168533 * pendingCount <= 0) {
                        break;
                    }
                    if (dummy == 199) {
                        throw new IllegalStateException();
                    }
                    request = (ByteReader) pendingQueue.firstNode();
                    Buffer buffer = new Buffer(4);
                    buffer.writeByte(0, 2006504013);
                    buffer.writeMedium((int) request.hash, 1259049822);
                    connection.writeBlock(buffer.data, 0, 4, -455295338);
                    request.unlinkDualNode();
                    passiveQueue.linkNode(request, request.hash);
                    pendingCount -= 285193021;
                    passiveCount -= 1661303383;
                }
                for (int pumpLimit = 0; pumpLimit < 100; ++pumpLimit) {
                    if (dummy == 199) {
                        throw new IllegalStateException();
                    }
                    int available = connection.readAvailable(-1808672621);
                    if (available < 0) {
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        throw new IOException();
                    }
                    if (available == 0) {
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    idleCycles = 0;
                    int headerNeeded = 0;
                    // Decides between reading a full header, a marker byte, or block data, as in
                    // the other pumps.
                    if (activeRequest == null) {
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        headerNeeded = 8;
                    } else if (0 == -1812214555 * blockProgress) {
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        headerNeeded = 1;
                    }
                    if (headerNeeded > 0) {
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        int headerBytes = headerNeeded - -164706283 * headerBuffer.offset;
                        if (headerBytes > available) {
                            headerBytes = available;
                        }
                        connection.readWithTimeout(headerBuffer.data, headerBuffer.offset * -164706283, headerBytes, 1020181902);
                        if (xorKey != 0) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            for (int j = 0; j < headerBytes; ++j) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                headerBuffer.data[headerBuffer.offset * -164706283 + j] ^= xorKey;
                            }
                        }
                        headerBuffer.offset += 646629181 * headerBytes;
                        if (headerBuffer.offset * -164706283 < headerNeeded) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                        if (null == activeRequest) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            headerBuffer.offset = 0;
                            int archive = headerBuffer.readUnsignedByte(-1324678567);
                            int file = headerBuffer.readShortKey((short) 326);
                            int compression = headerBuffer.readUnsignedByte(-618233632);
                            int length = headerBuffer.readInt(-1416543097);
                            long key = file + (archive << 16);
                            // The key is matched against urgent sent requests first and passive
                            // sent ones second; an unknown key drops the stream.
                            request = (ByteReader) urgentQueue.lookup(key);
                            urgentRequest = true;
                            if (request == null) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                request = (ByteReader) passiveQueue.lookup(key);
                                urgentRequest = false;
                            }
                            if (request == null) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                throw new IOException();
                            }
                            // 5 prefix bytes without compression and 9 with it; the new buffer
                            // also reserves request.size bytes that the stream does not fill.
                            int headerSize;
                            if (compression == 0) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }
                            int prefixSize = headerSize;
                            activeRequest = request;
                            activeBuffer = new Buffer(activeRequest.size + (prefixSize + length));
                            activeBuffer.writeByte(compression, 828575618);
                            activeBuffer.writeHeader(length, (byte) 1);
                            blockProgress = 1401456488;
                            headerBuffer.offset = 0;
                        } else if (0 == blockProgress * -1812214555) {
                            // A marker of -1 continues the reply with a fresh block; any other
                            // byte abandons the reply.
                            if (-1 == headerBuffer.data[0]) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                blockProgress = 1785794797;
                                headerBuffer.offset = 0;
                            } else {
                                activeRequest = null;
                            }
                        }
                    } else {
                        // The read is limited to the rest of the 512-byte block, the rest of the
                        // reply and the bytes available.
                        int remaining = activeBuffer.data.length - activeRequest.size;
                        int bytesToRead = 512 - -1812214555 * blockProgress;
                        if (bytesToRead > remaining - activeBuffer.offset * -164706283) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            bytesToRead = remaining - activeBuffer.offset * -164706283;
                        }
                        if (bytesToRead > available) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            bytesToRead = available;
                        }
                        connection.readWithTimeout(activeBuffer.data, activeBuffer.offset * -164706283, bytesToRead, 427928551);
                        if (0 != xorKey) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            for (int j = 0; j < bytesToRead; ++j) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                activeBuffer.data[j + activeBuffer.offset * -164706283] ^= xorKey;
                            }
                        }
                        activeBuffer.offset += 646629181 * bytesToRead;
                        blockProgress += 1785794797 * bytesToRead;
                        if (-164706283 * activeBuffer.offset == remaining) {
                            if (dummy == 199) {
                                throw new IllegalStateException();
                            }
                            // The (255, 255) reply becomes indexBuffer and each stored listener
                            // gets its entry.
                            if (activeRequest.hash == 16711935L) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                indexBuffer = activeBuffer;
                                for (int i = 0; i < 256; ++i) {
                                    if (dummy == 199) {
                                        throw new IllegalStateException();
                                    }
                                    Archive handler = listeners[i];
                                    if (null != handler) {
                                        deliverBlock(handler, i, (byte) 5);
                                    }
                                }
                            } else {
                                crc.reset();
                                crc.update(activeBuffer.data, 0, remaining);
                                int checksum = (int) crc.getValue();
                                // A CRC mismatch drops the stream, picks a new nonzero xorKey and
                                // returns false, leaving the request queued.
                                if (1172378273 * activeRequest.expectedCrc != checksum) {
                                    if (dummy == 199) {
                                        throw new IllegalStateException();
                                    }
                                    try {
                                        connection.setTimeout(1268085940);
                                    } catch (Exception exception) {
                                        // empty catch block
                                    }
                                    errorCount -= 1039945815;
                                    connection = null;
                                    xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                    return false;
                                }
                                errorCount = 0;
                                failCount = 0;
                                Archive handler = activeRequest.owner;
                                int fileId = (int) (activeRequest.hash & 65535L);
                                byte[] data = activeBuffer.data;
                                boolean indexArchive;
                                // An archive byte of 255 in the key marks the delivered file as
                                // index data.
                                if ((activeRequest.hash & 0xFF0000L) == 16711680L) {
                                    if (dummy == 199) {
                                        throw new IllegalStateException();
                                    }
                                    indexArchive = true;
                                } else {
                                    indexArchive = false;
                                }
                                handler.deliverData(fileId, data, indexArchive, urgentRequest, -559357154);
                            }
                            // The finished request is unlinked, its counter drops, and the loop
                            // goes on to the next header.
                            activeRequest.unlinkNode();
                            if (urgentRequest) {
                                if (dummy == 199) {
                                    throw new IllegalStateException();
                                }
                                urgentCount -= 189040823;
                            } else {
                                passiveCount -= -1661303383;
                            }
                            blockProgress = 0;
                            activeRequest = null;
                            activeBuffer = null;
                            continue;
                        }
                        if (512 != -1812214555 * blockProgress) {
                            return true;
                        }
                        if (dummy == 199) {
                            throw new IllegalStateException();
                        }
                        blockProgress = 0;
                    }
                }
                return true;
            } catch (IOException ioException) {
                try {
                    connection.setTimeout(1268085940);
                } catch (Exception exception) {
                    // empty catch block
                }
                failCount -= 1417620407;
                connection = null;
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.aw(" + ')');
        }
    }

    /**
     * The same reconnection as setConnection without the dummy exits: it always moves sent passive
     * requests back, always announces a nonzero xorKey, and always resets the idle timer.
     */
    public void replaceConnection(SocketStream socketStream, boolean ping) {
        if (this.connection != null) {
            try {
                this.connection.setTimeout(1268085940);
            } catch (Exception exception) {
                ;
            }

            this.connection = null;
        }

        this.connection = socketStream;
        // -5 is negative, so neither dummy check in sendLoginState throws.
        this.sendLoginState(ping, (byte)-5);
        this.headerBuffer.offset = 0;
        this.activeRequest = null;
        this.activeBuffer = null;
        this.blockProgress = 0;

        ByteReader request;
        // The update clause lowers urgentCount once for each request moved from urgentQueue back
        // to priorityCache.
        for (
                ; null != (request = (ByteReader)this.urgentQueue.restartIteration()); this.urgentCount -= 189040823
        ) {
            this.priorityCache.linkNode(request, request.hash);
            this.totalQueued -= 2108091377;
        }

        // Sent passive requests return to the head of pendingQueue and are indexed in
        // pendingLookup again, so they are resent first.
        while ((request = (ByteReader)this.passiveQueue.restartIteration()) != null) {
            this.pendingQueue.addFirst(request);
            this.pendingLookup.linkNode(request, request.hash);
            this.pendingCount += 285193021;
            this.passiveCount -= -1661303383;
        }

        // Message type 4 carries xorKey followed by two zero bytes.
        if (this.xorKey != 0) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, 1834837996);
                buffer.writeByte(this.xorKey, 1761979360);
                buffer.writeShort(0, 1838948077);
                this.connection.writeBlock(buffer.data, 0, 4, -1156035690);
            } catch (IOException ioException) {
                try {
                    this.connection.setTimeout(1268085940);
                } catch (Exception exception) {
                    ;
                }

                this.failCount += 1384135016;
                this.connection = null;
            }
        }

        // The timer restarts so the new stream's first pump does not count time spent before the
        // switch.
        this.idleCycles = 0;
        this.lastTime = Clock.nextTimestamp(1684219691) * 4110459952658486049L;
    }

    /**
     * The same reconnect steps as replaceConnection: close the old stream, send the state message,
     * clear partial reply state, move sent requests back to the unsent holders, announce a nonzero
     * key and reset the timer.
     */
    public void replaceConnectionA(SocketStream socketStream, boolean ping) {
        if (this.connection != null) {
            try {
                this.connection.setTimeout(1268085940);
            } catch (Exception exception) {
                ;
            }

            this.connection = null;
        }

        this.connection = socketStream;
        // -101 is negative, so sendLoginState does not throw, even if the stream is null.
        this.sendLoginState(ping, (byte)-101);
        this.headerBuffer.offset = 0;
        this.activeRequest = null;
        this.activeBuffer = null;
        this.blockProgress = 0;

        ByteReader request;
        // Each urgent request the old stream sent goes back to priorityCache, with both counters
        // adjusted.
        for (
                ; null != (request = (ByteReader)this.urgentQueue.restartIteration()); this.urgentCount -= 189040823
        ) {
            this.priorityCache.linkNode(request, request.hash);
            this.totalQueued -= 2108091377;
        }

        // Passive requests already sent go back to the front of the unsent holders.
        while ((request = (ByteReader)this.passiveQueue.restartIteration()) != null) {
            this.pendingQueue.addFirst(request);
            this.pendingLookup.linkNode(request, request.hash);
            this.pendingCount += 285193021;
            this.passiveCount -= -1661303383;
        }

        // The key message is sent only when xorKey is nonzero; a failure drops the new stream.
        if (this.xorKey != 0) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, 424944869);
                buffer.writeByte(this.xorKey, 1461602370);
                buffer.writeShort(0, 2069492109);
                this.connection.writeBlock(buffer.data, 0, 4, -807212073);
            } catch (IOException ioException) {
                try {
                    this.connection.setTimeout(1268085940);
                } catch (Exception exception) {
                    ;
                }

                this.failCount -= 1417620407;
                this.connection = null;
            }
        }

        this.idleCycles = 0;
        this.lastTime = Clock.nextTimestamp(1954045343) * 4110459952658486049L;
    }

    /**
     * Another copy of the reconnect sequence: it replaces the stream, resends the state and moves
     * sent requests back to unsent, with its own counter factors.
     */
    public void replaceConnectionB(SocketStream socketStream, boolean ping) {
        if (this.connection != null) {
            try {
                this.connection.setTimeout(1268085940);
            } catch (Exception exception) {
                ;
            }

            this.connection = null;
        }

        this.connection = socketStream;
        // -107 is negative, so the dummy checks in sendLoginState do not fire.
        this.sendLoginState(ping, (byte)-107);
        this.headerBuffer.offset = 0;
        this.activeRequest = null;
        this.activeBuffer = null;
        this.blockProgress = 0;

        ByteReader request;
        for (
                ; null != (request = (ByteReader)this.urgentQueue.restartIteration()); this.urgentCount -= -954795004
        ) {
            this.priorityCache.linkNode(request, request.hash);
            this.totalQueued -= 2108091377;
        }

        // Sent passive requests are placed back into pendingQueue and pendingLookup.
        while ((request = (ByteReader)this.passiveQueue.restartIteration()) != null) {
            this.pendingQueue.addFirst(request);
            this.pendingLookup.linkNode(request, request.hash);
            this.pendingCount += 285193021;
            this.passiveCount -= 648399367;
        }

        // A nonzero key is announced before any request is resent on the new stream.
        if (this.xorKey != 0) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, 374138029);
                buffer.writeByte(this.xorKey, 901048135);
                buffer.writeShort(0, 1408604477);
                this.connection.writeBlock(buffer.data, 0, 4, -745381331);
            } catch (IOException ioException) {
                try {
                    this.connection.setTimeout(1268085940);
                } catch (Exception exception) {
                    ;
                }

                this.failCount -= 675856158;
                this.connection = null;
            }
        }

        // The idle count and last timestamp restart for the new stream.
        this.idleCycles = 0;
        this.lastTime = Clock.nextTimestamp(1358607356) * 4110459952658486049L;
    }

    /**
     * Positions indexBuffer at the entry for the given archive number and reads two ints, revision
     * then CRC, into handler.deliverRaw. An entry past the end of the index skips an optional
     * handler through onSkip and throws a RuntimeException for any other; a mode of 1 throws
     * IllegalStateException on that path.
     */
    void deliverBlock(Archive handler, int index, byte mode) {
        try {
            this.indexBuffer.offset = 878066152 * index - 1061821391;
            // The entry position is computed from index alone, so an index the received index data
            // does not cover falls past its length.
            if (this.indexBuffer.offset * -164706283 >= this.indexBuffer.data.length) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }

                if (handler.optional) {
                    if (mode == 1) {
                        throw new IllegalStateException();
                    }

                    handler.onSkip(-1883553102);
                    return;
                }

                throw new RuntimeException("");
            }

            // The revision is read first and the CRC second, and both are passed on unchanged.
            int revision = this.indexBuffer.readInt(1318690721);
            int crc = this.indexBuffer.readInt(134519144);
            handler.deliverRaw(revision, crc, -771832324);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.as(" + ')');
        }
    }

    /**
     * Sends token 2 for ping and 3 otherwise, then three zero bytes; without a stream it does
     * nothing, and on a write failure it drops the stream.
     */
    public void sendState(boolean ping) {
        if(this.connection == null) {
            return;
        }

        try {
            Buffer buffer = new Buffer(4);
            int token = 3;
            if(ping) {
                token = 2;
            }

            buffer.writeByte(token, -448623755);
            buffer.writeMedium(0, 1259049822);
            this.connection.writeBlock(buffer.data, 0, 4, -1463016606);
        } catch (IOException ioException) {
            try {
                this.connection.setTimeout(1268085940);
            } catch (Exception exception) {
                ;
            }

            this.failCount -= 1417620407;
            this.connection = null;
        }

    }

    /**
     * Like deliverEntryAlt, but it reads each value as one unsigned byte instead of an int, from
     * an offset computed with its own factors.
     */
    void deliverEntry(Archive handler, int index) {
        this.indexBuffer.offset = -373650423 * index + 536040701;
        if(1474265464 * this.indexBuffer.offset >= this.indexBuffer.data.length) {
            if(handler.optional) {
                handler.onSkip(60677520);
            } else {
                throw new RuntimeException("");
            }
        } else {
            int revision = this.indexBuffer.readUByte(986197114);
            int checksum = this.indexBuffer.readUByte(-398071939);
            handler.deliverRaw(revision, checksum, -769461577);
        }
    }

    /**
     * The same lookup as deliverBlock without the mode checks: two ints are read from the index
     * entry, or optional handlers are skipped when the entry lies beyond the data.
     */
    void deliverEntryAlt(Archive handler, int index) {
        this.indexBuffer.offset = 878066152 * index - 1061821391;
        if(this.indexBuffer.offset * -164706283 >= this.indexBuffer.data.length) {
            if(handler.optional) {
                handler.onSkip(-837536175);
            } else {
                throw new RuntimeException("");
            }
        } else {
            int revision = this.indexBuffer.readInt(1318690721);
            int checksum = this.indexBuffer.readInt(134519144);
            handler.deliverRaw(revision, checksum, 1295917577);
        }
    }

    /**
     * Queues a file with the same deduplication as queueRequest: existing urgent entries win, a
     * waiting passive entry is promoted by an urgent call, and a new node is made only otherwise.
     */
    void queueRequestBasic(Archive handler, int id1, int id2, int expectedCrc, byte size, boolean urgent) {
        long cacheKey = id2 + (id1 << 16);
        if (this.priorityCache.lookup(cacheKey) != null) {
            return;
        }

        if (null != this.urgentQueue.lookup(cacheKey)) {
            return;
        }

        // An unsent passive request with this key exists, so no new node is made; it is only moved
        // to priorityCache when this call is urgent.
        ByteReader request = (ByteReader) this.pendingLookup.lookup(cacheKey);

        if (request != null) {
            if (urgent) {
                request.unlinkDualNode();
                this.priorityCache.linkNode(request, cacheKey);
                this.pendingCount -= 285193021;
                this.totalQueued -= 2108091377;
            }

            return;
        }

        if (!urgent && (ByteReader) this.passiveQueue.lookup(cacheKey) != null) {
            return;
        }

        request = new ByteReader();
        request.owner = handler;
        request.expectedCrc = expectedCrc * -1594666655;
        request.size = size;
        // Passive requests join the tail of pendingQueue and are indexed in pendingLookup, so the
        // pumps send them in order and later calls find them.
        if (urgent) {
            this.priorityCache.linkNode(request, cacheKey);
            this.totalQueued -= 2108091377;
        } else {
            this.pendingQueue.addLast(request);
            this.pendingLookup.linkNode(request, cacheKey);
            this.pendingCount += 285193021;
        }

    }

    /**
     * The same queuing rules again: duplicates are dropped, and passive-to-urgent promotion
     * happens only while the request is still unsent.
     */
    void queueRequestSimple(Archive handler, int id1, int id2, int expectedCrc, byte size, boolean urgent) {
        long cacheKey = id2 + (id1 << 16);
        if (this.priorityCache.lookup(cacheKey) != null) {
            return;
        }

        if (null != this.urgentQueue.lookup(cacheKey)) {
            return;
        }

        // Promotion changes both counters so pendingCount and totalQueued keep matching their
        // holders.
        ByteReader request = (ByteReader) this.pendingLookup.lookup(cacheKey);

        if (request != null) {
            if (urgent) {
                request.unlinkDualNode();
                this.priorityCache.linkNode(request, cacheKey);
                this.pendingCount -= 285193021;
                this.totalQueued -= 2108091377;
            }

            return;
        }

        // A passive call for a file already sent passively is ignored.
        if (!urgent && (ByteReader) this.passiveQueue.lookup(cacheKey) != null) {
            return;
        }

        request = new ByteReader();
        request.owner = handler;
        request.expectedCrc = expectedCrc * -1594666655;
        request.size = size;
        if (urgent) {
            this.priorityCache.linkNode(request, cacheKey);
            this.totalQueued -= 2108091377;
        } else {
            this.pendingQueue.addLast(request);
            this.pendingLookup.linkNode(request, cacheKey);
            this.pendingCount += 285193021;
        }

    }

    /**
     * The same queuing rules as queueRequest, with the same key, (id1 << 16) + id2.
     */
    void queueRequestPlain(Archive handler, int id1, int id2, int expectedCrc, byte size, boolean urgent) {
        long cacheKey = id2 + (id1 << 16);
        if (this.priorityCache.lookup(cacheKey) != null) {
            return;
        }

        if (null != this.urgentQueue.lookup(cacheKey)) {
            return;
        }

        ByteReader request = (ByteReader) this.pendingLookup.lookup(cacheKey);

        if (request != null) {
            if (urgent) {
                request.unlinkDualNode();
                this.priorityCache.linkNode(request, cacheKey);
                this.pendingCount -= 285193021;
                this.totalQueued -= 2108091377;
            }

            return;
        }

        // Only a passive request is checked against passiveQueue before a new node is made.
        if (!urgent && (ByteReader) this.passiveQueue.lookup(cacheKey) != null) {
            return;
        }

        request = new ByteReader();
        request.owner = handler;
        request.expectedCrc = expectedCrc * -1594666655;
        request.size = size;
        if (urgent) {
            this.priorityCache.linkNode(request, cacheKey);
            this.totalQueued -= 2108091377;
        } else {
            this.pendingQueue.addLast(request);
            this.pendingLookup.linkNode(request, cacheKey);
            this.pendingCount += 285193021;
        }

    }

    /**
     * Registers an Archive for an archive number. Optional archives must lie above every
     * non-optional one: after a non-optional 5 is recorded, an optional 3 throws while an optional
     * 10 passes and, if lower than the current bound, becomes lowestIndex, after which a
     * non-optional 12 throws.
     */
    void registerListener(Archive handler, int index) {
        if(handler.optional) {
            if (index <= this.highestIndex * -1132099311) {
                throw new RuntimeException("");
            }

            if(index < 453148723 * this.lowestIndex) {
                this.lowestIndex = index * 448559867;
            }
        } else {
            if (index >= 453148723 * this.lowestIndex) {
                throw new RuntimeException("");
            }

            if (index > this.highestIndex * -1132099311) {
                this.highestIndex = index * 2061666289;
            }
        }

        // With the index already loaded, the entry is delivered at once; otherwise an urgent
        // request for (255, 255) is queued and the handler is stored until the pump receives the
        // index. Duplicate checks mean many registrations still produce one request.
        if (this.indexBuffer != null) {
            this.deliverBlock(handler, index, (byte) -63);
        } else {
            this.queueRequestChecked((Archive) null, 255, 255, 0, (byte) 0, true, -1002085673);
            this.listeners[index] = handler;
        }

    }

    /**
     * The same 4-byte state message as sendState: token 2 or 3, then three zero bytes; a failed
     * write drops the stream.
     */
    public void sendPingState(boolean ping) {
        if(this.connection == null) {
            return;
        }

        try {
            Buffer buffer = new Buffer(4);
            int token = 3;
            if(ping) {
                token = 2;
            }

            buffer.writeByte(token, -260692441);
            buffer.writeMedium(0, 1259049822);
            this.connection.writeBlock(buffer.data, 0, 4, -1382338611);
        } catch (IOException ioException) {
            try {
                this.connection.setTimeout(1268085940);
            } catch (Exception exception) {
                ;
            }

            this.failCount -= 1417620407;
            this.connection = null;
        }

    }

    /**
     * Moves a still-unsent passive request to the head of pendingQueue so the next pump sends it
     * first; a missing key is ignored.
     */
    void cancelRequestById(int id1, int id2) {
        ByteReader request = (ByteReader)this.pendingLookup.lookup((id1 << 16) + id2);
        if(null == request) {
            return;
        }

        this.pendingQueue.addFirst(request);
    }

    /**
     * Returns 0 unless the given key is the reply being read; otherwise 1 plus the filled offset
     * divided by the length the stream must fill.
     */
    int progressPercent(int id1, int id2) {
        return this.activeRequest != null && this.activeRequest.hash == (id1 << 16) + id2 ? 1 + -827346741 * this.activeBuffer.offset / (this.activeBuffer.data.length - this.activeRequest.size) : 0;
    }

    /**
     * Same result as progressPercent, computed with a different factor on the offset.
     */
    int progressPercentOf(int id1, int id2) {
        return this.activeRequest != null && this.activeRequest.hash == (id1 << 16) + id2 ? 1 + 873947167 * this.activeBuffer.offset / (this.activeBuffer.data.length - this.activeRequest.size) : 0;
    }

    /**
     * A registration method with the same bounds and index handling as registerListener. A dummy
     * of -959187772 or less throws IllegalStateException at most steps, and when it would lower
     * lowestIndex it returns early without registering.
     */
    void deliverEntryChecked(Archive handler, int index, int dummy) {
        try {
            if(handler.optional) {
                if (dummy <= -959187772) {
                    throw new IllegalStateException();
                }

                if (index <= this.highestIndex * -1132099311) {
                    if (dummy <= -959187772) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException("");
                }

                if(index < 453148723 * this.lowestIndex) {
                    if (dummy <= -959187772) {
                        return;
                    }

                    this.lowestIndex = index * 448559867;
                }
            } else {
                if (index >= 453148723 * this.lowestIndex) {
                    if (dummy <= -959187772) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException("");
                }

                if (index > this.highestIndex * -1132099311) {
                    if (dummy <= -959187772) {
                        throw new IllegalStateException();
                    }

                    this.highestIndex = index * 2061666289;
                }
            }

            // An index that has already arrived is read at once; otherwise the handler waits in
            // listeners for the (255, 255) reply.
            if (this.indexBuffer != null) {
                if (dummy <= -959187772) {
                    throw new IllegalStateException();
                }

                this.deliverBlock(handler, index, (byte) -88);
            } else {
                this.queueRequestChecked((Archive)null, 255, 255, 0, (byte)0, true, -1002085673);
                this.listeners[index] = handler;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nq.am(" + ')');
        }
    }

    /**
     * Calls setTimeout on the stream if one exists; the field and queues are left unchanged.
     */
    public void closeConnectionQuiet() {
        if(this.connection != null) {
            this.connection.setTimeout(1268085940);
        }
    }

    /**
     * Adds the urgent counters and the passive counters as the two flags ask; with both false it
     * returns 0.
     */
    public int countPendingTotal(boolean includeUrgent, boolean includePassive) {
        int total = 0;
        if (includeUrgent) {
            total += totalQueued * -391838600 + urgentCount * -1885285113;
        }
        if (includePassive) {
            total += pendingCount * 559168533 + passiveCount * -1580470631;
        }
        return total;
    }

    /**
     * Calls setTimeout on the stream if one exists, without clearing the connection field.
     */
    public void closeConnectionSilently() {
        if(this.connection != null) {
            this.connection.setTimeout(1268085940);
        }
    }

    /**
     * The same registration rules as registerListener: bounds between optional and non-optional
     * indexes, then either an immediate delivery or a queued index request with the handler
     * stored.
     */
    void registerListenerAlt(Archive handler, int index) {
        if(handler.optional) {
            if (index <= this.highestIndex * -1132099311) {
                throw new RuntimeException("");
            }

            if(index < 453148723 * this.lowestIndex) {
                this.lowestIndex = index * 448559867;
            }
        } else {
            if (index >= 453148723 * this.lowestIndex) {
                throw new RuntimeException("");
            }

            if (index > this.highestIndex * -1132099311) {
                this.highestIndex = index * 2061666289;
            }
        }

        // When the index is already loaded, the handler gets its entry now; otherwise it waits in
        // listeners for the pump to deliver it.
        if (this.indexBuffer != null) {
            this.deliverBlock(handler, index, (byte) -17);
        } else {
            this.queueRequestChecked((Archive) null, 255, 255, 0, (byte) 0, true, -1002085673);
            this.listeners[index] = handler;
        }

    }
}
