/*
 * Holds an interface's id and modal mode in scaled form, read back through getters that multiply
 * by constants, next to two static routines that act on global client state. pollMidiQueue
 * services the head of MidiManager.commandQueue once per call, queues a finished task's follow-up
 * directly behind it, and after a failure replaces the whole queue with one QueueTask.
 * resetGameState ends the session: it saves dirty cache data, resets the packet writer, scene,
 * music and sound, clears archives and cached sprites, flushes and drops the cache files, and then
 * reopens them and installs fresh providers before setting the default state.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import net.runelite.rs.api.RSInterfaceParent;

public class WidgetParentImpl extends HashNode implements RSInterfaceParent {
   boolean closed = false;
   int id;
   int modalMode;
   static final int LAYER_COUNT = 5;

   /**
    * Returns the head task's poll result, or false when the queue is empty, the head is null, or
    * the finished task failed.
    */
   public static boolean pollMidiQueue(int time, int guard) {
      try {
         boolean serviced = false;
         boolean failed = false;
         if(!MidiManager.commandQueue.isEmpty()) {
            if(guard != 143844531) {
               throw new IllegalStateException();
            }

            Task task = (Task)MidiManager.commandQueue.get(0);
            // A null head entry is removed without polling, so serviced stays false.
            if(task == null) {
               if(guard != 143844531) {
                  throw new IllegalStateException();
               }

               MidiManager.commandQueue.remove(0);
            } else if(task.process(time, 994462530)) {
               if(guard != 143844531) {
                  throw new IllegalStateException();
               }

               if(task.hasFailed((byte) 15)) {
                  if(guard != 143844531) {
                     throw new IllegalStateException();
                  }

                  // The failure is printed to standard output rather than thrown, and setting
                  // failed makes the queue get rebuilt after this block.
                  System.out.println("Error in midimanager.service: " + task.getFailure((byte) -29));
                  failed = true;
               } else {
                  if(null != task.getNextTask((short) 276)) {
                     if(guard != 143844531) {
                        throw new IllegalStateException();
                     }

                     // Index 1 places the follow-up just behind the current head, which is still
                     // at index 0, so it becomes the head once the remove below runs.
                     MidiManager.commandQueue.add(1, task.getNextTask((short) 276));
                  }

                  serviced = task.poll(1866230910);
               }

               MidiManager.commandQueue.remove(0);
            } else {
               // An unfinished task stays at the head and is polled again on later calls.
               serviced = task.poll(751419690);
            }
         }

         if(failed) {
            if(guard != 143844531) {
               throw new IllegalStateException();
            }

            // After a failure the queue is emptied and restarted with a single QueueTask built
            // from a snapshot of ListSlot entries.
            MidiManager.commandQueue.clear();
            ArrayList entries = ListSlot.snapshotEntries((byte) 1);
            MidiManager.commandQueue.add(new QueueTask(null, entries));
         }

         return serviced;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.ap(" + ')');
      }
   }

   WidgetParentImpl() {}

   /**
    * Here the guard works the other way: the value 1308209152 aborts, and any other value lets the
    * reset run.
    */
   static void resetGameState(int guard) {
      try {
         // Dirty cache data is saved before the cache files are flushed and dropped further down.
         if(PendingSpawn.cache.isDirty((byte) 98)) {
            if(guard == 1308209152) {
               throw new IllegalStateException();
            }

            PendingSpawn.cache.saveImmediately((byte) 109);
         }

         // The shared helper is marked inactive before the static reference is dropped, so any
         // code still holding it sees it as inactive.
         if(null != CacheIterator.sharedHelper) {
            CacheIterator.sharedHelper.active = false;
         }

         CacheIterator.sharedHelper = null;
         client.packetWriter.reset(-2143075980);
         if(client.activeScene != null) {
            if(guard == 1308209152) {
               return;
            }

            try {
               client.activeScene.terminate(-1921928691);
            } catch (Exception e) {
               // errors while closing are ignored
            }
         }

         // Cleared even when terminate threw, so a new scene can be installed at the end.
         client.activeScene = null;
         StateSlotBase.resetAll((short) 20896);
         SceneMarker.configsArchive.clearFiles(321577490);
         FontDescriptor.fontArchive.clearFiles(1314225540);
         ReflectionCheckData.musicSamplesArchive.clearFiles(1460263939);
         MusicPatchHolder.musicPatches.clearFiles(-203050179);
         MusicFlags.defaultsArchive.clearFiles(1258292827);
         WidgetCallbackB.worldMapGeography.reset(1515298356);
         VarcStore.worldMapArchive.clearFiles(129458684);
         ScriptStack.worldMapGround.clearFiles(1518922919);
         ValueDecoder.sprite = null;
         ExecutorHolder.sprite = null;
         AbstractTypeResolver.CLASS_TABLE = null;
         DbTableDef.entries = null;
         SpriteSetHolder.sprites = null;
         ScriptOps2.cachedScripts = null;
         MarkerSprites.sprites = null;
         KeyInputHandler.widgetPool = null;
         SceneTileRenderer.minimapDots = null;
         SyncClock.scrollbarSprites = null;
         WorldMapIcon3.textIcons = null;
         ClientHelper.textureManager.clearCache();

         int index;
         for(index = 0; index < 4; ++index) {
            if(guard == 1308209152) {
               throw new IllegalStateException();
            }

            client.planeStates[index].initFlags(1057196754);
         }

         ModelSet.worldMap = null;
         MidiManager.stopMusicWithFade(0, 0);
         MidiManager.selectedTracks.clear();
         client.sessionActive = false;
         GameUtils.clearPendingSounds(75632906);
         if(VerticalAlignment.pcmPlayer != null) {
            if(guard == 1308209152) {
               throw new IllegalStateException();
            }

            VerticalAlignment.pcmPlayer.requestReset(1771940083);
         }

         // Network and disk work is closed and awaited before the cache files below are flushed
         // and dropped.
         TextComponent.resourceProvider.closeConnection((byte) -4);
         ArchiveDiskWorker.awaitIdle();
         if(WorldMapLabel.urlRequester != null) {
            WorldMapLabel.urlRequester.shutdownAndWait((short) 20199);
         }

         try {
            CacheDirectory.dataFile.flushChecked((byte) -84);

            // CacheDirectory.count is stored scaled; the product is the number of index files to
            // flush.
            for(index = 0; index < CacheDirectory.count * 1308596989; ++index) {
               if(guard == 1308209152) {
                  throw new IllegalStateException();
               }

               SyncClock.indexFiles[index].flushChecked((byte) -46);
            }

            CacheDirectory.dataIndex.flushChecked((byte) -94);
            CacheDirectory.randomDatFile.flushChecked((byte) -9);
         } catch (Exception e) {
            // errors while closing are ignored
         }

         // The references are dropped even when a flush threw, because the catch above only
         // swallows the error.
         CacheDirectory.dataFile = null;
         CacheDirectory.dataIndex = null;
         SyncClock.indexFiles = null;
         CacheFileSystem.fileCache.clear();
         FileBackedSlot.masterIndexDisk = null;
         client.cachedEntries.clear();
         client.loadedCount = 0;
         // A fresh provider and requester replace the ones shut down above.
         TextComponent.resourceProvider = new ResourceProvider();
         WorldMapLabel.urlRequester = new Clock(ClientHolder.client.requestContext, 215);

         try {
            // An IOException while reopening is rethrown unchecked, and the outer catch then wraps
            // it with this method's tag.
            ExtendedInfoReader.openCacheFiles("oldschool", VarpDef.label, HookTable.configRef.slot, 0, 22, -1853600609);
         } catch (IOException e) {
            throw new RuntimeException(e);
         }

         // dataFile and dataIndex were nulled above, so this uses whatever openCacheFiles left in
         // them.
         FileBackedSlot.masterIndexDisk = new ArchiveDiskFile(255, CacheDirectory.dataFile, CacheDirectory.dataIndex, 500000);
         client.activeScene = new SecureRandomProvider();
         client.currentState = DefaultState.DEFAULT;
         // Chat state goes to 0 last, after the cache, scene and client state are in place again.
         ChatManager.setState(0, (byte) -97);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.hv(" + ')');
      }
   }

   /**
    * Both getters decode their stored field by multiplying it with its own constant.
    */
   @Override
   public int getId() {
      return this.id * 1127246631;
   }

   @Override
   public int getModalMode() {
      return this.modalMode * 49206093;
   }
}
