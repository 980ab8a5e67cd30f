/*
 * Acts as the Bouncy Castle TLS authentication callback for HostTlsClient. The server's
 * certificate list is re-parsed into JDK X.509 certificates, checked against the platform's
 * default trust store, and matched against the connector's host name; only if both checks pass is
 * it stored on the connector as serverCertificates. No client certificate is ever offered: every
 * credentials method returns null. The class also carries static game helpers that do not touch
 * the TLS state: one builds the mouse pick ray from the camera angles, one reads a scene object's
 * id, type and orientation, and one queues a model for loading.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.crypto.tls.Certificate;
import org.bouncycastle.crypto.tls.CertificateRequest;
import org.bouncycastle.crypto.tls.TlsAuthentication;
import org.bouncycastle.crypto.tls.TlsCredentials;

class CertificateAuth implements TlsAuthentication {
   static final int MAX_CHAIN_DEPTH = 3;
   /** The login screen's ticked checkbox sprite (see PcmPlayer.selectState). */
   static DirectBufferHolder checkedSprite;
   /**
    * The client that created this instance; its connector supplies the host to match and receives
    * the verified chain.
    */
   final HostTlsClient outer;
   static int sharedCount;
   /**
    * The second port of the current world, tried when the first (GameState.worldPort) fails: 443,
    * or 50000 plus the world id on a development build (AnimatedModel's world change). Stored
    * * 135619571, read * 2026827067.
    */
   static int worldSecondaryPort;
   static ClientComponent sharedComponent;
   public static final int ID_OFFSET = 0;
   static final int ENTRY_TYPE = 23;
   static ClientResource resource;
   static final int ALT_ENTRY_TYPE = 19;
   static String cachedText;
   // The settings of the player's own clan; null while there are none.
   static CharNormalizer ownClanSettings;
   public static final int GROUP_ID = 51;

   // Projects the mouse position to a near and a far point, rotates both by the camera angles
   // and stores the center, half extents and absolute half extents of the resulting segment.
   static final void computeMouseRay(int flags) {
      try {
         // When ViewportMath.mouseRayReady is set, the stored ray is left unchanged; on that path
         // a flags value other than 1328974540 throws IllegalStateException.
         if (ViewportMath.mouseRayReady) {
            if (flags != 1328974540) {
               throw new IllegalStateException();
            }
            return;
         }

         int pitchSin = CameraAngles.sinPitch;
         int pitchCos = CameraAngles.cosPitch;
         int yawSin = CameraAngles.sinYaw;
         int yawCos = CameraAngles.cosYaw;
         // The ray is sampled at two depths along the view axis, 50 and 3500, and the segment
         // between them is what gets stored.
         int near = 50;
         int far = 3500;
         // Unprojection scales the screen offset from the view centre by depth over zoom, so the
         // far offset is about 70 times the near one: an offset of 100 at zoom 500 gives
         // 100*50/500 = 10 near and 100*3500/500 = 700 far, with integer division truncating.
         int nearX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * near / Rasterizer3D.getZoom();
         int nearY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * near / Rasterizer3D.getZoom();
         int farX = (1275203471 * ViewportMath.originX - Rasterizer3D.getViewCentreX()) * far / Rasterizer3D.getZoom();
         int farY = (ViewportMath.originY * -903634309 - Rasterizer3D.getViewCentreY()) * far / Rasterizer3D.getZoom();
         // Pitch rotation of the (y, z) pair; each product is shifted right by 16, so the sine and
         // cosine values act as fractions of 65536.
         int nearRotY = nearY * pitchCos + pitchSin * near >> 16;
         int nearRotZ = near * pitchCos - nearY * pitchSin >> 16;
         int farRotY = pitchCos * farY + far * pitchSin >> 16;
         int farRotZ = far * pitchCos - farY * pitchSin >> 16;
         // Yaw rotation of x and the pitch-rotated z; it runs after pitch and leaves y unchanged,
         // and swapping the two stages would give a different ray.
         int nearRotX = nearX * yawCos - yawSin * nearRotZ >> 16;
         int nearFinalZ = yawSin * nearX + yawCos * nearRotZ >> 16;
         int farRotX = farX * yawCos - farRotZ * yawSin >> 16;
         int farFinalZ = farRotZ * yawCos + farX * yawSin >> 16;
         // The segment centre is the midpoint of the rotated near and far points; division by 2
         // truncates toward zero.
         ViewportMath.centerX = -948383681 * ((nearRotX + farRotX) / 2);
         ViewportMath.centerY = (farRotY + nearRotY) / 2 * 1789441417;
         ViewportCenter.centerZ = (farFinalZ + nearFinalZ) / 2 * -234720941;
         // Half extents are half the far-minus-near difference on each axis and keep their sign,
         // so they give the ray's direction.
         CameraPitch.mouseRayHalfX = (farRotX - nearRotX) / 2 * 225249065;
         ViewportMath.extentY = (farRotY - nearRotY) / 2 * 55093113;
         GameUtils.mouseRayHalfZ = (farFinalZ - nearFinalZ) / 2 * 743935731;
         // Absolute half extents are stored separately, so a ray pointing toward negative x still
         // yields a non-negative extent.
         CameraSpeedX.extentX = Math.abs(1288865049 * CameraPitch.mouseRayHalfX) * -1233725019;
         CurveLoadTask.extentY = Math.abs(807277257 * ViewportMath.extentY) * -192380713;
         TextUtils.mouseRayExtentZ = Math.abs(-896189893 * GameUtils.mouseRayHalfZ) * -1668081457;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrapper with a short location tag attached.
         throw ErrorWrapper.wrap(e, "at.av(" + ')');
      }
   }

   /**
    * Called by the handshake with the server's certificates. Each entry is re-encoded and parsed
    * by the JDK X.509 factory so the JDK trust manager can check it; a parse or trust failure
    * leaves this method as an IOException.
    */
   @Override
   public void notifyServerCertificate(Certificate certificate) throws IOException {
      try {
         try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // The list keeps the server's order, which TLS sends leaf first; verifyServerChain
            // relies on this by treating element 0 as the leaf.
            List<java.security.cert.Certificate> certs = new LinkedList();
            org.bouncycastle.asn1.x509.Certificate[] chain = certificate.getCertificateList();

            for(int i = 0; i < chain.length; ++i) {
               org.bouncycastle.asn1.x509.Certificate cert = chain[i];
               certs.add(factory.generateCertificate(new ByteArrayInputStream(cert.getEncoded())));
            }

            // Verification must come before the assignment: if it throws, serverCertificates keeps
            // whatever value it had before.
            this.verifyServerChain(certs);
            // With a zero-length array argument, toArray allocates a Certificate[] of the right
            // size.
            this.outer.connector.serverCertificates = certs.toArray(new java.security.cert.Certificate[0]);
         } catch (CertificateException e) {
            throw new IOException(e);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "at.notifyServerCertificate(" + ')');
      }
   }

   /**
    * Returning null means no client certificate is sent, even when the server requests one.
    */
   @Override
   public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) throws IOException {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "at.getClientCredentials(" + ')');
      }
   }

   /**
    * Same conversion, check and store as notifyServerCertificate, but RuntimeExceptions pass
    * through unwrapped.
    */
   public void ay(Certificate certificate) throws IOException {
      try {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         List<java.security.cert.Certificate> certs = new LinkedList();
         org.bouncycastle.asn1.x509.Certificate[] chain = certificate.getCertificateList();

         for(int i = 0; i < chain.length; ++i) {
            org.bouncycastle.asn1.x509.Certificate cert = chain[i];
            certs.add(factory.generateCertificate(new ByteArrayInputStream(cert.getEncoded())));
         }

         this.verifyServerChain(certs);
         this.outer.connector.serverCertificates = certs.toArray(new java.security.cert.Certificate[0]);
      } catch (CertificateException e) {
         throw new IOException(e);
      }
   }

   /**
    * Both the host to match and the destination for the verified chain are reached through this
    * client's connector.
    */
   CertificateAuth(HostTlsClient client) {
      this.outer = client;
   }

   private void verifyServerChain(List<java.security.cert.Certificate> certs) throws CertificateException {
      // Every caller fills the list from an X.509 CertificateFactory, so each cast holds.
      X509Certificate[] chain = new X509Certificate[certs.size()];
      for(int i = 0; i < chain.length; ++i) {
         chain[i] = (X509Certificate)certs.get(i);
      }

      // chain[0] is read below, so an empty chain is rejected first.
      if (chain.length == 0) {
         throw new CertificateException("Empty server certificate chain");
      }

      X509TrustManager trustManager = null;
      try {
         // Initialising with a null KeyStore makes the factory use the platform's default trust
         // store; the first X509TrustManager it returns is used.
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         factory.init((KeyStore)null);
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               trustManager = (X509TrustManager)manager;
               break;
            }
         }
      } catch (NoSuchAlgorithmException e) {
         // Factory failures are turned into CertificateException, so callers deal with only one
         // exception type.
         throw new CertificateException(e);
      } catch (KeyStoreException e) {
         throw new CertificateException(e);
      }

      if (trustManager == null) {
         throw new CertificateException("No X509 trust manager available");
      }

      // Path and signature validation against the trusted roots runs first; after that the leaf
      // must name the connector's host, and either failure throws CertificateException.
      trustManager.checkServerTrusted(chain, "UNKNOWN");
      if (!matchesHost(chain[0], this.outer.connector.host)) {
         throw new CertificateException("Server certificate does not match host " + this.outer.connector.host);
      }
   }

   /**
    * Only subject alternative names are consulted: DNS names (type 2) and IP addresses (type 7),
    * compared in lower case under Locale.ROOT. With no SAN extension or a null host the result is
    * false, so a host named only in the subject is not matched.
    */
   private static boolean matchesHost(X509Certificate cert, String host) throws CertificateException {
      Collection<List<?>> names = cert.getSubjectAlternativeNames();
      if (names == null || host == null) {
         return false;
      }

      String target = host.toLowerCase(Locale.ROOT);
      for (List<?> entry : names) {
         // Each entry is a two-element list, an Integer type tag followed by the value; only
         // String values are compared.
         int type = ((Integer)entry.get(0)).intValue();
         if ((type == 2 || type == 7) && entry.get(1) instanceof String) {
            String name = ((String)entry.get(1)).toLowerCase(Locale.ROOT);
            if (name.equals(target)) {
               return true;
            }

            // A DNS wildcard covers exactly one leftmost label. For host "w.foo.bar" the suffix
            // from the first dot is ".foo.bar", which equals "*.foo.bar" without its '*';
            // "v.w.foo.bar" gives ".w.foo.bar" and fails. IP entries never use wildcards.
            if (type == 2 && name.startsWith("*.")) {
               int dot = target.indexOf('.');
               // If the host has no dot, indexOf returns -1; if it starts with '.', it returns 0.
               // In either case the dot > 0 test fails and no wildcard can match.
               if (dot > 0 && target.substring(dot).equals(name.substring(1))) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Same verify-and-store path as notifyServerCertificate, and one of five copies of it; any
    * change to the checks must be made in each copy.
    */
   public void aw(Certificate certificate) throws IOException {
      try {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         List<java.security.cert.Certificate> certs = new LinkedList();
         org.bouncycastle.asn1.x509.Certificate[] chain = certificate.getCertificateList();

         for(int i = 0; i < chain.length; ++i) {
            org.bouncycastle.asn1.x509.Certificate cert = chain[i];
            certs.add(factory.generateCertificate(new ByteArrayInputStream(cert.getEncoded())));
         }

         this.verifyServerChain(certs);
         this.outer.connector.serverCertificates = certs.toArray(new java.security.cert.Certificate[0]);
      } catch (CertificateException e) {
         throw new IOException(e);
      }
   }

   public void am(Certificate certificate) throws IOException {
      try {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         List<java.security.cert.Certificate> certs = new LinkedList();
         org.bouncycastle.asn1.x509.Certificate[] chain = certificate.getCertificateList();

         for(int i = 0; i < chain.length; ++i) {
            org.bouncycastle.asn1.x509.Certificate cert = chain[i];
            certs.add(factory.generateCertificate(new ByteArrayInputStream(cert.getEncoded())));
         }

         this.verifyServerChain(certs);
         this.outer.connector.serverCertificates = certs.toArray(new java.security.cert.Certificate[0]);
      } catch (CertificateException e) {
         throw new IOException(e);
      }
   }

   /**
    * Like getClientCredentials, offers no client certificate.
    */
   public TlsCredentials as(CertificateRequest certificateRequest) throws IOException {
      return null;
   }

   public TlsCredentials aj(CertificateRequest certificateRequest) throws IOException {
      return null;
   }

   public TlsCredentials ag(CertificateRequest certificateRequest) throws IOException {
      return null;
   }

   // Looks up the scene object selected by the reference's kind and stores its id, type and orientation.
   static final void resolveObject(PendingSpawn ref, int flags) {
      try {
         long tag = 0L;
         int id = -1;
         int type = 0;
         int orientation = 0;
         // ref.type picks the scene layer to query: 0 boundary, 1 boundary decoration, 2 object, 3
         // floor decoration. The four ifs are separate, but only one value can match, so at most
         // one lookup runs.
         if (410725973 * ref.type == 0) {
            // On the type 0 and type 3 paths, and again once a tag is found, a flags value of
            // 347972800 or more throws IllegalStateException.
            if (flags >= 347972800) {
               throw new IllegalStateException();
            }
            tag = SortComparatorA.worldScene.getBoundaryTag(-411248035 * ref.plane, ref.tileX * 1700327617, -623481861 * ref.tileY);
         }
         if (1 == ref.type * 410725973) {
            tag = SortComparatorA.worldScene.getBoundaryDecorTag(ref.plane * -411248035, ref.tileX * 1700327617, -623481861 * ref.tileY);
         }
         if (410725973 * ref.type == 2) {
            tag = SortComparatorA.worldScene.getObjectTag(-411248035 * ref.plane, ref.tileX * 1700327617, -623481861 * ref.tileY);
         }
         if (410725973 * ref.type == 3) {
            if (flags >= 347972800) {
               throw new IllegalStateException();
            }
            tag = SortComparatorA.worldScene.getFloorDecorTag(ref.plane * -411248035, 1700327617 * ref.tileX, -623481861 * ref.tileY);
         }
         // A tag of 0 means nothing was found on that layer at the tile, so id stays -1 and type
         // and orientation stay 0.
         if (tag != 0L) {
            if (flags >= 347972800) {
               throw new IllegalStateException();
            }
            int objectFlags = SortComparatorA.worldScene.getObjectFlags(ref.plane * -411248035, 1700327617 * ref.tileX, ref.tileY * -623481861, tag);
            id = TagUtil.getId(tag);
            // The low five bits hold the type and bits 6-7 the orientation; for example, flags
            // 0xC5 give type 0xC5 & 0x1f = 5 and orientation (0xC5 >> 6) & 3 = 3.
            type = objectFlags & 0x1f;
            orientation = objectFlags >> 6 & 3;
         }
         // All three fields are written even when nothing was found, so no value from an earlier
         // lookup survives on ref.
         ref.offsetX = id * -2089252539;
         ref.level = type * 1609142797;
         ref.rotation = -1262999903 * orientation;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "at.km(" + ')');
      }
   }

   static void queueComponent(int id, byte flags) {
      try {
         EntityInfo definition = (EntityInfo) EntityInfo.copy$SequenceDefinition_get(id, -825741403);
         // An entry with no cached model id returns at once; flags 5 throws IllegalStateException
         // on that path instead.
         if (!definition.isCachedModelIdSet()) {
            if (flags == 5) {
               throw new IllegalStateException();
            }
            return;
         }
         // The model id is appended to client.pendingSettings only when the loader reports status
         // 2; any other status adds nothing.
         if (SpriteUtil.loadAnimatedModel(definition.cachedModelId, -946421687) == 2) {
            client.pendingSettings.add(Integer.valueOf(definition.cachedModelId));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "at.ot(" + ')');
      }
   }

   /**
    * Fifth copy of the verify-and-store path; it behaves the same as ay.
    */
   public void ar(Certificate certificate) throws IOException {
      try {
         CertificateFactory factory = CertificateFactory.getInstance("X.509");
         List<java.security.cert.Certificate> certs = new LinkedList();
         org.bouncycastle.asn1.x509.Certificate[] chain = certificate.getCertificateList();

         for(int i = 0; i < chain.length; ++i) {
            org.bouncycastle.asn1.x509.Certificate cert = chain[i];
            certs.add(factory.generateCertificate(new ByteArrayInputStream(cert.getEncoded())));
         }

         this.verifyServerChain(certs);
         this.outer.connector.serverCertificates = certs.toArray(new java.security.cert.Certificate[0]);
      } catch (CertificateException e) {
         throw new IOException(e);
      }
   }
}
