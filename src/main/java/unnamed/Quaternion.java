/*
 * A mutable float quaternion with a vector part x, y, z and a scalar part w, plus a shared static
 * pool of spare instances. obtain takes an instance from the pool, or allocates one when the pool
 * is empty, and resets it to identity. release and recycle push an instance back while there is
 * room. obtain, release and recycle synchronize on the pool array while they change the counter,
 * which lives in GroundItemMenu and is stored scaled. The multiplication and axis-angle methods
 * overwrite this instance in place. setCookie is a static helper, unrelated to the quaternion
 * math, that writes a browser cookie through the applet.
 */
package unnamed;

import java.util.Date;

public final class Quaternion {
   float w;
   float z;
   // pool size and pool counter are stored scaled by multipliers
   static int poolSize;
   static Quaternion[] pool;
   float y;
   float x;

   public String formatComponents() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   /**
    * Uses the same arithmetic as hashCode, done in float and truncated to int. Identity (0, 0, 0,
    * 1) gives h1 = 31, h2 = 961, then (0 + 29791) * 31 + 1 = 923522.
    */
   public int hashValue() {
      int prime = 31;
      float h1 = this.x + 1.0F * 31.0F;
      float h2 = this.y + h1 * 31.0F;
      return (int)((this.z + 31.0F * h2) * 31.0F + this.w);
   }

   /**
    * Overwrites all four components; the guard is not read. The multiply methods compute every new
    * value before calling this, so no old component is reread halfway through.
    */
   void set(float x, float y, float z, float w, int guard) {
      try {
         this.x = x;
         this.y = y;
         this.z = z;
         this.w = w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.am(" + ')');
      }

   }

   /**
    * The angle is in radians. The axis is not normalized here, so the result is a unit quaternion
    * only for a unit axis. Axis (0, 0, 1) with angle pi gives x 0, y 0, z 1 and w about 0.
    */
   public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int guard) {
      try {
         float sinHalf = (float)Math.sin((double)(angle * 0.5F));
         float cosHalf = (float)Math.cos((double)(angle * 0.5F));
         this.x = sinHalf * axisX;
         this.y = axisY * sinHalf;
         this.z = axisZ * sinHalf;
         this.w = cosHalf;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.as(" + ')');
      }

   }

   /**
    * Sets the identity rotation (0, 0, 0, 1). Both the constructor and each reuse through obtain
    * call this.
    */
   final void reset(int guard) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
         this.w = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.aj(" + ')');
      }

   }

