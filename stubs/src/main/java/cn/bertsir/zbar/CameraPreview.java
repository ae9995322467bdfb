// Stand-in for the bertsir QR/zbar scanner's camera preview view (cn.bertsir.zbar.CameraPreview), which is
// not served. The camera is a device: the view shows no picture; while started, a code passed to
// deliverCode (what a test does in place of pointing the camera at a code) goes through mPreviewCallback
// to the ScanCallback, once per setAllowAnalysis(true), as the library reports decoded frames.
// The flash state is kept so the screen's light toggle can be checked.
package cn.bertsir.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {
    public CameraScanAnalysis mPreviewCallback;
    private boolean started;
    private boolean flashOn;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreviewCallback = new CameraScanAnalysis();
    }

    public void setScanCallback(ScanCallback callback) {
        mPreviewCallback.setScanCallback(callback);
    }

    /** Opens the camera (here: starts accepting codes). Returns whether it started. */
    public boolean start(int cameraId) {
        started = true;
        mPreviewCallback.setAllowAnalysis(true);
        return true;
    }

    public void stop() {
        started = false;
        flashOn = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void setFlash(boolean open) {
        flashOn = started && open;
    }

    /** Toggles the flash; the given view shows the new state as selected. */
    public void setFlash(View indicator) {
        setFlash(!flashOn);
        if (indicator != null) {
            indicator.setSelected(flashOn);
        }
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** The camera "sees" a code: reported when the preview is started and analysis is allowed. */
    public boolean deliverCode(String code) {
        return started && mPreviewCallback.analyse(code);
    }
}
