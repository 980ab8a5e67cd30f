/*
 * Builds, caches and draws one 64-by-64-tile world map square and the icons placed on it. A square
 * gets its tiles either from one WorldMapData (loadRegion and its twins) or from the
 * WorldMapRegion2 chunks whose coordinates match regionX and regionY (addRegions and its twins),
 * and those setters also copy matching WorldMapIcon2 entries into persistentIcons. loadMap then
 * loads the tile data, scans decorations into dynamicIcons, paints ground, overlays, walls and loc
 * sprites into a new Sprite, and stores it in the shared spriteCache under a key packed from scale
 * and square coordinates. The drawPixels-style methods draw that cached sprite at native or scaled
 * size. The layout methods turn tile positions into screen positions, store them in each icon's
 * origin fields and draw icons with labels, and highlight drawing and hit tests read those stored
 * origins, so layout should run first in a frame.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * The only public instance methods are getMapIcons and icons, which implement RSWorldMapRegion;
 * everything else is package-private and reached through the load, layout and draw calls below.
 */
public class WorldMapRegion implements RSWorldMapRegion {
   /**
    * Holds the size passed to loadMap in stored form. Drawing reads it through one multiplier for
    * the pixel size of a tile and through another for the sprite edge that loadMap allocates. It
    * is 0 until loadMap runs, so a draw call before that looks up a cache key whose scale part is
    * 0.
    */
   int plane;
   static final int mapScale = 37748736;
   public static final int iconLimit = 86;
   /**
    * Coordinates of this square in units of 64 tiles: addIconsFromList keeps an icon only when its
    * tile x and y shifted right by 6 equal regionX and regionY, and the two values form the low 16
    * bits of the sprite cache key.
    */
   int regionX;
   int regionY;
   /**
    * When non-null, the square draws from this single source covering all 64×64 tiles; when null
    * it draws from the chunks in regions. loadMap, loadRegionData and addLocMarker test this field
    * first, so a set baseRegion takes precedence even if regions also holds chunks.
    */
   WorldMapData baseRegion;
   static final int defaultColor = -3355444;
   static final int modeFlag = 1;
   /**
    * Fonts looked up both by WorldMapLabelSize (in buildLabelStyle) and by a label's element (in
    * drawIconLabel); labels are only built when an entry for WorldMapLabelSize.SMALL exists.
    */
   final HashMap fonts;
   /**
    * Icons copied from the lists handed to the load setters. This class only adds to it; the
    * dynamicIcons.clear() calls in those setters leave it untouched.
    */
   List persistentIcons;
   /**
    * Markers found by scanning decorations, keyed by TileCoord(0, x, y) with x and y inside this
    * square. The level in the key is always 0, so a later put on the same tile replaces the
    * earlier marker. Cleared by each load setter and by loadRegionData.
    */
   HashMap dynamicIcons;
   /**
    * Background color in stored form, made opaque by the constructor. It is read back through its
    * multiplier for tiles with no ids, as getTileHeight's default and as the fallback given to
    * SpriteUtil.definitionColorSimple.
    */
   int fillColor;
   /**
    * WorldMapRegion2 chunks that belong to this square, appended by addRegions and its twins.
    * Nothing here clears the list, so calling a setter twice with the same candidates adds each
    * match again.
    */
   LinkedList regions;
   static final int defaultLevel = 14;
   /**
    * Shared by every WorldMapRegion. loadMap stores each finished sprite here with a weight of
    * four bytes per pixel, and the draw methods fetch with the key built in getCachedRegion, so
    * squares with equal coordinates and scale share one entry.
    */
   public static ObjectCache spriteCache = new ObjectCache(37748736, 256);
   static MenuEntry dragMenuEntry;

   /**
    * Draws loc map sprites for one tile on every level. A decoration counts when its type lies
    * between the ICON_10 and ICON_11 codes, or when PlayerSync.isLocalPlayerIndex accepts that
    * same type; its object definition then gives mapSprite, which indexes buffers. With a 4-pixel
    * tile, tile (2, 0) lands at pixel (8, 252), because rows are flipped with 63 - y so tile row 0
    * ends up in the lowest tile row of the square.
    */
   void drawLocsOnFloor(int x, int y, WorldMapDataBase data, DirectBufferHolder[] buffers) {
      // The level count comes from data.baseY through its multiplier; a count of 0 draws nothing.
      for (int level = 0; level < data.baseY * -674498187; ++level) {
         MapDecoration[] decorations = data.decorations[level][x][y];
         // A null or empty decoration array means nothing stands on this tile at this level.
         if (null != decorations && decorations.length != 0) {
            for (int index = 0; index < decorations.length; ++index) {
               MapDecoration decoration = decorations[index];
               int type = decoration.x * -8386743;
               boolean inRange = type >= -43271469 * WorldMapIconType.ICON_10.code && type <= WorldMapIconType.ICON_11.code * -43271469;
               if (inRange || PlayerSync.isLocalPlayerIndex(decoration.x * -8386743, 2044061854)) {
                  // decoration.y, read through its multiplier, is the object id passed to
                  // CameraSpeedX.lookup.
                  SceneObject objectDef = CameraSpeedX.lookup(decoration.y * 2145670215, -2096096498);
                  // A mapSprite of -1 means the object has no map sprite, so it is skipped rather
                  // than used as an array index.
                  if (objectDef.mapSprite * -184705465 != -1) {
                     // Map sprites 46 and 52 get blocks one pixel wider and one pixel taller than
                     // other sprites; continue keeps the normal-size draw below from also running
                     // for them.
                     if (46 == -184705465 * objectDef.mapSprite || -184705465 * objectDef.mapSprite == 52) {
                        buffers[objectDef.mapSprite * -184705465].drawBlock(x * (plane * -42641835), (63 - y) * (plane * -42641835), plane * -85283670 + 1, 1 + -85283670 * plane);
                        continue;
                     }

                     buffers[objectDef.mapSprite * -184705465].drawBlock(plane * -42641835 * x, -42641835 * plane * (63 - y), plane * -85283670, plane * -85283670);
                  }
               }
            }
         }
      }

   }

   /**
    * Draws this square's cached sprite at (x, y). When no sprite is cached for the current plane
    * it draws nothing. When size equals the sprite edge loadMap allocated, the sprite is drawn
    * unscaled; any other size stretches it to size × size.
    */
   void drawRegionAt(int x, int y, int size, int guard) {
      try {
         Sprite sprite = WorldMapRegion.getCachedRegion(regionX * 352775201, regionY * 1943756101, -42641835 * plane);
         if (null == sprite) {
            // guard only decides whether a cache miss throws IllegalStateException instead of
            // silently drawing nothing; it plays no part in the drawing itself.
            if (guard == -2132082958) {
               throw new IllegalStateException();
            }

         } else {
            // Comparing against the allocation size avoids scaling when the requested size already
            // matches, so drawAt is used at the native zoom.
            if (size == 1565889856 * plane) {
               if (guard == -2132082958) {
                  throw new IllegalStateException();
               }

               sprite.drawAt(x, y);
            } else {
               sprite.drawScaled(x, y, size, size);
            }

         }
      } catch (RuntimeException e) {
         // Every RuntimeException is rethrown through ErrorWrapper.wrap together with a tag string
         // for this method; the same wrapping appears in each guarded method below.
         throw ErrorWrapper.wrap(e, "jv.ay(" + ')');
      }
   }

