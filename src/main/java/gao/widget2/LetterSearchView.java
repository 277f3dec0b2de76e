/*
 * Index bar that draws a list of labels in equal vertical slots and reports which slot the finger
 * is over. dispatchTouchEvent maps the touch y to an index into letters and notifies the listener
 * only when that index changes and is in range. It then invalidates so onDraw highlights
 * currentIndex in white. Lifting the finger clears the highlight and the background.
 */
package gao.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 字母排序检索条
 */
public class LetterSearchView extends TextView {

    /**
     * 默认字母
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint;
    /**
     * -1 means no label is highlighted, which is the state between gestures.
     */
    private int currentIndex = -1;
    private LetterSelectListener listener;//字母选择监听器

    public LetterSearchView(Context context) {
        super(context);
        init();
    }

    public LetterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnLetterSelectedListener(LetterSelectListener onLetterSelectedListener) {
        listener = onLetterSelectedListener;
    }

    /**
     * 设置自定义字母数组
     *
     * @param mLetters 新的字母数组
     */
    public void setLetters(String[] mLetters) {
        // Null or empty arrays are ignored, so letters always has at least one entry to divide the
        // height by.
        if (mLetters != null && mLetters.length > 0) {
            this.letters = mLetters;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = currentIndex;
        // Example: height 540 with 27 labels and y = 100 gives 100 / 540 * 27 = 5.0, so index 5; a
        // y past the bottom yields an index at or beyond the length, which the range checks
        // reject.
        currentIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onTouchUp();
                setBackgroundColor(Color.TRANSPARENT);
                currentIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // The previous ACTION_UP set currentIndex to -1, so the first down usually counts
                // as a change and selects at once.
                setBackgroundColor(0x40000000);
                if (oldIndex != currentIndex && 0 <= currentIndex && currentIndex < letters.length) {
                    if (listener != null) listener.onLetterSelected(currentIndex);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != currentIndex && 0 <= currentIndex && currentIndex < letters.length) {
                    invalidate();
                    if (listener != null) listener.onLetterSelected(currentIndex);
                }
                break;
        }
        // Every event is consumed, and the superclass dispatch is not called.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        float singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(0xFF6A737D);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            //根据当前索引，显示不同的字母颜色
            if (i == currentIndex) {
                paint.setColor(0XFFFFFFFF);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2;
            // Each label is centred in its slot, with the baseline a third of the text size below
            // the slot centre. Example: slot 20 and text size 30 give 10 + 10 = 20 for index 0.
            float yPos = singleHeight * i + singleHeight / 2 + getTextSize() / 3;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting clears the highlight colour and fake bold so they apply only to the
            // selected label, which is why every property is set again on each pass.
            paint.reset();
        }
    }

}
