/*
 * Holds one binding to the Sunmi printer service for the app. connectPrinterService binds it, and
 * the connection callback stores the remote interface when it arrives. initPrinter and
 * printReceipts use that interface, and each refuses with a toast while it is null. printReceipts
 * walks the PrintData list in order, turns each type code into alignment, text, bitmap, QR or
 * line-feed calls, and feeds three blank lines at the end.
 */
package com.calvilia.maxxisscan.utils.summi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;

import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * 商米打印: binds the Sunmi terminal's printer service and prints a receipt page (PrintData list).
 */
public class AidlUtil {
    private static final AidlUtil INSTANCE = new AidlUtil();
    /**
     * Set only by the connection callbacks; it is null before the bind completes and after a
     * disconnect, which isConnect reports.
     */
    private IWoyouService woyouService;
    /**
     * The application context saved at connect time; the toasts need it, so before any connect a
     * refused call shows nothing.
     */
    private Context context;

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return INSTANCE;
    }

    private final ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            woyouService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            woyouService = null;
        }
    };

    public void connectPrinterService(Context context) {
        this.context = context.getApplicationContext();
        Intent intent = new Intent(IWoyouService.ACTION);
        intent.setPackage(IWoyouService.PACKAGE);
        // Binding is asynchronous: the interface arrives later in onServiceConnected, so a print
        // right after this call still finds it null.
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public void disconnectPrinterService(Context context) {
        if (woyouService != null) {
            // Unbinds only while the interface is present, then clears it at once, since unbinding
            // does not call onServiceDisconnected.
            context.getApplicationContext().unbindService(connService);
            woyouService = null;
        }
    }

    public boolean isConnect() {
        return woyouService != null;
    }

    public void initPrinter() {
        if (woyouService == null) {
            if (context != null) {
                ToastUtil.show(context, "服务已断开！");
            }
            return;
        }
        try {
            woyouService.printerInit();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Prints each entry by its type, as the other terminals' print utils do. */
    public void printReceipts(List<PrintData> printDataList) {
        if (woyouService == null) {
            if (context != null) {
                ToastUtil.show(context, "服务已断开！");
            }
            return;
        }
        // One try wraps the whole loop: a RemoteException on any entry skips the remaining entries
        // and the final feed, and is only logged.
        try {
            for (PrintData printData : printDataList) {
                switch (printData.getType()) {
                    case 0:     //文本
                        woyouService.setAlignment(alignment(printData.getAlign()));
                        woyouService.printTextWithFont(printData.getText() + "\n", "", 24);
                        break;
                    case 1:     //Base64 图片
                        // Here the bitmap field carries Base64 image data; data that will not
                        // decode skips the entry without printing anything.
                        Bitmap decoded = decodeBase64(printData.getBitmap());
                        if (decoded != null) {
                            woyouService.setAlignment(alignment(printData.getAlign()));
                            woyouService.printBitmap(decoded);
                            woyouService.lineWrap(1);
                        }
                        break;
                    case 2:     //分割线
                        // The separator is always left-aligned, whatever the entry's align value.
                        woyouService.setAlignment(0);
                        woyouService.printTextWithFont("--------------------------------\n", "", 24);
                        break;
                    case 3:     //换行
                        woyouService.lineWrap(1);
                        break;
                    case 4:     //二维码
                        // QR codes are always centred, ignoring the entry's align value.
                        woyouService.setAlignment(1);
                        woyouService.printQRCode(printData.getText(), 8, 1);
                        woyouService.lineWrap(1);
                        break;
                    case 5:     //图片
                        // Prefers the in-memory bitmap; otherwise the bitmap field is read as a
                        // file path, and a file that cannot be decoded skips the entry.
                        Bitmap bitmap = printData.getBitmapM() != null ? printData.getBitmapM()
                                : printData.getBitmap() != null ? BitmapFactory.decodeFile(printData.getBitmap()) : null;
                        if (bitmap != null) {
                            woyouService.setAlignment(alignment(printData.getAlign()));
                            woyouService.printBitmap(bitmap);
                            woyouService.lineWrap(1);
                        }
                        break;
                    default:
                        break;
                }
            }
            woyouService.lineWrap(3);
        } catch (RemoteException e) {
            e.printStackTrace();
            MLog.i("商米打印异常:" + e);
        }
    }

    /** 0xA001 left, 0xA010 center, 0xA100 right (the page's align codes). */
    private static int alignment(int align) {
        // 0xA010 gives 1 and 0xA100 gives 2; 0xA001 and any unknown code fall to 0, the same as
        // left.
        switch (align) {
            case 0xA010:
                return 1;
            case 0xA100:
                return 2;
            default:
                return 0;
        }
    }

    private static Bitmap decodeBase64(String data) {
        if (data == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which is caught below,
            // and decodeByteArray returns null for bytes that are not an image, so in both cases
            // the caller gets null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
