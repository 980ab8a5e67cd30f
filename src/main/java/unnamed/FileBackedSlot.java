/*
 * Holds an optional timestamp, a nullable label and a revision number for a ComponentSet, and
 * passes all three to CharNormalizer.setEntry. Each reader first takes a marker byte: 255 means no
 * timestamp follows, and any other value is the start of a long. The static helpers draw a rotated
 * minimap pointer or delegate to another drawer, test the client level, and load VarpDef
 * definitions through a cache.
 */
package unnamed;

import java.io.File;

public class FileBackedSlot extends SettingsBase {
   /**
    * Keeps this scaled default, or the last value read, whenever the marker byte is 255.
    */
   long timestamp = -9002648520718291215L;
   String label = null;
   final ComponentSet owner;
   int revision = 0;
   static final int defaultMode = 0;
   static ArchiveDiskFile masterIndexDisk;
   static File stateFile;

   FileBackedSlot(ComponentSet owner) {
      this.owner = owner;
   }

   @Override
   void readHeader(Buffer buffer) {
      // When the marker is 255 no long is read and timestamp keeps its earlier value. Otherwise
      // the offset is moved back so the long is read starting from the marker byte.
      if (buffer.readUnsignedByte(-640660079) != 255) {
         buffer.offset -= 646629181;
         this.timestamp = buffer.readLong(-1996985492) * 9002648520718291215L;
      }

      this.label = buffer.readNullableString(-1370569934);
      this.revision = buffer.readUnsignedShort((short) 326) * 1901999329;
   }

   @Override
   void readCompact(Buffer buffer) {
      if (buffer.readUnsignedByte(1857611210) != 255) {
         buffer.offset -= 646629181;
         this.timestamp = buffer.readLong(-155721353) * 9002648520718291215L;
      }

      this.label = buffer.readNullableString(-835960342);
      this.revision = buffer.readUnsignedShort((short) 326) * 1901999329;
   }

   @Override
   void readLegacy(Buffer buffer) {
      if (buffer.readUnsignedByte(-1725365335) != 255) {
         buffer.offset -= 646629181;
         this.timestamp = buffer.readLong(-512253543) * 9002648520718291215L;
      }

      this.label = buffer.readNullableString(-1081691270);
      this.revision = buffer.readUnsignedShort((short) 326) * 1901999329;
   }

   @Override
   void readChecked(Buffer buffer, byte guard) {
      try {
         // a marker other than 255 starts the timestamp: step back and read it as a long
         if (buffer.readUnsignedByte(-455787723) != 255) {
            // In readChecked, a timestamp marker with guard other than 1 throws, and the catch
            // rewraps the exception.
            if (guard != 1) {
               throw new IllegalStateException();
            }

            buffer.offset -= 646629181;
            this.timestamp = buffer.readLong(1808172039) * 9002648520718291215L;
         }

         this.label = buffer.readNullableString(512531194);
         this.revision = buffer.readUnsignedShort((short) 326) * 1901999329;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ga.aw(" + ')');
      }
   }

   @Override
   void writeDefault(CharNormalizer target) {
      // All three values are multiplied back before the call, and label may be null when the
      // stream held no string.
      target.setEntry(5087881689276661231L * this.timestamp, this.label, this.revision * -201191647, 1089469622);
   }

   @Override
   void writeFull(CharNormalizer target) {
      target.setEntry(5087881689276661231L * this.timestamp, this.label, this.revision * -201191647, -290764860);
   }

   @Override
   void writeChecked(CharNormalizer target, byte guard) {
      try {
         target.setEntry(5087881689276661231L * this.timestamp, this.label, this.revision * -201191647, 1671563108);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ga.ay(" + ')');
      }
   }

   static final void drawCompassPointer(int x, int y, int dx, int dy, Sprite sprite, SpriteMask mask, int guard) {
      try {
         int distanceSquared = dx * dx + dy * dy;
         // draw a rotated pointer only for targets between 65 and 300 units away
         if (distanceSquared > 4225 && distanceSquared < 90000) {
            // Inside the drawing range, any guard other than -750705418 throws.
            if (guard != -750705418) {
               throw new IllegalStateException();
            }

            // The camera yaw is masked to 0..2047 to index the sine and cosine tables. dx and dy
            // are rotated by those values, and each product is shifted right by 16 before atan2
            // gives the pointer direction.
            int angle = -1601768337 * client.cameraYawTarget & 2047;
            int sin = Rasterizer3D.sinTable[angle];
            int cos = Rasterizer3D.cosTable[angle];
            double direction = Math.atan2(sin * dy + cos * dx >> 16, cos * dy - sin * dx >> 16);
            // The pointer sits on a circle around the mask centre whose radius is half the scaled
            // originX minus 25. The 20-by-20 sprite is drawn with offsetX added and offsetY
            // subtracted, then shifted by half its size and another 10 in y.
            int radius = mask.originX * -1227105827 / 2 - 25;
            int offsetX = (int)(Math.sin(direction) * (double)radius);
            int offsetY = (int)(Math.cos(direction) * (double)radius);
            int size = 20;
            ExecutorHolder.sprite.drawRotated(offsetX + (x + mask.originX * -1227105827 / 2 - size / 2), y + 64643147 * mask.originY / 2 - size / 2 - offsetY - 10, size, size, 15, 15, direction, 256);
         } else {
            // Targets outside the range go to Config.drawOnMinimap instead. For example, dx 40 and
            // dy 40 give 3200, which is below 4225.
            Config.drawOnMinimap(x, y, dx, dy, sprite, mask, 1969775957);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ga.no(" + ')');
      }
   }

   /**
    * Returns true only when the scaled client.level is at least 2. In that case a guard of
    * 1751019447 or lower throws instead.
    */
   public static boolean hasMinimumLevel(int guard) {
      try {
         boolean result;
         if (-2002469019 * client.level >= 2) {
            if (guard <= 1751019447) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ga.nj(" + ')');
      }
   }

    /**
     * On a cache hit the cached definition is returned, unless guard is 1602124151 or lower, which
     * throws. On a miss, file id is read from group 16 of VarpDef.archive.
     */
    public static VarpDef loadDefinition(int id, int guard) {
      try {
         VarpDef cached = (VarpDef)VarpDef.cache.get(id);
         if (null != cached) {
            if (guard <= 1602124151) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else {
            byte[] data = VarpDef.archive.getFile(16, id, -1888233667);
            VarpDef definition = new VarpDef();
            // A missing file still produces a default VarpDef, and that default is cached. Later
            // lookups of the same id are then answered from the cache.
            if (data != null) {
               definition.decodeParams(new Buffer(data), 1223419566);
            }

            VarpDef.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ga.aw(" + ')');
      }
   }
}
