/*
 * A Bouncy Castle TLS client bound to one TlsHostConnector. It adds a server_name extension
 * carrying the connector's host to the client hello and hands out a CertificateAuth, which checks
 * the server chain against that same host and stores the chain back on the connector. The unnamed
 * methods ay and aw repeat getClientExtensions, and ar, am and as repeat getAuthentication. Static
 * helpers unrelated to TLS unescape <lt>, <gt> and <br> tags, read a widget's action name, and
 * sleep.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.bouncycastle.crypto.tls.DefaultTlsClient;
import org.bouncycastle.crypto.tls.TlsAuthentication;

class HostTlsClient extends DefaultTlsClient {
   static Archive musicTracksArchive;
   static final int DEFAULT_VERSION = 2;
   /**
    * Source of the host used both for the server_name extension and for certificate matching, and
    * the place where the verified chain ends up.
    */
   final TlsHostConnector connector;
   static final String DISABLE_BC_PROPERTY = "jagex.disableBouncyCastle";
   static final int DEFAULT_TIMEOUT = 5;

   /**
    * Replaces <lt>, <gt> and <br> with '<', '>' and a newline, drops every other closed tag, and
    * copies the text between tags. For example, "a<lt>b<col=ff>c<br>" becomes "a<bc\n". A
    * non-empty source with flags -822100094 throws IllegalStateException.
    */
   public static String unescapeTags(String source, int flags) {
      try {
         StringBuilder builder = new StringBuilder(source.length());
         int segmentStart = 0;
         int tagStart = -1;

         for(int index = 0; index < source.length(); ++index) {
            if(flags == -822100094) {
               throw new IllegalStateException();
            }

            char current = source.charAt(index);
            if('<' == current) {
               if(flags == -822100094) {
                  throw new IllegalStateException();
               }

               // When a tag opens, the text since the last tag end is flushed; segmentStart moves
               // only when a tag closes.
               builder.append(source.substring(segmentStart, index));
               tagStart = index;
            } else if('>' == current) {
               if(flags == -822100094) {
                  throw new IllegalStateException();
               }

               // A '>' with no open tag is ordinary text and stays in the current segment.
               if(tagStart != -1) {
                  if(flags == -822100094) {
                     throw new IllegalStateException();
                  }

                  String tagName = source.substring(1 + tagStart, index);
                  tagStart = -1;
                  if(tagName.equals("lt")) {
                     if(flags == -822100094) {
                        throw new IllegalStateException();
                     }

                     builder.append("<");
                  } else if(tagName.equals("gt")) {
                     builder.append(">");
                  } else if(tagName.equals("br")) {
                     if(flags == -822100094) {
                        throw new IllegalStateException();
                     }

                     builder.append("\n");
                  }

                  // Unknown tags also reach this point, so they are dropped, and copying resumes
                  // just past the '>'.
                  segmentStart = 1 + index;
               }
            }
         }

         // Any text after the last closed tag is appended here.
         if(segmentStart < source.length()) {
            if(flags == -822100094) {
               throw new IllegalStateException();
            }

            builder.append(source.substring(segmentStart, source.length()));
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ax.ah(" + ')');
      }
   }

   // Adds a server name extension (type 0) carrying the connector's host.
   @Override
   public Hashtable getClientExtensions() throws IOException {
      try {
         Hashtable extensions = super.getClientExtensions();
         if(extensions == null) {
            extensions = new Hashtable();
         }

         // Host bytes come from the platform default charset, so an ASCII host name gives one byte
         // per character.
         byte[] hostBytes = this.connector.host.getBytes();
         ByteArrayOutputStream extensionBuffer = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(extensionBuffer);
         // server_name layout: list length (name length + 3), name type 0 for host_name, name
         // length, then the name. An 11-byte host gives 00 0E 00 00 0B followed by its 11 bytes.
         output.writeShort(hostBytes.length + 3);
         output.writeByte(0);
         output.writeShort(hostBytes.length);
         output.write(hostBytes);
         output.close();
         // Key 0 is the server_name extension type; put replaces any entry the superclass placed
         // under that key.
         extensions.put(0, extensionBuffer.toByteArray());
         return extensions;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ax.getClientExtensions(" + ')');
      }
   }

   @Override
   public TlsAuthentication getAuthentication() throws IOException {
      try {
         // Each call returns a new CertificateAuth that reads the host and writes the verified
         // chain through this client's connector.
         return new CertificateAuth(this);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ax.getAuthentication(" + ')');
      }
   }

   /**
    * Returns actionName only when the target mask from the widget's flags is non-zero and the name
    * has non-whitespace content; otherwise returns null. A flags value other than 169549382 throws
    * IllegalStateException, except when the mask is non-zero and actionName is null.
    */
   static String getNonBlankName(Widget2 widget, int flags) {
      try {
         if(SpriteUtil.getTargetMask(FlagReader.getFlags(widget, (byte)-65), -644224068) == 0) {
            if(flags != 169549382) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else if(widget.actionName != null) {
            if(flags != 169549382) {
               throw new IllegalStateException();
            } else if(widget.actionName.trim().length() != 0) {
               return widget.actionName;
            } else {
               if(flags != 169549382) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ax.nn(" + ')');
      }
   }

   /**
    * Same extension building as getClientExtensions, but RuntimeExceptions pass through unwrapped.
    */
   public Hashtable ay() throws IOException {
      Hashtable extensions = super.getClientExtensions();
      if(extensions == null) {
         extensions = new Hashtable();
      }

      byte[] hostBytes = this.connector.host.getBytes();
      ByteArrayOutputStream extensionBuffer = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(extensionBuffer);
      output.writeShort(hostBytes.length + 3);
      output.writeByte(0);
      output.writeShort(hostBytes.length);
      output.write(hostBytes);
      output.close();
      extensions.put(0, extensionBuffer.toByteArray());
      return extensions;
   }

   /**
    * Same as getAuthentication, without the wrapping.
    */
   public TlsAuthentication ar() throws IOException {
      return new CertificateAuth(this);
   }

   public TlsAuthentication am() throws IOException {
      return new CertificateAuth(this);
   }

   HostTlsClient(TlsHostConnector owner) {
      this.connector = owner;
   }

   /**
    * Another copy of the extension building; any change to the server_name layout must be made
    * here too.
    */
   public Hashtable aw() throws IOException {
      Hashtable extensions = super.getClientExtensions();
      if(extensions == null) {
         extensions = new Hashtable();
      }

      byte[] hostBytes = this.connector.host.getBytes();
      ByteArrayOutputStream extensionBuffer = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(extensionBuffer);
      output.writeShort(hostBytes.length + 3);
      output.writeByte(0);
      output.writeShort(hostBytes.length);
      output.write(hostBytes);
      output.close();
      extensions.put(0, extensionBuffer.toByteArray());
      return extensions;
   }

   public TlsAuthentication as() throws IOException {
      return new CertificateAuth(this);
   }

   // Durations divisible by ten are slept in two parts: all but one millisecond, then one millisecond.
   public static final void sleepTicks(long durationTicks) {
      try {
         // Zero or negative durations return at once without sleeping.
         if(durationTicks <= 0L) {
            return;
         } else if(durationTicks % 10L == 0L) {
            try {
               Thread.sleep(durationTicks - 1L);
            } catch (InterruptedException e) {
               ;
            }

            try {
               Thread.sleep(1L);
            } catch (InterruptedException e) {
               ;
            }
         } else {
            try {
               Thread.sleep(durationTicks);
            } catch (InterruptedException e) {
               ;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ax.aw(" + ')');
      }
   }
}
