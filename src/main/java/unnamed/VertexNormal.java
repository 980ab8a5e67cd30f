/*
 * Holds a vertex normal's components behind getters and a copy constructor, plus a static writer
 * that puts either the client's preloaded bytes or the bytes from Item.getData into a buffer.
 */
package unnamed;

import net.runelite.rs.api.RSVertexNormal;

public class VertexNormal implements RSVertexNormal {

   int w;
   int y;
   int z;
   int x;
   static final int MAX_DISTANCE = 10;
   static final int MAX_HEIGHT = 50;
   static final int MAX_ANGLE = 1006;

   VertexNormal() {
   }

   /**
    * Copies all four fields, including w, which none of the getters here expose.
    */
   VertexNormal(VertexNormal vertexNormal) {
      this.x = vertexNormal.x * 1;
      this.y = vertexNormal.y * 1;
      this.z = vertexNormal.z * 1;
      this.w = 1 * vertexNormal.w;
   }

   static void writeMachineId(Buffer buffer, int guard) {
      try {
         // Preloaded bytes take precedence. The guard is checked only on that path, and a mismatch
         // throws IllegalStateException, which the catch wraps.
         if (client.preloadedData != null) {
            if (guard != 1893711820) {
               throw new IllegalStateException();
            }

            buffer.writeBytes(client.preloadedData, 0, client.preloadedData.length, (byte) 8);
         } else {
            byte[] data = Item.getData(1689417395);
            buffer.writeBytes(data, 0, data.length, (byte) 8);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jk.ng(" + ')');
      }
   }

   @Override
   public int getX() {
      return x * -929686261;
   }

   @Override
   public int getY() {
      return y * 1772790621;
   }

   @Override
   public int getZ() {
      return z * -1782288159;
   }
}
