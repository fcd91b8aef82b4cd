/*
 * Paints four filled black shapes, one per corner, each bounded by the corner and a quarter circle
 * of radius cornerRadius, so whatever lies under this view looks rounded against black. initPaths
 * builds the shapes from width, height and cornerRadius, and onDraw only replays them. onLayout
 * rebuilds them whenever the laid-out size changes, because every corner except the top-left
 * depends on the size.
 */
package com.cymevan.cat_clock_friend_time_zone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cymevan.cat_clock_friend_time_zone.R;
import com.cymevan.cat_clock_friend_time_zone.util.L;

public class RoundedCornersView extends View {
    /**
     * In pixels, from getDimension. It stays 0 when the attribute is absent or the one-argument
     * constructor is used, which makes every shape empty.
     */
    private float cornerRadius;
    private Paint blackPaint;
    /**
     * The last laid-out size. It starts at 0, so the first layout with a non-zero size triggers a
     * rebuild.
     */
    private int width;
    private int height;
    private Path[] paths = new Path[4];

    public RoundedCornersView(Context context) {
        super(context);
        init(context);
    }

    public RoundedCornersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedCornersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RoundedCornersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        L.i("onDraw", cornerRadius, canvas.getWidth(), canvas.getHeight());

        for (Path p : paths) {
            canvas.drawPath(p, blackPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        L.i("onLayout");
        super.onLayout(changed, left, top, right, bottom);
        // Paths are rebuilt whenever the size changes.
        if (width != right - left || height != bottom - top) {
            this.width = right - left;
            this.height = bottom - top;
            initPaths();
            invalidate();
        }
    }

    private void init(Context context) {
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setAntiAlias(true);
    }

    private void init(Context context, AttributeSet attributes) {
        init(context);
        final TypedArray styledAttributes =
                getContext().obtainStyledAttributes(attributes, R.styleable.RoundedCornersView);
        final int attrsCount = styledAttributes.getIndexCount();
        for (int i = 0; i < attrsCount; i++) {
            final int styledAttributesIndex = styledAttributes.getIndex(i);
            switch (styledAttributesIndex) {
                case R.styleable.RoundedCornersView_roundedCornersRadius:
                    cornerRadius = styledAttributes.getDimension(styledAttributesIndex, 0);
                    break;
            }
        }
        styledAttributes.recycle();
        // At this point width and height are still 0, so only the top-left shape is correct until
        // onLayout supplies the size.
        initPaths();
    }

    private void initPaths() {
        L.i("initPaths", width, height);
        paths[0] = new Path();
        paths[0].moveTo(0, 0);
        paths[0].lineTo(0, cornerRadius);
        RectF oval0 = new RectF(0, 0, cornerRadius * 2, cornerRadius * 2);
        // Android angles run clockwise from 3 o'clock, so 270 is the oval's top point (r, 0) and a
        // -90 sweep ends at its left point (0, r). forceMoveTo starts a new contour there, and
        // lineTo(0, 0) closes the corner shape.
        paths[0].arcTo(oval0, 270, -90, true);
        paths[0].lineTo(0, 0);

        paths[1] = new Path();
        paths[1].moveTo(width - cornerRadius, 0);
        paths[1].lineTo(width, 0);
        paths[1].lineTo(width, cornerRadius);
        // With width 100 and radius 10, the triangle above is (90,0),(100,0),(100,10), and this
        // arc runs on oval (80,0,100,20) from (100,10) back to (90,0) as its own contour. It winds
        // opposite to the triangle, so the default winding fill keeps the triangle minus the
        // circular segment.
        RectF oval1 = new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2);
        paths[1].arcTo(oval1, 360, -90, true);

        paths[2] = new Path();
        paths[2].moveTo(width, height - cornerRadius);
        paths[2].lineTo(width, height);
        paths[2].lineTo(width - cornerRadius, height);
        RectF oval2 = new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height);
        // The bottom-right corner uses the same construction: a triangle, then an arc from the
        // bottom point at 90 degrees to the right point at 0.
        paths[2].arcTo(oval2, 90, -90, true);

        paths[3] = new Path();
        paths[3].moveTo(0, height - cornerRadius);
        RectF oval3 = new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height);
        paths[3].arcTo(oval3, 180, -90, true);
        paths[3].lineTo(0, height);
        paths[3].lineTo(0, height - cornerRadius);
    }
}
