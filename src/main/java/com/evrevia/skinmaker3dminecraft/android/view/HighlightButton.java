/*
 * Image button that can draw a solid frame around its edges. setHighlight sets the flag and
 * invalidates, and onDraw then draws four bars of highlightWidth along the edges on top of the
 * normal image. setHighlightWithColor changes the frame color first, and that color stays in
 * effect after the highlight is turned off and on again.
 */
package com.evrevia.skinmaker3dminecraft.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HighlightButton extends ImageButton {
    private Paint paint = new Paint();
    private boolean highlighted;
    
    /**
     * Static and public: instances copy this into their own color field when created, so changing
     * it only affects buttons built afterwards.
     */
    public static int defaultColor = Color.argb(255, 163, 0, 0);
    /**
     * Unlike defaultColor, this is read on every draw, so changing it alters the frame width of
     * all highlighted buttons at their next redraw.
     */
    public static int highlightWidth = 8;
    
    private int color = defaultColor;
    
    
    public HighlightButton(Context context) {
        super(context);
    }
    
    
    public HighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HighlightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setHighlightWithColor(int color) {
        this.color = color;
        
        setHighlight(true);
    }
    
    public void setHighlight(boolean needsHighlight) {
        highlighted = needsHighlight;
        // invalidate must run on the UI thread.
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(highlighted) {
            int width = getWidth();
            int height = getHeight();
            
            // For a 100x60 button with width 8, the bars cover x 0 to 8, y 0 to 8, y 52 to 60 and
            // x 92 to 100, overlapping at the corners.
            paint.setColor(color);
            
            //Left
            canvas.drawRect(0, 0, highlightWidth, height, paint);
            
            //Top
            canvas.drawRect(0, 0, width, highlightWidth, paint);
            
            //Bottom
            canvas.drawRect(0, height - highlightWidth, width, height, paint);
            
            //Right
            canvas.drawRect(width - highlightWidth, 0, width, height, paint);
        }
    }
}
