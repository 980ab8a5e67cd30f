/*
 * Pairs a Java class with a Codec and two ids, and writes or reads values of that class through
 * the codec. Three instances exist: INTEGER for Integer, LONG for Long and STRING for String. The
 * write methods find the entry whose class is exactly the value's runtime class and call its
 * codec's writeObject. decode and its variants read with the instance's own codec. The class also
 * hosts unrelated static helpers for widget parents, cache flushing and outgoing packet creation.
 */
package unnamed;

public class ValueType implements MouseWheelState {

   public final Class type;
   public static final ValueType LONG;
   public static final ValueType STRING;
   public final int id;
   /**
    * This initializer sets INTEGER before the static block sets LONG and STRING, since static
    * initialization follows source order. All three are set once class initialization finishes.
    */
   public static final ValueType INTEGER = new ValueType(0, 0, Integer.class, new IntegerCodec());
   public final int typeId;
   final Codec codec;
   static final int VALUE_BITS = 24;
   static final int MAX_ID = 2340;
   static final int DEFAULT_BITS = 24;


   /**
    * A null value throws NullPointerException at getClass. A value whose class has no entry, such
    * as a Double, throws IllegalArgumentException.
    */
   public static void write(Object value, Buffer buffer) {
      ValueType type = forClass(value.getClass(), -779506256);
      if(null == type) {
         throw new IllegalArgumentException();
      } else {
         type.codec.writeObject(value, buffer, -791895690);
      }
   }

   static {
      LONG = new ValueType(1, 1, Long.class, new LongSerializer());
      STRING = new ValueType(2, 2, String.class, new StringValueCodec());
   }

   ValueType(int typeId, int id, Class type, Codec codec) {
      // both ids are stored multiplied by a constant and multiplied back on read
      this.typeId = typeId * 538136013;
      this.id = id * 715005131;
      this.type = type;
      this.codec = codec;
   }

