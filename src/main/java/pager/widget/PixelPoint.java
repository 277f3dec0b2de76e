/*
 * Holds a point in screen pixel coordinates, x then y.
 */
package pager.widget;

/**
 * 实际的像素点
 *
 */
public class PixelPoint {
	
	public int pixelX;
	public int pixelY;
	
	
	public PixelPoint(int x, int y) {
		pixelX = x;
		pixelY = y;
	}
}
