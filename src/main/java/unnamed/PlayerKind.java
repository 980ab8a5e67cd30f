/*
 * Defines a fixed set of seventeen player kinds, each built once in the static initializer with an
 * ordinal, a bit value and two boolean flags. The ordinal is read back through the five getWheel
 * methods, all of which return the same product. Two static methods hand out fresh arrays holding
 * every instance in one shared, non-ordinal order.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class PlayerKind implements MouseWheelState, RSPlayerType {
   /**
    * Each call builds a new array, so a caller may change it without affecting others. The order
    * is not by ordinal: MODERATOR (ordinal 2) sits at index 0, so array position must not be taken
    * as the ordinal. valuesCopy returns the same order.
    */
   public static PlayerKind[] valuesOrdered() {
      return new PlayerKind[]{MODERATOR, UNSET, SUPER_USER, TRIAL, LEGACY, DEV, GUEST, BOUNTY, BETA, IRONMAN, SPONSOR, VETERAN, NORMAL, CLAN, EVENT, TOURNAMENT, ELITE};
   }

   @Override
   public int getWheelY() {
      // getWheelX, getWheelRotation, getWheelTime and getWheelDelta compute this identical
      // product, so all five report one value per instance.
      return 2099070601 * this.ordinal;
   }

   @Override
   public int getWheelX() {
      return 2099070601 * this.ordinal;
   }

   @Override
   public int getWheelRotation() {
      return 2099070601 * this.ordinal;
   }

   @Override
   public int getWheelTime() {
      return 2099070601 * this.ordinal;
   }

   public static PlayerKind[] valuesCopy() {
      return new PlayerKind[]{MODERATOR, UNSET, SUPER_USER, TRIAL, LEGACY, DEV, GUEST, BOUNTY, BETA, IRONMAN, SPONSOR, VETERAN, NORMAL, CLAN, EVENT, TOURNAMENT, ELITE};
   }

   final int ordinal;
   public final int bitValue;

   @Override
   public int getWheelDelta(int arg) {
      try {
         return 2099070601 * this.ordinal;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nw.ay(" + ')');
      }
   }

   /**
    * The fourth argument sets privileged and the fifth sets ignorable. Ordinal and bitValue are
    * stored multiplied by constants.
    */
   PlayerKind(int ordinal, int bitValue, boolean flag, boolean members, boolean pvp) {
      this.ordinal = -1685712967 * ordinal;
      this.bitValue = 1677569927 * bitValue;
      this.privileged = members;
      this.ignorable = pvp;
   }

   static final PlayerKind MODERATOR;

   static final PlayerKind UNSET;

   static final PlayerKind SUPER_USER;

   static final PlayerKind TRIAL;

   static final PlayerKind LEGACY;

   static final PlayerKind DEV;

   static final PlayerKind GUEST;

   static final PlayerKind BOUNTY;

   static final PlayerKind BETA;

   static final PlayerKind IRONMAN;

   static final PlayerKind SPONSOR;

   static final PlayerKind VETERAN;

   static final PlayerKind NORMAL;

   static final PlayerKind CLAN;

   static final PlayerKind EVENT;

   static final PlayerKind TOURNAMENT;

   static final PlayerKind ELITE;

   public final boolean privileged;
   public final boolean ignorable;

   static {
      // Ordinals run 0 to 16 with no repeats, while bit values jump (3 to 10, 22, 41 to 49, then
      // 52) and only UNSET gets -1. Only NORMAL and MODERATOR are privileged, and only MODERATOR
      // is not ignorable.
      UNSET = new PlayerKind(0, -1, true, false, true);
      NORMAL = new PlayerKind(1, 0, true, true, true);
      MODERATOR = new PlayerKind(2, 1, true, true, false);
      GUEST = new PlayerKind(3, 2, false, false, true);
      IRONMAN = new PlayerKind(4, 3, false, false, true);
      DEV = new PlayerKind(5, 10, false, false, true);
      BETA = new PlayerKind(6, 22, false, false, true);
      TOURNAMENT = new PlayerKind(7, 41, false, false, true);
      SUPER_USER = new PlayerKind(8, 42, false, false, true);
      ELITE = new PlayerKind(9, 43, false, false, true);
      VETERAN = new PlayerKind(10, 44, false, false, true);
      CLAN = new PlayerKind(11, 45, false, false, true);
      SPONSOR = new PlayerKind(12, 46, false, false, true);
      EVENT = new PlayerKind(13, 47, false, false, true);
      TRIAL = new PlayerKind(14, 48, false, false, true);
      BOUNTY = new PlayerKind(15, 49, false, false, true);
      LEGACY = new PlayerKind(16, 52, false, false, true);
   }
}
