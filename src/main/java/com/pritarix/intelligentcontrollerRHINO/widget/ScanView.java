/*
 * Draws a quarter-circle arc that advances 10 degrees with every frame and asks for the next frame
 * 30 milliseconds later, aiming at one turn in 36 frames, about 1.1 seconds, until stopped is set.
 */
package com.pritarix.intelligentcontrollerRHINO.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "searching" mark of the device picker: an arc that turns a step on every frame while
 * stopped is false. Once stopped it is drawn still and no further frame is asked for.
 */
public class ScanView extends View {
    public boolean stopped = false;
    public int angle = 0;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(0xFF2196F3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the stroke, which is centred on the arc's
        // bounds, inside the view.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, 90, false, paint);
        // Setting stopped does not redraw by itself, and clearing it later does not restart the
        // loop until something invalidates the view.
        if (!stopped) {
            angle = (angle + 10) % 360;
            postInvalidateDelayed(30);
        }
    }
}
