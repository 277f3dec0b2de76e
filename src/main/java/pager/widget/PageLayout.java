/*
 * Holds the page grid along the main axis (page size, leading origin, page count) and turns
 * positions into page indexes, page rectangles and scroll plans. Coordinates pass through
 * OrientationMapper into main/cross cells and back, so one code path serves both orientations, and
 * every plan keeps the cross axis at 0. Until setup has run, pageSize is null and the lookups and
 * plans return (0,0), page 0 or a default FlingResult. Each FlingResult carries the target page's
 * absolute scroll position as start, the distance from the current position as end, and a duration
 * from FlingPhysics.
 */
package pager.widget;

/**
 * Maps scroll positions to pages along the paging axis.
 */
public class PageLayout
{
    private OrientationMapper axis;
    private FlingPhysics flingPhysics = new FlingPhysics();

    /**
     * Touch point and scroll position at DOWN, recorded by setMargins.
     */
    private CellPoint startMargin;
    private CellPoint endMargin;

    private CellPoint pageSize;
    private CellPoint pageOrigin;
    private int pageCount;

    /**
     * Velocity magnitude a release must exceed to leave the nearest page.
     */
    private int flingThreshold;

    public PageLayout(OrientationMapper axis, int flingThreshold)
    {
        this.axis = axis;
        this.flingThreshold = flingThreshold;
    }

    public PixelPoint getPagePosition(int index)
    {
        if (pageSize != null && pageOrigin != null)
        {
            // Example: 300-pixel pages with origin 20 put page 2 at 620.
            int main = (index * pageSize.mainPos + pageOrigin.mainPos);
            int cross = pageOrigin.crossPos;
            return axis.toPixel(main, cross);
        }

        return new PixelPoint(0, 0);
    }

    public PixelPoint getSnapPosition(int x, int y)
    {
        if (startMargin != null && endMargin != null)
        {
            CellPoint cell = axis.toCell(x, y);

            // Scroll position at touch down plus the distance
            // the finger has moved since then.
            int main = endMargin.mainPos + startMargin.mainPos - cell.mainPos;
            int cross = 0;

            return axis.toPixel(main, cross);
        }

        return new PixelPoint(0, 0);
    }

    public FlingResult planFling(int x, int y, double velocity)
    {
        if (pageSize != null)
        {
            CellPoint cell = axis.toCell(x, y);
            // Fractional page position: 420 with 300-pixel pages gives 1.4.
            double offset = (double)cell.mainPos / (double)pageSize.mainPos;

            // Start from the nearest page; a fast enough fling
            // moves to the neighbouring page in its direction.
            int index = getPageIndex(x, y);

            if (Math.abs(velocity) > flingThreshold)
            {
                boolean right = (velocity < 0);

                // Exactly on a page the fling steps one page; between pages it goes to the page
                // ahead or behind. From 1.4, negative velocity gives page 2 and positive velocity
                // page 1.
                if (index == offset)
                {
                    if (right)
                    {
                        index++;
                    }
                    else
                    {
                        index--;
                    }
                }
                else
                {
                    if (right)
                    {
                        index = ((int)offset + 1);
                    }
                    else
                    {
                        index = ((int)offset);
                    }
                }
            }

            // Flinging past either end stays on the end page.
            index = Math.min(Math.max(0, index), pageCount - 1);

            // Targets are index times page size without pageOrigin, so the leading inset stays
            // visible before the settled page.
            int endM = (index * pageSize.mainPos);
            int main = endM - cell.mainPos;

            double duration = flingPhysics.computeDuration(main, -velocity);

            PixelPoint start = axis.toPixel(endM, 0);
            PixelPoint end = axis.toPixel(main, 0);

            return new FlingResult(start, end, duration);
        }

        return new FlingResult();
    }

    public FlingResult planSnap(int index, int x, int y)
    {
        if (pageSize != null)
        {
            CellPoint start = axis.toCell(x, y);

            index = Math.min(Math.max(0, index), pageCount - 1);

            int endM = (index * pageSize.mainPos);
            int main = endM - start.mainPos;
            double duration = flingPhysics.computeDuration(main, 0);

            PixelPoint startResult = axis.toPixel(endM, 0);
            PixelPoint endResult = axis.toPixel(main, 0);

            return new FlingResult(startResult, endResult, duration);
        }

        return new FlingResult();
    }

    public void setMargins(int startX, int startY, int endX, int endY)
    {
        startMargin = axis.toCell(startX, startY);
        endMargin = axis.toCell(endX, endY);
    }

    public void setup(int pageW, int pageH, int offX, int offY, int pageCount, double friction)
    {
        pageSize = axis.toCell(pageW, pageH);
        pageOrigin = axis.toCell(offX, offY);
        this.pageCount = pageCount;
        flingPhysics.configure(pageSize.mainPos, friction);
    }

    public boolean isReady()
    {
        return (pageSize != null && pageOrigin != null);
    }

    public int getPageIndex(int x, int y)
    {
        if (pageSize != null)
        {
            // Rounds the position to the nearest page
            int cellSize = pageSize.mainPos;
            // Adds half a page before dividing: with 300-pixel pages, 449 gives page 1 and 450
            // gives page 2; Java's truncation makes -500 give -1.
            int cellPivot = cellSize * 2;
            int doubledPos = axis.toCell(x, y).mainPos * 2 + cellSize;
            return (doubledPos / cellPivot);
        }

        return 0;
    }

    public PixelPoint getPageEnd(int index)
    {
        if (pageSize != null && pageOrigin != null)
        {
            int main = (index * pageSize.mainPos + pageOrigin.mainPos + pageSize.mainPos);
            int cross = (pageOrigin.crossPos + pageSize.crossPos);
            return axis.toPixel(main, cross);
        }

        return new PixelPoint(0, 0);
    }

    public FlingResult planDrag(int x, int y, double velocity)
    {
        if (pageSize != null)
        {
            CellPoint cell = axis.toCell(x, y);
            // Always aims at page 1, whatever the position, with no clamp to pageCount.
            int index = 1;
            int endM = (index * pageSize.mainPos);
            int main = endM - cell.mainPos;

            double duration = flingPhysics.computeDuration(main, -velocity);

            PixelPoint start = axis.toPixel(endM, 0);
            PixelPoint end = axis.toPixel(main, 0);

            return new FlingResult(start, end, duration);
        }

        return new FlingResult();
    }
}
