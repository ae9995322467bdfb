/*
 * Holds one process-wide link to the card terminal's device manager and hands out its swiper,
 * contact card reader and contactless card modules; the module getters read the connected device,
 * so connectDevice has to have run first, and isDeviceAlive can check that it did.
 */
package com.calvilia.maxxisscan.utils.XinDaLuUtil.device;

import android.content.Context;

import com.calvilia.maxxisscan.utils.MLog;
import com.newland.me.DeviceManager;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.swiper.K21Swiper;

/**
 * 新大陆 N900: the terminal's device connection and the modules the card readers use.
 */
public class N900Device {
    private static N900Device instance;
    private final Context context;
    private final DeviceManager deviceManager;

    private N900Device(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.deviceManager = DeviceManager.getInstance();
    }

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static synchronized N900Device getInstance(Context context) {
        if (instance == null) {
            instance = new N900Device(context);
        }
        return instance;
    }

    public void connectDevice() {
        try {
            // A failed connect is only logged; callers learn of it through isDeviceAlive.
            deviceManager.connect(context);
            MLog.i("N900设备连接成功");
        } catch (Exception e) {
            MLog.i("N900设备连接异常:" + e);
        }
    }

    public boolean isDeviceAlive() {
        return deviceManager.getDevice() != null && deviceManager.getDevice().isAlive();
    }

    public K21Swiper getK21Swiper() {
        return (K21Swiper) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_SWIPER);
    }

    public CardReader getCardReaderModuleType() {
        return (CardReader) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_CARDREADER);
    }

    public RFCardModule getRFCardModule() {
        return (RFCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_RFCARDREADER);
    }
}
