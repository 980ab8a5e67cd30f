/*
 * Keeps every chat message in three stores that must stay in step: a map from message type to its
 * MessageGroup, a NodeHashTable for lookup by id, and a LinkedDualNodeQueue whose previousDual and
 * nextDual links give each message's neighbours. The add methods create a message through its
 * type's group, register it in the table and the tracker, and then stamp client.messageCycle from
 * client.cycleCount. Lookups go either by type and index through a group or by id through the
 * table. The clearing methods empty all three stores and reset counter together, so an id never
 * resolves in one store after the others have dropped it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.rs.api.RSMessages;

public class MessageStore implements RSMessages {
   /**
    * Keys are the int type autoboxed to Integer; a type's group is created on its first add and
    * lasts until a clear.
    */
   static final Map groups = new HashMap();
   /**
    * Reset to 0 by every clearing method and changed only by nextCounter and previousCounter, each
    * of which updates it before computing its return value.
    */
   static int counter;
   /**
    * Each message is stored under the same key value that getNextMessageId and
    * getPreviousMessageId return, so an id from those methods can be passed straight back to
    * getMessageByIndex.
    */
   static final NodeHashTable messages;
   /**
    * Its sentinel marks the ends of the chain of messages, which is how the neighbour lookups
    * detect that there is no earlier or later message.
    */
   static final LinkedDualNodeQueue messageTracker;
   static final int MAX_TYPE = 6;

   static {
      messages = new NodeHashTable(1024);
      messageTracker = new LinkedDualNodeQueue();
      counter = 0;
   }

   /**
    * Returns null when no message is stored under id.
    */
   static Message getMessageByIndex(int id) {
      return (Message)messages.findByHash(id);
   }

   static int nextCounter() {
      return (counter -= 1150447183) * -1617029295 - 1;
   }

   /**
    * resetMessages, clearAll, clearState and flushAll perform the same four steps.
    */
   static void resetMessages() {
      groups.clear();
      messages.clearAll();
      messageTracker.clear();
      counter = 0;
   }

   /**
    * Instantiation always throws Error, so the class is used only through its static members.
    */
   MessageStore() throws Throwable {
      throw new Error();
   }

   /**
    * Performs the same steps as addMessage; only the byte passed to createMessage differs.
    */
   static void addMessageWithSender(int type, String first, String second, String third) {
      // A missing group for this type is created and stored first, so createMessage always has a
      // group to run on.
      MessageGroup group = (MessageGroup)groups.get(type);
      if (null == group) {
         group = new MessageGroup();
         groups.put(type, group);
      }

      Message message = group.createMessage(type, first, second, third, (byte) 106);
      // Each message goes into the hash table under its id and onto the tracker. getNextMessageId
      // relies on both.
      messages.put(message, message.id * 1911847025);
      messageTracker.add(message);
      // Records the cycle of the latest add, whatever its type.
      client.messageCycle = client.cycleCount * 1895313529;
   }

   static int previousCounter() {
      return (counter -= 259705460) * -607618829 - 1;
   }

   static void addMessage(int type, String first, String second, String third) {
      MessageGroup group = (MessageGroup)groups.get(type);
      if (null == group) {
         group = new MessageGroup();
         groups.put(type, group);
      }

      Message message = group.createMessage(type, first, second, third, (byte) 114);
      messages.put(message, message.id * 1911847025);
      messageTracker.add(message);
      client.messageCycle = client.cycleCount * 1895313529;
   }

   /**
    * addPlainMessage, addDebugMessage and addWarningMessage each forward to addMessage with a null
    * third string.
    */
   static void addPlainMessage(int type, String first, String second) {
      addMessage(type, first, second, null);
   }

   /**
    * Precondition: a message of this type must have been added since the last clear. Otherwise
    * groups.get returns null and the call throws NullPointerException. getMessage, getMessageCopy
    * and getMessageAt do the same thing under the same precondition.
    */
   static Message getMessageRef(int type, int index) {
      return ((MessageGroup)groups.get(type)).get(index, 1212172296);
   }

   static void addDebugMessage(int type, String first, String second) {
      addMessage(type, first, second, null);
   }

   /**
    * Calls update on every message in the hash table, in the table's iteration order rather than
    * the tracker's. updateAll does the same with a different byte argument.
    */
   static void tickAll() {
      Iterator iterator = messages.iterator();

      while (iterator.hasNext()) {
         Message message = (Message)iterator.next();
         message.update((byte) 51);
      }

   }

   static Message getMessage(int type, int index) {
      return ((MessageGroup)groups.get(type)).get(index, 1212172296);
   }

   static void addWarningMessage(int type, String first, String second) {
      addMessage(type, first, second, null);
   }

   static Message getMessageCopy(int type, int index) {
      return ((MessageGroup)groups.get(type)).get(index, 1212172296);
   }

   static Message getMessageAt(int type, int index) {
      return ((MessageGroup)groups.get(type)).get(index, 1212172296);
   }

   /**
    * Unlike the lookups by type and index, this handles an unknown type and returns 0 for it.
    */
   static int getGroupCount(int type) {
      MessageGroup group = (MessageGroup)groups.get(type);
      return group == null ? 0 : group.size(-1306361143);
   }

   static void clearAll() {
      groups.clear();
      messages.clearAll();
      messageTracker.clear();
      counter = 0;
   }

   static void updateAll() {
      Iterator iterator = messages.iterator();

      while (iterator.hasNext()) {
         Message message = (Message)iterator.next();
         message.update((byte) -102);
      }

   }

   static void clearState() {
      groups.clear();
      messages.clearAll();
      messageTracker.clear();
      counter = 0;
   }

   /**
    * Builds a new 122-element array on each call, with TYPE_0 through TYPE_121 in order so that
    * position n holds TYPE_n. Callers can change the returned array without affecting later calls.
    */
   public static MessageType[] getMessageTypes(int check) {
      try {
         return new MessageType[]{MessageType.TYPE_0, MessageType.TYPE_1, MessageType.TYPE_2, MessageType.TYPE_3, MessageType.TYPE_4, MessageType.TYPE_5, MessageType.TYPE_6, MessageType.TYPE_7, MessageType.TYPE_8, MessageType.TYPE_9, MessageType.TYPE_10, MessageType.TYPE_11, MessageType.TYPE_12, MessageType.TYPE_13, MessageType.TYPE_14, MessageType.TYPE_15, MessageType.TYPE_16, MessageType.TYPE_17, MessageType.TYPE_18, MessageType.TYPE_19, MessageType.TYPE_20, MessageType.TYPE_21, MessageType.TYPE_22, MessageType.TYPE_23, MessageType.TYPE_24, MessageType.TYPE_25, MessageType.TYPE_26, MessageType.TYPE_27, MessageType.TYPE_28, MessageType.TYPE_29, MessageType.TYPE_30, MessageType.TYPE_31, MessageType.TYPE_32, MessageType.TYPE_33, MessageType.TYPE_34, MessageType.TYPE_35, MessageType.TYPE_36, MessageType.TYPE_37, MessageType.TYPE_38, MessageType.TYPE_39, MessageType.TYPE_40, MessageType.TYPE_41, MessageType.TYPE_42, MessageType.TYPE_43, MessageType.TYPE_44, MessageType.TYPE_45, MessageType.TYPE_46, MessageType.TYPE_47, MessageType.TYPE_48, MessageType.TYPE_49, MessageType.TYPE_50, MessageType.TYPE_51, MessageType.TYPE_52, MessageType.TYPE_53, MessageType.TYPE_54, MessageType.TYPE_55, MessageType.TYPE_56, MessageType.TYPE_57, MessageType.TYPE_58, MessageType.TYPE_59, MessageType.TYPE_60, MessageType.TYPE_61, MessageType.TYPE_62, MessageType.TYPE_63, MessageType.TYPE_64, MessageType.TYPE_65, MessageType.TYPE_66, MessageType.TYPE_67, MessageType.TYPE_68, MessageType.TYPE_69, MessageType.TYPE_70, MessageType.TYPE_71, MessageType.TYPE_72, MessageType.TYPE_73, MessageType.TYPE_74, MessageType.TYPE_75, MessageType.TYPE_76, MessageType.TYPE_77, MessageType.TYPE_78, MessageType.TYPE_79, MessageType.TYPE_80, MessageType.TYPE_81, MessageType.TYPE_82, MessageType.TYPE_83, MessageType.TYPE_84, MessageType.TYPE_85, MessageType.TYPE_86, MessageType.TYPE_87, MessageType.TYPE_88, MessageType.TYPE_89, MessageType.TYPE_90, MessageType.TYPE_91, MessageType.TYPE_92, MessageType.TYPE_93, MessageType.TYPE_94, MessageType.TYPE_95, MessageType.TYPE_96, MessageType.TYPE_97, MessageType.TYPE_98, MessageType.TYPE_99, MessageType.TYPE_100, MessageType.TYPE_101, MessageType.TYPE_102, MessageType.TYPE_103, MessageType.TYPE_104, MessageType.TYPE_105, MessageType.TYPE_106, MessageType.TYPE_107, MessageType.TYPE_108, MessageType.TYPE_109, MessageType.TYPE_110, MessageType.TYPE_111, MessageType.TYPE_112, MessageType.TYPE_113, MessageType.TYPE_114, MessageType.TYPE_115, MessageType.TYPE_116, MessageType.TYPE_117, MessageType.TYPE_118, MessageType.TYPE_119, MessageType.TYPE_120, MessageType.TYPE_121};
      } catch (RuntimeException e) {
         // The RuntimeException is rethrown wrapped by ErrorWrapper.wrap with a location label;
         // the other try blocks in these files follow the same pattern.
         throw ErrorWrapper.wrap(e, "eo.aw()");
      }
   }

   static void flushAll() {
      groups.clear();
      messages.clearAll();
      messageTracker.clear();
      counter = 0;
   }

   /**
    * The id of the message added right before the one with this id; -1 when the id is unknown or
    * the message is the oldest in the tracker (the counterpart of getNextMessageId, for script
    * opcode 5019).
    */
   static int getPreviousMessageId(int id) {
      Message message = (Message)messages.findByHash(id);
      if (message == null) {
         return -1;
      } else {
         return message.previousDual == messageTracker.sentinel ? -1 : ((Message)message.previousDual).id * 1911847025;
      }
   }

   /**
    * Mirrors getPreviousMessageId through nextDual. It returns -1 when id is not in the table or
    * when the message's next link is the tracker's sentinel, and otherwise the neighbour's id in
    * the same form used as its table key.
    */
   static int getNextMessageId(int id) {
      Message message = (Message)messages.findByHash(id);
      if (message == null) {
         return -1;
      } else {
         return message.nextDual == messageTracker.sentinel ? -1 : ((Message)message.nextDual).id * 1911847025;
      }
   }
}
