/*
 * Holds one menu entry's option text, target text and integer fields behind RSMenuAction
 * accessors. Each int setter stores its argument multiplied by one constant, and the matching
 * getter multiplies the stored field by another, so raw field values differ from what the getters
 * return. The class also carries static helpers: one posts a VolumeChanged callback after a game
 * option change, one lists slot types and one returns a constant.
 */
package unnamed;

import net.runelite.api.events.VolumeChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSMenuAction;

public class MenuEntry implements RSMenuAction {
    int opcode;
    int param0;
    int identifier;
    String target;
    int itemId;
    String option;
    int param1;

    /**
     * Applies the option change first, then posts an event only for varp types 3 (MUSIC), 4
     * (EFFECTS) and 10 (AREA); any other type posts nothing.
     */
    static final void postVarpVolumeEvent(int varp, int unused) {
        client.copy$changeGameOptions(varp, -1834048836);
        int vartype = ((RSClient) ClientHolder.client).getVarpDefinition(varp).getType();
        if (vartype == 3 || vartype == 4 || vartype == 10) {
            VolumeChanged volumeChanged = new VolumeChanged(vartype == 3 ? VolumeChanged.Type.MUSIC : (vartype == 4 ? VolumeChanged.Type.EFFECTS : VolumeChanged.Type.AREA));
            ((RSClient) ClientHolder.client).getCallbacks().post(volumeChanged);
        }
    }

    MenuEntry() {
    }

    /**
     * Returns 2 for every input; no argument is read.
     */
    static int computeStateCode(int state, ClientScript script, boolean active, byte check) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.cf(" + ')');
        }
    }

    /**
     * Builds a fresh 17-element array on each call, with NONE at index 0 followed by TYPE_1 to
     * TYPE_16 in order.
     */
    static SlotType[] slotTypes(int unused) {
        try {
            return new SlotType[]{SlotType.NONE, SlotType.TYPE_1, SlotType.TYPE_2, SlotType.TYPE_3, SlotType.TYPE_4, SlotType.TYPE_5, SlotType.TYPE_6, SlotType.TYPE_7, SlotType.TYPE_8, SlotType.TYPE_9, SlotType.TYPE_10, SlotType.TYPE_11, SlotType.TYPE_12, SlotType.TYPE_13, SlotType.TYPE_14, SlotType.TYPE_15, SlotType.TYPE_16};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ch.aw(" + ')');
        }
    }

    /**
     * Each int getter and setter pair below applies its own two constants; code reading the fields
     * directly sees the stored, not the returned, values.
     */
    @Override
    public int getParam0() {
        return this.param0 * 111037751;
    }

    @Override
    public void setParam0(final int n) {
        this.param0 = n * 839448711;
    }

    @Override
    public int getParam1() {
        return this.param1 * 1776571377;
    }

    @Override
    public void setParam1(final int n) {
        this.param1 = n * -1959379695;
    }

    @Override
    public int getOpcode() {
        return this.opcode * -1823377325;
    }

    @Override
    public void setOpcode(final int n) {
        this.opcode = n * -603747365;
    }

    @Override
    public int getIdentifier() {
        return this.identifier * 163193161;
    }

    @Override
    public void setIdentifier(int identifier) {
        this.identifier = identifier * -1276600071;
    }

    @Override
    public int getItemId() {
        return this.itemId * -292471689;
    }

    @Override
    public void setItemId(int itemId) {
        this.itemId = itemId * 1351048519;
    }

    @Override
    public String getOption() {
        return this.option;
    }

    @Override
    public void setOption(String option) {
        this.option = option;
    }

    @Override
    public String getTarget() {
        return this.target;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }
}
