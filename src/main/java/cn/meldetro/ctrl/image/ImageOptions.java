package cn.meldetro.ctrl.image;

/**
 * Decode size and corner rounding for BitmapLoader.
 */
public class ImageOptions {
    public int w;
    public int h;
    public int maxW;
    public int maxH;
    public int cornerRadius;
    public boolean roundTopLeft;
    public boolean roundTopRight;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;
}
