/*
 * A node type that overrides the four AbstractNode hooks with empty bodies, so attaching,
 * detaching, ticking or drawing it runs no code of its own.
 */
package unnamed;

public class SpriteNode extends AbstractNode {
   static LoginState spriteCache;
   static TaskNode textureCache;

   @Override
   void onDetach(Buffer buffer, int guard) {

   }

   @Override
   void onTick(Buffer buffer, int value, int guard) {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rl.aw(" + ')');
      }

   }

   @Override
   void onAttach(Buffer buffer, int guard) {

   }

   @Override
   void onDraw(Buffer buffer, int guard) {

   }

   public SpriteNode(int id) {
      super(id);
   }
}