   /**
    * Switches the square to a single source: dynamicIcons is emptied, data becomes baseRegion, and
    * icons from the list that fall inside this square are copied into persistentIcons. regions is
    * not touched, but loadMap ignores it while baseRegion is set.
    */
   void loadRegion(WorldMapData data, List icons, int guard) {
      try {
         dynamicIcons.clear();
         baseRegion = data;
         this.addIconsFromList(icons, (byte)-53);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ar(" + ')');
      }
   }

   /**
    * Switches the square to chunked data: every WorldMapRegion2 in candidates whose getPlaneCount
    * equals regionX and whose getRegionSize equals regionY is appended to regions, then matching
    * icons are copied. baseRegion must be null for loadMap to use these chunks.
    */
   void addRegions(HashSet candidates, List icons, int guard) {
      try {
         dynamicIcons.clear();
         Iterator iterator = candidates.iterator();

         while (iterator.hasNext()) {
            // A guard of 1582204520 or more throws as soon as any candidate is present; an empty
            // candidate set reaches addIconsFromList without this check.
            if (guard >= 1582204520) {
               throw new IllegalStateException();
            }

            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
            // Both coordinates must match; a chunk from a neighbouring square is skipped.
            if (region.getPlaneCount(1822909116) == 352775201 * regionX) {
               if (guard >= 1582204520) {
                  throw new IllegalStateException();
               }

               if (region.getRegionSize(-903586613) == 1943756101 * regionY) {
                  if (guard >= 1582204520) {
                     throw new IllegalStateException();
                  }

                  regions.add(region);
               }
            }
         }

         this.addIconsFromList(icons, (byte)-72);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.am(" + ')');
      }
   }

   /**
    * Scans a width × height block of tiles starting at (startX, startY) and creates at most one
    * marker per tile. Levels are tried from 0 up and decorations in array order; the first object
    * for which LoginScreenFire.hasLinkedVariant returns true is handed to addLocMarker, and the
    * labelled break abandons the remaining decorations and levels of that tile. loadRegionData
    * calls it with 0, 0, 64, 64 for a single source and with one 8×8 block per chunk.
    */
   void scanIconTiles(int startX, int startY, int width, int height, WorldMapDataBase data, int guard) {
      try {
         for (int x = startX; x < startX + width; ++x) {
            // guard has no effect on the scan unless it equals 643478382, in which case the method
            // throws or returns before finishing; loadRegionData passes other values.
            if (guard == 643478382) {
               throw new IllegalStateException();
            }

            for (int y = startY; y < height + startY; ++y) {
               if (guard == 643478382) {
                  throw new IllegalStateException();
               }

               levels:
               for (int level = 0; level < data.baseY * -674498187; ++level) {
                  if (guard == 643478382) {
                     throw new IllegalStateException();
                  }

                  MapDecoration[] decorations = data.decorations[level][x][y];
                  if (null != decorations) {
                     if (guard == 643478382) {
                        throw new IllegalStateException();
                     }

                     if (decorations.length != 0) {
                        for (int index = 0; index < decorations.length; ++index) {
                           if (guard == 643478382) {
                              throw new IllegalStateException();
                           }

                           SceneObject objectDef = CameraSpeedX.lookup(2145670215 * decorations[index].y, -902822549);
                           if (LoginScreenFire.hasLinkedVariant(objectDef, 1149776403)) {
                              this.addLocMarker(objectDef, level, x, y, data, (short)-21474);
                              // Breaking out of the level loop is what limits a tile to one
                              // marker; without it a higher level could add a second object whose
                              // put would replace the first in dynamicIcons.
                              break levels;
                           }

                           if (guard == 643478382) {
                              return;
                           }
                        }
                     } else if (guard == 643478382) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.as(" + ')');
      }
   }

   /**
    * Calls load on each dynamic icon that is a WorldMapIcon, the kind addLocMarker creates for
    * objects with transforms; WorldMapIcon2 markers are skipped. Any guard other than 1453549620
    * throws once the map is non-empty.
    */
   void tickMarkers(int guard) {
      try {
         Iterator iterator = dynamicIcons.values().iterator();

         while (iterator.hasNext()) {
            if (guard != 1453549620) {
               throw new IllegalStateException();
            }

            WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
            if (icon instanceof WorldMapIcon) {
               ((WorldMapIcon)icon).load(1295582280);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ag(" + ')');
      }
   }

   /**
    * Returns a new list with persistent icons first and dynamic icons after; the list is fresh,
    * but the icon objects in it are the ones this region holds.
    */
   List copyIcons() {
      LinkedList all = new LinkedList();
      all.addAll(persistentIcons);
      all.addAll(dynamicIcons.values());
      return all;
   }

   /**
    * Copies the icons of a list that belong to this square into persistentIcons. An icon is
    * skipped when the element looked up through its tileX field is not enabled, or when its tile x
    * or y shifted right by 6 differs from regionX or regionY. For example, tile x 3210 gives 3210
    * >> 6 = 50, so only a square with regionX 50 keeps it. Each kept icon is copied with tileCoord
    * as both positions and a label built for this square's fonts.
    */
   void addIconsFromList(List icons, byte guard) {
      try {
         Iterator iterator = icons.iterator();

         while (true) {
            // A guard of 1 or more returns before any icon is read; every caller in this class
            // passes a negative byte, so the loop runs to the end of the list.
            if (guard >= 1) {
               return;
            }

            if (!iterator.hasNext()) {
               break;
            }

            WorldMapIcon2 icon = (WorldMapIcon2)iterator.next();
            if (!EntityInfo.lookup(icon.tileX * -305934713, -1869287617).enabled) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }
            } else {
               if (regionX * 352775201 == icon.tileCoord.tileX * -1062897029 >> 6) {
                  if (guard >= 1) {
                     throw new IllegalStateException();
                  }

                  if (icon.tileCoord.tileY * 1689417395 >> 6 == regionY * 1943756101) {
                     if (guard >= 1) {
                        throw new IllegalStateException();
                     }

                     // The copy gets its own label from lookupLabelStyle, so its size and text box
                     // follow this region's fonts map; the label is null when the element has no
                     // name or no fitting font.
                     WorldMapIcon2 copy = new WorldMapIcon2(icon.tileCoord, icon.tileCoord, -305934713 * icon.tileX, this.lookupLabelStyle(icon.tileX * -305934713, -8386743));
                     persistentIcons.add(copy);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.az(" + ')');
      }
   }

   /**
    * Returns the value renderTileBase paints as the tile's overlay color: fillColor when the
    * level-0 overlay id is 0, otherwise collision.getFlag for the tile. A guard of 1073741856 or
    * less throws on the empty-overlay path; the callers here pass larger values.
    */
   int getTileHeight(int x, int y, WorldMapDataBase data, CollisionMap2 collision, int guard) {
      try {
         if (0 == data.overlayIds[0][x][y]) {
            if (guard <= 1073741856) {
               throw new IllegalStateException();
            } else {
               return fillColor * -2080291619;
            }
         } else {
            // When the ground file was missing, loadMap passes an empty CollisionMap2, and this
            // reads from that instead.
            return collision.getFlag(x, y, -1192538000);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ad(" + ')');
      }
   }

   /**
    * Same result as copyIcons: a fresh list of persistent icons followed by dynamic icons.
    */
   List gatherIcons() {
      LinkedList all = new LinkedList();
      all.addAll(persistentIcons);
      all.addAll(dynamicIcons.values());
      return all;
   }

   /**
    * Builds and caches the sprite for this square at the given size, in this order: store the size
    * in plane, return when there is no source or a sprite is already cached, load the tile data
    * and scan markers, make sure the ground file is present, build the collision map, paint
    * everything into a new sprite, cache it, then call clearArrays on the sources. Any early
    * return caches nothing, so a later call repeats the work; that is how the caller retries while
    * data is still loading.
    */
   void loadMap(int size, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, Archive dataArchive, Archive groundArchive, byte guard) {
      try {
         // plane is written before any early return, so draw calls look up the cache with the new
         // size even when this call stops early.
         plane = size * 96794365;
         if (null == baseRegion) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            // With neither baseRegion nor chunks there is nothing to paint; a guard of 0 throws
            // only when baseRegion is null, before this check.
            if (regions.isEmpty()) {
               if (guard == 0) {
                  return;
               }

               return;
            }
         }

         // A cached sprite for this square and size means the earlier result can be reused;
         // nothing is reloaded or repainted.
         if (WorldMapRegion.getCachedRegion(regionX * 352775201, regionY * 1943756101, size) != null) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            return;
         }

         // loadRegionData also rebuilds dynamicIcons, so markers are rescanned on every attempt
         // that reaches this point.
         boolean loaded = true & this.loadRegionData(dataArchive, (byte)-91);
         int archiveId;
         if (baseRegion != null) {
            if (guard == 0) {
               return;
            }

            // The ground file id comes from baseRegion, or from the first chunk when several
            // chunks make up the square; the non-empty check above guarantees that getFirst has an
            // element.
            archiveId = baseRegion.archiveId * -659215;
         } else {
            archiveId = ((WorldMapDataBase)regions.getFirst()).archiveId * -659215;
         }

         // The non-short-circuit & calls hasFile even when the tile data is not ready yet; the
         // method then returns without caching anything, so the next call starts over from the
         // cache check.
         if (!(loaded & groundArchive.hasFile(archiveId, -2073261206))) {
            return;
         }

         byte[] bytes = groundArchive.getGroupData(archiveId, -2118784145);
         CollisionMap2 collision;
         // A null group means no ground image, so an empty CollisionMap2 stands in and
         // getTileHeight reads its flags instead.
         if (null == bytes) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            collision = new CollisionMap2();
         } else {
            collision = new CollisionMap2(ContainerEntry.decodeSprite(bytes, (byte)-64).pixels);
         }

         // The sprite edge uses the same expression drawRegionAt compares size against, which is
         // why a draw at the loading size takes the unscaled path.
         Sprite sprite = new Sprite(plane * 1565889856, plane * 1565889856);
         sprite.prepare();
         if (baseRegion != null) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            // Single-source squares paint all 64×64 tiles in one call; chunked squares paint only
            // each chunk's 8×8 block.
            this.renderRegion(maskCache, buffers, collision, -1395364958);
         } else {
            this.renderRegions(maskCache, buffers, collision, -1253145142);
         }

         int x = 352775201 * regionX;
         int y = 1943756101 * regionY;
         int scale = plane * -42641835;
         // cache key packs scale, region x and region y
         spriteCache.putWeighted(sprite, scale << 16 | x << 8 | y, sprite.pixels.length * 4);
         // Runs only after the sprite is cached; a later rebuild goes through loadRegionData
         // again, which loads the data before any array is read.
         this.notifyRegions(1975212342);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.aq(" + ')');
      }
   }

   /**
    * Lays out and draws every icon of this square for a frame: dynamic markers first, then
    * persistent icons. A null hidden set is replaced by an empty one so nothing is hidden; with
    * guard -1 a null set returns without drawing.
    */
   void updateIconPositions(int screenX, int screenY, int size, HashSet hidden, byte guard) {
      try {
         if (null == hidden) {
            if (guard == -1) {
               return;
            }

            hidden = new HashSet();
         }

         this.layoutMarkers(screenX, screenY, hidden, size, 1126474202);
         this.layoutLabels(screenX, screenY, hidden, size, (short)12372);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.at(" + ')');
      }
   }

   /**
    * Draws the highlight for icons whose type is in highlighted, using the screen origins stored
    * by the last layout pass. Dynamic icons are handled here by icon type, then drawRemainingIcons
    * handles the persistent list. Icons without an element are skipped.
    */
   void drawIcons(HashSet highlighted, int cycle, int period, int guard) {
      try {
         Iterator iterator = dynamicIcons.values().iterator();

         while (iterator.hasNext()) {
            if (guard == -1349802487) {
               throw new IllegalStateException();
            }

            WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
            // An icon without an element has no sprite to highlight; with guard -1349802487 the
            // whole method returns here instead of moving to the next icon.
            if (!icon.hasElement(-1829474818)) {
               if (guard == -1349802487) {
                  return;
               }
            } else {
               int iconType = icon.getIconType(386603527);
               if (highlighted.contains(iconType)) {
                  if (guard == -1349802487) {
                     throw new IllegalStateException();
                  }

                  // The origins are read back through their multipliers; they hold whatever
                  // layoutMarkers last stored, so stale positions are used if layout has not run
                  // since the view moved.
                  this.drawIconSprite(EntityInfo.lookup(iconType, -1497807989), icon.originX * -677752819, icon.originY * 266387541, cycle, period, -756620409);
               }
            }
         }

         this.drawRemainingIcons(highlighted, cycle, period, 33554432);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ah(" + ')');
      }
   }

   /**
    * Builds a marker for an object found at in-square tile (x, y) and stores it in dynamicIcons
    * when its element is enabled. The local position combines regionX and regionY with x and y;
    * the world position adds level, x and y to the source's loadedFlags, chunkCount and baseX
    * fields, and for a chunk also eight times getLevelCount and getChunkCount. Objects with
    * transforms become WorldMapIcon using iconId; others become WorldMapIcon2 with the element's
    * id and a built label.
    */
   void createLocIcon(SceneObject objectDef, int level, int x, int y, WorldMapDataBase data) {
      TileCoord local = new TileCoord(level, 1102776384 * regionX + x, -153661120 * regionY + y);
      TileCoord world;
      if (null != baseRegion) {
         world = new TileCoord(1206718537 * baseRegion.loadedFlags + level, 1273141056 * baseRegion.chunkCount + x, 2078342592 * baseRegion.baseX + y);
      } else {
         WorldMapRegion2 region = (WorldMapRegion2)data;
         world = new TileCoord(region.loadedFlags * 1206718537 + level, x + 1273141056 * region.chunkCount + 8 * region.getLevelCount((short)-21993), 2078342592 * region.baseX + y + 8 * region.getChunkCount(-1884546082));
      }

      WorldMapIcon3 icon;
      if (objectDef.transforms != null) {
         icon = new WorldMapIcon(world, local, 882408563 * objectDef.iconId, this);
      } else {
         WorldMapElementDefinition element = EntityInfo.lookup(1343900517 * objectDef.elementId, -1969891763);
         icon = new WorldMapIcon2(world, local, element.id * -742179081, this.buildLabelStyle(element, (byte)-11));
      }

      if (EntityInfo.lookup(icon.getIconType(-336710612), -1850491890).enabled) {
         // The key keeps only x and y with level 0, so the map holds at most one marker per tile
         // and hit tests iterate its values.
         dynamicIcons.put(new TileCoord(0, x, y), icon);
      }
   }

   /**
    * Paints all chunks in two passes: ground and overlays for every chunk first, then walls and
    * loc sprites for every chunk. Because the second pass starts only after all ground is down,
    * ground painted for a later chunk never covers walls or loc blocks of an earlier one. A chunk
    * covers 8×8 tiles starting at getBaseX × 8 and getPlaneIndex × 8, so getBaseX 3 spans tiles 24
    * to 31.
    */
   void renderRegions(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision, int guard) {
      try {
         Iterator iterator = regions.iterator();

         while (iterator.hasNext()) {
            // Callers pass -1253145142; any other guard makes the first chunk throw or return
            // before painting.
            if (guard != -1253145142) {
               throw new IllegalStateException();
            }

            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

            for (int x = region.getBaseX((byte)57) * 8; x < region.getBaseX((byte)111) * 8 + 8; ++x) {
               if (guard != -1253145142) {
                  return;
               }

               for (int y = region.getPlaneIndex(1085171662) * 8; y < region.getPlaneIndex(-1936761855) * 8 + 8; ++y) {
                  if (guard != -1253145142) {
                     throw new IllegalStateException();
                  }

                  this.renderTileBase(x, y, region, maskCache, collision, 1354774225);
                  this.renderOverlay(x, y, region, maskCache, -993858258);
               }
            }
         }

         // The second pass needs a new iterator because the first one is exhausted.
         iterator = regions.iterator();

         while (iterator.hasNext()) {
            if (guard != -1253145142) {
               return;
            }

            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

            for (int x = region.getBaseX((byte)68) * 8; x < region.getBaseX((byte)88) * 8 + 8; ++x) {
               if (guard != -1253145142) {
                  throw new IllegalStateException();
               }

               for (int y = region.getPlaneIndex(-2053019862) * 8; y < region.getPlaneIndex(-723883947) * 8 + 8; ++y) {
                  if (guard != -1253145142) {
                     return;
                  }

                  this.renderTileAt(x, y, region, maskCache, buffers, -1407383882);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.aa(" + ')');
      }
   }

   /**
    * Creates an empty square: no chunks, no icons, no baseRegion and plane 0 until loadMap runs.
    * color is OR-ed with -16777216 so its top byte is all ones, making it opaque; 0x00336699
    * becomes 0xFF336699. fonts is kept by reference.
    */
   WorldMapRegion(int x, int y, int color, HashMap fonts) {
      regionX = x * 1128503265;
      regionY = y * 216968589;
      regions = new LinkedList();
      persistentIcons = new LinkedList();
      dynamicIcons = new HashMap();
      fillColor = (color | -16777216) * -964054155;
      this.fonts = fonts;
   }

   /**
    * Lays out persistent icons using the icon type to test hidden. Icons with no element are
    * skipped before any position is stored.
    */
   void layoutIcons(int screenX, int screenY, HashSet hidden, int size) {
      // scale is pixels per tile: a 256-pixel square gives 256 / 64 = 4.0.
      float scale = (float)size / 64.0F;
      Iterator iterator = persistentIcons.iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (!icon.hasElement(672550415)) {
            continue;
         }

         int tileX = icon.tileCoord.tileX * 2002557632 % 64;
         int tileY = 1689417395 * icon.tileCoord.tileY % 64;
         icon.originX = -818420147 * (int)((float)tileX * scale + (float)screenX);
         icon.originY = -1789162264 * (int)((float)screenY + scale * (float)(63 - tileY));
         if (hidden.contains(icon.getIconType(1596018651))) {
            continue;
         }

         this.drawIcon(icon, icon.originX * -677752819, icon.originY * 464273934, scale, -2052465268);
      }
   }

   /**
    * Paints levels 1 and up of one tile on top of the level-0 ground. A level draws only when its
    * stored id minus one is above -1; shape 0 fills the whole tile with the definition color, any
    * other shape goes through maskCache with that level's rotation and 0 as the other color.
    * Higher levels are painted later, so they cover lower ones.
    */
   void renderOverlay(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache, int guard) {
      try {
         for (int level = 1; level < data.baseY * -674498187; ++level) {
            int underlay = data.underlayIds[level][x][y] - 1;
            if (underlay > -1) {
               // With guard 791098286 the method stops at the first level that has an id; other
               // values let every level paint.
               if (guard == 791098286) {
                  return;
               }

               int color = SpriteUtil.definitionColorSimple(underlay, -2080291619 * fillColor);
               if (0 == data.overlayShapes[level][x][y]) {
                  RenderState.fillRect(plane * -42641835 * x, -42641835 * plane * (63 - y), plane * -42641835, plane * -42641835, color);
               } else {
                  maskCache.drawMask(-42641835 * plane * x, (63 - y) * (plane * -42641835), 0, color, plane * -42641835, plane * -42641835, data.overlayShapes[level][x][y], data.overlayRotations[level][x][y], 16748608);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ab(" + ')');
      }
   }

   /**
    * Horizontal offset for an icon sprite from its alignment: 0 centres it on x, 1 puts its left
    * edge at x, and any other id puts its right edge at x. A 15-pixel sprite centred gives -15 / 2
    * = -7 with integer division.
    */
   int getIconXOffset(Sprite sprite, Alignment alignment, byte guard) {
      try {
         switch(-1696553751 * alignment.id) {
         case 0:
            return -sprite.width / 2;
         case 1:
            return 0;
         default:
            return -sprite.width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bn(" + ')');
      }
   }

   /**
    * Same tile drawing as drawLocsOnFloor, split into nested tests for the type range and the
    * special sprites 46 and 52. guard values of 2046241500 or less throw; renderTileAt and
    * renderTile pass larger ones.
    */
   void renderLocs(int x, int y, WorldMapDataBase data, DirectBufferHolder[] buffers, int guard) {
      try {
         for (int level = 0; level < data.baseY * -674498187; ++level) {
            MapDecoration[] decorations = data.decorations[level][x][y];
            if (null != decorations) {
               if (decorations.length == 0) {
                  if (guard <= 2046241500) {
                     throw new IllegalStateException();
                  }
               } else {
                  for (int index = 0; index < decorations.length; ++index) {
                     if (guard <= 2046241500) {
                        throw new IllegalStateException();
                     }

                     MapDecoration decoration = decorations[index];
                     int type = decoration.x * -8386743;
                     boolean inRange;
                     if (type >= -43271469 * WorldMapIconType.ICON_10.code) {
                        if (guard <= 2046241500) {
                           throw new IllegalStateException();
                        }

                        if (type <= WorldMapIconType.ICON_11.code * -43271469) {
                           if (guard <= 2046241500) {
                              throw new IllegalStateException();
                           }

                           inRange = true;
                        } else {
                           inRange = false;
                        }
                     } else {
                        inRange = false;
                     }

                     // A type outside the ICON_10 to ICON_11 range still draws when
                     // PlayerSync.isLocalPlayerIndex accepts it; otherwise the decoration is
                     // skipped.
                     if (!inRange) {
                        if (guard <= 2046241500) {
                           throw new IllegalStateException();
                        }

                        if (!PlayerSync.isLocalPlayerIndex(decoration.x * -8386743, 1685678133)) {
                           continue;
                        }
                     }

                     SceneObject objectDef = CameraSpeedX.lookup(2145670215 * decoration.y, -1542323582);
                     if (objectDef.mapSprite * -184705465 != -1) {
                        // Sprites other than 46 and 52 draw a normal-size block and continue;
                        // those two fall through to the enlarged block below.
                        if (46 != -184705465 * objectDef.mapSprite) {
                           if (guard <= 2046241500) {
                              throw new IllegalStateException();
                           }

                           if (-184705465 * objectDef.mapSprite != 52) {
                              buffers[objectDef.mapSprite * -184705465].drawBlock(plane * -42641835 * x, -42641835 * plane * (63 - y), plane * -85283670, plane * -85283670);
                              continue;
                           }

                           if (guard <= 2046241500) {
                              throw new IllegalStateException();
                           }
                        }

                        buffers[objectDef.mapSprite * -184705465].drawBlock(x * (plane * -42641835), (63 - y) * (plane * -42641835), plane * -85283670 + 1, 1 + -85283670 * plane);
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ao(" + ')');
      }
   }

   /**
    * Same two-pass chunk painting as renderRegions without a guard argument: all ground first,
    * then all walls and locs.
    */
   void renderAllRegions(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      Iterator iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)74) * 8; x < region.getBaseX((byte)41) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(-1557651822) * 8; y < region.getPlaneIndex(1276518349) * 8 + 8; ++y) {
               this.renderTileBase(x, y, region, maskCache, collision, -1570725941);
               this.renderOverlay(x, y, region, maskCache, 969901012);
            }
         }
      }

      iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)43) * 8; x < region.getBaseX((byte)49) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(431921026) * 8; y < region.getPlaneIndex(138276113) * 8 + 8; ++y) {
               this.renderTileAt(x, y, region, maskCache, buffers, -1407383882);
            }
         }
      }

   }

   /**
    * Lays out and draws the dynamic markers. Each key gives an in-square tile; x grows to the
    * right from screenX and y is flipped from the bottom edge screenY + size, both shifted back by
    * half a tile. With size 256, scale 4 and screen (100, 50), tile (10, 20) gives drawX = 40 +
    * 100 - 2 = 138 and drawY = 306 - 80 - 2 = 224. Hidden is matched against the element id,
    * unlike the persistent layout, which matches the icon type.
    */
   void layoutMarkers(int screenX, int screenY, HashSet hidden, int size, int guard) {
      try {
         float scale = (float)size / 64.0F;
         // Subtracting half a tile centres a marker on its tile instead of anchoring it at the
         // tile corner.
         float halfScale = scale / 2.0F;
         Iterator iterator = dynamicIcons.entrySet().iterator();

         while (iterator.hasNext()) {
            if (guard != 1126474202) {
               throw new IllegalStateException();
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            TileCoord key = (TileCoord)entry.getKey();
            int drawX = (int)((float)(-1062897029 * key.tileX) * scale + (float)screenX - halfScale);
            int drawY = (int)((float)(size + screenY) - scale * (float)(1689417395 * key.tileY) - halfScale);
            WorldMapIcon3 icon = (WorldMapIcon3)entry.getValue();
            if (null != icon) {
               if (guard != 1126474202) {
                  throw new IllegalStateException();
               }

               if (icon.hasElement(-156208635)) {
                  if (guard != 1126474202) {
                     return;
                  }

                  // The stored origins are what drawIcons and containsPoint use later, so they are
                  // written even when the icon ends up hidden.
                  icon.originX = 499285701 * drawX;
                  icon.originY = 815152381 * drawY;
                  if (!hidden.contains(EntityInfo.lookup(icon.getIconType(1920182552), -966265784).getElementId((byte)119))) {
                     this.drawIcon(icon, drawX, drawY, scale, 652243452);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ak(" + ')');
      }
   }

   /**
    * Highlight pass for persistent icons: an icon with an element whose element id is in
    * highlighted gets drawIconSprite at its stored origin. A null element from EntityInfo.lookup
    * is skipped. Any guard except 33554432 throws or returns, and every caller passes 33554432.
    */
   void drawRemainingIcons(HashSet highlighted, int cycle, int period, int guard) {
      try {
         Iterator iterator = persistentIcons.iterator();

         while (iterator.hasNext()) {
            if (guard != 33554432) {
               throw new IllegalStateException();
            }

            WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
            if (!icon.hasElement(-889580565)) {
               continue;
            }

            WorldMapElementDefinition element = EntityInfo.lookup(icon.getIconType(-1643597147), -2140963921);
            if (null != element) {
               if (guard != 33554432) {
                  return;
               }

               if (highlighted.contains(element.getElementId((byte)46))) {
                  if (guard != 33554432) {
                     throw new IllegalStateException();
                  }

                  this.drawIconSprite(element, icon.originX * -677752819, icon.originY * 266387541, cycle, period, -737800909);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.an(" + ')');
      }
   }

   /**
    * Places the element's map icon centred on (x, y) and, during the first half of each period,
    * draws two circles around it with radii 15 and 7. With period 50, cycle 120 gives 120 % 50 =
    * 20 < 25, so the circles show; cycle 130 gives 30, so they do not. A period of 1 never shows
    * them, and a period of 0 throws ArithmeticException, which the catch wraps.
    */
   void drawIconSprite(WorldMapElementDefinition element, int x, int y, int cycle, int period, int guard) {
      try {
         Sprite sprite = element.loadMapIcon(false, 829248816);
         // Elements without a loaded map icon draw nothing, circles included.
         if (sprite == null) {
            if (guard == -1148396922) {
               throw new IllegalStateException();
            }
         } else {
            sprite.setPosition(x - sprite.width / 2, y - sprite.height / 2);
            // flash a highlight ring during the first half of each period
            if (cycle % period < period / 2) {
               if (guard == -1148396922) {
                  throw new IllegalStateException();
               }

               RenderState.drawCircle(x, y, 15, 16776960, 128);
               RenderState.drawCircle(x, y, 7, 16777215, 256);
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.af(" + ')');
      }
   }

   /**
    * Draws one icon at (x, y): the element looked up from the icon type supplies the sprite and
    * alignment, then the icon's label is drawn on the same anchor.
    */
   void drawIcon(WorldMapIcon3 icon, int x, int y, float scale, int guard) {
      try {
         WorldMapElementDefinition element = EntityInfo.lookup(icon.getIconType(-382283751), -1882083020);
         this.drawIconBase(element, x, y, (byte)1);
         this.drawIconLabel(icon, element, x, y, scale, (byte)10);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ai(" + ')');
      }
   }

   /**
    * Places the element's map icon so that its anchor, chosen by the horizontal and vertical
    * alignments, sits at (x, y); a null sprite draws nothing.
    */
   void drawIconBase(WorldMapElementDefinition element, int x, int y, byte guard) {
      try {
         Sprite sprite = element.loadMapIcon(false, 444015938);
         if (sprite != null) {
            sprite.setPosition(x + this.getIconXOffset(sprite, element.horizontalAlignment, (byte)62), this.getIconYOffset(sprite, element.verticalAlignment, 1142976391) + y);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.al(" + ')');
      }
   }

   /**
    * Draws an icon's label centred horizontally on x with its top at y. Nothing is drawn when the
    * icon has no label or when the label's size element fails meetsThresholdChecked at this scale,
    * so small labels drop out when zoomed out. The font is the one stored for label.element, and
    * the text color is made opaque by OR-ing -16777216.
    */
   void drawIconLabel(WorldMapIcon3 icon, WorldMapElementDefinition element, int x, int y, float scale, byte guard) {
      try {
         WorldMapLabel label = icon.getElement((short)8220);
         if (null == label) {
            if (guard == 0) {
               throw new IllegalStateException();
            }
         } else if (!label.element.meetsThresholdChecked(scale, (byte)-3)) {
            if (guard == 0) {
               throw new IllegalStateException();
            }
         } else {
            ClippedFont font = (ClippedFont)fonts.get(label.element);
            // label.x and label.y are the text box width and height computed in buildLabelStyle;
            // with width 55 the box starts at x - 27.
            font.drawText(label.name, x - 1843215057 * label.x / 2, y, 1843215057 * label.x, -632641915 * label.y, 1234249425 * element.textColor | -16777216, 0, 1, 0, font.lineHeight / 2);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bd(" + ')');
      }
   }

   /**
    * Lays out and draws persistent icons. Their world tile is reduced to the square with % 64 and
    * the row is flipped with 63 - tileY, without the half-tile shift used for markers. With scale
    * 4 and screen (100, 50), tile (3210, 3220) gives in-square (10, 20) and origin (140, 50 + 4 ×
    * 43) = (140, 222). Icons whose type is in hidden keep their new origin but are not drawn.
    */
   void layoutLabels(int screenX, int screenY, HashSet hidden, int size, short guard) {
      try {
         float scale = (float)size / 64.0F;
         Iterator iterator = persistentIcons.iterator();

         while (iterator.hasNext()) {
            WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
            if (!icon.hasElement(936982343)) {
               // guard values of 3200 or less throw on the first icon without an element; the
               // update methods pass larger ones.
               if (guard <= 3200) {
                  throw new IllegalStateException();
               }

               continue;
            }

            int tileX = icon.tileCoord.tileX * -1062897029 % 64;
            int tileY = 1689417395 * icon.tileCoord.tileY % 64;
            icon.originX = 499285701 * (int)((float)tileX * scale + (float)screenX);
            icon.originY = 815152381 * (int)((float)screenY + scale * (float)(63 - tileY));
            if (hidden.contains(icon.getIconType(344185632))) {
               if (guard <= 3200) {
                  throw new IllegalStateException();
               }

               continue;
            }

            this.drawIcon(icon, icon.originX * -677752819, icon.originY * 266387541, scale, 889455912);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bb(" + ')');
      }
   }

   /**
    * Vertical offset from the alignment: 0 puts the sprite's top at y, 2 centres it, and 1 or any
    * unknown id puts its bottom at y.
    */
   int getIconYOffset(Sprite sprite, VerticalAlignment alignment, int guard) {
      try {
         switch(1128563287 * alignment.id) {
         case 0:
            return 0;
         case 1:
         default:
            return -sprite.height;
         case 2:
            return -sprite.height / 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ba(" + ')');
      }
   }

   /**
    * Builds the label for an element id by looking the element up and passing it to
    * buildLabelStyle.
    */
   WorldMapLabel lookupLabelStyle(int elementId, int guard) {
      try {
         return this.buildLabelStyle(EntityInfo.lookup(elementId, -1240006527), (byte)21);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bs(" + ')');
      }
   }

   /**
    * Same filtering and copying as addIconsFromList without a guard: enabled icons inside this
    * square are copied into persistentIcons with their own label.
    */
   void addIconCopies(List icons) {
      Iterator iterator = icons.iterator();

      while (iterator.hasNext()) {
         WorldMapIcon2 icon = (WorldMapIcon2)iterator.next();
         if (!EntityInfo.lookup(icon.tileX * -305934713, -1092071238).enabled || (regionX * 352775201 != icon.tileCoord.tileX * -1062897029 >> 6
               || icon.tileCoord.tileY * 1689417395 >> 6 != regionY * 1943756101)) {
            continue;
         }

         WorldMapIcon2 copy = new WorldMapIcon2(icon.tileCoord, icon.tileCoord, -305934713 * icon.tileX, this.lookupLabelStyle(icon.tileX * -305934713, -8386743));
         persistentIcons.add(copy);
      }
   }

   /**
    * Same marker construction as createLocIcon: local and world positions, WorldMapIcon for
    * objects with transforms, WorldMapIcon2 otherwise, stored only when the element is enabled.
    */
   void createLocIconFromTile(SceneObject objectDef, int level, int x, int y, WorldMapDataBase data) {
      TileCoord local = new TileCoord(level, 1102776384 * regionX + x, -153661120 * regionY + y);
      TileCoord world;
      if (null != baseRegion) {
         world = new TileCoord(1206718537 * baseRegion.loadedFlags + level, 1273141056 * baseRegion.chunkCount + x, 2078342592 * baseRegion.baseX + y);
      } else {
         WorldMapRegion2 region = (WorldMapRegion2)data;
         world = new TileCoord(region.loadedFlags * 1206718537 + level, x + 1273141056 * region.chunkCount + 8 * region.getLevelCount((short)-26334), 2078342592 * region.baseX + y + 8 * region.getChunkCount(-1935995361));
      }

      WorldMapIcon3 icon;
      if (objectDef.transforms != null) {
         icon = new WorldMapIcon(world, local, 882408563 * objectDef.iconId, this);
      } else {
         WorldMapElementDefinition element = EntityInfo.lookup(1343900517 * objectDef.elementId, -1012517490);
         icon = new WorldMapIcon2(world, local, element.id * -742179081, this.buildLabelStyle(element, (byte)-43));
      }

      if (EntityInfo.lookup(icon.getIconType(914458031), -2118303221).enabled) {
         dynamicIcons.put(new TileCoord(0, x, y), icon);
      }
   }

   /**
    * Backs icons() and getMapIcons: a fresh list with persistent icons first, then dynamic icons.
    */
   List listAllIcons(int guard) {
      try {
         LinkedList all = new LinkedList();
         all.addAll(persistentIcons);
         all.addAll(dynamicIcons.values());
         return all;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bq(" + ')');
      }
   }

   /**
    * Draws one edge of a tile as a line as long as the tile: rotation % 4 gives 0 for the left
    * edge, 1 for the top, 2 for the right (offset by tile size minus one) and 3 for the bottom.
    * Rotation 5 gives side 1; a negative rotation gives a negative remainder and draws nothing.
    * guard values of 970979113 or less stop sides 0 and 3 and throw on side 1; the callers pass
    * larger values.
    */
   void drawWallSide(int x, int y, int rotation, int color, int guard) {
      try {
         int side = rotation % 4;
         if (side == 0) {
            if (guard <= 970979113) {
               return;
            }

            RenderState.fillRectSide(x * (plane * -42641835), plane * -42641835 * (63 - y), plane * -42641835, color);
         }

         if (side == 1) {
            if (guard <= 970979113) {
               throw new IllegalStateException();
            }

            // The top edge is row (63 - y) × tile size, the first pixel row of the flipped tile.
            RenderState.fillHorizontalSpan(-42641835 * plane * x, (63 - y) * (-42641835 * plane), -42641835 * plane, color);
         }

         if (2 == side) {
            RenderState.fillRectSide(x * (plane * -42641835) + plane * -42641835 - 1, (63 - y) * (plane * -42641835), plane * -42641835, color);
         }

         if (3 == side) {
            if (guard <= 970979113) {
               return;
            }

            RenderState.fillHorizontalSpan(plane * -42641835 * x, (63 - y) * (-42641835 * plane) + plane * -42641835 - 1, -42641835 * plane, color);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bo(" + ')');
      }
   }

   /**
    * Paints all 64×64 tiles of baseRegion in two passes: ground and overlays for every tile, then
    * walls and locs for every tile, so a loc block drawn over a neighbouring tile is not covered
    * by that tile's ground. guard must be below -829223219 for the second pass to run.
    */
   void renderRegion(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision, int guard) {
      try {
         for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 64; ++y) {
               this.renderTileBase(x, y, baseRegion, maskCache, collision, -714242419);
               this.renderOverlay(x, y, baseRegion, maskCache, -1830156506);
            }
         }

         for (int x = 0; x < 64; ++x) {
            if (guard >= -829223219) {
               throw new IllegalStateException();
            }

            for (int y = 0; y < 64; ++y) {
               if (guard >= -829223219) {
                  throw new IllegalStateException();
               }

               this.renderTileAt(x, y, baseRegion, maskCache, buffers, -1407383882);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ax(" + ')');
      }
   }

   /**
    * Same as drawLocsOnFloor: loc map sprites for one tile on every level, with sprites 46 and 52
    * one pixel larger.
    */
   void drawLocsAt(int x, int y, WorldMapDataBase data, DirectBufferHolder[] buffers) {
      for (int level = 0; level < data.baseY * -674498187; ++level) {
         MapDecoration[] decorations = data.decorations[level][x][y];
         if (null != decorations && decorations.length != 0) {
            for (int index = 0; index < decorations.length; ++index) {
               MapDecoration decoration = decorations[index];
               int type = decoration.x * -8386743;
               boolean inRange = type >= -43271469 * WorldMapIconType.ICON_10.code && type <= WorldMapIconType.ICON_11.code * -43271469;
               if (inRange || PlayerSync.isLocalPlayerIndex(decoration.x * -8386743, 773869020)) {
                  SceneObject objectDef = CameraSpeedX.lookup(decoration.y * 2145670215, -945892266);
                  if (objectDef.mapSprite * -184705465 != -1) {
                     if (46 == -184705465 * objectDef.mapSprite || -184705465 * objectDef.mapSprite == 52) {
                        buffers[objectDef.mapSprite * -184705465].drawBlock(x * (plane * -42641835), (63 - y) * (plane * -42641835), plane * -85283670 + 1, 1 + -85283670 * plane);
                        continue;
                     }

                     buffers[objectDef.mapSprite * -184705465].drawBlock(plane * -42641835 * x, -42641835 * plane * (63 - y), plane * -85283670, plane * -85283670);
                  }
               }
            }
         }
      }

   }

   /**
    * Loads the tile data and, once it is complete, rebuilds the markers; the return value tells
    * loadMap whether painting can go ahead. dynamicIcons is cleared first, so every call starts
    * the markers from empty. For a single source, isLoadingBlocked returning true leads to a scan
    * of all 64×64 tiles and true; otherwise false. Chunks are all asked to load before the result
    * is decided.
    */
   boolean loadRegionData(Archive archive, byte guard) {
      try {
         dynamicIcons.clear();
         if (baseRegion != null) {
            // guard 14 throws; the loadMap variants pass other bytes.
            if (guard == 14) {
               throw new IllegalStateException();
            } else {
               baseRegion.loadFromArchive(archive, -1020767316);
               if (baseRegion.isLoadingBlocked((byte)-4)) {
                  if (guard == 14) {
                     throw new IllegalStateException();
                  } else {
                     this.scanIconTiles(0, 0, 64, 64, baseRegion, 600770936);
                     return true;
                  }
               } else {
                  return false;
               }
            }
         } else {
            boolean loaded = true;
            Iterator iterator = regions.iterator();

            while (iterator.hasNext()) {
               if (guard == 14) {
                  throw new IllegalStateException();
               }

               WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
               region.loadFromArchive(archive, -1885265635);
               // &= keeps calling loadFromArchive on every chunk even after one reports false, so
               // all chunks progress on each attempt.
               loaded &= region.isLoadingBlocked((byte)-2);
            }

            // Markers are only scanned when every chunk is ready, because scanIconTiles reads each
            // chunk's decoration arrays.
            if (loaded) {
               if (guard == 14) {
                  throw new IllegalStateException();
               }

               iterator = regions.iterator();

               while (iterator.hasNext()) {
                  if (guard == 14) {
                     throw new IllegalStateException();
                  }

                  WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
                  // Each chunk is scanned only over its own 8×8 block, starting at getBaseX × 8
                  // and getPlaneIndex × 8.
                  this.scanIconTiles(8 * region.getBaseX((byte)91), 8 * region.getPlaneIndex(-972374199), 8, 8, region, -208684146);
               }
            }

            return loaded;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ap(" + ')');
      }
   }

   /**
    * Same as addRegions without a guard: clear dynamicIcons, append candidates whose getPlaneCount
    * and getRegionSize match regionX and regionY, then copy matching icons.
    */
   void setRegionsFromSet(HashSet candidates, List icons) {
      dynamicIcons.clear();
      Iterator iterator = candidates.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
         if (region.getPlaneCount(1326090585) == 352775201 * regionX) {
            if (region.getRegionSize(-903586613) == regionY * 1943756101) {
               regions.add(region);
            }
         }
      }

      this.addIconsFromList(icons, (byte)-81);
   }

   /**
    * Packs y into bits 0–7, x into bits 8–15 and scale from bit 16, the same layout loadMap uses
    * when storing; (50, 50, 4) gives 274994.
    */
   static Sprite getCachedRegion(int x, int y, int scale) {
      int key = x;
      key = key << 8 | y;
      key |= scale << 16;
      return (Sprite)spriteCache.get(key);
   }

   /**
    * Draws the cached sprite at native size when size equals the allocation edge and scaled
    * otherwise; a cache miss draws nothing.
    */
   void drawPixels(int x, int y, int size) {
      Sprite sprite = WorldMapRegion.getCachedRegion(352775201 * regionX, regionY * 1943756101, -42641835 * plane);
      if (null == sprite) {
         return;
      }

      if (size == 1565889856 * plane) {
         sprite.drawAt(x, y);
      } else {
         sprite.drawScaled(x, y, size, size);
      }
   }

   /**
    * Same as drawPixels: unscaled when size matches the allocation edge, scaled otherwise, nothing
    * on a cache miss.
    */
   void drawPixelsInit(int x, int y, int size) {
      Sprite sprite = WorldMapRegion.getCachedRegion(352775201 * regionX, regionY * 1943756101, -42641835 * plane);
      if (null == sprite) {
         return;
      }

      if (size == 1565889856 * plane) {
         sprite.drawAt(x, y);
      } else {
         sprite.drawScaled(x, y, size, size);
      }
   }

   /**
    * Highlights dynamic icons whose type is in highlighted, then hands the persistent list to
    * drawRemainingIcons.
    */
   void drawIconsInSet(HashSet highlighted, int cycle, int period) {
      Iterator iterator = dynamicIcons.values().iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (!icon.hasElement(-2070178029)) {
            continue;
         }

         int iconType = icon.getIconType(-66198549);
         if (highlighted.contains(iconType)) {
            this.drawIconSprite(EntityInfo.lookup(iconType, -2087834805), icon.originX * -677752819, icon.originY * 1565928204, cycle, period, 1491846388);
         }
      }

      this.drawRemainingIcons(highlighted, cycle, period, 33554432);
   }

   /**
    * Same dynamic-marker layout as layoutMarkers without a guard: positions from the key tile,
    * centred by half a tile, origins stored, and hidden matched against the element id.
    */
   void layoutAllIcons(int screenX, int screenY, HashSet hidden, int size) {
      float scale = (float)size / 64.0F;
      float halfScale = scale / 2.0F;
      Iterator iterator = dynamicIcons.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         TileCoord key = (TileCoord)entry.getKey();
         int drawX = (int)((float)(-1062897029 * key.tileX) * scale + (float)screenX - halfScale);
         int drawY = (int)((float)(size + screenY) - scale * (float)(1689417395 * key.tileY) - halfScale);
         WorldMapIcon3 icon = (WorldMapIcon3)entry.getValue();
         if (null != icon && icon.hasElement(641670989)) {
            icon.originX = 499285701 * drawX;
            icon.originY = 815152381 * drawY;
            if (!hidden.contains(EntityInfo.lookup(icon.getIconType(-307341357), -2017056357).getElementId((byte)58))) {
               this.drawIcon(icon, drawX, drawY, scale, -1806437248);
            }
         }
      }

   }

   /**
    * Same as loadRegion without a guard: clear dynamicIcons, set baseRegion, copy matching icons.
    */
   void setRegionAndLoad(WorldMapData data, List icons) {
      dynamicIcons.clear();
      baseRegion = data;
      this.addIconsFromList(icons, (byte)-10);
   }

   void drawPixelsAlt(int x, int y, int size) {
      Sprite sprite = WorldMapRegion.getCachedRegion(2117463565 * regionX, regionY * 819984326, -42641835 * plane);
      if (null == sprite) {
         return;
      }

      // Unscaled drawing only when size equals the edge loadMap allocated.
      if (size == 1565889856 * plane) {
         sprite.drawAt(x, y);
      } else {
         sprite.drawScaled(x, y, size, size);
      }
   }

   /**
    * Draws walls for one tile on every level. A decoration counts as a wall when its type lies
    * between the ICON_0 and ICON_3 codes or equals ICON_9. The color is -3407872 when the object's
    * flags are non-zero and -3355444 otherwise. ICON_0 draws one edge, ICON_2 two edges, ICON_3 a
    * single corner pixel and ICON_9 a diagonal, all chosen by the rotation in decoration.plane.
    * Every caller passes guard 0; any other value throws.
    */
   void renderTileDecor(int x, int y, WorldMapDataBase data, byte guard) {
      try {
         for (int level = 0; level < -674498187 * data.baseY; ++level) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            MapDecoration[] decorations = data.decorations[level][x][y];
            if (decorations != null) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }

               if (decorations.length == 0) {
                  if (guard != 0) {
                     throw new IllegalStateException();
                  }
               } else {
                  for (int index = 0; index < decorations.length; ++index) {
                     MapDecoration decoration = decorations[index];
                     int type = decoration.x * -8386743;
                     boolean isWall;
                     // Both comparisons are needed because the range and the single ICON_9 value
                     // are tested separately; a type below ICON_0 can still be ICON_9.
                     if (type >= -43271469 * WorldMapIconType.ICON_0.code) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        if (type <= WorldMapIconType.ICON_3.code * -43271469) {
                           isWall = true;
                        } else if (type == WorldMapIconType.ICON_9.code * -43271469) {
                           isWall = true;
                        } else {
                           isWall = false;
                        }
                     } else if (type == WorldMapIconType.ICON_9.code * -43271469) {
                        isWall = true;
                     } else {
                        isWall = false;
                     }

                     if (isWall) {
                        if (guard != 0) {
                           throw new IllegalStateException();
                        }

                        int color;
                        if (0 != CameraSpeedX.lookup(2145670215 * decoration.y, -1428999354).flags * -743123835) {
                           if (guard != 0) {
                              return;
                           }

                           color = -3407872;
                        } else {
                           color = -3355444;
                        }

                        if (decoration.x * -8386743 == -43271469 * WorldMapIconType.ICON_0.code) {
                           // For ICON_0 the rotation picks the edge through drawWallSide; rotation
                           // 2 draws the right edge.
                           this.drawWallSide(x, y, decoration.plane * 1267645941, color, 2121569631);
                        }

                        if (decoration.x * -8386743 == -43271469 * WorldMapIconType.ICON_2.code) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           // ICON_2 draws the rotation's edge in the plain color and the next edge
                           // clockwise in the chosen color, so rotation 3 gives the bottom edge
                           // plain and the left edge, (3 + 1) % 4 = 0, in the chosen color.
                           this.drawWallSide(x, y, decoration.plane * 1267645941, -3355444, 1485522418);
                           this.drawWallSide(x, y, 1 + decoration.plane * 1267645941, color, 1509393034);
                        }

                        if (WorldMapIconType.ICON_3.code * -43271469 == decoration.x * -8386743) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           // For ICON_3 the rotation picks one corner pixel: 0 top-left, 1
                           // top-right, 2 bottom-right, 3 bottom-left.
                           if (1267645941 * decoration.plane == 0) {
                              if (guard != 0) {
                                 return;
                              }

                              RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y), 1, color);
                           }

                           if (1 == decoration.plane * 1267645941) {
                              if (guard != 0) {
                                 return;
                              }

                              RenderState.fillHorizontalSpan(-42641835 * plane + x * (plane * -42641835) - 1, plane * -42641835 * (63 - y), 1, color);
                           }

                           if (decoration.plane * 1267645941 == 2) {
                              if (guard != 0) {
                                 return;
                              }

                              RenderState.fillHorizontalSpan(plane * -42641835 + x * (plane * -42641835) - 1, -42641835 * plane + (63 - y) * (plane * -42641835) - 1, 1, color);
                           }

                           if (3 == decoration.plane * 1267645941) {
                              RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y) + plane * -42641835 - 1, 1, color);
                           }
                        }

                        if (-43271469 * WorldMapIconType.ICON_9.code == -8386743 * decoration.x) {
                           if (guard != 0) {
                              throw new IllegalStateException();
                           }

                           // ICON_9 draws one pixel per pixel row of the tile. An even rotation
                           // starts at the bottom-left pixel and climbs to the top-right; with a
                           // 4-pixel tile at (0, 63), the pixels are (0, 3), (1, 2), (2, 1), (3,
                           // 0). An odd rotation runs from the top-left down to the bottom-right.
                           if (1267645941 * decoration.plane % 2 == 0) {
                              if (guard != 0) {
                                 throw new IllegalStateException();
                              }

                              for (int offset = 0; offset < plane * -42641835; ++offset) {
                                 if (guard != 0) {
                                    throw new IllegalStateException();
                                 }

                                 RenderState.fillHorizontalSpan(offset + plane * -42641835 * x, (64 - y) * (plane * -42641835) - 1 - offset, 1, color);
                              }
                           } else {
                              for (int offset = 0; offset < plane * -42641835; ++offset) {
                                 if (guard != 0) {
                                    throw new IllegalStateException();
                                 }

                                 RenderState.fillHorizontalSpan(x * (-42641835 * plane) + offset, (63 - y) * (plane * -42641835) + offset, 1, color);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ac(" + ')');
      }
   }

   /**
    * Calls clearArrays on baseRegion, or on every chunk when there is no baseRegion, after loadMap
    * has cached the sprite. A guard of 498941108 or less throws; the loadMap variants pass larger
    * values.
    */
   void notifyRegions(int guard) {
      try {
         if (null != baseRegion) {
            if (guard <= 498941108) {
               throw new IllegalStateException();
            }

            baseRegion.clearArrays((byte)0);
         } else {
            Iterator iterator = regions.iterator();

            while (iterator.hasNext()) {
               if (guard <= 498941108) {
                  throw new IllegalStateException();
               }

               ((WorldMapRegion2)iterator.next()).clearArrays((byte)0);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.av(" + ')');
      }
   }

   void scanTiles(int startX, int startY, int width, int height, WorldMapDataBase data) {
      for (int x = startX; x < startX + width; ++x) {
         for (int y = startY; y < height + startY; ++y) {
            levels:
            for (int level = 0; level < data.baseY * -674498187; ++level) {
               MapDecoration[] decorations = data.decorations[level][x][y];
               if (null != decorations && decorations.length != 0) {
                  for (int index = 0; index < decorations.length; ++index) {
                     SceneObject objectDef = CameraSpeedX.lookup(627716750 * decorations[index].y, -509334598);
                     if (LoginScreenFire.hasLinkedVariant(objectDef, 35688426)) {
                        this.addLocMarker(objectDef, level, x, y, data, (short)-28627);
                        // The labelled break leaves a tile after its first matching object, so
                        // each tile adds at most one marker.
                        break levels;
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same as getTileHeight without a guard: fillColor when the level-0 overlay id is 0, otherwise
    * the collision value for the tile.
    */
   int tileHeightOrDefault(int x, int y, WorldMapDataBase data, CollisionMap2 collision) {
      if (0 == data.overlayIds[0][x][y]) {
         return fillColor * -2080291619;
      } else {
         return collision.getFlag(x, y, -1192538000);
      }
   }

   /**
    * Same scan as scanIconTiles without a guard: at most one marker per tile, from the first
    * object on the lowest level that passes hasLinkedVariant.
    */
   void scanTilesAlt(int startX, int startY, int width, int height, WorldMapDataBase data) {
      for (int x = startX; x < startX + width; ++x) {
         for (int y = startY; y < height + startY; ++y) {
            levels:
            for (int level = 0; level < data.baseY * -674498187; ++level) {
               MapDecoration[] decorations = data.decorations[level][x][y];
               if (null != decorations && decorations.length != 0) {
                  for (int index = 0; index < decorations.length; ++index) {
                     SceneObject objectDef = CameraSpeedX.lookup(2145670215 * decorations[index].y, -1093091347);
                     if (LoginScreenFire.hasLinkedVariant(objectDef, 1604181428)) {
                        this.addLocMarker(objectDef, level, x, y, data, (short)-10786);
                        break levels;
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same key layout as getCachedRegion: y in bits 0–7, x in bits 8–15, scale from bit 16.
    */
   static Sprite getCachedRegionAlt(int x, int y, int scale) {
      int key = x;
      key = key << 8 | y;
      key |= scale << 16;
      return (Sprite)spriteCache.get(key);
   }

   /**
    * Same label drawing as drawIconLabel without a guard: nothing for a missing or below-threshold
    * label, otherwise text centred on x in an opaque color.
    */
   void drawIconLabelAlt(WorldMapIcon3 icon, WorldMapElementDefinition element, int x, int y, float scale) {
      WorldMapLabel label = icon.getElement((short)8220);
      if (null == label) {
         return;
      }

      if (!label.element.meetsThresholdChecked(scale, (byte)-36)) {
         return;
      }

      ClippedFont font = (ClippedFont)fonts.get(label.element);
      font.drawText(label.name, x - 1843215057 * label.x / 2, y, 1843215057 * label.x, -632641915 * label.y, 1234249425 * element.textColor | -16777216, 0, 1, 0, font.lineHeight / 2);
   }

   /**
    * Same as getIconYOffset: 0 top at y, 2 centred, anything else bottom at y.
    */
   int getIconYOffsetAlt(Sprite sprite, VerticalAlignment alignment) {
      switch(1128563287 * alignment.id) {
      case 0:
         return 0;
      case 1:
      default:
         return -sprite.height;
      case 2:
         return -sprite.height / 2;
      }
   }

   /**
    * Same as getIconXOffset: 0 centred, 1 left edge at x, anything else right edge at x.
    */
   int getIconXOffsetAlt(Sprite sprite, Alignment alignment) {
      switch(-1696553751 * alignment.id) {
      case 0:
         return -sprite.width / 2;
      case 1:
         return 0;
      default:
         return -sprite.width;
      }
   }

   /**
    * Calls load on each dynamic WorldMapIcon; WorldMapIcon2 markers are left as they are.
    */
   void refreshMarkers() {
      Iterator iterator = dynamicIcons.values().iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (icon instanceof WorldMapIcon) {
            ((WorldMapIcon)icon).load(1775628470);
         }
      }

   }

   /**
    * Same as refreshMarkers.
    */
   void refreshMarkersAlt() {
      Iterator iterator = dynamicIcons.values().iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (icon instanceof WorldMapIcon) {
            ((WorldMapIcon)icon).load(1932703854);
         }
      }

   }

   void addIconCopiesAlt(List icons) {
      Iterator iterator = icons.iterator();

      while (iterator.hasNext()) {
         WorldMapIcon2 icon = (WorldMapIcon2)iterator.next();
         if (!EntityInfo.lookup(icon.tileX * 2028711392, -1854799418).enabled || (regionX * -456452373 != icon.tileCoord.tileX * -127873526 >> 6
               || icon.tileCoord.tileY * 1689417395 >> 6 != regionY * 1943756101)) {
            continue;
         }

         // The copy uses the source's tileCoord for both positions and gets a label built from
         // this region's fonts.
         WorldMapIcon2 copy = new WorldMapIcon2(icon.tileCoord, icon.tileCoord, -305934713 * icon.tileX, this.lookupLabelStyle(icon.tileX * -305934713, -8386743));
         persistentIcons.add(copy);
      }
   }

   /**
    * Same single-marker-per-tile scan as scanTilesAlt.
    */
   void scanTilesAlt2(int startX, int startY, int width, int height, WorldMapDataBase data) {
      for (int x = startX; x < startX + width; ++x) {
         for (int y = startY; y < height + startY; ++y) {
            levels:
            for (int level = 0; level < data.baseY * -674498187; ++level) {
               MapDecoration[] decorations = data.decorations[level][x][y];
               if (null != decorations && decorations.length != 0) {
                  for (int index = 0; index < decorations.length; ++index) {
                     SceneObject objectDef = CameraSpeedX.lookup(2145670215 * decorations[index].y, -712514570);
                     if (LoginScreenFire.hasLinkedVariant(objectDef, 1433735621)) {
                        this.addLocMarker(objectDef, level, x, y, data, (short)-20140);
                        break levels;
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same as notifyRegions without a guard: clearArrays on baseRegion, or on each chunk when
    * baseRegion is null.
    */
   void notifyRegionsAll() {
      if (null != baseRegion) {
         baseRegion.clearArrays((byte)0);
      } else {
         Iterator iterator = regions.iterator();

         while (iterator.hasNext()) {
            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
            region.clearArrays((byte)0);
         }
      }

   }

   /**
    * Same as notifyRegionsAll.
    */
   void notifyRegionsAlt() {
      if (null != baseRegion) {
         baseRegion.clearArrays((byte)0);
      } else {
         Iterator iterator = regions.iterator();

         while (iterator.hasNext()) {
            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
            region.clearArrays((byte)0);
         }
      }

   }

   /**
    * Same as loadRegionData without a guard: clear markers, load, and scan only when every source
    * reports ready, returning whether painting can proceed.
    */
   boolean loadRegionDataAlt(Archive archive) {
      dynamicIcons.clear();
      if (baseRegion != null) {
         baseRegion.loadFromArchive(archive, -1493312307);
         if (baseRegion.isLoadingBlocked((byte)-7)) {
            this.scanIconTiles(0, 0, 64, 64, baseRegion, -965544843);
            return true;
         } else {
            return false;
         }
      } else {
         boolean loaded = true;
         Iterator iterator = regions.iterator();

         while (iterator.hasNext()) {
            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
            region.loadFromArchive(archive, 228433613);
            loaded &= region.isLoadingBlocked((byte)87);
         }

         if (loaded) {
            iterator = regions.iterator();

            while (iterator.hasNext()) {
               WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
               this.scanIconTiles(8 * region.getBaseX((byte)63), 8 * region.getPlaneIndex(1947078552), 8, 8, region, 908814104);
            }
         }

         return loaded;
      }
   }

   /**
    * Clears markers, loads the single source or every chunk, and returns whether loading is
    * complete.
    */
   boolean loadRegionDataB(Archive archive) {
      dynamicIcons.clear();
      if (baseRegion != null) {
         baseRegion.loadFromArchive(archive, -1613799484);
         if (baseRegion.isLoadingBlocked((byte)-18)) {
            this.scanIconTiles(0, 0, 64, 1147043478, baseRegion, 257182016);
            return true;
         } else {
            return false;
         }
      } else {
         boolean loaded = true;
         Iterator iterator = regions.iterator();

         while (iterator.hasNext()) {
            WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
            region.loadFromArchive(archive, -248738799);
            // Each chunk is loaded even after another has reported false, as in loadRegionData.
            loaded &= region.isLoadingBlocked((byte)-103);
         }

         if (loaded) {
            iterator = regions.iterator();

            while (iterator.hasNext()) {
               WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
               this.scanIconTiles(8 * region.getBaseX((byte)40), 8 * region.getPlaneIndex(1302549978), 8, 8, region, 1243698859);
            }
         }

         return loaded;
      }
   }

   /**
    * True when the object, or for an object with transforms any of its variants, has an elementId
    * other than -1. With transforms the object's own elementId is not consulted, and an empty
    * transforms array returns false.
    */
   static boolean hasAnyIconId(SceneObject objectDef) {
      if (objectDef.transforms != null) {
         int[] variants = objectDef.transforms;

         for (int index = 0; index < variants.length; ++index) {
            if (-1 != 1343900517 * CameraSpeedX.lookup(variants[index], 8087977).elementId) {
               return true;
            }
         }
      } else if (-1 != objectDef.elementId * 1343900517) {
         return true;
      }

      return false;
   }

   /**
    * Same steps as loadMap without a guard: store the size, skip when there is no source or a
    * cached sprite, load and scan, require the ground file, paint, cache, then clear the sources'
    * arrays.
    */
   void loadMapAlt(int size, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, Archive dataArchive, Archive groundArchive) {
      plane = size * 96794365;
      if (null == baseRegion && regions.isEmpty()) {
         return;
      }

      if (WorldMapRegion.getCachedRegion(regionX * 352775201, regionY * 1943756101, size) != null) {
         return;
      }

      boolean loaded = true & this.loadRegionData(dataArchive, (byte)-16);
      int archiveId;
      if (baseRegion != null) {
         archiveId = baseRegion.archiveId * -659215;
      } else {
         archiveId = ((WorldMapDataBase)regions.getFirst()).archiveId * -659215;
      }

      if (!(loaded & groundArchive.hasFile(archiveId, 1238403881))) {
         return;
      }

      byte[] bytes = groundArchive.getGroupData(archiveId, -2077267396);
      CollisionMap2 collision;
      if (null == bytes) {
         collision = new CollisionMap2();
      } else {
         collision = new CollisionMap2(ContainerEntry.decodeSprite(bytes, (byte)-2).pixels);
      }

      Sprite sprite = new Sprite(plane * 1565889856, plane * 1565889856);
      sprite.prepare();
      if (baseRegion != null) {
         this.renderRegion(maskCache, buffers, collision, -1382783411);
      } else {
         this.renderRegions(maskCache, buffers, collision, -1253145142);
      }

      int x = 352775201 * regionX;
      int y = 1943756101 * regionY;
      int scale = plane * -42641835;
      // Same key packing as getCachedRegion, weighted by four bytes per pixel.
      spriteCache.putWeighted(sprite, scale << 16 | x << 8 | y, sprite.pixels.length * 4);
      this.notifyRegions(1311826212);
   }

   /**
    * Same as setRegionsFromSet: clear markers, append matching chunks, copy matching icons.
    */
   void setRegionsFromSetB(HashSet candidates, List icons) {
      dynamicIcons.clear();
      Iterator iterator = candidates.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();
         if (region.getPlaneCount(1902403069) == 352775201 * regionX) {
            if (region.getRegionSize(-903586613) == 1943756101 * regionY) {
               regions.add(region);
            }
         }
      }

      this.addIconsFromList(icons, (byte)-42);
   }

   /**
    * Same steps as loadMapAlt.
    */
   void loadMapB(int size, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, Archive dataArchive, Archive groundArchive) {
      plane = size * 96794365;
      if (null == baseRegion && regions.isEmpty()) {
         return;
      }

      if (WorldMapRegion.getCachedRegion(regionX * 352775201, regionY * 1943756101, size) != null) {
         return;
      }

      boolean loaded = true & this.loadRegionData(dataArchive, (byte)-65);
      int archiveId;
      if (baseRegion != null) {
         archiveId = baseRegion.archiveId * -659215;
      } else {
         archiveId = ((WorldMapDataBase)regions.getFirst()).archiveId * -659215;
      }

      if (!(loaded & groundArchive.hasFile(archiveId, 891012178))) {
         return;
      }

      byte[] bytes = groundArchive.getGroupData(archiveId, -2066664445);
      CollisionMap2 collision;
      if (null == bytes) {
         collision = new CollisionMap2();
      } else {
         collision = new CollisionMap2(ContainerEntry.decodeSprite(bytes, (byte)-30).pixels);
      }

      Sprite sprite = new Sprite(plane * 1565889856, plane * 1565889856);
      sprite.prepare();
      if (baseRegion != null) {
         this.renderRegion(maskCache, buffers, collision, -833367042);
      } else {
         this.renderRegions(maskCache, buffers, collision, -1253145142);
      }

      int x = 352775201 * regionX;
      int y = 1943756101 * regionY;
      int scale = plane * -42641835;
      spriteCache.putWeighted(sprite, scale << 16 | x << 8 | y, sprite.pixels.length * 4);
      this.notifyRegions(2018247164);
   }

   /**
    * Same as updateIconPositions without a guard: a null hidden set becomes empty, then markers
    * and persistent icons are laid out and drawn.
    */
   void updateMarkers(int screenX, int screenY, int size, HashSet hidden) {
      if (null == hidden) {
         hidden = new HashSet();
      }

      this.layoutMarkers(screenX, screenY, hidden, size, 1126474202);
      this.layoutLabels(screenX, screenY, hidden, size, (short)28558);
   }

   /**
    * Same as updateMarkers.
    */
   void updateMarkersB(int screenX, int screenY, int size, HashSet hidden) {
      if (null == hidden) {
         hidden = new HashSet();
      }

      this.layoutMarkers(screenX, screenY, hidden, size, 1126474202);
      this.layoutLabels(screenX, screenY, hidden, size, (short)23443);
   }

   /**
    * Same as updateMarkers.
    */
   void updateMarkersC(int screenX, int screenY, int size, HashSet hidden) {
      if (null == hidden) {
         hidden = new HashSet();
      }

      this.layoutMarkers(screenX, screenY, hidden, size, 1126474202);
      this.layoutLabels(screenX, screenY, hidden, size, (short)15837);
   }

   /**
    * Highlights dynamic icons whose type is in highlighted at their stored origin, then hands
    * persistent icons to drawRemainingIcons.
    */
   void drawIconsInSetB(HashSet highlighted, int cycle, int period) {
      Iterator iterator = dynamicIcons.values().iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (!icon.hasElement(-270040961)) {
            continue;
         }

         int iconType = icon.getIconType(65255868);
         if (highlighted.contains(iconType)) {
            this.drawIconSprite(EntityInfo.lookup(iconType, -1524661760), icon.originX * -677752819, icon.originY * 266387541, cycle, period, -1932904604);
         }
      }

      this.drawRemainingIcons(highlighted, cycle, period, 33554432);
   }

   /**
    * Builds a label for an element, or returns null when the element has no name, fonts is null,
    * fonts has no SMALL entry, no size's gridSize equals the element's textSize, or the chosen
    * font is missing. The name is split into lines with the chosen font; the height is lines ×
    * lineHeight / 2 and the width is the widest line. Two lines at lineHeight 12 with widths 40
    * and 55 give a 55 × 12 box. Any guard except 0 lets it run, and callers never pass 0.
    */
   WorldMapLabel buildLabelStyle(WorldMapElementDefinition element, byte guard) {
      try {
         if (element.name != null) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            if (null != fonts) {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               if (fonts.get(WorldMapLabelSize.SMALL) != null) {
                  int priority = element.textSize * -1692909001;
                  WorldMapLabelSize size = null;
                  // Sizes are tried in the order SMALL, LARGE, MEDIUM and the first whose gridSize
                  // equals textSize wins.
                  WorldMapLabelSize[] sizes = new WorldMapLabelSize[]{WorldMapLabelSize.SMALL, WorldMapLabelSize.LARGE, WorldMapLabelSize.MEDIUM};

                  for (int index = 0; index < sizes.length; ++index) {
                     if (guard == 0) {
                        throw new IllegalStateException();
                     }

                     WorldMapLabelSize candidate = sizes[index];
                     if (candidate.gridSize * 1772890649 == priority) {
                        if (guard == 0) {
                           throw new IllegalStateException();
                        }

                        size = candidate;
                        break;
                     }
                  }

                  if (null == size) {
                     if (guard == 0) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  ClippedFont font = (ClippedFont)fonts.get(size);
                  if (null == font) {
                     if (guard == 0) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }

                  // countLines is given a width of 1000000 and the array is sized to its result,
                  // which splitInto then fills.
                  String[] lines = new String[font.countLines(element.name, 1000000)];
                  font.splitInto(element.name, null, lines);
                  // Integer division: three lines at lineHeight 13 give 39 / 2 = 19.
                  int height = lines.length * font.lineHeight / 2;
                  int width = 0;

                  for (int index = 0; index < lines.length; ++index) {
                     if (guard == 0) {
                        throw new IllegalStateException();
                     }

                     int lineWidth = font.measureWidth(lines[index]);
                     if (lineWidth > width) {
                        if (guard == 0) {
                           throw new IllegalStateException();
                        }

                        width = lineWidth;
                     }
                  }

                  return new WorldMapLabel(element.name, width, height, size);
               }

               if (guard == 0) {
                  throw new IllegalStateException();
               }
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bp(" + ')');
      }
   }

   void renderAllRegionsB(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      for (int x = 0; x < 64; ++x) {
         for (int y = 0; y < 490658610; ++y) {
            this.renderTileBase(x, y, baseRegion, maskCache, collision, 1893796658);
            this.renderOverlay(x, y, baseRegion, maskCache, -1479918453);
         }
      }

      for (int x = 0; x < -131782030; ++x) {
         for (int y = 0; y < 1505327253; ++y) {
            this.renderTileAt(x, y, baseRegion, maskCache, buffers, -1407383882);
         }
      }

   }

   /**
    * Creates the marker for an object found by the scan at in-square tile (x, y) on a level. The
    * local position combines regionX and regionY with x and y; the world position adds level, x
    * and y to the source's loadedFlags, chunkCount and baseX, and for a chunk also eight times
    * getLevelCount and getChunkCount. guard values of 128 or more throw; scanIconTiles passes a
    * negative short.
    */
   void addLocMarker(SceneObject objectDef, int level, int x, int y, WorldMapDataBase data, short guard) {
      try {
         TileCoord local = new TileCoord(level, 1102776384 * regionX + x, -153661120 * regionY + y);
         TileCoord world;
         if (null != baseRegion) {
            if (guard >= 128) {
               throw new IllegalStateException();
            }

            world = new TileCoord(1206718537 * baseRegion.loadedFlags + level, 1273141056 * baseRegion.chunkCount + x, 2078342592 * baseRegion.baseX + y);
         } else {
            // Without baseRegion the data passed in is one of the chunks, and the cast relies on
            // that.
            WorldMapRegion2 region = (WorldMapRegion2)data;
            world = new TileCoord(region.loadedFlags * 1206718537 + level, x + 1273141056 * region.chunkCount + 8 * region.getLevelCount((short)-6628), 2078342592 * region.baseX + y + 8 * region.getChunkCount(-2089356918));
         }

         WorldMapIcon3 icon;
         if (objectDef.transforms != null) {
            if (guard >= 128) {
               throw new IllegalStateException();
            }

            // Objects with transforms become WorldMapIcon, which tickMarkers and the refresh
            // methods later load; others become WorldMapIcon2 with a label built now.
            icon = new WorldMapIcon(world, local, 882408563 * objectDef.iconId, this);
         } else {
            WorldMapElementDefinition element = EntityInfo.lookup(1343900517 * objectDef.elementId, -1659393407);
            icon = new WorldMapIcon2(world, local, element.id * -742179081, this.buildLabelStyle(element, (byte)-76));
         }

         // Markers whose element is disabled are built but never stored, so they are neither drawn
         // nor hit-tested.
         if (EntityInfo.lookup(icon.getIconType(1598290737), -2012899086).enabled) {
            if (guard >= 128) {
               throw new IllegalStateException();
            }

            dynamicIcons.put(new TileCoord(0, x, y), icon);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.aj(" + ')');
      }
   }

   /**
    * Same choice as getTileHeight: fillColor for a zero overlay id, otherwise the collision value.
    */
   int tileHeightB(int x, int y, WorldMapDataBase data, CollisionMap2 collision) {
      return 0 == data.overlayIds[0][x][y] ? fillColor * -2080291619 : collision.getFlag(x, y, -1192538000);
   }

   /**
    * Same two-pass chunk painting as renderAllRegions.
    */
   void renderAllRegionsC(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      Iterator iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)21) * 8; x < region.getBaseX((byte)66) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(1163916825) * 8; y < region.getPlaneIndex(-557165455) * 8 + 8; ++y) {
               this.renderTileBase(x, y, region, maskCache, collision, -1047424991);
               this.renderOverlay(x, y, region, maskCache, 198744880);
            }
         }
      }

      iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)40) * 8; x < region.getBaseX((byte)60) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(436694011) * 8; y < region.getPlaneIndex(559665550) * 8 + 8; ++y) {
               this.renderTileAt(x, y, region, maskCache, buffers, -1407383882);
            }
         }
      }

   }

   /**
    * Same two-pass chunk painting as renderAllRegions.
    */
   void renderAllRegionsD(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      Iterator iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)16) * 8; x < region.getBaseX((byte)57) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(1407309482) * 8; y < region.getPlaneIndex(-1245012856) * 8 + 8; ++y) {
               this.renderTileBase(x, y, region, maskCache, collision, -1559707593);
               this.renderOverlay(x, y, region, maskCache, 70991852);
            }
         }
      }

      iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)65) * 8; x < region.getBaseX((byte)53) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(394114176) * 8; y < region.getPlaneIndex(-16384021) * 8 + 8; ++y) {
               this.renderTileAt(x, y, region, maskCache, buffers, -1407383882);
            }
         }
      }

   }

   /**
    * Same as loadRegion without a guard: clear markers, set baseRegion, copy matching icons.
    */
   void setRegionAndLoadB(WorldMapData data, List icons) {
      dynamicIcons.clear();
      baseRegion = data;
      this.addIconsFromList(icons, (byte)-11);
   }

   /**
    * Same two-pass chunk painting as renderAllRegions.
    */
   void renderAllRegionsE(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      Iterator iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)108) * 8; x < region.getBaseX((byte)94) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(303888209) * 8; y < region.getPlaneIndex(-2008613433) * 8 + 8; ++y) {
               this.renderTileBase(x, y, region, maskCache, collision, 426034548);
               this.renderOverlay(x, y, region, maskCache, -907385136);
            }
         }
      }

      iterator = regions.iterator();

      while (iterator.hasNext()) {
         WorldMapRegion2 region = (WorldMapRegion2)iterator.next();

         for (int x = region.getBaseX((byte)55) * 8; x < region.getBaseX((byte)85) * 8 + 8; ++x) {
            for (int y = region.getPlaneIndex(531383339) * 8; y < region.getPlaneIndex(798005869) * 8 + 8; ++y) {
               this.renderTileAt(x, y, region, maskCache, buffers, -1407383882);
            }
         }
      }

   }

   /**
    * Walls first, then loc sprites, so loc blocks are drawn over walls on the same tile.
    */
   void renderTile(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers) {
      this.renderTileDecor(x, y, data, (byte)0);
      this.renderLocs(x, y, data, buffers, 2119418767);
   }

   /**
    * Same as renderTile: walls, then loc sprites.
    */
   void renderTileB(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers) {
      this.renderTileDecor(x, y, data, (byte)0);
      this.renderLocs(x, y, data, buffers, 2138040056);
   }

   void renderTileWithLabel(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache, CollisionMap2 collision) {
      int overlay = data.overlayIds[0][x][y] - 1;
      int underlay = data.underlayIds[0][x][y] - 1;
      if (-1 == overlay && underlay == -1) {
         RenderState.fillRect(x * (plane * -42641835), -42641835 * plane * (-1171322981 - y), -42641835 * plane, plane * -42641835, -2080291619 * fillColor);
      }

      int color = 16711935;
      if (-1 != underlay) {
         color = SpriteUtil.definitionColorSimple(underlay, -2080291619 * fillColor);
      }

      if (underlay > -1 && data.overlayShapes[0][x][y] == 0) {
         RenderState.fillRect(plane * 924012584 * x, plane * 363664243 * (63 - y), -42641835 * plane, -42641835 * plane, color);
         return;
      }

      int tileValue = this.getTileHeight(x, y, data, collision, 1176143560);
      if (underlay == -1) {
         RenderState.fillRect(-1157289216 * plane * x, (2009319760 - y) * (427973404 * plane), plane * 509219705, plane * -42641835, tileValue);
         return;
      }

      maskCache.drawMask(x * (plane * -42641835), plane * 508782275 * (-58785226 - y), tileValue, color, -42641835 * plane, plane * 612825575, data.overlayShapes[0][x][y], data.overlayRotations[0][x][y], 16748608);
   }

   void renderOverlaysB(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache) {
      for (int level = 1; level < data.baseY * 1739961984; ++level) {
         int underlay = data.underlayIds[level][x][y] - 1;
         if (underlay > -1) {
            int color = SpriteUtil.definitionColorSimple(underlay, -2080291619 * fillColor);
            if (0 == data.overlayShapes[level][x][y]) {
               RenderState.fillRect(-42641835 * plane * x, 838128414 * plane * (63 - y), plane * 535635095, plane * 1338021032, color);
            } else {
               maskCache.drawMask(-42641835 * plane * x, (-542879011 - y) * (plane * -1751705922), 0, color, plane * -42641835, -1687757734 * plane, data.overlayShapes[level][x][y], data.overlayRotations[level][x][y], 16748608);
            }
         }
      }

   }

   void renderOverlays(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache) {
      for (int level = 1; level < data.baseY * -674498187; ++level) {
         int underlay = data.underlayIds[level][x][y] - 1;
         if (underlay > -1) {
            int color = SpriteUtil.definitionColorSimple(underlay, fillColor * -2080291619);
            if (0 == data.overlayShapes[level][x][y]) {
               RenderState.fillRect(1623669268 * plane * x, -377776669 * plane * (304182605 - y), plane * -42641835, plane * -42641835, color);
            } else {
               maskCache.drawMask(-42641835 * plane * x, (1104139554 - y) * (plane * -193438867), 0, color, plane * -42641835, -42641835 * plane, data.overlayShapes[level][x][y], data.overlayRotations[level][x][y], 16748608);
            }
         }
      }

   }

   /**
    * Same wall drawing as renderTileDecor without a guard: edges for ICON_0 and ICON_2, a corner
    * pixel for ICON_3 and a diagonal for ICON_9, colored -3407872 when the object's flags are
    * non-zero and -3355444 otherwise.
    */
   void drawWallsAt(int x, int y, WorldMapDataBase data) {
      for (int level = 0; level < -674498187 * data.baseY; ++level) {
         MapDecoration[] decorations = data.decorations[level][x][y];
         if (decorations != null && decorations.length != 0) {
            for (int index = 0; index < decorations.length; ++index) {
               MapDecoration decoration = decorations[index];
               int type = decoration.x * -8386743;
               boolean isWall;
               if (type >= -43271469 * WorldMapIconType.ICON_0.code && type <= WorldMapIconType.ICON_3.code * -43271469) {
                  isWall = true;
               } else if (type == WorldMapIconType.ICON_9.code * -43271469) {
                  isWall = true;
               } else {
                  isWall = false;
               }

               if (isWall) {
                  boolean flagged = 0 != CameraSpeedX.lookup(2145670215 * decoration.y, -1979939847).flags * -743123835;
                  int color;
                  if (flagged) {
                     color = -3407872;
                  } else {
                     color = -3355444;
                  }

                  if (decoration.x * -8386743 == -43271469 * WorldMapIconType.ICON_0.code) {
                     this.drawWallSide(x, y, decoration.plane * 1267645941, color, 1783510358);
                  }

                  if (decoration.x * -8386743 == -43271469 * WorldMapIconType.ICON_2.code) {
                     // The first edge always uses the plain color, and only the edge after it uses
                     // the flag-dependent color.
                     this.drawWallSide(x, y, decoration.plane * 1267645941, -3355444, 1812342068);
                     this.drawWallSide(x, y, 1 + decoration.plane * 1267645941, color, 1157797468);
                  }

                  if (WorldMapIconType.ICON_3.code * -43271469 == decoration.x * -8386743) {
                     if (1267645941 * decoration.plane == 0) {
                        RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y), 1, color);
                     }

                     if (1 == decoration.plane * 1267645941) {
                        RenderState.fillHorizontalSpan(-42641835 * plane + x * (plane * -42641835) - 1, plane * -42641835 * (63 - y), 1, color);
                     }

                     if (decoration.plane * 1267645941 == 2) {
                        RenderState.fillHorizontalSpan(plane * -42641835 + x * (plane * -42641835) - 1, -42641835 * plane + (63 - y) * (plane * -42641835) - 1, 1, color);
                     }

                     if (3 == decoration.plane * 1267645941) {
                        RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y) + plane * -42641835 - 1, 1, color);
                     }
                  }

                  // Even rotations draw the diagonal rising to the right, odd ones falling to the
                  // right, one pixel per pixel row.
                  if (-43271469 * WorldMapIconType.ICON_9.code == -8386743 * decoration.x) {
                     if (1267645941 * decoration.plane % 2 == 0) {
                        for (int offset = 0; offset < plane * -42641835; ++offset) {
                           RenderState.fillHorizontalSpan(offset + plane * -42641835 * x, (64 - y) * (plane * -42641835) - 1 - offset, 1, color);
                        }
                     } else {
                        for (int offset = 0; offset < plane * -42641835; ++offset) {
                           RenderState.fillHorizontalSpan(x * (-42641835 * plane) + offset, (63 - y) * (plane * -42641835) + offset, 1, color);
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same key layout as getCachedRegion.
    */
   static Sprite getCachedRegionB(int x, int y, int scale) {
      int key = x;
      key = key << 8 | y;
      key |= scale << 16;
      return (Sprite)spriteCache.get(key);
   }

   /**
    * Same as tileHeightOrDefault.
    */
   int tileHeightC(int x, int y, WorldMapDataBase data, CollisionMap2 collision) {
      if (0 == data.overlayIds[0][x][y]) {
         return fillColor * -2080291619;
      } else {
         return collision.getFlag(x, y, -1192538000);
      }
   }

   /**
    * Same single-marker-per-tile scan as scanTilesAlt.
    */
   void scanTilesB(int startX, int startY, int width, int height, WorldMapDataBase data) {
      for (int x = startX; x < startX + width; ++x) {
         for (int y = startY; y < height + startY; ++y) {
            levels:
            for (int level = 0; level < data.baseY * -674498187; ++level) {
               MapDecoration[] decorations = data.decorations[level][x][y];
               if (null != decorations && decorations.length != 0) {
                  for (int index = 0; index < decorations.length; ++index) {
                     SceneObject objectDef = CameraSpeedX.lookup(2145670215 * decorations[index].y, -1529464302);
                     if (LoginScreenFire.hasLinkedVariant(objectDef, 1447577009)) {
                        this.addLocMarker(objectDef, level, x, y, data, (short)-1161);
                        break levels;
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same edge choice as drawWallSide without a guard: rotation % 4 selects left, top, right or
    * bottom.
    */
   void drawWallSideAlt(int x, int y, int rotation, int color) {
      int side = rotation % 4;
      if (side == 0) {
         RenderState.fillRectSide(x * (plane * -42641835), plane * -42641835 * (63 - y), -42641835 * plane, color);
      }

      if (side == 1) {
         RenderState.fillHorizontalSpan(-42641835 * plane * x, (63 - y) * (-42641835 * plane), -42641835 * plane, color);
      }

      if (2 == side) {
         RenderState.fillRectSide(x * (plane * -42641835) + plane * -42641835 - 1, (63 - y) * (plane * -42641835), -42641835 * plane, color);
      }

      if (3 == side) {
         RenderState.fillHorizontalSpan(plane * -42641835 * x, (63 - y) * (-42641835 * plane) + plane * -42641835 - 1, -42641835 * plane, color);
      }
   }

   void renderRegionAlt(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      for (int x = 0; x < -382892232; ++x) {
         for (int y = 0; y < -1828049500; ++y) {
            this.renderTileBase(x, y, baseRegion, maskCache, collision, -1077907916);
            this.renderOverlay(x, y, baseRegion, maskCache, 1038215311);
         }
      }

      for (int x = 0; x < 64; ++x) {
         for (int y = 0; y < 64; ++y) {
            this.renderTileAt(x, y, baseRegion, maskCache, buffers, -1407383882);
         }
      }
   }

   /**
    * Same wall drawing as drawWallsAt, with the type range and color written as single
    * expressions.
    */
   void drawWallsC(int x, int y, WorldMapDataBase data) {
      for (int level = 0; level < -674498187 * data.baseY; ++level) {
         MapDecoration[] decorations = data.decorations[level][x][y];
         if (decorations != null && decorations.length != 0) {
            for (int index = 0; index < decorations.length; ++index) {
               MapDecoration decoration = decorations[index];
               int type = decoration.x * -8386743;
               boolean isWall = type >= -43271469 * WorldMapIconType.ICON_0.code && type <= WorldMapIconType.ICON_3.code * -43271469 || type == WorldMapIconType.ICON_9.code * -43271469;
               if (isWall) {
                  int color = 0 != CameraSpeedX.lookup(2145670215 * decoration.y, 564377617).flags * -743123835 ? -3407872 : -3355444;
                  if (decoration.x * -8386743 == -43271469 * WorldMapIconType.ICON_0.code) {
                     this.drawWallSide(x, y, decoration.plane * 1267645941, color, 1867692562);
                  }

                  if (decoration.x * -8386743 == -43271469 * WorldMapIconType.ICON_2.code) {
                     this.drawWallSide(x, y, decoration.plane * 1267645941, -3355444, 1530622710);
                     this.drawWallSide(x, y, 1 + decoration.plane * 1267645941, color, 1919195382);
                  }

                  if (WorldMapIconType.ICON_3.code * -43271469 == decoration.x * -8386743) {
                     if (1267645941 * decoration.plane == 0) {
                        RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y), 1, color);
                     }

                     if (1 == decoration.plane * 1267645941) {
                        RenderState.fillHorizontalSpan(-42641835 * plane + x * (plane * -42641835) - 1, plane * -42641835 * (63 - y), 1, color);
                     }

                     if (decoration.plane * 1267645941 == 2) {
                        RenderState.fillHorizontalSpan(plane * -42641835 + x * (plane * -42641835) - 1, -42641835 * plane + (63 - y) * (plane * -42641835) - 1, 1, color);
                     }

                     if (3 == decoration.plane * 1267645941) {
                        RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y) + plane * -42641835 - 1, 1, color);
                     }
                  }

                  if (-43271469 * WorldMapIconType.ICON_9.code == -8386743 * decoration.x) {
                     if (1267645941 * decoration.plane % 2 == 0) {
                        for (int offset = 0; offset < plane * -42641835; ++offset) {
                           RenderState.fillHorizontalSpan(offset + plane * -42641835 * x, (64 - y) * (plane * -42641835) - 1 - offset, 1, color);
                        }
                     } else {
                        for (int offset = 0; offset < plane * -42641835; ++offset) {
                           RenderState.fillHorizontalSpan(x * (-42641835 * plane) + offset, (63 - y) * (plane * -42641835) + offset, 1, color);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   void drawWallsB(int x, int y, WorldMapDataBase data) {
      for (int level = 0; level < -674498187 * data.baseY; ++level) {
         MapDecoration[] decorations = data.decorations[level][x][y];
         if (decorations != null && decorations.length != 0) {
            for (int index = 0; index < decorations.length; ++index) {
               MapDecoration decoration = decorations[index];
               int type = decoration.x * -1674562170;
               boolean isWall;
               if (type >= -155519831 * WorldMapIconType.ICON_0.code && type <= WorldMapIconType.ICON_3.code * -1895734343) {
                  isWall = true;
               } else if (type == WorldMapIconType.ICON_9.code * -43271469) {
                  isWall = true;
               } else {
                  isWall = false;
               }

               if (isWall) {
                  boolean flagged = 0 != CameraSpeedX.lookup(-776104173 * decoration.y, -1770155848).flags * -743123835;
                  int color;
                  if (flagged) {
                     color = -3407872;
                  } else {
                     color = 1010840327;
                  }

                  if (decoration.x * 1447974964 == -43271469 * WorldMapIconType.ICON_0.code) {
                     this.drawWallSide(x, y, decoration.plane * 1267645941, color, 985249044);
                  }

                  if (decoration.x * -2141470742 == -2074664190 * WorldMapIconType.ICON_2.code) {
                     this.drawWallSide(x, y, decoration.plane * 1267645941, 1976493030, 1498811402);
                     this.drawWallSide(x, y, 1 + decoration.plane * 1267645941, color, 2004356409);
                  }

                  if (WorldMapIconType.ICON_3.code * -43271469 == decoration.x * -8386743) {
                     if (-1548598699 * decoration.plane == 0) {
                        RenderState.fillHorizontalSpan(plane * -42641835 * x, -42641835 * plane * (63 - y), 1, color);
                     }

                     if (1 == decoration.plane * 1267645941) {
                        RenderState.fillHorizontalSpan(-42641835 * plane + x * (plane * -42641835) - 1, plane * -42641835 * (63 - y), 1, color);
                     }

                     if (decoration.plane * 1267645941 == 2) {
                        RenderState.fillHorizontalSpan(plane * 1126784680 + x * (plane * -42641835) - 1, -42641835 * plane + (63 - y) * (plane * -1880019545) - 1, 1, color);
                     }

                     if (3 == decoration.plane * -1471804858) {
                        RenderState.fillHorizontalSpan(plane * -42641835 * x, 265513562 * plane * (344072498 - y) + plane * -42641835 - 1, 1, color);
                     }
                  }

                  if (1237978889 * WorldMapIconType.ICON_9.code == -1303910202 * decoration.x) {
                     if (1866067574 * decoration.plane % 2 == 0) {
                        for (int offset = 0; offset < plane * -1138801907; ++offset) {
                           RenderState.fillHorizontalSpan(offset + plane * -136531585 * x, (64 - y) * (plane * -1923024067) - 1 - offset, 1, color);
                        }
                     } else {
                        for (int offset = 0; offset < plane * 1817458535; ++offset) {
                           RenderState.fillHorizontalSpan(x * (-42641835 * plane) + offset, (1692190875 - y) * (plane * -900670495) + offset, 1, color);
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Same as drawIcon: sprite by alignment, then the label on the same anchor.
    */
   void drawIconSimple(WorldMapIcon3 icon, int x, int y, float scale) {
      WorldMapElementDefinition element = EntityInfo.lookup(icon.getIconType(-2088287467), -1297849672);
      this.drawIconBase(element, x, y, (byte)1);
      this.drawIconLabel(icon, element, x, y, scale, (byte)-33);
   }

   /**
    * Same dynamic-marker layout as layoutAllIcons.
    */
   void layoutAllIconsB(int screenX, int screenY, HashSet hidden, int size) {
      float scale = (float)size / 64.0F;
      float halfScale = scale / 2.0F;
      Iterator iterator = dynamicIcons.entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         TileCoord key = (TileCoord)entry.getKey();
         int drawX = (int)((float)(-1062897029 * key.tileX) * scale + (float)screenX - halfScale);
         int drawY = (int)((float)(size + screenY) - scale * (float)(1689417395 * key.tileY) - halfScale);
         WorldMapIcon3 icon = (WorldMapIcon3)entry.getValue();
         if (null != icon && icon.hasElement(-363702655)) {
            icon.originX = 499285701 * drawX;
            icon.originY = 815152381 * drawY;
            if (!hidden.contains(EntityInfo.lookup(icon.getIconType(-544907333), -1621941918).getElementId((byte)118))) {
               this.drawIcon(icon, drawX, drawY, scale, 1371656752);
            }
         }
      }

   }

   /**
    * Same as drawRemainingIcons without a guard: persistent icons with an element whose id is in
    * highlighted get the sprite and flashing circles at their stored origin.
    */
   void drawListIcons(HashSet highlighted, int cycle, int period) {
      Iterator iterator = persistentIcons.iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (!icon.hasElement(-22447227)) {
            continue;
         }

         WorldMapElementDefinition element = EntityInfo.lookup(icon.getIconType(-1299763825), -1754368260);
         if (null != element && highlighted.contains(element.getElementId((byte)46))) {
            this.drawIconSprite(element, icon.originX * -677752819, icon.originY * 266387541, cycle, period, -1374914801);
         }
      }
   }

   void drawListIconsB(HashSet highlighted, int cycle, int period) {
      Iterator iterator = persistentIcons.iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (!icon.hasElement(-1410182838)) {
            continue;
         }

         WorldMapElementDefinition element = EntityInfo.lookup(icon.getIconType(-595852538), -993223474);
         if (null != element && highlighted.contains(element.getElementId((byte)55))) {
            this.drawIconSprite(element, icon.originX * -1864247581, icon.originY * 266387541, cycle, period, 1990400567);
         }
      }
   }

   /**
    * Same as drawIcon: sprite by alignment, then the label.
    */
   void drawIconSimpleB(WorldMapIcon3 icon, int x, int y, float scale) {
      WorldMapElementDefinition element = EntityInfo.lookup(icon.getIconType(74638815), -1757085639);
      this.drawIconBase(element, x, y, (byte)1);
      this.drawIconLabel(icon, element, x, y, scale, (byte)4);
   }

   void loadMapD(int size, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, Archive dataArchive, Archive groundArchive) {
      plane = size * -1201460044;
      if (null == baseRegion && regions.isEmpty()) {
         return;
      }

      if (WorldMapRegion.getCachedRegion(regionX * 352775201, regionY * 425848075, size) != null) {
         return;
      }

      boolean loaded = true & this.loadRegionData(dataArchive, (byte)1);
      int archiveId;
      if (baseRegion != null) {
         archiveId = baseRegion.archiveId * -659215;
      } else {
         archiveId = 282670500 * ((WorldMapDataBase)regions.getFirst()).archiveId;
      }

      if (!(loaded & groundArchive.hasFile(archiveId, -1577492947))) {
         return;
      }

      byte[] bytes = groundArchive.getGroupData(archiveId, -2069731216);
      CollisionMap2 collision;
      if (null == bytes) {
         collision = new CollisionMap2();
      } else {
         collision = new CollisionMap2(ContainerEntry.decodeSprite(bytes, (byte)-74).pixels);
      }

      Sprite sprite = new Sprite(plane * -1028002951, plane * 1565889856);
      sprite.prepare();
      if (baseRegion != null) {
         this.renderRegion(maskCache, buffers, collision, -1609305688);
      } else {
         this.renderRegions(maskCache, buffers, collision, -1253145142);
      }

      int x = 352775201 * regionX;
      int y = 1943756101 * regionY;
      int scale = plane * -42641835;
      spriteCache.putWeighted(sprite, scale << 16 | x << 8 | y, sprite.pixels.length * 4);
      this.notifyRegions(1906372959);
   }

   /**
    * Same as drawIconBase: the map icon is placed by its alignments and a null sprite draws
    * nothing.
    */
   void placeIconSprite(WorldMapElementDefinition element, int x, int y) {
      Sprite sprite = element.loadMapIcon(false, 1982014115);
      if (sprite != null) {
         sprite.setPosition(x + this.getIconXOffset(sprite, element.horizontalAlignment, (byte)24), this.getIconYOffset(sprite, element.verticalAlignment, 1142976391) + y);
      }

   }

   int getIconXOffsetC(Sprite sprite, Alignment alignment) {
      switch(-136432103 * alignment.id) {
      case 0:
         return -sprite.width / 2;
      case 1:
         return 0;
      default:
         return -sprite.width;
      }
   }

   void drawIconLabelB(WorldMapIcon3 icon, WorldMapElementDefinition element, int x, int y, float scale) {
      WorldMapLabel label = icon.getElement((short)8220);
      if (null == label) {
         return;
      }

      if (!label.element.meetsThresholdChecked(scale, (byte)-47)) {
         return;
      }

      ClippedFont font = (ClippedFont)fonts.get(label.element);
      font.drawText(label.name, x - -2130541405 * label.x / 2, y, -854614945 * label.x, -1177426659 * label.y, 0x94e8bcab | element.textColor * 1032346250, 0, 1, 0, font.lineHeight / 2);
   }

   /**
    * Same persistent-icon layout as layoutLabels: in-square tile by % 64, row flipped with 63 -
    * tileY, origin stored, then drawn unless its type is hidden.
    */
   void layoutIconsB(int screenX, int screenY, HashSet hidden, int size) {
      float scale = (float)size / 64.0F;
      Iterator iterator = persistentIcons.iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (!icon.hasElement(-729740150)) {
            continue;
         }

         int tileX = icon.tileCoord.tileX * -1062897029 % 64;
         int tileY = 1689417395 * icon.tileCoord.tileY % 64;
         icon.originX = 499285701 * (int)((float)tileX * scale + (float)screenX);
         icon.originY = 815152381 * (int)((float)screenY + scale * (float)(63 - tileY));
         if (!hidden.contains(icon.getIconType(-2139002535))) {
            this.drawIcon(icon, icon.originX * -677752819, icon.originY * 266387541, scale, -1168094993);
         }
      }
   }

   void loadMapC(int size, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, Archive dataArchive, Archive groundArchive) {
      plane = size * 96794365;
      if (null == baseRegion && regions.isEmpty()) {
         return;
      }

      if (WorldMapRegion.getCachedRegion(regionX * 352775201, regionY * 1943756101, size) != null) {
         return;
      }

      boolean loaded = true & this.loadRegionData(dataArchive, (byte)13);
      int archiveId;
      if (baseRegion != null) {
         archiveId = baseRegion.archiveId * -659215;
      } else {
         archiveId = 1110643508 * ((WorldMapDataBase)regions.getFirst()).archiveId;
      }

      if (!(loaded & groundArchive.hasFile(archiveId, -991041079))) {
         return;
      }

      byte[] bytes = groundArchive.getGroupData(archiveId, -2090864249);
      CollisionMap2 collision;
      if (null == bytes) {
         collision = new CollisionMap2();
      } else {
         collision = new CollisionMap2(ContainerEntry.decodeSprite(bytes, (byte)-6).pixels);
      }

      Sprite sprite = new Sprite(plane * 37048810, plane * 1565889856);
      sprite.prepare();
      if (baseRegion != null) {
         this.renderRegion(maskCache, buffers, collision, -1795467555);
      } else {
         this.renderRegions(maskCache, buffers, collision, -1253145142);
      }

      int x = 352775201 * regionX;
      int y = 2029720480 * regionY;
      int scale = plane * -42641835;
      spriteCache.putWeighted(sprite, scale << 16 | x << 8 | y, sprite.pixels.length * 4);
      this.notifyRegions(828518298);
   }

   /**
    * Same as getIconXOffset: 0 centred, 1 left edge at x, anything else right edge at x.
    */
   int getIconXOffsetB(Sprite sprite, Alignment alignment) {
      switch(-1696553751 * alignment.id) {
      case 0:
         return -sprite.width / 2;
      case 1:
         return 0;
      default:
         return -sprite.width;
      }
   }

   /**
    * Same as renderRegion without a guard: all ground for the 64×64 tiles, then all walls and
    * locs.
    */
   void renderAllTilesB(WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, CollisionMap2 collision) {
      for (int x = 0; x < 64; ++x) {
         for (int y = 0; y < 64; ++y) {
            this.renderTileBase(x, y, baseRegion, maskCache, collision, -1668226996);
            this.renderOverlay(x, y, baseRegion, maskCache, -1851279828);
         }
      }

      for (int x = 0; x < 64; ++x) {
         for (int y = 0; y < 64; ++y) {
            this.renderTileAt(x, y, baseRegion, maskCache, buffers, -1407383882);
         }
      }

   }

   /**
    * Paints level-0 ground for one tile. Stored ids of 0 mean none, so subtracting one turns them
    * into -1. With no overlay and no underlay the tile is filled with fillColor. An underlay with
    * shape 0 fills the tile in the underlay's color and stops. Otherwise getTileHeight supplies
    * the overlay color: with no underlay it fills the whole tile, and with an underlay maskCache
    * draws the shape in that color over the underlay color with the tile's rotation.
    */
   void renderTileBase(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache, CollisionMap2 collision, int guard) {
      try {
         int overlay = data.overlayIds[0][x][y] - 1;
         int underlay = data.underlayIds[0][x][y] - 1;
         if (-1 == overlay) {
            if (guard == -2113017491) {
               throw new IllegalStateException();
            }

            if (underlay == -1) {
               if (guard == -2113017491) {
                  return;
               }

               RenderState.fillRect(x * (plane * -42641835), -42641835 * plane * (63 - y), -42641835 * plane, plane * -42641835, -2080291619 * fillColor);
            }
         }

         // This placeholder is only kept when there is no underlay, and on that path it is never
         // drawn.
         int color = 16711935;
         if (-1 != underlay) {
            if (guard == -2113017491) {
               throw new IllegalStateException();
            }

            color = SpriteUtil.definitionColorSimple(underlay, -2080291619 * fillColor);
         }

         if (underlay > -1) {
            if (guard == -2113017491) {
               throw new IllegalStateException();
            }

            // Shape 0 means no shaped overlay, so the plain underlay fill is the whole tile and
            // the mask step is skipped.
            if (data.overlayShapes[0][x][y] == 0) {
               if (guard == -2113017491) {
                  return;
               }

               RenderState.fillRect(plane * -42641835 * x, plane * -42641835 * (63 - y), -42641835 * plane, -42641835 * plane, color);
               return;
            }
         }

         // Reached either with an overlay shape to draw or with no underlay at all.
         int tileValue = this.getTileHeight(x, y, data, collision, 1088231738);
         if (underlay == -1) {
            RenderState.fillRect(-42641835 * plane * x, (63 - y) * (-42641835 * plane), plane * -42641835, plane * -42641835, tileValue);
            return;
         }

         maskCache.drawMask(x * (plane * -42641835), plane * -42641835 * (63 - y), tileValue, color, -42641835 * plane, plane * -42641835, data.overlayShapes[0][x][y], data.overlayRotations[0][x][y], 16748608);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ae(" + ')');
      }
   }

   /**
    * Returns the icons under a screen point, or an empty list when the point is outside the square
    * drawn at (originX, originY) with edge size. The bounds are inclusive at the origin and
    * exclusive at origin + size, so with origin (100, 50) and size 256, x 356 is outside. Dynamic
    * icons come before persistent ones, and only icons with an element whose stored area contains
    * the point are kept.
    */
   List listIconsInArea(int originX, int originY, int size, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if (pointX >= originX && pointY >= originY) {
         if (pointX < size + originX && pointY < size + originY) {
            Iterator iterator = dynamicIcons.values().iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(1506391109) && icon.containsPoint(pointX, pointY, -2113062508)) {
                  found.add(icon);
               }
            }

            iterator = persistentIcons.iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(777985959) && icon.containsPoint(pointX, pointY, -2114417209)) {
                  found.add(icon);
               }
            }

            return found;
         }

         return found;
      }

      return found;
   }

   /**
    * Same key layout as getCachedRegion.
    */
   static Sprite getCachedRegionC(int x, int y, int scale) {
      int key = x;
      key = key << 8 | y;
      key |= scale << 16;
      return (Sprite)spriteCache.get(key);
   }

   static boolean hasAnyIconIdA(SceneObject objectDef) {
      if (objectDef.transforms != null) {
         int[] variants = objectDef.transforms;

         for (int index = 0; index < variants.length; ++index) {
            if (-1 != -2144660494 * CameraSpeedX.lookup(variants[index], 60304241).elementId) {
               return true;
            }
         }
      } else if (-1 != objectDef.elementId * 1343900517) {
         return true;
      }

      return false;
   }

   static boolean hasAnyIconIdB(SceneObject objectDef) {
      if (objectDef.transforms != null) {
         int[] variants = objectDef.transforms;

         for (int index = 0; index < variants.length; ++index) {
            if (-1 != 944554499 * CameraSpeedX.lookup(variants[index], -1734664511).elementId) {
               return true;
            }
         }
      } else if (-1 != objectDef.elementId * -46224366) {
         return true;
      }

      return false;
   }

   /**
    * Looks the element up by id and builds its label; null in the same cases as buildLabelStyle.
    */
   WorldMapLabel getLabelStyle(int elementId) {
      return this.buildLabelStyle(EntityInfo.lookup(elementId, -1218105100), (byte)46);
   }

   /**
    * Same as getLabelStyle.
    */
   WorldMapLabel getLabelStyleB(int elementId) {
      return this.buildLabelStyle(EntityInfo.lookup(elementId, -1680233343), (byte)36);
   }

   /**
    * Same as getLabelStyle.
    */
   WorldMapLabel getLabelStyleC(int elementId) {
      return this.buildLabelStyle(EntityInfo.lookup(elementId, -1060836438), (byte)114);
   }

   /**
    * Same label building as buildLabelStyle without a guard: null unless the element has a name
    * and fonts holds SMALL and the size matching textSize; otherwise the box is the widest line by
    * lines × lineHeight / 2.
    */
   WorldMapLabel getLabelStyleFromIcon(WorldMapElementDefinition element) {
      if (element.name != null && null != fonts && fonts.get(WorldMapLabelSize.SMALL) != null) {
         int priority = element.textSize * -1692909001;
         WorldMapLabelSize size = null;
         WorldMapLabelSize[] sizes = new WorldMapLabelSize[]{WorldMapLabelSize.SMALL, WorldMapLabelSize.LARGE, WorldMapLabelSize.MEDIUM};

         for (int index = 0; index < sizes.length; ++index) {
            WorldMapLabelSize candidate = sizes[index];
            if (candidate.gridSize * 1772890649 == priority) {
               size = candidate;
               break;
            }
         }

         if (null == size) {
            return null;
         } else {
            ClippedFont font = (ClippedFont)fonts.get(size);
            if (null == font) {
               return null;
            } else {
               String[] lines = new String[font.countLines(element.name, 1000000)];
               font.splitInto(element.name, null, lines);
               int height = lines.length * font.lineHeight / 2;
               int width = 0;

               for (int index = 0; index < lines.length; ++index) {
                  int lineWidth = font.measureWidth(lines[index]);
                  if (lineWidth > width) {
                     width = lineWidth;
                  }
               }

               return new WorldMapLabel(element.name, width, height, size);
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Draws the cached square sprite like drawPixels: unscaled at the allocation size, scaled
    * otherwise, nothing on a cache miss.
    */
   void cleanupIconsHolder(int x, int y, int size) {
      Sprite sprite = WorldMapRegion.getCachedRegion(352775201 * regionX, regionY * 1943756101, -42641835 * plane);
      if (null == sprite) {
         return;
      }

      if (size == 1565889856 * plane) {
         sprite.drawAt(x, y);
      } else {
         sprite.drawScaled(x, y, size, size);
      }
   }

   /**
    * Same hit test as listIconsInArea: empty outside the square, otherwise dynamic then persistent
    * icons with an element whose area contains the point.
    */
   List findIconsInAreaB(int originX, int originY, int size, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if (pointX >= originX && pointY >= originY) {
         if (pointX < size + originX && pointY < size + originY) {
            Iterator iterator = dynamicIcons.values().iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(-555991366) && icon.containsPoint(pointX, pointY, -2110129407)) {
                  found.add(icon);
               }
            }

            iterator = persistentIcons.iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(767989542) && icon.containsPoint(pointX, pointY, -2103738644)) {
                  found.add(icon);
               }
            }

            return found;
         }

         return found;
      }

      return found;
   }

   /**
    * Same hit test as listIconsInArea.
    */
   List findIconsInAreaC(int originX, int originY, int size, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if (pointX >= originX && pointY >= originY) {
         if (pointX < size + originX && pointY < size + originY) {
            Iterator iterator = dynamicIcons.values().iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(-1780462953) && icon.containsPoint(pointX, pointY, -2143397703)) {
                  found.add(icon);
               }
            }

            iterator = persistentIcons.iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(448104183) && icon.containsPoint(pointX, pointY, -2100903714)) {
                  found.add(icon);
               }
            }

            return found;
         }

         return found;
      }

      return found;
   }

   /**
    * Same hit test as listIconsInArea.
    */
   List findIconsInAreaD(int originX, int originY, int size, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if (pointX >= originX && pointY >= originY) {
         if (pointX < size + originX && pointY < size + originY) {
            Iterator iterator = dynamicIcons.values().iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(871508671) && icon.containsPoint(pointX, pointY, -2110210165)) {
                  found.add(icon);
               }
            }

            iterator = persistentIcons.iterator();

            while (iterator.hasNext()) {
               WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
               if (icon.hasElement(-665000226) && icon.containsPoint(pointX, pointY, -2117514915)) {
                  found.add(icon);
               }
            }

            return found;
         }

         return found;
      }

      return found;
   }

   /**
    * Fresh list of persistent icons followed by dynamic icons.
    */
   List combinedIcons() {
      LinkedList all = new LinkedList();
      all.addAll(persistentIcons);
      all.addAll(dynamicIcons.values());
      return all;
   }

   /**
    * Second-pass work for one tile: walls, then loc sprites on top. The renderTileDecor guard must
    * stay 0 and the renderLocs guard above 2046241500, or those methods throw.
    */
   void renderTileAt(int x, int y, WorldMapDataBase data, WorldMapMaskCache maskCache, DirectBufferHolder[] buffers, int guard) {
      try {
         this.renderTileDecor(x, y, data, (byte)0);
         this.renderLocs(x, y, data, buffers, 2129518441);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.au(" + ')');
      }
   }

   /**
    * Same as refreshMarkers: load on each dynamic WorldMapIcon.
    */
   void refreshMarkersLate() {
      Iterator iterator = dynamicIcons.values().iterator();

      while (iterator.hasNext()) {
         WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
         if (icon instanceof WorldMapIcon) {
            ((WorldMapIcon)icon).load(914557202);
         }
      }

   }

   /**
    * Fresh list of persistent icons followed by dynamic icons.
    */
   List snapshotIcons() {
      LinkedList all = new LinkedList();
      all.addAll(persistentIcons);
      all.addAll(dynamicIcons.values());
      return all;
   }

   /**
    * Guarded form of the hit test: empty outside [originX, originX + size) × [originY, originY +
    * size), otherwise dynamic then persistent icons with an element whose area contains the point.
    * A guard of -1520246729 or less throws.
    */
   List findIconsAt(int originX, int originY, int size, int pointX, int pointY, int guard) {
      try {
         LinkedList found = new LinkedList();
         if (pointX >= originX) {
            if (guard <= -1520246729) {
               throw new IllegalStateException();
            }

            if (pointY >= originY) {
               if (pointX < size + originX) {
                  if (guard <= -1520246729) {
                     throw new IllegalStateException();
                  }

                  if (pointY < size + originY) {
                     Iterator iterator = dynamicIcons.values().iterator();

                     while (iterator.hasNext()) {
                        if (guard <= -1520246729) {
                           throw new IllegalStateException();
                        }

                        WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
                        if (icon.hasElement(-588256332)) {
                           if (guard <= -1520246729) {
                              throw new IllegalStateException();
                           }

                           if (icon.containsPoint(pointX, pointY, -2144265772)) {
                              found.add(icon);
                           }
                        }
                     }

                     iterator = persistentIcons.iterator();

                     while (iterator.hasNext()) {
                        if (guard <= -1520246729) {
                           throw new IllegalStateException();
                        }

                        WorldMapIcon3 icon = (WorldMapIcon3)iterator.next();
                        if (icon.hasElement(-1140168837)) {
                           if (guard <= -1520246729) {
                              throw new IllegalStateException();
                           }

                           if (icon.containsPoint(pointX, pointY, -2104760174)) {
                              if (guard <= -1520246729) {
                                 throw new IllegalStateException();
                              }

                              found.add(icon);
                           }
                        }
                     }

                     return found;
                  }

                  if (guard <= -1520246729) {
                     throw new IllegalStateException();
                  }
               }

               return found;
            }

            if (guard <= -1520246729) {
               throw new IllegalStateException();
            }
         }

         return found;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.bv(" + ')');
      }
   }

   // Returns the number of significant bits in the value.
   public static int bitLength(int value, int guard) {
      // Halves the remaining value by shifting 16, 8, 4, 2 and 1 bits when it is large enough,
      // adding the shift to bits. For 300, the shift by 8 leaves 1 with bits 8, the 1-bit step
      // leaves 0 with bits 9, and the result is 9. 0 gives 0 and 1 gives 1.
      try {
         int bits = 0;
         if (value >= 0) {
            if (guard == -759119884) {
               throw new IllegalStateException();
            }

            if (value >= 65536) {
               if (guard == -759119884) {
                  throw new IllegalStateException();
               }

               value >>>= 16;
               bits += 16;
            }
         } else {
            // A negative value has its sign bit set, so it always takes the 16-bit shift; -1 ends
            // at 32.
            value >>>= 16;
            bits += 16;
         }

         if (value >= 256) {
            if (guard == -759119884) {
               throw new IllegalStateException();
            }

            value >>>= 8;
            bits += 8;
         }

         if (value >= 16) {
            if (guard == -759119884) {
               throw new IllegalStateException();
            }

            value >>>= 4;
            bits += 4;
         }

         if (value >= 4) {
            value >>>= 2;
            bits += 2;
         }

         if (value >= 1) {
            value >>>= 1;
            ++bits;
         }

         // The last step can leave 1 when 2 or 3 was shifted, so the leftover is added; for 3,
         // bits is 1 and value 1, giving 2.
         return value + bits;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jv.ag(" + ')');
      }
   }

   /**
    * RSWorldMapRegion accessor; returns the same fresh list as icons().
    */
   public Collection getMapIcons() {
      return this.icons();
   }

   /**
    * Returns a new list of persistent icons followed by dynamic icons, through listAllIcons with a
    * guard that only matters inside its catch wrapper.
    */
   public List icons() {
      return listAllIcons(-1741054252);
   }
}
