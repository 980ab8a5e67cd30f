/*
 * Holds the string and int arguments, the position and the ClientScript of a script frame, next to
 * two static client helpers. postWidgetLoaded runs the client's on-load listener for a widget
 * group. If that group's widgets then exist, it posts a WidgetLoaded event through the client
 * callbacks. refreshPendingSpawns walks client.pendingSpawns.
 */
package unnamed;

import net.runelite.api.events.WidgetLoaded;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptFrame;
import net.runelite.rs.api.RSWidget;

public class ScriptFrame implements RSScriptFrame {

   String[] stringArgs;
   int position = 1;
   int[] intArgs;
   ClientScript parentWidget;
   static MapEvent mapEvent;
   static Sprite sprite;
   static final int LIMIT = 33;
   static final int STEP = 2;
   public static final int BASE_CODE = 112;

   static void postWidgetLoaded(int groupId, int flag) {
      client.copy$runWidgetOnLoadListener(groupId, -922438804);
      RSWidget[][] widgets = ((RSClient)ClientHolder.client).getWidgets();
      if (widgets != null && widgets[groupId] != null) {
         WidgetLoaded loaded = new WidgetLoaded();
         loaded.setGroupId(groupId);
         ((RSClient)ClientHolder.client).getCallbacks().post(loaded);
      }
   }

   ScriptFrame() {
      this.position *= 1865360903;
   }

   static final void refreshPendingSpawns(byte check) {
      try {
         // A spawn whose mask product is -1 is reset to state 0 and passed to
         // CertificateAuth.resolveObject. Any other spawn is unlinked from the list while the walk
         // goes on.
         for(PendingSpawn spawn = (PendingSpawn)client.pendingSpawns.takeFirstAdvance(); null != spawn; spawn = (PendingSpawn)client.pendingSpawns.takeCurrentBackward()) {
            if(check >= 8) {
               throw new IllegalStateException();
            }

            if(-2036158661 * spawn.mask == -1) {
               if(check >= 8) {
                  throw new IllegalStateException();
               }

               spawn.state = 0;
               CertificateAuth.resolveObject(spawn, -423842521);
            } else {
               spawn.unlinkNode();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ca.ke(" + ')');
      }
   }
}
