// Stand-in for ProgressWheel (com.todddavies.components.progressbar), which no registry here serves: only the members this app calls.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc grows with the progress (degrees, 0..360) and a text in its middle.
 */
public class ProgressWheel extends View {

    private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private String text = "";

    /**
     * This stub ignores the wheel's XML attributes (colors, widths, text size), unlike
     * ProgressWheel, which reads them from attrs; here the colors are fixed and the sizes come
     * from the view's size.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rim.setStyle(Paint.Style.STROKE);
        rim.setColor(Color.LTGRAY);
        bar.setStyle(Paint.Style.STROKE);
        bar.setColor(Color.rgb(0x1a, 0xad, 0x19));
        label.setColor(Color.DKGRAY);
        label.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * A line break in the text is drawn as one line in this stub, unlike ProgressWheel, which
     * splits the text into lines.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
        rim.setStrokeWidth(stroke);
        bar.setStrokeWidth(stroke);
        label.setTextSize(Math.min(getWidth(), getHeight()) / 3f);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, 0, 360, false, rim);
        canvas.drawArc(bounds, -90, progress, false, bar);
        canvas.drawText(text, getWidth() / 2f, (getHeight() - label.ascent() - label.descent()) / 2f, label);
    }
}
