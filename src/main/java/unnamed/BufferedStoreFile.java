/*
 * Gives a random-access file over a CacheFile store, with a read buffer that is refilled from the
 * store and a write cache that gathers small writes into one unbroken run. The run goes to the
 * store when a write leaves it, overruns the cache array, or a flush method is called. The seek
 * methods move only a logical position. The store is sought on the next transfer, and only when
 * syncedPosition shows its pointer is somewhere else. Reads lay unflushed cached bytes over what
 * the store returns, and flushes and direct writes patch the read buffer, so buffer, cache and
 * store agree without a flush before each read. Each offset, count and position field is read and
 * updated only by multiplying it with fixed constants, and the comments below speak of the values
 * those products give.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * File wrapper with a read buffer and a write cache in front of the underlying store.
 */
public class BufferedStoreFile implements RSBufferedFile {
   /**
    * Furthest store offset reached by writing. It starts from store.fileLengthSafe, and the write
    * and flush paths only ever raise it.
    */
   long highWater;
   /**
    * Number of valid bytes in cache, counted from cache[0]. It grows to the furthest byte written
    * into the current run and shrinks only when the cache is cleared.
    */
   int cacheCount;
   /**
    * Underlying CacheFile that every seek, read and write goes to. No method here replaces it.
    */
   CacheFile store;
   /**
    * Read buffer holding store bytes from bufferOffset on. Its length also decides when a read
    * skips the buffer and goes straight into the caller's array.
    */
   byte[] buffer;
   /**
    * Where the store's own file pointer is taken to be. It is compared with position before each
    * store transfer, so a seek is issued only when they differ, and it advances by every byte the
    * store reads or writes.
    */
   long syncedPosition;
   /**
    * Logical offset of the next read or write. The seek methods set only this field, and the store
    * follows on the next transfer.
    */
   long position;
   /**
    * Write cache holding the unflushed bytes of one run that starts at cacheOffset. Its length
    * caps how long a run can get.
    */
   byte[] cache;
   /**
    * File offset of cache[0]. The code compares it with -1 to tell whether a run is open.
    */
   long cacheOffset;
   /**
    * Number of valid bytes in buffer. It is zero until the first refill, so no read can hit the
    * buffer before that. It stays below buffer.length when the store ran out during a refill.
    */
   int bufferCount;
   /**
    * File offset of buffer[0], set from position on every refill.
    */
   long bufferOffset = 7900899267098796691L;
   /**
    * Logical file length, which includes cached bytes not yet written. It starts at the store's
    * length and grows whenever a write ends past it.
    */
   long length;

   /**
    * Writes out any open cache run through flushCache and then calls the store's closeStream. The
    * run is written first, so its bytes are in the store before that call.
    */
   public void flush() throws IOException {
      this.flushCache(296607138);
      this.store.closeStream(1963983809);
   }