   /**
    * Pushes this onto the pool only while the count is below poolSize - 1, so at most poolSize - 1
    * instances are held (99 for the 100-slot pool set up below); when the pool is full the
    * instance is dropped. A guard of 366404651 or less throws when there is room.
    */
   public void recycle(int guard) {
      try {
         synchronized(pool) {
            if(GroundItemMenu.quaternionPoolCount * -627034483 < 283410239 * poolSize - 1) {
               if(guard <= 366404651) {
                  throw new IllegalStateException();
               }

               // The counter is incremented first, and the new count minus one then indexes the
               // free slot; both steps work in scaled form.
               pool[(GroundItemMenu.quaternionPoolCount += 1597602885) * -627034483 - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.ar(" + ')');
      }

   }

   /**
    * Compares all four components with exact float equality. A NaN component makes a quaternion
    * unequal to itself, while 0.0 equals -0.0. hashCode adds these values to constants, so it
    * returns the same result for both zeros.
    */
   public boolean equals(Object other) {
      boolean result;
      try {
         if(other instanceof Quaternion) {
            Quaternion quat = (Quaternion)other;
            result = quat.x == this.x && this.y == quat.y && quat.z == this.z && quat.w == this.w;
            return result;
         }

         result = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.equals(" + ')');
      }

      return result;
   }

   public int hashCode() {
      int hash;
      try {
         int prime = 31;
         float h1 = this.x + 1.0F * 31.0F;
         float h2 = this.y + h1 * 31.0F;
         hash = (int)((this.z + 31.0F * h2) * 31.0F + this.w);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.hashCode(" + ')');
      }

      return hash;
   }

   /**
    * Replaces the pool with an empty array of the given size and zeroes the counter, which drops
    * any pooled instances.
    */
   static void allocatePool(int size) {
      poolSize = size * -582553409;
      pool = new Quaternion[size];
      GroundItemMenu.quaternionPoolCount = 0;
   }

   public boolean equalsValue(Object other) {
      if(other instanceof Quaternion) {
         Quaternion quat = (Quaternion)other;
         return quat.x == this.x && this.y == quat.y && quat.z == this.z && quat.w == this.w;
      } else {
         return false;
      }
   }

   public boolean isEqualTo(Object other) {
      if(other instanceof Quaternion) {
         Quaternion quat = (Quaternion)other;
         return quat.x == this.x && this.y == quat.y && quat.z == this.z && quat.w == this.w;
      } else {
         return false;
      }
   }

   public String toString() {
      String text;
      try {
         text = this.x + "," + this.y + "," + this.z + "," + this.w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.toString(" + ')');
      }

      return text;
   }

   /**
    * Stores other × this (the Hamilton product with other on the left) in this; for example, the
    * new x is other.w*x + other.x*w + other.y*z - other.z*y. All four results are computed from
    * the old values before set writes them, so passing this as other squares it.
    */
   public final void multiplyWith(Quaternion other, short guard) {
      try {
         this.set(this.w * other.x + this.x * other.w + other.y * this.z - this.y * other.z, this.w * other.y + (other.w * this.y - other.x * this.z) + this.x * other.z, other.x * this.y + this.z * other.w - other.y * this.x + other.z * this.w, this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, 646629181);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.ag(" + ')');
      }

   }

   /**
    * Stores settings in Occluder.cookie, then builds a cookie string from two applet parameters
    * and runs a document.cookie assignment through JsBridge.evalScript. Empty settings give an
    * expiry at the Unix epoch with Max-Age 0, which removes the cookie. Otherwise Expires and
    * Max-Age are both set 94608000 seconds, or 1095 days, ahead.
    */
   static void setCookie(String settings, int guard) {
      try {
         Occluder.cookie = settings;

         try {
            String prefix = ClientHolder.applet.getParameter(Integer.toString(18));
            String domain = ClientHolder.applet.getParameter(Integer.toString(13));
            String base = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
            String cookie;
            // With empty settings, a guard other than 568233292 throws, but the catch below
            // swallows it. No cookie is then written, while Occluder.cookie already holds the
            // empty value.
            if(settings.length() == 0) {
               if(guard != 568233292) {
                  throw new IllegalStateException();
               }

               cookie = base + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
            } else {
               cookie = base + "; Expires=";
               // The offset is in milliseconds because Date takes milliseconds; it equals the
               // Max-Age below times 1000.
               long expiry = Clock.nextTimestamp(1669305938) + 94608000000L;
               DateTables.calendar.setTime(new Date(expiry));
               // Calendar field numbers: 7 is the day of week (1 for Sunday, hence the minus one
               // below), 5 the day of month, 2 the month counted from 0, 1 the year, 11 the hour
               // of day, 12 the minute and 13 the second.
               int dayOfWeek = DateTables.calendar.get(7);
               int day = DateTables.calendar.get(5);
               int month = DateTables.calendar.get(2);
               int year = DateTables.calendar.get(1);
               int hour = DateTables.calendar.get(11);
               int minute = DateTables.calendar.get(12);
               int second = DateTables.calendar.get(13);
               // Each two-digit part is written as tens and then units, so day 7 becomes 07 and
               // hour 9 becomes 09.
               String date = DateTables.dayNames[dayOfWeek - 1] + ", " + day / 10 + day % 10 + "-" + DateTables.monthNames[0][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
               cookie = cookie + date + "; Max-Age=" + 94608000L;
            }

            JsBridge.evalScript(ClientHolder.applet, "document.cookie=\"" + cookie + "\"", -2105892284);
         } catch (Throwable ignored) {
            ;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rj.ny(" + ')');
      }
   }

   /**
    * Pops the top pooled instance and resets it to identity. When the pool is empty it returns a
    * new instance, which the constructor has already set to identity.
    */
   public static Quaternion obtain() {
      Quaternion quat;
      synchronized(pool) {
         if(GroundItemMenu.quaternionPoolCount * -627034483 == 0) {
            quat = new Quaternion();
            return quat;
         }

         pool[(GroundItemMenu.quaternionPoolCount -= 1597602885) * -627034483].reset(407146638);
         quat = pool[GroundItemMenu.quaternionPoolCount * -627034483];
      }

      return quat;
   }

   public String asText() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   /**
    * Same as obtain.
    */
   public static Quaternion obtainPooled() {
      Quaternion quat;
      synchronized(pool) {
         if(GroundItemMenu.quaternionPoolCount * -627034483 == 0) {
            quat = new Quaternion();
            return quat;
         }

         pool[(GroundItemMenu.quaternionPoolCount -= 1597602885) * -627034483].reset(407146638);
         quat = pool[GroundItemMenu.quaternionPoolCount * -627034483];
      }

      return quat;
   }

   public String describe() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   /**
    * Same as recycle, without the guard check or the exception wrapping.
    */
   public void release() {
      synchronized(pool) {
         if(GroundItemMenu.quaternionPoolCount * -627034483 < 283410239 * poolSize - 1) {
            pool[(GroundItemMenu.quaternionPoolCount += 1597602885) * -627034483 - 1] = this;
         }

      }
   }

   void setComponents(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   void copyComponents(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   public void setFromAxisAngle(float axisX, float axisY, float axisZ, float angle) {
      float sinHalf = (float)Math.sin((double)(angle * 0.5F));
      float cosHalf = (float)Math.cos((double)(angle * 0.5F));
      this.x = sinHalf * axisX;
      this.y = axisY * sinHalf;
      this.z = axisZ * sinHalf;
      this.w = cosHalf;
   }

   public void setAxisAngleOf(float axisX, float axisY, float axisZ, float angle) {
      float sinHalf = (float)Math.sin((double)(angle * 0.5F));
      float cosHalf = (float)Math.cos((double)(angle * 0.5F));
      this.x = sinHalf * axisX;
      this.y = axisY * sinHalf;
      this.z = axisZ * sinHalf;
      this.w = cosHalf;
   }

   final void setIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   /**
    * A new instance starts as the identity rotation.
    */
   Quaternion() {
      this.reset(407146638);
   }

   /**
    * Computes the same product as multiplyWith.
    */
   public final void multiply(Quaternion other) {
      this.set(this.w * other.x + this.x * other.w + other.y * this.z - this.y * other.z, this.w * other.y + (other.w * this.y - other.x * this.z) + this.x * other.z, other.x * this.y + this.z * other.w - other.y * this.x + other.z * this.w, this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, 646629181);
   }

   public final void multiplyCopy(Quaternion other) {
      this.set(this.w * other.x + this.x * other.w + other.y * this.z - this.y * other.z, this.w * other.y + (other.w * this.y - other.x * this.z) + this.x * other.z, other.x * this.y + this.z * other.w - other.y * this.x + other.z * this.w, this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, 646629181);
   }

   public final void multiplyAssign(Quaternion other) {
      this.set(this.w * other.x + this.x * other.w + other.y * this.z - this.y * other.z, this.w * other.y + (other.w * this.y - other.x * this.z) + this.x * other.z, other.x * this.y + this.z * other.w - other.y * this.x + other.z * this.w, this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z, 646629181);
   }

   static {
      // The pool starts as an empty array, and allocatePool then replaces it with a 100-slot pool.
      pool = new Quaternion[0];
      allocatePool(100);
      new Quaternion();
   }
}
