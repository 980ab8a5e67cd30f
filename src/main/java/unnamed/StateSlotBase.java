/*
 * Abstract base for hash-node slots that read their fields from a Buffer in one of four ways and
 * apply them to a Clock2 in one of four ways. Subclasses fill in all eight methods. The static
 * helpers return a constant script result, turn a value into a log-scaled level, and clear the
 * client's definition caches and archive files in one sweep.
 */
package unnamed;

public abstract class StateSlotBase extends HashNode {
   static final int defaultDepth = 2;
   public static final int bufferSize = 67;
   static int[] underlayCounts;
   public static final int typeTag = 13;

   /**
    * The writers push already-read fields into the target, so one of the readers must have run
    * first.
    */
   abstract void writeDefault(Clock2 target);

   abstract void writeAlt(Clock2 target);

   abstract void writeFull(Clock2 target);

   abstract void writeChecked(Clock2 target, int guard);

   abstract void readHeader(Buffer buffer);

   abstract void readChecked(Buffer buffer, byte guard);

   abstract void readLegacy(Buffer buffer);

   abstract void readCompact(Buffer buffer);

   /**
    * All arguments are ignored, and the result is always 2.
    */
   static int runScriptOp(int value, ClientScript script, boolean flag, byte guard) {
      try {
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gg.bt(" + ')');
      }
   }

   StateSlotBase() {
   }

   /**
    * The result is 256 times the amount by which log(value) / ScriptStack.logBase exceeds 7,
    * truncated toward zero. Each logBase step in log(value) adds 256. By Java's rules, a value of
    * 0 gives -Infinity and casts to Integer.MIN_VALUE, and a negative value gives NaN and casts to
    * 0.
    */
   static int computeLevel(int value, int guard) {
      try {
         return (int)((Math.log((double)value) / ScriptStack.logBase - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gg.bu(" + ')');
      }
   }

   /**
    * Clears definition, model, sprite and script caches first, then the texture state, then the
    * file caches of each archive. If any call throws, the catch wraps the exception and the clears
    * after it are skipped.
    */
   static final void resetAll(short guard) {
      try {
         FloorOverlayDefinition.clearCache();
         ArchiveDiskWorker.clearUnderlayCache(707019941);
         KitDefinition.cache.clear();
         SceneObject.cache.clear();
         SceneObject.dataCache.clear();
         SceneObject.modelCache.clear();
         SceneObject.spriteCache.clear();
         SplineClamp.resetCaches(-1187022906);
         WorldOrderComparator.clearCaches(-1850423431);
         Palette.flushCaches((byte) -17);
         InvDef.flushCaches((byte) 122);
         WidgetRegistry.cache.clear();
         VarpDef.cache.clear();
         SharedLoader.instance.clearAll();
         GroundItemMenu.groundCache.clearAll();
         HitSplatDefinition.definitionCache.clear();
         HitSplatDefinition.spriteCache.clear();
         HitSplatDefinition.iconCache.clear();
         ValueType.flushCaches(-1510166958);
         AsyncSaveTask.resetCaches(-460438382);
         ParamDefinition.cache.clear();
         WorldMapElementDefinition.spriteCache.clear();
         Message.clearCaches(1851914192);
         DbRowType.cache.clear();
         client.primaryCache.clear();
         client.secondaryCache.clear();
         PlayerComposition.modelCache.clear();
         FloorCurve.flushCaches(-740402565);
         ((TextureManager)Rasterizer3D.state.textureProvider).resetTextures((byte) -24);
         ClientScript.cache.clear();
         PlayerComposition.hashCache.clearChecked(-2134542094);
         // A null archive field here throws NullPointerException, which is wrapped and stops the
         // remaining archives from being cleared.
         IntStateSlot.animationArchive.clearFiles(272733647);
         HookTable.skeletons.clearFiles(223678954);
         WorldMapConstants.interfaceArchive.clearFiles(2137643230);
         FileStore.soundFx.clearFiles(1159922542);
         FlagLookup.mapsArchive.clearFiles(1850798840);
         HostTlsClient.musicTracksArchive.clearFiles(298094299);
         AsyncLoader.cacheStore.clearFiles(758511493);
         Base64.spritesArchive.clearFiles(271660282);
         RegionComponent.texturesArchive.clearFiles(-118536735);
         ComponentType.cache.clearFiles(1282495060);
         WorldOrderComparator.musicJinglesArchive.clearFiles(88218681);
         SplineMath.clientScriptArchive.clearFiles(1899840469);
         StateHolder.extraArchive.clearFiles(67742110);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gg.hy(" + ')');
      }
   }
}
