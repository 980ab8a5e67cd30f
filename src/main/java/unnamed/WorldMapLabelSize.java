/*
 * Three fixed label sizes for the world map, each holding a minimum zoom, a grid size and a
 * threshold, with three methods that compare a zoom value against the threshold. A static
 * openSubInterface opens a widget group in a slot. It registers a WidgetParentImpl in
 * client.widgetParents, loads the interface, invalidates the slot's widget and any pending widget,
 * and lays out the children. It then posts the load and notifies the root group when one is set.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class WorldMapLabelSize implements RSWorldMapLabelSize {

   /**
    * Arguments are minZoom, gridSize and threshold, so SMALL is built with threshold 4, LARGE with
    * 2 and MEDIUM with 0.
    */
   public static final WorldMapLabelSize SMALL = new WorldMapLabelSize(0, 0, 4);
   public static final WorldMapLabelSize LARGE = new WorldMapLabelSize(2, 1, 2);
   public static final WorldMapLabelSize MEDIUM = new WorldMapLabelSize(1, 2, 0);
   final int minZoom;
   static ResourceHandle handle;
   final int threshold;
   final int gridSize;
   static ResourceCache cache;
   /** The login screen's unticked checkbox sprite (see PcmPlayer.selectState). */
   static DirectBufferHolder uncheckedSprite;
   public static final int LIMIT = 32768;

   static final WidgetParentImpl openSubInterface(int slot, int id, int mode, int guard) {
      try {
         WidgetParentImpl parent = new WidgetParentImpl();
         parent.id = 1467503767 * id;
         parent.modalMode = mode * -189883003;
         // Registered under the slot before the interface loads.
         client.widgetParents.put(parent, slot);
         WidgetLoader.loadInterface(id, 1637635386);
         Widget2 widget = WidgetRegistry.getWidget(slot, -2111623678);
         GameUtil.invalidateWidget(widget, 937591187);
         // A widget left pending from before is invalidated once and then dropped.
         if (client.pendingWidget != null) {
            if (guard == -256025632) {
               throw new IllegalStateException();
            }

            GameUtil.invalidateWidget(client.pendingWidget, 937591187);
            client.pendingWidget = null;
         }

         // slot >> 16 takes the group from the slot's upper 16 bits: slot 0x00A10003 gives group
         // 0xA1 = 161.
         LayoutHelper.layoutChildren(WidgetLoader.widgets[slot >> 16], widget, false, 865282235);
         ScriptFrame.postWidgetLoaded(id, -1112344889);
         if (1534184267 * client.rootWidgetId != -1) {
            if (guard == -256025632) {
               throw new IllegalStateException();
            }

            MessageGroup.notifyWidgetGroup(client.rootWidgetId * 1534184267, 1, (byte) 91);
         }

         return parent;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jj.me(" + ')');
      }
   }

   boolean isVisibleAt(float zoom) {
      // The zoom passes when it is at or above the threshold, so the boundary value counts;
      // meetsThreshold applies the same test.
      return zoom >= -1703029901 * this.threshold;
   }

   WorldMapLabelSize(int minZoom, int gridSize, int threshold) {
      this.minZoom = minZoom * -1296838495;
      this.gridSize = gridSize * 1914933801;
      this.threshold = threshold * 1088063931;
   }

   boolean meetsThreshold(float zoom) {
      return zoom >= -1703029901 * this.threshold;
   }

   boolean meetsThresholdChecked(float zoom, byte guard) {
      try {
         boolean met;
         if (zoom >= -1703029901 * this.threshold) {
            // A met threshold with a non-negative guard throws IllegalStateException, which the
            // catch wraps.
            if (guard >= 0) {
               throw new IllegalStateException();
            }

            met = true;
         } else {
            met = false;
         }

         return met;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jj.aw(" + ')');
      }
   }
}
