/*
 * Builds a grid of world map regions from archive data and draws it, its icons and a small
 * overview with markers. load or loadFromName reads two map files, fills tiles with one
 * WorldMapRegion per region between the map's minimum and maximum region coordinates, records the
 * surface offset and extent, and only then sets ready. The drawing, icon and lookup methods each
 * start from getRegionBounds, which turns a view rectangle into a clamped block of tiles indexes,
 * and from getZoom, whose value times 64 gives the pixel size of one 64-unit region. Region
 * drawing first lets each visible region load its image through a mask cache keyed by the
 * rounded-up zoom, then restores the saved RenderState target before painting. layerIndex, a map
 * from icon type to icons, is built lazily from all regions and dropped by clearIndex or
 * clearCache; static minimap, audio, quaternion-pool and widget helpers sit alongside.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapRegion;
import net.runelite.rs.api.RSWorldMapRenderer;

final public class WorldMapRendererImpl implements RSWorldMapRenderer {

   /**
    * Divides numerator by denominator as floats, clamps the ratio to 1..8 and snaps it to the
    * nearest whole number when within 0.05 of it. For instance 99/50 = 1.98 rounds to 2, the gap
    * 0.02 is under 0.05, so 2.0 is returned; 3/2 stays 1.5; 20/2 = 10 becomes 8; a negative ratio
    * becomes 1. A zero denominator with a positive numerator gives Infinity and so 8, while 0/0
    * gives NaN, which fails every comparison and is returned as NaN.
    */
   float clampZoomRatio(int numerator, int denominator) {
      float ratio = (float) numerator / denominator;
      if (ratio > 8.0F) {
         return 8.0F;
      } else if (ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
      }
   }

   /**
    * Reads the map named name from archive and rebuilds tiles, the surface offset and extents, and
    * the optional overlay sprite. If a load has already begun it returns at once, or throws when
    * canLog is 63; every RuntimeException, those IllegalStateExceptions included, leaves through
    * ErrorWrapper.wrap. Nothing in this class sets loading back to false, so on one instance only
    * the first call reaches the reading steps.
    */
   public void load(Archive archive, String name, boolean members, byte canLog) {
      try {
         if (loading) {
            if (canLog == 63) {
               throw new IllegalStateException();
            }

            return;
         }

         // ready is cleared before loading is set, so anything polling isReady or hasLoaded sees
         // false for the whole rebuild; it turns true only on the last line of the method.
         ready = false;
         loading = true;
         System.nanoTime();
         // The file id comes from the INITIAL group; the INITIAL and FINAL groups each supply one
         // file under the same name, and both buffers go to readAreas together with that id.
         int archiveId = archive.getFileId(archive.getGroupId(MapArchiveGroup.INITIAL.groupName, (byte) -23), name, 1674147938);
         Buffer areaBuffer = new Buffer(archive.getFile(MapArchiveGroup.INITIAL.groupName, name, (byte) 44));
         Buffer detailBuffer = new Buffer(archive.getFile(MapArchiveGroup.FINAL.groupName, name, (byte) 84));
         System.nanoTime();
         System.nanoTime();
         mapLoader = new WorldMapArea();

         // If readAreas throws IllegalStateException the method returns quietly with ready false
         // and loading true; mapLoader already refers to the new, partly read object while tiles,
         // offsets and overlay still hold whatever an earlier load left.
         try {
            mapLoader.readAreas(areaBuffer, detailBuffer, archiveId, members, (byte) -92);
         } catch (IllegalStateException e) {
            return;
         }

         // Every min and max region getter below is read only after these three init calls have
         // run on the new mapLoader.
         mapLoader.initRegions(28101816);
         mapLoader.initIcons((byte) -102);
         mapLoader.initBounds((byte) 23);
         // The surface offset is taken from the minimum region coordinates and the two extents
         // from the region span on each axis; mapHeightTiles is built from the X span and
         // mapWidthTiles from the Y span, and the marker methods divide X positions by the former
         // and Y positions by the latter.
         surfaceOffsetX = mapLoader.getMinRegionX((byte) -105) * -1144793408;
         surfaceOffsetY = mapLoader.getMinRegionY(99555403) * -1491222720;
         mapHeightTiles = (mapLoader.getMaxRegionX(1981016427) - mapLoader.getMinRegionX((byte) -10) + 1) * -477754304;
         mapWidthTiles = (mapLoader.getMaxRegionY(-155817671) - mapLoader.getMinRegionY(-1472310653) + 1) * 2107568064;
         // One tiles cell per region on each axis, both ends included: a minimum region X of 40
         // and a maximum of 45 give 6 columns.
         int regionCountX = mapLoader.getMaxRegionX(2042050014) - mapLoader.getMinRegionX((byte) -84) + 1;
         int regionCountY = mapLoader.getMaxRegionY(371398219) - mapLoader.getMinRegionY(-74784271) + 1;
         System.nanoTime();
         System.nanoTime();

         // The shared WorldMapRegion sprite cache is emptied before the new grid is created, so no
         // cached sprite outlives the previous map.
         WorldMapRegion.spriteCache.clear();
         this.tiles = new WorldMapRegion[regionCountX][regionCountY];
         // Each entry of mapLoader.labels fills the cell at its regionX and regionY, read from
         // planeCount and regionSize, minus the map's minimum region, and loadRegion then fills it
         // from the entry and mapLoader.elements. A coordinate outside the min/max span throws
         // ArrayIndexOutOfBoundsException (wrapped), and two entries for one region leave only the
         // later region in the cell.
         Iterator worldMapData = mapLoader.labels.iterator();

         while (worldMapData.hasNext()) {
            if (canLog == 63) {
               throw new IllegalStateException();
            }

            WorldMapData data = (WorldMapData) worldMapData.next();
            int regionX = -1373419273 * data.planeCount;
            int regionY = data.regionSize * 812086533;
            int tileX = regionX - mapLoader.getMinRegionX((byte) -14);
            int tileY = regionY - mapLoader.getMinRegionY(-133556394);
            this.tiles[tileX][tileY] = new WorldMapRegion(regionX, regionY, mapLoader.getBackgroundColor((byte) -128), this.iconMap);
            this.tiles[tileX][tileY].loadRegion(data, mapLoader.elements, 712917891);
         }

         // Each cell the labels left null gets a WorldMapRegion for its own region coordinates,
         // filled by addRegions from mapLoader.icons and elements. After this pass no cell of
         // tiles is null, which the draw loops, findIconsAt lookups and rebuildIndex depend on
         // because they dereference every cell without a check.
         for (int x = 0; x < regionCountX; x++) {
            if (canLog == 63) {
               throw new IllegalStateException();
            }

            for (int y = 0; y < regionCountY; y++) {
               if (canLog == 63) {
                  throw new IllegalStateException();
               }

               if (null == this.tiles[x][y]) {
                  if (canLog == 63) {
                     throw new IllegalStateException();
                  }

                  this.tiles[x][y] = new WorldMapRegion(mapLoader.getMinRegionX((byte) -46) + x, mapLoader.getMinRegionY(307876968) + y, mapLoader.getBackgroundColor((byte) -107), this.iconMap);
                  this.tiles[x][y].addRegions(mapLoader.icons, mapLoader.elements, 789773548);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // minimapOverlay is replaced only when the OPTIONAL group holds a file under this name;
         // otherwise it keeps its former value, null on a fresh instance, and the marker methods
         // then draw nothing at all.
         if (archive.containsFile(MapArchiveGroup.OPTIONAL.groupName, name, 831469561)) {
            this.minimapOverlay = ContainerEntry.decodeSprite(archive.getFile(MapArchiveGroup.OPTIONAL.groupName, name, (byte) 55), (byte) -1);
         }

         System.nanoTime();
         // The archive's groups and files are cleared only after all three files have been read
         // and decoded, since each getFile above reads from them.
         archive.clearGroups((byte) -120);
         archive.clearFiles(959371276);
         this.ready = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.aw(" + ')');
      }
   }

   /**
    * Same clamp-and-snap computation as clampZoomRatio: the result lies in 1..8 and becomes a
    * whole number when within 0.05 of one, so 7/2 stays 3.5 while 401/100 = 4.01 returns 4.0.
    */
   float clampZoomFactor(int numerator, int denominator) {
      float ratio = (float) numerator / denominator;
      if (ratio > 8.0F) {
         return 8.0F;
      } else if (ratio < 1.0F) {
         return 1.0F;
      } else {
         int rounded = Math.round(ratio);
         return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
      }
   }

   /**
    * Paints the regions covered by the view rectangle from (originX0, originY0) to (originX1,
    * originY1) into the screen rectangle from (screenX0, screenY0) to (screenX1, screenY1). A
    * first pass has each region in range load its image at the current zoom; a second pass draws
    * them. canLog must be -1684662753, or the method throws (wrapped) or returns partway with the
    * target already restored.
    */
   public final void drawRegion(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, int canLog) {
      try {
         // The RenderState pixel array, size, depth buffer and clip are saved because loadMap runs
         // between this save and the restore below; whatever target the first pass leaves in
         // RenderState is replaced by the saved one before any region is painted.
         int[] clip = RenderState.pixels;
         int clipLeft = RenderState.width;
         int clipTop = RenderState.height;
         float[] peq = RenderState.depthBuffer;
         int[] savedClip = new int[4];
         RenderState.saveClip(savedClip);

         ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
         // ceilZoom rounds the zoom up, so 2.5 and 3.0 share key 3 and 1.01 uses key 2.
         float zoom = this.getZoom(screenX1 - screenX0, originX1 - originX0, -1548818403);
         int ceilZoom = (int) Math.ceil((double) zoom);
         this.zoomLevel = 246120283 * ceilZoom;
         // Each key gets one WorldMapMaskCache, built and filled by ensureMasks the first time
         // that key is seen and reused afterwards; zoomCache is never emptied in this class.
         if (!this.zoomCache.containsKey(ceilZoom)) {
            if (canLog != -1684662753) {
               throw new IllegalStateException();
            }

            WorldMapMaskCache maskCache = new WorldMapMaskCache(ceilZoom);
            maskCache.ensureMasks((byte) -39);
            this.zoomCache.put(ceilZoom, maskCache);
         }

         // lastX and lastY are the last column and row, inclusive, of the block from
         // getRegionBounds; the second pass walks the same block with an exclusive bound instead.
         int lastX = bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713 - 1;
         int lastY = bounds.rectX * 1946768487 + bounds.rectY * -172758445 - 1;

         for (int valText = 268133713 * bounds.rectHeight; valText <= lastX; ++valText) {
            if (canLog != -1684662753) {
               throw new IllegalStateException();
            }

            for (int dt = bounds.rectX * 1946768487; dt <= lastY; ++dt) {
               if (canLog != -1684662753) {
                  throw new IllegalStateException();
               }

               // Every region in the block receives the rounded-up zoom, the mask cache for it,
               // and the sources and both archives given to the constructor.
               this.tiles[valText][dt].loadMap(ceilZoom, (WorldMapMaskCache) this.zoomCache.get(ceilZoom), this.sources, this.primaryBuffer, this.secondaryBuffer, (byte) -100);
            }
         }

         // Restoring here, between the two passes, is what makes the painting land on the caller's
         // target rather than on anything loadMap selected.
         RenderState.use(clip, clipLeft, clipTop, peq);
         RenderState.restoreClip(savedClip);

         // scale is the pixel size of one 64-unit region: zoom 2.0 gives 128 and zoom 1.5 gives
         // 96, the int cast dropping any fraction. originX and originY are the view origin plus
         // the surface offset, the same shift getRegionBounds applies before dividing by 64.
         int scale = (int) (zoom * 64.0F);
         int originX = -238384941 * this.surfaceOffsetX + originX0;
         int originY = originY0 + this.surfaceOffsetY * 2038027861;

         for (int valText = 268133713 * bounds.rectHeight; valText < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++valText) {
            if (canLog != -1684662753) {
               return;
            }

            for (int dt = 1946768487 * bounds.rectX; dt < bounds.rectX * 1946768487 + bounds.rectY * -172758445; ++dt) {
               // A region's left edge lies its X distance from originX, times scale/64, past
               // screenX0. Screen Y counts down from screenY1, and the +64 moves from the region's
               // lower edge to its upper one: with scale 128 and a region whose Y equals originY,
               // its top is drawn at screenY1 - 128 and it fills the 128 rows above screenY1.
               this.tiles[valText][dt].drawRegionAt((1102776384 * this.tiles[valText][dt].regionX - originX) * scale / 64 + screenX0, screenY1 - scale * (this.tiles[valText][dt].regionY * -153661120 - originY + 64) / 64, scale, -587218786);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.ar(" + ')');
      }
   }

   /**
    * Places the icons of every region in view on screen and, when tiles1 is given and level is
    * positive, draws them. The first pass optionally advances markers with tickMarkers and then
    * calls updateIconPositions with the region's screen position, scale and tiles0; the second
    * pass calls drawIcons with tiles1, level and mivisbleLayers only after every region has been
    * updated. A canLog other than -1431299494 makes the method return or throw partway.
    */
   public final void drawTilesWithOverlay(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, HashSet tiles0, HashSet tiles1, int level, int mivisbleLayers, boolean updateOverlay, int canLog) {
      try {
         ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
         float zoom = this.getZoom(screenX1 - screenX0, originX1 - originX0, 359822940);
         int scale = (int) (zoom * 64.0F);
         int originX = this.surfaceOffsetX * -238384941 + originX0;
         int originY = originY0 + this.surfaceOffsetY * 2038027861;

         int valText;
         // Region screen positions use the same formula as drawRegion, so the icons line up with
         // the regions painted there for the same view and screen rectangles.
         for (valText = 268133713 * bounds.rectHeight; valText < 1496946149 * bounds.rectPlane + 268133713 * bounds.rectHeight; ++valText) {
            if (canLog != -1431299494) {
               return;
            }

            for (int dt = 1946768487 * bounds.rectX; dt < bounds.rectY * -172758445 + 1946768487 * bounds.rectX; ++dt) {
               if (canLog != -1431299494) {
                  throw new IllegalStateException();
               }

               // tickMarkers runs before the position update of the same region, and only when
               // updateOverlay is set.
               if (updateOverlay) {
                  this.tiles[valText][dt].tickMarkers(1453549620);
               }

               this.tiles[valText][dt].updateIconPositions((scale * (this.tiles[valText][dt].regionX * 1102776384 - originX)) / 64 + screenX0, screenY1 - (scale * (-153661120 * this.tiles[valText][dt].regionY - originY + 64)) / 64, scale, tiles0, (byte) 12);
            }
         }

         // A null tiles1 or a level of zero or below skips the drawing pass; the positions updated
         // in the first pass are kept either way.
         if (null != tiles1) {
            if (canLog != -1431299494) {
               return;
            }

            if (level > 0) {
               if (canLog != -1431299494) {
                  throw new IllegalStateException();
               }

               for (valText = 268133713 * bounds.rectHeight; valText < bounds.rectPlane * 1496946149 + 268133713 * bounds.rectHeight; ++valText) {
                  if (canLog != -1431299494) {
                     return;
                  }

                  for (int dt = 1946768487 * bounds.rectX; dt < 1946768487 * bounds.rectX + bounds.rectY * -172758445; ++dt) {
                     if (canLog != -1431299494) {
                        throw new IllegalStateException();
                     }

                     this.tiles[valText][dt].drawIcons(tiles1, level, mivisbleLayers, -1810904973);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.am(" + ')');
      }
   }

   /**
    * Draws minimapOverlay stretched to a rectangle and then, on alternate phases of iSelFloor, a
    * small dot for each icon whose type is listed in floorTransitions. destX1, destX0, destY1 and
    * destY0 take the positions that overlayX, overlayY, overlayWidth and overlayHeight have in
    * drawLabels. Without an overlay nothing is drawn, dots included. canLog must be 0, or an
    * IllegalStateException is thrown and wrapped.
    */
   public void drawMarkers(int destX1, int destX0, int destY1, int destY0, HashSet floorTransitions, int iSelFloor, int iMaxFloor, byte canLog) {
      try {
         if (null == this.minimapOverlay) {
            if (canLog != 0) {
               throw new IllegalStateException();
            }

            return;
         }

         // The overlay is drawn first, so the dots below paint over it.
         this.minimapOverlay.drawScaledAt(destX1, destX0, destY1, destY0);
         if (iSelFloor > 0) {
            if (canLog != 0) {
               throw new IllegalStateException();
            }

            // Dots appear only while iSelFloor modulo iMaxFloor is in the lower half: with
            // iMaxFloor 20, iSelFloor 25 gives 5 < 10 and draws, 35 gives 15 and does not.
            // iSelFloor must be positive, and an iMaxFloor of 0 throws ArithmeticException from
            // the modulo.
            if (iSelFloor % iMaxFloor < iMaxFloor / 2) {
               // layerIndex is built on first use and reused until clearIndex or clearCache drops
               // it, so icons added to regions later are not seen until then.
               if (this.layerIndex == null) {
                  if (canLog != 0) {
                     throw new IllegalStateException();
                  }

                  this.rebuildIndex(1036972495);
               }

               Iterator mapArea = floorTransitions.iterator();

               while (mapArea.hasNext()) {
                  // Each element of floorTransitions is an icon type key of layerIndex; a type
                  // with no icons is skipped.
                  int dX = (Integer) mapArea.next();
                  List icons = (List) this.layerIndex.get(dX);
                  if (null == icons) {
                     if (canLog != 0) {
                        throw new IllegalStateException();
                     }
                  } else {
                     Iterator iconIterator = icons.iterator();

                     while (iconIterator.hasNext()) {
                        if (canLog != 0) {
                           throw new IllegalStateException();
                        }

                        WorldMapIcon3 icon = (WorldMapIcon3) iconIterator.next();
                        // The dot's X is the icon's tile X less the surface offset X, times
                        // destY1, divided by the X extent mapHeightTiles, plus destX1; Y is
                        // measured upward from destY0 + destX0 in the same way using destY0 and
                        // mapWidthTiles. Multiplying before dividing keeps integer precision; an
                        // icon at the surface offset lands at (destX1, destY0 + destX0). The
                        // circle has radius 2.
                        RenderState.fillCircleAlpha((icon.tileCoord.tileX * -1062897029 - -238384941 * this.surfaceOffsetX) * destY1 / (this.mapHeightTiles * 529678545) + destX1, destY0 - destY0 * (icon.tileCoord.tileY * 1689417395 - this.surfaceOffsetY * 2038027861) / (-855935937 * this.mapWidthTiles) + destX0, 2, 16776960, 256);
                     }
                  }
               }

               return;
            }

            if (canLog != 0) {
               throw new IllegalStateException();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.as(" + ')');
      }
   }

   /**
    * Same drawing as drawMarkers without the canLog guard or exception wrapping; the overlay is
    * drawn at (overlayX, overlayY) with size overlayWidth by overlayHeight.
    */
   public void drawLabels(int overlayX, int overlayY, int overlayWidth, int overlayHeight, HashSet selectedLayers, int levelIndex, int levelCount) {
      if (null == this.minimapOverlay) {
         return;
      }

      this.minimapOverlay.drawScaledAt(overlayX, overlayY, overlayWidth, overlayHeight);
      // The same half-period test as drawMarkers: with levelCount 20, levelIndex 5 draws and 15
      // does not; a levelCount of 0 throws ArithmeticException.
      if (levelIndex > 0 && levelIndex % levelCount < levelCount / 2) {
         if (this.layerIndex == null) {
            this.rebuildIndex(1051574328);
         }

         Iterator mapArea = selectedLayers.iterator();

         while (mapArea.hasNext()) {
            int dX = (Integer) mapArea.next();
            List icons = (List) this.layerIndex.get(dX);
            if (null != icons) {

               WorldMapIcon3 icon;
               // The draw call sits in the for statement's update clause, so it runs after the
               // body fetches each icon and paints that icon, once per icon.
               for (Iterator iconIterator = icons.iterator(); iconIterator.hasNext(); RenderState.fillCircleAlpha((icon.tileCoord.tileX * -1062897029 - -238384941 * this.surfaceOffsetX) * overlayWidth / (this.mapHeightTiles * 529678545) + overlayX, overlayHeight - overlayHeight * (icon.tileCoord.tileY * 1689417395 - this.surfaceOffsetY * 2038027861) / (-855935937 * this.mapWidthTiles) + overlayY, 2, 16776960, 256)) {
                  icon = (WorldMapIcon3) iconIterator.next();
               }
            }
         }

      }
   }

   /**
    * Same two passes as drawRegion without the canLog guard or exception wrapping: save the
    * RenderState target, let every region in view load at the rounded-up zoom, restore the target,
    * then paint.
    */
   public final void drawTilesAt(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1) {
      int[] clip = RenderState.pixels;
      int clipLeft = RenderState.width;
      int clipTop = RenderState.height;
      float[] peq = RenderState.depthBuffer;
      int[] savedClip = new int[4];
      RenderState.saveClip(savedClip);
      ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
      float zoom = this.getZoom(screenX1 - screenX0, originX1 - originX0, 220310217);
      int ceilZoom = (int) Math.ceil((double) zoom);
      this.zoomLevel = 1451684434 * ceilZoom;
      if (!this.zoomCache.containsKey(ceilZoom)) {
         WorldMapMaskCache maskCache = new WorldMapMaskCache(ceilZoom);
         maskCache.ensureMasks((byte) -52);
         this.zoomCache.put(ceilZoom, maskCache);
      }

      int lastX = 1496946149 * bounds.rectPlane + 268133713 * bounds.rectHeight - 1;
      int lastY = bounds.rectX * 1946768487 + bounds.rectY * -172758445 - 1;

      int valText;
      for (valText = 268133713 * bounds.rectHeight; valText <= lastX; ++valText) {
         for (int dt = bounds.rectX * 1946768487; dt <= lastY; ++dt) {
            this.tiles[valText][dt].loadMap(ceilZoom, (WorldMapMaskCache) this.zoomCache.get(ceilZoom), this.sources, this.primaryBuffer, this.secondaryBuffer, (byte) 25);
         }
      }

      RenderState.use(clip, clipLeft, clipTop, peq);
      RenderState.restoreClip(savedClip);
      int scale = (int) (zoom * 64.0F);
      int originX = -238384941 * this.surfaceOffsetX + originX0;
      int originY = originY0 + this.surfaceOffsetY * 2038027861;

      for (valText = 268133713 * bounds.rectHeight; valText < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++valText) {
         for (int dt = 1946768487 * bounds.rectX; dt < bounds.rectX * 1946768487 + bounds.rectY * -172758445; ++dt) {
            this.tiles[valText][dt].drawRegionAt((1102776384 * this.tiles[valText][dt].regionX - originX) * scale / 64 + screenX0, screenY1 - scale * (this.tiles[valText][dt].regionY * -153661120 - originY + 64) / 64, scale, -912445210);
         }
      }

   }

   /**
    * Returns ready, which load sets true only after a complete rebuild; check is not read.
    */
   public boolean isReady(int check) {
      try {
         return this.ready;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.az(" + ')');
      }
   }

   /**
    * Rebuilds layerIndex on every call, unlike the drawing methods, which rebuild only when it is
    * null, and returns the field's map itself. A later rebuild clears and refills that same map
    * under the caller, while clearIndex only drops the field's reference and leaves the caller's
    * map as it was.
    */
   public HashMap getLayerMap(byte canLog) {
      try {
         this.rebuildIndex(1741068112);
         return this.layerIndex;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.av(" + ')');
      }
   }

   /**
    * Groups every icon of every region that passes hasElement into layerIndex by getIconType, each
    * type mapping to a LinkedList in scan order, X outer and Y inner. tiles must come from a
    * completed load, since each cell is dereferenced and a null tiles throws (wrapped). canLog
    * -1510894719 makes it throw.
    */
   void rebuildIndex(int canLog) {
      try {
         if (null == this.layerIndex) {
            if (canLog == -1510894719) {
               throw new IllegalStateException();
            }

            // An existing map is reused and cleared rather than replaced, so references handed out
            // earlier see the rebuilt contents.
            this.layerIndex = new HashMap();
         }

         // Clearing first means icon types that no longer occur disappear instead of keeping old
         // lists.
         this.layerIndex.clear();

         for (int x = 0; x < this.tiles.length; ++x) {
            if (canLog == -1510894719) {
               throw new IllegalStateException();
            }

            for (int y = 0; y < this.tiles[x].length; ++y) {
               if (canLog == -1510894719) {
                  throw new IllegalStateException();
               }

               WorldMapRegion region = this.tiles[x][y];
               Iterator iconIterator = region.listAllIcons(-1741054252).iterator();

               while (iconIterator.hasNext()) {
                  WorldMapIcon3 icon = (WorldMapIcon3) iconIterator.next();
                  // Icons for which hasElement is false are left out of every list, so they never
                  // get a dot in the marker methods.
                  if (!icon.hasElement(1746620644)) {
                     if (canLog == -1510894719) {
                        throw new IllegalStateException();
                     }
                  } else {
                     int iconType = icon.getIconType(-692194426);
                     if (!this.layerIndex.containsKey(iconType)) {
                        if (canLog == -1510894719) {
                           throw new IllegalStateException();
                        }

                        LinkedList icons = new LinkedList();
                        icons.add(icon);
                        this.layerIndex.put(iconType, icons);
                     } else {
                        ((List) this.layerIndex.get(iconType)).add(icon);
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.ap(" + ')');
      }
   }

   /**
    * Drops layerIndex so the next drawing method that needs it rebuilds it; maps already returned
    * by getLayerMap are not changed.
    */
   public final void clearIndex(int check) {
      try {
         this.layerIndex = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.ay(" + ')');
      }
   }

   /**
    * Same steps as load without the canLog guard or exception wrapping; the early return while
    * loading is set and the quiet return on an IllegalStateException from readAreas behave the
    * same way.
    */
   public void loadFromName(Archive archive, String name, boolean members) {
      if (this.loading) {
         return;
      }
      this.ready = false;
      this.loading = true;
      System.nanoTime();
      int archiveId = archive.getFileId(archive.getGroupId(MapArchiveGroup.INITIAL.groupName, (byte) -62), name, 1191386227);
      Buffer areaBuffer = new Buffer(archive.getFile(MapArchiveGroup.INITIAL.groupName, name, (byte) 34));
      Buffer detailBuffer = new Buffer(archive.getFile(MapArchiveGroup.FINAL.groupName, name, (byte) 77));
      System.nanoTime();
      System.nanoTime();

      mapLoader = new WorldMapArea();

      try {
         mapLoader.readAreas(areaBuffer, detailBuffer, archiveId, members, (byte) -110);
      } catch (IllegalStateException e) {
         return;
      }

      mapLoader.initRegions(-1320698293);
      mapLoader.initIcons((byte) -65);
      mapLoader.initBounds((byte) 124);
      surfaceOffsetX = mapLoader.getMinRegionX((byte) -22) * -1144793408;
      surfaceOffsetY = mapLoader.getMinRegionY(-1043889320) * -1491222720;
      mapHeightTiles = (mapLoader.getMaxRegionX(1283984280) - mapLoader.getMinRegionX((byte) -56) + 1) * -477754304;
      mapWidthTiles = (mapLoader.getMaxRegionY(-855163623) - mapLoader.getMinRegionY(318233332) + 1) * 2107568064;
      int regionCountX = mapLoader.getMaxRegionX(2118779325) - mapLoader.getMinRegionX((byte) -113) + 1;
      int regionCountY = mapLoader.getMaxRegionY(-352355656) - mapLoader.getMinRegionY(223750656) + 1;
      System.nanoTime();
      System.nanoTime();

      WorldMapRegion.spriteCache.clear();
      this.tiles = new WorldMapRegion[regionCountX][regionCountY];

      // The cast requires labels to be a HashSet; each element is cast to WorldMapData as the loop
      // reads it.
      for (WorldMapData data : (HashSet<WorldMapData>) mapLoader.labels) {
         int regionX = -1373419273 * data.planeCount;
         int regionY = data.regionSize * 812086533;
         int tileX = regionX - mapLoader.getMinRegionX((byte) -101);
         int tileY = regionY - mapLoader.getMinRegionY(-1311586819);
         this.tiles[tileX][tileY] = new WorldMapRegion(regionX, regionY, mapLoader.getBackgroundColor((byte) -54), this.iconMap);
         this.tiles[tileX][tileY].loadRegion(data, mapLoader.elements, 712917891);
      }

      for (int x = 0; x < regionCountX; ++x) {
         for (int y = 0; y < regionCountY; ++y) {
            if (null == this.tiles[x][y]) {
               this.tiles[x][y] = new WorldMapRegion(mapLoader.getMinRegionX((byte) -2) + x, mapLoader.getMinRegionY(-1019771830) + y, mapLoader.getBackgroundColor((byte) -104), this.iconMap);
               this.tiles[x][y].addRegions(mapLoader.icons, mapLoader.elements, -1325783865);
            }
         }
      }

      System.nanoTime();
      System.nanoTime();
      if (archive.containsFile(MapArchiveGroup.OPTIONAL.groupName, name, 831469561)) {
         this.minimapOverlay = ContainerEntry.decodeSprite(archive.getFile(MapArchiveGroup.OPTIONAL.groupName, name, (byte) 4), (byte) -20);
      }

      System.nanoTime();
      archive.clearGroups((byte) -14);
      archive.clearFiles(-418091512);
      this.ready = true;
   }

   /**
    * Maps a rounded-up zoom to the WorldMapMaskCache built for it; the region-drawing methods add
    * entries and nothing in this class removes them.
    */
   final HashMap zoomCache;
   /**
    * Set when a load starts; nothing in this class clears it.
    */
   boolean loading;
   static final int DEFAULT_SCALE = 23;
   /**
    * Sprite decoded from the OPTIONAL group; null until a load finds one, and while null the
    * marker methods return before drawing anything.
    */
   Sprite minimapOverlay;
   /**
    * Icon type to list of icons, filled by rebuildIndex; null means it must be rebuilt before use.
    */
   HashMap layerIndex;
   /**
    * Grid of regions indexed by region X and Y minus the map's minimum region; its size is the
    * range getRegionBounds clamps to, and after a finished load every cell is non-null.
    */
   WorldMapRegion[][] tiles;
   boolean ready;
   /**
    * sources, primaryBuffer and secondaryBuffer come from the constructor and are handed unchanged
    * to every loadMap call.
    */
   DirectBufferHolder[] sources;
   final Archive primaryBuffer;
   final Archive secondaryBuffer;
   /**
    * Set from the rounded-up zoom each time a region-drawing method runs, whether or not a new
    * mask cache was needed.
    */
   public int zoomLevel;
   /**
    * Set from the minimum region X in load and always read as surfaceOffsetX * -238384941, the
    * value getSurfaceOffsetX returns; surfaceOffsetY is read likewise with 2038027861.
    */
   int surfaceOffsetX;
   /**
    * Passed to every WorldMapRegion constructor in load.
    */
   final HashMap iconMap;
   int surfaceOffsetY;
   /**
    * Extent from the Y span; mapHeightTiles below comes from the X span. Both are divisors in the
    * marker methods.
    */
   int mapWidthTiles;
   int mapHeightTiles;
   /**
    * The WorldMapArea of the latest load; getRegionBounds reads its minimum region coordinates on
    * every call.
    */
   WorldMapArea mapLoader;
   static final int DEFAULT_PADDING = 15;

   /**
    * Same effect as clearIndex without exception wrapping.
    */
   public final void clearCache() {
      this.layerIndex = null;
   }

   /**
    * Collects, in scan order, what findIconsAt returns for each region in view at level and layer;
    * before a load finishes the list is empty. Region positions follow the drawing formula except
    * that Y counts down from screenY1 + screenY0 rather than screenY1.
    */
   public List getElementsAt(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, int level, int layer) {
      LinkedList elements = new LinkedList();
      if (!this.ready) {
         return elements;
      }
      ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
      float zoom = this.getZoom(screenX1, originX1 - originX0, -1369081802);
      int scale = (int) (zoom * 64.0F);
      int originX = -238384941 * this.surfaceOffsetX + originX0;
      int originY = originY0 + this.surfaceOffsetY * 2038027861;

      for (int x = bounds.rectHeight * 268133713; x < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++x) {
         for (int y = bounds.rectX * 1946768487; y < -172758445 * bounds.rectY + 1946768487 * bounds.rectX; ++y) {
            // Empty lists are skipped so addAll runs only for regions that matched something.
            List regionIcons = this.tiles[x][y].findIconsAt(screenX0 + (scale * (1102776384 * this.tiles[x][y].regionX - originX)) / 64, screenY1 + screenY0 - (scale * (this.tiles[x][y].regionY * -153661120 - originY + 64)) / 64, scale, level, layer, 449722046);
            if (!regionIcons.isEmpty()) {
               elements.addAll(regionIcons);
            }
         }
      }

      return elements;
   }

   /**
    * Same lookup as getElementsAt, with the same empty result before a load finishes.
    */
   public List getElementsWithin(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, int level, int layer) {
      LinkedList elements = new LinkedList();
      if (!this.ready) {
         return elements;
      }

      ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
      float zoom = this.getZoom(screenX1, originX1 - originX0, -1502450463);
      int scale = (int) (zoom * 64.0F);
      int originX = this.surfaceOffsetX * -238384941 + originX0;
      int originY = originY0 + this.surfaceOffsetY * 2038027861;

      for (int x = bounds.rectHeight * 268133713; x < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++x) {
         for (int y = bounds.rectX * 1946768487; y < -172758445 * bounds.rectY + 1946768487 * bounds.rectX; ++y) {
            List regionIcons = this.tiles[x][y].findIconsAt(screenX0 + (scale * (1102776384 * this.tiles[x][y].regionX - originX)) / 64, screenY1 + screenY0 - (scale * (this.tiles[x][y].regionY * -153661120 - originY + 64)) / 64, scale, level, layer, 1430130674);
            if (!regionIcons.isEmpty()) {
               elements.addAll(regionIcons);
            }
         }
      }

      return elements;
   }

   /**
    * Same two passes as drawTilesWithOverlay without the canLog guard or exception wrapping:
    * update icon positions in every region in view, then draw icons when tiles1 is non-null and
    * level positive.
    */
   public final void drawIconsOnSet(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, HashSet tiles0, HashSet tiles1, int level, int visibleLayers, boolean updateOverlay) {
      ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
      float zoom = this.getZoom(screenX1 - screenX0, originX1 - originX0, 1132693405);
      int scale = (int) (zoom * 64.0F);
      int originX = this.surfaceOffsetX * -238384941 + originX0;
      int originY = originY0 + this.surfaceOffsetY * 2038027861;

      for (int x = 268133713 * bounds.rectHeight; x < 1496946149 * bounds.rectPlane + 268133713 * bounds.rectHeight; ++x) {
         for (int y = 1946768487 * bounds.rectX; y < bounds.rectY * -172758445 + 1946768487 * bounds.rectX; ++y) {
            if (updateOverlay) {
               this.tiles[x][y].tickMarkers(1453549620);
            }

            this.tiles[x][y].updateIconPositions((scale * (this.tiles[x][y].regionX * 1102776384 - originX)) / 64 + screenX0, screenY1 - (scale * (-153661120 * this.tiles[x][y].regionY - originY + 64)) / 64, scale, tiles0, (byte) 4);
         }
      }

      if (null != tiles1 && level > 0) {
         for (int x = 268133713 * bounds.rectHeight; x < bounds.rectPlane * 1496946149 + 268133713 * bounds.rectHeight; ++x) {
            for (int y = 1946768487 * bounds.rectX; y < 1946768487 * bounds.rectX + bounds.rectY * -172758445; ++y) {
               this.tiles[x][y].drawIcons(tiles1, level, visibleLayers, -75209245);
            }
         }
      }

   }

   // The zoom comes from the client's world map; the arguments are not used.
   float getZoom(int screenRegionSize, int originRegionSize, int check) {
      return ((RSClient) ClientHolder.client).getWorldMap().getWorldMapZoom();
   }

   /**
    * Same drawing as drawMarkers without the canLog guard or exception wrapping.
    */
   public void drawMarkersLayer(int destX1, int destX0, int destY1, int destY0, HashSet floorTransitions, int iSelFloor, int iMaxFloor) {
      if (null == this.minimapOverlay) {
         return;
      }

      this.minimapOverlay.drawScaledAt(destX1, destX0, destY1, destY0);
      if (iSelFloor > 0 && iSelFloor % iMaxFloor < iMaxFloor / 2) {
         if (this.layerIndex == null) {
            this.rebuildIndex(-1264264328);
         }

         Iterator mapArea = floorTransitions.iterator();

         while (mapArea.hasNext()) {
            int dX = (Integer) mapArea.next();
            List icons = (List) this.layerIndex.get(dX);
            if (null != icons) {
               Iterator iconIterator = icons.iterator();

               while (iconIterator.hasNext()) {
                  WorldMapIcon3 icon = (WorldMapIcon3) iconIterator.next();
                  RenderState.fillCircleAlpha((icon.tileCoord.tileX * -1062897029 - -238384941 * this.surfaceOffsetX) * destY1 / (this.mapHeightTiles * 529678545) + destX1, destY0 - destY0 * (icon.tileCoord.tileY * 1689417395 - this.surfaceOffsetY * 2038027861) / (-855935937 * this.mapWidthTiles) + destX0, 2, 16776960, 256);
               }
            }
         }

      }
   }

   /**
    * Same lookup as getElementsAt with exceptions wrapped; check must be -734508388, or an
    * IllegalStateException is thrown and wrapped.
    */
   public List getElementsInRange(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, int level, int layer, int check) {
      try {
         LinkedList elements = new LinkedList();
         if (!this.ready) {
            if (check != -734508388) {
               throw new IllegalStateException();
            }

            return elements;
         }

         ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
         float zoom = this.getZoom(screenX1, originX1 - originX0, -166820479);
         int scale = (int) (zoom * 64.0F);
         int originX = this.surfaceOffsetX * -238384941 + originX0;
         int originY = originY0 + this.surfaceOffsetY * 2038027861;

         for (int x = bounds.rectHeight * 268133713; x < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++x) {
            if (check != -734508388) {
               throw new IllegalStateException();
            }

            for (int y = bounds.rectX * 1946768487; y < -172758445 * bounds.rectY + 1946768487 * bounds.rectX; ++y) {
               if (check != -734508388) {
                  throw new IllegalStateException();
               }

               List newElements = this.tiles[x][y].findIconsAt(screenX0 + (scale * (1102776384 * this.tiles[x][y].regionX - originX)) / 64, screenY1 + screenY0 - (scale * (this.tiles[x][y].regionY * -153661120 - originY + 64)) / 64, scale, level, layer, 581283475);
               if (!newElements.isEmpty()) {
                  if (check != -734508388) {
                     throw new IllegalStateException();
                  }

                  elements.addAll(newElements);
               }
            }
         }

         return elements;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.aj(" + ')');
      }
   }

   /**
    * Returns ready directly.
    */
   public boolean isLoadedFlag() {
      return this.ready;
   }

   /**
    * Allocates Quaternion.pool with count slots, stores count in Quaternion.poolSize through its
    * multiplier and resets GroundItemMenu.quaternionPoolCount to 0. A negative count throws
    * NegativeArraySizeException, wrapped like any other RuntimeException.
    */
   static void initArrays(int count, byte check) {
      try {
         Quaternion.poolSize = -582553409 * count;
         Quaternion.pool = new Quaternion[count];
         GroundItemMenu.quaternionPoolCount = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.aw(" + ')');
      }
   }

   /**
    * Same lookup as getElementsAt.
    */
   public List getElementsInView(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1, int level, int layer) {
      LinkedList elements = new LinkedList();
      if (!this.ready) {
         return elements;
      }
      ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
      float zoom = this.getZoom(screenX1, originX1 - originX0, 18434117);
      int scale = (int) (zoom * 64.0F);
      int originX = this.surfaceOffsetX * -238384941 + originX0;
      int originY = originY0 + this.surfaceOffsetY * 2038027861;

      for (int x = bounds.rectHeight * 268133713; x < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++x) {
         for (int y = bounds.rectX * 1946768487; y < -172758445 * bounds.rectY + 1946768487 * bounds.rectX; ++y) {
            List regionIcons = this.tiles[x][y].findIconsAt(screenX0 + (scale * (1102776384 * this.tiles[x][y].regionX - originX)) / 64, screenY1 + screenY0 - (scale * (this.tiles[x][y].regionY * -153661120 - originY + 64)) / 64, scale, level, layer, 970753870);
            if (!regionIcons.isEmpty()) {
               elements.addAll(regionIcons);
            }
         }
      }

      return elements;
   }

   /**
    * Sets the audio sample rate, stereo flag and pendingVolume from peakWaitTime.
    */
   public static final void setSampleRate(int rate, boolean enabled, int peakWaitTime, int check) {
      try {
         // Accepts 8000 to 48000 inclusive; any other rate throws IllegalArgumentException, which
         // the catch below wraps like any other RuntimeException, and no field is changed.
         if (rate < 8000 || rate > 48000) {
            throw new IllegalArgumentException();
         }

         PcmPlayer.sampleRate = rate * 1267049447;
         SearchUtils.stereoOutput = enabled;
         ExtendedInfoReader.pendingVolume = peakWaitTime * -1624610875;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.an(" + ')');
      }
   }

   /**
    * Starts neither loaded nor loading, with an empty zoom cache; tiles, mapLoader and layerIndex
    * stay null until load finishes. The drawing methods do not check ready themselves, so call
    * them only after isReady or hasLoaded returns true; only the element lookups check it.
    */
   public WorldMapRendererImpl(DirectBufferHolder[] sources, HashMap iconMap, Archive primaryBuffer, Archive secondaryBuffer) {
      this.ready = false;
      this.loading = false;
      this.zoomCache = new HashMap();
      this.zoomLevel = 0;
      this.sources = sources;
      this.iconMap = iconMap;
      this.primaryBuffer = primaryBuffer;
      this.secondaryBuffer = secondaryBuffer;
   }

   /**
    * Same computation as getRegionBounds, without the check argument or exception wrapping.
    */
   ScriptCommandHandler getRegionBoundsRaw(int startX, int startY, int endX, int endY) {
      ScriptCommandHandler bounds = new ScriptCommandHandler(this);
      int absStartX = startX + this.surfaceOffsetX * -238384941;
      int absStartY = startY + 2038027861 * this.surfaceOffsetY;
      int absEndX = endX + this.surfaceOffsetX * -238384941;
      int absEndY = endY + 2038027861 * this.surfaceOffsetY;
      int regionStartX = absStartX / 64;
      int regionStartY = absStartY / 64;
      int regionEndX = absEndX / 64;
      int regionEndY = absEndY / 64;
      bounds.rectPlane = (regionEndX - regionStartX + 1) * 1640734701;
      bounds.rectY = -439621157 * (regionEndY - regionStartY + 1);
      bounds.rectHeight = (regionStartX - this.mapLoader.getMinRegionX((byte) -115)) * -1387330639;
      bounds.rectX = 1826522967 * (regionStartY - this.mapLoader.getMinRegionY(-145269990));
      if (bounds.rectHeight * 268133713 < 0) {
         bounds.rectPlane += -135980291 * bounds.rectHeight;
         bounds.rectHeight = 0;
      }

      if (268133713 * bounds.rectHeight > this.tiles.length - 1496946149 * bounds.rectPlane) {
         bounds.rectPlane = 1640734701 * (this.tiles.length - 268133713 * bounds.rectHeight);
      }

      if (bounds.rectX * 1946768487 < 0) {
         bounds.rectY += -763759843 * bounds.rectX;
         bounds.rectX = 0;
      }

      if (bounds.rectX * 1946768487 > this.tiles[0].length - bounds.rectY * -172758445) {
         bounds.rectY = -439621157 * (this.tiles[0].length - bounds.rectX * 1946768487);
      }

      bounds.rectPlane = Math.min(bounds.rectPlane * 1496946149, this.tiles.length) * 1640734701;
      bounds.rectY = Math.min(-172758445 * bounds.rectY, this.tiles[0].length) * -439621157;
      return bounds;
   }

   /**
    * Same computation as getRegionBounds, without the check argument or exception wrapping.
    */
   ScriptCommandHandler getRegionBoundsPadded(int startX, int startY, int endX, int endY) {
      ScriptCommandHandler bounds = new ScriptCommandHandler(this);
      int absStartX = startX + this.surfaceOffsetX * -238384941;
      int absStartY = startY + 2038027861 * this.surfaceOffsetY;
      int absEndX = endX + this.surfaceOffsetX * -238384941;
      int absEndY = endY + 2038027861 * this.surfaceOffsetY;
      int regionStartX = absStartX / 64;
      int regionStartY = absStartY / 64;
      int regionEndX = absEndX / 64;
      int regionEndY = absEndY / 64;
      bounds.rectPlane = (regionEndX - regionStartX + 1) * 1640734701;
      bounds.rectY = -439621157 * (regionEndY - regionStartY + 1);
      bounds.rectHeight = (regionStartX - this.mapLoader.getMinRegionX((byte) -43)) * -1387330639;
      bounds.rectX = 1826522967 * (regionStartY - this.mapLoader.getMinRegionY(-1509896591));
      if (bounds.rectHeight * 268133713 < 0) {
         bounds.rectPlane += -135980291 * bounds.rectHeight;
         bounds.rectHeight = 0;
      }

      if (bounds.rectHeight * 268133713 > this.tiles.length - 1496946149 * bounds.rectPlane) {
         bounds.rectPlane = 1640734701 * (this.tiles.length - bounds.rectHeight * 268133713);
      }

      if (bounds.rectX * 1946768487 < 0) {
         bounds.rectY += -763759843 * bounds.rectX;
         bounds.rectX = 0;
      }

      if (bounds.rectX * 1946768487 > this.tiles[0].length - bounds.rectY * -172758445) {
         bounds.rectY = -439621157 * (this.tiles[0].length - bounds.rectX * 1946768487);
      }

      bounds.rectPlane = Math.min(bounds.rectPlane * 1496946149, this.tiles.length) * 1640734701;
      bounds.rectY = Math.min(-172758445 * bounds.rectY, this.tiles[0].length) * -439621157;
      return bounds;
   }

   /**
    * Same computation as getRegionBounds, without the check argument or exception wrapping.
    */
   ScriptCommandHandler getRegionBoundsClamped(int startX, int startY, int endX, int endY) {
      ScriptCommandHandler bounds = new ScriptCommandHandler(this);
      int absStartX = startX + this.surfaceOffsetX * -238384941;
      int absStartY = startY + 2038027861 * this.surfaceOffsetY;
      int absEndX = endX + this.surfaceOffsetX * -238384941;
      int absEndY = endY + 2038027861 * this.surfaceOffsetY;
      int regionStartX = absStartX / 64;
      int regionStartY = absStartY / 64;
      int regionEndX = absEndX / 64;
      int regionEndY = absEndY / 64;
      bounds.rectPlane = (regionEndX - regionStartX + 1) * 1640734701;
      bounds.rectY = -439621157 * (regionEndY - regionStartY + 1);
      bounds.rectHeight = (regionStartX - this.mapLoader.getMinRegionX((byte) -40)) * -1387330639;
      bounds.rectX = 1826522967 * (regionStartY - this.mapLoader.getMinRegionY(-227622380));
      if (bounds.rectHeight * 268133713 < 0) {
         bounds.rectPlane += -135980291 * bounds.rectHeight;
         bounds.rectHeight = 0;
      }

      if (bounds.rectHeight * 268133713 > this.tiles.length - 1496946149 * bounds.rectPlane) {
         bounds.rectPlane = 1640734701 * (this.tiles.length - bounds.rectHeight * 268133713);
      }

      if (bounds.rectX * 1946768487 < 0) {
         bounds.rectY += -763759843 * bounds.rectX;
         bounds.rectX = 0;
      }

      if (bounds.rectX * 1946768487 > this.tiles[0].length - bounds.rectY * -172758445) {
         bounds.rectY = -439621157 * (this.tiles[0].length - bounds.rectX * 1946768487);
      }

      bounds.rectPlane = Math.min(bounds.rectPlane * 1496946149, this.tiles.length) * 1640734701;
      bounds.rectY = Math.min(-172758445 * bounds.rectY, this.tiles[0].length) * -439621157;
      return bounds;
   }

   /**
    * Same computation as getRegionBounds, without the check argument or exception wrapping.
    */
   ScriptCommandHandler getRegionBoundsScaled(int startX, int startY, int endX, int endY) {
      ScriptCommandHandler bounds = new ScriptCommandHandler(this);
      int absStartX = startX + this.surfaceOffsetX * -238384941;
      int absStartY = startY + 2038027861 * this.surfaceOffsetY;
      int absEndX = endX + this.surfaceOffsetX * -238384941;
      int absEndY = endY + 2038027861 * this.surfaceOffsetY;
      int regionStartX = absStartX / 64;
      int regionStartY = absStartY / 64;
      int regionEndX = absEndX / 64;
      int regionEndY = absEndY / 64;
      bounds.rectPlane = (regionEndX - regionStartX + 1) * 1640734701;
      bounds.rectY = -439621157 * (regionEndY - regionStartY + 1);
      bounds.rectHeight = (regionStartX - this.mapLoader.getMinRegionX((byte) -96)) * -1387330639;
      bounds.rectX = 1826522967 * (regionStartY - this.mapLoader.getMinRegionY(-1252270494));
      if (bounds.rectHeight * 268133713 < 0) {
         bounds.rectPlane += -135980291 * bounds.rectHeight;
         bounds.rectHeight = 0;
      }

      if (bounds.rectHeight * 268133713 > this.tiles.length - 1496946149 * bounds.rectPlane) {
         bounds.rectPlane = 1640734701 * (this.tiles.length - bounds.rectHeight * 268133713);
      }

      if (bounds.rectX * 1946768487 < 0) {
         bounds.rectY += -763759843 * bounds.rectX;
         bounds.rectX = 0;
      }

      if (bounds.rectX * 1946768487 > this.tiles[0].length - bounds.rectY * -172758445) {
         bounds.rectY = -439621157 * (this.tiles[0].length - bounds.rectX * 1946768487);
      }

      bounds.rectPlane = Math.min(bounds.rectPlane * 1496946149, this.tiles.length) * 1640734701;
      bounds.rectY = Math.min(-172758445 * bounds.rectY, this.tiles[0].length) * -439621157;
      return bounds;
   }

   /**
    * Returns ready directly.
    */
   public boolean hasLoaded() {
      return this.ready;
   }

   /**
    * Same drawing as drawMarkers without the canLog guard or exception wrapping.
    */
   public void drawMarkersUnchecked(int destX1, int destX0, int destY1, int destY0, HashSet floorTransitions, int iSelFloor, int iMaxFloor) {
      if (null == this.minimapOverlay) {
         return;
      }
      this.minimapOverlay.drawScaledAt(destX1, destX0, destY1, destY0);
      if (iSelFloor > 0 && iSelFloor % iMaxFloor < iMaxFloor / 2) {
         if (this.layerIndex == null) {
            this.rebuildIndex(405838377);
         }

         Iterator mapArea = floorTransitions.iterator();

         while (mapArea.hasNext()) {
            int dX = (Integer) mapArea.next();
            List icons = (List) this.layerIndex.get(dX);
            if (null != icons) {
               Iterator iconIterator = icons.iterator();

               while (iconIterator.hasNext()) {
                  WorldMapIcon3 icon = (WorldMapIcon3) iconIterator.next();
                  RenderState.fillCircleAlpha((icon.tileCoord.tileX * -1062897029 - -238384941 * this.surfaceOffsetX) * destY1 / (this.mapHeightTiles * 529678545) + destX1, destY0 - destY0 * (icon.tileCoord.tileY * 1689417395 - this.surfaceOffsetY * 2038027861) / (-855935937 * this.mapWidthTiles) + destX0, 2, 16776960, 256);
               }
            }
         }

      }
   }

   /**
    * Same as getLayerMap without wrapping; getLayerMapB and getLayerMapC below behave identically,
    * and none of their arguments is the value that makes rebuildIndex throw.
    */
   public HashMap getLayerMapA() {
      this.rebuildIndex(1153464960);
      return this.layerIndex;
   }

   public HashMap getLayerMapB() {
      this.rebuildIndex(-985994513);
      return this.layerIndex;
   }

   public HashMap getLayerMapC() {
      this.rebuildIndex(1548192066);
      return this.layerIndex;
   }

   /**
    * Same grouping as rebuildIndex without the canLog guard or exception wrapping.
    */
   void rebuildIndexA() {
      if (null == this.layerIndex) {
         this.layerIndex = new HashMap();
      }

      this.layerIndex.clear();

      for (int x = 0; x < this.tiles.length; ++x) {
         for (int y = 0; y < this.tiles[x].length; ++y) {
            WorldMapRegion region = this.tiles[x][y];
            Iterator iconIterator = region.listAllIcons(-849128641).iterator();

            while (iconIterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3) iconIterator.next();
               if (!icon.hasElement(-289199850)) {
                  continue;
               }
               int iconType = icon.getIconType(-201920052);
               if (!this.layerIndex.containsKey(iconType)) {
                  LinkedList icons = new LinkedList();
                  icons.add(icon);
                  this.layerIndex.put(iconType, icons);
               } else {
                  ((List) this.layerIndex.get(iconType)).add(icon);
               }
            }
         }
      }

   }

   /**
    * Same grouping as rebuildIndex without the canLog guard or exception wrapping.
    */
   void rebuildIndexB() {
      if (null == this.layerIndex) {
         this.layerIndex = new HashMap();
      }

      this.layerIndex.clear();

      for (int x = 0; x < this.tiles.length; ++x) {
         for (int y = 0; y < this.tiles[x].length; ++y) {
            WorldMapRegion region = this.tiles[x][y];
            Iterator iconIterator = region.listAllIcons(-212948180).iterator();

            while (iconIterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3) iconIterator.next();
               if (!icon.hasElement(840749322)) {
                  continue;
               }
               int iconType = icon.getIconType(1657351473);
               if (!this.layerIndex.containsKey(iconType)) {
                  LinkedList icons = new LinkedList();
                  icons.add(icon);
                  this.layerIndex.put(iconType, icons);
               } else {
                  ((List) this.layerIndex.get(iconType)).add(icon);
               }
            }
         }
      }

   }

   /**
    * Same two passes as drawTilesAt: save the RenderState target, load every region in view at the
    * rounded-up zoom, restore the target, then paint.
    */
   public final void drawRegionScaled(int originX0, int originY0, int originX1, int originY1, int screenX0, int screenY0, int screenX1, int screenY1) {
      int[] clip = RenderState.pixels;
      int clipLeft = RenderState.width;
      int clipTop = RenderState.height;
      float[] peq = RenderState.depthBuffer;
      int[] savedClip = new int[4];
      RenderState.saveClip(savedClip);

      ScriptCommandHandler bounds = this.getRegionBounds(originX0, originY0, originX1, originY1, (byte) 0);
      float zoom = this.getZoom(screenX1 - screenX0, originX1 - originX0, -197525888);
      int ceilZoom = (int) Math.ceil((double) zoom);
      this.zoomLevel = -192472447 * ceilZoom;
      if (!this.zoomCache.containsKey(ceilZoom)) {
         WorldMapMaskCache maskCache = new WorldMapMaskCache(ceilZoom);
         maskCache.ensureMasks((byte) -92);
         this.zoomCache.put(ceilZoom, maskCache);
      }

      int lastX = 1496946149 * bounds.rectPlane + 268133713 * bounds.rectHeight - 1;
      int lastY = bounds.rectX * 1946768487 + bounds.rectY * -172758445 - 1;

      for (int x = 268133713 * bounds.rectHeight; x <= lastX; ++x) {
         for (int y = bounds.rectX * 1946768487; y <= lastY; ++y) {
            this.tiles[x][y].loadMap(ceilZoom, (WorldMapMaskCache) this.zoomCache.get(ceilZoom), this.sources, this.primaryBuffer, this.secondaryBuffer, (byte) -38);
         }
      }

      RenderState.use(clip, clipLeft, clipTop, peq);
      RenderState.restoreClip(savedClip);

      int scale = (int) (zoom * 64.0F);
      int originX = -238384941 * this.surfaceOffsetX + originX0;
      int originY = originY0 + this.surfaceOffsetY * 2038027861;

      for (int valText = 268133713 * bounds.rectHeight; valText < bounds.rectPlane * 1496946149 + bounds.rectHeight * 268133713; ++valText) {
         for (int dt = 1946768487 * bounds.rectX; dt < bounds.rectX * 1946768487 + bounds.rectY * -172758445; ++dt) {
            this.tiles[valText][dt].drawRegionAt((1102776384 * this.tiles[valText][dt].regionX - originX) * scale / 64 + screenX0, screenY1 - scale * (this.tiles[valText][dt].regionY * -153661120 - originY + 64) / 64, scale, -701095624);
         }
      }

   }

   /**
    * Converts a view rectangle into the block of tiles covering it. Each corner plus the surface
    * offset is divided by 64 to give a region coordinate; the first column and row are those less
    * the map's minimum region, and the counts include both end regions. The first column is stored
    * in rectHeight and the first row in rectX, the counts in rectPlane and rectY, each read by the
    * loops through one fixed expression.
    */
   ScriptCommandHandler getRegionBounds(int startX, int startY, int endX, int endY, byte check) {
      try {
         ScriptCommandHandler bounds = new ScriptCommandHandler(this);
         // For instance, with a surface offset X of 2560, a start X of 100 gives 2660 and region
         // 41, and an end X of 300 gives 2860 and region 44, so four columns.
         int absStartX = startX + this.surfaceOffsetX * -238384941;
         int absStartY = startY + 2038027861 * this.surfaceOffsetY;
         int absEndX = endX + this.surfaceOffsetX * -238384941;
         int absEndY = endY + 2038027861 * this.surfaceOffsetY;
         // Java division truncates toward zero, so an absolute coordinate of -10 gives region 0,
         // not -1.
         int regionStartX = absStartX / 64;
         int regionStartY = absStartY / 64;
         int regionEndX = absEndX / 64;
         int regionEndY = absEndY / 64;
         bounds.rectPlane = (regionEndX - regionStartX + 1) * 1640734701;
         bounds.rectY = -439621157 * (regionEndY - regionStartY + 1);
         bounds.rectHeight = (regionStartX - this.mapLoader.getMinRegionX((byte) -93)) * -1387330639;
         bounds.rectX = 1826522967 * (regionStartY - this.mapLoader.getMinRegionY(-982606382));
         // A block starting before column 0 is moved to start at 0 with its count reduced by the
         // overhang: with 10 columns, a block starting at -2 with 5 columns becomes columns 0 to
         // 2.
         if (bounds.rectHeight * 268133713 < 0) {
            bounds.rectPlane += -135980291 * bounds.rectHeight;
            bounds.rectHeight = 0;
         }

         // A block running past the last column is cut at tiles.length; one starting beyond the
         // end gets a count of zero or less, so the loops visit nothing.
         if (bounds.rectHeight * 268133713 > this.tiles.length - 1496946149 * bounds.rectPlane) {
            bounds.rectPlane = 1640734701 * (this.tiles.length - bounds.rectHeight * 268133713);
         }

         if (bounds.rectX * 1946768487 < 0) {
            bounds.rectY += -763759843 * bounds.rectX;
            bounds.rectX = 0;
         }

         if (bounds.rectX * 1946768487 > this.tiles[0].length - bounds.rectY * -172758445) {
            // A non-zero check throws only when this row clamp is needed.
            if (check != 0) {
               throw new IllegalStateException();
            }

            bounds.rectY = -439621157 * (this.tiles[0].length - bounds.rectX * 1946768487);
         }

         // The final min keeps each count within the array even when the view is wider or taller
         // than the whole map.
         bounds.rectPlane = Math.min(bounds.rectPlane * 1496946149, this.tiles.length) * 1640734701;
         bounds.rectY = Math.min(-172758445 * bounds.rectY, this.tiles[0].length) * -439621157;
         return bounds;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.ag(" + ')');
      }
   }

   /**
    * Draws the minimap into the area of mask's sprite mask at targetX, targetY and then sets
    * redrawFlags[rectIndex]. When minimapState is 2 or 5 the masked area is filled with 0 instead.
    * Otherwise it draws, in order, the map sprite, map icons, ground item dots, NPC dots, other
    * players, the hint arrow, the destination flag and the local player's square, later items
    * painting over earlier ones. check must be 3, or it returns or throws partway.
    */
   static final void drawMapObjects(Widget2 mask, int targetX, int targetY, int rectIndex, byte check) {
      try {
         // pumpPcmPlayer runs before anything else, even when no sprite mask is found.
         ProgressTracker.pumpPcmPlayer((byte) -89);

         SpriteMask spriteMask = mask.getSpriteMask(false, (byte) -1);
         // Without a sprite mask the method returns before redrawFlags is set.
         if (null == spriteMask) {
            if (check != 3) {
               return;
            }

            return;
         }

         // The clip is the mask's originX by originY rectangle at targetX, targetY, which confines
         // every draw below to it.
         RenderState.setClip(targetX, targetY, spriteMask.originX * -1227105827 + targetX, targetY + spriteMask.originY * 64643147);
         if (2 != -1469304083 * client.minimapState) {
            if (check != 3) {
               throw new IllegalStateException();
            }

            if (5 != client.minimapState * -1469304083) {
               if (check != 3) {
                  throw new IllegalStateException();
               }

               // The yaw target is masked to 0..2047 for the rotation; the other two values come
               // from the local player's position divided by 32.
               int cameraX = -1601768337 * client.cameraYawTarget & 2047;
               int localUnits = 48 + -1766410589 * CurveLoadTask.localPlayer.x / 32;
               int remainder = 464 - -1556616227 * CurveLoadTask.localPlayer.y / 32;
               AnimationFrames.sprite.drawMinimap(targetX, targetY, -1227105827 * spriteMask.originX, 64643147 * spriteMask.originY, localUnits, remainder, cameraX, 256, spriteMask.offsets, spriteMask.lengths);

               for (int i = 0; i < 1590700353 * client.mapIconCount; ++i) {
                  if (check != 3) {
                     throw new IllegalStateException();
                  }

                  // Each dot position is its tile index times 4 plus 2 minus the local player's
                  // coordinate divided by 32, an offset from the player: with the player's X value
                  // at 1280, tile 10 lands at 42 - 40 = 2.
                  Config.drawOnMinimap(targetX, targetY, client.mapIconXs[i] * 4 + 2 - -1766410589 * CurveLoadTask.localPlayer.x / 32, 2 + 4 * client.mapIconYs[i] - CurveLoadTask.localPlayer.y * -1556616227 / 32, client.mapIconSprites[i], spriteMask, -1471720013);
               }

               // Ground items are checked on the 104 by 104 grid of the current plane; each
               // non-null cell draws dot 0 there.
               for (int i = 0; i < 104; ++i) {
                  if (check != 3) {
                     return;
                  }

                  for (int j = 0; j < 104; ++j) {
                     if (check != 3) {
                        return;
                     }

                     if (null != client.groundItems[ActiveWidgetSlot.plane * 988841787][i][j]) {
                        if (check != 3) {
                           return;
                        }

                        Config.drawOnMinimap(targetX, targetY, i * 4 + 2 - CurveLoadTask.localPlayer.x * -1766410589 / 32, 2 + 4 * j - CurveLoadTask.localPlayer.y * -1556616227 / 32, SceneTileRenderer.minimapDots[0], spriteMask, 463699506);
                     }
                  }
               }

               // An NPC gets dot 1 only if isValid, its definition (transformed when it has
               // transforms) is non-null, and that definition has both drawMapDot and isVisible
               // set.
               for (int i = 0; i < client.npcCount * 300173975; ++i) {
                  Npc npc = client.npcs[client.npcIndices[i]];
                  if (npc != null) {
                     if (check != 3) {
                        throw new IllegalStateException();
                     }

                     if (npc.isValid((byte) 0)) {
                        if (check != 3) {
                           throw new IllegalStateException();
                        }

                        NpcDefinition composition = npc.definition;
                        if (null != composition) {
                           if (check != 3) {
                              throw new IllegalStateException();
                           }

                           // transform may yield null, which the next null test turns into no dot.
                           if (composition.transforms != null) {
                              if (check != 3) {
                                 return;
                              }

                              composition = composition.transform(327196610);
                           }
                        }

                        if (null != composition) {
                           if (check != 3) {
                              return;
                           }

                           if (composition.drawMapDot) {
                              if (check != 3) {
                                 return;
                              }

                              if (composition.isVisible) {
                                 if (check != 3) {
                                    return;
                                 }

                                 Config.drawOnMinimap(targetX, targetY, -1766410589 * npc.x / 32 - CurveLoadTask.localPlayer.x * -1766410589 / 32, npc.y * -1556616227 / 32 - CurveLoadTask.localPlayer.y * -1556616227 / 32, SceneTileRenderer.minimapDots[1], spriteMask, 1483698039);
                              }
                           }
                        }
                     }
                  }
               }

               // Players come from PlayerSync's active list; null, invalid and hidden players get
               // no dot.
               int activeCount = PlayerSync.activeCount * -240814297;
               int[] activeIndices = PlayerSync.activeIndices;

               for (int index = 0; index < activeCount; ++index) {
                  if (check != 3) {
                     return;
                  }

                  Actor player = client.players[activeIndices[index]];
                  if (player != null) {
                     if (check != 3) {
                        return;
                     }

                     if (player.isValid((byte) 0)) {
                        if (check != 3) {
                           return;
                        }

                        if (!player.hidden) {
                           if (check != 3) {
                              throw new IllegalStateException();
                           }

                           // The local player is skipped here and drawn last as the centre square.
                           if (CurveLoadTask.localPlayer != player) {
                              if (check != 3) {
                                 throw new IllegalStateException();
                              }

                              int dotX = -1766410589 * player.x / 32 - CurveLoadTask.localPlayer.x * -1766410589 / 32;
                              int dotY = -1556616227 * player.y / 32 - -1556616227 * CurveLoadTask.localPlayer.y / 32;
                              // Dots follow a fixed precedence: friend 3, then same non-zero team
                              // as the local player 4, then friends-chat member 5, clan member 6,
                              // otherwise 2. The continue after the team dot keeps it from also
                              // receiving a later one.
                              if (player.isFriend((short) -21914)) {
                                 if (check != 3) {
                                    throw new IllegalStateException();
                                 }

                                 Config.drawOnMinimap(targetX, targetY, dotX, dotY, SceneTileRenderer.minimapDots[3], spriteMask, 1426239328);
                              } else {
                                 if (CurveLoadTask.localPlayer.team * 1817208461 != 0) {
                                    if (check != 3) {
                                       throw new IllegalStateException();
                                    }

                                    if (0 != player.team * 1817208461) {
                                       if (check != 3) {
                                          return;
                                       }

                                       if (player.team * 1817208461 == CurveLoadTask.localPlayer.team * 1817208461) {
                                          if (check != 3) {
                                             throw new IllegalStateException();
                                          }

                                          Config.drawOnMinimap(targetX, targetY, dotX, dotY, SceneTileRenderer.minimapDots[4], spriteMask, -1514890616);
                                          continue;
                                       }
                                    }
                                 }

                                 if (player.isFriendsChatMember((byte) -57)) {
                                    if (check != 3) {
                                       throw new IllegalStateException();
                                    }

                                    Config.drawOnMinimap(targetX, targetY, dotX, dotY, SceneTileRenderer.minimapDots[5], spriteMask, 2095897765);
                                 } else if (player.isClanMember(1722956510)) {
                                    Config.drawOnMinimap(targetX, targetY, dotX, dotY, SceneTileRenderer.minimapDots[6], spriteMask, -137828238);
                                 } else {
                                    Config.drawOnMinimap(targetX, targetY, dotX, dotY, SceneTileRenderer.minimapDots[2], spriteMask, 22593045);
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // The hint arrow shows only while the cycle modulo 20 is below 10, so it is visible
               // ten cycles out of every twenty.
               if (312102811 * client.hintArrowType != 0) {
                  if (check != 3) {
                     throw new IllegalStateException();
                  }

                  if (client.cycle * 1238765663 % 20 < 10) {
                     if (check != 3) {
                        throw new IllegalStateException();
                     }

                     // Type 1 points at an NPC index, checked to be non-negative, inside the npcs
                     // array and non-null.
                     if (client.hintArrowType * 312102811 == 1) {
                        if (check != 3) {
                           throw new IllegalStateException();
                        }

                        if (client.hintArrowNpcIndex * 347271717 >= 0) {
                           if (check != 3) {
                              throw new IllegalStateException();
                           }

                           if (347271717 * client.hintArrowNpcIndex < client.npcs.length) {
                              if (check != 3) {
                                 throw new IllegalStateException();
                              }

                              Npc targetNpc = client.npcs[client.hintArrowNpcIndex * 347271717];
                              if (null != targetNpc) {
                                 if (check != 3) {
                                    throw new IllegalStateException();
                                 }

                                 FileBackedSlot.drawCompassPointer(targetX, targetY, targetNpc.x * -1766410589 / 32 - -1766410589 * CurveLoadTask.localPlayer.x / 32, targetNpc.y * -1556616227 / 32 - -1556616227 * CurveLoadTask.localPlayer.y / 32, MarkerSprites.sprites[1], spriteMask, -750705418);
                              }
                           }
                        }
                     }

                     // Type 2 points at a tile coordinate taken relative to the base coordinates,
                     // with the same +2 centring as the map icons.
                     if (2 == 312102811 * client.hintArrowType) {
                        if (check != 3) {
                           throw new IllegalStateException();
                        }

                        FileBackedSlot.drawCompassPointer(targetX, targetY, 2 + (client.hintArrowX * 1446902244 - Archive.baseX * -247493708) - CurveLoadTask.localPlayer.x * -1766410589 / 32, 1337198812 * client.hintArrowY - 1863707780 * RegionComponent.baseY + 2 - CurveLoadTask.localPlayer.y * -1556616227 / 32, MarkerSprites.sprites[1], spriteMask, -750705418);
                     }

                     // Type 10 points at a player index, checked to be non-negative, inside the
                     // players array and non-null.
                     if (client.hintArrowType * 312102811 == 10) {
                        if (check != 3) {
                           return;
                        }

                        if (client.hintArrowPlayerIndex * -1673903927 >= 0) {
                           if (check != 3) {
                              return;
                           }

                           if (-1673903927 * client.hintArrowPlayerIndex < client.players.length) {
                              Actor targetPlayer = client.players[client.hintArrowPlayerIndex * -1673903927];
                              if (targetPlayer != null) {
                                 if (check != 3) {
                                    throw new IllegalStateException();
                                 }

                                 FileBackedSlot.drawCompassPointer(targetX, targetY, -1766410589 * targetPlayer.x / 32 - CurveLoadTask.localPlayer.x * -1766410589 / 32, targetPlayer.y * -1556616227 / 32 - -1556616227 * CurveLoadTask.localPlayer.y / 32, MarkerSprites.sprites[1], spriteMask, -750705418);
                              }
                           }
                        }
                     }
                  }
               }

               // A non-zero destinationX draws MarkerSprites.sprites[0] at the destination tile.
               if (805422353 * client.destinationX != 0) {
                  if (check != 3) {
                     return;
                  }

                  Config.drawOnMinimap(targetX, targetY, client.destinationX * -1073277884 + 2 - -1766410589 * CurveLoadTask.localPlayer.x / 32, 2 + -1338345980 * client.destinationY - CurveLoadTask.localPlayer.y * -1556616227 / 32, MarkerSprites.sprites[0], spriteMask, 1786557514);
               }

               // A hidden local player gets no centre square.
               if (!CurveLoadTask.localPlayer.hidden) {
                  if (check != 3) {
                     return;
                  }

                  // Half the mask size minus 1 centres the 3 by 3 square: a 151-wide mask puts its
                  // left edge 75 - 1 = 74 past targetX, covering 74 to 76.
                  RenderState.fillRect(-1227105827 * spriteMask.originX / 2 + targetX - 1, spriteMask.originY * 64643147 / 2 + targetY - 1, 3, 3, 16777215);
               }
            } else {
               // With minimapState 5 only the masked area is filled; nothing else is drawn.
               RenderState.fillMask(targetX, targetY, 0, spriteMask.offsets, spriteMask.lengths);
            }
         } else {
            RenderState.fillMask(targetX, targetY, 0, spriteMask.offsets, spriteMask.lengths);
         }

         // redrawFlags[rectIndex] is set on every path that reaches here, the filled states
         // included.
         client.redrawFlags[rectIndex] = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.nf(" + ')');
      }
   }

   /**
    * Gives widget its own PlayerComposition built from appearance and sets modelType. Unless
    * keepOriginal is set, kitIds becomes a fresh copy of equipmentIds and reload is called; a
    * check of -93402164 or less skips that step.
    */
   public static void setAppearance(Widget2 widget, PlayerComposition appearance, boolean keepOriginal, int check) {
      try {
         widget.modelType = 937068229;
         widget.appearance = new PlayerComposition(appearance);
         if (!keepOriginal) {
            if (check <= -93402164) {
               return;
            }

            // Arrays.copyOf makes a separate array, so later changes to equipmentIds do not reach
            // kitIds.
            widget.appearance.kitIds = Arrays.copyOf(widget.appearance.equipmentIds, widget.appearance.equipmentIds.length);
            widget.appearance.reload(952664055);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jf.bh(" + ')');
      }
   }

   /**
    * Returns the tiles array itself, not a copy, so changes through it change the renderer's grid.
    */
   public RSWorldMapRegion[][] getMapRegions() {
      return this.tiles;
   }

   /**
    * Returns the same expression every method in this class uses when reading surfaceOffsetX.
    */
   @Override
   public int getSurfaceOffsetX() {
      return surfaceOffsetX * -238384941;
   }

   @Override
   public int getSurfaceOffsetY() {
      return surfaceOffsetY * 2038027861;
   }

   /**
    * Delegates to isReady, so it reports the same ready flag.
    */
   public boolean isLoaded() {
      return this.isReady(151100522);
   }

   /**
    * Returns the world map zoom that the drawing code multiplies by 64 to size a 64-unit region,
    * so it is the pixel width of one map unit; vpWidth and vpHeight have no effect on it.
    */
   public float getPixelsPerTile(int vpWidth, int vpHeight) {
      return getZoom(vpWidth, vpHeight, -166820479);
   }
}
