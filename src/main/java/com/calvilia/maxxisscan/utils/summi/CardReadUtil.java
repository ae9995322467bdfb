/*
 * Reads or writes a membership number on M1 cards through a bound payment service and reports
 * results as Handler messages. connectPayService binds the service, and its connection callback
 * stores the hardware interface and calls startRead to arm card detection. When a card is
 * detected, readCardCallback either forwards a non-M1 card, decodes blocks 6, 5 and 4 of an M1
 * card, or, while writeData is set, zeroes those blocks and writes an encoded number into them.
 * All state is static and shared, so the last handler and mode set are the ones used. Read-path
 * failures cancel and re-arm detection, while write-path failures are sent as Handler messages.
 */
package com.calvilia.maxxisscan.utils.summi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.calvilia.maxxisscan.utils.MLog;
import com.sunmi.payservice.hardware.aidl.HardwareOpt;
import com.sunmi.payservice.hardware.aidl.ReadCardCallback;
import com.sunmi.payservice.hardware.aidl.bean.PayCardInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sunmi.payservicelib.SunmiPayService;

/**
 * 商米读卡工具类
 *
 */
public class CardReadUtil {
    /**
     * Set by each connectPayService call and nulled by unbindPayService; the delayed restart in
     * readM1 checks it for null before re-arming detection.
     */
    private static SunmiPayService sunmiPayService;
    /**
     * Assigned only in onServiceConnected; every card operation dereferences it, so no read, write
     * or cancel may run before the service connects.
     */
    static HardwareOpt hardwareOpt;
    /**
     * Shared by all callers: both the constructor and connectPayService overwrite it, and every
     * result goes to whichever handler was set last.
     */
    static Handler handler;
    //写入会员的内容
    static String writeData;
    //写卡还是读卡的标识
    static int type;
    /**
     * ReaderSuccess carries a PayCardInfo, and ReaderM1Success carries the decoded number after a
     * read but no object after a write. WriteError_2 and ReaderError_pwd are sent as empty
     * messages.
     */
    public static final int ReaderSuccess = 1011;
    public static final int ReaderM1Success = 1012;//M1 卡读取成功，返回读取的数据
    public static final int WriteError_2 = 1004;//写卡失败
    public static final int ReaderError_pwd = 1005;

    /**
     * The value stays until replaced, so while it is non-empty every detected M1 card is zeroed
     * and rewritten with it instead of being read.
     */
    public static void setWriteData(String mwriteData) {
        writeData = mwriteData;
    }

    /**
     * 构造函数
     *
     * @param mhandler
     */
    public CardReadUtil(Handler mhandler) {
        // Sets the static field through the instance, so it replaces the handler for every user of
        // the class.
        this.handler = mhandler;
    }

    /**
     * 绑定商米服务
     */
    public static void connectPayService(Context mcontext, Handler mhandler, int mtype) {
        // Binding is asynchronous: reading starts only in onServiceConnected, which relies on the
        // handler and type stored just below.
        sunmiPayService = SunmiPayService.getInstance();
        sunmiPayService.connectPayService(mcontext, connCallback);
        handler = mhandler;
        type = mtype;
    }

    private static SunmiPayService.ConnCallback connCallback = new SunmiPayService.ConnCallback() {

        @Override
        public void onServiceConnected() {
            // Must come before startRead, which calls checkCard on this reference.
            hardwareOpt = sunmiPayService.mHardwareOpt;
            MLog.i("商米读卡服务连接成功");
            startRead();
        }

        @Override
        public void onServiceDisconnected() {
            MLog.i("商米读卡服务连接失败");
        }
    };

