/*
 * Before each measure pass, each child with this layout's LayoutParams has its percent attributes
 * turned into pixels against the size in the measure specs. Only then does FrameLayout measure as
 * usual. LayoutParams reads all twenty fractions once, when the child is inflated, and stores -1
 * for those that are absent. apply writes the resulting sizes, margins and paddings back into the
 * params and the child on every pass.
 */
package com.galnolix.plugin.libs.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnolix.plugin.R;

/**
 * A FrameLayout whose children may give their size, margins, paddings, min/max size and text size
 * as a share of this layout's size ("50%"; paddings and widths of its width, heights and text size
 * of its height) with the R.attr.layout_*Percent_s attributes, and a width/height ratio with
 * layout_aspectRatio_s.
 */
public class PercentFrameLayout extends FrameLayout {
    /** The attributes in the order of their ids, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {R.attr.layout_aspectRatio_s, R.attr.layout_heightPercent_s,
            R.attr.layout_marginBottomPercent_s, R.attr.layout_marginEndPercent_s, R.attr.layout_marginLeftPercent_s,
            R.attr.layout_marginPercent_s, R.attr.layout_marginRightPercent_s, R.attr.layout_marginStartPercent_s,
            R.attr.layout_marginTopPercent_s, R.attr.layout_maxHeightPercent_s, R.attr.layout_maxWidthPercent_s,
            R.attr.layout_minHeightPercent_s, R.attr.layout_minWidthPercent_s, R.attr.layout_paddingBottomPercent_s,
            R.attr.layout_paddingLeftPercent_s, R.attr.layout_paddingPercent_s, R.attr.layout_paddingRightPercent_s,
            R.attr.layout_paddingTopPercent_s, R.attr.layout_textSizePercent_s, R.attr.layout_widthPercent_s};
    /**
     * These are indexes into ATTRS and into LayoutParams.percent, and each must match the position
     * of its attribute in ATTRS.
     */
    private static final int ASPECT = 0, HEIGHT = 1, M_BOTTOM = 2, M_END = 3, M_LEFT = 4, MARGIN = 5, M_RIGHT = 6,
            M_START = 7, M_TOP = 8, MAX_H = 9, MAX_W = 10, MIN_H = 11, MIN_W = 12, P_BOTTOM = 13, P_LEFT = 14,
            PADDING = 15, P_RIGHT = 16, P_TOP = 17, TEXT = 18, WIDTH = 19;

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children added with plain FrameLayout params keep their sizes. Only params made by
            // generateLayoutParams from XML carry percentages.
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).apply(child, width, height);
            }
        }
        // The pixel values are written into the params first, so FrameLayout measures the children
        // with the derived sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** Each attribute's share, or -1 when the child does not give it. */
        private final float[] percent = new float[ATTRS.length];

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            for (int i = 0; i < ATTRS.length; i++) {
                // With base and pbase both 1, "50%" and "50%p" both read as 0.5, and an absent
                // attribute reads as -1.
                percent[i] = a.getFraction(i, 1, 1, -1f);
            }
            a.recycle();
        }

        /**
         * Resolves one value: the child's own share if it gives one, else the shared fallback
         * share (such as MARGIN for the four sides), else base unchanged. A fallback of -1 means
         * there is none. Example: percent[M_LEFT] = -1, percent[MARGIN] = 0.1 and size 800 give
         * 80.
         */
        private int of(int index, int fallback, int base, int size) {
            float p = percent[index] >= 0 ? percent[index] : fallback >= 0 ? percent[fallback] : -1f;
            return p >= 0 ? Math.round(p * size) : base;
        }

        void apply(View child, int w, int h) {
            width = of(WIDTH, -1, width, w);
            height = of(HEIGHT, -1, height, h);
            // The ratio applies only when exactly one of width and height is given as a share.
            // With width 0.5 of 1000 = 500 and a ratio of 2, height becomes 250; with height 300
            // and ratio 2, width becomes 600.
            if (percent[ASPECT] > 0 && percent[WIDTH] >= 0 && percent[HEIGHT] < 0) {
                height = Math.round(width / percent[ASPECT]);
            } else if (percent[ASPECT] > 0 && percent[HEIGHT] >= 0 && percent[WIDTH] < 0) {
                width = Math.round(height * percent[ASPECT]);
            }
            leftMargin = of(M_LEFT, MARGIN, leftMargin, w);
            rightMargin = of(M_RIGHT, MARGIN, rightMargin, w);
            topMargin = of(M_TOP, MARGIN, topMargin, h);
            bottomMargin = of(M_BOTTOM, MARGIN, bottomMargin, h);
            setMarginStart(of(M_START, MARGIN, getMarginStart(), w));
            setMarginEnd(of(M_END, MARGIN, getMarginEnd(), w));
            // When a share is given, the result depends only on that share and the current size,
            // so repeated measure passes do not compound the padding.
            child.setPadding(of(P_LEFT, PADDING, child.getPaddingLeft(), w), of(P_TOP, PADDING, child.getPaddingTop(), w),
                    of(P_RIGHT, PADDING, child.getPaddingRight(), w), of(P_BOTTOM, PADDING, child.getPaddingBottom(), w));
            child.setMinimumWidth(of(MIN_W, -1, child.getMinimumWidth(), w));
            child.setMinimumHeight(of(MIN_H, -1, child.getMinimumHeight(), h));
            // Max width, max height and text size are set only on a TextView, so other children
            // ignore those three shares. Unlike the other values, they are written only when given
            // and are never reset to a base.
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (percent[MAX_W] >= 0) {
                    tv.setMaxWidth(of(MAX_W, -1, 0, w));
                }
                if (percent[MAX_H] >= 0) {
                    tv.setMaxHeight(of(MAX_H, -1, 0, h));
                }
                if (percent[TEXT] >= 0) {
                    // The text size is in pixels, so a share of 0.05 with a height of 720 gives 36
                    // px.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, of(TEXT, -1, 0, h));
                }
            }
        }
    }
}
