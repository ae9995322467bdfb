package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.printUtil.BitmapConvertor;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import com.calvilia.maxxisscan.utils.summi.AidlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landicorp.android.eptapi.device.Printer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;
import woyou.aidlservice.jiuiv5.WoyouServiceStandIn;

public class ReceiptPrintTest extends DevicesTestBase {
    /** A receipt page as the server sends it. */
    private static final String PAGE = "[{\"Type\":0,\"Align\":40976,\"Text\":\"测试门店\"},"
            + "{\"Type\":2},{\"Type\":0,\"Align\":40961,\"Text\":\"会员卡号:6222001\"},"
            + "{\"Type\":0,\"Align\":41216,\"Text\":\"合计:12.50\"},{\"Type\":3},"
            + "{\"Type\":4,\"Text\":\"XF0001\"}]";

    private List<PrintData> page() {
        return new Gson().fromJson(PAGE, new TypeToken<List<PrintData>>() {
        }.getType());
    }

    @Before
    public void setUp() {
        // Printer.getInstance() is shared by every test in the run. Without clearing it, text from
        // an earlier print could satisfy or break the contains checks, and a leftover error code
        // would block printing.
        Printer.getInstance().clear();
        Printer.getInstance().setErrorCode(0);
    }

    @Test
    public void receiptPrintedOnLandiTerminalStaysOnThePrinter() throws Exception {
        // A white 600×200 signature with a single black pixel is converted, written to the cache
        // directory, and appended as a Type 5 row whose bitmap field holds the file path.
        Bitmap signature = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        signature.eraseColor(Color.WHITE);
        signature.setPixel(10, 10, Color.BLACK);
        BitmapConvertor convertor = new BitmapConvertor();
        String path = new File(app().getCacheDir(), "sign.bmp").getPath();
        convertor.convertBitmap(convertor.conversionBitmap(signature), path);
        List<PrintData> page = page();
        PrintData image = new PrintData();
        image.setType(5);
        image.setBitmap(path);
        page.add(image);

        MagCardReaderUtil.bindDeviceService(app());
        LianDiPrintUtil.print(page, app());

        String printed = Printer.getInstance().getPrintedText();
        assertTrue(printed.contains("测试门店\n"));
        assertTrue(printed.contains("会员卡号:6222001\n"));
        assertTrue(printed.contains("合计:12.50\n"));
        assertTrue(printed.contains("------------------------------\n"));
        assertEquals("XF0001", Printer.getInstance().getPrintedQrCodes().get(0));
        Bitmap kept = Printer.getInstance().getBitmaps().get(0);
        // The kept image is checked at BitmapConvertor.PRINT_WIDTH wide and 128 high, not at the
        // 600×200 size of the source bitmap.
        assertEquals(BitmapConvertor.PRINT_WIDTH, kept.getWidth());
        assertEquals(128, kept.getHeight());
        // a finished job releases the device service
        assertTrue(!MagCardReaderUtil.isDeviceServiceLogined);
    }

    @Test
    public void printerOutOfPaperShowsItsErrorAndPrintsNothing() {
        // With this error code set, print shows the toast asserted below and writes no text to the
        // printer.
        Printer.getInstance().setErrorCode(240);
        MagCardReaderUtil.bindDeviceService(app());
        LianDiPrintUtil.print(page(), app());
        assertEquals("缺纸!", ShadowToast.getTextOfLatestToast());
        assertEquals("", Printer.getInstance().getPrintedText());
    }

    @Test
    public void receiptPrintedOnSunmiTerminalStaysOnThePrinter() {
        WoyouServiceStandIn sunmiPrinter = new WoyouServiceStandIn();
        ComponentName cn = new ComponentName(IWoyouService.PACKAGE, "woyou.aidlservice.jiuiv5.WoyouService");
        org.robolectric.Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new android.content.Intent(IWoyouService.ACTION).setPackage(IWoyouService.PACKAGE), cn, sunmiPrinter);
        AidlUtil.getInstance().connectPrinterService(app());
        // Binding goes through the service registered on the shadow application, so printing waits
        // until AidlUtil reports the connection.
        waitFor(() -> AidlUtil.getInstance().isConnect());

        AidlUtil.getInstance().initPrinter();
        AidlUtil.getInstance().printReceipts(page());

        String printed = sunmiPrinter.getPrintedText();
        assertTrue(printed.contains("测试门店\n"));
        assertTrue(printed.contains("合计:12.50\n"));
        assertTrue(printed.contains("[QR:XF0001]"));
        AidlUtil.getInstance().disconnectPrinterService(app());
    }
}
