/*
 * Waits on a background thread for a card at the terminal's reader (a swipe, an inserted chip or a
 * contactless card) and reports the outcome through the Handler given to the constructor. A swipe
 * with a readable second track goes straight to that handler as a SUCCESS message. A contactless
 * card is passed to the shared XDLRFCardReaderUtil, which reads or writes it depending on type and
 * isWriteRF. Most unsuccessful outcomes start a fresh wait, so detection goes on until a result
 * arrives, the user cancels, the reader reports a chip card, or closeCardReader is called.
 */
package com.calvilia.maxxisscan.utils.XinDaLuUtil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.swiper.K21Swiper;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.util.ISOUtils;
import com.calvilia.maxxisscan.utils.MLog;

import java.util.concurrent.TimeUnit;

/**
 * 新大陆刷卡
 */
public class XDLMagCardReaderUtil {
    /**
     * Opened by each startReader call and cancelled and closed by closeCardReader.
     */
    private CardReader cardReader;
    /**
     * Used only after the reader reports a swipe, to fetch the plain track data.
     */
    private K21Swiper swiper;
    Activity activity;
    /**
     * Receives only magnetic-stripe results; contactless results are sent through the handler held
     * by xdlrfCardReaderUtil.
     */
    Handler mhandler;

    //刷卡类型（1:读卡，2:写卡）
    int type = 1;

    /**
     * Receives every contactless card detected here, together with the read-or-write choice made
     * from type and isWriteRF.
     */
    XDLRFCardReaderUtil xdlrfCardReaderUtil;

    //是否写入非接数据
    boolean isWriteRF = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isWriteRF() {
        return isWriteRF;
    }

    public void setWriteRF(boolean writeRF) {
        isWriteRF = writeRF;
    }

    /**
     * Only stores the collaborators; no device call is made until startReader.
     */
    public XDLMagCardReaderUtil(Activity activity, Handler handler, XDLRFCardReaderUtil xdlrfCardReaderUtil, CardReader cardReader, K21Swiper swiper) {
        this.activity = activity;
        this.mhandler = handler;
        this.xdlrfCardReaderUtil = xdlrfCardReaderUtil;
        this.swiper = swiper;
        this.cardReader = cardReader;
        MLog.i("新大陆刷卡初始化");
    }

    /**
     * 启动刷卡
     */
    public void startReader() {

        // Each call opens the reader on a new thread, so every retry below starts another thread
        // rather than looping in this one.
        Thread readThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    MLog.i("新大陆刷卡打开");
                    // Waits up to 60 seconds for any of the three modules; the outcome is
                    // delivered to onEvent below, and the Handler passed to onEvent is not used.
                    cardReader.openCardReader("请刷卡或者插入IC卡", new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARDREADER, ModuleType.COMMON_RFCARDREADER},
                            null, true, false, 60, TimeUnit.SECONDS, new DeviceEventListener<OpenCardReaderEvent>() {

                                @Override
                                public Handler getUIHandler() {

                                    return null;
                                }

                                @Override
                                public void onEvent(OpenCardReaderEvent openCardReaderEvent, Handler handler) {
                                    // A successful open that reports no card type is treated like
                                    // a failed read and starts a new wait.
                                    if (openCardReaderEvent.isSuccess()) {
                                        if (openCardReaderEvent.getOpenCardReaderResult().getResponseCardTypes().length > 0) {

                                                    // Only the first reported card type is handled; a
                                                    // chip card falls to default, which neither reports
                                                    // nor restarts.
                                                    switch (openCardReaderEvent.getOpenCardReaderResult()
                                                            .getResponseCardTypes()[0]) {
                                                case MSCARD:
                                                    // The track data is read only when the reader has
                                                    // already flagged it as well formed; otherwise the
                                                    // swipe is retried.
                                                    boolean isSucces = openCardReaderEvent.getOpenCardReaderResult().isMSDDataCorrectly();
                                                    if (isSucces) {
                                                        // Second and third tracks are requested in plain
                                                        // form, but only the second track is reported.
                                                        SwipResult swipRslt = swiper.readPlainResult(new SwiperReadModel[]{SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK});
                                                        if (swipRslt != null && swipRslt.getRsltType() == SwipResultType.SUCCESS) {


                                                            byte[] secondTrack = swipRslt.getSecondTrackData();

                                                            if (secondTrack != null && secondTrack.length > 0) {
                                                                // The track bytes are decoded with the platform
                                                                // default charset.
                                                                String str = new String(secondTrack);
                                                                MLog.i("刷卡结果:" + str);
                                                                Message msg=new Message();
                                                                msg.what=XDLRFCardReaderUtil.SUCCESS;
                                                                msg.obj=str;
                                                                // arg2 of 2 marks a magnetic result; readRF sends
                                                                // the same SUCCESS code with arg2 1, so the handler
                                                                // can tell the two sources apart.
                                                                msg.arg2=2;
                                                                mhandler.sendMessage(msg);

                                                            } else {
                                                                // An empty second track counts as a bad swipe, and a
                                                                // new wait starts.
                                                                startReader();
                                                                MLog.i("重新刷卡");
                                                            }

                                                        } else {
                                                            startReader();
                                                            MLog.i("重新刷卡");
                                                        }

                                                    } else {
                                                        startReader();
                                                        MLog.i("重新刷卡");
                                                    }
                                                    break;
                                                case RFCARD:
                                                    ISOUtils.hexString(openCardReaderEvent.getOpenCardReaderResult().getSnr());
                                                    // Type 1 reads the card; any other type writes it,
                                                    // but only when isWriteRF is true, and otherwise the
                                                    // card is ignored with no retry.
                                                    if (type == 1) {
                                                        xdlrfCardReaderUtil.startRFConnect(1);
                                                    } else {
                                                        if (isWriteRF) {
                                                            xdlrfCardReaderUtil.startRFConnect(2);
                                                        }
                                                    }

                                                    break;
                                                default:
                                                    break;
                                            }

                                        } else {
                                            startReader();
                                            MLog.i("重新刷卡");
                                        }
                                    } else {
                                        // After an unsuccessful open, a retry happens only for a
                                        // failure the user did not cancel; a cancel or any other
                                        // unsuccessful outcome ends the wait without a message.
                                        if (!openCardReaderEvent.isUserCanceled()) {//用户没有取消操作
                                            if (openCardReaderEvent.isFailed()) {//刷卡故障
                                                startReader();
                                                MLog.i("重新刷卡");
                                            }
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        readThread.start();
    }

    /**
     * Any pending read is cancelled before the reader is closed; both calls share one try, so if
     * cancelCardRead throws, closeCardReader is skipped and the exception is only printed.
     */
    public void closeCardReader() {

        try {
            cardReader.cancelCardRead();
            MLog.i("撤销读卡器cancelCardRead");
            cardReader.closeCardReader();
            MLog.i("关闭读卡器closeCardReader");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
