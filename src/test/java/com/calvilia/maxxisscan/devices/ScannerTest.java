package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.sunmi.scanner.ScannerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScannerTest extends DevicesTestBase {

    private ScannerStandIn bindScanner(int model) {
        ScannerStandIn scanner = new ScannerStandIn(app(), model);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.sunmi.scanner.IScanInterface").setPackage("com.sunmi.scanner"),
                new ComponentName("com.sunmi.scanner", "com.sunmi.scanner.ScanService"), scanner);
        SmScanUtil.bindScannerService(app());
        // The service connection is delivered on the main looper, so the looper is idled before
        // SmScanUtil is used.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    @Test
    public void scanHandsBackTheCodeAndStops() {
        ScannerStandIn scanner = bindScanner(101);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SmScanUtil.registerReceiver(screen);
        scanner.setCode("6901234567892");

        SmScanUtil.isScan(screen);
        // Idled again so the scan result reaches the receiver registered on the screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isScanning());
    }

    @Test
    public void terminalWithoutScanHeadSaysSo() {
        // Model 100 makes isScan show the missing-scan-head toast instead of scanning.
        bindScanner(100);
        SmScanUtil.isScan(app());
        assertEquals("未获取到商米红光扫码头,请检查扫码头是否正常", ShadowToast.getTextOfLatestToast());
    }
}
