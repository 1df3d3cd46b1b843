/*
 * A ViewGroup with no children that paints one solid rectangle over the given screen size. The
 * colour and alpha are passed in by GreenService, which rebuilds the view whenever the display
 * size changes.
 */
package com.symezo.greenified;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

class HUDView extends ViewGroup {

	private Paint mLoadPaint;
	int drawX=5;
	int drawY=35;
	int xpos;
	int ypos;
	int screenwidth;
	int screenheight;


public HUDView(Context context, int fontSize, int x, int y, int screenwidth, int screenheight, int red,int green, int blue, int alpha) {

		super(context);
		// A ViewGroup skips its own onDraw unless told otherwise.
		setWillNotDraw(false);
		mLoadPaint = new Paint();
		mLoadPaint.setAntiAlias(false);
		mLoadPaint.setTextSize(100);
		// The alpha argument is the intensity setting, so a higher intensity gives a stronger
		// tint.
		mLoadPaint.setARGB(alpha, red,  green, blue);
		xpos=x;
		ypos=y;
		this.screenwidth=screenwidth;
		this.screenheight=screenheight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Fills from the origin to the width and height captured at construction. It does not use
		// the view's measured size.
		canvas.drawRect(0,0,screenwidth,screenheight,mLoadPaint);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
