/*
 * Converts between screen pixel coordinates and main/cross cell coordinates. When horizontal, x
 * and y are swapped; otherwise they pass straight through. Because the same swap serves both
 * directions, toPixel(toCell(p)) returns the original coordinates.
 */
package pager.widget;

/**
 * 坐标映射器 
 *
 */
public class OrientationMapper {

	private boolean horizontal;

	public OrientationMapper(boolean horizontal) {
		this.horizontal = horizontal;
	}

	/**
	 * 坐标转换 
	 */
	public CellPoint toCell(int pixelX, int pixelY) {
		PixelPoint pixelToCell = new PixelPoint(pixelX, pixelY);
		return toCell(pixelToCell);
	}

	public CellPoint toCell(PixelPoint pixelToCell) {
		CellPoint to = null;
		// A null input yields null rather than a point.
		if (pixelToCell != null) {
			if (!horizontal) {
				to = new CellPoint(pixelToCell.pixelX, pixelToCell.pixelY);
			} else {
				// Horizontal puts pixel y on the main axis; for example, (30, 70) becomes main 70,
				// cross 30.
				to = new CellPoint(pixelToCell.pixelY, pixelToCell.pixelX);
			}
		}
		return to;
	}

	/**
	 * 像素转换   
	 */
	public PixelPoint toPixel(CellPoint cellToPixel) {
		PixelPoint to = null;
		if (cellToPixel != null) {
			if (!horizontal) {
				to = new PixelPoint(cellToPixel.mainPos,
						cellToPixel.crossPos);
			} else {
				to = new PixelPoint(cellToPixel.crossPos,
						cellToPixel.mainPos);
			}
		}
		return to;
	}

	public PixelPoint toPixel(int primaryPos, int secondaryPos) {
		CellPoint cellToPixel = new CellPoint(primaryPos, secondaryPos);
		return toPixel(cellToPixel);
	}
}
