/*
 * Turns playback callbacks into script events. play, pause, stop and setVolume each queue the same
 * event, built from one Widget2's definition, and do nothing when the widget or its definition's
 * objectStackA is null. Two static helpers sit beside them: one looks up a message by id in
 * MessageStore, and the other pumps the PCM player's buffers.
 */
package unnamed;

final class ProgressTracker extends FlagLookup {
   final Widget2 clientContext;
   static final int CHANNEL_EVENT_ID = 25;
   static final int DEFAULT_CHANNEL = 1;

   /**
    * Performs the same lookup as MessageStore.getMessageByIndex and returns null when no message
    * has this id.
    */
   static Message getMessageById(int id, byte check) {
      try {
         return (Message)MessageStore.messages.findByHash(id);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "em.as()");
      }
   }

   /**
    * Unlike the other three callbacks, check must not be 0 when clientContext is set; otherwise an
    * IllegalStateException is thrown and wrapped.
    */
   @Override
   public void setVolume(byte check) {
      try {
         if (null != this.clientContext) {
            if (check == 0) {
               throw new IllegalStateException();
            }

            if (this.clientContext.getDefinition(-1841939772).objectStackA != null) {
               if (check == 0) {
                  return;
               }

               // The event takes the widget as its source and the definition's objectStackA as its
               // arguments. It is then added to the queue from ObjectType.getPendingQueue rather
               // than run here.
               ScriptEventImpl action = new ScriptEventImpl();
               action.setSourceWithFlag(this.clientContext, 1934900459);
               action.storeArguments(this.clientContext.getDefinition(-1841939772).objectStackA, -720294865);
               ObjectType.getPendingQueue(-616856937).enqueue(action);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "em.aw()");
      }
   }

   ProgressTracker(Widget2 clientContext) {
      this.clientContext = clientContext;
   }

   @Override
   public void play() {
      if (null != this.clientContext && this.clientContext.getDefinition(-1841939772).objectStackA != null) {
         ScriptEventImpl action = new ScriptEventImpl();
         action.setSourceWithFlag(this.clientContext, 753504030);
         action.storeArguments(this.clientContext.getDefinition(-1841939772).objectStackA, -720294865);
         ObjectType.getPendingQueue(1439538837).enqueue(action);
      }

   }

   @Override
   public void stop() {
      if (null != this.clientContext && this.clientContext.getDefinition(-1841939772).objectStackA != null) {
         ScriptEventImpl action = new ScriptEventImpl();
         action.setSourceWithFlag(this.clientContext, 580494749);
         action.storeArguments(this.clientContext.getDefinition(-1841939772).objectStackA, -720294865);
         ObjectType.getPendingQueue(1253436476).enqueue(action);
      }

   }

   /**
    * Does nothing while VerticalAlignment.pcmPlayer is null; when the player is set, check must
    * not be 7.
    */
   static final void pumpPcmPlayer(byte check) {
      try {
         if (VerticalAlignment.pcmPlayer != null) {
            if (check == 7) {
               throw new IllegalStateException();
            }

            VerticalAlignment.pcmPlayer.pumpBuffers(-140191396);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "em.ht()");
      }
   }

   @Override
   public void pause() {
      if (null != this.clientContext && this.clientContext.getDefinition(-1841939772).objectStackA != null) {
         ScriptEventImpl action = new ScriptEventImpl();
         action.setSourceWithFlag(this.clientContext, 187338472);
         action.storeArguments(this.clientContext.getDefinition(-1841939772).objectStackA, -720294865);
         ObjectType.getPendingQueue(1279703853).enqueue(action);
      }

   }
}