    /**
     * 开启读卡
     */
    public static void startRead() {
        MLog.i("开始读卡");
        // The card-type argument is a sum of flags: 1 for the first card group, plus 8 for M1 when
        // type is 1, giving 9. Any other type detects only the first group.
        int cardType = 0;
        cardType = cardType + 1;//信用卡、储值卡、非接卡
        if (type == 1) {
            cardType = cardType + 8;//M1 卡
        }

        try {
            // Results arrive in readCardCallback, with 60 passed as the timeout; a RemoteException
            // is only printed, so detection stays off.
            hardwareOpt.checkCard(cardType, readCardCallback, 60);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读卡回调
     */
    private static ReadCardCallback readCardCallback = new ReadCardCallback.Stub() {
        /**
         * 检测到卡片的主动回调
         *
         * @param payCardInfo
         * @throws RemoteException
         */
        @Override
        public void onCardDetected(PayCardInfo payCardInfo) throws RemoteException {
            MLog.i("onCardDetected:" + payCardInfo.toString());
            // Dispatch matches the flags from startRead; any other cardType is only logged and
            // detection is not re-armed.
            if (payCardInfo.cardType == 1) {
                //信用卡、储值卡、非接卡，返回结果
                Message msg = new Message();
                msg.what = ReaderSuccess;
                msg.obj = payCardInfo;
                handler.sendMessage(msg);
                // Re-arms detection right away so that further cards are reported after this one.
                startRead();
            } else if (payCardInfo.cardType == 8) {
                //M1 卡
                if (writeData != null && !writeData.equals("")) {
                    // Neither branch re-arms here: readM1 re-arms after a read or a failure, while
                    // the write path only sends its result.
                    initMifare(writeData);
                } else {
                    readM1();
                }
            }
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
            MLog.i("onError:" + code + " " + message);
            // Every error except code 20001 re-arms detection; after 20001 it stays off until
            // startRead is called again.
            if (code != 20001) {
                startRead();
            }
        }

        @Override
        public void onStartCheckCard() throws RemoteException {
            MLog.i("onStartCheckCard:正在检卡");
        }
    };

    /**
     * writeData empties this field and refills it with the per-character map; readM1 uses a local
     * of the same name and leaves the field alone.
     */
    static String code = "";

    /**
     * 读取M1卡的信息
     */
    private static void readM1() {
        //密钥
        String qian = "ffffffffffff";
        byte[] keyA = StringByteUtils.hexStringToBytes(qian);
        //认证密钥
        try {
            // Blocks are read in the order 6, 5, 4 because the header in block 6 tells how to
            // strip block 5, and a flag in block 5 tells how to strip block 4.
            int nRet = hardwareOpt.mifareAuth(0, 6, keyA);
            if (nRet == 0) {
                byte[] arr = m1readblock(6);
                if (arr != null) {
                    // The whole 260-byte buffer is formatted; after the spaces are removed, the
                    // first four hex digits (two bytes) of each block string are dropped before
                    // use.
                    String code = getFormatString(arr);
                    MLog.i("读取到的块2数据：" + code);
                    String sarr = code.replace(" ", "");
                    //提取第一个字节和第二个字节，然后转为十进制拿到这个值
                    sarr = sarr.substring(4);
                    // codeOne is the parity marker, "01" when the map has odd length. The length
                    // byte's two hex digits are parsed as decimal, which matches the BCD written
                    // by writeData. A hex letter there throws NumberFormatException, which the
                    // RuntimeException branch handles.
                    String codeOne = sarr.substring(0, 2);
                    int nRet1 = Integer.parseInt(sarr.substring(2, 4));
                    try {
                        int num = hardwareOpt.mifareAuth(0, 5, keyA);
                        if (num == 0) {
                            byte[] bytes = m1readblock(5);
                            if (bytes != null) {
                                code = getFormatString(bytes);
                                MLog.i("读到的块1数据：" + code);
                                String s = code.replace(" ", "");
                                s = s.substring(4);
                                // Str2Bcd padded an odd-length map with a leading 0, so that digit
                                // is skipped here. Example: map "111" is stored as 01 11, so the
                                // hex is "0111" and the result is "111".
                                if (codeOne.equals("01")) {
                                    //只截取第一个字节后面的
                                    sarr = s.substring(1);
                                } else {
                                    sarr = s;
                                }
                                int nRet2 = hardwareOpt.mifareAuth(0, 4, keyA);
                                if (nRet2 == 0) {
                                    byte[] bytes1 = m1readblock(4);
                                    if (bytes1 != null) {
                                        code = getFormatString(bytes1);
                                        MLog.i("读到的块0数据：" + code);
                                        String ss = code.replace(" ", "");
                                        ss = ss.substring(4);
                                        String codea = ss;
                                        // The first map digit is the parity flag of the expanded
                                        // number; "1" means block 4 starts with a pad 0, which is
                                        // skipped.
                                        if (sarr.substring(0, 1).equals("1")) {
                                            codea = ss.substring(1);
                                        }

                                        // The remaining map chars say per character how to decode.
                                        // '0' takes two decimal digits as a character code (three
                                        // after "10" to "12", for codes 100 to 122), '1'
                                        // takes one digit as is. A "00" pair is skipped without
                                        // advancing. Example: header 00 04, map 0011, data 6512:
                                        // 65 gives 'A', then 1, then 2, and the trailing 00 is
                                        // ignored, giving "A12".
                                        char[] a = sarr.substring(1).toCharArray();
                                        //用java中的substring的方法，起始下标，结束下标
                                        String strReadMifare = "";
                                        //字符位置
                                        int csIndex = 0;
                                        // csIndex moves forward by the number of digits each step
                                        // consumes, so it always points at the next undecoded
                                        // digit of codea.
                                        for (int i = 0; i < nRet1; i++) {
                                            if (a[i] == '0') {
                                                String b = codea.substring(csIndex, csIndex + 2);//截取2位字符
                                                //两位数字字符转换成十进制整型
                                                int j = Integer.parseInt(b);
                                                // A leading pair from 10 to 12 is widened to three
                                                // digits, so "122" decodes as 'z' instead of code 12
                                                // followed by 2.
                                                if (j >= 10 && j <= 12) {
                                                    b = codea.substring(csIndex, csIndex + 3);
                                                    j = Integer.parseInt(b);
                                                }
                                                if (j != 0) {
                                                    //将十进制的整型按照unicode编码转换成字符
                                                    strReadMifare += String.valueOf((char) j);
                                                    csIndex = csIndex + b.length();
                                                }
                                            } else {
                                                String c1 = codea.substring(csIndex, csIndex + 1);
                                                strReadMifare += c1;
                                                csIndex = csIndex + 1;
                                            }
                                        }

                                        MLog.i("最终读取的会员卡号:" + strReadMifare);
                                        // The decoded number travels as the message object;
                                        // detection is then re-armed on a separate thread after a
                                        // pause.
                                        Message msg = new Message();
                                        msg.what = ReaderM1Success;
                                        msg.obj = strReadMifare;
                                        handler.sendMessage(msg);

                                        Thread mthread = new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    // Waits 5000 ms before cancelling and re-arming; if
                                                    // unbindPayService has nulled sunmiPayService in the
                                                    // meantime, detection is not restarted.
                                                    Thread.sleep(5000);
                                                    if (sunmiPayService != null) {
                                                        cancelCheckCard();
                                                        startRead();
                                                    }
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        mthread.start();
                                    }
                                } else {
                                    MLog.i("密码验证错误");
                                    cancelCheckCard();
                                    startRead();
                                }
                            }
                        } else {
                            MLog.i("密码验证错误");
                            cancelCheckCard();
                            startRead();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        MLog.i("出现异常");
                    }
                }
            } else {
                MLog.i("密码验证错误");
                cancelCheckCard();
                startRead();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            MLog.i("出现异常");
        } catch (RuntimeException e) {
            e.printStackTrace();
            MLog.i("出现异常");
            cancelCheckCard();
            startRead();
        }
    }

    /**
     * m1卡读卡
     *
     * @param block
     * @return
     */
    private static byte[] m1readblock(int block) {
        int nRet = -1;
        // mifareReadBlock fills this array in place, and all 260 bytes are returned, not only the
        // block.
        byte[] m1readdata_four = new byte[260];
        try {
            nRet = hardwareOpt.mifareReadBlock(block, m1readdata_four);
            // On a non-zero status or a remote failure this method restarts detection and returns
            // null, so callers just stop.
            if (nRet == 0) {
            } else {
                cancelCheckCard();
                startRead();
                m1readdata_four = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            MLog.i("读取失败");
            cancelCheckCard();
            startRead();
            m1readdata_four = null;
        }
        return m1readdata_four;
    }


    /**
     * 往这3块里面写上全零的数据
     *
     * @param writeData
     */
    private static void initMifare(String writeData) {
        //密钥
        String qian = "ffffffffffff";
        byte[] keyA = StringByteUtils.hexStringToBytes(qian);
        //写入的数据（按照字节的概念，byte 取值范围 -128~127 ，超出的会自动在正负数之间循环）
        String str = "00000000000000000000000000000000";
        // Packing 32 zero digits gives 16 zero bytes, one full block.
        byte[] bStr = Str2Bcd(str);
        try {
            // Blocks 6, 5 and 4 are authenticated and zeroed in turn, each step only after the
            // previous write succeeded. A failed write has already sent WriteError_2 from
            // m1writeblock, and a failed or throwing auth sends ReaderError_pwd.
            int nRet = hardwareOpt.mifareAuth(0, 6, keyA);
            if (nRet == 0) {
                boolean b = m1writeblock(6, bStr);
                if (b) {
                    try {
                        int nPT = hardwareOpt.mifareAuth(0, 5, keyA);
                        if (nPT == 0) {
                            boolean bT = m1writeblock(5, bStr);
                            if (bT) {
                                try {
                                    int nREE = hardwareOpt.mifareAuth(0, 4, keyA);
                                    if (nREE == 0) {
                                        boolean b_three = m1writeblock(4, bStr);
                                        if (b_three) {
                                            // The encoded write starts only after all three blocks
                                            // are zeroed; a failure partway leaves the earlier
                                            // blocks zeroed.
                                            if (writeData != null) {
                                                writeData(writeData);
                                            }
                                        }
                                    } else {
                                        handler.sendEmptyMessage(ReaderError_pwd);
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(ReaderError_pwd);
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(ReaderError_pwd);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ReaderError_pwd);
                    }

                }
            } else {
                handler.sendEmptyMessage(ReaderError_pwd);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ReaderError_pwd);
        }
    }

    /**
     * 在块区写入数据
     *
     * @param writeData
     */
    private static void writeData(String writeData) {
        // The field is cleared first because it is appended to below; otherwise the previous
        // write's map would prefix this one.
        code = "";
        MLog.i("写入的会员卡号：" + writeData);
        String newStrWriteMifare = "";
        //正则表达式，判断是否含有非数字字符
        Pattern pattern = Pattern.compile("\\D");
        Matcher ma = pattern.matcher(writeData);
        // Non-digits become their decimal char codes, so "A12" expands to "6512". Here only the
        // length of the expansion matters, for the parity flag; initData repeats the expansion for
        // block 4.
        if (ma.find() == true) {
            //含有非数字字符
            char[] a = writeData.toCharArray();
            for (int i = 0; i < a.length; i++) {
                if (Character.isDigit(a[i])) {
                    newStrWriteMifare += a[i];
                } else {
                    String b = (int) a[i] + "";//英文字母转换成 ASCII码
                    newStrWriteMifare += b;
                }
            }
        } else {
            //数字的情况
            newStrWriteMifare = writeData;
        }

        // Flag 1 means the expanded number has odd length and gets a leading pad 0 in Str2Bcd,
        // which readM1 strips.
        int nLen = newStrWriteMifare.length();
        //根据长度是否是奇数来决定第一个字节的值
        if (nLen % 2 != 0) {
            code += "1";
        } else {
            code += "0";
        }

        //遍历写入的字符串
        char[] a = writeData.toCharArray();
        // The map has one digit per original character: 1 for a digit kept as is, 0 for a
        // character stored as its code. For "A12" the whole code is "0011".
        for (int i = 0; i < a.length; i++) {
            //判断是否是数字
            if (Character.isDigit(a[i])) {
                code += "1";
            } else {
                code += "0";
            }
        }

        // The header is a parity marker for the map length followed by that length in decimal, so
        // "0011" gives "0004". Lengths of 10 or more are not padded, giving for example "0012".
        String codeOne = "";
        //根据长度是否是奇数来决定第一个字节的值
        if (code.length() % 2 != 0) {
            codeOne += "01";
        } else {
            codeOne += "00";
        }

        //在字符长度小于10时，前面要加上一个0
        if (code.length() < 10) {
            codeOne += "0" + code.length();
        } else {
            codeOne += code.length();
        }

        //密钥
        String qian = "ffffffffffff";
        byte[] keyA = StringByteUtils.hexStringToBytes(qian);
        try {
            // The header goes to block 6, the map to block 5 and the expanded number to block 4,
            // the layout readM1 decodes.
            int nRet = hardwareOpt.mifareAuth(0, 6, keyA);
            if (nRet == 0) {
                MLog.i("6块写入的内容:" + initData(codeOne));
                boolean b = m1writeblock(6, initData(codeOne));
                if (b) {//写入成功再执行下一步
                    try {
                        int nPT = hardwareOpt.mifareAuth(0, 5, keyA);
                        if (nPT == 0) {
                            MLog.i("5块写入的内容:" + initData(code));
                            boolean bT = m1writeblock(5, initData(code));
                            if (bT) {//写入成功再执行下一步
                                try {
                                    int nREE = hardwareOpt.mifareAuth(0, 4, keyA);
                                    if (nREE == 0) {
                                        MLog.i("4块写入的内容:" + initData(writeData));
                                        boolean b_three = m1writeblock(4, initData(writeData));
                                        if (b_three) {
                                            // Success is signalled with ReaderM1Success and no
                                            // object, and this path does not re-arm detection.
                                            handler.sendEmptyMessage(ReaderM1Success);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(ReaderError_pwd);
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(ReaderError_pwd);
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(ReaderError_pwd);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ReaderError_pwd);
                    }

                }
            } else {
                handler.sendEmptyMessage(ReaderError_pwd);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ReaderError_pwd);
        }
    }

    /**
     * 在块区写入数据
     *
     * @param block
     * @param datas
     * @return
     */
    private static boolean m1writeblock(int block, byte[] datas) {
        // Returns true only on status 0; otherwise it sends WriteError_2 itself, so callers just
        // stop.
        boolean bool = false;
        int nRet = -1;
        try {
            nRet = hardwareOpt.mifareWriteBlock(block, datas);
            if (nRet == 0) {
                //写入成功
                bool = true;
            } else {
                handler.sendEmptyMessage(WriteError_2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(WriteError_2);
        }

        return bool;
    }

    /**
     * Returns a 16-byte block with the BCD-packed data at the start and zeros after it, or null
     * for null or empty input. Non-digits become their decimal codes first, as in writeData.
     */
    private static byte[] initData(String data) {
        byte[] m1writedata = null;
        if (data != null && !data.equals("")) {
            MLog.i("data:" + data);
            String newStrWriteMifare = "";
            //正则表达式，判断是否含有非数字字符
            Pattern pattern = Pattern.compile("\\D");
            Matcher ma = pattern.matcher(data);
            if (ma.find() == true) {
                //含有非数字字符
                char[] a = data.toCharArray();
                for (int i = 0; i < a.length; i++) {
                    if (Character.isDigit(a[i])) {
                        newStrWriteMifare += a[i];
                    } else {
                        String b = (int) a[i] + "";//英文字母转换成 ASCII码
                        newStrWriteMifare += b;
                    }
                }
            } else {
                //数字的情况
                newStrWriteMifare = data;
            }
            MLog.i("newStrWriteMifare:" + newStrWriteMifare);
            // For example "6512" packs to 65 12, and "0004" packs to 00 04.
            byte[] bWriteMifare = Str2Bcd(newStrWriteMifare);
            MLog.i("Length:" + bWriteMifare.length);

            //写入的数据
            m1writedata = new byte[16];
            for (int i = 0; i < m1writedata.length; i++) {
                //把数组的每一个元素赋值为0
                m1writedata[i] = 0;
            }
            //将想要输入的数据赋值到数组里
            for (int i = 0; i < bWriteMifare.length; i++) {
                // The expanded data must fit in 32 digits; a longer BCD array overruns the 16-byte
                // block and throws ArrayIndexOutOfBoundsException.
                m1writedata[i] = bWriteMifare[i];
            }
        } else {
            MLog.i("请输入要写的数据！");
        }
        return m1writedata;
    }

    /**
     * 释放读卡
     *
     * @param context
     */
    public static void unbindPayService(Context context) {
        try {
            // Cancels detection before unbinding and ignores exceptions from both steps.
            // hardwareOpt keeps its reference, while nulling sunmiPayService stops the pending
            // delayed restart in readM1.
            if (hardwareOpt != null) {
                hardwareOpt.cancelCheckCard();
                MLog.i("商米卡读取关闭");
            }
        } catch (RemoteException e) {

        }
        if (sunmiPayService != null) {
            try {
                sunmiPayService.unbindPayService(context);
                sunmiPayService = null;
                MLog.i("关闭商米读卡服务");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Needs a connected service: with hardwareOpt still null this throws NullPointerException,
     * since only RemoteException is ignored.
     */
    public static void cancelCheckCard() {
        try {
            hardwareOpt.cancelCheckCard();
        } catch (RemoteException e) {

        }
    }

    /**
     * 格式化读卡到的数据
     *
     * @param data
     * @return
     */
    private static String getFormatString(byte[] data) {
        String result = "";
        for (byte d : data) {
            // Each byte becomes two uppercase hex digits and a space, so 0x0A gives "0A "; callers
            // strip the spaces before slicing.
            result += String.format("%02X ", d);
        }
        return result;
    }

    /**
     * 将字符串按两个字符一组转换成BCD字节数组，长度为奇数时前面补0
     *
     * @param asc
     * @return
     */
    public static byte[] Str2Bcd(String asc) {
        int len = asc.length();
        int mod = len % 2;
        // An odd-length input gets a leading 0 so the digits pair up: "123" becomes "0123" and
        // packs to 01 23.
        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }
        byte abt[] = new byte[len];
        // For an empty string len stays 0, and an empty array is returned.
        if (len >= 2) {
            len = len / 2;
        }
        byte bbt[] = new byte[len];
        abt = asc.getBytes();
        int j, k;
        // Each pair packs into one byte with the first char as the high nibble; digits give 0 to
        // 9, and a to f or A to F give 10 to 15.
        for (int p = 0; p < asc.length() / 2; p++) {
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
            int a = (j << 4) + k;
            byte b = (byte) a;
            bbt[p] = b;
        }
        return bbt;
    }
}
