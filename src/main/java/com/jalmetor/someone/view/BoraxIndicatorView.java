/*
 * A tab strip drawn for a ViewPager. The titles sit in a row, the current one shrinks from the
 * large to the small font while the target grows, and an underline slides between them in step
 * with a fraction from 0 to 1. setTitleStrs must run before layout and drawing, because it
 * allocates the width and position arrays that measureText, onDraw and touch handling all use.
 * Pager scroll callbacks and taps update currentPosition, targetPosition and fraction through
 * setFraction, and onDraw reads these values. Tapping a title sets isSetCurrentItem, and the next
 * drag from a settled state clears it.
 */
package com.jalmetor.someone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import co.lujun.androidtagview.Utils;

import com.jalmetor.someone.utils.SomeoneUtils;

import java.math.BigDecimal;

public class BoraxIndicatorView extends View {

    private static final String TAG = "borax";
    private static final String MEASURE_TEXT = "测量用";
    private static final int MAX_FONT_SIZE = (int) SomeoneUtils.sp2px(22);
    private static final int MIN_FONT_SIZE = (int) SomeoneUtils.sp2px(15);
    private static final int FONT_OFFSET = MAX_FONT_SIZE - MIN_FONT_SIZE;
    private static final int PADDING_LEFT = (int) SomeoneUtils.dp2px(15);
    private static float TEXT_HORIZONTAL_OFFSET = SomeoneUtils.dp2px(20);
    private static final float INDICATOR_LINE_WIDTH = SomeoneUtils.dp2px(20);
    private static final float INDICATOR_LINE_HEIGHT = SomeoneUtils.dp2px(2);
    private static final int TEXT_COLOR = Color.parseColor("#4D4D4D");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#333333");
    private ViewPager viewPager;
    /**
     * The default single entry exists only so the view has a title before setTitleStrs is called.
     */
    String[] titleStrs = {MEASURE_TEXT};
    Integer[] titleMaxWidths;
    Integer[] titleMinWidths;
    Integer[] titleWidthOffsets;
    Float[] titlePositions;
    int currentPosition = 0;
    int targetPosition = 1;
    double fraction;
    float textBaseLine = 0;
    boolean isSetCurrentItem = false;
    float indicatorLineTargetPositionX;
    float indicatorLinePositionOffsetX;
    float indicatorLinePositionX;
    float currentPositionX;

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public BoraxIndicatorView(Context context) {
        super(context);
    }

