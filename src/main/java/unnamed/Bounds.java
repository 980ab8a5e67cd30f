/*
 * An axis-aligned integer rectangle, stored as an origin and a size, that tests whether a point
 * lies inside it and clips one rectangle against another. Each coordinate field is written
 * multiplied by one constant and read back multiplied by another, so a raw field value is not a
 * plain coordinate. Clipping writes into a separate output rectangle. The x pass and the y pass
 * each copy this rectangle's span into out, trim it to the clip's span and floor a negative size
 * at zero. clampBoth and clampToTarget run both passes. Many methods take a guard argument and
 * rethrow runtime exceptions through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSBounds;

public class Bounds implements RSBounds {
   // stored values are scaled by multipliers
   public int x;
   public int y;
   public int width;
   public int height;
   static String homeDirectory;
   public static final int size = 38;

   /**
    * Writes x and y in their scaled form and leaves width and height as they were.
    */
   public void setOrigin(int x, int y) {
      this.x = x * -1714230745;
      this.y = y * -1856640303;
   }

   /**
    * Writes the horizontal intersection of this and clip into out, leaving out.y and out.height
    * alone. Example: this at x 0 with width 100, clip at x 20 with width 50. The left trim gives x
    * 20 and width 80; the right edge 100 exceeds 70, so width drops by 30 to 50.
    */
   void clampInto(Bounds clip, Bounds out) {
      out.x = 1 * this.x;
      out.width = this.width * 1;
      if(-1566186089 * this.x < clip.x * -1566186089) {
         // The difference is taken between the scaled values and rescaled once. This works because
         // int multiplication wraps and distributes over subtraction.
         out.width = out.width - (1672277527 * clip.x - this.x * 1672277527);
         out.x = clip.x * 1;
      }

      // Right edges are compared after the left trim, so out.right already uses the new origin.
      if(out.right((byte) 45) > clip.right((byte) 4)) {
         out.width -= 1322732417 * (out.right((byte) -41) - clip.right((byte) -10));
      }

      // A negative width means the spans do not overlap. Example: this at x 0 with width 10
      // against clip at x 20 with width 5 trims to x 20 and width -10; that width is floored to 0
      // here, while x stays at the clip's left edge.
      if(1200419969 * out.width < 0) {
         out.width = 0;
      }
   }

   public void setOriginChecked(int x, int y, int guard) {
      try {
         this.x = x * -1714230745;
         this.y = y * -1856640303;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.aw(" + ')');
      }

   }

   /**
    * Writes both sizes in scaled form. The constructor calls this after setOriginChecked, and the
    * guard value is not read.
    */
   public void setSize(int width, int height, int guard) {
      try {
         this.width = 1322732417 * width;
         this.height = 1916255941 * height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ay(" + ')');
      }

   }

   int rightEdge() {
      return this.width * 1200419969 + this.x * 186268087;
   }

   /**
    * Returns null; describe, asText and format do the same, so the bounds have no text form.
    */
   public String toString() {
      String text;
      try {
         text = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.toString(" + ')');
      }

      return text;
   }

   public void setExtent(int width, int height) {
      this.width = 1322732417 * width;
      this.height = 1916255941 * height;
   }

   /**
    * Builds a rectangle at origin (0, 0) with the given size.
    */
   public Bounds(int width, int height) {
      this(0, 0, width, height);
   }

   /**
    * Vertical counterpart of clampXInto; it writes only out.y and out.height. A guard of
    * 1585834339 or more throws when this.y is below clip.y, and otherwise ends the pass early at
    * the bottom trim or the zero floor. clampToTarget and clampBoth pass values below that
    * threshold, so both run the full clamp.
    */
   void clampYInto(Bounds clip, Bounds out, int guard) {
      try {
         out.y = 1 * this.y;
         out.height = this.height * 1;
         if(this.y * 1320463921 < clip.y * 1320463921) {
            if(guard >= 1585834339) {
               throw new IllegalStateException();
            }

            out.height = out.height - (-388404811 * clip.y - this.y * -388404811);
            out.y = clip.y * 1;
         }

         if(out.bottom((byte) -83) > clip.bottom((byte) -95)) {
            if(guard >= 1585834339) {
               return;
            }

            out.height -= 1916255941 * (out.bottom((byte) -64) - clip.bottom((byte) -67));
         }

         if(1043533837 * out.height < 0) {
            if(guard >= 1585834339) {
               return;
            }

            out.height = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.aj(" + ')');
      }
   }

   /**
    * Returns the exclusive right edge, x + width, decoded from the scaled fields; the clamping
    * passes compare these edges to trim widths.
    */
   int right(byte guard) {
      try {
         return this.width * 1200419969 + this.x * -1566186089;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ag(" + ')');
      }
   }

   /**
    * Returns the exclusive bottom edge, y + height; the vertical passes use it to trim heights.
    */
   int bottom(byte guard) {
      try {
         return this.height * 1043533837 + this.y * 1320463921;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.az(" + ')');
      }
   }

   public String describe() {
      return null;
   }

   public String asText() {
      return null;
   }

   public String format() {
      return null;
   }

   int rightLimit() {
      return this.width * 1200419969 + this.x * -1566186089;
   }

   public void setDimensions(int width, int height) {
      this.width = 1322732417 * width;
      this.height = 1916255941 * height;
   }

   public void setDimensionsAlt(int width, int height) {
      this.width = 1322732417 * width;
      this.height = 1916255941 * height;
   }

   /**
    * Runs the x pass and then the y pass. The two passes write disjoint fields of out and read
    * only their own axis, so their order does not change the result.
    */
   public void clampToTarget(Bounds clip, Bounds out, int guard) {
      try {
         this.clampXInto(clip, out, (byte) -5);
         this.clampYInto(clip, out, -1620507171);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.am(" + ')');
      }

   }

   public boolean containsTiles(int pointX, int pointY) {
      return pointX >= this.x * 1001983496 && pointX < this.x * -1927954433 + 1523130235 * this.width && (pointY >= -1767307278 * this.y && pointY < this.height * -1953797644 + 1320463921 * this.y);
   }

   /**
    * Half-open test: the left and top edges are inside, the right and bottom edges are not. Bounds
    * at (10, 20) with size 5 by 5 contain (14, 24) but not (15, 20). A zero or negative size
    * contains no point.
    */
   public boolean contains(int pointX, int pointY) {
      return pointX >= this.x * -1566186089 && pointX < 1200419969 * this.width + this.x * -1566186089 && (pointY >= 1320463921 * this.y && pointY < 1043533837 * this.height + this.y * 1320463921);
   }

   public boolean containsPoint(int pointX, int pointY) {
      return pointX >= this.x * -1566186089 && pointX < 1200419969 * this.width + this.x * -1566186089 && (pointY >= 1320463921 * this.y && pointY < 1043533837 * this.height + this.y * 1320463921);
   }

   /**
    * Uses the same trimming as clampInto. A guard of 0 or more throws IllegalStateException,
    * wrapped by the catch below, once either edge needs trimming, and skips the zero floor. The
    * shown callers pass negative guards.
    */
   void clampXInto(Bounds clip, Bounds out, byte guard) {
      try {
         out.x = 1 * this.x;
         out.width = this.width * 1;
         if(-1566186089 * this.x < clip.x * -1566186089) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            out.width = out.width - (1672277527 * clip.x - this.x * 1672277527);
            out.x = clip.x * 1;
         }

         if(out.right((byte) -16) > clip.right((byte) 17)) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            out.width -= 1322732417 * (out.right((byte) 2) - clip.right((byte) -38));
         }

         if(1200419969 * out.width < 0) {
            if(guard >= 0) {
               return;
            }

            out.width = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.as(" + ')');
      }
   }

   /**
    * Same two passes as clampToTarget, without the outer exception wrapping.
    */
   public void clampBoth(Bounds clip, Bounds out) {
      this.clampXInto(clip, out, (byte) -1);
      this.clampYInto(clip, out, 1548211027);
   }

   void clampX(Bounds clip, Bounds out) {
      out.x = 1 * this.x;
      out.width = this.width * 1;
      if(-1566186089 * this.x < clip.x * -1566186089) {
         out.width = out.width - (1672277527 * clip.x - this.x * 1672277527);
         out.x = clip.x * 1;
      }

      if(out.right((byte) -58) > clip.right((byte) 53)) {
         out.width -= 1322732417 * (out.right((byte) -59) - clip.right((byte) 0));
      }

      if(1200419969 * out.width < 0) {
         out.width = 0;
      }

   }

   /**
    * Vertical clip without guard checks; out.x and out.width are left unchanged.
    */
   void clampY(Bounds clip, Bounds out) {
      out.y = 1 * this.y;
      out.height = this.height * 1;
      if(this.y * 1320463921 < clip.y * 1320463921) {
         out.height = out.height - (-388404811 * clip.y - this.y * -388404811);
         out.y = clip.y * 1;
      }

      if(out.bottom((byte) -40) > clip.bottom((byte) -60)) {
         out.height -= 1916255941 * (out.bottom((byte) -109) - clip.bottom((byte) -53));
      }

      if(1043533837 * out.height < 0) {
         out.height = 0;
      }

   }

   /**
    * Same steps as clampY.
    */
   void clampYAlt(Bounds clip, Bounds out) {
      out.y = 1 * this.y;
      out.height = this.height * 1;
      if(this.y * 1320463921 < clip.y * 1320463921) {
         out.height = out.height - (-388404811 * clip.y - this.y * -388404811);
         out.y = clip.y * 1;
      }

      if(out.bottom((byte) -39) > clip.bottom((byte) -27)) {
         out.height -= 1916255941 * (out.bottom((byte) -64) - clip.bottom((byte) -19));
      }

      if(1043533837 * out.height < 0) {
         out.height = 0;
      }

   }

   int rightWide() {
      return this.width * 874792142 + this.x * -1566186089;
   }

   /**
    * Same half-open test as contains. A guard of 29 or more throws IllegalStateException, wrapped
    * by the catch, as soon as pointX is at or right of the left edge. A point left of the box
    * still returns false.
    */
   public boolean containsChecked(int pointX, int pointY, byte guard) {
      try {
         if(pointX >= this.x * -1566186089) {
            if(guard >= 29) {
               throw new IllegalStateException();
            }

            if(pointX < 1200419969 * this.width + this.x * -1566186089 && pointY >= 1320463921 * this.y) {
               if(guard >= 29) {
                  throw new IllegalStateException();
               }

               if(pointY < 1043533837 * this.height + this.y * 1320463921) {
                  if(guard >= 29) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ar(" + ')');
      }
   }

   /**
    * Runs only while a region update is pending, the local player exists and the first tile lies in 0..103
    * on both axes. The flag is cleared only on success, so later calls retry otherwise. The guard
    * must exceed 19136911.
    */
   static void updateLoadedRegion(int guard) {
      try {
         if(client.pendingRegionUpdate) {
            if(guard <= 19136911) {
               throw new IllegalStateException();
            }

            if(CurveLoadTask.localPlayer != null) {
               if(guard <= 19136911) {
                  throw new IllegalStateException();
               }

               int tileX = CurveLoadTask.localPlayer.pathX[0];
               int tileY = CurveLoadTask.localPlayer.pathY[0];
               if(tileX >= 0 && tileY >= 0) {
                  if(guard <= 19136911) {
                     throw new IllegalStateException();
                  }

                  if(tileX < 104) {
                     if(guard <= 19136911) {
                        throw new IllegalStateException();
                     }

                     if(tileY < 104) {
                        // The camera focus here, and cachedY below, are copied from the player's x
                        // and y, each rescaled into its own stored form.
                        Palette.cameraFocusX = CurveLoadTask.localPlayer.x * 462215127;
                        // The sampled height minus client.cameraZoom is compared with maxDelta.
                        // maxDelta is only ever lowered, so it keeps the running minimum.
                        int height = MidiManager.sampleInterpolated(-1766410589 * CurveLoadTask.localPlayer.x, CurveLoadTask.localPlayer.y * -1556616227, 988841787 * ActiveWidgetSlot.plane, -1668714612) - -1541112681 * client.cameraZoom;
                        if(height < -783531589 * CameraSpeedX.maxDelta) {
                           if(guard <= 19136911) {
                              throw new IllegalStateException();
                           }

                           // The new minimum is stored in scaled form, which is why the comparison
                           // above decodes maxDelta first.
                           CameraSpeedX.maxDelta = -745317517 * height;
                        }

                        ActiveWidgetSlot.cachedY = CurveLoadTask.localPlayer.y * 231277417;
                        client.pendingRegionUpdate = false;
                     }
                  }
               }

            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ok(" + ')');
      }
   }

   int bottomEdge() {
      return this.height * 1043533837 + 1320463921 * this.y;
   }

   int bottomLimit() {
      return this.height * 1043533837 + this.y * 1320463921;
   }

   /**
    * Stores the origin first and then the size, each through its scaled setter; neither setter
    * reads the guard value passed to it.
    */
   public Bounds(int x, int y, int width, int height) {
      this.setOriginChecked(x, y, -1375793969);
      this.setSize(width, height, 1178115137);
   }
}
