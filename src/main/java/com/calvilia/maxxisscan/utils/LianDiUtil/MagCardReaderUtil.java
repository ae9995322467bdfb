/*
 * Drives the magnetic card reader through static helpers, with results returned as Handler
 * messages. bindDeviceService logs in to the device service, and startSearchCard fetches the
 * shared reader and starts a search. A swipe posts searchCardSuccess with the second track's text,
 * a failure posts the reader's own code as what, and a crash posts searchCardCrash. stopSearch and
 * searchCard use the reader that startSearchCard assigns, so it must run first.
 */
package com.calvilia.maxxisscan.utils.LianDiUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.landicorp.android.eptapi.DeviceService;
import com.landicorp.android.eptapi.device.MagCardReader;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.calvilia.maxxisscan.utils.MLog;

public class MagCardReaderUtil {

    /**
     * Message.what values the caller's Handler checks; onFail passes the reader's code through
     * unchanged, so other values also arrive.
     */
    public static final int searchCardSuccess = 9999;		//成功读取到卡
    public static final int searchCardCrash = 9998;			//崩溃
    public static boolean isDeviceServiceLogined = false;
    /**
     * Fetched lazily in startSearchCard and reused for later searches.
     */
    private static MagCardReader magCardReader;

    /** 开始寻找卡*/
    public static void startSearchCard(final Handler handler) {
        if (magCardReader == null) {
            magCardReader = MagCardReader.getInstance();
        }
        MLog.i("开始寻找卡");
        searchCard(handler);
    }

    /**
     * 绑定刷卡服务
     *
     * @param context activity
     */
    public static void bindDeviceService(Context context) {
        try {
            // Cleared first so that a login ending in any of the four caught exceptions leaves the
            // flag false.
            isDeviceServiceLogined = false;
            MLog.i("启动刷卡服务");
            DeviceService.login(context);
            isDeviceServiceLogined = true;
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (ServiceOccupiedException e) {
            e.printStackTrace();
        } catch (ReloginException e) {
            e.printStackTrace();
        } catch (UnsupportMultiProcess unsupportMultiProcess) {
            unsupportMultiProcess.printStackTrace();
        }
    }

    /**
     * 解绑刷卡服务
     */
    public static void unbindDeviceService() {
        DeviceService.logout();
        MLog.i("关闭服务");
        // Cleared after logout, so the flag reports false from here on.
        isDeviceServiceLogined = false;
    }

    /* 停止寻卡 */
    public static void stopSearch() {
        try {
            // Requires startSearchCard to have run, since only it assigns magCardReader.
            magCardReader.stopSearch();
            MLog.i("停止刷卡");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /** 寻卡操作*/
    public static void searchCard(final Handler handler) {
        // Like stopSearch, this expects magCardReader to be set; startSearchCard is the entry
        // point that ensures it.
        MagCardReader.OnSearchListener reader = new MagCardReader.OnSearchListener() {
            @Override
            public boolean checkValid(final int[] trackStates, final String[] track) {
                // Accepts every swipe, whatever the track states.
                return true;
            }

            @Override
            public boolean isTrackExists(int trackno, int trackState, String track) {
                return super.isTrackExists(trackno, trackState, track);
            }

            @Override
            public void onCardStriped(final boolean[] hasTrack, final String[] track) {
                String code = "";
                // The body does not use i, so all three passes give the same result: track[1] when
                // hasTrack[1] is true, otherwise a retry prompt.
                for (int i = 0; i < 3; i++) {
                    if (hasTrack[1]) {
                        code = track[1];
                    }else{
                        code = "没有找到数据,请重试!";
                    }
                }
                Message msg = new Message();
                msg.obj = code;
                msg.what = searchCardSuccess;
                // Every outcome goes through handler.sendMessage, so the caller's Handler decides
                // how the result is shown.
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(int code) {
                Message msg = new Message();
                msg.what = code;
                handler.sendMessage(msg);
            }

            @Override
            public void onCrash() {
                Message msg = new Message();
                msg.what = searchCardCrash;
                handler.sendMessage(msg);
            }
        };
        try {
            // Both reader settings are applied before searchCard starts the search with the
            // listener above.
            magCardReader.enableTrack(0x07);
            magCardReader.setLRCCheckEnabled(false);
            magCardReader.searchCard(reader);
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }


}
