/*
 * Gives lazy, lock-guarded access to a sound that is held either as a VorbisSample or as an
 * already built RawSound, both wrapped in one WidgetLayerRenderer. Each public getter takes that
 * holder's lock, either waiting for it or giving up at once with tryLock, then calls
 * resolveLocked. On the first call, resolveLocked fills the holder's source from
 * clientContext.decodeToPcm and drops the context, so decoding runs once and later calls reuse the
 * result. The class also has a static decoder that rebuilds the client's tracked-entity lists from
 * a bit-packed packet.
 */
package unnamed;

public class LockedRef extends HashNode {
   static final int MODE_A_OR_B = 3;
   static final int MODE_C_DEFAULT = 1;
   public static Archive sharedLoader;
   public static final int MAX_ENTRIES = 35;
   /**
    * Null means detached: every getter then returns null without touching any lock.
    */
   WidgetLayerRenderer lockedState;
   public static final int LIMIT_SMALL = 101;
   
      /**
       * Returns null both when detached and when another thread holds the lock, so a caller cannot
       * tell those two cases apart.
       */
      public RawSound tryAcquire() {
      if(lockedState != null && lockedState.lock.tryLock()) {
         RawSound s;
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
      /**
       * Same test as isUnlinked and checkDetached; a reference stays detached for its whole life
       * because no method assigns lockedState after construction.
       */
      public boolean isDetached() {
      return lockedState == null;
   }
   
      public boolean isUnlinked() {
      return lockedState == null;
   }
   
   public LockedRef() {
      lockedState = null;
   }
   
   /**
    * Waits for the lock. The finally block releases it even if decoding throws, so a failed decode
    * leaves the lock free.
    */
   public RawSound acquire() {
      if(lockedState != null) {
         RawSound s;
         lockedState.lock.lock();
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
   public RawSound lockAndGet() {
      if(lockedState != null) {
         RawSound s;
         lockedState.lock.lock();
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
      /**
       * The code argument is not read; any RuntimeException is rethrown through ErrorWrapper with
       * this method's tag.
       */
      public boolean checkDetached(byte code) {
      try {
         return lockedState == null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.aw(" + ')');
      }
   }
   
   public RawSound getLocked() {
      if(lockedState != null) {
         RawSound s;
         lockedState.lock.lock();
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
      public RawSound tryGetNow() {
      if(lockedState != null && lockedState.lock.tryLock()) {
         RawSound s;
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
      public RawSound tryAcquireOnce() {
      if(lockedState != null && lockedState.lock.tryLock()) {
         RawSound s;
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
      /**
       * The code check applies only when attached: a code of 32 or less throws before the lock is
       * taken, and a detached reference returns null whatever the code.
       */
      public RawSound acquireBlocking(byte code) {
      try {
         if(lockedState != null) {
            if(code <= 32) throw new IllegalStateException();
            RawSound s;
            lockedState.lock.lock();
            try {
               s = resolveLocked(1214181090);
            } finally {
               lockedState.lock.unlock();
            }
            return s;
         }
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ar(" + ')');
      }
   }
   
      /**
       * A code of 1 throws before the lock is tried; any other code behaves like tryAcquire.
       */
      public RawSound acquireIfFree(byte code) {
      try {
         if(lockedState != null) {
            if(code == 1) throw new IllegalStateException();
            if(lockedState.lock.tryLock()) {
               if(code == 1) throw new IllegalStateException();
               RawSound s;
               try {
                  s = resolveLocked(1214181090);
               } finally {
                  lockedState.lock.unlock();
               }
               return s;
            }
         }
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ay(" + ')');
      }
   }
   
      public RawSound getBlocking() {
      if(lockedState != null) {
         RawSound s;
         lockedState.lock.lock();
         try {
            s = resolveLocked(1214181090);
         } finally {
            lockedState.lock.unlock();
         }
         return s;
      }
      return null;
   }
   
      /**
       * A null sample leaves the reference detached instead of wrapping nothing.
       */
      LockedRef(VorbisSample source) {
      if(null == source) {
         return;
      }
      lockedState = new WidgetLayerRenderer(source, null);
   }
   
   // Reads the bit-packed update block for the tracked local entities.
   static final void decodeEntityUpdates(BitReader2 reader, byte code) {
      try {
         // Bit access must begin before any readBits call, or the reads would not start at a bit
         // boundary.
         reader.beginBitAccess((byte) -57);
         // The packet's entity count takes 8 bits, so it ranges over 0 to 255.
         int count = reader.readBits(8, 298906303);
         int i;
         // Tracked entries past the new count are queued for removal. For example, 5 tracked and a
         // count of 3 queue the entries at positions 3 and 4.
         if(count < client.npcCount * 300173975) for(i = count; i < client.npcCount * 300173975; ++i) {
            if(code <= 0) return;
            client.removedEntityIndices[(client.removedEntityCount += 697603831) * -907081017 - 1] = client.localEntityIndices[i];
         }
         // A packet that lists more entities than are now tracked is rejected with an exception.
         if(count > 300173975 * client.npcCount) {
            if(code <= 0) throw new IllegalStateException();
            throw new RuntimeException("");
         }
         // The local list is rebuilt in place from position 0; each entity that stays is written
         // back in order, and removed ones are left out.
         client.npcCount = 0;
         for(i = 0; i < count; ++i) {
            int entityId = client.localEntityIndices[i];
            Npc filter = client.entities[entityId];
            // A first bit of 0 means no change: the entity is kept and stamped with the current
            // cycle.
            if(reader.readBits(1, 298906303) == 0) {
               if(code <= 0) throw new IllegalStateException();
               client.localEntityIndices[(client.npcCount -= 281029337) * 300173975 - 1] = entityId;
               filter.lastUpdateCycle = client.cycle * 974581923;
            } else {
               // The 2-bit type selects one of four cases. 0 keeps the entity and flags it for an
               // update block. 1 adds one WALK step. 2 adds two RUN steps or one CRAWL step. 3
               // removes the entity.
               int updateType = reader.readBits(2, 298906303);
               if(0 == updateType) {
                  if(code <= 0) throw new IllegalStateException();
                  client.localEntityIndices[(client.npcCount -= 281029337) * 300173975 - 1] = entityId;
                  filter.lastUpdateCycle = 974581923 * client.cycle;
                  client.updatedEntityIndices[(client.updatedEntityCount -= 173455225) * -714277577 - 1] = entityId;
               } else if(updateType == 1) {
                  if(code <= 0) throw new IllegalStateException();
                  client.localEntityIndices[(client.npcCount -= 281029337) * 300173975 - 1] = entityId;
                  filter.lastUpdateCycle = 974581923 * client.cycle;
                  // The step value is 3 bits (0 to 7). The bit after it decides whether the entity
                  // also joins the updated list.
                  filter.addStep(reader.readBits(3, 298906303), MoveSpeed.WALK, 69019912);
                  if(1 == reader.readBits(1, 298906303)) {
                     if(code <= 0) throw new IllegalStateException();
                     client.updatedEntityIndices[(client.updatedEntityCount -= 173455225) * -714277577 - 1] = entityId;
                  }
               } else if(updateType == 2) {
                  if(code <= 0) throw new IllegalStateException();
                  client.localEntityIndices[(client.npcCount -= 281029337) * 300173975 - 1] = entityId;
                  filter.lastUpdateCycle = 974581923 * client.cycle;
                  // A 1 here means two 3-bit RUN steps follow; a 0 means one CRAWL step.
                  if(reader.readBits(1, 298906303) == 1) {
                     if(code <= 0) {
                        throw new IllegalStateException();
                     }
                     filter.addStep(reader.readBits(3, 298906303), MoveSpeed.RUN, 1648639752);
                     filter.addStep(reader.readBits(3, 298906303), MoveSpeed.RUN, 1819649688);
                  } else {
                     filter.addStep(reader.readBits(3, 298906303), MoveSpeed.CRAWL, 4191000);
                  }
                  if(1 == reader.readBits(1, 298906303)) {
                     if(code <= 0) throw new IllegalStateException();
                     client.updatedEntityIndices[(client.updatedEntityCount -= 173455225) * -714277577 - 1] = entityId;
                  }
               } else if(updateType == 3) {
                  if(code <= 0) return;
                  // A removed entity is not written back to the local list, so the rebuilt count
                  // shrinks by one.
                  client.removedEntityIndices[(client.removedEntityCount += 697603831) * -907081017 - 1] = entityId;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.ka(" + ')');
      }
   }
   
   /**
    * The caller must hold the holder's lock, as every public getter does. The token is checked
    * only on the decode path, so a wrong token throws only before the first decode. After a
    * decode, clientContext is null, so a second decode is never tried.
    */
   RawSound resolveLocked(int token) {
      try {
         if(null == lockedState.source) {
            if(token != 1214181090) throw new IllegalStateException();
            lockedState.source = lockedState.clientContext.decodeToPcm(null);
            lockedState.clientContext = null;
         }
         return lockedState.source;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cf.am(" + ')');
      }
   }
   
   /**
    * Runs the same lazy decode as resolveLocked, but without the token check and without taking
    * the lock itself.
    */
   RawSound resolveDefault() {
      if(null == lockedState.source) {
         lockedState.source = lockedState.clientContext.decodeToPcm(null);
         lockedState.clientContext = null;
      }
      return lockedState.source;
   }
   
   /**
    * Identical to resolveDefault; the lock must be held by the caller so that two threads do not
    * both decode.
    */
   RawSound resolveTarget() {
      if(null == lockedState.source) {
         lockedState.source = lockedState.clientContext.decodeToPcm(null);
         lockedState.clientContext = null;
      }
      return lockedState.source;
   }
   
   public LockedRef(RawSound raw) {
      // Like a null sample, a null sound (not loaded yet) leaves the reference detached, so the
      // patch loader asks again.
      if(null == raw) {
         return;
      }
      lockedState = new WidgetLayerRenderer(null, raw);
   }
}
