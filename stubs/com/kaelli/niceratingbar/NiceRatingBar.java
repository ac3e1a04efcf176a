/*
 * Stand-in for NiceRatingBar (not served by any registry): a row of 5 stars. Tapping star i
 * (1-based) sets the score to i, fills stars 1..i and tells the listener. The stars are child
 * views drawn in code (filled orange / grey outline), so each can be clicked on its own. Own code,
 * written from the app's callers.
 */
package com.kaelli.niceratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class NiceRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xffff9800;
    private static final int COLOR_OFF = 0xffcccccc;

    private OnRatingChangedListener listener;
    private float rating = 0f;

    public NiceRatingBar(Context context) {
        this(context, null);
    }

    public NiceRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        int gap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int score = i + 1;
            StarView star = new StarView(context);
            star.setContentDescription(score + "星");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(score);
                    if (listener != null) listener.onRatingChanged(rating);
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = gap;
            addView(star, lp);
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }

    private void setRating(float value) {
        rating = value;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).invalidate();
    }

    /** One star; filled while its 1-based index is not above the score. */
    private class StarView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int index = indexOfChild(this) + 1;
            boolean on = index <= rating;
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            float outer = Math.min(cx, cy), inner = outer * 0.4f;
            path.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (p == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            paint.setColor(on ? COLOR_ON : COLOR_OFF);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(outer * 0.12f);
            canvas.drawPath(path, paint);
        }
    }
}
