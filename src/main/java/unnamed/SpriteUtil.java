/*
 * Colour and loading helpers for rendering. The helpers turn a floor overlay definition into an
 * opaque palette colour, rescale and clamp packed shade values, extract a 6-bit field, and load
 * animated models into a shared cache. The three definitionColor methods try the same branches in
 * order: HSL fields, then a texture, then the primary fields unless they hit a skip value, and
 * each ends in a Rasterizer3D.colorPalette lookup. loadAnimatedModel lazily creates the shared
 * ExecutorHolder executor and returns a status code, so callers can call it again until it reports
 * 0.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SpriteUtil
{
	/* default */
	static final int THREAD_LIMIT = 4;

	/* default */
	static final int UNIT = 1;

	/* default */
	static final int TRANSPARENT_KEY = 0xFF00FF;

	// Scales and clamps a packed shade value; the -1 case inverts the clamped level.
	/* default */ static int blendLevel( int value, int level )
	{
		// The -2 sentinel short-circuits to a fixed constant before any scaling.
		if ( -2 == value )
			return 0xBC614E;

		// For -1 only the level matters: it is clamped to [0, 127] and inverted, so level 30 gives
		// 97 and level 200 gives 0.
		if ( -1 == value )
		{
			if ( level < 0 ) level = 0;
			else if ( level > 127 ) level = 127;

			return 127 - level;
		}

		// Otherwise the low 7 bits are scaled by level / 128 and clamped to [2, 126], while bits 7
		// to 15 (mask 65408) pass through and higher bits are dropped. Example: value 4660 has low
		// bits 52, level 64 gives 26, and adding 4608 gives 4634.
		int shade = ( value & 127 ) * level / 128;

		if ( shade < 2 ) shade = 2;
		else if ( shade > 126 ) shade = 126;

		return ( value & 65408 ) + shade;
	}

	/**
	 * Applies a brightness multiplier to a grayscale value, clamping the result.
	 */
	/* default */ static int adjustShade( int value, int level )
	{
		// Same rules as blendLevel apart from the sentinel compared here.
		if ( 2115030307 == value )
			return 1905422365;

		if ( -1 == value )
		{
			if ( level < 0 ) level = 0;
			else if ( level > 127 ) level = 127;

			return 127 - level;
		}

		int shade = ( value & 127 ) * level / 128;

		if ( shade < 2 ) shade = 2;
		else if ( shade > 126 ) shade = 126;

		return ( value & 65408 ) + shade;
	}

	/**
	 * Resolves a floor overlay definition to an ARGB color.
	 * Falls back to the given color if no usable definition exists.
	 * @param definitionIndex index of the floor overlay definition to look up
	 * @param fallbackColor   color to use when no valid definition is found
	 * @return ARGB color
	 */
	static int definitionColor( int definitionIndex, int fallbackColor )
	{
		// A null definition yields fallbackColor unchanged.
		FloorOverlayDefinition definition = ComponentType.load( definitionIndex, -1704565257 );
		if ( null == definition )
			return fallbackColor;

		if ( definition.secondaryRgb * 210445859 >= 0 )
		{
			int hue = definition.hslHue * -717259657;
			int saturation = 1550018733 * definition.hslSaturation;
			int lightness = definition.hslLightness * 9379429;

			// Each lightness threshold passed halves saturation again, so lightness 200 gives
			// saturation / 4 and lightness 250 gives saturation / 16.
			if ( lightness > 179 )
				saturation /= 2;

			if ( lightness > 192 )
				saturation /= 2;

			if ( lightness > 217 )
				saturation /= 2;

			if ( lightness > 243 )
				saturation /= 2;

			// hue / 4 goes in from bit 10, saturation / 32 from bit 7, and lightness / 2 from bit
			// 0; hue 100, saturation 160, lightness 100 give 25600 + 640 + 50 = 26290 before
			// clampMask.
			int colorIndex = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
			colorIndex = ContainerEntry.clampMask( colorIndex, 96, -664474456 );
			// OR with -16777216 (0xFF000000) fills the top byte, so the returned ARGB colour is
			// opaque.
			return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
		}

		if ( definition.texture * 672634413 >= 0 )
		{
			// Textured definitions take their palette index from the texture provider instead of
			// HSL fields.
			int colorIndex = Rasterizer3D.state.textureProvider.getIdAt( definition.texture * -324845379, -1542791475 );
			colorIndex = ContainerEntry.clampMask( colorIndex, 96, 1038484935 );
			return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
		}

		// A primary value equal to 16711935 (0xFF00FF, the TRANSPARENT_KEY value) yields
		// fallbackColor.
		if ( 16711935 == definition.primaryRgb * 993550227 )
			return fallbackColor;

		// The last path applies the same halving and index packing to the plain hue, saturation
		// and lightness fields.
		int hue = definition.hue * -702369401;
		int saturation = definition.saturation * 14125191;
		int lightness = definition.lightness * 85508161;

		if ( lightness > 179 )
			saturation /= 2;

		if ( lightness > 192 )
			saturation /= 2;

		if ( lightness > 217 )
			saturation /= 2;

		if ( lightness > 243 )
			saturation /= 2;

		int colorIndex = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
		colorIndex = ContainerEntry.clampMask( colorIndex, 96, -1987427860 );
		return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
	}

	/**
	 * Looks up or starts loading the asset for the given id.
	 * @return 0 when loaded, 1 while still loading, 2 when it cannot be loaded
	 */
	public static int loadAnimatedModel( int spriteId, int guard )
	{
		try
		{
			// A cache hit skips every archive read; a miss tries to build and cache the model.
			AnimatedModel asset = (AnimatedModel) EntityInfo.animationCache.get( spriteId );
			if ( null != asset )
			{
				// Guard checks throw IllegalStateException only for one guard value; other values
				// pass through.
				if ( guard == 1369105354 )
					throw new IllegalStateException();
			}
			else
			{
				Archive archive = LoginHelper.frameArchive;
				Archive baseArchive = NamedEntry.skeletonArchive;
				// The high 16 bits of the id select the group and the low 16 bits the file, so
				// 0x00050003 reads group 5, file 3.
				byte[] data = archive.getFile( spriteId >> 16 & 65535, spriteId & 65535, (byte) 8 );
				boolean valid;
				if ( null == data )
				{
					if ( guard == 1369105354 )
						throw new IllegalStateException();

					valid = false;
				}
				else
				{
					valid = true;
					// Bytes 1 and 2 of the frame data form a big-endian id of a file in the
					// skeleton archive, and that file must also exist before a model is built.
					if ( baseArchive.getFile( ( data[ 1 ] & 255 ) << 8 | data[ 2 ] & 255, 0, (byte) 8 ) == null )
					{
						if ( guard == 1369105354 )
							throw new IllegalStateException();

						valid = false;
					}
				}

				if ( valid )
				{
					// The executor is created only once, when the first model can be built. Its
					// maximum size and queue bound come from the processor count, and a core size
					// of 0 lets idle threads end.
					if ( null == ExecutorHolder.executor )
					{
						if ( guard == 1369105354 )
							throw new IllegalStateException();

						ThreadConfig.processorCount = Runtime.getRuntime().availableProcessors() * 1278507631;
						ExecutorHolder.executor = new ThreadPoolExecutor( 0, ThreadConfig.processorCount * 1711809679, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue( ThreadConfig.processorCount * -617723940 + 100 ), new MayaAnimThreadFactory());
					}

					AnimatedModel mbar;
					try
					{
						// A constructor exception becomes null, so nothing is cached, this call
						// returns 2, and a later call tries again.
						mbar = new AnimatedModel( archive, baseArchive, spriteId, false );
					}
					catch ( Exception err )
					{
						mbar = null;
					}

					asset = mbar;
					if ( null != mbar )
					{
						if ( guard == 1369105354 )
							throw new IllegalStateException();

						EntityInfo.animationCache.put( mbar, spriteId );
					}
				}
			}

			if ( null == asset )
			{
				if ( guard == 1369105354 )
					throw new IllegalStateException();

				return 2;
			}

			// A model returns 0 once isLoadFinished reports true, otherwise 1.
			if ( asset.isLoadFinished((byte) 1) )
			{
				if ( guard == 1369105354 )
					throw new IllegalStateException();

				return 0;
			}

			return 1;
		}
		catch ( RuntimeException e )
		{
			// Runtime failures are rethrown through ErrorWrapper.wrap with a fixed label.
			throw ErrorWrapper.wrap( e, "kq.aa(" + ')' );
		}
	}

	/**
	 * Extracts bits 11 to 16 of a packed value.
	 * @param worldPos packed value
	 * @return the 6-bit field
	 */
	public static int getTargetMask( int worldPos, int worldFetch )
	{
		try
		{
			// Shifting then masking keeps bits 11 to 16, so 6144 gives 3.
			return worldPos >> 11 & 63;
		}
		catch ( RuntimeException e )
		{
			throw ErrorWrapper.wrap( e, "kq.aw(" + ')' );
		}
	}

	/* default */ static int clampLevel( int value, int level )
	{
		if ( -2 == value )
			return 0xBC614E;

		if ( -1 == value )
		{
			if ( level < 0 ) level = 0;
			else if ( level > 127 ) level = 127;

			return 127 - level;
		}

		int shade = ( value & 127 ) * level / 128;

		if ( shade < 2 ) shade = 2;
		else if ( shade > 126 ) shade = 126;

		return ( value & 65408 ) + shade;
	}

	/* default */ SpriteUtil() throws  Throwable
	{
		// Construction always throws, so only the static members are usable.
		throw new Error();
	}

	static int definitionColorSimple( int definitionIndex, int fallbackColor )
	{
		// Same branches, halving and packing as definitionColor; only the constants in the field
		// checks and helper calls differ.
		FloorOverlayDefinition definition = ComponentType.load( definitionIndex, -1039629945 );
		if ( null == definition )
			return fallbackColor;

		if ( definition.secondaryRgb * 489051865 >= 0 )
		{
			int hue = definition.hslHue * -717259657;
			int saturation = 1550018733 * definition.hslSaturation;
			int lightness = definition.hslLightness * 9379429;

			if ( lightness > 179 )
				saturation /= 2;

			if ( lightness > 192 )
				saturation /= 2;

			if ( lightness > 217 )
				saturation /= 2;

			if ( lightness > 243 )
				saturation /= 2;

			int colorIndex = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
			colorIndex = ContainerEntry.clampMask( colorIndex, 96, -442061379 );
			return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
		}

		if ( definition.texture * -324845379 >= 0 )
		{
			int colorIndex = Rasterizer3D.state.textureProvider.getIdAt( definition.texture * -324845379, -1542791475 );
			colorIndex = ContainerEntry.clampMask( colorIndex, 96, 1119948549 );
			return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
		}

		if ( 16711935 == definition.primaryRgb * 993550227 )
			return fallbackColor;

		int hue = definition.hue * -702369401;
		int saturation = definition.saturation * 14125191;
		int lightness = definition.lightness * 85508161;

		if ( lightness > 179 )
			saturation /= 2;

		if ( lightness > 192 )
			saturation /= 2;

		if ( lightness > 217 )
			saturation /= 2;

		if ( lightness > 243 )
			saturation /= 2;

		int colorIndex = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
		colorIndex = ContainerEntry.clampMask( colorIndex, 96, -1533608255 );
		return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
	}

	public static ScheduledExecutorService scheduler;

	/** Variant of definitionColor with its own thresholds and masks. */
	/* default */ static int definitionColorVariant( int definitionIndex, int fallbackColor )
	{
		FloorOverlayDefinition definition = ComponentType.load( definitionIndex, -289123159 );
		if ( null == definition )
			return fallbackColor;

		if ( definition.secondaryRgb * -500126537 >= 0 )
		{
			int hue = definition.hslHue * -717259657;
			int saturation = -630286609 * definition.hslSaturation;
			int lightness = definition.hslLightness * 9379429;

			if ( lightness > 179 )
				saturation /= 2;

			if ( lightness > 192 )
				saturation /= 2;

			if ( lightness > 217 )
				saturation /= 2;

			if ( lightness > 243 )
				saturation /= 2;

			int colorIndex = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
			colorIndex = ContainerEntry.clampMask( colorIndex, 96, 1271188209 );
			return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
		}

		if ( definition.texture * -324845379 >= 0 )
		{
			int colorIndex = Rasterizer3D.state.textureProvider.getIdAt( definition.texture * -324845379, -1542791475 );
			// This texture path passes -368420970 instead of 96 to clampMask.
			colorIndex = ContainerEntry.clampMask( colorIndex, -368420970, -90237314 );
			return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
		}

		// The skip test compares against 1996615997 rather than 16711935.
		if ( 1996615997 == definition.primaryRgb * 993550227 )
			return fallbackColor;

		int hue = definition.hue * -702369401;
		int saturation = definition.saturation * 14125191;
		int lightness = definition.lightness * 85508161;

		if ( lightness > 179 )
			saturation /= 2;

		if ( lightness > 192 )
			saturation /= 2;

		if ( lightness > 217 )
			saturation /= 2;

		if ( lightness > 243 )
			saturation /= 2;

		int colorIndex = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
		colorIndex = ContainerEntry.clampMask( colorIndex, 96, 714845222 );
		return Rasterizer3D.colorPalette[ colorIndex ] | -16777216;
	}
}
