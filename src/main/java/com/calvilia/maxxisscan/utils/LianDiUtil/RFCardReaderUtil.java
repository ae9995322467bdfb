/*
 * Reads and writes a member card number on a contactless Mifare card through the RFCardReader and
 * MifareDriver callback API, and reports each outcome to the caller's Handler as a Message whose
 * what is one of the status constants. Control runs from searchCard to onSearchListener, which
 * picks a driver name and activates the card. onActiveListener then stores the MifareDriver and
 * calls verifyPassword, which authenticates sector 1 and branches on type: 1 reads, and any other
 * value clears the blocks and writes. Reading and writing each chain three block operations, and
 * every one starts from the previous one's success callback, so blocks are handled in the order 6,
 * 5, 4. Block 6 holds a header, block 5 a flag string marking which characters are digits, and
 * block 4 the packed characters; writeData has to be set before the write path starts.
 */
package com.calvilia.maxxisscan.utils.LianDiUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.landicorp.android.eptapi.card.MifareDriver;
import com.landicorp.android.eptapi.card.RFCpuCardDriver;
import com.landicorp.android.eptapi.card.RFDriver;
import com.landicorp.android.eptapi.device.RFCardReader;
import com.landicorp.android.eptapi.exception.RequestException;
import com.calvilia.maxxisscan.utils.MLog;

import java.util.regex.Pattern;

public class RFCardReaderUtil {
    /**
     * Sector key handed to authSector after Str2Bcd packs each pair of hex characters into one
     * byte; a card whose sector uses a different key ends the flow with ReaderError_pwd.
     */
    public static final String Key_A = "FFFFFFFFFFFF";

    /**
     * Values for Message.what: Success carries the decoded card number in msg.obj, and
     * WriteSuccess carries nothing.
     */
    public static final int Success      =1;
    public static final int WriteSuccess =2;

    /**
     * ReaderError covers search, card type and activation failures; ReaderError_pwd a rejected
     * key; ReaderError_2 a failed block read; WriteError a write that crashed or threw;
     * WriteError_2 a write the driver reported as failed.
     */
    public static final int ReaderError   =1001;
    public static final int ReaderError_pwd =1005;//密码验证错误
    public static final int ReaderError_2 =1002;
    public static final int WriteError    =1003;
    public static final int WriteError_2  =1004;


    /**
     * Set in onCardActivate and used by every later block operation, so verifyPassword and the
     * read and write methods need an activated Mifare card first.
     */
    MifareDriver driver;
    Context context;
    Handler handler;
    /**
     * Checked only in verifyPassword's success callback, where 1 reads and any other value takes
     * the write path.
     */
    int type;//1 读取卡号 2 录入或绑定卡号
    /**
     * Card number for the write path, read when authentication succeeds; if it is null, the blocks
     * are cleared but nothing new is written.
     */
    String writeData;

    public String getWriteData() {
        return writeData;
    }

    public void setWriteData(String writeData) {
        this.writeData = writeData;
    }

    /**
     * Only stores its arguments; no reader call happens until searchCard.
     */
    public RFCardReaderUtil(Context context, Handler handler, int type) {
        this.context = context;
        this.handler = handler;
        this.type    = type;
    }

    /**取卡区号*/
    private int iSectorId=1;
    /**取块区中的块号*/
    private int iBlockId=4;

    /**
     * Starts an asynchronous search whose results arrive on onSearchListener; if the request
     * throws, the device service is rebound through MagCardReaderUtil and the handler gets no
     * message.
     */
    public void searchCard() {
        try {
            MLog.i("RF卡读取打开");
            RFCardReader.getInstance().searchCard(onSearchListener);
        } catch (RequestException e) {
            e.printStackTrace();
            MagCardReaderUtil.bindDeviceService(context);
        }
    }

    /**
     * 搜索监听事件
     */
    private RFCardReader.OnSearchListener onSearchListener = new RFCardReader.OnSearchListener() {
        // A crashed reader service is rebound, and the handler gets no message.
        @Override
        public void onCrash() {
            MagCardReaderUtil.bindDeviceService(context);
        }

        @Override
        public void onFail(int error) {
            MLog.i("搜索卡出现异常：" + error);
            handler.sendEmptyMessage(ReaderError);
        }

        @Override
        public void onCardPass(int cardType) {
            // Maps the reported card type to the name activate expects: 0 to S50, 1 to S70, 2
            // through 5 to PRO; any other type ends the flow with ReaderError.
            switch (cardType) {
                case 0:
                    driverName = "S50";
                    break;
                case 1:
                    driverName = "S70";
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    driverName = "PRO";
                    break;
                default:
                    handler.sendEmptyMessage(ReaderError);
                    return;
            }

            //激活卡片
            try {
                // driverName is stored in the field before activation, and the result arrives on
                // onActiveListener.
                RFCardReader.getInstance().activate(driverName, onActiveListener);
            } catch (RequestException e) {
                e.printStackTrace();
                MagCardReaderUtil.bindDeviceService(context);
            }
        }
    };