   /**
    * Searches valuesB in the order LONG, INTEGER, STRING, comparing classes with ==, so a subclass
    * never matches. It returns null if none match. The guard throws only when dummy is at most
    * -1489540458; the callers shown pass -779506256, 554900007 and 2139472510.
    */
   public static ValueType forClass(Class type, int dummy) {
      try {
         ValueType[] values = valuesB((byte) -101);

         for(int i = 0; i < values.length; ++i) {
            if(dummy <= -1489540458) {
               throw new IllegalStateException();
            }

            ValueType value = values[i];
            if(value.type == type) {
               if(dummy <= -1489540458) {
                  throw new IllegalStateException();
               }

               return value;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.ar(" + ')');
      }
   }

   public Object decode(Buffer buffer) {
      return this.codec.readObject(buffer, 1516887791);
   }

   /**
    * getWheelDelta, getWheelY, getWheelRotation, getWheelX and getWheelTime all return the same
    * scaled id.
    */
   @Override
   public int getWheelDelta(int dummy) {
      try {
         return this.id * 1427007715;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.ay(" + ')');
      }
   }

   public Object decodeB(Buffer buffer, byte dummy) {
      try {
         return this.codec.readObject(buffer, 1270618633);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.av(" + ')');
      }
   }

   @Override
   public int getWheelY() {
      return this.id * 1427007715;
   }

   /**
    * Each call builds a new array, so a caller may modify it without affecting other callers.
    * valuesB and valuesC return the same order.
    */
   public static ValueType[] values() {
      return new ValueType[]{LONG, INTEGER, STRING};
   }

   @Override
   public int getWheelRotation() {
      return this.id * 1427007715;
   }

   public static ValueType forClassOrNull(Class type) {
      ValueType[] values = valuesB((byte) -98);

      for(int i = 0; i < values.length; ++i) {
         ValueType valuetype = values[i];
         if(valuetype.type == type) {
            return valuetype;
         }
      }

      return null;
   }

   public static ValueType[] valuesB(byte dummy) {
      try {
         return new ValueType[]{LONG, INTEGER, STRING};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.aw(" + ')');
      }
   }

   /**
    * Unlike write, this catches the IllegalArgumentException for an unmapped class and passes it
    * through ErrorWrapper.wrap, so the caller sees whatever wrap returns. The
    * IllegalStateException branch needs dummy to be at most -1955540956.
    */
   public static void writeChecked(Object value, Buffer buffer, int dummy) {
      try {
         ValueType type = forClass(value.getClass(), 554900007);
         if(null == type) {
            if(dummy <= -1955540956) {
               throw new IllegalStateException();
            }

            throw new IllegalArgumentException();
         }

         type.codec.writeObject(value, buffer, -791895690);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.am(" + ')');
      }
   }

   public static ValueType[] valuesC() {
      return new ValueType[]{LONG, INTEGER, STRING};
   }

   @Override
   public int getWheelX() {
      return this.id * 1427007715;
   }

   @Override
   public int getWheelTime() {
      return this.id * 1427007715;
   }

   public static void writeUnchecked(Object value, Buffer buffer) {
      ValueType type = forClass(value.getClass(), 2139472510);
      if(null == type) {
         throw new IllegalArgumentException();
      } else {
         type.codec.writeObject(value, buffer, -791895690);
      }
   }

   public Object decodeC(Buffer buffer) {
      return this.codec.readObject(buffer, 1347097852);
   }

   public static ValueType forClassStrict(Class type) {
      ValueType[] values = valuesB((byte) -23);

      for(int i = 0; i < values.length; ++i) {
         ValueType valuetype = values[i];
         if(valuetype.type == type) {
            return valuetype;
         }
      }

      return null;
   }

   /**
    * Returns MapEvent.followChain's result for the child and falls back to child.parent when that
    * is null. The fallback throws IllegalStateException when dummy is 3 or more.
    */
   static Widget2 resolveParent(Widget2 child, byte dummy) {
      try {
         Widget2 parent = MapEvent.followChain(child, (byte) 51);
         if(null == parent) {
            if(dummy >= 3) {
               throw new IllegalStateException();
            }

            parent = child.parent;
         }

         return parent;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.my(" + ')');
      }
   }

   /**
    * Empties both LoadingPhase caches, primary first. An exception from the first clear leaves
    * secondary untouched.
    */
   public static void flushCaches(int dummy) {
      try {
         LoadingPhase.primary.clear();
         LoadingPhase.secondary.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.as(" + ')');
      }
   }

   /**
    * Takes a pooled OutgoingPacket from CurveTrack.obtainFromPool and sets its type and stored
    * length. It gives the packet a buffer sized by type, attaches the cipher, writes the opcode
    * and resets offset to 0.
    */
   public static OutgoingPacket createPacket(PacketType packetType, IsaacCipher isaacCipher, byte dummy) {
      try {
         OutgoingPacket packet = CurveTrack.obtainFromPool(-143115228);
         packet.type = packetType;
         packet.length = packetType.size * 1668836701;
         // buffer capacity depends on the packet's size class (-1 and -2 mark variable sizes)
         if(-1 == packet.length * 1893237517) {
            if(dummy == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitReader2(260);
         } else if(-2 == 1893237517 * packet.length) {
            if(dummy == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitReader2(10000);
         } else if(1893237517 * packet.length <= 18) {
            if(dummy == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitReader2(20);
         } else if(packet.length * 1893237517 <= 98) {
            if(dummy == 1) {
               throw new IllegalStateException();
            }

            packet.buffer = new BitReader2(100);
         } else {
            packet.buffer = new BitReader2(260);
         }

         // The cipher is set before writeOpcode, so it is already attached when the opcode is
         // written.
         packet.buffer.setCipher(isaacCipher, 643801392);
         packet.buffer.writeOpcode(337012503 * packet.type.opcode, -388593426);
         packet.offset = 0;
         return packet;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tm.ay(" + ')');
      }
   }
}
