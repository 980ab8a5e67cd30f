package unnamed;

import java.util.HashMap;

/**
 * Splats a Gaussian kernel for each stored point into the int pixels of a canvas, then maps the
 * summed density of each pixel onto the shared palette in ModelDataConfig.values. Every new
 * instance rebuilds that static table, so it is shared by all instances.
 */
public class PointDensityRenderer {

    /**
     * Maps an Integer radius to its kernel Sprite. Entries are added on the first request for a
     * radius and never removed here, so every radius ever rendered keeps its kernel for the life
     * of the instance.
     */
    final HashMap kernelCache = new HashMap();
    static final float SIGMA_FACTOR = 3.0f;
    static final int INTENSITY_SCALE = 256;
    static final int HUE_BAND_DIVISOR = 6;
    /**
     * Holds an encoded value, not a plain count. Every read multiplies it by a constant to get the
     * next free index, and every add steps it by another constant. Change it only through those
     * same expressions or by setting it to 0.
     */
    int pointCount;
    /**
     * Reused rectangle. It is sized to the kernel and then moved to each point's screen origin
     * before clipping. Because it is shared, two renders on one instance must not overlap.
     */
    Bounds painter;
    /**
     * pointX and pointY are parallel arrays, so index i holds one point. The constructor fixes
     * their capacity at 2048, and points past that are dropped.
     */
    int[] pointX;
    int[] pointY;


    /**
     * Also overwrites the static palette ModelDataConfig.values, so any renderer created later
     * replaces the table that earlier instances read while rendering.
     */
    public PointDensityRenderer() {
        painter = new Bounds(0, 0);
        pointX = new int[2048];
        pointY = new int[2048];
        pointCount = 0;

        // Palette: 16 hues with rising lightness, then bands of one colour that double in length
        ModelDataConfig.values = new int[2000];
        // First segment has 16 entries. Hue starts at 240 and drops by 12 per entry to 60.
        // Lightness rises from 0.075 at index 0 to about 0.473 at index 15, so the lowest density
        // levels are the darkest.
        int hue = 240;
        int step = hue / 20;
        int idx = 0;

        for (idx = 0; idx < 16; hue -= step) {
            int rgb = HslColor.hslToRgb((float) hue / 360.0f, 0.9998999834060669, 0.075f + 0.425f * (float) idx / 16.0f);
            ModelDataConfig.values[idx] = rgb;
            ++idx;
        }

        // Second segment: hue starts at 48 and drops by 8 per band. Each band fills from idx up to
        // twice idx, giving 16–31 at 48, 32–63 at 40, and so on to 512–1023 at 8. The last band,
        // 1024–1999 at hue 0, is cut short of 2048 by the length check.
        hue = 48;
        step = hue / 6;
        while (idx < ModelDataConfig.values.length) {
            // Exclusive end of the current band, so each band is as long as everything filled
            // before it.
            int i = idx * 2;
            int rgb = HslColor.hslToRgb((float) hue / 360.0f, 0.9998999834060669, 0.5);
            while (idx < i && idx < ModelDataConfig.values.length) {
                ModelDataConfig.values[idx] = rgb;
                ++idx;
            }
            hue -= step;
        }
    }

