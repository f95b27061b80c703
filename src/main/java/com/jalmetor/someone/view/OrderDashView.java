/*
 * Draws a single dashed horizontal line, 1 dp thick, across the top of the view in the bgFFD
 * color.
 */
package com.jalmetor.someone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.borax.lib.utils.Utils;
import com.jalmetor.someone.R;

public class OrderDashView extends View {
    Paint paint = new Paint();

    public OrderDashView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        // Each constructor turns on anti-aliasing and a software layer, so the dash effect is
        // drawn by the software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public OrderDashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public OrderDashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pattern is 15 px on and 10 px off, repeated, and starts at phase 0.
        PathEffect pathEffect = new DashPathEffect(new float[]{15.0f, 10.f, 15.0f, 10.f}, 0.0f);
        paint.setPathEffect(pathEffect);
        paint.setColor(getResources().getColor(R.color.bgFFD));
        int width = Utils.dip2px(getContext(), 1);
        paint.setStrokeWidth(width);
        // The stroke is centred on y = width / 2, so it lies along the top edge. With 3 px the
        // centre is at 1 because of integer division.
        canvas.drawLine(0, width / 2, getWidth(), width / 2, paint);
    }
}
