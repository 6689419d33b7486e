/*
 * Clips this WebView to a rounded rectangle with 12dp corners on every frame. The constructor
 * builds the radius array and sets a software layer, onSizeChanged stores the view size, and
 * onDraw rebuilds the clip path from that size and the current scroll offset before the content is
 * drawn.
 */
package com.galnolix.plugin.widgets.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galnolix.plugin.core.lib.utils.DisplayUtil;
import com.tencent.smtt.sdk.WebView;

public class RoundLandscapeWebview extends WebView {

    private Path mPath;
    private int mWidth;
    private int mHeight;
    private float[] mRadiusArray;

    public RoundLandscapeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int radius = DisplayUtil.dp2px(context, 12);
        // Eight values give an x and y radius for each of the four corners; all are equal, so each
        // corner is the same circular arc.
        mRadiusArray = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        mPath.reset();
        // The rectangle is shifted by the scroll offset because the canvas arrives translated by
        // it; e.g. with scrollY 300 on an 800px-high view, the clip spans y 300 to 1100, which is
        // the visible window.
        mPath.addRoundRect(new RectF(scrollX, scrollY, scrollX + mWidth, scrollY + mHeight), mRadiusArray, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
