/*
 * Reads and writes a member number on an M1 contactless card, using blocks 4, 5 and 6, each
 * authenticated with the fixed key Key_A. startRFConnect powers on the card on a background thread
 * and stores the terminal's RF module in a static field. It then either decodes the number with
 * readRF, or zeroes the three blocks with initMifare and writes writeData with writeRF. The number
 * is kept as BCD decimal digits: a letter becomes the decimal digits of its character code, block
 * 4 holds those digits, block 5 a parity flag plus one letter-or-digit flag per character, and
 * block 6 the parity and length of block 5's flag string. Results and failures reach the Handler
 * as SUCCESS, WriteSuccess or ERROR_2.
 */
package com.calvilia.maxxisscan.utils.XinDaLuUtil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.newland.me.DeviceManager;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.device.N900Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 新大陆非接卡
 */
public class XDLRFCardReaderUtil {
    Activity activity;
    Handler handler;

    /**
     * Message code for a decoded card number; XDLMagCardReaderUtil also sends it for swiped
     * tracks, and arg2 tells the two apart.
     */
    public static final int SUCCESS=3;
    /**
     * Sent only after all three blocks have been written by writeRF.
     */
    public static final int WriteSuccess=4;

    public static final int ERROR_1=1;
    /**
     * Sent when power-on, key authentication, a block read or a block write throws, and when the
     * card reports no serial number.
     */
    public static final int ERROR_2=2;

    /**
     * Number to store on the card; it must be set before startRFConnect is called with a type
     * other than 1, because initMifare passes it to writeRF.
     */
    String writeData;
    /**
     * Flag string built by writeRF: the parity flag followed by one flag per character of
     * writeData. It is reset on each call.
     */
    String code = "";

    public String getWriteData() {
        return writeData;
    }

    public void setWriteData(String writeData) {
        this.writeData = writeData;
    }

