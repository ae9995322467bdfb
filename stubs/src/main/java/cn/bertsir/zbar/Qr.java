// Stand-in for the bertsir QR/zbar scanner's settings holder (cn.bertsir.zbar.Qr), which is not served:
// Qr.Symbol keeps the library-wide scan settings the app assigns before showing the scanner.
package cn.bertsir.zbar;

public class Qr {
    public static class Symbol {
        /** 0 = QR and bar codes, 1 = QR only, 2 = bar codes only, 3 = all formats. */
        public static int scanType = 0;
        /** The barcode format the decoder looks for when one format is wanted. */
        public static int scanFormat = 0;
        /** Whether only codes inside the scan frame are reported. */
        public static boolean is_only_scan_center = false;
    }
}
