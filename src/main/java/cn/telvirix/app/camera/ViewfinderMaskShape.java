/*
 * Draws a dimmed mask over a view with a centred 5:3 clear frame and a one-pixel border round it.
 * The area left of a right-hand side bar, less a margin, is the available region. The margin and
 * side bar sizes are given in dp and turned into pixels once in the constructor. The frame is
 * recomputed from the current view size on each draw.
 */
package cn.telvirix.app.camera;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ViewfinderMaskShape extends android.graphics.drawable.shapes.Shape {
    private View view;
    int margin = 20;
    int sideBarWidth = 60;

    public ViewfinderMaskShape(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        sideBarWidth = DrawableUtils.dpToPx(sideBarWidth, density);
        margin = DrawableUtils.dpToPx(margin, density);
    }

    // 在可用区域内居中取一个 5:3 的取景框
    private Rect computeFrameRect() {
        // Example at density 1 with a 800x480 view: available is 800-60-40=700 by 440. 700/440 is
        // under 5/3, so height becomes 420, deltaY is 10, and the frame is (20,30,720,450).
        int availableWidth = view.getWidth() - sideBarWidth - 2 * margin;
        int availableHeight = view.getHeight() - 2 * margin;
        Rect frameRect;
        // Wider than 5:3 fits the frame to the full height and centres it horizontally; otherwise
        // it uses the full width and centres it vertically.
        if ((double) availableWidth / availableHeight > 5.0D / 3.0D)
        {
            int width = (int) (availableHeight * (5.0D / 3.0D) + 0.5D);
            int deltaX = (availableWidth - width) / 2;
            frameRect = new Rect(0, 0, width, availableHeight);
            frameRect.offset(deltaX + margin, margin);
        }
        else
        {
            int height = (int) (availableWidth / (5.0D / 3.0D) + 0.5D);
            int deltaY = (availableHeight - height) / 2;
            frameRect = new Rect(0, 0, availableWidth, height);
            frameRect.offset(margin, margin + deltaY);
        }
        return frameRect;
    }

    /**
     * Paints four bands round the cutout: the top and bottom span the full bounds, and the left
     * and right fill between the cutout's top and bottom, so the cutout itself stays untouched.
     */
    private static void drawOverlay(Canvas canvas, Rect bounds, Rect cutout, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(new Rect(bounds.left, bounds.top, bounds.right, cutout.top), paint);
        canvas.drawRect(new Rect(bounds.left, cutout.bottom, bounds.right, bounds.bottom), paint);
        canvas.drawRect(new Rect(bounds.left, cutout.top, cutout.left, cutout.bottom), paint);
        canvas.drawRect(new Rect(cutout.right, cutout.top, bounds.right, cutout.bottom), paint);
    }

    /**
     * Uses its own Paint objects, so the paint passed in is not applied.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        Rect canvasBounds = computeFrameRect();
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        drawOverlay(canvas, new Rect(0, 0, viewWidth - sideBarWidth, viewHeight), canvasBounds, 2004318071);
        Rect inflatedBounds = new Rect(canvasBounds);
        // Growing the copy by one pixel each side makes the second overlay a one-pixel border just
        // outside the frame.
        inflatedBounds.inset(-1, -1);
        drawOverlay(canvas, inflatedBounds, canvasBounds, -13421773);
    }
}
