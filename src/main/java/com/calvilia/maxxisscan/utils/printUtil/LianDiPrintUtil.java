/*
 * Prints a list of PrintData entries on a Landi device printer by running a Printer.Progress job.
 * doPrint sets a 1x1 ASCII scale, then emits each entry according to its type code. The SDK then
 * reports back through onFinish or onCrash. A zero result calls
 * MagCardReaderUtil.unbindDeviceService, and a non-zero one shows a long Toast with a message
 * looked up from the code. A crash, or a RequestException from starting the job, calls
 * MagCardReaderUtil.bindDeviceService through onDeviceServiceCrash.
 */
package com.calvilia.maxxisscan.utils.printUtil;

import android.content.Context;
import android.widget.Toast;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCode;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;

import java.util.List;

public class LianDiPrintUtil {
    /**
     * The anonymous Progress captures both arguments, so the list and the context are read when
     * the SDK calls back rather than when print is called.
     */
    public static void print(final List<PrintData> printDataList, final Context context) {
        Printer.Progress progress = new Printer.Progress() {
            @Override
            public void doPrint(Printer printer) throws Exception {
                // The format is set once before the loop, so every text entry in the job uses the
                // same 1x1 ASCII scale.
                Printer.Format format = new Printer.Format();
                format.setAscScale(Printer.Format.ASC_SC1x1);
                printer.setFormat(format);
                for (int i = 0; i < printDataList.size(); i++) {
                    PrintData printData;
                    if (i != 0 || i != printDataList.size() - 1 || i != printDataList.size() - 2) {
                        printData = printDataList.get(i);
                    } else {
                        continue;
                    }
                    // Type codes 0, 2, 3, 4 and 5 are handled; any other type, including 1, prints
                    // nothing and the loop moves on to the next entry.
                    switch (printData.getType()) {
                        case 0:     //文本
                            // Text is printed only for the three align codes listed, and any other
                            // align value skips the entry. A newline is appended so each entry
                            // starts its own line.
                            switch (printData.getAlign()) {
                                case 40961:
                                    printer.printText(printData.getText() + "\n");
                                    break;

                                case 40976:
                                    printer.printText(Printer.Alignment.CENTER, printData.getText() + "\n");
                                    break;

                                case 41216:
                                    printer.printText(Printer.Alignment.RIGHT, printData.getText() + "\n");
                                    break;

                                default:
                                    break;
                            }
                            break;

                        case 2:     //打印分割线
                            // A fixed run of 30 dashes is printed, independent of the entry's
                            // text.
                            printer.printText("------------------------------\n");

                            break;

                        case 3:     //打印换行
                            printer.feedLine(1);
                            break;

                        case 4:     //二维码
                            printer.printQrCode(Printer.Alignment.CENTER, new QrCode(printData.getText(), 2), 230);
                            break;

                        case 5:     //图片
                            printer.printImage(0,
                                    printData.getBitmap());
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFinish(int i) {
                // Zero is treated as success, and only then is unbindDeviceService called, so a
                // failed job leaves the device service bound.
                if (i == 0) {
                    MagCardReaderUtil.unbindDeviceService();

                } else {
                    // The Toast uses the context passed to print, so that context must still be
                    // usable when the SDK reports the result.
                    Toast.makeText(context, getErrorDescription(i), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCrash() {
                // This takes the same rebind path used when start() throws.
                LianDiPrintUtil.onDeviceServiceCrash(context);
            }

            // Maps a printer result code to a user message. Several distinct codes share the
            // generic retry text, and any code not listed falls to the default, which embeds the
            // number; for example, 231 gives a message ending in "(231)".
            public String getErrorDescription(int i) {
                String msg;
                switch (i) {
                    case 224:
                        msg = "打印头抬起!";
                        break;
                    case 225:
                        msg = "低压保护!";
                        break;
                    case 227:
                        msg = "";
                        break;
                    case 230:
                        msg = "错误，请重试！";
                        break;
                    case 238:
                        msg = "卡纸!";
                        break;
                    case 240:
                        msg = "缺纸!";
                        break;
                    case 242:
                        msg = "硬件错误!";
                        break;
                    case 243:
                        msg = "打印头过热!";
                        break;
                    case 244:
                        msg = "纸张将要用尽!";
                        break;
                    case 245:
                        msg = "错误，请重试！";
                        break;
                    case 246:
                        msg = "错误，请重试！";
                        break;
                    case 247:
                        msg = "错误，请重试！";
                        break;
                    case 248:
                        msg = "错误，请重试！";
                        break;
                    case 251:
                        msg = "打印机芯故障!";
                        break;
                    case 252:
                        msg = "错误，请重试！";
                        break;
                    default:
                        msg = "未知错误(" + i + ")";
                        break;
                }
                return msg;
            }
        };
        try {
            // start() can throw RequestException before any callback runs. That case prints the
            // stack trace and is then handled like a crash by calling onDeviceServiceCrash.
            progress.start();
        } catch (RequestException e) {
            e.printStackTrace();
            onDeviceServiceCrash(context);
        }
    }

    public static void onDeviceServiceCrash(Context context) {
        // Re-binds through MagCardReaderUtil; this is reached both from onCrash and from a failed
        // start().
        MagCardReaderUtil.bindDeviceService(context);
    }
}
