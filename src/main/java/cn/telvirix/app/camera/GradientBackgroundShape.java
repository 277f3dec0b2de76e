/*
 * Fills a view's whole area with a horizontal linear gradient between two fixed colours, running
 * from the left edge to the view width. The shader is rebuilt on each draw, so it follows the
 * view's current size.
 */
package cn.telvirix.app.camera;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

public class GradientBackgroundShape extends Shape {
    private View view;

    public GradientBackgroundShape(View view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, viewWidth, 0.0F, new int[]{-15461356, -14803426}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), paint);
    }
}
