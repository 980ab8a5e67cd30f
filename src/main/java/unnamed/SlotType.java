/*
 * Defines seventeen fixed SlotType constants carrying a scaled id, code and group, exposing the
 * code through the MouseWheelState accessors and the group through several equivalent getters. The
 * class also hosts three static helpers that use shared state elsewhere: two cache-or-load lookups
 * that fetch a definition from an archive, decode it and remember it, and a loop that walks the
 * client's active actor list and updates each present actor's sequence. Runtime failures in the
 * checked methods are rethrown through ErrorWrapper with a tag string.
 */
package unnamed;

public class SlotType implements MouseWheelState {

   static int sharedCounter;
   static final int HINT_LOW = 45;
   static final int HINT_HIGH = 73;
   final int id;
   final int code;
   final int group;

   static final SlotType NONE = new SlotType(0, 0, (String)null, -1, -1);
   static final SlotType TYPE_1;
   static final SlotType TYPE_2;
   static final SlotType TYPE_3;
   static final SlotType TYPE_4;
   static final SlotType TYPE_5;
   static final SlotType TYPE_6;
   static final SlotType TYPE_7;
   static final SlotType TYPE_8;
   static final SlotType TYPE_9;
   static final SlotType TYPE_10;
   static final SlotType TYPE_11;
   static final SlotType TYPE_12;
   static final SlotType TYPE_13;
   static final SlotType TYPE_14;
   static final SlotType TYPE_15;
   static final SlotType TYPE_16;

   static {
      TYPE_1 = new SlotType(1, 1, (String)null, 0, 2);
      TYPE_2 = new SlotType(2, 2, (String)null, 1, 2);
      TYPE_3 = new SlotType(3, 3, (String)null, 2, 2);
      TYPE_4 = new SlotType(4, 4, (String)null, 3, 1);
      TYPE_5 = new SlotType(5, 5, (String)null, 4, 1);
      TYPE_6 = new SlotType(6, 6, (String)null, 5, 1);
      TYPE_7 = new SlotType(7, 7, (String)null, 6, 3);
      TYPE_8 = new SlotType(8, 8, (String)null, 7, 3);
      TYPE_9 = new SlotType(9, 9, (String)null, 8, 3);
      TYPE_10 = new SlotType(10, 10, (String)null, 0, 7);
      TYPE_11 = new SlotType(11, 11, (String)null, 1, 7);
      TYPE_12 = new SlotType(12, 12, (String)null, 2, 7);
      TYPE_13 = new SlotType(13, 13, (String)null, 3, 7);
      TYPE_14 = new SlotType(14, 14, (String)null, 4, 7);
      TYPE_15 = new SlotType(15, 15, (String)null, 5, 7);
      TYPE_16 = new SlotType(16, 16, (String)null, 0, 5);
   }

   /**
    * Stores id, code and group each multiplied by its own factor; the accessors apply a read
    * factor, so direct field reads do not give the plain values.
    */
   SlotType(int id, int code, String name, int group, int flags) {
      this.id = id * 1958496805;
      this.code = code * 1327587855;
      this.group = group * -1838542755;
   }

   @Override
   public int getWheelTime() {
      return this.code * 45567215;
   }

   @Override
   public int getWheelRotation() {
      return this.code * 45567215;
   }

   @Override
   public int getWheelX() {
      return this.code * 45567215;
   }

   /**
    * Returns a freshly built 17-element array from NONE to TYPE_16; valuesAlt builds the identical
    * list.
    */
   static SlotType[] values() {
      return new SlotType[]{NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16};
   }

   @Override
   public int getWheelY() {
      return this.code * 45567215;
   }

   @Override
   public int getWheelDelta(int check) {
      try {
         return this.code * 45567215;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.ay(" + ')');
      }
   }

   /**
    * This getter and the three that follow, including the checked overload, all compute the same
    * scaled group value.
    */
   int getGroupRaw() {
      return this.group * 195970037;
   }

   int getGroupAlt() {
      return this.group * 195970037;
   }

   int getGroup() {
      return this.group * 195970037;
   }

   int getGroupCopy() {
      return this.group * 195970037;
   }

   static SlotType[] valuesAlt() {
      return new SlotType[]{NONE, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16};
   }

   int getGroup(int check) {
      try {
         return this.group * 195970037;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.ar(" + ')');
      }
   }

   // Returns the cached entry, or loads it from the archive and caches it.
   public static VarcIntDefinition getVarcIntDefinition(int id, int check) {
      try {
         // A hit returns at once without touching the archive, provided check is not 966423542.
         VarcIntDefinition cached = (VarcIntDefinition)VarcIntDefinition.definitions.get(id);
         if(null != cached) {
            if(check == 966423542) {
               throw new IllegalStateException();
            }
            return cached;
         }
         // A cache miss reads file id from group 19 of the archive.
         byte[] data = VarcIntDefinition.archive.getFile(19, id, -1888233667);
         VarcIntDefinition loaded = new VarcIntDefinition();
         // When the archive has no data, the entry stays default-constructed instead of failing.
         if(null != data) {
            if(check == 966423542) {
               throw new IllegalStateException();
            }
            loaded.decode(new Buffer(data), 1325526126);
         }
         // The entry is cached even when no data was found, so later calls return the same empty
         // definition without retrying the archive; note put takes the value first and the key
         // second.
         VarcIntDefinition.definitions.put(loaded, id);
         return loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.aw(" + ')');
      }
   }

   // Returns the cached entry, or loads it from the archive and caches it.
   public static KitDefinition loadKitDefinition(int id, byte check) {
      // Same cache-then-archive flow as getVarcIntDefinition, using KitDefinition.cache and group
      // 3 of ArchiveProvider.archive; check is not read.
      try {
         KitDefinition cached = (KitDefinition)KitDefinition.cache.get(id);
         if(null != cached) {
            return cached;
         }
         byte[] data = ArchiveProvider.archive.getFile(3, id, -1888233667);
         KitDefinition loaded = new KitDefinition();
         if(null != data) {
            loaded.decode(new Buffer(data), 1840765694);
         }
         KitDefinition.cache.put(loaded, id);
         return loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.ay(" + ')');
      }
   }

   static final void updateActors(int check) {
      try {
         // Walks the first npcCount entries of actorIndices, mapping each through client.actors;
         // with a count of zero the loop body never runs and check is never tested.
         for(int i = 0; i < 300173975 * client.npcCount; i++) {
            // Any check other than -225277985 throws on the first iteration, before any actor is
            // updated.
            if(check != -225277985) {
               throw new IllegalStateException();
            }
            int index = client.actorIndices[i];
            Npc actor = client.actors[index];
            // Indices whose actor slot is null are skipped.
            if(actor != null) {
               if(check != -225277985) {
                  throw new IllegalStateException();
               }
               // Passes the actor together with its definition's scaled size to the sequence
               // update.
               client.copy$updateActorSequence(actor, actor.definition.size * -497951167, 583266643);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.id(" + ')');
      }
   }
}
