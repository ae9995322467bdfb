// Stand-in for the bertsir QR/zbar scanner's frame overlay (cn.bertsir.zbar.view.ScanView), which is not
// served: draws the scan frame's corners and, while scanning, a line across the frame (placed by the time
// since startScan, the line speed being the crossing time) in the colours set.
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = 1;
    private int cornerColor = Color.GREEN;
    private int lineColor = Color.GREEN;
    private int lineSpeed = 3000;
    private boolean scanning;
    private long startedAt;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 1 = square frame for QR codes, 2 = wide frame for bar codes, 3 = square frame for both. */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setCornerColor(int color) {
        cornerColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    /** Milliseconds the line takes to cross the frame. */
    public void setLineSpeed(int speed) {
        lineSpeed = speed > 0 ? speed : lineSpeed;
    }

    public void startScan() {
        scanning = true;
        startedAt = System.currentTimeMillis();
        invalidate();
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    public void onResume() {
        startScan();
    }

    public void onPause() {
        stopScan();
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        int side = Math.min(w, h) * 2 / 3;
        int fw = side, fh = type == 2 ? side / 2 : side;
        int left = (w - fw) / 2, top = (h - fh) / 2, len = side / 10;
        paint.setStrokeWidth(6);
        paint.setColor(cornerColor);
        canvas.drawLine(left, top, left + len, top, paint);
        canvas.drawLine(left, top, left, top + len, paint);
        canvas.drawLine(left + fw, top, left + fw - len, top, paint);
        canvas.drawLine(left + fw, top, left + fw, top + len, paint);
        canvas.drawLine(left, top + fh, left + len, top + fh, paint);
        canvas.drawLine(left, top + fh, left, top + fh - len, paint);
        canvas.drawLine(left + fw, top + fh, left + fw - len, top + fh, paint);
        canvas.drawLine(left + fw, top + fh, left + fw, top + fh - len, paint);
        if (scanning) {
            // The line's place follows the time since startScan; no animation is driven from here.
            long t = (System.currentTimeMillis() - startedAt) % lineSpeed;
            int y = top + (int) (fh * t / lineSpeed);
            paint.setStrokeWidth(3);
            paint.setColor(lineColor);
            canvas.drawLine(left, y, left + fw, y, paint);
        }
    }
}