    /**
     * 卡模块名
     */
    private String driverName;

    /**
     * 激活监听事件
     */
    private RFCardReader.OnActiveListener onActiveListener = new RFCardReader.OnActiveListener() {
        @Override
        public void onCrash() {
            MagCardReaderUtil.bindDeviceService(context);
        }

        @Override
        public void onUnsupport(String driverName) {
        }

        @Override
        public void onCardActivate(RFDriver cardDriver) {
            // Only a MifareDriver goes on; a CPU card, like an unsupported driver, ends the flow
            // without any handler message.
            if (cardDriver instanceof RFCpuCardDriver) {
                //CPU卡不处理
            } else if (cardDriver instanceof MifareDriver) {//IC卡
                driver = (MifareDriver) cardDriver;

                verifyPassword();
            }
        }

        @Override
        public void onActivateError(int code) {
            MLog.i("卡激活出现错误：" + code);
            handler.sendEmptyMessage(ReaderError);
        }
    };

    //验证密码，不可随意修改密码
    public void verifyPassword() {
        // The key is rebuilt from Key_A on each call; a read or write starts only from the success
        // callback.
        byte[] key = Str2Bcd(Key_A);
        try {
            driver.authSector(iSectorId, 1, key, new MifareDriver.OnResultListener() {

                @Override
                public void onCrash() {
                }

                @Override
                public void onSuccess() {
                    MLog.i("密码验证成功");
                    // With type 1 the card is read; with any other value the three blocks are
                    // cleared and the field writeData is written.
                    if (type == 1) {
                        readMifare();
                    } else {
                        initMifare(writeData);
                    }

                }

                @Override
                public void onFail(int error) {
                    MLog.i("卡验证密码出现错误:" + error);
                    handler.sendEmptyMessage(ReaderError_pwd);
                }
            });


        } catch (RequestException e) {
            // A thrown request only prints the stack trace, so the handler hears nothing.
            e.printStackTrace();

        }
    }


