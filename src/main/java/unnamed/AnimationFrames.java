/*
 * Loads the frames of one animation group from two archives. Each file of the group in the first
 * archive starts with a two-byte id that names a skeleton file in the second archive. The static
 * factories first check that every group file, and the skeleton it names, can be fetched, and
 * return null if any cannot. Only then do they run the constructor, which builds one
 * AnimationFrame per file and shares one Skeleton among frames that name the same id. The isPacked
 * flag decides how that id addresses the second archive.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class AnimationFrames extends DualHashNode implements RSFrames {

   static final int FRAME_LIMIT = 1004;
   static Archive archive;
   static Sprite sprite;
   /**
    * Indexed by each file's id within the group, as the constructor stores them, not by load
    * order.
    */
   AnimationFrame[] frames;

   /**
    * Reports the frame's active flag, as do isFrameLoaded, isFrameBuffered and isFrameReady; index
    * must be a file id the constructor filled.
    */
   public boolean isFrameEmpty(int index) {
      return frames[index].active;
   }

   public boolean isFrameLoaded(int index, int guard) {
      try {
         return frames[index].active;
      } catch (RuntimeException e) {
         // Any RuntimeException here, such as an index past the array's end, leaves wrapped by
         // ErrorWrapper with this method's tag.
         throw ErrorWrapper.wrap(e, "jm.ay(" + ')');
      }
   }

   // returns null until every frame file and its skeleton file are available
   public static AnimationFrames create(Archive archive1, Archive archive2, int groupId, boolean isPacked) {
      // Set to 0 instead of returning at once, so the loop still requests every remaining file
      // before the result is decided.
      int valid = 1;

      int[] ids = archive1.getGroupFileIds(groupId, 1146410571);
      for (int k = 0; k < ids.length; ++k) {
         byte[] groupData = archive1.getFile(groupId, ids[k], (byte) 8);
         if (null == groupData) {
            valid = 0;
         } else {
            // Big-endian unsigned id from the first two bytes: bytes 0x01 and 0x2C give 256 + 44 =
            // 300.
            int frameKey = (groupData[0] & 0xff) << 8 | groupData[1] & 0xff;
            byte[] frameData;
            // Packed means the id is a file inside group 0; otherwise the id is a group whose file
            // 0 holds the data. The constructor uses the same addressing.
            if (isPacked) {
               frameData = archive2.getFile(0, frameKey, (byte) 8);
            } else {
               frameData = archive2.getFile(frameKey, 0, (byte) 8);
            }
            if (frameData == null) {
               valid = 0;
            }
         }
      }

      if (valid == 0) {
         return null;
      }
      // The checks above only test that data exists, so an exception while parsing frames or
      // skeletons still ends in null.
      try {
         return new AnimationFrames(archive1, archive2, groupId, isPacked);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Same checks, same addressing and same null result as create.
    */
   public static AnimationFrames createSafe(Archive archive1, Archive archive2, int groupId, boolean isPacked) {
      int valid = 1;

      int[] ids = archive1.getGroupFileIds(groupId, 1146410571);
      for (int k = 0; k < ids.length; ++k) {
         byte[] groupData = archive1.getFile(groupId, ids[k], (byte) 8);
         if (null == groupData) {
            valid = 0;
         } else {
            int frameKey = (groupData[0] & 0xff) << 8 | groupData[1] & 0xff;
            byte[] frameData;
            if (isPacked) {
               frameData = archive2.getFile(0, frameKey, (byte) 8);
            } else {
               frameData = archive2.getFile(frameKey, 0, (byte) 8);
            }
            if (frameData == null) {
               valid = 0;
            }
         }
      }
      if (valid == 0) {
         return null;
      }

      try {
         return new AnimationFrames(archive1, archive2, groupId, isPacked);
      } catch (Exception e) {
         return null;
      }
   }

   public boolean isFrameBuffered(int index) {
      return frames[index].active;
   }

   AnimationFrames(Archive archive1, Archive archive2, int groupId, boolean isPacked) {
      NodeDeque nodes = new NodeDeque();
      // Sized by the group's file count, while entries are placed by file id below.
      frames = new AnimationFrame[archive1.getGroupFileCount(groupId, 628175231)];

      int[] ids = archive1.getGroupFileIds(groupId, 1146410571);
      for (int index = 0; index < ids.length; ++index) {
         byte[] data = archive1.getFile(groupId, ids[index], -1888233667);
         Skeleton skeleton = null;
         int skeletonId = (data[0] & 0xff) << 8 | data[1] & 0xff;
         // reuse a skeleton already loaded for this group
         for (Skeleton node = (Skeleton) nodes.takeFirstAdvanceAlt2(); null != node; node = (Skeleton) nodes.takeCurrentBackward()) {
            if (-1860912073 * node.groupId == skeletonId) {
               skeleton = node;
               break;
            }
         }

         // First file in this group to name this id: load it with the addressing the factories
         // checked, and cache it at the head so later files reuse it.
         if (skeleton == null) {
            byte[] archiveData;
            if (isPacked) {
               archiveData = archive2.getFile(0, skeletonId, (byte) 8);
            } else {
               archiveData = archive2.getFile(skeletonId, 0, (byte) 8);
            }
            skeleton = new Skeleton(skeletonId, archiveData);
            nodes.insertHeadAlt(skeleton);
         }
         frames[ids[index]] = new AnimationFrame(data, skeleton);
      }
   }

   public boolean isFrameReady(int index) {
      return frames[index].active;
   }

   @Override
   public RSAnimation[] getFrames() {
      // Returns the field itself, so writes through the returned array change this object's
      // frames.
      return frames;
   }
}
