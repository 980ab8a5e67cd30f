/*
 * Decodes a settings block from a Buffer and writes it back out to a CharNormalizer. A block is a
 * long stamp, an unsigned-short version, then a run of components, each led by a type byte, with a
 * zero type byte ending the run. Each type from 1 to 15 builds one SettingsBase subclass. That
 * subclass reads its own payload, and the result is appended to the components deque in stream
 * order. Each writer first requires the set's stamp and version to match the target's, then
 * encodes every component in order and adjusts the target's version once; on a mismatch it throws.
 * Two unrelated static helpers prune tracked ids and post a Grand Exchange search event.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;
import net.runelite.rs.api.RSClient;

public class ComponentSet {
   static final int TYPE_BOOL_STATE = 14;
   /**
    * Holds the decoded components in stream order. Writers walk it from pollFirst through nextNode
    * until it yields null, so encoding follows decode order.
    */
   NodeDeque2 components;
   static final int TYPE_SHORT = 2;
   static final int TYPE_SHORT_ALT = 2;
   /**
    * Held in scaled form: decoders store the read short multiplied by one constant, and
    * comparisons multiply it by another, so the field is never compared as read.
    */
   int version = -1922426745;
   /**
    * A 64-bit value read first from the block and scaled like version. It must match the target's
    * stamp before any component is written.
    */
   long stamp;

   /**
    * Drops tracked ids whose loadAnimatedModel result is not 2.
    */
   static void pruneHidden(int i) {
      // With an empty trackedIds list the loop body never runs and nothing is checked.
      try {
         for(int i1 = 0; i1 < client.trackedIds.size(); ++i1) {
            // The argument must stay below 724489059, or the first iteration throws.
            if (i >= 724489059) {
               throw new IllegalStateException();
            }

            if (SpriteUtil.loadAnimatedModel((Integer)client.trackedIds.get(i1), -939807421) != 2) {
               client.trackedIds.remove(i1);
               // Removal shifts later ids left, so the index is stepped back to test the id that
               // moved into this slot. For example, removing index 3 moves the old index 4 to 3,
               // and 3 is tested again.
               --i1;
            }
         }

      } catch (RuntimeException var3) {
         // Runtime failures are rethrown wrapped with a method tag, which the other wrapped
         // methods here do as well.
         throw ErrorWrapper.wrap(var3, "fr.ox(" + ')');
      }
   }

   void decodeComponents(Buffer buffer, int i) {
      try {
         // The stamp comes before the version, and both come before the first type byte. Reading
         // them in any other order would misalign every later field.
         this.stamp = buffer.readLong(1395315765) * 6179016710844655867L;
         this.version = buffer.readUnsignedShort(-217299951) * 1922426745;

         // Reads type bytes until a zero arrives. For example, the bytes 2, then a short and a
         // byte, then 0 yield one ShortValueComponent. A type outside 1 to 15 throws with an empty
         // message, but components already appended stay in the deque.
         for(int type = buffer.readUnsignedByte(816219195); 0 != type; type = buffer.readUnsignedByte(657789897)) {
            // The argument must exceed -665594402. The constructor passes -625880362, which
            // satisfies every check. A failing value throws for some types and returns early for
            // types 13, 4, 5, 8 and 10.
            if (i <= -665594402) {
               throw new IllegalStateException();
            }

            SettingsBase component;
            if (3 == type) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new TimedTextEntry(this);
            } else if (type == 1) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new BasicSettingsComponent(this);
            } else if (type == 13) {
               if (i <= -665594402) {
                  return;
               }

               component = new FileBackedSlot(this);
            } else if (4 == type) {
               if (i <= -665594402) {
                  return;
               }

               component = new SettingsCodec(this);
            } else if (6 == type) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new CacheSlot(this);
            } else if (type == 5) {
               if (i <= -665594402) {
                  return;
               }

               component = new ValueHandler(this);
            } else if (2 == type) {
               component = new ShortValueComponent(this);
            } else if (7 == type) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new OffsetSettings(this);
            } else if (14 == type) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new BoolStateSlot(this);
            } else if (type == 8) {
               if (i <= -665594402) {
                  return;
               }

               component = new OffsetSlot(this);
            } else if (9 == type) {
               component = new ScriptVarRecord(this);
            } else if (type == 10) {
               if (i <= -665594402) {
                  return;
               }

               component = new TextComponent(this);
            } else if (11 == type) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new RegionComponent(this);
            } else if (type == 12) {
               if (i <= -665594402) {
                  throw new IllegalStateException();
               }

               component = new ExtendedSettingsComponent(this);
            } else {
               if (15 != type) {
                  throw new RuntimeException("");
               }

               component = new ListSlot(this);
            }

            // The component consumes exactly its own payload, so the next loop read lands on the
            // following type byte.
            component.decode(buffer, (byte)1);
            // Appending at the tail keeps stream order, which the writers reproduce.
            this.components.addNodeTail(component);
         }

      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "fr.aw(" + ')');
      }
   }

   public void writeBlock(CharNormalizer out) {
      // Both scaled stamps and scaled versions must be equal; otherwise nothing is encoded and a
      // RuntimeException is thrown.
      if (2173419995924177459L * this.stamp == 3256517989990406667L * out.stamp && 2093798089 * this.version == out.version * 1193316427) {
         for(SettingsBase component = (SettingsBase)this.components.pollFirst(); component != null; component = (SettingsBase)this.components.nextNode()) {
            component.encode(out, (byte)14);
         }

         // The target's version changes once per block, after all components, not once per
         // component.
         out.version -= 1054426781;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same block format and type table as decodeComponents, without the argument check or exception
    * wrapping.
    */
   void readComponents(Buffer buffer) {
      this.stamp = buffer.readLong(-529073814) * 6179016710844655867L;
      this.version = buffer.readUnsignedShort(-1641843160) * 1922426745;

      for(int type = buffer.readUnsignedByte(1404476602); 0 != type; type = buffer.readUnsignedByte(1040141812)) {
         SettingsBase component;
         if (3 == type) {
            component = new TimedTextEntry(this);
         } else if (type == 1) {
            component = new BasicSettingsComponent(this);
         } else if (type == 13) {
            component = new FileBackedSlot(this);
         } else if (4 == type) {
            component = new SettingsCodec(this);
         } else if (6 == type) {
            component = new CacheSlot(this);
         } else if (type == 5) {
            component = new ValueHandler(this);
         } else if (2 == type) {
            component = new ShortValueComponent(this);
         } else if (7 == type) {
            component = new OffsetSettings(this);
         } else if (14 == type) {
            component = new BoolStateSlot(this);
         } else if (type == 8) {
            component = new OffsetSlot(this);
         } else if (9 == type) {
            component = new ScriptVarRecord(this);
         } else if (type == 10) {
            component = new TextComponent(this);
         } else if (11 == type) {
            component = new RegionComponent(this);
         } else if (type == 12) {
            component = new ExtendedSettingsComponent(this);
         } else {
            if (15 != type) {
               throw new RuntimeException("");
            }

            component = new ListSlot(this);
         }

         component.decode(buffer, (byte)1);
         this.components.addNodeTail(component);
      }

   }

   /**
    * Identical in format and dispatch to readComponents.
    */
   void readComponentsLegacy(Buffer buffer) {
      this.stamp = buffer.readLong(1607806634) * 6179016710844655867L;
      this.version = buffer.readUnsignedShort(965600326) * 1922426745;

      for(int type = buffer.readUnsignedByte(1862271472); 0 != type; type = buffer.readUnsignedByte(-2096236700)) {
         SettingsBase component;
         if (3 == type) {
            component = new TimedTextEntry(this);
         } else if (type == 1) {
            component = new BasicSettingsComponent(this);
         } else if (type == 13) {
            component = new FileBackedSlot(this);
         } else if (4 == type) {
            component = new SettingsCodec(this);
         } else if (6 == type) {
            component = new CacheSlot(this);
         } else if (type == 5) {
            component = new ValueHandler(this);
         } else if (2 == type) {
            component = new ShortValueComponent(this);
         } else if (7 == type) {
            component = new OffsetSettings(this);
         } else if (14 == type) {
            component = new BoolStateSlot(this);
         } else if (type == 8) {
            component = new OffsetSlot(this);
         } else if (9 == type) {
            component = new ScriptVarRecord(this);
         } else if (type == 10) {
            component = new TextComponent(this);
         } else if (11 == type) {
            component = new RegionComponent(this);
         } else if (type == 12) {
            component = new ExtendedSettingsComponent(this);
         } else {
            if (15 != type) {
               throw new RuntimeException("");
            }

            component = new ListSlot(this);
         }

         component.decode(buffer, (byte)1);
         this.components.addNodeTail(component);
      }

   }

   public ComponentSet(Buffer buffer) {
      // The deque must exist before decoding starts, because every decoded component is appended
      // to it.
      this.components = new NodeDeque2();
      this.decodeComponents(buffer, -625880362);
   }

   public void writeComponents(CharNormalizer out, int i) {
      try {
         // A stamp or version mismatch falls through to the empty-message RuntimeException, which
         // the catch wraps.
         if (2173419995924177459L * this.stamp == 3256517989990406667L * out.stamp) {
            // With the argument at or above 400320185, a matching stamp returns without writing
            // anything. Otherwise the loop throws on its first component.
            if (i >= 400320185) {
               return;
            }

            if (2093798089 * this.version == out.version * 1193316427) {
               for(SettingsBase component = (SettingsBase)this.components.pollFirst(); component != null; component = (SettingsBase)this.components.nextNode()) {
                  if (i >= 400320185) {
                     throw new IllegalStateException();
                  }

                  component.encode(out, (byte)-72);
               }

               out.version -= 1054426781;
               return;
            }

            if (i >= 400320185) {
               throw new IllegalStateException();
            }
         }

         throw new RuntimeException("");
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "fr.ay(" + ')');
      }
   }

   /**
    * Same checks and effect as writeBlock; only the byte passed to encode differs.
    */
   public void writeComponentsAlt(CharNormalizer out) {
      if (2173419995924177459L * this.stamp == 3256517989990406667L * out.stamp && 2093798089 * this.version == out.version * 1193316427) {
         for(SettingsBase component = (SettingsBase)this.components.pollFirst(); component != null; component = (SettingsBase)this.components.nextNode()) {
            component.encode(out, (byte)-17);
         }

         out.version -= 1054426781;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same checks and effect as writeBlock; only the byte passed to encode differs.
    */
   public void writeComponentsBlock(CharNormalizer out) {
      if (2173419995924177459L * this.stamp == 3256517989990406667L * out.stamp && 2093798089 * this.version == out.version * 1193316427) {
         for(SettingsBase component = (SettingsBase)this.components.pollFirst(); component != null; component = (SettingsBase)this.components.nextNode()) {
            component.encode(out, (byte)-56);
         }

         out.version -= 1054426781;
      } else {
         throw new RuntimeException("");
      }
   }

   static void triggerGrandExchangeSearch(String s, boolean z, byte b) {
      GrandExchangeSearched searched = new GrandExchangeSearched();
      ((RSClient)ClientHolder.client).getCallbacks().post(searched);
      // A subscriber that consumes the event suppresses the built-in item-definition search for s
      // and z.
      if (!searched.isConsumed()) {
         client.copy$findItemDefinitions(s, z, (byte)0);
      }

   }
}
