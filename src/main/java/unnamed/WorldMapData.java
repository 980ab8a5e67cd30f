/*
 * Loads one region's map tile data from a Buffer and renders the world-select list on the title
 * screen. First, readHeader(Buffer, int) fills the header fields from the stream. Then each read
 * method (readData, readExtra, readFooter) sizes per-plane 64x64 tile arrays from baseY and checks
 * a format id and two region values against planeCount and regionSize. If the checks pass, it
 * hands every tile position to decodeTile in a fixed column-major order. Instances compare and
 * hash by planeCount and regionSize alone. The static helpers share GameState and sprite fields:
 * clearGameState nulls the sprite fields, drawWorldList lazily reloads them, and sendStringPacket
 * writes a string-and-int packet through client.packetWriter.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_0;

/**
 * Every read method replaces the tile arrays with fresh ones. So the tiles held are always those
 * of the most recent successful read, and readHeader(Buffer, int) must run first because the
 * arrays are sized from baseY and checked against planeCount and regionSize.
 */
public class WorldMapData extends WorldMapDataBase implements RSWorldMapData_0 {
   static final int MAX_PLANES_STEP = 8;

   @Override
   void readHeader(Buffer buffer) {
      this.baseY = Math.min(this.baseY * -1674763641, 4) * 239619805;
      this.overlayIds = new short[1][64][780475703];
      this.underlayIds = new short[this.baseY * -674498187][-1917307012][64];
      this.overlayShapes = new byte[-674736513 * this.baseY][1718058774][64];
      this.overlayRotations = new byte[7083332 * this.baseY][64][-798375126];
      this.decorations = new MapDecoration[-674498187 * this.baseY][1100578139][-1539631285][];
      int format = buffer.readSmallInt(-1981656588);
      if(1676588487 * ColorMode.RGB.modeId != format) {
         throw new IllegalStateException("");
      } else {
         // Two values follow the format id. Both must match this instance's planeCount and
         // regionSize, or the stream describes a different region and the read is rejected with an
         // IllegalStateException.
         int regionX = buffer.readSmallInt(207180647);
         int regionY = buffer.readSmallInt(2015100999);
         if(regionX == this.planeCount * -1373419273 && this.regionSize * 812086533 == regionY) {
            for(int x = 0; x < 1943686363; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.decodeTile(x, y, buffer, (byte)-113);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   public int packedKey() {
      return this.planeCount * -1109181008 | 812086533 * this.regionSize << 8;
   }

   @Override
   void readData(Buffer buffer, byte guard) {
      try {
         // The plane count used for allocation is capped at 4, whatever baseY the header held. For
         // example, a header baseY of 6 gives 4 planes of underlay, shape, rotation and decoration
         // data, while a baseY of 2 gives 2.
         this.baseY = Math.min(this.baseY * -674498187, 4) * 239619805;
         // overlayIds always gets a single plane, unlike the other four arrays. Reallocating here
         // drops any tiles decoded by an earlier read on the same instance.
         this.overlayIds = new short[1][64][64];
         this.underlayIds = new short[this.baseY * -674498187][64][64];
         this.overlayShapes = new byte[-674498187 * this.baseY][64][64];
         this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
         // Only the first three dimensions are allocated; each innermost MapDecoration[] starts
         // out null, as Java leaves unsized trailing dimensions.
         this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];
         // The first value in the stream must equal the RGB colour mode's id; anything else
         // rejects the stream before any coordinates or tiles are read.
         int format = buffer.readSmallInt(-1427046418);
         if(-1656058953 * ColorMode.RGB.modeId != format) {
            // Both branches throw; a guard of 104 only changes whether the exception carries an
            // empty message or none.
            if(guard == 104) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            int regionX = buffer.readSmallInt(-14802237);
            int regionY = buffer.readSmallInt(-1816696259);
            // With a guard of 104 the method returns once the first coordinate matches, leaving
            // the freshly allocated arrays undecoded.
            if(regionX == this.planeCount * -1373419273) {
               if(guard == 104) {
                  return;
               }

               if(this.regionSize * 812086533 == regionY) {
                  // decodeTile consumes bytes from the shared buffer, so this x-outer, y-inner
                  // order over all 4096 positions decides which bytes land on which tile. Changing
                  // the loop order would scramble the map.
                  for(int x = 0; x < 64; ++x) {
                     for(int y = 0; y < 64; ++y) {
                        if(guard == 104) {
                           return;
                        }

                        this.decodeTile(x, y, buffer, (byte)77);
                     }
                  }

                  return;
               }

               if(guard == 104) {
                  throw new IllegalStateException();
               }
            }

            // Reached when either region coordinate fails to match; the arrays stay allocated but
            // empty.
            throw new IllegalStateException("");
         }
      } catch (RuntimeException e) {
         // Any RuntimeException from reading is rethrown through ErrorWrapper.wrap with a short
         // tag string, so callers see the wrapped form rather than the original exception.
         throw ErrorWrapper.wrap(e, "jn.ay(" + ')');
      }
   }

   /**
    * Equality uses only planeCount and regionSize, so two instances for the same region compare equal
    * whatever tiles they hold. hashCode reads the same two fields, which keeps the two consistent.
    */
   @Override
   public boolean equals(Object other) {
      try {
         // instanceof is false for null, so equals(null) returns false without reaching the cast.
         if(!(other instanceof WorldMapData)) {
            return false;
         } else {
            WorldMapData data = (WorldMapData)other;
            return data.planeCount * -1373419273 == -1373419273 * this.planeCount && 812086533 * data.regionSize == 812086533 * this.regionSize;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jn.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         // Places the plane value in the low bits and ORs in the region value shifted left by 8.
         // For example, 3 and 50 give 3 | (50 << 8) = 3 | 12800 = 12803. Since readHeader fills
         // both from single unsigned bytes, the two parts do not overlap.
         return this.planeCount * -1373419273 | 812086533 * this.regionSize << 8;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jn.hashCode(" + ')');
      }
   }

   public boolean isSameRegionShifted(Object other) {
      if(!(other instanceof WorldMapData)) {
         return false;
      } else {
         WorldMapData data = (WorldMapData)other;
         return data.planeCount * -1373419273 == -1373419273 * this.planeCount && 1253684974 * data.regionSize == -1889356694 * this.regionSize;
      }
   }

   /**
    * Runs the same two comparisons as equals but is not wrapped in the RuntimeException handler.
    */
   public boolean isSameRegion(Object other) {
      if(!(other instanceof WorldMapData)) {
         return false;
      } else {
         WorldMapData data = (WorldMapData)other;
         return data.planeCount * -1373419273 == -1373419273 * this.planeCount && 812086533 * data.regionSize == 812086533 * this.regionSize;
      }
   }

   /**
    * Fields are read in stream order: format id, loadedFlags, baseY, chunkCount, baseX, planeCount,
    * regionSize, archiveId, fileId. The sizes and bases are single unsigned bytes (0..255), so any change
    * must keep this order and width.
    */
   void readHeader(Buffer buffer, int guard) {
      try {
         // The first int must equal MapIdState.ENABLED's value. Otherwise nothing is assigned and
         // the fields keep whatever they held before.
         if(buffer.readSmallInt(-1922177818) != MapIdState.ENABLED.value * -383521267) {
            throw new IllegalStateException("");
         } else {
            this.loadedFlags = buffer.readSmallInt(524068534) * 205775353;
            this.baseY = buffer.readSmallInt(-217464302) * 239619805;
            this.chunkCount = buffer.readUnsignedByte((short)326) * 1008441845;
            this.baseX = buffer.readUnsignedByte((short)326) * 1490169287;
            this.planeCount = buffer.readUnsignedByte((short)326) * -42600249;
            this.regionSize = buffer.readUnsignedByte((short)326) * -1176760371;
            // archiveId and fileId are full ints from readInt, unlike the single-byte size fields
            // before them.
            this.archiveId = buffer.readInt(-195820358) * 190513169;
            this.fileId = buffer.readInt(1073208310) * 1274576069;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jn.aw(" + ')');
      }
   }

   static void clearGameState(int guard) {
      try {
         // Does nothing when GameState.active is already false, so a second call returns without
         // touching any state.
         if(!GameState.active) {
            if(guard == 737560482) {
               return;
            }

         } else {
            // Dropping these references is what makes drawWorldList reload the list sprites on its
            // next call, since each of its sprite fields is loaded only while null.
            GameState.mapRegion = null;
            GameState.mapLabels = null;
            GameState.mapIcons = null;
            Task.titleLeftSprite = null;
            // Each title sprite field is cleared together with its client setter call, so the
            // field and the client stay in step.
            client.setLeftTitleSprite(-1);
            CameraReset.titleRightSprite = null;
            client.setRightTitleSprite(-1);
            GameState.mapBackdrop = null;
            BitMath.entries = null;
            WorldMapLabelSize.uncheckedSprite = null;
            CertificateAuth.checkedSprite = null;
            ComponentType.worldListBackSprites = null;
            TaskNotifier.worldFlagSprites = null;
            ImageLoader.cachedSprites = null;
            SpriteStore.stars = null;
            TrigTables.worldButtonSprite = null;
            TimedTextEntry.flameEffect.clearBuffers((byte)-14);
            MidiManager.stopMusicWithFade(0, 100);
            TextComponent.resourceProvider.sendLoginState(true, (byte)-8);
            // The flag is cleared only after every release above has run, so an exception partway
            // through leaves active set and a later call repeats the whole cleanup.
            GameState.active = false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jn.as(" + ')');
      }
   }

   @Override
   void readExtra(Buffer buffer) {
      this.baseY = Math.min(this.baseY * -674498187, 4) * 239619805;
      // Allocation and validation mirror readData, minus the guard branches and exception
      // wrapping, so a mismatch surfaces as a bare IllegalStateException.
      this.overlayIds = new short[1][64][64];
      this.underlayIds = new short[this.baseY * -674498187][64][64];
      this.overlayShapes = new byte[-674498187 * this.baseY][64][64];
      this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
      this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];
      int format = buffer.readSmallInt(-1908868822);
      if(-1656058953 * ColorMode.RGB.modeId != format) {
         throw new IllegalStateException("");
      } else {
         int regionX = buffer.readSmallInt(-697741834);
         int regionY = buffer.readSmallInt(1010478773);
         if(regionX == this.planeCount * -1373419273 && this.regionSize * 812086533 == regionY) {
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.decodeTile(x, y, buffer, (byte)-31);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }

   static void drawWorldList(ClippedFont primaryFont, ClippedFont secondaryFont, int guard) {
      try {
         // Each sprite set below is loaded only while its static field is null. clearGameState
         // resets these fields, which forces a reload on the next draw.
         if(null == ComponentType.worldListBackSprites) {
            if(guard >= 252019240) {
               throw new IllegalStateException();
            }

            Archive archive = Base64.spritesArchive;
            Sprite[] backSprites;
            // Without an "sl_back" file the back sprites stay null, and the whole entry grid
            // further down is skipped.
            if(!archive.containsFile("sl_back", "", 831469561)) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               backSprites = null;
            } else {
               int fileId = archive.getGroupId("sl_back", (byte)72);
               // The group is found by name first, then the file inside it by an empty name, and
               // PolynomialSolver.loadFrames reads the frames from that pair.
               backSprites = PolynomialSolver.loadFrames(archive, fileId, archive.getFileId(fileId, "", 836136126), -1849289387);
            }

            ComponentType.worldListBackSprites = backSprites;
         }

         if(TaskNotifier.worldFlagSprites == null) {
            if(guard >= 252019240) {
               return;
            }

            // A null result from these loaders is not rechecked here; each later use tests its own
            // field before drawing.
            TaskNotifier.worldFlagSprites = FrameHeader.loadSpriteGroupAlt(Base64.spritesArchive, "sl_flags", "");
         }

         if(ImageLoader.cachedSprites == null) {
            if(guard >= 252019240) {
               throw new IllegalStateException();
            }

            ImageLoader.cachedSprites = FrameHeader.loadSpriteGroupAlt(Base64.spritesArchive, "sl_arrows", "");
         }

         if(null == SpriteStore.stars) {
            if(guard >= 252019240) {
               throw new IllegalStateException();
            }

            SpriteStore.stars = FrameHeader.loadSpriteGroupAlt(Base64.spritesArchive, "sl_stars", "");
         }

         if(WidgetLayerRenderer.leftArrowSprite == null) {
            if(guard >= 252019240) {
               throw new IllegalStateException();
            }

            WidgetLayerRenderer.leftArrowSprite = Matrix4.loadFromArchive(Base64.spritesArchive, "leftarrow", "", 1258394111);
         }

         if(FontDescriptor.rightArrowSprite == null) {
            FontDescriptor.rightArrowSprite = Matrix4.loadFromArchive(Base64.spritesArchive, "rightarrow", "", 1113318005);
         }

         // Clears the 765x480 area below the 23-pixel header bar, shifted right by the horizontal
         // padding.
         RenderState.fillRect(181677601 * GameState.xPadding, 23, 765, 480, 0);
         // The header is two gradients side by side, 0 to 125 and 125 to 765 wide, behind the zoom
         // label.
         RenderState.fillGradient(GameState.xPadding * 181677601, 0, 125, 23, 12425273, 9135624);
         RenderState.fillGradient(125 + 181677601 * GameState.xPadding, 0, 640, 23, 5197647, 2697513);
         primaryFont.drawString(ChatPrefixes.ZOOM_LABEL, 62 + 181677601 * GameState.xPadding, 15, 0, -1);
         if(null != SpriteStore.stars) {
            if(guard >= 252019240) {
               throw new IllegalStateException();
            }

            // stars[1] sits beside the upper zoom-in label at y 1, and stars[0] beside the lower
            // zoom-out label at y 12.
            SpriteStore.stars[1].draw(181677601 * GameState.xPadding + 140, 1);
            secondaryFont.drawLabel(ChatPrefixes.ZOOM_IN, 152 + 181677601 * GameState.xPadding, 10, 16777215, -1);
            SpriteStore.stars[0].draw(GameState.xPadding * 181677601 + 140, 12);
            secondaryFont.drawLabel(ChatPrefixes.ZOOM_OUT, 152 + 181677601 * GameState.xPadding, 21, 16777215, -1);
         }

         if(ImageLoader.cachedSprites != null) {
            // sort arrows: sprite 2 / 3 marks the active column and direction
            int firstX = GameState.xPadding * 181677601 + 280;
            // Entry.keys[0] picks which of the four columns is active (0 to 3), and
            // Entry.values[0] picks its direction. For example, keys[0] = 0 and values[0] = 1
            // draws sprite 0 then sprite 3 at x 280, while every other column gets sprites 0 and
            // 1.
            if(Entry.keys[0] == 0 && 0 == Entry.values[0]) {
               if(guard >= 252019240) {
                  return;
               }

               ImageLoader.cachedSprites[2].draw(firstX, 4);
            } else {
               ImageLoader.cachedSprites[0].draw(firstX, 4);
            }

            if(Entry.keys[0] == 0) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(1 == Entry.values[0]) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  ImageLoader.cachedSprites[3].draw(15 + firstX, 4);
               } else {
                  ImageLoader.cachedSprites[1].draw(15 + firstX, 4);
               }
            } else {
               ImageLoader.cachedSprites[1].draw(15 + firstX, 4);
            }

            primaryFont.drawLabel(ChatPrefixes.TITLE_A, 32 + firstX, 17, 16777215, -1);
            // The four sort columns start at 280, 390, 500 and 610 past the padding; each has its
            // arrow pair at +0 and +15 and its label at +32.
            int secondX = 390 + 181677601 * GameState.xPadding;
            if(Entry.keys[0] == 1) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(Entry.values[0] == 0) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  ImageLoader.cachedSprites[2].draw(secondX, 4);
               } else {
                  ImageLoader.cachedSprites[0].draw(secondX, 4);
               }
            } else {
               ImageLoader.cachedSprites[0].draw(secondX, 4);
            }

            if(Entry.keys[0] == 1) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(Entry.values[0] == 1) {
                  if(guard >= 252019240) {
                     return;
                  }

                  ImageLoader.cachedSprites[3].draw(secondX + 15, 4);
               } else {
                  ImageLoader.cachedSprites[1].draw(secondX + 15, 4);
               }
            } else {
               ImageLoader.cachedSprites[1].draw(secondX + 15, 4);
            }

            primaryFont.drawLabel(ChatPrefixes.TITLE_B, 32 + secondX, 17, 16777215, -1);
            int thirdX = 500 + 181677601 * GameState.xPadding;
            if(Entry.keys[0] == 2) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(0 == Entry.values[0]) {
                  ImageLoader.cachedSprites[2].draw(thirdX, 4);
               } else {
                  ImageLoader.cachedSprites[0].draw(thirdX, 4);
               }
            } else {
               ImageLoader.cachedSprites[0].draw(thirdX, 4);
            }

            if(Entry.keys[0] == 2) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(1 == Entry.values[0]) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  ImageLoader.cachedSprites[3].draw(15 + thirdX, 4);
               } else {
                  ImageLoader.cachedSprites[1].draw(thirdX + 15, 4);
               }
            } else {
               ImageLoader.cachedSprites[1].draw(thirdX + 15, 4);
            }

            primaryFont.drawLabel(ChatPrefixes.TITLE_C, thirdX + 32, 17, 16777215, -1);
            int fourthX = 181677601 * GameState.xPadding + 610;
            if(Entry.keys[0] == 3) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(Entry.values[0] == 0) {
                  if(guard >= 252019240) {
                     return;
                  }

                  ImageLoader.cachedSprites[2].draw(fourthX, 4);
               } else {
                  ImageLoader.cachedSprites[0].draw(fourthX, 4);
               }
            } else {
               ImageLoader.cachedSprites[0].draw(fourthX, 4);
            }

            if(Entry.keys[0] == 3) {
               if(guard >= 252019240) {
                  return;
               }

               if(1 == Entry.values[0]) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  ImageLoader.cachedSprites[3].draw(15 + fourthX, 4);
               } else {
                  ImageLoader.cachedSprites[1].draw(fourthX + 15, 4);
               }
            } else {
               ImageLoader.cachedSprites[1].draw(fourthX + 15, 4);
            }

            primaryFont.drawLabel(ChatPrefixes.TITLE_D, fourthX + 32, 17, 16777215, -1);
         }

         // A black 50x16 box at x 708 holds the last label, drawn from its midpoint at +25.
         RenderState.fillRect(708 + 181677601 * GameState.xPadding, 4, 50, 16, 0);
         secondaryFont.drawString(ChatPrefixes.TITLE_E, 181677601 * GameState.xPadding + 708 + 25, 16, 16777215, -1);
         // Reset before the grid is drawn; only a hovered, selectable cell sets it again below, so
         // a stale hover never survives a frame.
         GameState.hoverIndex = -741305307;
         if(ComponentType.worldListBackSprites != null) {
            if(guard >= 252019240) {
               throw new IllegalStateException();
            }

            int cellWidth = 88;
            int cellHeight = 19;
            // Starting sizes fit 88x19 cells plus a one-pixel gap into 765x480. That gives columns
            // = 765 / 89 - 1 = 7 and rows = 480 / 20 = 24.
            int columns = 765 / (cellWidth + 1) - 1;
            int rows = 480 / (1 + cellHeight);

            // shrink the grid until it just holds all entries
            while(true) {
               int previousRows = rows;
               int previousColumns = columns;
               // Each pass drops one column and up to two rows while the smaller grid still holds
               // totalCount. For totalCount 30, the passes run (24,7) to (22,6) to (20,5) to
               // (18,4) to (16,3) to (15,2), and the next pass changes nothing, so the grid ends
               // at 15 rows by 2 columns.
               if(rows * (columns - 1) >= ArchiveProvider.totalCount * 298002637) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  --columns;
               }

               if((rows - 1) * columns >= ArchiveProvider.totalCount * 298002637) {
                  if(guard >= 252019240) {
                     return;
                  }

                  --rows;
               }

               if((rows - 1) * columns >= ArchiveProvider.totalCount * 298002637) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  --rows;
               }

               if(rows == previousRows) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  if(columns == previousColumns) {
                     if(guard >= 252019240) {
                        throw new IllegalStateException();
                     }

                     break;
                  }
               }
            }

            // Gaps spread leftover space evenly but never exceed 5. For 2 columns, (765 - 176) / 3
            // = 196 is capped to 5; for 15 rows, (480 - 285) / 16 = 12 is also capped to 5.
            int gapX = (765 - cellWidth * columns) / (1 + columns);
            if(gapX > 5) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               gapX = 5;
            }

            int gapY = (480 - cellHeight * rows) / (rows + 1);
            if(gapY > 5) {
               if(guard >= 252019240) {
                  return;
               }

               gapY = 5;
            }

            // Margins center the grid. With the sizes above, marginX = (765 - 176 - 5) / 2 = 292
            // and marginY = (480 - 285 - 70) / 2 = 62.
            int marginX = (765 - cellWidth * columns - (columns - 1) * gapX) / 2;
            int marginY = (480 - cellHeight * rows - (rows - 1) * gapY) / 2;
            // The number of whole columns needed, rounded up, minus the visible columns. The page
            // index counts columns scrolled, not screens. For 30 entries in 15 rows and 2 columns,
            // (15 + 30 - 1) / 15 - 2 = 0, so no right arrow appears.
            GameState.pageCount = ((rows + ArchiveProvider.totalCount * 298002637 - 1) / rows - columns) * 274826331;
            if(null != WidgetLayerRenderer.leftArrowSprite) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(185396425 * GameState.pageIndex > 0) {
                  // The left arrow shows only after scrolling; it sits 8 pixels from the left
                  // edge, vertically centered on the canvas.
                  WidgetLayerRenderer.leftArrowSprite.draw(8, ArchiveLoader.canvasHeight * -335289281 / 2 - WidgetLayerRenderer.leftArrowSprite.height / 2);
               }
            }

            if(FontDescriptor.rightArrowSprite != null) {
               if(guard >= 252019240) {
                  return;
               }

               if(185396425 * GameState.pageIndex < 1607470035 * GameState.pageCount) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  // The right arrow shows while more columns remain, placed 8 pixels in from the
                  // right canvas edge.
                  FontDescriptor.rightArrowSprite.draw(OfferTotalQuantityComparator.canvasWidth * 498103363 - FontDescriptor.rightArrowSprite.width - 8, -335289281 * ArchiveLoader.canvasHeight / 2 - FontDescriptor.rightArrowSprite.height / 2);
               }
            }

            int cellY = marginY + 23;
            int cellX = 181677601 * GameState.xPadding + marginX;
            int rowIndex = 0;
            boolean hovering = false;
            int column = GameState.pageIndex * 185396425;

            // Drawing starts at the first entry of the first visible column, because entries fill
            // the grid column by column. It stops at the end of the list or once a column beyond
            // the visible ones is reached.
            for(int index = column * rows; index < 298002637 * ArchiveProvider.totalCount; ++index) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               if(column - GameState.pageIndex * 185396425 >= columns) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  break;
               }

               ArchiveProvider entry = TextUtils.entries[index];
               boolean selectable = true;
               String valueText = Integer.toString(-1098841151 * entry.slotValue);
               // A slot value of -1 or above 1980 replaces the number with fixed text and makes
               // the cell unselectable. Such cells still draw but never set the hover index.
               if(-1 == -1098841151 * entry.slotValue) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  valueText = ChatPrefixes.SORT_NONE;
                  selectable = false;
               } else if(-1098841151 * entry.slotValue > 1980) {
                  valueText = ChatPrefixes.OVERFLOW;
                  selectable = false;
               }

               MarkerKind kind = null;
               int countColor = 0;
               // The first tag that matches, in order A to G, picks the marker pair, and isFlagged
               // picks between its two variants. Tag C also gives the id a separate text colour.
               if(entry.hasTagA(1119201695)) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  kind = entry.isFlagged((short)18459)?MarkerKind.KIND_1:MarkerKind.KIND_2;
               } else if(entry.hasTagB(1666523957)) {
                  if(guard >= 252019240) {
                     return;
                  }

                  kind = entry.isFlagged((short)23948)?MarkerKind.KIND_3:MarkerKind.KIND_4;
               } else if(entry.hasTagC(88611160)) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  countColor = 16711680;
                  kind = entry.isFlagged((short)16984)?MarkerKind.KIND_5:MarkerKind.KIND_6;
               } else if(entry.hasTagD(-1104770276)) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  kind = entry.isFlagged((short)27665)?MarkerKind.KIND_7:MarkerKind.KIND_8;
               } else if(entry.hasTagE(-2076610622)) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  kind = entry.isFlagged((short)18820)?MarkerKind.KIND_9:MarkerKind.KIND_10;
               } else if(entry.hasTagF((byte)39)) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  kind = entry.isFlagged((short)3854)?MarkerKind.KIND_11:MarkerKind.KIND_12;
               } else if(entry.hasTagG(245225695)) {
                  if(guard >= 252019240) {
                     return;
                  }

                  kind = entry.isFlagged((short)16449)?MarkerKind.KIND_13:MarkerKind.KIND_14;
               }

               // fall back to the default marker when none applies or its sprite is missing
               if(kind == null || kind.spriteIndex * 253311053 >= ComponentType.worldListBackSprites.length) {
                  kind = entry.isFlagged((short)11806)?MarkerKind.KIND_15:MarkerKind.KIND_16;
               }

               // The hit test is half-open: x from cellX up to but not including cellX + 88, and y
               // likewise for the 19-pixel height.
               if(-88003869 * MouseState.mouseX >= cellX && MouseState.mouseY * 1549057161 >= cellY && -88003869 * MouseState.mouseX < cellWidth + cellX && MouseState.mouseY * 1549057161 < cellY + cellHeight) {
                  if(guard >= 252019240) {
                     return;
                  }

                  if(selectable) {
                     if(guard >= 252019240) {
                        throw new IllegalStateException();
                     }

                     GameState.hoverIndex = index * 741305307;
                     // Only a hovered, selectable cell uses drawTinted; every other cell uses
                     // drawPlain with the same back sprite.
                     ComponentType.worldListBackSprites[253311053 * kind.spriteIndex].drawTinted(cellX, cellY, 128, 16777215);
                     hovering = true;
                  } else {
                     ComponentType.worldListBackSprites[253311053 * kind.spriteIndex].drawPlain(cellX, cellY);
                  }
               } else {
                  ComponentType.worldListBackSprites[253311053 * kind.spriteIndex].drawPlain(cellX, cellY);
               }

               if(TaskNotifier.worldFlagSprites != null) {
                  if(guard >= 252019240) {
                     return;
                  }

                  DirectBufferHolder[] flagSprites = TaskNotifier.worldFlagSprites;
                  // Flagged entries use the second block of eight flag sprites. For example,
                  // typeIndex 2 draws flag 2 when unflagged and flag 10 when flagged, 29 pixels
                  // into the cell.
                  int flagOffset = entry.isFlagged((short)14977)?8:0;
                  flagSprites[flagOffset + 1663377203 * entry.typeIndex].draw(29 + cellX, cellY);
               }

               // The id is drawn at +15 and the value text at +60, both on a baseline cellHeight /
               // 2 + 5 = 14 pixels below the cell top.
               primaryFont.drawString(Integer.toString(1537616355 * entry.id), cellX + 15, 5 + (cellHeight / 2 + cellY), countColor, -1);
               secondaryFont.drawString(valueText, 60 + cellX, cellY + cellHeight / 2 + 5, 268435455, -1);
               cellY += cellHeight + gapY;
               ++rowIndex;
               // After each column's rows are filled, drawing wraps to the top margin of the next
               // column, one cell width plus gap to the right. This matches the column-major index
               // used at the loop start.
               if(rowIndex >= rows) {
                  if(guard >= 252019240) {
                     throw new IllegalStateException();
                  }

                  cellY = 23 + marginY;
                  cellX += cellWidth + gapX;
                  rowIndex = 0;
                  ++column;
               }
            }

            if(hovering) {
               if(guard >= 252019240) {
                  throw new IllegalStateException();
               }

               // The tooltip is the hovered entry's label plus 6 pixels wide and lineHeight plus 8
               // tall, centered horizontally on the mouse.
               int tooltipWidth = secondaryFont.stringWidth(TextUtils.entries[GameState.hoverIndex * 211982419].label) + 6;
               int tooltipHeight = 8 + secondaryFont.lineHeight;
               int tooltipY = MouseState.mouseY * 1549057161 + 25;
               // It normally sits 25 pixels below the cursor and flips to 25 pixels above when it
               // would run past the 480-pixel bottom.
               if(tooltipY + tooltipHeight > 480) {
                  if(guard >= 252019240) {
                     return;
                  }

                  tooltipY = MouseState.mouseY * 1549057161 - 25 - tooltipHeight;
               }

               RenderState.fillRect(-88003869 * MouseState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
               RenderState.drawRect(-88003869 * MouseState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
               secondaryFont.drawString(TextUtils.entries[GameState.hoverIndex * 211982419].label, MouseState.mouseX * -88003869, secondaryFont.lineHeight + tooltipY + 4, 0, -1);
            }
         }

         EntrySlot.rasterProvider.drawLine(0, 0, 1914162707);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jn.ad(" + ')');
      }
   }

   /**
    * Leaves every field at its default until readHeader(Buffer, int) fills the header.
    */
   WorldMapData() {}

   static final void sendStringPacket(String text, int value, byte guard) {
      try {
         OutgoingPacket packet = ValueType.createPacket(PacketType.CHAT_SEND, client.packetWriter.cipher, (byte)-117);
         // The byte written first is one more than the encoded length of text. It covers the
         // string only; the int value follows after the string.
         packet.buffer.writeByte(StringHelper.encodedLength(text, -2006291373) + 1, 1723882291);
         packet.buffer.writeString(text, -1240203834);
         packet.buffer.writeInt(value, 1114683794);
         // Fields go out in the order length byte, string, int, using a packet built with the
         // writer's own cipher.
         client.packetWriter.send(packet, 1658623324);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jn.ac(" + ')');
      }
   }

   @Override
   void readFooter(Buffer buffer) {
      // Again replaces all five arrays, discarding tiles decoded by any earlier read on this
      // instance.
      this.baseY = Math.min(this.baseY * -674498187, 4) * 239619805;
      this.overlayIds = new short[1][64][64];
      this.underlayIds = new short[this.baseY * -674498187][64][64];
      this.overlayShapes = new byte[-674498187 * this.baseY][64][64];
      this.overlayRotations = new byte[-674498187 * this.baseY][64][64];
      this.decorations = new MapDecoration[-674498187 * this.baseY][64][64][];
      // This uses the same checks as readExtra: RGB mode first, then both region coordinates
      // against planeCount and regionSize.
      int format = buffer.readSmallInt(-1025466584);
      if(-1656058953 * ColorMode.RGB.modeId != format) {
         throw new IllegalStateException("");
      } else {
         int regionX = buffer.readSmallInt(1081922015);
         int regionY = buffer.readSmallInt(-1451167365);
         if(regionX == this.planeCount * -1373419273 && this.regionSize * 812086533 == regionY) {
            // The same x-outer, y-inner order as the other reads, so one buffer layout decodes
            // identically through any of them.
            for(int x = 0; x < 64; ++x) {
               for(int y = 0; y < 64; ++y) {
                  this.decodeTile(x, y, buffer, (byte)30);
               }
            }

         } else {
            throw new IllegalStateException("");
         }
      }
   }
}
