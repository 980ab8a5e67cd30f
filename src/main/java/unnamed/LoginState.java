package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginState implements RSLoginType {
   static final LoginState LOADING;
   public static final LoginState SPECIAL;
   public static final LoginState EMPTY = new LoginState(4, 0, "", "");
   final String label;
   final int hash;
   static final LoginState TIMEOUT;
   static final LoginState FAILED;
   static final LoginState CONNECTED;
   static final LoginState AUTHENTICATING;
   static final LoginState LOGGED_OUT;
   static final LoginState CONNECTING;

   static {
      LOADING = new LoginState(1, 1, "", "");
      CONNECTING = new LoginState(6, 2, "", "");
      CONNECTED = new LoginState(7, 3, "", "");
      AUTHENTICATING = new LoginState(5, 4, "", "");
      FAILED = new LoginState(8, 5, "", "");
      LOGGED_OUT = new LoginState(0, 6, "", "");
      TIMEOUT = new LoginState(2, 7, "", "");
      SPECIAL = new LoginState(3, -1, "", "", true, new LoginState[]{EMPTY, LOADING, CONNECTING, AUTHENTICATING, CONNECTED});
   }

   public String getLabel() {
      return this.label;
   }

   LoginState(int id, int ordinal, String name, String label, boolean grouped, LoginState[] states) {
      super();
      this.hash = id * 2129716543;
      this.label = label;
   }

   @Override
   public String toString() {
      try {
         return this.label;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "si.toString(" + ')');
      }
   }

   // Zero bytes are skipped; bytes 128-159 are mapped through the CP1252 table, unmapped ones become '?'.
   public static String decodeText(byte[] bytes, int offset, int length, byte check) {
      try {
         char[] chars = new char[length];
         int count = 0;

         for(int index = 0; index < length; ++index) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            int value = bytes[index + offset] & 255;
            if(0 == value) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }
            } else {
               if(value >= 128) {
                  if(check >= 1) {
                     throw new IllegalStateException();
                  }

                  if(value < 160) {
                     if(check >= 1) {
                        throw new IllegalStateException();
                     }

                     char mapped = Cp1252Codec.CP1252_SPECIALS[value - 128];
                     if('\u0000' == mapped) {
                        if(check >= 1) {
                           throw new IllegalStateException();
                        }

                        mapped = '?';
                     }

                     value = mapped;
                  }
               }

               chars[count++] = (char)value;
            }
         }

         return new String(chars, 0, count);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "si.as(" + ')');
      }
   }

   LoginState(int id, int ordinal, String name, String label) {
      super();
      this.hash = id * 2129716543;
      this.label = label;
   }

   public String getLabelText() {
      return this.label;
   }

   public String getLabelCopy() {
      return this.label;
   }
}
