package unnamed;

public class NodeTable {
   
   
   /**
    * Filled by the constructor with one ModelSet per slot, and read directly by every size, lookup
    * and write method below; a slot's position is also the index other nodes use to point at it as
    * their parent.
    */
   ModelSet[] nodes;
   /**
    * Set once in the constructor from the buffer value times a fixed multiplier; each node is
    * built from this stored value times a second multiplier.
    */
   int baseId;
   
   static final boolean debugEnabled = false;
   static final int capacityHint = 417;
   
   public static final int MODE_ONE = 4;
   public static final int MODE_TWO = 13;
   
   /**
    * The dummy argument is not used; a null table throws NullPointerException, which is rethrown
    * through ErrorWrapper with a label.
    */
   public int getSize(short dummy) {
      try {
         return nodes.length;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.ay(" + ')');
      }
   }
   
   /**
    * A node whose flags times the constant is negative keeps its parent unchanged; otherwise that
    * product is used directly as the parent's index, so it must be below nodes.length or the
    * wrapped index error escapes.
    */
   void linkNodes(byte dummy) {
      try {
         ModelSet[] nodes = this.nodes;
         
         for (int i = 0; i < nodes.length; i++) {
            if (dummy == -126) {
               throw new IllegalStateException();
            }
            ModelSet node = nodes[i];
            
            if (node.flags * 310242103 >= 0) {
               if (dummy == -126) {
                  throw new IllegalStateException();
               }
               node.parent = this.nodes[310242103 * node.flags];
            }
         }
         
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.aw(" + ')');
      }
   }
   
   public int getCount() {
      return nodes.length;
   }
   
   /**
    * Indexes at or past the size give null, but a negative index still throws and is wrapped.
    * Passing -287772763 throws IllegalStateException in place of the null.
    */
   ModelSet getNode(int index, int dummy) {
      try {
         if (index >= getSize((short) -27404)) {
            if (dummy == -287772763) {
               throw new IllegalStateException();
            }
            return null;
         }
         return nodes[index];
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.ar(" + ')');
      }
   }
   
   /**
    * The revision is read once, so every node is rendered with the same value. slotIndex moves in
    * step with i, so slotMap must be at least as long as the table. With slotMap {true, false} and
    * matchSlot true, only node 0 is rendered; with a null slotMap every node is.
    */
   void writeFiltered(AnimatedModel transformer, int boneMap, boolean[] slotMap, boolean matchSlot, int dummy) {
      try {
         int rev = transformer.getRevision(-316980325);
         
         int slotIndex = 0;
         ModelSet[] snapshot = getNodeArrayChecked((byte) 104);
         for (int i = 0; i < snapshot.length; i++) {
            // Every caller in this class passes a value above 964948413, so neither guard fires.
            if (dummy <= 964948413) {
               throw new IllegalStateException();
            }
            ModelSet node = snapshot[i];
            
            if (null == slotMap) {
               transformer.renderFrameWithFlag(boneMap, node, slotIndex, rev, 519510056);
            } else {
               if (dummy <= 964948413) {
                  return;
               }
               if (slotMap[slotIndex] == matchSlot) {
                  transformer.renderFrameWithFlag(boneMap, node, slotIndex, rev, 519510056);
               }
            }
            
            slotIndex++;
         }
         
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.aj(" + ')');
      }
   }
   
   /**
    * The second argument is forwarded as the boneMap of writeFiltered, with no slot filter.
    */
   void writeAll(AnimatedModel transformer, int rev, int dummy) {
      try {
         writeFiltered(transformer, rev, null, false, 1299659214);
         
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.as(" + ')');
      }
   }
   
   public int getLength() {
      return nodes.length;
   }
   
   public int getSlotCount() {
      return nodes.length;
   }
   
   void writeNodes(AnimatedModel transformer, int boneMap) {
      writeFiltered(transformer, boneMap, null, false, 1907838675);
   }
   
   // floor division for a positive divisor
   public static int signedDivide(int value, int divisor, int dummy) {
      try {
         int mask = value >>> 31;
         // Example with divisor 4: value -5 gives mask 1, (-5 + 1) / 4 = -1, minus 1 is -2; value
         // 5 gives mask 0 and 5 / 4 = 1. A zero divisor throws ArithmeticException, which is
         // wrapped.
         return (mask + value) / divisor - mask;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.av(" + ')');
      }
   }
   
   public int getNodeCount() {
      return nodes.length;
   }
   
   ModelSet peekNode(int index) {
      if (index >= getSize((short) -20818)) return null;
      return nodes[index];
   }
   
   public static int lookupValue(int key, int dummy) {
      try {
         // A key outside the table's bounds throws, and the error is wrapped.
         return BitMath.maskTable[key];
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.ay(" + ')');
      }
   }
   
   ModelSet[] getNodes() {
      return nodes;
   }
   
   ModelSet findNode(int index) {
      if (index >= getSize((short) -2873)) return null;
      return nodes[index];
   }
   
   void flushNodes(AnimatedModel model, int boneMap) {
      writeFiltered(model, boneMap, null, false, 1987938715);
   }
   
   void sendNodes(AnimatedModel model, int boneMap) {
      writeFiltered(model, boneMap, null, false, 1283793324);
   }
   
   /**
    * Each ModelSet is constructed from the same buffer in turn, so nodes read their data one after
    * another in slot order. Linking runs only after every slot is filled, because a parent index
    * may point to a later node. A negative capacity throws on allocation.
    */
   NodeTable(Buffer buffer, int capacity) {
      nodes = new ModelSet[capacity];
      
      baseId = buffer.readBaseId(-1105676798) * -796091049;
      
      for (int i = 0; i < nodes.length; i++) {
         ModelSet newNode = new ModelSet(baseId * -2137547161, buffer, false);
         nodes[i] = newNode;
      }
      
      linkNodes((byte) -5);
   }
   
   /**
    * Does the same filtered pass as writeFiltered, without the argument guard or error wrapping.
    */
   void writeMatching(AnimatedModel transformer, int boneMap, boolean[] slotMap, boolean matchSlot) {
      int frameId = transformer.getRevision(-316980325);
      
      int slotIndex = 0;
      ModelSet[] arr = getNodeArrayChecked((byte) 105);
      for (int i = 0; i < arr.length; i++) {
         ModelSet node = arr[i];
         
         if (null == slotMap) {
            transformer.renderFrameWithFlag(boneMap, node, slotIndex, frameId, 519510056);
         } else if (slotMap[slotIndex] == matchSlot) {
            transformer.renderFrameWithFlag(boneMap, node, slotIndex, frameId, 519510056);
         }
         
         slotIndex++;
      }
   }
   
   ModelSet[] getNodeArrayChecked(byte dummy) {
      try {
         return nodes;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.am(" + ')');
      }
   }
   
   ModelSet[] getNodeArray() {
      return nodes;
   }
   
   /**
    * Types are tried in the order PRIMARY, SECONDARY, TERTIARY and the first whose id times the
    * constant equals value is returned, so null means no match. The product uses int arithmetic
    * and wraps on overflow.
    */
   public static NodeType findTypeByValue(int value, int dummy) {
      try {
         NodeType[] types = {NodeType.PRIMARY, NodeType.SECONDARY, NodeType.TERTIARY};
         
         for (int i = 0; i < types.length; i++) {
            if (dummy == 754865097) {
               throw new IllegalStateException();
            }
            NodeType type = types[i];
            if (value == type.id * 1426884309) {
               if (dummy == 754865097) {
                  throw new IllegalStateException();
               }
               return type;
            }
         }
         
         return null;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrapper.wrap(runtimeexception, "iv.aw(" + ')');
      }
   }

}
