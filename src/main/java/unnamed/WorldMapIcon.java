/*
 * A world map icon placed between two tile coordinates and tied to an index and a WorldMapRegion
 * loader. Construction calls load, which looks the index up through CameraSpeedX and stores the
 * resolved icon id. load then asks the loader for a label built from that id's EntityInfo entry
 * and sets width and height from the entry's sprite, or to zero when there is none. The four
 * reload methods repeat these steps without the guard. Many getters expose the same three stored
 * values under different names, and the class also carries two script-opcode handlers and a flag
 * test.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon extends WorldMapIcon3 implements RSWorldMapIcon_1 {

   int height;
   static final int DEFAULT_VALUE = 3;
   int iconId;
   WorldMapLabel sprite;
   int width;
   final WorldMapRegion loader;
   static int instanceCount;
   final int index;

   /**
    * Same steps as load without the guard check; reloadLabel, reloadSize and reloadPosition repeat
    * them too, differing only in the fixed arguments they pass on.
    */
   void reloadFrame() {
      this.iconId = CameraSpeedX.getObject(-1809018999 * this.index, 42952042).resolve(-155446679).iconId * 2070830243;
      this.sprite = this.loader.buildLabelStyle(EntityInfo.get(708898903 * this.iconId, -1729667409), (byte) 3);
      // getIconType yields the id just stored, so the label and the size come from one EntityInfo
      // entry.
      Sprite iconSprite = EntityInfo.get(this.getIconType(-1106836830), -1675680459).getSprite(false);
      if(null != iconSprite) {
         this.width = iconSprite.width * -132606587;
         this.height = 120172717 * iconSprite.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }

   void load(int guard) {
      try {
         this.iconId = CameraSpeedX.getObject(-1809018999 * this.index, 31926516).resolve(-80631367).iconId * 2070830243;
         this.sprite = this.loader.buildLabelStyle(EntityInfo.get(708898903 * this.iconId, -2048622020), (byte) 28);
         Sprite iconSprite = EntityInfo.get(this.getIconType(237678003), -1807708096).getSprite(false);
         if(null != iconSprite) {
            // Throws only when a sprite exists and guard is at or below 780193200; the constructor
            // passes 1473082476, which passes this check.
            if(guard <= 780193200) {
               throw new IllegalStateException();
            }

            this.width = iconSprite.width * -132606587;
            this.height = 120172717 * iconSprite.height;
         } else {
            this.width = 0;
            this.height = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.aw(" + ')');
      }
   }

   @Override
   public int getIconType(int guard) {
      try {
         return 708898903 * this.iconId;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.ay(" + ')');
      }
   }

   /**
    * Returns the same value as getHeightValue(int) and getSlotX.
    */
   int getHeightValue() {
      return this.height * 163787557;
   }

   // The element id, as getIconType gives it.
   @Override
   public int getOriginYValue() {
      return 708898903 * this.iconId;
   }

   @Override
   int getWidthValue(byte guard) {
      try {
         // Returns the same value as getSlotY and getIconSize.
         return -94495923 * this.width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.am(" + ')');
      }
   }

   @Override
   int getHeightValue(int guard) {
      try {
         return this.height * 163787557;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.as(" + ')');
      }
   }

   void reloadLabel() {
      this.iconId = CameraSpeedX.getObject(-1809018999 * this.index, -1780875703).resolve(1295737447).iconId * 2070830243;
      this.sprite = this.loader.buildLabelStyle(EntityInfo.get(708898903 * this.iconId, -1869094575), (byte) -48);
      Sprite iconSprite = EntityInfo.get(this.getIconType(912646023), -1321215304).getSprite(false);
      if(null != iconSprite) {
         this.width = iconSprite.width * -132606587;
         this.height = 120172717 * iconSprite.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }

   @Override
   WorldMapLabel getElement(short guard) {
      try {
         return this.sprite;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.ar(" + ')');
      }
   }

   // 1800: pushes the widget's flags, 1801: pushes the action text at a 1-based slot, 1802: pushes the base name
   static int runScriptOp(int opcode, ClientScript script, boolean isTop, int guard) {
      try {
         Widget2 selected;
         // isTop selects ActiveWidgetSlot over AltWidgetSlot; that path, like every handled opcode
         // below, requires guard below -1903190972, or an IllegalStateException is thrown and
         // wrapped.
         if(isTop) {
            if(guard >= -1903190972) {
               throw new IllegalStateException();
            }

            selected = ActiveWidgetSlot.widget;
         } else {
            selected = AltWidgetSlot.widget;
         }

         Widget2 widget = selected;
         if(opcode == 1800) {
            if(guard >= -1903190972) {
               throw new IllegalStateException();
            }

            // The flags pass through SpriteUtil.getTargetMask before they are stored; returning 1
            // tells the caller the opcode was handled.
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = SpriteUtil.getTargetMask(FlagReader.getFlags(widget, (byte) -125), -644224068);
            return 1;
         } else if(opcode == 1801) {
            int slot = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            // A script value of 3 becomes slot 2 and reads actions[2].
            --slot;
            // A null actions array, a slot past its end, or a null entry all fall through to the
            // empty string, so each call stores exactly one string.
            if(widget.actions != null && slot < widget.actions.length) {
               if(guard >= -1903190972) {
                  throw new IllegalStateException();
               }

               if(widget.actions[slot] != null) {
                  ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.actions[slot];
                  return 1;
               }

               if(guard >= -1903190972) {
                  throw new IllegalStateException();
               }
            }

            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
            return 1;
         } else if(1802 == opcode) {
            if(guard >= -1903190972) {
               throw new IllegalStateException();
            } else {
               // A null baseName is stored as an empty string, so this opcode never places null on
               // the string stack.
               if(widget.baseName == null) {
                  if(guard >= -1903190972) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = "";
               } else {
                  ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = widget.baseName;
               }

               return 1;
            }
         } else {
            // Returns 2 for any opcode other than 1800, 1801 or 1802, without touching either
            // stack.
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.ad(" + ')');
      }
   }

   /**
    * Returns the width, not a coordinate; getSlotX below returns the height.
    */
   @Override
   int getSlotY() {
      return -94495923 * this.width;
   }

   void reloadSize() {
      this.iconId = CameraSpeedX.getObject(-1809018999 * this.index, -1570173486).resolve(-1156640685).iconId * 2070830243;
      this.sprite = this.loader.buildLabelStyle(EntityInfo.get(708898903 * this.iconId, -1685807202), (byte) 64);
      Sprite iconSprite = EntityInfo.get(this.getIconType(967783584), -1510989489).getSprite(false);
      if(null != iconSprite) {
         this.width = iconSprite.width * -132606587;
         this.height = 120172717 * iconSprite.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }

   /**
    * getIconX, getSlotZ and getOriginYValue return this same icon id, not positions.
    */
   @Override
   public int getIconY() {
      return 708898903 * this.iconId;
   }

   @Override
   public int getIconX() {
      return 708898903 * this.iconId;
   }

   /**
    * Returns the label from the last load or reload, as do getElement, getAltElement and
    * getMainElement.
    */
   @Override
   WorldMapLabel getSubElement() {
      return this.sprite;
   }

   @Override
   int getSlotX() {
      return this.height * 163787557;
   }

   @Override
   WorldMapLabel getAltElement() {
      return this.sprite;
   }

   @Override
   int getIconSize() {
      return -94495923 * this.width;
   }

   @Override
   WorldMapLabel getMainElement() {
      return this.sprite;
   }

   void reloadPosition() {
      this.iconId = CameraSpeedX.getObject(-1809018999 * this.index, 76792820).resolve(154811280).iconId * 2070830243;
      this.sprite = this.loader.buildLabelStyle(EntityInfo.get(708898903 * this.iconId, -1558282563), (byte) -69);
      Sprite iconSprite = EntityInfo.get(this.getIconType(501085086), -1948816376).getSprite(false);
      if(null != iconSprite) {
         this.width = iconSprite.width * -132606587;
         this.height = 120172717 * iconSprite.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }

   /**
    * index and loader are set before load runs, because load reads both.
    */
   WorldMapIcon(TileCoord coord1, TileCoord coord2, int index, WorldMapRegion loader) {
      super(coord1, coord2);
      this.index = index * 1671599801;
      this.loader = loader;
      this.load(1473082476);
   }

   static boolean isFlagSet(int guard) {
      try {
         boolean set;
         // The multiplier is odd, so bit 0 of the product equals bit 0 of client.flagBits itself.
         // The guard throws only when that bit is set and guard is at or below -592474556.
         if((client.flagBits * -987204071 & 1) != 0) {
            if(guard <= -592474556) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jg.jk(" + ')');
      }
   }

   @Override
   public int getSlotZ() {
      return 708898903 * this.iconId;
   }

   /**
    * Script opcodes 7300 to 7499: nothing in the client reads or sets what they would, so each
    * one returns 2, the result for an opcode that no handler knows.
    */
   static int executeScriptCommand(int opcode, ClientScript script, boolean active, int check) {
      return 2;
   }
}