    /**
     * Builds a square kernel of side 2r+1 from one row of weights with sigma r/3. Each cell is 256
     * times the product of its column and row weights, divided by the centre weight squared. The
     * centre cell is therefore 256, and cells fall off toward the edges. The kernel is stored
     * under r, replacing any existing entry.
     */
    void buildKernel(final int radius) {
        int size = radius * 2 + 1;
        double sigma = radius / 3.0f;
        int offset = -radius;
        int slot = 0;
        double[] values = new double[1 + radius * 2];
        while (offset <= radius) {
            // Offsets run from -radius to radius, so slot radius holds the weight at offset 0,
            // which is used below to normalise.
            values[slot] = GaussianMath.evaluate(offset, 0.0, sigma);
            ++slot;
            ++offset;
        }
        double centerSquared = values[radius] * values[radius];
        double[] weights = values;
        int[] pixels = new int[size * size];
        boolean hasPositive = false;
        for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
                // The cast truncates toward zero, so very small corner ratios become 0. For
                // example, a weight ratio of 0.5 gives 128.
                int pixel = (int) (256.0 * (weights[x] * weights[y] / centerSquared));
                pixels[size * y + x] = pixel;
                if (false == hasPositive && pixel > 0) {
                    hasPositive = true;
                }
            }
        }
        Sprite kernel = new Sprite(pixels, size, size);
        kernelCache.put(radius, kernel);
    }

    /**
     * Same computation as buildKernel with different local names; the result is also stored under
     * radius.
     */
    void buildKernelUnchecked(final int radius) {
        int mapSize = radius * 2 + 1;
        double sigma = radius / 3.0f;
        int ix = -radius;
        int idx = 0;
        double[] kernelWeights = new double[1 + radius * 2];
        while (ix <= radius) {
            kernelWeights[idx] = GaussianMath.evaluate(ix, 0.0, sigma);
            ++idx;
            ++ix;
        }
        double denom = kernelWeights[radius] * kernelWeights[radius];
        double[] w = kernelWeights;
        int[] intKernel = new int[mapSize * mapSize];
        boolean nonZero = false;
        for (int y = 0; y < mapSize; ++y) {
            for (int x = 0; x < mapSize; ++x) {
                int val = (int) (256.0 * (w[x] * w[y] / denom));
                intKernel[mapSize * y + x] = val;
                if (false == nonZero && val > 0) {
                    nonZero = true;
                }
            }
        }
        Sprite kernelSprite = new Sprite(intKernel, mapSize, mapSize);
        kernelCache.put(radius, kernelSprite);
    }

    /**
     * Returns the cached kernel for radius. On a miss it first builds one through
     * buildKernelChecked with flags 0. lookupKernel and obtainKernel behave identically.
     */
    Sprite fetchKernel(final int radius) {
        if (!kernelCache.containsKey(radius)) {
            buildKernelChecked(radius, (byte) 0);
        }
        return (Sprite) kernelCache.get(radius);
    }

    /**
     * A hit returns without looking at check. On a miss, the kernel is built only when check
     * equals 1395339509; any other value throws IllegalStateException, which the catch rethrows
     * through ErrorWrapper.wrap. Every render method passes the accepted value.
     */
    Sprite getKernel(final int radius, final int check) {
        try {
            if (!kernelCache.containsKey(radius)) {
                if (check != 1395339509) {
                    throw new IllegalStateException();
                }
                buildKernelChecked(radius, (byte) 0);
            }
            return (Sprite) kernelCache.get(radius);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ay(").append(')').toString());
        }
    }

    /**
     * Writes (x, y) at the index derived from pointCount, then advances the counter. Once that
     * index reaches the array length, the point is dropped silently. Duplicate points are stored
     * again, and the third argument is ignored.
     */
    public final void addPoint(final int x, final int y, final int unused) {
        try {
            if (-720294865 * pointCount >= pointX.length) {
                return;
            }
            pointX[-720294865 * pointCount] = x;
            pointY[pointCount * -720294865] = y;
            pointCount += 382180047;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.ar(").append(')').toString());
        }
    }

    /**
     * With the counter at 0, the render loops read no points and the next add writes at index 0.
     * Old coordinates stay in the arrays until they are overwritten.
     */
    public final void resetPoints(final int unused) {
        try {
            pointCount = 0;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.am(").append(')').toString());
        }
    }

    /**
     * Same append and same capacity rule as addPoint, without the exception wrapper; queuePoint,
     * recordPoint and storePoint are identical.
     */
    public final void pushPoint(final int x, final int y) {
        if (-720294865 * pointCount >= pointX.length) {
            return;
        }
        pointX[-720294865 * pointCount] = x;
        pointY[pointCount * -720294865] = y;
        pointCount += 382180047;
    }

    /**
     * Same row-by-row addition as accumulateClipped, without the flags checks.
     */
    void accumulateRegion(final Sprite src, final Sprite dest, final Bounds b) {
        if (0 == 1200419969 * b.width || 0 == 1043533837 * b.height) {
            return;
        }
        int srcX = 0;
        int srcY = 0;
        // A clipped rectangle that starts at column 0 means the kernel was cut on the left, so
        // reading starts partway into the source. For example, a 37-wide kernel clipped to width
        // 30 starts at source column 7; the same applies to rows below.
        if (0 == -1566186089 * b.x) {
            srcX = src.width - 1200419969 * b.width;
        }
        if (1320463921 * b.y == 0) {
            srcY = src.height - b.height * 1043533837;
        }
        int srcIdx = srcX + srcY * src.width;
        int destIdx = b.x * -1566186089 + b.y * 1320463921 * dest.width;
        for (int row = 0; row < b.height * 1043533837; ++row) {
            for (int col = 0; col < b.width * 1200419969; ++col) {
                dest.pixels[destIdx++] += src.pixels[srcIdx++];
            }
            srcIdx += src.width - b.width * 1200419969;
            destIdx += dest.width - 1200419969 * b.width;
        }
    }

    Sprite lookupKernel(final int radius) {
        if (!kernelCache.containsKey(radius)) {
            buildKernelChecked(radius, (byte) 0);
        }
        return (Sprite) kernelCache.get(radius);
    }

    public final void queuePoint(final int x, final int y) {
        if (-720294865 * pointCount >= pointX.length) {
            return;
        }
        pointX[-720294865 * pointCount] = x;
        pointY[pointCount * -720294865] = y;
        pointCount += 382180047;
    }

    Sprite obtainKernel(final int radius) {
        if (!kernelCache.containsKey(radius)) {
            buildKernelChecked(radius, (byte) 0);
        }
        return (Sprite) kernelCache.get(radius);
    }

    public final void recordPoint(final int x, final int y) {
        if (-720294865 * pointCount >= pointX.length) {
            return;
        }
        pointX[-720294865 * pointCount] = x;
        pointY[pointCount * -720294865] = y;
        pointCount += 382180047;
    }

    public final void storePoint(final int x, final int y) {
        if (-720294865 * pointCount >= pointX.length) {
            return;
        }
        pointX[-720294865 * pointCount] = x;
        pointY[pointCount * -720294865] = y;
        pointCount += 382180047;
    }

    /**
     * Same effect as resetPoints.
     */
    public final void clearPoints() {
        pointCount = 0;
    }

    public final void renderPoints(final int anchorX, final int anchorY, final Sprite canvas, final float zoom, final int flags) {
        try {
            // Kernel radius scales with zoom: zoom 1.0 gives radius 18 and a 37-pixel kernel. Each
            // distinct radius adds one entry to kernelCache.
            int radius = (int) (zoom * 18.0f);
            Sprite kernel = getKernel(radius, 1395339509);
            int kernelSize = 1 + radius * 2;
            Bounds canvasBounds = new Bounds(0, 0, canvas.width, canvas.height);
            Bounds clippedBounds = new Bounds(0, 0);
            // Sized once per render; only the origin changes per point below.
            painter.setSize(kernelSize, kernelSize, 591221309);
            long t = System.nanoTime();
            // The bound is derived the same way as the write index in addPoint, so it equals the
            // number of stored points.
            for (int i = 0; i < pointCount * -720294865; ++i) {
                if (flags >= 1490112203) {
                    throw new IllegalStateException();
                }
                int px = pointX[i];
                int py = pointY[i];
                // Centres the kernel on the point and flips y, so larger data y appears higher on
                // the canvas. Example: with height 100, zoom 1 and py = anchorY + 10, screenY is
                // 100 - 10 - 18 = 72, putting the kernel's centre row at 90.
                int screenX = (int) ((px - anchorX) * zoom) - radius;
                int screenY = (int) (canvas.height - (py - anchorY) * zoom) - radius;
                painter.setOriginChecked(screenX, screenY, -675699863);
                // clampToTarget writes into clippedBounds the part of painter that lies inside the
                // canvas. If that part has zero width or height, accumulateClipped adds nothing.
                painter.clampToTarget(canvasBounds, clippedBounds, 839108851);
                // Kernels are added onto existing pixels, never assigned, so overlapping points
                // raise the sum. The canvas must hold zeros or earlier sums on entry, because
                // nothing here clears it.
                accumulateClipped(kernel, canvas, clippedBounds, (short) -20246);
            }
            t = System.nanoTime();
            t = System.nanoTime();
            // Second pass converts sums to colours in place; after it the canvas no longer holds
            // densities.
            for (int p = 0; p < canvas.pixels.length; ++p) {
                if (canvas.pixels[p] == 0) {
                    if (flags >= 1490112203) {
                        throw new IllegalStateException();
                    }
                    // Opaque black for pixels that no kernel touched.
                    canvas.pixels[p] = -16777216;
                } else {
                    // Rounds up from three quarters of a step. One kernel centre of 256 gives
                    // (256+63)/256 = 1, which is palette[0]. A sum of 192 gives 0, which turns
                    // black. A sum of 1000 gives 4, which is palette[3]. Negative sums, such as
                    // those from int overflow, also fall to black.
                    int level = (canvas.pixels[p] + 64 - 1) / 256;
                    if (level <= 0) {
                        if (flags >= 1490112203) {
                            throw new IllegalStateException();
                        }
                        canvas.pixels[p] = -16777216;
                    } else {
                        // Very dense pixels reuse the last palette entry, which has hue 0.
                        if (level > ModelDataConfig.values.length) {
                            level = ModelDataConfig.values.length;
                        }
                        int rgb = ModelDataConfig.values[level - 1];
                        // Forces full alpha whatever the palette entry holds.
                        canvas.pixels[p] = 0xFF000000 | rgb;
                    }
                }
            }
            t = System.nanoTime();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.as(").append(')').toString());
        }
    }

    /**
     * Adds src pixels into dest over the rectangle in clip, starting at clip's x and y read
     * through the multipliers. Returns without changes when width or height is 0. Flags of 499 or
     * more throw or return early, but callers here pass 107 or negative values, so those branches
     * are not taken.
     */
    void accumulateClipped(final Sprite src, final Sprite dest, final Bounds clip, final short flags) {
        try {
            if (0 == 1200419969 * clip.width) {
                return;
            }
            if (flags >= 499) {
                throw new IllegalStateException();
            }
            if (0 == 1043533837 * clip.height) {
                return;
            }
            int srcOffsetX = 0;
            int srcOffsetY = 0;
            if (0 == -1566186089 * clip.x) {
                if (flags >= 499) {
                    return;
                }
                srcOffsetX = src.width - 1200419969 * clip.width;
            }
            if (1320463921 * clip.y == 0) {
                if (flags >= 499) {
                    throw new IllegalStateException();
                }
                srcOffsetY = src.height - clip.height * 1043533837;
            }
            // Both start indices are row-major offsets into the pixel arrays.
            int srcIdx = srcOffsetX + srcOffsetY * src.width;
            int destIdx = clip.x * -1566186089 + clip.y * 1320463921 * dest.width;
            for (int r = 0; r < clip.height * 1043533837; ++r) {
                for (int c = 0; c < clip.width * 1200419969; ++c) {
                    if (flags >= 499) {
                        throw new IllegalStateException();
                    }
                    dest.pixels[destIdx++] += src.pixels[srcIdx++];
                }
                // After each row, both indices skip the remainder of their row, so they land at
                // the start of the next row's span.
                srcIdx += src.width - clip.width * 1200419969;
                destIdx += dest.width - 1200419969 * clip.width;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aj(").append(')').toString());
        }
    }

    /**
     * Same two passes as renderPoints, without the flags checks or the exception wrapper.
     */
    public final void renderPointsWithPalette(final int anchorX, final int anchorY, final Sprite canvas, final float zoom) {
        int radius = (int) (zoom * 18.0f);
        Sprite kernel = getKernel(radius, 1395339509);
        int kernelSize = 1 + radius * 2;
        Bounds canvasBounds = new Bounds(0, 0, canvas.width, canvas.height);
        Bounds clippedBounds = new Bounds(0, 0);
        painter.setSize(kernelSize, kernelSize, 1883753026);
        long t = System.nanoTime();
        for (int i = 0; i < pointCount * -720294865; ++i) {
            int px = pointX[i];
            int py = pointY[i];
            int screenX = (int) ((px - anchorX) * zoom) - radius;
            int screenY = (int) (canvas.height - (py - anchorY) * zoom) - radius;
            painter.setOriginChecked(screenX, screenY, -843577139);
            painter.clampToTarget(canvasBounds, clippedBounds, 1040543504);
            accumulateClipped(kernel, canvas, clippedBounds, (short) 107);
        }
        t = System.nanoTime();
        t = System.nanoTime();
        for (int p = 0; p < canvas.pixels.length; ++p) {
            if (canvas.pixels[p] == 0) {
                canvas.pixels[p] = -16777216;
            } else {
                int level = (canvas.pixels[p] + 64 - 1) / 256;
                if (level <= 0) {
                    canvas.pixels[p] = -16777216;
                } else {
                    if (level > ModelDataConfig.values.length) {
                        level = ModelDataConfig.values.length;
                    }
                    int rgb = ModelDataConfig.values[level - 1];
                    canvas.pixels[p] = 0xFF000000 | rgb;
                }
            }
        }
        t = System.nanoTime();
    }

    /**
     * Same kernel as buildKernel. A nonzero flags value returns before storing anything or throws
     * IllegalStateException, which the catch wraps. Every call here passes 0, so the kernel is
     * always built and cached.
     */
    void buildKernelChecked(final int radius, final byte flags) {
        try {
            int side = radius * 2 + 1;
            double sig = radius / 3.0f;
            int i = -radius;
            int idx = 0;
            double[] weights = new double[1 + radius * 2];
            while (i <= radius) {
                if (flags != 0) {
                    return;
                }
                weights[idx] = GaussianMath.evaluate(i, 0.0, sig);
                ++idx;
                ++i;
            }
            double peak = weights[radius] * weights[radius];
            double[] weightsRef = weights;
            int[] pixelsTmp = new int[side * side];
            boolean hasPositive = false;
            for (int y = 0; y < side; ++y) {
                for (int x = 0; x < side; ++x) {
                    if (flags != 0) {
                        throw new IllegalStateException();
                    }
                    int pixel = (int) (256.0 * (weightsRef[x] * weightsRef[y] / peak));
                    pixelsTmp[side * y + x] = pixel;
                    if (!hasPositive && pixel > 0) {
                        if (flags != 0) {
                            throw new IllegalStateException();
                        }
                        hasPositive = true;
                    }
                }
            }
            Sprite spr = new Sprite(pixelsTmp, side, side);
            kernelCache.put(radius, spr);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("oq.aw(").append(')').toString());
        }
    }

    /**
     * Same splatting and palette pass as renderPointsWithPalette, but the point count and density
     * level are derived with other constants. Empty and low-density pixels get fixed int values
     * instead of opaque black.
     */
    public final void renderPointsInverted(final int anchorX, final int anchorY, final Sprite canvas, final float zoom) {
        int radius = (int) (zoom * 18.0f);
        Sprite kernel = getKernel(radius, 1395339509);
        int kernelSize = 1 + radius * 2;
        Bounds canvasBounds = new Bounds(0, 0, canvas.width, canvas.height);
        Bounds clippedBounds = new Bounds(0, 0);
        painter.setSize(kernelSize, kernelSize, 117428566);
        long t = System.nanoTime();
        for (int i = 0; i < pointCount * 1996523687; ++i) {
            int px = pointX[i];
            int py = pointY[i];
            int screenX = (int) ((px - anchorX) * zoom) - radius;
            int screenY = (int) (canvas.height - (py - anchorY) * zoom) - radius;
            painter.setOriginChecked(screenX, screenY, -1013224364);
            painter.clampToTarget(canvasBounds, clippedBounds, 864769219);
            accumulateClipped(kernel, canvas, clippedBounds, (short) -23578);
        }
        t = System.nanoTime();
        t = System.nanoTime();
        for (int p = 0; p < canvas.pixels.length; ++p) {
            if (canvas.pixels[p] == 0) {
                canvas.pixels[p] = 819247079;
            } else {
                int level = (canvas.pixels[p] + 64 - 1) / -1061076625;
                if (level <= 0) {
                    canvas.pixels[p] = 1321353258;
                } else {
                    if (level > ModelDataConfig.values.length) {
                        level = ModelDataConfig.values.length;
                    }
                    int rgb = ModelDataConfig.values[level - 1];
                    canvas.pixels[p] = 0xFF000000 | rgb;
                }
            }
        }
        t = System.nanoTime();
    }

    /**
     * Same row-by-row addition as accumulateRegion.
     */
    void accumulateRegionCopy(final Sprite src, final Sprite dest, final Bounds b) {
        if (0 == 1200419969 * b.width || 0 == 1043533837 * b.height) {
            return;
        }
        int srcX = 0;
        int srcY = 0;
        if (0 == -1566186089 * b.x) {
            srcX = src.width - 1200419969 * b.width;
        }
        if (1320463921 * b.y == 0) {
            srcY = src.height - b.height * 1043533837;
        }
        int srcIdx = srcX + srcY * src.width;
        int destIdx = b.x * -1566186089 + b.y * 1320463921 * dest.width;
        for (int row = 0; row < b.height * 1043533837; ++row) {
            for (int col = 0; col < b.width * 1200419969; ++col) {
                dest.pixels[destIdx++] += src.pixels[srcIdx++];
            }
            srcIdx += src.width - b.width * 1200419969;
            destIdx += dest.width - 1200419969 * b.width;
        }
    }

    /**
     * Same flow as renderPointsWithPalette, except the point count uses another multiplier. Empty
     * and low-density pixels get their own fixed int values instead of opaque black.
     */
    public final void renderPointsMasked(final int anchorX, final int anchorY, final Sprite canvas, final float zoom) {
        int radius = (int) (zoom * 18.0f);
        Sprite kernel = getKernel(radius, 1395339509);
        int kernelSize = 1 + radius * 2;
        Bounds canvasBounds = new Bounds(0, 0, canvas.width, canvas.height);
        Bounds clippedBounds = new Bounds(0, 0);
        painter.setSize(kernelSize, kernelSize, 1409173935);
        long t = System.nanoTime();
        for (int i = 0; i < pointCount * 89483898; ++i) {
            int px = pointX[i];
            int py = pointY[i];
            int screenX = (int) ((px - anchorX) * zoom) - radius;
            int screenY = (int) (canvas.height - (py - anchorY) * zoom) - radius;
            painter.setOriginChecked(screenX, screenY, -1791693981);
            painter.clampToTarget(canvasBounds, clippedBounds, -1750164986);
            accumulateClipped(kernel, canvas, clippedBounds, (short) -13829);
        }
        t = System.nanoTime();
        t = System.nanoTime();
        for (int p = 0; p < canvas.pixels.length; ++p) {
            if (canvas.pixels[p] == 0) {
                canvas.pixels[p] = -474926406;
            } else {
                int level = (canvas.pixels[p] + 64 - 1) / 256;
                if (level <= 0) {
                    canvas.pixels[p] = -676712865;
                } else {
                    if (level > ModelDataConfig.values.length) {
                        level = ModelDataConfig.values.length;
                    }
                    int rgb = ModelDataConfig.values[level - 1];
                    canvas.pixels[p] = 0xFF000000 | rgb;
                }
            }
        }
        t = System.nanoTime();
    }

    /**
     * Same structure as accumulateRegion, but several bounds fields are read through other
     * multipliers.
     */
    void accumulateRegionScaled(final Sprite src, final Sprite dest, final Bounds b) {
        if (0 == 524290147 * b.width || 0 == 1043533837 * b.height) {
            return;
        }
        int srcX = 0;
        int srcY = 0;
        if (0 == -1566186089 * b.x) {
            srcX = src.width - 1200419969 * b.width;
        }
        if (1175465628 * b.y == 0) {
            srcY = src.height - b.height * -1611842192;
        }
        int srcIdx = srcX + srcY * src.width;
        int destIdx = b.x * -1030376175 + b.y * -2080820211 * dest.width;
        for (int row = 0; row < b.height * 1155363543; ++row) {
            for (int col = 0; col < b.width * 1200419969; ++col) {
                dest.pixels[destIdx++] += src.pixels[srcIdx++];
            }
            srcIdx += src.width - b.width * -1763041491;
            destIdx += dest.width - 1200419969 * b.width;
        }
    }
}
