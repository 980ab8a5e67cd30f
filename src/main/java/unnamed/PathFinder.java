/*
 * Runs a breadth-first search from a start tile across a square window of a collision map until a
 * target accepts a tile, and separately handles script opcodes for the friends and ignore lists.
 * The search takes its grid size, distance and direction grids, and queue arrays and mask from
 * PathBuffers. It records in those grids how each reached tile was entered, then hands the tile
 * where it stopped back through setCurrent, so a caller can read both afterwards. The opcode
 * handler takes its arguments from and leaves its results in the shared ScriptStack arrays. Its
 * sort opcodes replace the comparators the friends list keeps.
 */
package unnamed;

public class PathFinder {
   public static final int STATUS_NONE = 0;
   public static final int MAX_STEPS = 5;
   static final int MAX_DEPTH = 18;
   public static final int MAX_TILE = 101;
   public static int[] frameWidths;
   /**
    * Set to null by PlayerSync2.clearMapCaches together with the other map-building arrays.
    */
   static int[] sumHue;

   /**
    * Returns true as soon as target.matchesRouteStepChecked accepts a dequeued tile, and false
    * when the queue empties first; in both cases the last dequeued tile goes to
    * buffers.setCurrent. The distance and direction grids must hold zero in every cell not yet
    * reached, because a nonzero direction is what marks a cell as visited. The neighbour reads at
    * flagX plus or minus 1 and flagY plus or minus 1 rely on those indices lying inside
    * collisionMap.flags. guard must stay above -71791207, and any RuntimeException is rethrown
    * through ErrorWrapper.wrap.
    */
   static final boolean findPath(int startX, int startY, InputHandler target, CollisionMap collisionMap, PathBuffers buffers, int guard) {
      try {
         int width = buffers.getWidth(-1527380015);
         int height = buffers.getHeight((byte)-33);
         int[][] distances = buffers.getDistances((byte)-1);
         int[][] directions = buffers.getDirections(-1729636396);
         int[] queueX = buffers.getBufferX(-391947605);
         int[] queueY = buffers.getBufferY((byte)32);
         int queueMask = buffers.getBufferMask(-8466104);
         int currentX = startX;
         int currentY = startY;
         // The window is centred on the start tile. Example: a 128 by 128 window gives halves of
         // 64, so a start at (3200, 3200) gets origin (3136, 3136) and sits in grid cell (64, 64).
         int halfWidth = width >> 1;
         int halfHeight = height >> 1;
         int originX = startX - halfWidth;
         int originY = startY - halfHeight;
         // 99 marks the start cell as reached, so no neighbour test can enqueue it again; its
         // distance of 0 is the base that every later cost builds on.
         directions[halfWidth][halfHeight] = 99;
         distances[halfWidth][halfHeight] = 0;
         // tail is where the next tile is written and head is the next tile read. Both wrap by AND
         // with queueMask: with a mask of 4095, index 4095 plus 1 returns to 0.
         int tail = 0;
         int head = 0;
         queueX[tail] = currentX;
         queueY[tail++] = currentY;
         // The search only reads flags; it never writes to the collision map.
         int[][] flags = collisionMap.flags;

         // breadth-first search over a ring-buffer queue
         while(head != tail) {
            // Every guard check in this method compares against the same constant, so a guard of
            // -71791207 or below throws on the first pass, because the start tile is always
            // queued.
            if(guard <= -71791207) {
               throw new IllegalStateException();
            }

            currentX = queueX[head];
            currentY = queueY[head];
            // Because + binds tighter than &, this evaluates as (head + 1) & queueMask.
            head = 1 + head & queueMask;
            // localX and localY index the search grids, while flagX and flagY are the tile's
            // offsets from the collision map's base and index flags.
            int localX = currentX - originX;
            int localY = currentY - originY;
            int flagX = currentX - 2023804941 * collisionMap.baseX;
            int flagY = currentY - collisionMap.baseY * 1811869817;
            // The target is tested when a tile is dequeued, not when it is enqueued, so the start
            // tile itself can satisfy it and the search then ends with distance 0.
            if(target.matchesRouteStepChecked(1, currentX, currentY, collisionMap, 1885284704)) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               buffers.setCurrent(currentX, currentY, 527120358);
               return true;
            }

            // Every move costs one step, diagonals included, so distances count moves rather than
            // geometric length.
            int cost = distances[localX][localY] + 1;
            // Each straight neighbour is enqueued only if it is inside the grid, not yet reached,
            // and its flag word shares no bit with the mask tested for that side. The stored code
            // tells how the cell was entered: 2 for x - 1, 8 for x + 1, 1 for y - 1 and 4 for y +
            // 1.
            if(localX > 0) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(0 == directions[localX - 1][localY]) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  if((flags[flagX - 1][flagY] & 19136776) == 0) {
                     if(guard <= -71791207) {
                        throw new IllegalStateException();
                     }

                     queueX[tail] = currentX - 1;
                     queueY[tail] = currentY;
                     tail = 1 + tail & queueMask;
                     directions[localX - 1][localY] = 2;
                     distances[localX - 1][localY] = cost;
                  }
               }
            }

