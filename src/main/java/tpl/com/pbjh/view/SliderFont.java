/*
 * A font-size slider: a horizontal track with a row of stops, each stop labelled with an "A"
 * drawn at the text size it stands for, and a round thumb. The host feeds it touches:
 * setCenter(x) puts the thumb under the finger, move(dx) drags it, and adJustCenter(x) snaps it
 * to the nearest stop and returns that stop's index, which getFontSize turns into a size in sp.
 * The stops lie in the middle of equal cells across the width given by setParentWidth (or the
 * view's own width before that call). Everything is drawn in code.
 */
package tpl.com.pbjh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import tpl.com.pbjh.R;

public class SliderFont extends View {
    /**
     * Sizes in sp, left to right. All are whole sizes from SettingTextActivity's 12–69 list, and
     * they include 18, SettingActivity's fallback, and 22, the other screens' fallback.
     */
    private static final float[] FONT_SIZES = {14f, 16f, 18f, 20f, 22f, 24f, 26f};
    /**
     * The stop the thumb starts on (18 sp), since the host never passes the stored size in.
     */
    private static final int DEFAULT_INDEX = 2;

    private int mParentWidth = 0;
    private int mIndex = DEFAULT_INDEX;
    /**
     * Thumb centre x in view pixels; below 0 until a touch or snap places it, and until then the
     * thumb is drawn on stop mIndex.
     */
    private float mCenter = -1f;

    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mThumbRadius;

    public SliderFont(Context context) {
        this(context, null);
    }

    public SliderFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * density;
        mLinePaint.setColor(getResources().getColor(R.color.black_7E7E7E));
        mLinePaint.setStrokeWidth(2 * density);
        mThumbPaint.setColor(getResources().getColor(R.color.shangwu_lan));
        mTextPaint.setColor(getResources().getColor(R.color.black_101010));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The width the stops are spread over, normally the screen width.
     */
    public void setParentWidth(int width) {
        mParentWidth = width;
        // The thumb keeps its stop when the width changes.
        mCenter = stopX(mIndex);
        requestLayout();
        invalidate();
    }

    /**
     * Shifts the thumb by dx pixels, kept between the first and last stop.
     */
    public void move(float dx) {
        float from = mCenter < 0 ? stopX(mIndex) : mCenter;
        mCenter = clamp(from + dx);
        invalidate();
    }

    /**
     * Puts the thumb at x, kept between the first and last stop.
     */
    public void setCenter(float x) {
        mCenter = clamp(x);
        invalidate();
    }

    /**
     * Snaps the thumb to the stop nearest x and returns that stop's index. For example, with a
     * width of 700 the stops are at 50, 150, ... 650, so x 260 gives index 2.
     */
    public int adJustCenter(float x) {
        float c = clamp(x);
        int best = 0;
        for (int i = 1; i < FONT_SIZES.length; i++) {
            if (Math.abs(stopX(i) - c) < Math.abs(stopX(best) - c)) best = i;
        }
        mIndex = best;
        mCenter = stopX(best);
        invalidate();
        return best;
    }

    /**
     * The size in sp of stop index; an index out of range gives the nearest end's size.
     */
    public float getFontSize(int index) {
        int i = Math.max(0, Math.min(FONT_SIZES.length - 1, index));
        return FONT_SIZES[i];
    }

    private int trackWidth() {
        return mParentWidth > 0 ? mParentWidth : getWidth();
    }

    private float stopX(int index) {
        return trackWidth() * (2f * index + 1) / (2f * FONT_SIZES.length);
    }

    private float clamp(float x) {
        return Math.max(stopX(0), Math.min(stopX(FONT_SIZES.length - 1), x));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mParentWidth > 0 ? mParentWidth : getSuggestedMinimumWidth();
        int h = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineY = getHeight() * 0.7f;
        float tick = mThumbRadius / 2;
        canvas.drawLine(stopX(0), lineY, stopX(FONT_SIZES.length - 1), lineY, mLinePaint);
        for (int i = 0; i < FONT_SIZES.length; i++) {
            float x = stopX(i);
            canvas.drawLine(x, lineY - tick, x, lineY + tick, mLinePaint);
            mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    FONT_SIZES[i], getResources().getDisplayMetrics()));
            canvas.drawText("A", x, lineY - mThumbRadius - tick, mTextPaint);
        }
        float cx = mCenter < 0 ? stopX(mIndex) : mCenter;
        canvas.drawCircle(cx, lineY, mThumbRadius, mThumbPaint);
    }
}
