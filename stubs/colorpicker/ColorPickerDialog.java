/*
 * Every colour it picks has full brightness, because the value is fixed at 1, so a dark initial
 * colour is ringed only by its hue and saturation. Each touch release tells the listener and then
 * closes the dialog.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for a colour picker library that no registry serves: a colour wheel
 * whose touch point gives the colour, hue by the angle around the centre and saturation by the
 * distance from it. The chosen colour goes to the listener and the dialog closes.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final OnColorSelectedListener listener;

    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        setTitle("Pick a color");
        setContentView(new Wheel(context, initialColor));
    }

    private class Wheel extends View {
        private final Paint paint = new Paint();
        private final float[] initialHsv = new float[3];

        Wheel(Context context, int initialColor) {
            super(context);
            Color.colorToHSV(initialColor, initialHsv);
            int size = (int) (280 * context.getResources().getDisplayMetrics().density);
            setMinimumWidth(size);
            setMinimumHeight(size);
        }

        private float radius() {
            return Math.min(getWidth(), getHeight()) / 2f;
        }

        // The colour at (x, y): hue from the angle, saturation from the distance to the centre.
        private int colorAt(float x, float y) {
            float dx = x - getWidth() / 2f;
            float dy = getHeight() / 2f - y;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (hue < 0) {
                hue += 360;
            }
            float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
            return Color.HSVToColor(new float[]{hue, saturation, 1f});
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = radius();
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Rings of small dots, each dot painted with the colour its point picks.
            for (float d = 0; d <= r; d += 6) {
                for (int a = 0; a < 360; a += 4) {
                    double rad = Math.toRadians(a);
                    float x = cx + (float) (d * Math.cos(rad));
                    float y = cy - (float) (d * Math.sin(rad));
                    paint.setColor(colorAt(x, y));
                    canvas.drawCircle(x, y, 4, paint);
                }
            }
            // The starting colour is ringed.
            double start = Math.toRadians(initialHsv[0]);
            float d = initialHsv[1] * r;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(cx + (float) (d * Math.cos(start)), cy - (float) (d * Math.sin(start)), 8, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onColorSelected(colorAt(event.getX(), event.getY()));
                dismiss();
            }
            return true;
        }
    }
}
