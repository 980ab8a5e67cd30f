/*
 * Wraps an int pixel array in an AWT image and copies regions of that image onto a canvas
 * component. The constructor sizes the array and builds an opaque image over it. It then records
 * the canvas and calls init, which, when the client renders on the GPU, swaps in an
 * alpha-premultiplied image over the array from getPixels. Every drawing path reads the current
 * image and canvas fields, so setImage or the canvas setters change what later draws show.
 * drawLine and plot go through the client's draw callbacks, while the clipped and positioned
 * methods draw the image themselves and request a canvas repaint if drawing throws.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.IntBuffer;
import java.util.Hashtable;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRasterProvider;

public final class BufferedRasterProvider extends AbstractRaster implements RSRasterProvider
{
    /**
     * Target of every draw and of the fallback repaint; the constructor sets it through
     * initCanvas, and setCanvas or attachCanvas can replace it later.
     */
    Component canvas;
    Image image;
    public IntBuffer buffer;
    
    final void initCanvas(Component canvas, int key) {
        try {
            this.canvas = canvas;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bp.aw(" + ')');
        }
    }
    
    /**
     * Saves the current clip and narrows it to the rectangle, so drawing the whole image at the
     * origin only reaches that area; it then restores the clip so later users of the graphics see
     * it unchanged. Any exception while drawing turns into a canvas repaint instead.
     */
    final void drawClipped(Graphics graphics, int x, int y, int width, int height, int key) {
        try {
            try {
                final Shape clip = graphics.getClip();
                graphics.clipRect(x, y, width, height);
                graphics.drawImage(this.image, 0, 0, this.canvas);
                graphics.setClip(clip);
            }
            catch (Exception exception) {
                this.canvas.repaint();
            }
        }
        catch (RuntimeException exception2) {
            // Only a runtime failure outside the inner block, such as one from the repaint
            // fallback, reaches here; it is rethrown through ErrorWrapper.wrap with this method's
            // tag.
            throw ErrorWrapper.wrap(exception2, "bp.as(" + ')');
        }
    }
    
    @Override
    public final void drawLine(final int x, final int y, final int color) {
        try {
            // The color is ignored; the canvas graphics and x, y are handed to the client
            // callbacks together with this provider.
            this.drawCallbacks(this.canvas.getGraphics(), x, y, (byte)(-48));
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bp.ay(" + ')');
        }
    }
    
    @Override
    public final void fillRect(int x, int y, int width, int height, byte b) {
        try {
            // The byte argument is ignored; the rectangle of the image is copied onto the canvas
            // through drawClipped.
            this.drawClipped(this.canvas.getGraphics(), x, y, width, height, -1274592617);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bp.ar(" + ')');
        }
    }
    
    /**
     * The pixel array, and the depth array when requested, get w * h + 1 slots. The DataBufferInt
     * wraps the pixel array directly, so writes to pixels show up in the image without copying.
     */
    BufferedRasterProvider(int w, int h, Component component, boolean withZBuffer) {
        super.width = -336211771 * w;
        super.height = -505182865 * h;
        super.pixels = new int[1 + w * h];
        if (withZBuffer) {
            super.zBuffer = new float[1 + w * h];
        }
        DataBufferInt dbi = new DataBufferInt(super.pixels, super.pixels.length);
        // Three masks and no alpha mask give an opaque 32-bit direct model.
        ColorModel model = new DirectColorModel(32, 16711680, 65280, 255);
        this.image = new BufferedImage(model, Raster.createWritableRaster(model.createCompatibleSampleModel(856501773 * super.width, -1072072305 * super.height), dbi, null), false, new Hashtable<>());
        this.initCanvas(component, -811147546);
        this.flushRaster(-1721609371);
        // init runs last, after the opaque image exists, so on the GPU path its premultiplied
        // image replaces this one, while the non-GPU path keeps it.
        this.init(w, h, component, withZBuffer);
    }
    
    final void setCanvas(Component canvas) {
        this.canvas = canvas;
    }
    
    @Override
    public final void plot(int x, int y) {
        this.drawCallbacks(this.canvas.getGraphics(), x, y, (byte)(-105));
    }
    
    final void attachCanvas(Component canvas) {
        this.canvas = canvas;
    }
    
    /**
     * Draws the whole image with its top-left corner at x, y, and requests a canvas repaint if
     * drawing throws.
     */
    final void drawImageAt(Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(this.image, x, y, this.canvas);
        }
        catch (Exception exception) {
            this.canvas.repaint();
        }
    }
    
    @Override
    public final void setClip(int x, int y, int width, int height) {
        // No clip is stored here; the rectangle is copied to the canvas, the same way fillRect
        // does it.
        this.drawClipped(this.canvas.getGraphics(), x, y, width, height, -1808189717);
    }
    
    /**
     * Runs the same steps as drawClipped but has no ErrorWrapper layer, so a runtime failure in
     * the repaint fallback propagates unwrapped.
     */
    final void drawImageClip(Graphics graphics, int x, int y, int width, int height) {
        try {
            final Shape clip = graphics.getClip();
            graphics.clipRect(x, y, width, height);
            graphics.drawImage(this.image, 0, 0, this.canvas);
            graphics.setClip(clip);
        }
        catch (Exception exception) {
            this.canvas.repaint();
        }
    }
    
    // hands the frame to the client's draw callbacks
    final void drawCallbacks(Graphics g, int x, int y, byte b) {
        ((RSClient)ClientHolder.client).getCallbacks().draw(this, g, x, y);
    }
    public void init(int w, int h, Component component, boolean withZBuffer) {
        // Without GPU rendering, the opaque image built in the constructor stays in place.
        if (!((RSClient)ClientHolder.client).isGpu())
            return;

        // with GPU rendering, use an alpha-premultiplied image over the same pixel array
        int[] pixels = getPixels();
        DataBufferInt dbi = new DataBufferInt(pixels, pixels.length);
        DirectColorModel model = new DirectColorModel(
                ColorSpace.getInstance(ColorSpace.CS_sRGB), 32,
                0x00ff0000, 0x0000ff00, 0x000000ff, 0xff000000,
                true, DataBuffer.TYPE_INT
        );
        // The sample model is sized from the w and h arguments rather than the stored fields, so
        // the raster covers w * h pixels of the array.
        WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(w, h), dbi, null);

        setImage(new BufferedImage(model, raster, true, new Hashtable<>()));
    }

    public Component getCanvas() {
        return canvas;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Replaces the image that every draw method uses from then on.
     */
    public void setImage(Image image) {
        this.image = image;
    }
}