            // The bound is width - 1 because the neighbour at localX + 1 must still be a valid
            // grid index.
            if(localX < width - 1) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(0 == directions[localX + 1][localY]) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  if(0 == (flags[flagX + 1][flagY] & 19136896)) {
                     if(guard <= -71791207) {
                        throw new IllegalStateException();
                     }

                     queueX[tail] = currentX + 1;
                     queueY[tail] = currentY;
                     tail = 1 + tail & queueMask;
                     directions[localX + 1][localY] = 8;
                     distances[localX + 1][localY] = cost;
                  }
               }
            }

            if(localY > 0) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(directions[localX][localY - 1] == 0 && 0 == (flags[flagX][flagY - 1] & 19136770)) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  queueX[tail] = currentX;
                  queueY[tail] = currentY - 1;
                  tail = 1 + tail & queueMask;
                  directions[localX][localY - 1] = 1;
                  distances[localX][localY - 1] = cost;
               }
            }

            if(localY < height - 1) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(0 == directions[localX][localY + 1]) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  if((flags[flagX][flagY + 1] & 19136800) == 0) {
                     queueX[tail] = currentX;
                     queueY[tail] = currentY + 1;
                     tail = 1 + tail & queueMask;
                     directions[localX][localY + 1] = 4;
                     distances[localX][localY + 1] = cost;
                  }
               }
            }

            // A diagonal neighbour needs three tests to pass: the diagonal tile under its own
            // mask, and both straight neighbours it passes between under their straight masks. A
            // move therefore cannot cut a corner past a side tile that fails its own test. Each
            // diagonal code is the OR of the two straight codes, e.g. x - 1, y - 1 gives 2 | 1 = 3
            // and x + 1, y + 1 gives 8 | 4 = 12.
            if(localX > 0) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(localY > 0) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  if(directions[localX - 1][localY - 1] == 0) {
                     if(guard <= -71791207) {
                        throw new IllegalStateException();
                     }

                     if(0 == (flags[flagX - 1][flagY - 1] & 19136782)) {
                        if(guard <= -71791207) {
                           throw new IllegalStateException();
                        }

                        if(0 == (flags[flagX - 1][flagY] & 19136776) && (flags[flagX][flagY - 1] & 19136770) == 0) {
                           if(guard <= -71791207) {
                              throw new IllegalStateException();
                           }

                           queueX[tail] = currentX - 1;
                           queueY[tail] = currentY - 1;
                           tail = 1 + tail & queueMask;
                           directions[localX - 1][localY - 1] = 3;
                           distances[localX - 1][localY - 1] = cost;
                        }
                     }
                  }
               }
            }

            // For x + 1, y - 1 the code is 8 | 1 = 9; the same three tests apply, nested one per
            // condition.
            if(localX < width - 1 && localY > 0) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(0 == directions[localX + 1][localY - 1]) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  if((flags[flagX + 1][flagY - 1] & 19136899) == 0) {
                     if(guard <= -71791207) {
                        throw new IllegalStateException();
                     }

                     if((flags[flagX + 1][flagY] & 19136896) == 0) {
                        if(guard <= -71791207) {
                           throw new IllegalStateException();
                        }

                        if((flags[flagX][flagY - 1] & 19136770) == 0) {
                           if(guard <= -71791207) {
                              throw new IllegalStateException();
                           }

                           queueX[tail] = currentX + 1;
                           queueY[tail] = currentY - 1;
                           tail = tail + 1 & queueMask;
                           directions[localX + 1][localY - 1] = 9;
                           distances[localX + 1][localY - 1] = cost;
                        }
                     }
                  }
               }
            }

            if(localX > 0) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(localY < height - 1) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  // The first two flag tests sit in one condition here. Short-circuit order still
                  // tests the direction grid first, so a cell already reached skips the flag
                  // reads.
                  if(0 == directions[localX - 1][localY + 1] && (flags[flagX - 1][flagY + 1] & 19136824) == 0 && (flags[flagX - 1][flagY] & 19136776) == 0) {
                     if(guard <= -71791207) {
                        throw new IllegalStateException();
                     }

                     if((flags[flagX][flagY + 1] & 19136800) == 0) {
                        if(guard <= -71791207) {
                           throw new IllegalStateException();
                        }

                        queueX[tail] = currentX - 1;
                        queueY[tail] = currentY + 1;
                        tail = 1 + tail & queueMask;
                        // 6 is 2 | 4, the codes for x - 1 and y + 1.
                        directions[localX - 1][localY + 1] = 6;
                        distances[localX - 1][localY + 1] = cost;
                     }
                  }
               }
            }

            if(localX < width - 1) {
               if(guard <= -71791207) {
                  throw new IllegalStateException();
               }

               if(localY < height - 1) {
                  if(guard <= -71791207) {
                     throw new IllegalStateException();
                  }

                  if(0 == directions[localX + 1][localY + 1]) {
                     if(guard <= -71791207) {
                        throw new IllegalStateException();
                     }

                     if((flags[flagX + 1][flagY + 1] & 19136992) == 0) {
                        if(guard <= -71791207) {
                           throw new IllegalStateException();
                        }

                        if(0 == (flags[flagX + 1][flagY] & 19136896)) {
                           if(guard <= -71791207) {
                              throw new IllegalStateException();
                           }

                           if(0 == (flags[flagX][flagY + 1] & 19136800)) {
                              if(guard <= -71791207) {
                                 throw new IllegalStateException();
                              }

                              queueX[tail] = currentX + 1;
                              queueY[tail] = currentY + 1;
                              tail = 1 + tail & queueMask;
                              directions[localX + 1][localY + 1] = 12;
                              distances[localX + 1][localY + 1] = cost;
                           }
                        }
                     }
                  }
               }
            }
         }

         // Reached only when the queue is empty with no accepted tile, so the current tile is the
         // last one dequeued. In breadth-first order this has the greatest distance, not
         // necessarily the one nearest the target.
         buffers.setCurrent(currentX, currentY, 527120358);
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.ay(").append(')').toString());
      }
   }

   /**
    * Always throws, so the class is never instantiated and is used only through its static
    * members.
    */
   PathFinder() throws Throwable {
      throw new Error();
   }

   /**
    * Script opcodes 3600 to 3699, the friends and ignore lists (FriendSystem.instance). Indexes
    * count from 0 in the list's present order; an index outside the list gives "" or 0.
    * <pre>
    * 3600 friends count         -&gt; int
    * 3601 friend name  (index)  -&gt; string
    * 3602 friend world (index)  -&gt; int, 0 while offline
    * 3603 ignores count         -&gt; int
    * 3604 ignore name  (index)  -&gt; string
    * 3605 add friend     (name string)   SocialPackets.changeList: the server answers with a list
    * 3606 remove friend  (name string)   update; a mistake goes to the chat box instead
    * 3607 add ignore     (name string)
    * 3608 remove ignore  (name string)
    * 3609..3614 sort the friends list (int: 1 up, 0 down): 3609 FriendEntry's own order
    *      (SortComparator: on this world, online, then login order), 3610 name (OrderComparator),
    *      3611 world (SplineClamp), 3612 online first (SortComparatorA), 3613 rank
    *      (BuddyRankComparator), 3614 login order (ThreadConfig); the chained ones (3611-3613)
    *      order ties by name. The list keeps the order on later updates (FriendsList re-sorts).
    * </pre>
    * active and check are not read. Returns 1 when the opcode was handled, 2 otherwise.
    */
   static int runScriptOpcode(int opcode, ClientScript script, boolean active, int check) {
      try {
         FriendSystem system = FriendSystem.instance;
         // 3600 and 3603 share one path and pick the list by opcode. They take no argument and
         // leave the count on intStack.
         if (opcode == 3600 || opcode == 3603) {
            AbstractUserList list = opcode == 3600 ? system.friendsList : system.ignoreList;
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = list.count(0);
            return 1;
         } else if (opcode == 3601 || opcode == 3604) {
            // The index is taken from intStack before the list is read. An invalid index only
            // changes the result to "", so the stack effect stays the same either way.
            AbstractUserList list = opcode == 3601 ? system.friendsList : system.ignoreList;
            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            String name = index >= 0 && index < list.count(0) ? list.getAt(index, 260546627).getNameString() : "";
            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 829223219) * 1385664005 - 1] = name;
            return 1;
         } else if (opcode == 3602) {
            FriendsList list = system.friendsList;
            int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323];
            // The cast relies on friends-list entries being FriendEntry objects.
            int world = index >= 0 && index < list.count(0) ? ((FriendEntry) list.getAt(index, 260546627)).world * -888402897 : 0;
            ScriptStack.intStack[(ScriptStack.intStackSize -= 2113017491) * -1226471323 - 1] = world;
            return 1;
         } else if (opcode >= 3605 && opcode <= 3608) {
            String name = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -829223219) * 1385664005];
            // opcode <= 3606 selects the friends list over the ignore list, and 3605 or 3607
            // selects add over remove. For example, 3608 passes (false, false), which removes a
            // name from the ignore list.
            SocialPackets.changeList(name, opcode <= 3606, opcode == 3605 || opcode == 3607);
            return 1;
         } else if (opcode >= 3609 && opcode <= 3614) {
            // Any nonzero value counts as ascending, not just 1.
            boolean ascending = ScriptStack.intStack[(ScriptStack.intStackSize -= -2113017491) * -1226471323] != 0;
            java.util.Comparator comparator;
            if (opcode == 3609) {
               comparator = new SortComparator(ascending);
            } else if (opcode == 3610) {
               comparator = new OrderComparator(ascending);
            } else if (opcode == 3611) {
               comparator = new SplineClamp(ascending);
            } else if (opcode == 3612) {
               comparator = new SortComparatorA(ascending);
            } else if (opcode == 3613) {
               comparator = new BuddyRankComparator(ascending);
            } else {
               comparator = new ThreadConfig(ascending);
            }
            FriendsList list = system.friendsList;
            // The order matters: the list is cleared first, then the chosen comparator is set,
            // then the name comparator. Only after that does sortElements run.
            list.clearComparator();
            list.setComparator(comparator, 1700000000);
            // On a chained comparator this second one is appended: it orders the ties.
            list.setComparator(new OrderComparator(true), 1700000000);
            list.sortElements(0);
            return 1;
         }
         // Any opcode not matched above, including values outside 3600 to 3614, returns 2 without
         // touching either stack.
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "PathFinder.runScriptOpcode(" + ')');
      }
   }
}
