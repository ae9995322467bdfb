// Stand-in for the Sunmi terminal's built-in printer (behind IWoyouService): keeps what it printed,
// the text (QR codes as "[QR:data]"), and the bitmaps, so it can be read back.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class WoyouServiceStandIn extends IWoyouService.Stub {
    private final StringBuilder text = new StringBuilder();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private int alignment;

    public String getPrintedText() {
        return text.toString();
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public int getAlignment() {
        return alignment;
    }

    @Override
    public void printerInit() {
        alignment = 0;
    }

    @Override
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public void printTextWithFont(String s, String typeface, float fontSize) {
        // The typeface and font size are ignored here, whereas the real printer service prints the
        // text in that font.
        text.append(s);
    }

    @Override
    public void printBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    @Override
    public void printQRCode(String data, int moduleSize, int errorLevel) {
        text.append("[QR:").append(data).append("]");
    }

    @Override
    public void lineWrap(int n) {
        for (int i = 0; i < n; i++) {
            text.append('\n');
        }
    }
}
