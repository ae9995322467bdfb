// Stand-in for the bertsir QR/zbar scanner's result callback (cn.bertsir.zbar), which is not served:
// CameraPreview hands each decoded code to it.
package cn.bertsir.zbar;

import android.graphics.Bitmap;

public interface ScanCallback {
    void onScanResult(String result);

    void onScanResult(byte[] result);

    void onScanResult(byte[] result, Bitmap bitmap);
}
