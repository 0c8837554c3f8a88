/*
 * Clips the image to rounded corners: each draw builds a rounded-rectangle path over the view's
 * bounds, clips the canvas to it, and then lets ImageView paint inside that clip. All constructors
 * set up the paint the same way.
 */
package com.solsavio.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

	private Paint paint = new Paint();

	public RoundCornerImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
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

	public RoundCornerImageView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = this.getWidth();
		int h = this.getHeight();

		// Both corner radii are 15 pixels. The rect is rebuilt from getWidth and getHeight on
		// every draw, so the clip follows size changes.
		path.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);

		canvas.clipPath(path);
		super.onDraw(canvas);
	}

}
