/*
 * Image view that clips its drawing to a rounded rectangle covering its bounds, with a fixed
 * corner radius of 15 pixels. onDraw sets the clip before ImageView's own drawing runs, so the
 * image is cut at the corners.
 */
package com.solsavio.gamesdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

    private Paint paint = new Paint();

    public RoundCornerImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so it follows the view's current size.
        Path path = new Path();
        int width = this.getWidth();
        int height = this.getHeight();
        RectF rect = new RectF(0, 0, width, height);
        // The radius is in raw pixels and is not scaled by screen density, so corners look smaller
        // on denser screens.
        float rx = 15;
        float ry = 15;
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);
        // Clipping must come before super.onDraw. A clip set afterwards would leave the already
        // drawn image uncut.
        canvas.clipPath(path);
        super.onDraw(canvas);

    }
}
