/*
 * Holds a single int setting read from a Buffer by four equivalent readers and pushed into a
 * CharNormalizer by three equivalent apply methods, all working through a scaled copy of the
 * value. The static handleScriptOpcode routes each client script opcode to a handler by numeric
 * range, returning whatever that handler returns, and a small static helper forwards model
 * component drawing to the client unless low-CPU mode is on. Runtime failures in the checked
 * methods are rethrown through ErrorWrapper with a tag string.
 */
package unnamed;

public class ValueHandler extends SettingsBase {

   /**
    * The initial value is already in scaled form; apply multiplies by a read factor before handing
    * it to setValue.
    */
   int value = 2032220777;
   final ComponentSet owner;
   static final int MIN_VALUE = 1;
   static final int MAX_VALUE = 5;

   ValueHandler(ComponentSet owner) {
      this.owner = owner;
   }

   /**
    * All four readers take one int through readInt and store it scaled by the same factor, so they
    * can be used interchangeably.
    */
   @Override
   void read(Buffer buffer) {
      this.value = buffer.readInt((short)326) * -2032220777;
   }

   @Override
   void load(Buffer buffer) {
      this.value = buffer.readInt((short)326) * -2032220777;
   }

   @Override
   void decode(Buffer buffer, byte check) {
      try {
         this.value = buffer.readInt((short)326) * -2032220777;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fh.aw(" + ')');
      }
   }

   @Override
   void readInternal(Buffer buffer) {
      this.value = buffer.readInt((short)326) * -2032220777;
   }

   // Dispatches a script opcode to the handler for its range.
   static int handleScriptOpcode(int opcode, ClientScript script, boolean flag, byte check) {
      try {
         // Ranges are tested in ascending order, so each branch handles opcodes from the previous
         // bound up to one below its own; for example 2150 fails every test up to 2100 and lands
         // in the 2100 to 2199 branch. Negative opcodes fall into this first branch.
         if(opcode < 1000) {
            // Most branches throw IllegalStateException when check is 1 or more, but several do
            // not: 1000-1099, 1400-1499, 3200-3299, 3400-3499, 3600-3699, 4300-5099, 5100-5399,
            // 5600-5699, 6800-6899, 7500-7599 and 7600-7699 dispatch regardless of check.
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ScriptUtil2.runStackOp(opcode, script, flag, -2109434245);
            }
         } else if(opcode < 1100) {
            // Opcodes 1000 to 1099 and 2000 to 2099 both go to this same handler; the handler
            // receives the opcode unchanged and must tell the two ranges apart itself.
            return UnixHttp11HttpFrame.runScriptOp(opcode, script, flag, (byte)0);
         } else if(opcode < 1200) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               // The 1100, 1200, 1300 and 1400 hundreds each share a handler with the matching
               // 2100, 2200, 2300 and 2400 hundreds further down, in the same way as 1000 and
               // 2000.
               return SecureRandomProvider.runScript(opcode, script, flag, (byte) 49);
            }
         } else if(opcode < 1300) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SoundEffect2.runScriptOp(opcode, script, flag, -881348723);
            }
         } else if(opcode < 1400) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return HttpMethod.runWidgetOp(opcode, script, flag, -544781798);
            }
         } else if(opcode < 1500) {
            return ThumbnailHandler.runScriptOp(opcode, script, flag, -2069534350);
         } else if(opcode < 1600) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return PartialConfigParser.runScriptOp(opcode, script, flag, -1321398026);
            }
         } else if(opcode < 1700) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SortEntryComparator.runScriptOp(opcode, script, flag, (byte)1);
            }
         } else if(opcode < 1800) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return TextMeasurer.runScriptOp(opcode, script, flag, 2090788951);
            }
         } else if(opcode < 1900) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return WorldMapIcon.runScriptOp(opcode, script, flag, -2050409235);
            }
         } else if(opcode < 2000) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               // Opcodes 1900 to 1999 and 2900 to 2999 both reach executeScriptOpcode; only the
               // trailing argument differs.
               return ScriptOpcodeHandler.executeScriptOpcode(opcode, script, flag, 1437385247);
            }
         } else if(opcode < 2100) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return UnixHttp11HttpFrame.runScriptOp(opcode, script, flag, (byte)0);
            }
         } else if(opcode < 2200) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SecureRandomProvider.runScript(opcode, script, flag, (byte) 73);
            }
         } else if(opcode < 2300) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SoundEffect2.runScriptOp(opcode, script, flag, 316970088);
            }
         } else if(opcode < 2400) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return HttpMethod.runWidgetOp(opcode, script, flag, 398219830);
            }
         } else if(opcode < 2500) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ThumbnailHandler.runScriptOp(opcode, script, flag, -743339608);
            }
         } else if(opcode < 2600) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return VarcIntDefinition.runCommand(opcode, script, flag, 1683320936);
            }
         } else if(opcode < 2700) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return WidgetLayerRenderer.executeScriptOpcode(opcode, script, flag, 2017715384);
            }
         } else if(opcode < 2800) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SimpleBuffer.runScriptOp(opcode, script, flag, -1607234368);
            }
         } else if(opcode < 2900) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return HealthBar.executeScriptOp(opcode, script, flag, -1197133658);
            }
         } else if(opcode < 3000) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ScriptOpcodeHandler.executeScriptOpcode(opcode, script, flag, 1703718349);
            }
         } else if(opcode < 3200) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               // This branch spans two hundreds, 3000 to 3199, unlike the single-hundred branches
               // above it.
               return HttpMethod.runScriptOp(opcode, script, flag, 193514493);
            }
         } else if(opcode < 3300) {
            // ViewportMath serves two ranges through different methods: executeOption for 3200 to
            // 3299 and runScriptOp for 4100 to 4199.
            return ViewportMath.executeOption(opcode, script, flag, -604436276);
         } else if(opcode < 3400) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               // CurveRouteStrategy likewise serves 3300 to 3399 through runClientOps and 5700 to
               // 6299 through runViewportOps.
               return CurveRouteStrategy.runClientOps(opcode, script, flag, (short) -12497);
            }
         } else if(opcode < 3500) {
            return TileRenderContext.executeOpcodes(opcode, script, flag, (byte) 116);
         } else if(opcode < 3600) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return Palette.runClientScriptOp(opcode, script, flag, 1878130101);
            }
         } else if(opcode < 3700) {
            return PathFinder.runScriptOpcode(opcode, script, flag, -1773939440);
         } else if(opcode < 3800) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ImageLoader.getDefaultState(opcode, script, flag, -2066860268);
            }
         } else if(opcode < 3900) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ScriptOps2.executeOp(opcode, script, flag, 1256277707);
            }
         } else if(opcode < 4000) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SceneBuffer.runScriptOp(opcode, script, flag, 402674072);
            }
         } else if(opcode < 4100) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return AbstractPacketBuffer.runScriptOp(opcode, script, flag, 1736369402);
            }
         } else if(opcode < 4200) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ViewportMath.runScriptOp(opcode, script, flag, -1211828959);
            }
         } else if(opcode < 4300) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ScriptOps.handleOpcode(opcode, script, flag, -626946368);
            }
         } else if(opcode < 5100) {
            // From here several branches span wide ranges: 4300 to 5099, 5100 to 5399, 5400 to
            // 5599, 5700 to 6299 and 6300 to 6599, so inserting a handler inside one of them means
            // splitting that branch.
            return ScriptUtil3.runScriptOp(opcode, script, flag, (short)-25634);
         } else if(opcode < 5400) {
            return Clock.runScriptOpcode(opcode, script, flag, 35871473);
         } else if(opcode < 5600) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ScriptCommandHandler.handleCameraCommand(opcode, script, flag, (short)7389);
            }
         } else if(opcode < 5700) {
            return Model.skipScriptOp(opcode, script, flag, (short)-21358);
         } else if(opcode < 6300) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return CurveRouteStrategy.runViewportOps(opcode, script, flag, 2112043439);
            }
         } else if(opcode < 6600) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return ScriptVarRecord.runIcSubInterfaceScriptOp(opcode, script, flag, -279174882);
            }
         } else if(opcode < 6700) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               // ScriptCommandHandler serves 5400 to 5599 through handleCameraCommand and 6600 to
               // 6699 through handleWorldMapCommand.
               return ScriptCommandHandler.handleWorldMapCommand(opcode, script, flag, (byte)49);
            }
         } else if(opcode < 6800) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return WorldOrderComparator.runDefinitionOpcode(opcode, script, flag, (byte)41);
            }
         } else if(opcode < 6900) {
            return ScriptOpGroup.handleScriptOps(opcode, script, flag, -1021477297);
         } else if(opcode < 7000) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return AbstractPacketBuffer.executeOpcode(opcode, script, flag, -1998229147);
            }
         } else if(opcode < 7100) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return StateSlotBase.runScriptOp(opcode, script, flag, (byte)43);
            }
         } else if(opcode < 7200) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return RouteFinder.executeOp(opcode, script, flag, (byte)61);
            }
         } else if(opcode < 7300) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               return SpriteCache.executeOpcode(opcode, script, flag, 2078832853);
            }
         } else if(opcode < 7500) {
            if(check >= 1) {
               throw new IllegalStateException();
            } else {
               // WorldMapIcon serves 1800 to 1899 through runScriptOp and 7300 to 7499 through
               // executeScriptCommand.
               return WorldMapIcon.executeScriptCommand(opcode, script, flag, 1361591852);
            }
         } else if(opcode < 7600) {
            return WorldMapMaskCache.runScriptOp(opcode, script, flag, 1004328214);
         } else if(opcode < 7700) {
            return MenuEntry.computeStateCode(opcode, script, flag, (byte) 4);
         } else {
            // Any opcode of 7700 or above is not dispatched and simply yields 2.
            return 2;
         }
      } catch (RuntimeException e) {
         // Exceptions thrown by any handler are wrapped here as well, so the tag covers the whole
         // dispatch.
         throw ErrorWrapper.wrap(e, "fh.am(" + ')');
      }
   }

   @Override
   void apply(CharNormalizer target, byte check) {
      try {
         // apply, applyDirect and applyCopy all pass the same read-scaled value to setValue; the
         // check argument is not read.
         target.setValue(this.value * -1117255129, -1952591895);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fh.ay(" + ')');
      }
   }

   @Override
   void applyDirect(CharNormalizer target) {
      target.setValue(this.value * -1117255129, -1952591895);
   }

   @Override
   void applyCopy(CharNormalizer target) {
      target.setValue(this.value * -1117255129, -1952591895);
   }

   static final void drawModelComponents(Widget2[] components, int index, int check) {
      // In low-CPU mode nothing is drawn; otherwise the client's drawing routine receives the same
      // components array and index.
      if(!client.lowCpu) {
         client.copy$drawModelComponents(components, index, -535637665);
      }

   }
}
