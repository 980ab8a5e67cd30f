/*
 * HashNode that carries one value, set at construction and returned by getValue.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ObjectNode extends HashNode implements RSObjectNode {
   public final Object value;

   public ObjectNode(Object value) {
      this.value = value;
   }

   @Override
   public Object getValue() {
      return this.value;
   }
}
