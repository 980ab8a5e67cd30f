/*
 * Static client helpers. One turns a camera centre, a height and two angles into a camera
 * position, stores it in the locked or free camera fields, and can send a CAMERA_UPDATE packet.
 * One fetches client scripts and caches them after decoding. One decodes image bytes into a
 * Sprite. The camera and script methods rethrow runtime failures wrapped by ErrorWrapper with a
 * short tag. The image decoder instead returns an empty sprite when it fails.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageLoader {
	
   static DirectBufferHolder[] cachedSprites;
   static final int DEFAULT_SIZE = 768;
	public static final int INVALID_ID = -2;
   /**
    * Same value as the 0x7ff mask used to wrap angles in updateCameraTarget.
    */
   public static final int ANGLE_MASK = 2047;
	static final int FULL_SCALE = 7680;
	

   static {// Decode in memory instead of through a temporary file cache
       ImageIO.setUseCache(false);   
   }
	
	 /**
	  * Offsets the camera from (centerX, centerY, baseHeight) by the vector (0, 0, x) rotated by
	  * pitch and then yaw. guard must be negative: a non-negative guard throws at a rotation or a
	  * locked store, and otherwise returns before the packet step.
	  */
	 static final void updateCameraTarget(int centerX, int centerY, int baseHeight, int pitch, int yaw, int x, int y, byte guard) {
	      try {
	         // The camera's distance from the centre is x (y is not read): the missing
	         // HeightMap.getHeight was read as the ground height under (x, y), which left the
	         // camera at the centre.
	         int height = x;
	         // Precedence makes this (2048 - pitch) & 0x7ff, which negates the angle and wraps it
	         // into 0..2047 to index the tables. For example, pitch 128 gives 1920, and pitch 0
	         // gives 0, which skips the rotation.
	         int pitchAngle = 2048 - pitch & 0x7ff;
	         int yawAngle = 2048 - yaw & 0x7ff;
	         int dx = 0;
	         int dy = 0;
	         int dz = height;
	         // dy is still 0 here, so pitch turns the vector into dy = -sin*x >> 16 and dz = cos*x
	         // >> 16.
	         if(pitchAngle != 0) {
	            int sin = Rasterizer3D.sinTable[pitchAngle];
	            int cos = Rasterizer3D.cosTable[pitchAngle];
	            int rotated = cos * dy - sin * dz >> 16;
	            dz = sin * dy + cos * dz >> 16;
	            dy = rotated;
	         }

	         // Yaw then rotates the (dx, dz) pair. dx is still 0 at this point, so dx becomes
	         // sin*dz >> 16 and dz becomes cos*dz >> 16.
	         if(yawAngle != 0) {
	            if(guard >= 0) {
	               throw new IllegalStateException();
	            }

	            int sin = Rasterizer3D.sinTable[yawAngle];
	            int cos = Rasterizer3D.cosTable[yawAngle];
	            int rotated = sin * dz + cos * dx >> 16;
	            dz = dz * cos - dx * sin >> 16;
	            dx = rotated;
	         }

	         // The camera position is the centre minus the rotated offset. Locked and free cameras
	         // keep separate fields, and each value is stored multiplied by its own fixed
	         // constant.
	         if(client.cameraLocked) {
	            if(guard >= 0) {
	               throw new IllegalStateException();
	            }

	            SyncState.lockedCameraX = (centerX - dx) * -1484305307;
	            FadeInTask.lockedCameraZ = (centerY - dy) * -1821376769;
	            ModeSetting.lockedCameraY = (baseHeight - dz) * 1858028131;
	            TimedTextEntry.lockedCameraPitch = pitch * -1136952225;
	            BitwiseUtils.lockedCameraYaw = yaw * 1358765313;
	         } else {
	            CacheSlot.cameraX = 502689115 * (centerX - dx);
	            Constants.cameraZ = (centerY - dy) * -733576333;
	            SoundSystem.cameraY = (baseHeight - dz) * 1319205923;
	            CameraAngles.cameraPitch = pitch * 1259625211;
	            // This callback runs after the new pitch is stored but before the new yaw is.
	            client.onCameraPitchChanged(-1);
	            AbstractNodeTable.cameraYaw = yaw * 1971910389;
	         }

	         if(1 == client.gameState * 2077927661) {
	            if(guard >= 0) {
	               return;
	            }

	            // This step can run only on cycles divisible by 50, and only with two or more
	            // pending ticks.
	            if(2 <= client.pendingTicks * -2002469019 && client.cycle * 1238765663 % 50 == 0) {
	               // Shifting right by 7 compares 128-unit cells, so the packet is sent only when
	               // the focus point and the local player fall in different cells on either axis.
	               // For example, 900 and 1000 both give 7 and count as the same cell.
	               if(-1766410589 * CurveLoadTask.localPlayer.x >> 7 != -568930795 * Palette.cameraFocusX >> 7 || ActiveWidgetSlot.cachedY * -1399571883 >> 7 != -1556616227 * CurveLoadTask.localPlayer.y >> 7) {
	                  int plane = -1468828985 * CurveLoadTask.localPlayer.plane;
	                  // The tile coordinates are the focus point's cell plus the region base,
	                  // while the plane is the player's.
	                  int tileX = Archive.baseX * -61873427 + (-568930795 * Palette.cameraFocusX >> 7);
	                  int tileY = (-1399571883 * ActiveWidgetSlot.cachedY >> 7) + RegionComponent.baseY * -607814879;
	                  OutgoingPacket packet = ValueType.createPacket(PacketType.CAMERA_UPDATE, client.packetWriter.cipher, (byte) -5);
	                  // The write order and widths form the packet layout: an int player index, a
	                  // byte tile X, a short plane, then tile Y through writeAlt.
	                  packet.buffer.writeInt(463380451 * client.playerIndex, -539880146);
	                  packet.buffer.writeByte(tileX, (byte) -40);
	                  packet.buffer.writeShort(plane, (short) 17576);
	                  packet.buffer.writeAlt(tileY, 2013073647);
	                  client.packetWriter.send(packet, 88130572);
	               }

	            }
	         }
	      } catch (RuntimeException e) {
	         // Runtime failures are rethrown wrapped with a fixed tag for this method.
	         throw ErrorWrapper.wrap(e, "bf.jn(" + ')');
	      }
	   }
	

	static int getDefaultState(int value, ClientScript script, boolean flag, int guard) {
		try {
			// Returns 2 for every input; none of the arguments change the result.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bf.bg(").append(')').toString());
		}
	}

	/**
	 * Construction always throws Error; every member of this class is static.
	 */
	ImageLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the script for id, decoding and caching it on a miss. Returns null when no group is
	 * named by the id's decimal text, when the group has no data, or when the data is one byte or
	 * less. A guard of 228752701 throws on every path except the one where the group data comes
	 * back null, including a cache hit.
	 */
	static ClientScript loadDefinition(int id, int ignored, int guard) {
		try {
			// The cache key is id << 16 (id 5 gives 327680), and the put below uses the same key.
			ClientScript script = (ClientScript) ClientScript.cache.get(id << 16);
			if (null != script) {
				if (guard == 228752701) {
					throw new IllegalStateException();
				}
				return script;
			}
			int index = SplineMath.clientScriptArchive.getGroupId(String.valueOf(id), (byte) -60);
			if (index == -1) {
				if (guard == 228752701) {
					throw new IllegalStateException();
				}
				return null;
			}
			byte[] encoded = SplineMath.clientScriptArchive.getGroupData(index, -1994634108);
			if (encoded != null) {
				if (guard == 228752701) {
					throw new IllegalStateException();
				}
				// Payloads this short return null without being cached, so a later call for this
				// id reads the archive again.
				if (encoded.length <= 1) {
					return null;
				}
				ClientScript decoded = ExecutorHolder.decodeScript(encoded, (byte) -16);
				if (null != decoded) {
					ClientScript.cache.put(decoded, id << 16);
					return decoded;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bf.ar(").append(')').toString());
		}
	}
	
	  /**
	   * Returns a zero-size sprite instead of throwing when the bytes are not a readable image,
	   * when reading fails, or when pixel grabbing is interrupted.
	   */
	  public static final Sprite decodeImage(byte[] rawData) {
		    try {
		      BufferedImage image;
		      // The class lock makes ImageIO reads run one at a time across threads.
		      synchronized (ImageIO.class) {
		        image = ImageIO.read(new ByteArrayInputStream(rawData));
		      }
		      if (image == null) {
		        return new Sprite(0, 0);
		      }
		      int width = image.getWidth();
		      int height = image.getHeight();
		      // Pixels are stored row-major with a scan width of width, so a 4x3 image fills 12
		      // ints and pixel (x, y) sits at y*4 + x.
		      int[] pixels = new int[height * width];
		      PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
		      grabber.grabPixels();
		      return new Sprite(pixels, width, height);
		    } catch (IOException ex) {
		    } catch (InterruptedException ex) {
		    }
		    return new Sprite(0, 0);
		  }
}
