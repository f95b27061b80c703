/*
 * Draws its background with one GradientDrawable that updateBackground refills from four values:
 * the fill colour, the stroke width and colour, and the corner radius. A corner radius left unset
 * is kept as -1 and then follows half the view's height, which is only known after layout, so the
 * drawable is rebuilt on every size change.
 */
package com.borax.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jalmetor.someone.R;

/**
 * A text on a rounded, filled and optionally outlined background (tags, badges, buttons). Layout
 * attributes: bg_color, border_color, border_width, corner_radius (without it the ends are fully
 * round).
 */
public class BoraxRoundTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private int bgColor;
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;

    public BoraxRoundTextView(Context context) {
        this(context, null);
    }

    public BoraxRoundTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle gives the view the theme's text styling, as a plain TextView would
        // get.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BoraxRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoraxRoundTextView);
        bgColor = a.getColor(R.styleable.BoraxRoundTextView_bg_color, Color.TRANSPARENT);
        borderColor = a.getColor(R.styleable.BoraxRoundTextView_border_color, Color.TRANSPARENT);
        borderWidth = a.getDimension(R.styleable.BoraxRoundTextView_border_width, 0f);
        // -1 marks the attribute as absent; any value of 0 or more is used as given, in pixels.
        cornerRadius = a.getDimension(R.styleable.BoraxRoundTextView_corner_radius, -1f);
        // A TypedArray has to be recycled once it has been read.
        a.recycle();
        updateBackground();
        setBackground(background);
    }

    public void setBg_color(int color) {
        bgColor = color;
        updateBackground();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updateBackground();
    }

    /**
     * The width is in pixels and is truncated to whole pixels when applied, so 1.5 draws 1.
     */
    public void setBorderWidth(float width) {
        borderWidth = width;
        updateBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height has changed, so a radius derived from it has to be worked out again.
        updateBackground();
    }

    private void updateBackground() {
        background.setColor(bgColor);
        background.setStroke((int) borderWidth, borderColor);
        // At construction the height is still 0, so the corners stay square until onSizeChanged;
        // at a height of 40 the radius becomes 20 and each end becomes a half circle.
        background.setCornerRadius(cornerRadius >= 0 ? cornerRadius : getHeight() / 2f);
        invalidate();
    }
}
