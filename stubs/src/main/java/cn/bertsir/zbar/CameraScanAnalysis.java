// Stand-in for the bertsir QR/zbar scanner's frame analyser (cn.bertsir.zbar), which is not served.
// The camera is a device: instead of decoding camera frames, it hands the callback the codes given to
// CameraPreview.deliverCode (a test plays the camera). As in the library, analysis pauses after each
// reported code until setAllowAnalysis(true) is called again.
package cn.bertsir.zbar;

public class CameraScanAnalysis {
    private ScanCallback callback;
    private boolean allowAnalysis = true;

    void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void setAllowAnalysis(boolean allowAnalysis) {
        this.allowAnalysis = allowAnalysis;
    }

    public boolean isAllowAnalysis() {
        return allowAnalysis;
    }

    /** Reports a decoded code; returns false when analysis is paused or no callback is set. */
    boolean analyse(String code) {
        if (!allowAnalysis || callback == null) {
            return false;
        }
        allowAnalysis = false;
        callback.onScanResult(code);
        return true;
    }
}