    //读取卡
    private void readMifare() {
        try {
            // Block 6 is read first because its header decides how to parse block 5, and the first
            // flag in block 5 decides how to parse block 4.
            driver.readBlock(6, new MifareDriver.OnReadListener() {


                // A crash during any of the three reads sends nothing to the handler.
                @Override
                public void onCrash() {
                }

                @Override
                public void onSuccess(byte[] data) {

                    MLog.i("读到的块2数据：" + getFormatString(data));
                    // Sixteen bytes become 32 hex characters once the spaces from getFormatString
                    // are removed; the header written for "A12" reads as "0004" followed by zeros.
                    String sarrTwo    = getFormatString(data).replace(" ", "");
                    // The first byte tells whether the flag string in block 5 had odd length, in
                    // which case Str2Bcd put an extra zero in front of it.
                    String codeOneIszero = sarrTwo.substring(0, 2);
                    // The second byte is the flag count written as decimal digits, so parsing its
                    // hex form as decimal gives the count back: 0x04 gives 4. The count includes
                    // the leading parity flag, so the decode loop runs one step past the last
                    // character.
                    int codeOneLength    = Integer.parseInt(sarrTwo.substring(2, 4));
                    try {
                        driver.readBlock(5, new MifareDriver.OnReadListener() {
                            @Override
                            public void onCrash() {
                            }

                            @Override
                            public void onSuccess(byte[] data) {
                                MLog.i("读到的块1数据：" + getFormatString(data));
                                String sarrOne = getFormatString(data).replace(" ", "");
                                String sarrOnea;
                                // Drops the padding zero Str2Bcd added to an odd-length flag
                                // string, so the string starts with the parity flag; for "12" the
                                // flags "011" are stored as 0x00 0x11, and dropping one character
                                // leaves "011" followed by zeros.
                                if (codeOneIszero.equals("01")) {
                                    sarrOnea = sarrOne.substring(1);
                                } else {
                                    sarrOnea = sarrOne;
                                }
                                try {
                                    String sarrOneaValue = sarrOnea;
                                    driver.readBlock(4, new MifareDriver.OnReadListener() {

                                        @Override
                                        public void onCrash() {
                                        }

                                        @Override
                                        public void onSuccess(byte[] data) {
                                            MLog.i("读到的块0数据：" + getFormatString(data));
                                            String sarr = getFormatString(data).replace(" ", "");
                                            String codea;
                                            // A leading flag of 1 means the converted number had
                                            // odd length and block 4 starts with a padding zero,
                                            // which is skipped: "123" is stored as 0x01 0x23, so
                                            // codea starts with "123".
                                            if (sarrOneaValue.substring(0, 1).equals("1")) {
                                                codea = sarr.substring(1);
                                            } else {
                                                codea = sarr;

                                            }
                                            MLog.i("codea:" + codea.toString());

                                            String strReadMifare="";
                                            int codeaIndex=0;
                                            // Skipping the parity flag makes entry i the digit
                                            // flag of the i-th character.
                                            char[] sarrOnearr = sarrOneaValue.substring(1).toCharArray();
                                            // For "A12" the flags after the parity flag are "011"
                                            // and codea starts with "6512": step one reads 65 as
                                            // 'A', steps two and three copy "1" and "2", and the
                                            // fourth step reads "00" and adds nothing.
                                            for (int i = 0; i < codeOneLength; i++) {
                                                // A '0' means a character stored as its decimal
                                                // code, such as "65" for 'A'; codes 100 and up take
                                                // three digits, "10" to "12" followed by one more. A
                                                // value of 0 is the trailing padding, so it adds
                                                // nothing and does not move the index.
                                                if (sarrOnearr[i] == '0') {
                                                    int width = 2;
                                                    int ascii = Integer.parseInt(codea.substring(codeaIndex, codeaIndex + 2));
                                                    if (ascii >= 10 && ascii <= 12) {
                                                        width = 3;
                                                        ascii = Integer.parseInt(codea.substring(codeaIndex, codeaIndex + 3));
                                                    }
                                                    if (ascii != 0) {
                                                        strReadMifare = strReadMifare + String.valueOf((char) ascii);
                                                        codeaIndex=codeaIndex+width;
                                                    }
                                                } else {
                                                    // A digit takes a single nibble, so it is copied as
                                                    // one hex character.
                                                    String digit = codea.substring(codeaIndex, codeaIndex+1);
                                                    strReadMifare = strReadMifare + digit;
                                                    codeaIndex=codeaIndex+1;
                                                }

                                            }
                                            MLog.i("最终读取的会员卡号:" + strReadMifare);

                                            // The decoded number goes to the handler in msg.obj,
                                            // with what set to Success.
                                            Message msg = new Message();
                                            msg.what = Success;
                                            msg.obj = strReadMifare;
                                            handler.sendMessage(msg);
                                        }

                                        @Override
                                        public void onFail(int error) {
                                            MLog.i("卡块0读取出现错误：" + error);
                                            handler.sendEmptyMessage(ReaderError_2);
                                        }
                                    });


                                } catch (RequestException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int error) {//块1
                                MLog.i("卡块1读取出现错误：" + error);
                                handler.sendEmptyMessage(ReaderError_2);
                            }
                        });
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int error) {//块2
                    MLog.i("卡块2读取出现错误：" + error);
                    handler.sendEmptyMessage(ReaderError_2);
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }


    //插入初始化格式
    //参数：mifare要修改的卡号
    private void initMifare(String writeData) {

        // Thirty-two zero characters pack into sixteen zero bytes, one full block, which is
        // written to blocks 6, 5 and 4 in turn before any new data.
        String data = "00000000000000000000000000000000";


        byte[] byteData = Str2Bcd(data);
        try {
            //块儿6
            driver.writeBlock(6, byteData, new MifareDriver.OnResultListener() {

                @Override
                public void onCrash() {
                    handler.sendEmptyMessage(WriteError);
                }

                @Override
                public void onSuccess() {
                    try {
                        //块儿5
                        driver.writeBlock(5, byteData, new MifareDriver.OnResultListener() {

                            @Override
                            public void onCrash() {
                                handler.sendEmptyMessage(WriteError);
                            }

                            @Override
                            public void onSuccess() {
                                try {
                                    //块儿4
                                    driver.writeBlock(4, byteData, new MifareDriver.OnResultListener() {

                                        @Override
                                        public void onCrash() {
                                            handler.sendEmptyMessage(WriteError);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // writeMifare runs only after all three blocks are
                                            // cleared; with a null writeData the chain stops here,
                                            // and the handler gets no message.
                                            if(writeData!=null){
                                                writeMifare(writeData);
                                            }
                                        }

                                        @Override
                                        public void onFail(int i) {
                                            handler.sendEmptyMessage(WriteError_2);
                                            MLog.i("初始化块4错误!" + i);
                                        }
                                    });
                                } catch (RequestException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(WriteError);
                                }
                            }

                            @Override
                            public void onFail(int i) {
                                handler.sendEmptyMessage(WriteError_2);
                                MLog.i("初始化块5错误!" + i);
                            }
                        });
                    } catch (RequestException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(WriteError);
                    }
                }

                @Override
                public void onFail(int i) {
                    handler.sendEmptyMessage(WriteError_2);
                    MLog.i("初始化块6错误!" + i);
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(WriteError);
        }
    }



    /**
     * Flag string built by writeMifare and read again inside the block 5 callback; it is a field
     * because it is reassigned while being built, so the anonymous listener could not capture it
     * as a local. It is reset at the start of each write.
     */
    String code="";
    //写卡
    private void writeMifare(String writeData) {
        code="";
        MLog.i("写入的会员卡号：" + writeData);

        //判断写入数据是否有非数字字符，有则转换
        boolean isLetter = Pattern.compile("\\D").matcher(writeData).find();
        //转换的字符串
        String newStrWriteMifare = "";
        // Each non-digit is replaced by its char code in decimal, so "A12" becomes "6512"; only
        // the parity of this length is used here, since initData repeats the conversion for block
        // 4.
        if (isLetter) {
            char[] writeContentArr = writeData.toCharArray();
            for (int i = 0; i < writeContentArr.length; i++) {
                if (Character.isDigit(writeContentArr[i])) {
                    newStrWriteMifare = newStrWriteMifare + writeContentArr[i];
                } else {
                    int ascii = writeContentArr[i];
                    newStrWriteMifare = newStrWriteMifare + ascii;
                }
            }
        }
        else{
            newStrWriteMifare=writeData;
        }

        // The first flag records whether the converted string had odd length, which tells the
        // reader that block 4 starts with a padding zero: "A12" gives length 4 and flag 0, while
        // "123" gives flag 1.
        int len = newStrWriteMifare.length();
        int mod = len % 2;
        if (mod != 0) { //奇数
            code = code + "1";
        } else { //偶数
            code = code + "0";
        }

        //标记位图
        char[] writeContentArr = writeData.toCharArray();
        // One flag per original character, 1 for a digit and 0 for anything else, so "A12" yields
        // "0011" once the parity flag is counted.
        for (int i = 0; i < writeContentArr.length; i++) {
            if (Character.isDigit(writeContentArr[i])) {
                code = code + "1";
            } else {
                code = code + "0";
            }
        }

        //标记位图长度
        String codeOne="";
        // The header's first byte is 01 if the flag string has odd length and so gains a leading
        // zero when packed, and 00 otherwise.
        int lena = code.length();
        int moda = lena % 2;
        if (moda != 0) { //奇数
            codeOne = codeOne + "01";
        } else { //偶数
            codeOne = codeOne + "00";
        }
        // The flag count follows as two decimal digits, giving "0004" for "A12" and "0103" for
        // "12", whose flags are "011".
        if (code.length() < 10) {
            codeOne = codeOne + "0" + code.length();
        } else {
            codeOne = codeOne + code.length();
        }


        try {
            //块6写入的内容
            MLog.i("6块写入的内容:" + initData(codeOne));
            // Header, flags and data are written in that order, each only after the previous write
            // succeeds, matching the order readMifare reads them in.
            driver.writeBlock(6, initData(codeOne), new MifareDriver.OnResultListener() {

                @Override
                public void onCrash() {
                    handler.sendEmptyMessage(WriteError);
                }

                @Override
                public void onSuccess() {
                    try {
                        //块5写入的内容
                        MLog.i("5块写入的内容:" + initData(code));
                        driver.writeBlock(5, initData(code), new MifareDriver.OnResultListener() {
                            @Override
                            public void onCrash() {
                                handler.sendEmptyMessage(WriteError);
                            }

                            @Override
                            public void onSuccess() {
                                try {
                                    //块4写入的内容
                                    MLog.i("4块写入的内容:" + initData(writeData));
                                    // initData converts and packs writeData on its own, and its
                                    // result has to fit in 16 bytes.
                                    driver.writeBlock(4, initData(writeData), new MifareDriver.OnResultListener() {


                                        @Override
                                        public void onCrash() {
                                            handler.sendEmptyMessage(WriteError);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            handler.sendEmptyMessage(WriteSuccess);
                                        }

                                        @Override
                                        public void onFail(int i) {
                                            handler.sendEmptyMessage(WriteError_2);
                                            MLog.i("写块4出现错误" + i);
                                        }
                                    });

                                } catch (RequestException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(WriteError);
                                }
                            }

                            @Override
                            public void onFail(int i) {
                                handler.sendEmptyMessage(WriteError_2);
                                MLog.i("写块5出现错误" + i);
                            }
                        });
                    } catch (RequestException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(WriteError);
                    }
                }

                @Override
                public void onFail(int i) {
                    handler.sendEmptyMessage(WriteError_2);
                    MLog.i("写块6出现错误" + i);
                }
            });
        } catch (RequestException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(WriteError);
        }
    }

    //组装写入卡中的数据
    private byte[] initData(String data){
        byte[] bWrite;
        // Null or empty input returns null instead of a block.
        if (data == null || data.equals("")) {
            MLog.i("请输入要写的数据！");
            return null;
        } else {
            MLog.i("data:"+data);
            //判断写入数据是否有非数字字符，有则转换
            boolean isLetter = Pattern.compile("\\D").matcher(data).find();
            //转换的字符串
            String newStrWriteMifare = "";
            if (isLetter) {
                char[] writeContentArr = data.toCharArray();
                for (int i = 0; i < writeContentArr.length; i++) {
                    if (Character.isDigit(writeContentArr[i])) {
                        newStrWriteMifare = newStrWriteMifare + writeContentArr[i];
                    } else {
                        int ascii = writeContentArr[i];
                        newStrWriteMifare = newStrWriteMifare + ascii;
                    }
                }
            }
            else{
                newStrWriteMifare=data;
            }
            MLog.i("newStrWriteMifare:"+newStrWriteMifare);
            // Str2Bcd packs two digits per byte and adds a leading zero when the count is odd, so
            // "6512" becomes 0x65 0x12.
            byte[] bWriteMifare = Str2Bcd(newStrWriteMifare);
            MLog.i("Length:"+bWriteMifare.length);
            // The rest of the 16-byte block stays zero, which the reader treats as padding; more
            // than 16 packed bytes, which means over 32 digits after conversion, would make the
            // copy loop throw ArrayIndexOutOfBoundsException.
            bWrite = new byte[16];
            for (int i = 0; i < bWrite.length; i++) {
                bWrite[i] = 0;
            }
            for (int i = 0; i < bWriteMifare.length; i++) {
                bWrite[i] = bWriteMifare[i];
            }
        }
        return bWrite;
    }

    /**
     * Stops an active search; a thrown request is only printed as a stack trace.
     */
    public void stopSearch() {
        try {
            MLog.i("RF卡读取关闭");
            RFCardReader.getInstance().stopSearch();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each byte becomes two uppercase hex characters and a space, so callers strip the spaces, and
     * a block read yields 32 characters; blocks written here hold packed decimal digits, so those
     * characters are plain digits.
     */
    private String getFormatString(byte[] bytes) {
        String value = "";
        for (byte b : bytes) {
            value += String.format("%02X ", b);
        }
        return value;
    }


    /**
     * 功能：压缩BCD 压缩BCD码 例如把字符串 "0123456789ABCDEF" 变成 { 0x01,0x23,0x45,0x67,0x89,0xAB,0xCD,0xEF }
     *
     * @param asc 长度为奇数时前补0
     * @return byte[]
     */
    public static byte[] Str2Bcd(String asc) {
        // An odd-length string gets a leading '0', so "7" packs to 0x07 and "123" to 0x01 0x23; an
        // empty string yields an empty array.
        int len = asc.length();
        int mod = len % 2;

        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }

        byte abt[] = asc.getBytes();
        if (len >= 2) {
            len = len / 2;
        }

        byte bbt[] = new byte[len];
        int j, k;

        for (int p = 0; p < asc.length() / 2; p++) {
            // Digits map to 0 through 9; other characters are offset from 'a' or 'A' and add 10,
            // so hex letters give 10 through 15. The character at the even position becomes the
            // high nibble.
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

            // For "AB", j is 10 and k is 11, giving (10 << 4) + 11 = 0xAB.
            int a = (j << 4) + k;
            byte b = (byte) a;
            bbt[p] = b;
        }

        return bbt;
    }
}