    public BoraxIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        measureText();
    }


    @Override
    protected void onDraw(Canvas canvas) {


        canvas.drawColor(Color.parseColor("#FFFFFF"));
        float textPositionX = PADDING_LEFT;
        for (int i = 0; i < titleStrs.length; i++) {
            // Left edges are saved on each draw so that onTouchEvent can hit-test taps against the
            // layout shown last.
            titlePositions[i] = textPositionX;
            String title = titleStrs[i];
            if (i == currentPosition) {
                paint.setColor(TEXT_COLOR);
                // At fraction 0 this is MAX_FONT_SIZE and at fraction 1 it is MIN_FONT_SIZE. The
                // width used to advance x is interpolated the same way, so the titles after it
                // shift smoothly.
                paint.setTextSize((float) (MIN_FONT_SIZE + FONT_OFFSET * (1 - fraction)));
                canvas.drawText(title, textPositionX, textBaseLine, paint);
                currentPositionX = (float) (textPositionX + (titleMinWidths[i] + titleWidthOffsets[i] * (1 - fraction)) / 2);
                textPositionX += (titleMinWidths[i] + titleWidthOffsets[i] * (1 - fraction)) + TEXT_HORIZONTAL_OFFSET;

            } else if (i == targetPosition) {
                paint.setColor(TEXT_COLOR);
                paint.setTextSize((float) (MIN_FONT_SIZE + FONT_OFFSET * fraction));
                canvas.drawText(title, textPositionX, textBaseLine, paint);
                textPositionX += (titleMinWidths[i] + titleWidthOffsets[i] * fraction) + TEXT_HORIZONTAL_OFFSET;
            } else {
                paint.setColor(TEXT_COLOR);
                paint.setTextSize(MIN_FONT_SIZE);
                canvas.drawText(title, textPositionX, textBaseLine, paint);
                textPositionX += titleMinWidths[i] + TEXT_HORIZONTAL_OFFSET;
            }
        }
        // The line moves linearly from its start toward the target as fraction grows. It is drawn
        // in the paint color last set in the loop.
        float indicatorLineX = (float) (indicatorLinePositionX + indicatorLinePositionOffsetX * fraction);
        float indicatorLineY = textBaseLine + SomeoneUtils.dp2px(10);
        canvas.drawRect(indicatorLineX, indicatorLineY, indicatorLineX + INDICATOR_LINE_WIDTH, indicatorLineY + INDICATOR_LINE_HEIGHT, paint);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new MyViewPagerOnChangeListener());
    }

    private void measureText() {
        Rect bounds = new Rect();
        for (int i = 0; i < titleStrs.length; i++) {
            String str = titleStrs[i];
            paint.setTextSize(MAX_FONT_SIZE);
            paint.getTextBounds(str, 0, str.length(), bounds);
            // Centres the text vertically. bounds.top is negative, so for a height of 180 with top
            // -45 and bottom 5 the baseline is 90 + 20 = 110. The loop leaves the last title's
            // value in place.
            textBaseLine = getHeight() / 2 - (bounds.top + bounds.bottom) / 2;
            titleMaxWidths[i] = bounds.width();
            Log.e(TAG, "" + (bounds.right - bounds.left));
            paint.setTextSize(MIN_FONT_SIZE);
            paint.getTextBounds(str, 0, str.length(), bounds);
            titleMinWidths[i] = bounds.width();
            titleWidthOffsets[i] = titleMaxWidths[i] - titleMinWidths[i];
            Log.e(TAG, titleMaxWidths[i] + "  " + titleMinWidths[i] + "  " + titleWidthOffsets[i]);
        }
        // Places the line in the centre of the first title at full size.
        indicatorLinePositionX = (float) (PADDING_LEFT + titleMaxWidths[0] / 2.0 - INDICATOR_LINE_WIDTH / 2);
    }

    public void setTitleStrs(String... args) {
        titleStrs = args;
        currentPosition = 0;
        targetPosition = 1;
        titlePositions = new Float[titleStrs.length];
        titleMaxWidths = new Integer[titleStrs.length];
        titleMinWidths = new Integer[titleStrs.length];
        titleWidthOffsets = new Integer[titleStrs.length];
        measureText();
        invalidate();
    }

    public void setFraction(int position, double fraction, int direction) {
        if (isSetCurrentItem) {
            // When the tap flag is set, the fraction is scaled across a jump of several pages
            // instead of one.
            if (direction >= 0) {
                // After a tap jump, fraction is the share of the way from currentPosition to
                // targetPosition. For example, going from page 0 to page 3 with position 1 and
                // offset 0.5 gives 1.5 / 3 = 0.5.
                this.fraction = (position + fraction - currentPosition) / (targetPosition - currentPosition);
            } else if (direction < 0) {
                // For a backward tap jump, the result rises from 0 to 1 as position + fraction
                // moves from currentPosition down to targetPosition.
                this.fraction = (currentPosition - position - fraction) / (currentPosition - targetPosition);
            }
        } else {
            // In a drag, position equals currentPosition when moving forward, so direction 0
            // targets the next page and the raw offset is used. Moving back, position is one
            // below, so direction -1 targets the previous page. The offset falls from 1 toward 0,
            // so 1 - offset makes the fraction rise. An offset of 0.8 gives 0.2.
            if (direction >= 0) {
                targetPosition = currentPosition + direction + 1;
                this.fraction = fraction;
            } else if (direction < 0) {
                targetPosition = currentPosition + direction;
                this.fraction = 1 - fraction;
            }
        }
        // Near the end of a move, the start of the line snaps to the previous target so the next
        // offset is measured from there.
        if (this.fraction > 0.99) {
            indicatorLinePositionX = indicatorLineTargetPositionX;
        }
        computeTargetIndicatorLinePositionX();
        postInvalidateOnAnimation();
    }

    private void computeTargetIndicatorLinePositionX() {
        indicatorLineTargetPositionX = PADDING_LEFT;
        for (int i = 0; i < targetPosition; i++) {
            // Titles before the target are counted at their small width plus spacing, matching how
            // onDraw lays them out once the target is selected.
            indicatorLineTargetPositionX += titleMinWidths[i] + TEXT_HORIZONTAL_OFFSET;
        }
        indicatorLineTargetPositionX += titleMaxWidths[targetPosition] / 2.0 - INDICATOR_LINE_WIDTH / 2;
        indicatorLinePositionOffsetX = indicatorLineTargetPositionX - indicatorLinePositionX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Takes the full width offered and always uses a fixed height of 60 dp.
        setMeasuredDimension(width, (int) Utils.dp2px(getContext(), 60));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Synced with the pager first, so a tap jump starts from the page now shown.
                currentPosition = viewPager.getCurrentItem();
                for (int i = 0; i < titlePositions.length; i++) {
                    float titlePosition = titlePositions[i];
                    if (event.getX() >= titlePosition && event.getX() <= titlePosition + titleMinWidths[i]) {
                        isSetCurrentItem = true;
                        targetPosition = i;
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets ACTION_UP arrive here.
        return true;
    }

    class MyViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of 0 means the pager is settled, and it is skipped so the fraction does
            // not jump back to the start.
            if (positionOffset == 0) {
                return;
            }
            BigDecimal b = new BigDecimal(positionOffset);
            // Truncates to three decimals, so 0.99987 becomes 0.999. The 0.99 and 0.01 thresholds
            // elsewhere compare against this value.
            double fraction = b.setScale(3, BigDecimal.ROUND_DOWN).doubleValue();
            if (currentPosition == position) {

            }
            int direction = position - currentPosition;
            setFraction(position, fraction, direction);

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                //手指拖动且指示器处于起点或终点时，重置点击状态并同步当前位置
                if (fraction <= 0.01 || fraction >= 0.99) {
                    isSetCurrentItem = false;
                    currentPosition = viewPager.getCurrentItem();
                }
            }
        }
    }
}
