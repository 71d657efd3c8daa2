/*
 * Frame layout that paints a translucent black oval under each child before drawing the children,
 * shifted down by four density-independent pixels.
 */
package com.solsavia.ramees.locationmonitor.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the round button and draws a soft round shadow under it, a little lower, as if lit from
 * above. Give it padding to leave the shadow room.
 */
public class ShadowLayout extends FrameLayout {

    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(0x40000000);
        // 4 dp in pixels: on a screen of density 2.0 the oval sits 8 px lower than its child.
        offset = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawOval(new RectF(child.getLeft(), child.getTop() + offset,
                    child.getRight(), child.getBottom() + offset), shadowPaint);
        }
        // Children are drawn after the ovals, so each shadow stays behind its child; only the part
        // hanging below the child's bottom edge shows.
        super.dispatchDraw(canvas);
    }
}
