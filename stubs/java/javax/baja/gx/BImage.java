/* Stand-in for the host framework's image: a width, a height and int ARGB pixels. Written from this project's callers. */
package javax.baja.gx;

import javax.baja.sys.BIcon;
import javax.baja.sys.BSimple;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BImage
  extends BSimple
{
  /** A width x height image, all pixels 0 (transparent) until setPixels. */
  public static BImage make(int width, int height) { return new BImage(width, height, null); }
  public static BImage make(float width, float height) { return make((int)width, (int)height); }

  /** The image an icon names; its pixels are not loaded here, so it has no size. */
  public static BImage make(BIcon icon) { return new BImage(0, 0, icon.toString()); }

  private BImage(int width, int height, String source)
  {
    if (width < 0 || height < 0) throw new BajaRuntimeException("Bad image size " + width + "x" + height);
    this.width = width;
    this.height = height;
    this.source = source;
    this.pixels = new int[width * height];
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }

  /** Row by row, ARGB. */
  public void setPixels(int[] pixels)
  {
    if (pixels.length != width * height)
      throw new BajaRuntimeException(pixels.length + " pixels for a " + width + "x" + height + " image");
    this.pixels = pixels;
  }

  public int getPixel(int x, int y) { return pixels[y * width + x]; }

  public String toString() { return source != null ? source : width + "x" + height; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final int width;
  private final int height;
  private final String source;
  private int[] pixels;
}
