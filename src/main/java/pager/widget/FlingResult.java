/*
 * Carries the start and end pixel coordinates of a fling plus its duration; the empty constructor
 * leaves every field zero.
 */
package pager.widget;

/**
 * 滑动结果    
 *
 */
public class FlingResult {

	public int startX;
	public int startY;
	public int endX;
	public int endY;
	
	public double duration;	
	
	public FlingResult() {
	}
	
	public FlingResult(PixelPoint startPixel, PixelPoint endPixel, double duration) {
		this.startX = startPixel.pixelX;
		this.startY = startPixel.pixelY;
		this.endX = endPixel.pixelX;
		this.endY = endPixel.pixelY;
		this.duration = duration;
	}
	
}