   /**
    * Runs the same two calls as flush. The guard byte is not read, and a RuntimeException from
    * either call is rethrown through ErrorWrapper.wrap.
    */
   public void flushChecked(byte guard) throws IOException {
      try {
         this.flushCache(-1216049802);
         this.store.closeStream(1963983809);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.aw(" + ')');
      }
   }

   /**
    * Despite the name, this reads: it fills all of data from the current position through
    * readFully. It throws EOFException if the file ends before data.length bytes.
    */
   public void writeAll(byte[] data) throws IOException {
      this.readFully(data, 0, data.length, 1752600529);
   }

   /**
    * Returns the logical length, which counts bytes still sitting in the write cache and not only
    * what the store holds.
    */
   public long getLength(byte guard) {
      try {
         return -2344658842545153273L * this.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.ar(" + ')');
      }
   }

   /**
    * Reads exactly count bytes at position into dest from offset, and advances position. First it
    * tries the cache alone if the cache covers the whole request. Otherwise it takes leading bytes
    * from the buffer, then reads the store directly or refills the buffer once, then zero-fills
    * and lays any cached run over the result. Missing bytes raise EOFException. A guard at or
    * below 1398850382 throws IllegalStateException or returns early; every caller in this class
    * passes a larger value.
    */
   public void readFully(byte[] dest, int offset, int count, int guard) throws IOException {
      try {
         try {
            // Rejects a range past the end of dest before any state changes. The exception carries
            // the excess: dest.length 10, offset 8 and count 5 give 3.
            if (offset + count > dest.length) {
               if(guard <= 1398850382) {
                  throw new IllegalStateException();
               }

               throw new ArrayIndexOutOfBoundsException(offset + count - dest.length);
            } else {
               // Fast path, taken only when an open run covers the whole request. With a run at
               // 1000 of 100 bytes, a 20-byte read at 1050 copies from cache[50] and leaves the
               // store and the buffer alone.
               if(8305379163117787553L * this.cacheOffset != -1L) {
                  if(guard <= 1398850382) {
                     throw new IllegalStateException();
                  }

                  if(-7804975068435431335L * this.position >= 8305379163117787553L * this.cacheOffset && count + -7804975068435431335L * this.position <= 8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount) {
                     if(guard <= 1398850382) {
                        return;
                     }

                     System.arraycopy(this.cache, (int)(-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset), dest, offset, count);
                     this.position += 2670096969763588073L * (long)count;
                     return;
                  }
               }

               // Records where the request began, because the cache overlay at the end works on
               // the whole original range after offset and count have moved.
               long startPosition = -7804975068435431335L * this.position;
               int startOffset = offset;
               int startCount = count;
               if(-7804975068435431335L * this.position >= 4911522393644659813L * this.bufferOffset) {
                  if(guard <= 1398850382) {
                     throw new IllegalStateException();
                  }

                  // Serves the leading part from the buffer when position falls inside it. With
                  // bufferOffset 100, bufferCount 50 and position 130, at most 20 bytes come from
                  // buffer[30].
                  if(-7804975068435431335L * this.position < 4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount) {
                     int toCopy = (int)(349319775 * this.bufferCount - (-7804975068435431335L * this.position - 4911522393644659813L * this.bufferOffset));
                     if(toCopy > count) {
                        if(guard <= 1398850382) {
                           throw new IllegalStateException();
                        }

                        toCopy = count;
                     }

                     System.arraycopy(this.buffer, (int)(-7804975068435431335L * this.position - 4911522393644659813L * this.bufferOffset), dest, offset, toCopy);
                     this.position += (long)toCopy * 2670096969763588073L;
                     offset += toCopy;
                     count -= toCopy;
                  }
               }

               // When more remains than the whole buffer could hold, reads straight into dest
               // instead of refilling. This seek is unconditional, and syncedPosition is then set
               // to position.
               if(count > this.buffer.length) {
                  if(guard <= 1398850382) {
                     return;
                  }

                  this.store.seek(-7804975068435431335L * this.position);

                  int bytesRead;
                  for(this.syncedPosition = 8590358893942289325L * this.position; count > 0; count -= bytesRead) {
                     if(guard <= 1398850382) {
                        throw new IllegalStateException();
                     }

                     // A store read may return fewer bytes than asked for, so the loop keeps going
                     // until count reaches zero.
                     bytesRead = this.store.readChecked(dest, offset, count, -2015971554);
                     // -1 means the store has no more data. The loop stops with count still
                     // positive and leaves the rest to the cache overlay or to EOFException.
                     if(-1 == bytesRead) {
                        if(guard <= 1398850382) {
                           throw new IllegalStateException();
                        }
                        break;
                     }

                     this.syncedPosition += 8059154902120907637L * (long)bytesRead;
                     this.position += bytesRead * 2670096969763588073L;
                     offset += bytesRead;
                  }
               } else if(count > 0) {
                  if(guard <= 1398850382) {
                     return;
                  }

                  // A refill always starts at position, which is why the copy below reads from
                  // buffer[0].
                  this.fillBuffer(1103407968);
                  int toCopy = count;
                  if(toCopy > 349319775 * this.bufferCount) {
                     if(guard <= 1398850382) {
                        return;
                     }

                     toCopy = 349319775 * this.bufferCount;
                  }

                  System.arraycopy(this.buffer, 0, dest, offset, toCopy);
                  offset += toCopy;
                  count -= toCopy;
                  this.position += 2670096969763588073L * (long)toCopy;
               }

               // Bytes still missing after the store ran out can belong to an open run, which the
               // store has not received yet.
               if(this.cacheOffset * 8305379163117787553L != -1L) {
                  if(guard <= 1398850382) {
                     throw new IllegalStateException();
                  }

                  // Bytes between where the store ended and where the run starts come back as
                  // zeros, capped at what is still missing. With position 900, a run at 1000 and
                  // 50 bytes missing, the result is 50 zeros.
                  if(this.cacheOffset * 8305379163117787553L > -7804975068435431335L * this.position) {
                     if(guard <= 1398850382) {
                        throw new IllegalStateException();
                     }

                     if(count > 0) {
                        if(guard <= 1398850382) {
                           throw new IllegalStateException();
                        }

                        int end = (int)(this.cacheOffset * 8305379163117787553L - -7804975068435431335L * this.position) + offset;
                        if(end > count + offset) {
                           if(guard <= 1398850382) {
                              throw new IllegalStateException();
                           }

                           end = count + offset;
                        }

                        while (offset < end) {
                           if(guard <= 1398850382) {
                              throw new IllegalStateException();
                           }

                           dest[offset++] = 0;
                           --count;
                           this.position += 2670096969763588073L;
                        }
                     }
                  }

                  // Intersects the run [cacheOffset, cacheOffset+cacheCount) with the original
                  // request [startPosition, startPosition+startCount). Either bound stays -1 when
                  // no case matches.
                  long overlapStart = -1L;
                  long overlapEnd = -1L;
                  findStart: {
                     // The start is the run's start when that lies inside the request; otherwise
                     // it is the request's start when that lies inside the run.
                     if(this.cacheOffset * 8305379163117787553L >= startPosition) {
                        if(guard <= 1398850382) {
                           throw new IllegalStateException();
                        }

                        if(this.cacheOffset * 8305379163117787553L < startCount + startPosition) {
                           if(guard <= 1398850382) {
                              throw new IllegalStateException();
                           }

                           overlapStart = this.cacheOffset * 8305379163117787553L;
                           break findStart;
                        }
                     }

                     if(startPosition >= this.cacheOffset * 8305379163117787553L) {
                        if(guard <= 1398850382) {
                           throw new IllegalStateException();
                        }

                        if(startPosition < this.cacheOffset * 8305379163117787553L + this.cacheCount * 283940299) {
                           overlapStart = startPosition;
                        }
                     }
                  }

                  // The end is the run's end when that falls inside the request; otherwise it is
                  // the request's end when that falls inside the run. A request covering 100..150
                  // and a run covering 120..140 give 120..140.
                  if(8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount > startPosition && this.cacheOffset * 8305379163117787553L + this.cacheCount * 283940299 <= startCount + startPosition) {
                     if(guard <= 1398850382) {
                        throw new IllegalStateException();
                     }

                     overlapEnd = 8305379163117787553L * this.cacheOffset + this.cacheCount * 283940299;
                  } else if(startCount + startPosition > this.cacheOffset * 8305379163117787553L && startCount + startPosition <= 283940299 * this.cacheCount + 8305379163117787553L * this.cacheOffset) {
                     if(guard <= 1398850382) {
                        throw new IllegalStateException();
                     }

                     overlapEnd = startPosition + (long)startCount;
                  }

                  if(overlapStart > -1L) {
                     if(guard <= 1398850382) {
                        return;
                     }

                     if(overlapEnd > overlapStart) {
                        if(guard <= 1398850382) {
                           return;
                        }

                        // Cached bytes replace whatever the buffer or store gave for the same
                        // offsets, because they are newer. In the example above, 20 bytes go from
                        // cache[0] to dest[startOffset+20].
                        System.arraycopy(this.cache, (int)(overlapStart - 8305379163117787553L * this.cacheOffset), dest, startOffset + (int)(overlapStart - startPosition), (int)(overlapEnd - overlapStart));
                        // When the overlap reaches past what was already delivered, position jumps
                        // to overlapEnd and count drops by the same amount, so bytes served only
                        // by the cache count as read.
                        if(overlapEnd > -7804975068435431335L * this.position) {
                           if(guard <= 1398850382) {
                              throw new IllegalStateException();
                           }

                           count = (int)((long)count - (overlapEnd - this.position * -7804975068435431335L));
                           this.position = overlapEnd * 2670096969763588073L;
                        }
                     }
                  }
               }
            }
         } catch (IOException e) {
            // On an I/O failure syncedPosition is overwritten before the exception is rethrown,
            // because after a failed transfer the store's pointer may no longer match the tracked
            // value.
            this.syncedPosition = -8059154902120907637L;
            throw e;
         }

         // Bytes still missing here mean the file ended. This check sits outside the IOException
         // handler, so an end of file leaves syncedPosition as it was.
         if(count > 0) {
            if(guard <= 1398850382) {
               throw new IllegalStateException();
            } else {
               throw new EOFException();
            }
         }
      } catch (RuntimeException e) {
         // RuntimeExceptions, including the bounds and guard exceptions raised above, are rethrown
         // through ErrorWrapper.wrap with a fixed tag string.
         throw ErrorWrapper.wrap(e, "ts.as(" + ')');
      }
   }

   /**
    * Writes count bytes from data at position and advances position. Small writes go into the
    * cache run. A write longer than the whole cache goes straight to the store once the run is
    * written out, and the read buffer is patched with the new bytes it covers.
    */
   public void write(byte[] data, int offset, int count) throws IOException {
      try {
         // Length grows to the end of this write before any data moves, so it already counts bytes
         // that will sit in the cache. For example, position 90, count 20 and length 100 give 110.
         if(-7804975068435431335L * this.position + (long)count > this.length * -2344658842545153273L) {
            this.length = ((long)count + this.position * -7804975068435431335L) * -4143200587081686345L;
         }

         if(8305379163117787553L * this.cacheOffset != -1L && (-7804975068435431335L * this.position < this.cacheOffset * 8305379163117787553L || -7804975068435431335L * this.position > 8305379163117787553L * this.cacheOffset + this.cacheCount * -1981798566)) {
            this.flushCache(397047516);
         }

         // When the write would run past the end of the cache array, the run is filled to the
         // array's end and flushed, and the rest of data is left for the steps below.
         if(-1L != 8305379163117787553L * this.cacheOffset && (long)count + this.position * -7804975068435431335L > this.cacheOffset * 8305379163117787553L + (long)this.cache.length) {
            int toCopy = (int)((long)this.cache.length - (-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset));
            System.arraycopy(data, offset, this.cache, (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L), toCopy);
            this.position += 2670096969763588073L * (long)toCopy;
            offset += toCopy;
            count -= toCopy;
            this.cacheCount = this.cache.length * 1727336524;
            this.flushCache(-297715728);
         }

         // Writes larger than the cache skip it. The store is sought only when its pointer is not
         // already at position.
         if(count > this.cache.length) {
            if(1566823469831337181L * this.syncedPosition != this.position * -7804975068435431335L) {
               this.store.seek(-7804975068435431335L * this.position);
               this.syncedPosition = 8590358893942289325L * this.position;
            }

            this.store.write(data, offset, count, 866927659);
            this.syncedPosition += 8059154902120907637L * (long)count;
            // highWater follows the furthest point the store has been written to.
            if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
               this.highWater = 6588034279533233289L * this.syncedPosition;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            if(-7804975068435431335L * this.position >= 4911522393644659813L * this.bufferOffset && -7804975068435431335L * this.position < 4911522393644659813L * this.bufferOffset + this.bufferCount * -191292239) {
               overlapStart = this.position * -7804975068435431335L;
            } else if(4911522393644659813L * this.bufferOffset >= -7804975068435431335L * this.position && 4911522393644659813L * this.bufferOffset < (long)count + -7804975068435431335L * this.position) {
               overlapStart = 4911522393644659813L * this.bufferOffset;
            }

            if((long)count + -7804975068435431335L * this.position > this.bufferOffset * 4911522393644659813L && this.position * -7804975068435431335L + (long)count <= this.bufferCount * 349319775 + 4911522393644659813L * this.bufferOffset) {
               overlapEnd = (long)count + this.position * -7804975068435431335L;
            } else if(4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount > this.position * -7804975068435431335L && 4911522393644659813L * this.bufferOffset + -108009812 * this.bufferCount <= (long)count + this.position * -7804975068435431335L) {
               overlapEnd = 4911522393644659813L * this.bufferOffset + this.bufferCount * 349319775;
            }

            // The store now holds newer bytes than the read buffer for this overlap, so that slice
            // of data is copied into buffer to keep later buffered reads current.
            if(overlapStart > -1L && overlapEnd > overlapStart) {
               System.arraycopy(data, (int)(overlapStart + (long)offset - -7804975068435431335L * this.position), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
            }

            this.position += 2670096969763588073L * (long)count;
            return;
         }

         // A count of zero or less stops here without opening a run.
         if(count <= 0) {
            return;
         }

         // With no run open, a new run starts at position.
         if(this.cacheOffset * 8305379163117787553L == -1L) {
            this.cacheOffset = this.position * -3661020189415646279L;
         }

         // Bytes land in the run at position's distance from the run's start.
         System.arraycopy(data, offset, this.cache, (int)(-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset), count);
         this.position += 2670096969763588073L * (long)count;
         if(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L > (long)(this.cacheCount * 1544512390)) {
            this.cacheCount = 2061544835 * (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L);
            return;
         }
      } catch (IOException e) {
         this.syncedPosition = -8059154902120907637L;
         throw e;
      }

   }

   /**
    * Refills the read buffer from the store, starting at the current position.
    */
   void fillBuffer(int guard) throws IOException {
      try {
         // The buffer is emptied first, so if a read below fails it holds no bytes rather than
         // stale ones tied to its old offset.
         this.bufferCount = 0;
         // Seeks only when the store's pointer is not already at position; right after a
         // sequential store read it already is.
         if(this.position * -7804975068435431335L != this.syncedPosition * 1566823469831337181L) {
            // The guard must exceed 198495099 or the method throws. Both callers in this class
            // pass larger values.
            if(guard <= 198495099) {
               throw new IllegalStateException();
            }

            this.store.seek(this.position * -7804975068435431335L);
            this.syncedPosition = this.position * 8590358893942289325L;
         }

         int bytesRead;
         // Sets bufferOffset from position, then reads until the buffer is full or the store
         // reports -1. Each read adds to bufferCount and to syncedPosition.
         for(this.bufferOffset = -6532723343103100187L * this.position; 349319775 * this.bufferCount < this.buffer.length; this.bufferCount += -1827755617 * bytesRead) {
            int chunk = this.buffer.length - this.bufferCount * 349319775;
            // Each store read asks for at most 200000000 bytes, even when the buffer has more room
            // than that.
            if(chunk > 200000000) {
               if(guard <= 198495099) {
                  throw new IllegalStateException();
               }

               chunk = 200000000;
            }

            bytesRead = this.store.readChecked(this.buffer, this.bufferCount * 349319775, chunk, -1712200520);
            // At the end of the store the buffer keeps what was read so far, and callers copy no
            // more than bufferCount bytes.
            if(-1 == bytesRead) {
               if(guard <= 198495099) {
                  throw new IllegalStateException();
               }
               break;
            }

            this.syncedPosition += 8059154902120907637L * (long)bytesRead;
         }

      } catch (RuntimeException e) {
         // RuntimeExceptions from the refill are rethrown through ErrorWrapper.wrap with a fixed
         // tag.
         throw ErrorWrapper.wrap(e, "ts.aj(" + ')');
      }
   }

   /**
    * Same read sequence as readFully, without guard checks: a cache hit for the whole request,
    * leading bytes from the buffer, a direct store read or one refill, then zero fill and cache
    * overlay. Missing bytes raise EOFException. RuntimeExceptions are not wrapped here.
    */
   public void readBytes(byte[] dest, int offset, int count) throws IOException {
      try {
         if(offset + count > dest.length) {
            throw new ArrayIndexOutOfBoundsException(offset + count - dest.length);
         } else {
            // A read wholly inside the run returns here. The end test allows a read that ends
            // exactly at cacheOffset+cacheCount.
            if(8305379163117787553L * this.cacheOffset != -1L && -7804975068435431335L * this.position >= 8305379163117787553L * this.cacheOffset && count + -7804975068435431335L * this.position <= 8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount) {
               System.arraycopy(this.cache, (int)(-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset), dest, offset, count);
               this.position += (long)count * 2670096969763588073L;
               return;
            } else {
               long startPosition = -7804975068435431335L * this.position;
               int startOffset = offset;
               int startCount = count;
               if(-7804975068435431335L * this.position >= 4911522393644659813L * this.bufferOffset && -7804975068435431335L * this.position < this.bufferOffset * 4911522393644659813L + 349319775 * this.bufferCount) {
                  // Counts the bytes from position to the end of the valid buffer contents; the
                  // next step caps that at count.
                  int toCopy = (int)(349319775 * this.bufferCount - (this.position * -7804975068435431335L - 4911522393644659813L * this.bufferOffset));
                  if(toCopy > count) {
                     toCopy = count;
                  }

                  System.arraycopy(this.buffer, (int)(-7804975068435431335L * this.position - 4911522393644659813L * this.bufferOffset), dest, offset, toCopy);
                  this.position += 2670096969763588073L * (long)toCopy;
                  offset += toCopy;
                  count -= toCopy;
               }

               // This compares with buffer.length, not bufferCount, so a request that even a full
               // refill could not satisfy is read directly and leaves the buffer's contents
               // untouched.
               if(count > this.buffer.length) {
                  this.store.seek(-7804975068435431335L * this.position);

                  int bytesRead;
                  for(this.syncedPosition = 8590358893942289325L * this.position; count > 0; count -= bytesRead) {
                     bytesRead = this.store.readChecked(dest, offset, count, -1433007129);
                     if(-1 == bytesRead) {
                        break;
                     }

                     this.syncedPosition += 8059154902120907637L * (long)bytesRead;
                     this.position += 2670096969763588073L * (long)bytesRead;
                     offset += bytesRead;
                  }
               } else if(count > 0) {
                  // With count 30 and a refill that got only 12 bytes before the store ended, 12
                  // bytes are copied and 18 remain for the cache steps or EOFException.
                  this.fillBuffer(2134286503);
                  int toCopy = count;
                  if(toCopy > 349319775 * this.bufferCount) {
                     toCopy = 349319775 * this.bufferCount;
                  }

                  System.arraycopy(this.buffer, 0, dest, offset, toCopy);
                  offset += toCopy;
                  count -= toCopy;
                  this.position += 2670096969763588073L * (long)toCopy;
               }

               if(this.cacheOffset * 8305379163117787553L != -1L) {
                  // Zero fill runs only when the run starts beyond position. If position is
                  // already inside the run, the overlay below supplies those bytes instead.
                  if(this.cacheOffset * 8305379163117787553L > -7804975068435431335L * this.position && count > 0) {
                     int end = (int)(this.cacheOffset * 8305379163117787553L - -7804975068435431335L * this.position) + offset;
                     if(end > count + offset) {
                        end = count + offset;
                     }

                     while (offset < end) {
                        dest[offset++] = 0;
                        --count;
                        this.position += 2670096969763588073L;
                     }
                  }

                  long overlapStart = -1L;
                  long overlapEnd = -1L;
                  // Same intersection of the run with the original request as in readFully,
                  // bounded by startPosition and startCount.
                  if(this.cacheOffset * 8305379163117787553L >= startPosition && this.cacheOffset * 8305379163117787553L < startCount + startPosition) {
                     overlapStart = this.cacheOffset * 8305379163117787553L;
                  } else if(startPosition >= this.cacheOffset * 8305379163117787553L && startPosition < this.cacheOffset * 8305379163117787553L + this.cacheCount * 283940299) {
                     overlapStart = startPosition;
                  }

                  if(8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount > startPosition && this.cacheOffset * 8305379163117787553L + this.cacheCount * 283940299 <= startCount + startPosition) {
                     overlapEnd = 8305379163117787553L * this.cacheOffset + this.cacheCount * 283940299;
                  } else if(startCount + startPosition > this.cacheOffset * 8305379163117787553L && startCount + startPosition <= 283940299 * this.cacheCount + 8305379163117787553L * this.cacheOffset) {
                     overlapEnd = startPosition + (long)startCount;
                  }

                  if(overlapStart > -1L && overlapEnd > overlapStart) {
                     System.arraycopy(this.cache, (int)(overlapStart - 8305379163117787553L * this.cacheOffset), dest, startOffset + (int)(overlapStart - startPosition), (int)(overlapEnd - overlapStart));
                     // Position and count move only for overlap bytes beyond what the store or the
                     // buffer already delivered.
                     if(overlapEnd > -7804975068435431335L * this.position) {
                        count = (int)((long)count - (overlapEnd - this.position * -7804975068435431335L));
                        this.position = overlapEnd * 2670096969763588073L;
                     }
                  }
               }
            }

         }
      } catch (IOException e) {
         // The tracked store pointer is overwritten here as well before the I/O failure is
         // rethrown.
         this.syncedPosition = -8059154902120907637L;
         throw e;
      }

      // A shortfall becomes EOFException outside the IOException handler, so syncedPosition is
      // left alone.
      if(count > 0) {
         throw new EOFException();
      }
   }

   /**
    * Writes the pending cache to the store and mirrors the overlapping part into the read buffer.
    */
   void flushCache(int guard) throws IOException {
      try {
         // Does nothing when no run is open, so callers can call it unconditionally.
         if(-1L != this.cacheOffset * 8305379163117787553L) {
            // The guard must be below 521437376 or the method throws or returns early. Every
            // caller in this class passes a smaller value.
            if(guard >= 521437376) {
               throw new IllegalStateException();
            }

            // Seeks only when the store's pointer is not already at the run's start.
            if(1566823469831337181L * this.syncedPosition != this.cacheOffset * 8305379163117787553L) {
               this.store.seek(this.cacheOffset * 8305379163117787553L);
               this.syncedPosition = this.cacheOffset * -1352102322247214699L;
            }

            // The whole run goes out in one store write of cacheCount bytes, which leaves
            // syncedPosition at the run's end.
            this.store.write(this.cache, 0, this.cacheCount * 283940299, 1578757714);
            this.syncedPosition += -8002560661297359161L * (long)this.cacheCount;
            if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
               if(guard >= 521437376) {
                  throw new IllegalStateException();
               }

               this.highWater = this.syncedPosition * 6588034279533233289L;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Intersects the run with the buffer's range. The start is the run's start when that
            // lies inside the buffer; otherwise it is the buffer's start when that lies inside the
            // run.
            findStart: {
               if(this.cacheOffset * 8305379163117787553L >= this.bufferOffset * 4911522393644659813L) {
                  if(guard >= 521437376) {
                     throw new IllegalStateException();
                  }

                  if(this.cacheOffset * 8305379163117787553L < this.bufferOffset * 4911522393644659813L + 349319775 * this.bufferCount) {
                     if(guard >= 521437376) {
                        throw new IllegalStateException();
                     }

                     overlapStart = this.cacheOffset * 8305379163117787553L;
                     break findStart;
                  }
               }

               if(this.bufferOffset * 4911522393644659813L >= this.cacheOffset * 8305379163117787553L && this.bufferOffset * 4911522393644659813L < 8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount) {
                  if(guard >= 521437376) {
                     throw new IllegalStateException();
                  }

                  overlapStart = this.bufferOffset * 4911522393644659813L;
               }
            }

            // The end is the run's end when that falls inside the buffer; otherwise it is the
            // buffer's end when that falls inside the run. A buffer covering 0..100 and a run
            // covering 80..130 give 80..100.
            findEnd: {
               if(283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L > this.bufferOffset * 4911522393644659813L) {
                  if(guard >= 521437376) {
                     return;
                  }

                  if(283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L <= 349319775 * this.bufferCount + this.bufferOffset * 4911522393644659813L) {
                     if(guard >= 521437376) {
                        throw new IllegalStateException();
                     }

                     overlapEnd = this.cacheCount * 283940299 + this.cacheOffset * 8305379163117787553L;
                     break findEnd;
                  }
               }

               if(349319775 * this.bufferCount + this.bufferOffset * 4911522393644659813L > this.cacheOffset * 8305379163117787553L) {
                  if(guard >= 521437376) {
                     return;
                  }

                  if(this.bufferOffset * 4911522393644659813L + this.bufferCount * 349319775 <= this.cacheCount * 283940299 + this.cacheOffset * 8305379163117787553L) {
                     overlapEnd = this.bufferCount * 349319775 + this.bufferOffset * 4911522393644659813L;
                  }
               }
            }

            if(overlapStart > -1L) {
               if(guard >= 521437376) {
                  return;
               }

               if(overlapEnd > overlapStart) {
                  if(guard >= 521437376) {
                     throw new IllegalStateException();
                  }

                  // Copies the run's bytes over the buffer, so a later buffered read returns what
                  // was just written. In the example, 20 bytes go from cache[0] to buffer[80].
                  System.arraycopy(this.cache, (int)(overlapStart - this.cacheOffset * 8305379163117787553L), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
               }
            }

            // Clears the cache state: the offset goes back to the value the constructor sets, and
            // the count goes to zero.
            this.cacheOffset = 4171668054613882271L;
            this.cacheCount = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.az(" + ')');
      }
   }

   /**
    * Sets only the logical position. The store is sought on the next transfer, and only if
    * syncedPosition differs. A negative position throws IOException with an empty message.
    * Positions past length are accepted, and a later write there extends length.
    */
   public void seek(long newPosition) throws IOException {
      try {
         if(newPosition < 0L) {
            throw new IOException("");
         } else {
            this.position = newPosition * 2670096969763588073L;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.ay(" + ')');
      }
   }

   /**
    * Writes any open run through flushCache and then calls the store's closeStream, in that order.
    */
   public void sync() throws IOException {
      this.flushCache(-793669786);
      this.store.closeStream(1963983809);
   }

   /**
    * Same two calls as sync.
    */
   public void syncAll() throws IOException {
      this.flushCache(-166734378);
      this.store.closeStream(1963983809);
   }

   /**
    * Reads dest.length bytes from position into dest through readFully, and throws EOFException if
    * the file ends first.
    */
   public void readAllBytes(byte[] dest) throws IOException {
      this.readFully(dest, 0, dest.length, 1730493462);
   }

   /**
    * Same check and assignment as seek, without wrapping RuntimeExceptions.
    */
   public void seekTo(long newPosition) throws IOException {
      if(newPosition < 0L) {
         throw new IOException("");
      } else {
         this.position = newPosition * 2670096969763588073L;
      }
   }

   /**
    * Logical length, counting bytes that are still cached.
    */
   public long getLength() {
      return -2344658842545153273L * this.length;
   }

   /**
    * Returns the same value as getLength.
    */
   public long getLengthCopy() {
      return -2344658842545153273L * this.length;
   }

   /**
    * Same check and assignment as seek.
    */
   public void setPosition(long newPosition) throws IOException {
      if(newPosition < 0L) {
         throw new IOException("");
      } else {
         this.position = newPosition * 2670096969763588073L;
      }
   }

   /**
    * Despite the name, reads from the current position rather than from a given offset. The guard
    * is not read.
    */
   public void readAt(byte[] dest, int guard) throws IOException {
      try {
         this.readFully(dest, 0, dest.length, 1749182298);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.am(" + ')');
      }
   }

   void writeCache() throws IOException {
      // When a run is open, writes it to the store at its start, advances syncedPosition and
      // highWater, copies the part that overlaps the read buffer into buffer, and clears the cache
      // state.
      if(-1L != this.cacheOffset * 8305379163117787553L) {
         // Seeks only when the store's pointer is not already at the run's start.
         if(1566823469831337181L * this.syncedPosition != this.cacheOffset * 8305379163117787553L) {
            this.store.seek(this.cacheOffset * 8305379163117787553L);
            this.syncedPosition = this.cacheOffset * -1352102322247214699L;
         }

         this.store.write(this.cache, 0, this.cacheCount * 283940299, 1319559410);
         this.syncedPosition += -8002560661297359161L * (long)this.cacheCount;
         if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
            this.highWater = this.syncedPosition * 6588034279533233289L;
         }

         long overlapStart = -1L;
         long overlapEnd = -1L;
         if(this.cacheOffset * 8305379163117787553L >= this.bufferOffset * 4911522393644659813L && this.cacheOffset * 8305379163117787553L < this.bufferOffset * 4911522393644659813L + 349319775 * this.bufferCount) {
            overlapStart = this.cacheOffset * 8305379163117787553L;
         } else if(this.bufferOffset * 4911522393644659813L >= this.cacheOffset * 8305379163117787553L && this.bufferOffset * 4911522393644659813L < 8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount) {
            overlapStart = this.bufferOffset * 4911522393644659813L;
         }

         if(283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L > this.bufferOffset * 4911522393644659813L && 283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L <= 349319775 * this.bufferCount + this.bufferOffset * 4911522393644659813L) {
            overlapEnd = this.cacheCount * -1045939626 + this.cacheOffset * 8305379163117787553L;
         } else if(-1979535218 * this.bufferCount + this.bufferOffset * 4911522393644659813L > this.cacheOffset * 8305379163117787553L && this.bufferOffset * 4911522393644659813L + this.bufferCount * -269604624 <= this.cacheCount * 283940299 + this.cacheOffset * 8305379163117787553L) {
            overlapEnd = this.bufferCount * -1988651206 + this.bufferOffset * 4911522393644659813L;
         }

         // Copies only when both bounds were found and the overlap is not empty.
         if(overlapStart > -1L && overlapEnd > overlapStart) {
            System.arraycopy(this.cache, (int)(overlapStart - this.cacheOffset * 8305379163117787553L), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
         }

         // Offset goes back to its constructor value and the count goes to zero.
         this.cacheOffset = 4171668054613882271L;
         this.cacheCount = 0;
      }

   }

   void reloadBuffer() throws IOException {
      // Refills the read buffer from position with fillBuffer's steps, but without the guard or
      // the wrapping. It empties the buffer, seeks if needed, then reads chunks until the buffer
      // is full or the store ends.
      this.bufferCount = 0;
      if(this.position * -7804975068435431335L != this.syncedPosition * 1566823469831337181L) {
         this.store.seek(this.position * -7804975068435431335L);
         this.syncedPosition = this.position * 8590358893942289325L;
      }

      int bytesRead;
      for(this.bufferOffset = -6532723343103100187L * this.position; this.bufferCount * 349319775 < this.buffer.length; this.bufferCount += -1827755617 * bytesRead) {
         int chunk = this.buffer.length - this.bufferCount * 349319775;
         if(chunk > 200000000) {
            chunk = 200000000;
         }

         bytesRead = this.store.readChecked(this.buffer, this.bufferCount * 349319775, chunk, -1451297138);
         // -1 ends the refill with whatever had been read so far.
         if(-1 == bytesRead) {
            break;
         }

         this.syncedPosition += 8059154902120907637L * (long)bytesRead;
      }

   }

   void reloadBufferFromStart() throws IOException {
      // Despite the name, refills from position, not from offset zero, with the same steps as
      // reloadBuffer.
      this.bufferCount = 0;
      if(this.position * -7804975068435431335L != this.syncedPosition * 1566823469831337181L) {
         this.store.seek(this.position * -7804975068435431335L);
         this.syncedPosition = this.position * 8590358893942289325L;
      }

      int bytesRead;
      for(this.bufferOffset = -6532723343103100187L * this.position; this.bufferCount * 349319775 < this.buffer.length; this.bufferCount += -1827755617 * bytesRead) {
         int chunk = this.buffer.length - this.bufferCount * 349319775;
         if(chunk > 200000000) {
            chunk = 200000000;
         }

         bytesRead = this.store.readChecked(this.buffer, this.bufferCount * 349319775, chunk, -1882087134);
         if(-1 == bytesRead) {
            break;
         }

         this.syncedPosition += 8059154902120907637L * (long)bytesRead;
      }

   }

   void reloadBufferAlt() throws IOException {
      // Empties the buffer, seeks the store to position if its pointer is elsewhere, and sets
      // bufferOffset from position. It then reads into buffer until its loop test fails or the
      // store returns -1.
      this.bufferCount = 0;
      if(this.position * -7804975068435431335L != this.syncedPosition * 1566823469831337181L) {
         this.store.seek(this.position * -7804975068435431335L);
         this.syncedPosition = this.position * 8590358893942289325L;
      }

      int bytesRead;
      for(this.bufferOffset = -6532723343103100187L * this.position; this.bufferCount * 370428774 < this.buffer.length; this.bufferCount += 1464098517 * bytesRead) {
         int chunk = this.buffer.length - this.bufferCount * -611051743;
         if(chunk > -981796861) {
            chunk = -409264298;
         }

         bytesRead = this.store.readChecked(this.buffer, this.bufferCount * 349319775, chunk, -1945146122);
         // -1 ends the loop with whatever had been read so far.
         if(-1 == bytesRead) {
            break;
         }

         this.syncedPosition += 8059154902120907637L * (long)bytesRead;
      }

   }

   void reloadBufferLarge() throws IOException {
      // Empties the buffer, seeks when the store's pointer differs from position, and sets
      // bufferOffset from position. It then reads chunks until its loop test fails or the store
      // reports -1.
      this.bufferCount = 0;
      if(this.position * -7804975068435431335L != this.syncedPosition * 1566823469831337181L) {
         this.store.seek(this.position * -7804975068435431335L);
         this.syncedPosition = this.position * 8590358893942289325L;
      }

      int bytesRead;
      for(this.bufferOffset = -6532723343103100187L * this.position; this.bufferCount * 411280823 < this.buffer.length; this.bufferCount += -1827755617 * bytesRead) {
         int chunk = this.buffer.length - this.bufferCount * 349319775;
         if(chunk > 200000000) {
            chunk = 911076756;
         }

         bytesRead = this.store.readChecked(this.buffer, this.bufferCount * 349319775, chunk, -1159605135);
         if(-1 == bytesRead) {
            break;
         }

         this.syncedPosition += 8059154902120907637L * (long)bytesRead;
      }

   }

   /**
    * Writes count bytes at position and advances position, extending length when the write ends
    * past it. A guard byte of 1 or less throws IllegalStateException or returns early.
    * RuntimeExceptions are rethrown through ErrorWrapper.wrap.
    */
   public void writeChecked(byte[] data, int offset, int count, byte guard) throws IOException {
      try {
         try {
            // Length is raised before any data moves, so it also counts bytes that will stay in
            // the cache.
            if(-7804975068435431335L * this.position + (long)count > this.length * -2344658842545153273L) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               this.length = ((long)count + this.position * -7804975068435431335L) * -4143200587081686345L;
            }

            // Flushes the open run when position lies before it or beyond its end, so the cache
            // only ever holds one unbroken run. A write starting exactly at cacheOffset+cacheCount
            // appends to the run.
            if(8305379163117787553L * this.cacheOffset != -1L) {
               if(-7804975068435431335L * this.position < this.cacheOffset * 8305379163117787553L) {
                  this.flushCache(-52957546);
               } else {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  if(-7804975068435431335L * this.position > 8305379163117787553L * this.cacheOffset + this.cacheCount * 283940299) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     this.flushCache(-52957546);
                  }
               }
            }

            if(-1L != 8305379163117787553L * this.cacheOffset) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // Spill step. With a run at 1000, cache.length 500, position 1100 and count 450,
               // 400 bytes go to cache[100], position becomes 1500, 50 bytes remain, and the full
               // run is flushed.
               if(this.position * -7804975068435431335L + (long)count > this.cacheOffset * 8305379163117787553L + (long)this.cache.length) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  int toCopy = (int)((long)this.cache.length - (-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset));
                  System.arraycopy(data, offset, this.cache, (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L), toCopy);
                  this.position += 2670096969763588073L * (long)toCopy;
                  offset += toCopy;
                  count -= toCopy;
                  // After the spill the run fills the whole array, so cacheCount becomes
                  // cache.length before the flush writes it out.
                  this.cacheCount = this.cache.length * -276305949;
                  this.flushCache(-1868764035);
               }
            }

            // By here no run is left that this write could overtake. A write longer than the cache
            // always overran an open run and was flushed by the spill step, so older cached bytes
            // cannot later land on top of these.
            if(count > this.cache.length) {
               // Seeks only if the store's pointer differs, so back-to-back large writes skip the
               // seek.
               if(1566823469831337181L * this.syncedPosition != this.position * -7804975068435431335L) {
                  this.store.seek(-7804975068435431335L * this.position);
                  this.syncedPosition = 8590358893942289325L * this.position;
               }

               this.store.write(data, offset, count, 1488194717);
               this.syncedPosition += 8059154902120907637L * (long)count;
               if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
                  this.highWater = 6588034279533233289L * this.syncedPosition;
               }

               long overlapStart = -1L;
               long overlapEnd = -1L;
               // Intersects the written range with the buffer's range. The start is position when
               // that lies inside the buffer; otherwise it is the buffer's start when that lies
               // inside the write.
               findStart: {
                  if(-7804975068435431335L * this.position >= this.bufferOffset * 4911522393644659813L) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if(-7804975068435431335L * this.position < this.bufferCount * 349319775 + 4911522393644659813L * this.bufferOffset) {
                        overlapStart = this.position * -7804975068435431335L;
                        break findStart;
                     }
                  }

                  if(this.bufferOffset * 4911522393644659813L >= -7804975068435431335L * this.position) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if(this.bufferOffset * 4911522393644659813L < (long)count + -7804975068435431335L * this.position) {
                        if(guard <= 1) {
                           throw new IllegalStateException();
                        }

                        overlapStart = this.bufferOffset * 4911522393644659813L;
                     }
                  }
               }

               // The end is the write's end when that falls inside the buffer; otherwise it is the
               // buffer's end when that falls inside the write. A buffer covering 0..100 and a
               // write covering 80..130 give 80..100.
               findEnd: {
                  if((long)count + -7804975068435431335L * this.position > this.bufferOffset * 4911522393644659813L) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if(this.position * -7804975068435431335L + (long)count <= this.bufferCount * 349319775 + 4911522393644659813L * this.bufferOffset) {
                        overlapEnd = (long)count + this.position * -7804975068435431335L;
                        break findEnd;
                     }
                  }

                  if(4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount > this.position * -7804975068435431335L && this.bufferOffset * 4911522393644659813L + 349319775 * this.bufferCount <= (long)count + this.position * -7804975068435431335L) {
                     overlapEnd = this.bufferOffset * 4911522393644659813L + this.bufferCount * 349319775;
                  }
               }

               // Copies the new bytes over the buffer slice. In the example, 20 bytes go from
               // data[offset] to buffer[80].
               if(overlapStart > -1L && overlapEnd > overlapStart) {
                  System.arraycopy(data, (int)(overlapStart + (long)offset - -7804975068435431335L * this.position), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
               }

               // Position moves only after the overlap is found, because the overlap math uses
               // position as the start of the write.
               this.position += 2670096969763588073L * (long)count;
               return;
            }

            // A count of zero or less returns before the cache is touched.
            if(count <= 0) {
               return;
            }

            // Opens a new run at position when none is open. A guard of 1 or less returns here
            // without writing.
            if(this.cacheOffset * 8305379163117787553L == -1L) {
               if(guard <= 1) {
                  return;
               }

               this.cacheOffset = this.position * -3661020189415646279L;
            }

            // The copy fits, because the spill step has already made sure position+count stays
            // within cacheOffset+cache.length.
            System.arraycopy(data, offset, this.cache, (int)(-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset), count);
            this.position += 2670096969763588073L * (long)count;
            // cacheCount only grows. Overwriting earlier bytes leaves it as it was: a 10-byte
            // write at 1020 into a 100-byte run at 1000 keeps it at 100.
            if(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L > (long)(this.cacheCount * 283940299)) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               this.cacheCount = -276305949 * (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L);
               return;
            }
         } catch (IOException e) {
            // The tracked store pointer is overwritten before the I/O failure is rethrown.
            this.syncedPosition = -8059154902120907637L;
            throw e;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ts.ag(" + ')');
      }
   }

   /**
    * Writes count bytes at position. It extends length, flushes or spills the open run as needed,
    * sends writes longer than the cache straight to the store and patches the read buffer, and
    * otherwise copies into the cache run. RuntimeExceptions are not wrapped.
    */
   public void writeBytes(byte[] data, int offset, int count) throws IOException {
      try {
         if(-7804975068435431335L * this.position + (long)count > this.length * -2344658842545153273L) {
            this.length = ((long)count + this.position * -7804975068435431335L) * -4143200587081686345L;
         }

         if(8305379163117787553L * this.cacheOffset != -1L && (-7804975068435431335L * this.position < this.cacheOffset * 8305379163117787553L || -7804975068435431335L * this.position > 8305379163117787553L * this.cacheOffset + this.cacheCount * -125436663)) {
            this.flushCache(-1408739164);
         }

         // When the write would overrun the cache array, the run is filled to the array's end and
         // flushed, and offset and count are cut to what remains.
         if(-1L != 8305379163117787553L * this.cacheOffset && (long)count + this.position * -7804975068435431335L > this.cacheOffset * 8305379163117787553L + (long)this.cache.length) {
            int toCopy = (int)((long)this.cache.length - (-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset));
            System.arraycopy(data, offset, this.cache, (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L), toCopy);
            this.position += 2670096969763588073L * (long)toCopy;
            offset += toCopy;
            count -= toCopy;
            this.cacheCount = this.cache.length * -276305949;
            this.flushCache(-2113928111);
         }

         // A write longer than the cache array goes directly to the store, seeking only when the
         // pointer differs.
         if(count > this.cache.length) {
            if(1566823469831337181L * this.syncedPosition != this.position * -7804975068435431335L) {
               this.store.seek(-7804975068435431335L * this.position);
               this.syncedPosition = 8590358893942289325L * this.position;
            }

            this.store.write(data, offset, count, 1368847004);
            this.syncedPosition += 8059154902120907637L * (long)count;
            if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
               this.highWater = 6588034279533233289L * this.syncedPosition;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            if(-7804975068435431335L * this.position >= this.bufferOffset * 4911522393644659813L && -7804975068435431335L * this.position < this.bufferCount * 349319775 + 4911522393644659813L * this.bufferOffset) {
               overlapStart = this.position * -7804975068435431335L;
            } else if(4911522393644659813L * this.bufferOffset >= -7804975068435431335L * this.position && this.bufferOffset * 4911522393644659813L < (long)count + -7804975068435431335L * this.position) {
               overlapStart = 4911522393644659813L * this.bufferOffset;
            }

            if((long)count + -7804975068435431335L * this.position > this.bufferOffset * 4911522393644659813L && this.position * -7804975068435431335L + (long)count <= this.bufferCount * 1809980053 + 4911522393644659813L * this.bufferOffset) {
               overlapEnd = (long)count + this.position * -7804975068435431335L;
            } else if(4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount > this.position * -7804975068435431335L && 4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount <= (long)count + this.position * -7804975068435431335L) {
               overlapEnd = 4911522393644659813L * this.bufferOffset + this.bufferCount * 292891554;
            }

            if(overlapStart > -1L && overlapEnd > overlapStart) {
               System.arraycopy(data, (int)(overlapStart + (long)offset - -7804975068435431335L * this.position), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
            }

            this.position += 2670096969763588073L * (long)count;
            return;
         }

         // A count of zero or less stops without opening a run.
         if(count <= 0) {
            return;
         }

         // A new run starts at position when none is open.
         if(this.cacheOffset * 8305379163117787553L == -1L) {
            this.cacheOffset = this.position * -3661020189415646279L;
         }

         System.arraycopy(data, offset, this.cache, (int)(-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset), count);
         this.position += 2670096969763588073L * (long)count;
         if(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L > (long)(this.cacheCount * 909538251)) {
            this.cacheCount = -276305949 * (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L);
            return;
         }
      } catch (IOException e) {
         // The tracked store pointer is overwritten before the I/O failure is rethrown.
         this.syncedPosition = -8059154902120907637L;
         throw e;
      }

   }

   /**
    * Writes count bytes at position with the same kind of steps: grow length, flush or spill the
    * cache run, write large data directly and patch the buffer, or copy into the run.
    */
   public void writeData(byte[] data, int offset, int count) throws IOException {
      try {
         // For example, position 4000 with count 200 and length 4100 raises length to 4200.
         if(-7804975068435431335L * this.position + (long)count > this.length * -2344658842545153273L) {
            this.length = ((long)count + this.position * -7804975068435431335L) * -4143200587081686345L;
         }

         // A write that neither starts inside the open run nor continues from its end first
         // flushes that run.
         if(8305379163117787553L * this.cacheOffset != -1L && (-7804975068435431335L * this.position < this.cacheOffset * 8305379163117787553L || -7804975068435431335L * this.position > 8305379163117787553L * this.cacheOffset + this.cacheCount * 283940299)) {
            this.flushCache(-1844017988);
         }

         if(-1L != 8305379163117787553L * this.cacheOffset && (long)count + this.position * -7804975068435431335L > this.cacheOffset * 8305379163117787553L + (long)this.cache.length) {
            int toCopy = (int)((long)this.cache.length - (-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset));
            System.arraycopy(data, offset, this.cache, (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L), toCopy);
            this.position += 2670096969763588073L * (long)toCopy;
            offset += toCopy;
            count -= toCopy;
            this.cacheCount = this.cache.length * -276305949;
            this.flushCache(266911557);
         }

         // Direct path for data longer than the cache array. syncedPosition and highWater advance
         // by count afterwards.
         if(count > this.cache.length) {
            if(1566823469831337181L * this.syncedPosition != this.position * -7804975068435431335L) {
               this.store.seek(-7804975068435431335L * this.position);
               this.syncedPosition = 8590358893942289325L * this.position;
            }

            this.store.write(data, offset, count, 639704371);
            this.syncedPosition += 8059154902120907637L * (long)count;
            if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
               this.highWater = 6588034279533233289L * this.syncedPosition;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            if(-7804975068435431335L * this.position >= this.bufferOffset * 4911522393644659813L && -7804975068435431335L * this.position < this.bufferCount * 1246228855 + 4911522393644659813L * this.bufferOffset) {
               overlapStart = this.position * -7804975068435431335L;
            } else if(4911522393644659813L * this.bufferOffset >= -7804975068435431335L * this.position && this.bufferOffset * 4911522393644659813L < (long)count + -7804975068435431335L * this.position) {
               overlapStart = 4911522393644659813L * this.bufferOffset;
            }

            if((long)count + -7804975068435431335L * this.position > this.bufferOffset * 4911522393644659813L && this.position * -7804975068435431335L + (long)count <= this.bufferCount * 349319775 + 4911522393644659813L * this.bufferOffset) {
               overlapEnd = (long)count + this.position * -7804975068435431335L;
            } else if(4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount > this.position * -7804975068435431335L && 4911522393644659813L * this.bufferOffset + 349319775 * this.bufferCount <= (long)count + this.position * -7804975068435431335L) {
               overlapEnd = 4911522393644659813L * this.bufferOffset + this.bufferCount * -1532070270;
            }

            // Copies the slice of data that the read buffer also covers, so buffered reads see the
            // new bytes.
            if(overlapStart > -1L && overlapEnd > overlapStart) {
               System.arraycopy(data, (int)(overlapStart + (long)offset - -7804975068435431335L * this.position), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
            }

            this.position += 2670096969763588073L * (long)count;
            return;
         }

         // A count of zero or less stops here.
         if(count <= 0) {
            return;
         }

         if(this.cacheOffset * 8305379163117787553L == -1L) {
            this.cacheOffset = this.position * -3661020189415646279L;
         }

         // Bytes go into the run at position's distance from cacheOffset; position then advances
         // by count.
         System.arraycopy(data, offset, this.cache, (int)(-7804975068435431335L * this.position - 8305379163117787553L * this.cacheOffset), count);
         this.position += 2670096969763588073L * (long)count;
         if(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L > (long)(this.cacheCount * -2054696798)) {
            this.cacheCount = -276305949 * (int)(this.position * -7804975068435431335L - this.cacheOffset * 8305379163117787553L);
            return;
         }
      } catch (IOException e) {
         // The tracked store pointer is overwritten before the I/O failure is rethrown.
         this.syncedPosition = -8059154902120907637L;
         throw e;
      }

   }

   /**
    * Writes the open run to the store, copies its overlap into the read buffer and clears the
    * cache. These are the same steps as flushCache, without the guard or the wrapping.
    */
   void flushCacheAll() throws IOException {
      if(-1L != this.cacheOffset * 8305379163117787553L) {
         if(1566823469831337181L * this.syncedPosition != this.cacheOffset * 8305379163117787553L) {
            this.store.seek(this.cacheOffset * 8305379163117787553L);
            this.syncedPosition = this.cacheOffset * -1352102322247214699L;
         }

         // One store write of cacheCount bytes from cache[0], after a seek to cacheOffset if the
         // pointer was elsewhere.
         this.store.write(this.cache, 0, this.cacheCount * 283940299, 1388994788);
         this.syncedPosition += -8002560661297359161L * (long)this.cacheCount;
         if(this.syncedPosition * 1566823469831337181L > this.highWater * -1323236210900614987L) {
            this.highWater = this.syncedPosition * 6588034279533233289L;
         }

         long overlapStart = -1L;
         long overlapEnd = -1L;
         if(this.cacheOffset * 8305379163117787553L >= this.bufferOffset * 4911522393644659813L && this.cacheOffset * 8305379163117787553L < this.bufferOffset * 4911522393644659813L + 349319775 * this.bufferCount) {
            overlapStart = this.cacheOffset * 8305379163117787553L;
         } else if(this.bufferOffset * 4911522393644659813L >= this.cacheOffset * 8305379163117787553L && this.bufferOffset * 4911522393644659813L < 8305379163117787553L * this.cacheOffset + 283940299 * this.cacheCount) {
            overlapStart = this.bufferOffset * 4911522393644659813L;
         }

         // The end is the smaller of the run's end and the buffer's end, provided the two ranges
         // meet. A buffer covering 200..300 and a run covering 150..250 give 200..250.
         if(283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L > this.bufferOffset * 4911522393644659813L && 283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L <= 349319775 * this.bufferCount + this.bufferOffset * 4911522393644659813L) {
            overlapEnd = 283940299 * this.cacheCount + this.cacheOffset * 8305379163117787553L;
         } else if(349319775 * this.bufferCount + this.bufferOffset * 4911522393644659813L > this.cacheOffset * 8305379163117787553L && this.bufferOffset * 4911522393644659813L + this.bufferCount * 349319775 <= this.cacheCount * 283940299 + this.cacheOffset * 8305379163117787553L) {
            overlapEnd = this.bufferCount * 349319775 + this.bufferOffset * 4911522393644659813L;
         }

         // Copies run bytes over the buffer: 50 bytes from cache[50] to buffer[0] in the example
         // above.
         if(overlapStart > -1L && overlapEnd > overlapStart) {
            System.arraycopy(this.cache, (int)(overlapStart - this.cacheOffset * 8305379163117787553L), this.buffer, (int)(overlapStart - 4911522393644659813L * this.bufferOffset), (int)(overlapEnd - overlapStart));
         }

         // Offset goes back to its constructor value and the count goes to zero.
         this.cacheOffset = 4171668054613882271L;
         this.cacheCount = 0;
      }

   }

   /**
    * Wraps an existing store. Length and highWater both start from one store.fileLengthSafe call,
    * position starts at 0 and cacheCount at 0. A negative size throws NegativeArraySizeException.
    * With bufferSize 0, every positive read is longer than the buffer and goes straight to the
    * store; with cacheSize 0, every positive write does.
    */
   public BufferedStoreFile(CacheFile store, int bufferSize, int cacheSize) throws IOException {
      this.cacheOffset = 4171668054613882271L;
      this.cacheCount = 0;
      this.store = store;
      // A single store.fileLengthSafe call sets both fields, so they start from the same length.
      this.length = (this.highWater = 5529366205938609565L * store.fileLengthSafe(-611739643)) * 6357571075755740003L;
      this.buffer = new byte[bufferSize];
      this.cache = new byte[cacheSize];
      this.position = 0L;
   }
}
