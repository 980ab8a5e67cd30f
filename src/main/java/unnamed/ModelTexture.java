package unnamed;

/**
 * Model overrides that the server may give one npc, handed on with the npc when a widget shows it
 * (WidgetLayerRenderer, model type 6; Npc.texture) and passed to NpcDefinition, which applies
 * none of them yet. Nothing in the client sets them so far, so an npc's overrides are null.
 */
public class ModelTexture {

	/**
	 * It has no fields, so an instance carries nothing.
	 */
	ModelTexture() {
	}
}