    public XDLRFCardReaderUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler=handler;
    }

    /**
     * Type 1 decodes the card with readRF; any other value clears the blocks and writes writeData.
     */
    public void startRFConnect(int type) {
        try {
            Thread rfThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    MLog.i("请贴非接卡！");

                    try {
                        List<RFCardType> cardTypeList = new ArrayList<RFCardType>();

                        cardTypeList.add(RFCardType.M1CARD);

                        // This is the only assignment of the static rfCardModule, so
                        // authentication, block reads and writes, and powerOff all depend on this
                        // call having run first.
                        rfCardModule = N900Device.getInstance(activity).getRFCardModule();

                        // Looks only for M1 cards, waiting up to 86400 seconds (one day) for one
                        // to be presented.
                        RFResult qPResult = rfCardModule.powerOn(
                                cardTypeList
                                        .toArray(new RFCardType[cardTypeList.size()]),
                                86400, TimeUnit.SECONDS);
                        MLog.i("非接卡名:" + qPResult.getQpCardType());
                        MLog.i("非接卡类型:" + qPResult.getQpCardType());
                        // ERROR_2 is sent here, but execution still continues to the read or write
                        // below.
                        if (qPResult.getCardSerialNo() == null) {
                            MLog.i("非接卡序列号:null");
                            handler.sendEmptyMessage(ERROR_2);
                        } else {
                            MLog.i("非接卡序列号:" + ISOUtils.hexString(qPResult.getCardSerialNo()));
                        }

                        if (qPResult.getATQA() == null) {
                            MLog.i("非接卡ATQA:null");
                        } else {
                            MLog.i("非接卡ATQA:" + Dump.getHexDump(qPResult.getATQA()));
                        }

                        MLog.i("寻卡上电完成");

                        // The serial number is passed as hex; authenticationKey converts it back
                        // to bytes and accepts only 4 bytes.
                        if (type == 1) {
                            readRF(ISOUtils.hexString(qPResult.getCardSerialNo()));
                        } else {
                            initMifare(ISOUtils.hexString(qPResult.getCardSerialNo()));
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        MLog.i("非接卡寻卡上电异常:" + e.getMessage());
                        handler.sendEmptyMessage(ERROR_2);
                    }
                }
            });
            rfThread.start();
        } catch (Exception e) {
            MLog.i("非接卡寻卡上电异常:" + e.getMessage());
            handler.sendEmptyMessage(ERROR_2);
        }
    }

    /**
     * 读取M1卡数据块数据
     */
    public String readRF(String CardSerialNo) {

        // Block 6 is read first because it gives the flag-string length and whether block 5
        // carries a leading pad digit.
        int block = 6;
        if (authenticationKey(block, CardSerialNo)) {

            String data1 = readDataBlock(6);
            if (data1 != null) {
                MLog.i("data6=" + data1);

                // Block 6 digits are two parity digits and then a two-digit length, for example
                // 0103 for the number A1.
                String sarrTwo = data1.replace(" ", "");
                String codeOneIszero = sarrTwo.substring(0, 2);
                // This length counts the parity flag as well, so it is one more than the number of
                // characters.
                int codeOneLength = Integer.parseInt(sarrTwo.substring(2, 4));

                if (authenticationKey(5, CardSerialNo)) {
                    String data2 = readDataBlock(5);
                    if (data2 != null) {
                        MLog.i("data5=" + data2);
                        String sarrOne = data2.replace(" ", "");
                        String sarrOnea = "";
                        // 01 means the flag string had odd length, so Str2Bcd put a 0 in front of
                        // it, and that 0 is dropped here.
                        if (codeOneIszero.equals("01")) {
                            sarrOnea = sarrOne.substring(1);
                        } else {
                            sarrOnea = sarrOne;
                        }

                        if (authenticationKey(4, CardSerialNo)) {
                            String data3 = readDataBlock(4);
                            if (data3 != null) {
                                MLog.i("data4=" + data3);
                                String sarr = data3.replace(" ", "");
                                String codea;
                                // A first flag of 1 means the expanded digit string was odd, so
                                // block 4 also starts with a pad 0, which is dropped here.
                                if (sarrOnea.substring(0, 1).equals("1")) {
                                    codea = sarr.substring(1);
                                } else {
                                    codea = sarr;
                                }

                                MLog.i("codea:" + codea.toString());

                                String strReadMifare = "";
                                int codeaIndex=0;
                                // After the parity flag, each flag describes one original
                                // character: 0 means a letter stored as the decimal digits of its
                                // character code, and 1 means a single digit.
                                char[] sarrOnearr = sarrOnea.substring(1).toCharArray();
                                // For A1, the blocks read as 0103..., 0101... and 0651.... After
                                // trimming, the flags are 0 and 1 and codea is 651. The letter
                                // flag reads 65, giving A, and the digit flag gives 1. The third
                                // pass, counted because the length includes the parity flag, hits
                                // the zero padding.
                                for (int i4 = 0; i4 < codeOneLength; i4++) {
                                    if (sarrOnearr[i4] == '0') {

                                        // Letter codes are read as decimal, not hex, which matches
                                        // writeRF. Codes 100 to 122 take three decimal digits and
                                        // start with 10 to 12; lower codes take two.
                                        int width = codea.charAt(codeaIndex) == '1' && codea.charAt(codeaIndex + 1) <= '2' ? 3 : 2;
                                        int ascii = Integer.parseInt(codea.substring(codeaIndex, codeaIndex + width));

                                        // A code of 0 means the zero padding was reached; the
                                        // character is skipped and codeaIndex does not move.
                                        if (ascii != 0) {
                                            char ch = (char) ascii;
                                            strReadMifare = strReadMifare + ch;
                                            codeaIndex += width;
                                        }

                                    } else {
                                        // A digit flag copies exactly one stored digit.
                                        String temp = codea.substring(codeaIndex, codeaIndex + 1);
                                        strReadMifare += temp;
                                        codeaIndex++;
                                    }
                                }
                                MLog.i("最终读取的会员卡号:" + strReadMifare);

                                Message msg=new Message();
                                msg.what=SUCCESS;
                                msg.obj=strReadMifare;
                                // arg2 of 1 marks a contactless read.
                                msg.arg2=1;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        }
        // The decoded number is delivered only through the handler; this method always returns an
        // empty string, and sends no SUCCESS if any authentication or read fails.
        return "";
    }


    /**
     * Each of the three blocks is authenticated separately and set to 16 zero bytes before writeRF
     * stores the new number; a failed authentication stops the sequence.
     */
    public void initMifare(String CardSerialNo) {

        // 32 hex zeros give the 16 bytes of one block.
        String data1 = "00000000000000000000000000000000";
        byte[] byteData = ISOUtils.hex2byte(data1);

        if (authenticationKey(6, CardSerialNo)) {
            try {
                rfCardModule.writeDataBlock(6, byteData);
                if (authenticationKey(5, CardSerialNo)) {
                    rfCardModule.writeDataBlock(5, byteData);
                    if (authenticationKey(4, CardSerialNo)) {
                        rfCardModule.writeDataBlock(4, byteData);
                        writeRF(CardSerialNo, writeData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MLog.i("写入数据失败");
                handler.sendEmptyMessage(ERROR_2);
            }
        }
    }

    public void writeRF(String CardSerialNo, String writeData) {
            MLog.i("写入的会员卡号：" + writeData);

            //判断是否含有非数字字符
            boolean isLetter = Pattern.compile("\\D").matcher(writeData).find();
            String newStrWriteMifare = "";
            if (isLetter) {
                char[] writeContentArr = writeData.toCharArray();
                for (int i1 = 0; i1 < writeContentArr.length; i1++) {
                    if (Character.isDigit(writeContentArr[i1])) {
                        newStrWriteMifare += writeContentArr[i1];
                    } else {
                        int ascii = (int) writeContentArr[i1];
                        newStrWriteMifare += ascii;
                    }
                }
            } else {
                newStrWriteMifare = writeData;
            }

            // This parity tells readRF whether block 4 has a leading pad zero; for 651 the length
            // is 3, so the flag is 1.
            int len = newStrWriteMifare.length();
            int mod = len % 2;

            code = "";
            if (mod != 0) {
                code += "1";
            } else {
                code += "0";
            }

            // Flags come from the original characters, not the expanded digits: 1 for a digit and
            // 0 for anything else, so A1 gives a code of 101.
            char[] writeContentArr = writeData.toCharArray();
            for (int i1 = 0; i1 < writeContentArr.length; i1++) {
                if (Character.isDigit(writeContentArr[i1])) {
                    code += "1";
                } else {
                    code += "0";
                }
            }


            // The code length is 3 for A1, which is odd, so the prefix is 01 and the full block 6
            // value is 0103.
            String codeOne = "";
            int lena = code.length();
            int moda = lena % 2;
            if (moda != 0) {
                codeOne += ("01");
            } else {
                codeOne += ("00");
            }

            // The length is padded to two digits, because readRF parses exactly two digits.
            if (code.length() < 10) {
                codeOne += ("0" + code.length());
            } else {
                codeOne += (code.length());
            }

            MLog.i("6块写入的内容:" + initData(codeOne));
            // Blocks are written in the order 6, 5, 4, each after its own authentication;
            // WriteSuccess is sent only when all three succeed, and a write exception sends
            // ERROR_2.
            if (authenticationKey(6, CardSerialNo)) {
                try {
                    rfCardModule.writeDataBlock(6, initData(codeOne));
                    if (authenticationKey(5, CardSerialNo)) {
                        rfCardModule.writeDataBlock(5, initData(code));
                        if (authenticationKey(4, CardSerialNo)) {
                            // initData repeats the letter expansion, so block 4 gets the same
                            // digits that set the parity flag.
                            rfCardModule.writeDataBlock(4, initData(writeData));

                            handler.sendEmptyMessage(WriteSuccess);
                        }
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(ERROR_2);
                }
            }
    }

    /**
     * Returns null for null or empty input. Otherwise it expands letters, packs the digits with
     * Str2Bcd and copies them into a 16-byte block whose remaining bytes are zero. More than 32
     * digits give over 16 bytes, and the copy throws ArrayIndexOutOfBoundsException.
     */
    private byte[] initData(String data) {
        byte[] data1 = null;
        if (null == data || "".equals(data)) {
            MLog.i("请输入要写的数据！");
            return data1;
        }

        //写块数据
        //判断是否含有非数字字符
        boolean isLetter = Pattern.compile("\\D").matcher(data).find();
        String newStrWriteMifare = "";
        if (isLetter) {
            char[] writeContentArr = data.toCharArray();
            for (int i1 = 0; i1 < writeContentArr.length; i1++) {
                if (Character.isDigit(writeContentArr[i1])) {
                    newStrWriteMifare += writeContentArr[i1];
                } else {
                    int ascii = (int) writeContentArr[i1];
                    newStrWriteMifare += ascii;
                }
            }
        } else {
            newStrWriteMifare = data;
        }
        byte[] bWriteMifare = Str2Bcd(newStrWriteMifare);
        data1 = new byte[16];
        for (int i = 0; i < data1.length; i++) {
            data1[i] = (byte) 0x00;
        }
        for (int i = 0; i < bWriteMifare.length; i++) {
            data1[i] = bWriteMifare[i];
        }
        return data1;
    }

    private static final String K21_DRIVER_NAME = "com.newland.me.K21Driver";

    public static DeviceManager deviceManager;

    /**
     * Static, so it is shared by every instance; it is set only in startRFConnect.
     */
    private static RFCardModule rfCardModule;

    /**
     * Six-byte key as 12 hex digits, used to authenticate every block this class touches.
     */
    public static final String Key_A = "FFFFFFFFFFFF";

    /**
     * RFCA卡密钥认证
     */
    private boolean authenticationKey(int block, String CardSerialNo) {
        // Authenticates with key A.
        RFKeyMode rfKeyMode = RFKeyMode.KEYA_0X60;
        byte[] snr = ISOUtils.hex2byte(CardSerialNo);
        byte[] key = ISOUtils.hex2byte(Key_A);

        if (block < 0 || block > 255) {
            return false;
        }

        boolean result = false;
        try {
            // The serial number must be exactly 4 bytes (8 hex digits); any other length returns
            // false without sending a message to the handler.
            if (key.length != 6 || snr.length != 4) {
                return false;
            }
            MLog.i("KEY模式:" + rfKeyMode);
            MLog.i("SNR序列号:" + (snr == null ? "null" : ISOUtils.hexString(snr)));
            MLog.i("认证块号:" + block + "\r\n");
            MLog.i("外部密钥:" + (key == null ? "null" : ISOUtils.hexString(key)));

            // Authorises one block at a time, so every read or write in this class is preceded by
            // its own call.
            rfCardModule.authenticateByExtendKey(rfKeyMode, snr, block, key);

            MLog.i("非接卡使用外部密钥认证完成");

            result = true;
        } catch (DeviceInvokeException e) {
            MLog.i(e.getMessage());
            handler.sendEmptyMessage(ERROR_2);
        } catch (Exception excep) {
            MLog.i("非接卡外部密钥认证异常");
            excep.printStackTrace();
            handler.sendEmptyMessage(ERROR_2);
        }
        return result;
    }

    /**
     * RFCA卡读取数据块数据
     */
    private String readDataBlock(int block) {
        // Returns the block as a hex string, or null when the block is out of range, the module
        // returns no data, or the read throws; ERROR_2 is sent only in the last case.
        String data = null;
        byte[] output;
        if (block < 0 || block > 255) {
            return data;
        }

        try {
            output = rfCardModule.readDataBlock(block);
            MLog.i("存储块:" + block);
            MLog.i("数据:" + (output == null ? "null" : ISOUtils.hexString(output)));

            MLog.i("读块数据完成");

            if (null != output) {
                data = ISOUtils.hexString(output);
            }
        } catch (Exception e) {
            MLog.i("读块数据异常:" + e.getMessage());
            e.printStackTrace();
            handler.sendEmptyMessage(ERROR_2);
        }
        return data;
    }

    /*
    * 把字符串转成BCD码
    * @param asc 输入的字符串
    * @return BCD码, 例如字符串"1234"得到 bbt[0] = 0x12, bbt[1] = 0x34
    *  注意：如果待转换的字符串为奇数个字符，则在这些字符的最左边加个0凑成偶数个字符
    * */
    public static byte[] Str2Bcd(String asc)

    {
        // An odd-length input gets a leading 0, so 123 becomes 0123 and packs to 0x01, 0x23; an
        // empty string gives an empty array.
        int len = asc.length();
        int mod = len % 2;

        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }

        byte abt[] = new byte[len];
        if (len >= 2) {
            len = len / 2;
        }

        byte bbt[] = new byte[len];
        abt = asc.getBytes();
        int j, k;

        for (int p = 0; p < asc.length() / 2; p++) {
            // Digits map to 0 to 9, and letters in either case map to 10 upward, so a hex letter
            // packs as its hex value.
            if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
                j = abt[2 * p] - '0';
            } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                j = abt[2 * p] - 'a' + 0x0a;
            } else {
                j = abt[2 * p] - 'A' + 0x0a;
            }

            if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {
                k = abt[2 * p + 1] - '0';
            } else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
                k = abt[2 * p + 1] - 'a' + 0x0a;
            } else {
                k = abt[2 * p + 1] - 'A' + 0x0a;
            }

            // The first character of each pair becomes the high nibble and the second the low
            // nibble.
            int a = (j << 4) + k;
            byte b = (byte) a;
            bbt[p] = b;
        }
        return bbt;
    }

    /**
     * 读卡器下电
     */
    public void powerOff() {
        try {

            // Uses the static module set by startRFConnect; if that never ran, the exception is
            // caught and only logged.
            rfCardModule.powerOff(60);
            MLog.i("非接卡下电完成");
        } catch (Exception e) {
            MLog.i("非接卡下电异常:" + e);
        }
    }

    /**
     * 设备断开
     */
    public void disconnect() {
        // Disconnects on a background thread and clears the static deviceManager, so isDeviceAlive
        // then returns false.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (deviceManager != null) {
                        deviceManager.disconnect();
                        deviceManager = null;
                        MLog.i("设备断开成功...");
                    }
                } catch (Exception e) {
                    MLog.i("设备断开异常:" + e);
                }
            }
        }).start();
    }

    /**
     * Returns false when there is no device manager; otherwise it asks the connected device
     * whether it is still alive.
     */
    public static boolean isDeviceAlive() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.getDevice().isAlive();
    }

    /**
     * 获取非接模块
     */
    @SuppressWarnings("unused")
    private RFCardModule getRFCardModule() {
        // Reads the module through the static deviceManager, so it needs a connected manager and
        // throws NullPointerException when deviceManager is null.
        return (RFCardModule) deviceManager.getDevice().getStandardModule(ModuleType.COMMON_RFCARDREADER);
    }
}
