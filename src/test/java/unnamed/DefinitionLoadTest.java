/*
 * Builds the server's config cache with CacheBuilder and Configs, wraps indexes as Archives, and
 * points each loader's static archive field at the config archive. It then loads one definition of
 * each kind and checks one decoded field. The loaders read only the statics set here, so these
 * assignments must come before any load call. Interface, huffman and script data come from their
 * own archives and are decoded directly. Several numeric fields are compared after multiplying by
 * a fixed constant, the form in which the client keeps them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.CacheBuilder;
import server.data.Configs;

/** The stand-in server's config data, read back through the client's own loaders. */
public class DefinitionLoadTest {

	/** An archive of the built cache, fed the way the server delivers it: index, then every group. */
	static Archive archive(CacheBuilder cache, int index) {
		// The archive's contents come only from the deliverData calls that follow.
		Archive archive = new Archive(null, null, null, index, false, false, false, false);
		// The index container goes in first and is flagged true, unlike the groups; the loop below
		// then walks the archive's groupIds.
		archive.deliverData(index, cache.container(CacheBuilder.INDEX, index), true, false, 0);
		for (int group : archive.groupIds) {
			byte[] container = cache.container(index, group);
			// Each group's container is passed with two zero bytes appended to its end, while the
			// index container is passed as built.
			archive.deliverData(group, java.util.Arrays.copyOf(container, container.length + 2), false, false, 0);
		}
		// Asserted here so that an incomplete delivery fails in the helper rather than later
		// inside a loader.
		assertTrue(archive.isReady(0));
		return archive;
	}

	@Test
	public void everyDefinitionKindLoads() {
		CacheBuilder cache = new CacheBuilder();
		Configs.build(cache);
		// Index 2 holds the config groups that every loader below reads.
		Archive config = archive(cache, 2);

		// As the loading stage hands the config archive to the loaders.
		FileStore.init(config, 0);
		FloorOverlayDefinition.archive = config;
		KitDefinition.setArchives(config, null);
		SceneObject.archive = config;
		NpcDefinition.archive = config;
		ConfigLoader.init(config, 0);
		ScriptStack.init(config, null, true, null, 0);
		EntityInfo.init(config, null, null, 0);
		SpotAnimDefinition.archive = config;
		ReflectionCheckData.setCurrentSource(config, (byte) -7);
		VarpDef.archive = config;
		ParamDefinition.archive = config;
		InvDef.archive = config;
		EnumDefinition.loader = config;
		VarcIntDefinition.archive = config;
		DbTableDef.setProvider(config);
		DbRowType.tableCache = config;
		HitSplatDefinition.definitionArchive = config;
		LoadingPhase.configArchive = config;

		// Each check loads by id and compares one decoded field with the value Configs wrote.
		assertEquals("Bread", Placement.load(1, -1218756149).name);
		assertEquals("Guide", NpcDefinition.load(0).name);
		assertEquals("Table", SceneObject.load(2).name);
		assertEquals(20, EnumDefinition.loadEnum(0).getIntValue(1));
		assertEquals("none", ParamDefinition.getDefinition(1).defaultStr);
		assertEquals(7, StructDefinition.load(0).getIntParam(0, -1, 0));
		assertEquals(3, VarpDef.getDefinition(1).getType());
		// 0x95 >> 4 is 9, so varpbit 1 is expected to read varp 0 from bit 4 upward. The varp is
		// reset afterwards so that no later read sees it.
		VarpManager.varpBits[0] = 0x95;
		assertEquals(9, VarpManager.getVarpBit(1));
		VarpManager.varpBits[0] = 0;
		assertTrue(VarcIntDefinition.getDefinition(1).enabled);
		// Multiplying by the constant turns the stored field back into its plain value, 28 here.
		assertEquals(28, InvDef.load(0).value * -905521235);
		assertEquals(0x6e6a64, FloorOverlayDefinition.getDefinition(0).primaryRgb * 993550227);
		FloorUnderlayDefinition underlay = new FloorUnderlayDefinition();
		// FloorUnderlayDefinition.archive is not assigned in this method, so this read relies on
		// one of the init calls above having set it.
		underlay.readAttributes(new Buffer(FloorUnderlayDefinition.archive.getFile(1, 1, 0)), 1);
		assertEquals(0xb09a62, underlay.textureId * -1605256317);
		assertEquals(14, config.getGroupFileCount(3, 0));
		assertEquals(9, KitDefinition.getKit(9).bodyPart * 1641081263);
		assertEquals("%1", HitSplatDefinition.getDefinition(0).textFormat);
		assertEquals(2, LoadingPhase.load(0).widthPadding);
		assertEquals(0, SpotAnimDefinition.loadSpotAnim(0).sequence * -1755441209);
		assertArrayEquals(new int[]{0, 1}, EntityInfo.copy$SequenceDefinition_get(0, 0).getFrameIDs());
		assertEquals(2, SocketStream.loadCachedDefinition(0, (byte) 1).types[1][0]);
		assertEquals(42, ExpiringCache.getDefinition(0, (byte) 1).getRowValues(0, 0)[0]);
		WorldMapElementDefinition element = new WorldMapElementDefinition(0);
		element.decode(new Buffer(config.getFile(35, 0, 0)), (byte) -65);
		assertEquals("Bank", element.name);
		assertEquals(100, Definitions.get(0, 0).intValue * -1879689607);
		SpriteNode value = new SpriteNode(0);
		value.load(new Buffer(config.getFile(54, 0, 0)), (byte) -34);
		assertEquals("", value.getValue(0));

		// Interfaces, the huffman table and a script, through their own decoders.
		Archive interfaces = archive(cache, 3);
		Widget2 button = new Widget2();
		// The id packs the interface into the high 16 bits and component 3 into the low bits, then
		// is stored scaled.
		button.id = ((Configs.TEST_INTERFACE << 16) + 3) * -1780632539;
		WidgetLoader.decode(button, new Buffer(interfaces.getFile(Configs.TEST_INTERFACE, 3, 0)));
		assertEquals("Press", button.text);
		CacheBuilder art = new CacheBuilder();
		server.data.Art.build(art);
		// The font id must equal the group id of "regular" in index 8 of a second cache built
		// through Art.
		assertEquals(archive(art, 8).getGroupId("regular", 0), button.fontId * 497201407);
		assertArrayEquals(new Object[]{Configs.SCRIPT_SET_VARP, 5}, button.options);
		// The huffman table is read from index 10 and is only checked to construct.
		assertNotNull(new ScriptMath(archive(cache, 10).getFile("huffman", "", 0)));
		// Index 12 holds scripts, and this group is decoded straight from its raw data.
		ClientScript script = ExecutorHolder.decodeScript(archive(cache, 12).getGroupData(Configs.SCRIPT_SWITCH, 0), (byte) 0);
		assertArrayEquals(new int[]{0, 19, 21, 0, 22, 3, 39, 21}, script.instructions);
		assertEquals("done", script.stringArgs[5]);
		// One switch table is decoded alongside the instructions.
		assertEquals(1, script.switchTables.length);
	}
}
