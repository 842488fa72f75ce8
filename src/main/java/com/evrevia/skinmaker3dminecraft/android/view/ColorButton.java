/*
 * Image button that draws a color swatch over its normal image: first a black square inset 15 px,
 * then a square in the current color inset 20 px, which leaves a 5 px black outline.
 * setCurrentColor stores the color and asks for a redraw.
 */
package com.evrevia.skinmaker3dminecraft.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ColorButton extends ImageButton {
	private Paint paint = new Paint();
	private int outlineInset = 15;
	private int colorInset = 20;
	private int color;

	public ColorButton(Context context) {
		super(context);
	}

	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCurrentColor(int color) {
		this.color = color;
		// postInvalidate queues the redraw, so this setter may also be called from a thread other
		// than the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float buttonWidth = getWidth();
		float buttonHeight = getHeight();

		paint.setColor(Color.BLACK);
		// On a 100x100 button the black rectangle spans 15 to 85 on each axis.
		canvas.drawRect(new RectF(outlineInset, outlineInset, buttonWidth
				- outlineInset, buttonHeight - outlineInset), paint);

		// Until setCurrentColor is called the color is 0, which is fully transparent, so only the
		// black square shows.
		paint.setColor(color);
		// On that 100x100 button this spans 20 to 80, covering all but a 5 px border of the black
		// one.
		canvas.drawRect(new RectF(colorInset, colorInset, buttonWidth
				- colorInset, buttonHeight - colorInset), paint);
	}
}
