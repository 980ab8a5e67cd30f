/*
 * Keeps the data of one reflection check as a HashNode: arrays of opcodes, argument bytes, fields,
 * methods, results and values, with getters for the fields, methods and arguments. Two static
 * helpers sit alongside it. setCurrentSource stores an archive in WidgetRegistry.archive.
 * projectToScreen turns a scene coordinate into viewport pixels from the camera position, pitch
 * and yaw, and writes the answer into client.projectedX and client.projectedY instead of returning
 * it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSReflectionCheck;

public class ReflectionCheckData extends HashNode implements RSReflectionCheck {

   byte[][][] args;
   int[] opcodes;
   int[] results;
   Method[] methods;
   Field[] fields;
   int[] values;
   int size;
   int id;
   static Archive musicSamplesArchive;

   ReflectionCheckData() {
   }

   public static void setCurrentSource(Archive archive, byte flag) {
      try {
         WidgetRegistry.archive = archive;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bw.aw(" + ')');
      }
   }

   // Projects a point of the scene onto the viewport, or marks it as off screen
   static final void projectToScreen(int viewportX, int viewportY, int cameraTargetHeight, byte check) {
      try {
         // A point outside 128 to 13056 on either axis skips the projection and gets the
         // off-screen values at the end. A check other than 6 throws, and the catch wraps the
         // exception.
         if(viewportX >= 128) {
            if(check != 6) {
               throw new IllegalStateException();
            }
            if(viewportY >= 128) {
               if(check != 6) {
                  throw new IllegalStateException();
               }
               if(viewportX <= 13056) {
                  if(check != 6) {
                     throw new IllegalStateException();
                  }
                  if(viewportY <= 13056) {
                     // The height comes from MidiManager.sampleInterpolated at the point on the
                     // current plane, less cameraTargetHeight. All three offsets below are then
                     // measured from the camera position.
                     int height = MidiManager.sampleInterpolated(viewportX, viewportY, ActiveWidgetSlot.plane * 988841787, 289375547) - cameraTargetHeight;
                     int relativeX = viewportX - 597424851 * CacheSlot.cameraX;
                     int relativeHeight = height - Constants.cameraZ * 189356475;
                     int relativeY = viewportY - SoundSystem.cameraY * -1784081525;
                     int projectX = Rasterizer3D.sinTable[CameraAngles.cameraPitch * 2049941555];
                     int projectY = Rasterizer3D.cosTable[CameraAngles.cameraPitch * 2049941555];
                     int yawSin = Rasterizer3D.sinTable[-1601338019 * AbstractNodeTable.cameraYaw];
                     int yawCos = Rasterizer3D.cosTable[AbstractNodeTable.cameraYaw * -1601338019];
                     // First rotates the offsets about the vertical axis by yaw, and then
                     // rotatedHeight and depth rotate them by pitch. projectX and projectY hold
                     // the pitch sine and cosine, and each product is shifted right by 16. If the
                     // yaw sine were 0 and its cosine 65536, rotatedX would equal relativeX.
                     int rotatedX = relativeY * yawSin + yawCos * relativeX >> 16;
                     int rotatedY = yawCos * relativeY - relativeX * yawSin >> 16;
                     int finalX = rotatedX;
                     int rotatedHeight = projectY * relativeHeight - projectX * rotatedY >> 16;
                     int depth = relativeHeight * projectX + rotatedY * projectY >> 16;
                     int finalY = rotatedHeight;
                     // A depth under 50 gets the off-screen values, which also keeps the divisions
                     // below away from zero or negative depths. Otherwise each offset is scaled by
                     // zoom over depth and moved to the viewport centre.
                     if(depth >= 50) {
                        client.projectedX = 1671744245 * (1857793079 * client.viewportZoom * finalX / depth + client.viewportWidth * 847600333 / 2);
                        client.projectedY = (-687459409 * client.viewportHeight / 2 + 1857793079 * client.viewportZoom * finalY / depth) * -94716583;
                     } else {
                        client.projectedX = -1671744245;
                        client.projectedY = 94716583;
                     }
                     return;
                  }
               }
            }
         }
         client.projectedX = -1671744245;
         client.projectedY = 94716583;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bw.jy(" + ')');
      }
   }

   public Field[] getFields() {
      return this.fields;
   }

   public Method[] getMethods() {
      return this.methods;
   }

   public byte[][][] getArgs() {
      return this.args;
   }


}
