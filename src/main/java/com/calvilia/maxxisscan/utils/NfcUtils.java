/*
 * Reads and writes a card number string on MIFARE Classic cards through Android NFC, using one
 * lazily created shared instance whose adapter and pending intent later calls rely on. An activity
 * calls NfcCheck to fetch the adapter, NfcInit to build the pending intent, then startReadCard and
 * closeReadCard as it enters and leaves the foreground, and passes each delivered intent to
 * resolveIntent. Writing fills three blocks of sector 1: block 4 holds the number with non-digits
 * turned into decimal character codes, block 5 holds one flag per character, and block 6 holds the
 * flag count with a parity marker. Reading authenticates with the same Key A, decodes the blocks
 * back into the string and reports to a Handler as ReadCard_Success or ReadCard_Error.
 */
package com.calvilia.maxxisscan.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 *nfc感应卡工具类
 */
public class NfcUtils {

    /**
     * Values of Message.what sent to the caller's Handler; a successful read carries the decoded
     * string in obj, while a successful write carries nothing.
     */
    public static final int ReadCard_Error = 10001;
    public static final int ReadCard_Success = 10002;
    
    
    public NfcAdapter mNfcAdapter;

    /**
     * @param mFilters 在ForegroundDispatch中使用的过滤器。
     * @param mTechLists 在ForegroundDispatch中使用的关于技术的过滤器。
     */
    public IntentFilter[] mFilters;
    public String[][] mTechLists;

    /** 在ForegroundDispatch中使用的待定意图。 */
    public PendingIntent mPendingIntent;

    /**
     * Key A for sector 1 as twelve hex characters, turned into six bytes by hexStringToBytes
     * before each authentication.
     */
    String authKey = "ffffffffffff";
    
    static NfcUtils nfcUtils;

    private NfcUtils() {
        
    }
    
    /** 获取实例 */
    public static NfcUtils getInstance() {
        // Created on the first call and reused afterwards, so the adapter and pending intent set
        // up for one activity stay on the shared instance.
        if (null == nfcUtils) {
            nfcUtils = new NfcUtils();
        }
        return nfcUtils;
    }
    
    /** 开启读卡 */
    public void startReadCard(Activity activity) {
        // Does nothing until NfcCheck has stored an adapter, and mPendingIntent must already come
        // from NfcInit; null filters and tech lists make every discovered tag go to this activity
        // while it is in front.
        if (mNfcAdapter != null) {
            MLog.i("开启NFC读卡");
            //重新回到前台时将自己设置为前台优先接受nfc
            mNfcAdapter.enableForegroundDispatch(activity, mPendingIntent, null, null);
        }
    }
    /** 关闭读卡 */
    public void closeReadCard(Activity activity) {
        // Undoes startReadCard and should run before the activity leaves the foreground.
        if (mNfcAdapter != null) {
            MLog.i("关闭NFC读卡");
            mNfcAdapter.disableForegroundDispatch(activity);//在离开前台时取消接受
        }
    }
    /**
     * 检查NFC功能是否打开
     */
    public boolean NfcCheck(Activity activity) {
        // The only place the adapter field is set; on a device without NFC it stays null, and
        // startReadCard, closeReadCard and resolveIntent then do nothing.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if(mNfcAdapter != null && mNfcAdapter.isEnabled()){
            return true;
        }
        return false;
    }
    // 初始化Nfc
    public void NfcInit(Activity activity) {
        // 创建一个PendingIntent对象, 这样Android系统就能在一个tag被检测到时定位到这个对象
        this.mPendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // 声明一个intent来过滤你的类型
        IntentFilter tagFilter = new IntentFilter("android.nfc.action.TAG_DISCOVERED");
        // addDataType throws only for a malformed MIME type, which the fixed wildcard is not, so
        // the checked exception is wrapped as unchecked.
        try {
            tagFilter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        this.mFilters = new IntentFilter[] { tagFilter };
        // IsoDep and NfcA each sit in their own inner array, so a tag with either tech alone
        // matches.
        this.mTechLists = new String[][] {
            new String[] { IsoDep.class.getName() },
            new String[] { NfcA.class.getName() }
        };
    }
    
    /**
     * 处理读取的nfc卡数据
     */
    public void resolveIntent(Intent intent, Handler handler) {
        // 验证是否有NFC硬件,Nfcadapter 是一个nfc类 在本例子启动前未启动nfc硬件则无效
        if (mNfcAdapter != null) {
            // The extra key is the value of NfcAdapter.EXTRA_TAG; MifareClassic.get returns null
            // for tags without that tech, and such tags are ignored without any message.
            Tag tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
            MifareClassic mfc = MifareClassic.get(tag);
            if (mfc != null) {
                // Sector 1 is the sector writeTAG fills.
                readTag(mfc, 1, handler);
            }
        }
    }
    
    /**
     * 读卡
     */
    private void readTag(MifareClassic mfc, int sectorIndex, Handler handler) {
        try {
            mfc.connect();
            // If authentication fails, no block is read and only ReadCard_Error is sent.
            boolean auth = mfc.authenticateSectorWithKeyA(sectorIndex, hexStringToBytes(authKey)); //验证A密钥还是B密钥； 0-15分别对应块0到块3，块4到块7，

            if (auth) {
                // On cards with four blocks per sector, sector 1 starts at block 4, so blocks 4, 5
                // and 6 read here are the blocks writeTAG writes.
                int bIndex = mfc.sectorToBlock(sectorIndex); //获取某一扇区的起始块

                byte[] data; //读取一个块的数据
                data = mfc.readBlock(bIndex);
                byte[] data1; //读取一个块的数据
                data1 = mfc.readBlock(5);
                byte[] data2; //读取一个块的数据
                data2 = mfc.readBlock(6);
                
                // Each block becomes 32 hex digits; spaces from getFormatString are stripped so
                // digit positions index the string directly.
                String data0 = getFormatString(data).replace(" ", "");
                String data1s = getFormatString(data1);
                String data2s = getFormatString(data2);
                MLog.i("data0:" + data0);
                MLog.i("data1:" + data1s);
                MLog.i("data2:" + data2s);
                
                 data2s = data2s.replace(" ", "");
                // Block 6 starts with two marker digits and two length digits, e.g. hex "0105..."
                // gives marker "01" and a count of 5.
                String codeOneIszero = data2s.substring(0, 2);
                int codeOneLength = Integer.parseInt(data2s.substring(2, 4));
                
                String data1ss = data1s.replace(" ", "");
                // Marker "01" means the flag string had odd length and Str2Bcd padded it with a
                // leading zero, so that digit is dropped here.
                if (codeOneIszero.equals("01")) {
                    data1ss = data1ss.substring(1);
                }
                String data0sss = data0;
                // The first flag is the parity of the encoded number; "1" means block 4 also got a
                // padding zero, which is removed.
                if (data1ss.substring(0, 1).equals("1")) {
                    data0sss = data0sss.substring(1);
                }
                String strReadMifare = "";
                int data0Index = 0;
                // Skips the parity flag so the remaining flags line up with the characters of the
                // number.
                char[] code2Arr = data1ss.substring(1).toCharArray();
                
                // One flag per original character. '1' takes one digit from the data, and '0'
                // takes a decimal character code, e.g. "65" becomes 'A' (three digits from 100 up).
                for (int i = 0; i < codeOneLength; i++) {
                    if (code2Arr[i] == '0') {
                        int a = Integer.parseInt(data0sss.substring(data0Index, data0Index + 2));
                        // Two-digit values 10 to 12 are taken as the start of a three-digit code
                        // such as "122" for 'z'; one extra digit is skipped here and two more
                        // below.
                        if (a >= 10 && a <= 12) {
                            a = Integer.parseInt(data0sss.substring(data0Index, data0Index + 3));
                            data0Index += 1;
                        }
                        // A zero pair is block padding, so nothing is appended and the index stays
                        // put, e.g. "A12" stores a count of 4 but three flags, and its fourth pass
                        // reads "00" and adds nothing.
                        if (a != 0) {
                            strReadMifare += String.valueOf((char)a);
                            data0Index += 2;
                        }
                    }else {
                        String a = data0sss.substring(data0Index, data0Index + 1);
                        strReadMifare += a;
                        data0Index+=1;
                    }
                }
                MLog.i("最终读取的会员卡号:" + strReadMifare);
                Message msg = new Message();
                msg.what = ReadCard_Success;
                msg.obj = strReadMifare;
                handler.sendMessage(msg);
            }else {
                handler.sendEmptyMessage(ReadCard_Error);
            }
        } catch (Exception e) {
            // Any failure, including a parse or index error on data not in this layout, ends as
            // ReadCard_Error.
            handler.sendEmptyMessage(ReadCard_Error);
            e.printStackTrace();
        } finally {
            try {
                if (mfc != null) {
                    // The finally block runs on every path; a failed close sends one more
                    // ReadCard_Error, so one read can produce two messages.
                    mfc.close();
                }
            } catch (IOException e) {
                handler.sendEmptyMessage(ReadCard_Error);
            }
        }

    }
    
    /**
     * 写卡
     */
    public boolean writeTAG(Tag tag, String writeData, Handler handler) {
        MLog.i("写入的会员卡号：" + writeData);
        String code2 = "";
        // If the data has any non-digit, each non-digit is replaced by its decimal character code,
        // e.g. "A12" becomes "6512". Pure digits are kept unchanged.
        Boolean bLetter = Pattern.compile("[^0-9]").matcher(writeData).find();
        String newStrWriteMifare = "";
        if (bLetter) {
            char[] code1Arr = writeData.toCharArray();
            for (int i = 0; i < code1Arr.length; i++) {
                if (Character.isDigit(code1Arr[i])) {
                    newStrWriteMifare += code1Arr[i];
                }else {
                    int code = code1Arr[i];
                    newStrWriteMifare += code;
                }
            }
        }else {
            newStrWriteMifare = writeData;
        }
        // The parity of the encoded length becomes the first flag, e.g. "A12" encodes to "6512",
        // length 4, giving "0".
        int codezLength = newStrWriteMifare.length();
        int isodd1 = codezLength % 2;
        if (isodd1 != 0) {
            code2 += "1";
        }else {
            code2 += "0";
        }
        // Flags follow the original characters, not the encoded digits: "A12" gives "011", so
        // code2 becomes "0011".
        char[] code2Arr = writeData.toCharArray();
        for (int i = 0; i < code2Arr.length; i++) {
            if (Character.isDigit(code2Arr[i])) {
                code2 += "1";
            }else {
                code2 += "0";
            }
        }
        
        String code1 = "";
        int codeLength = code2.length();
        // Block 6 gets "01" when code2 has odd length, because Str2Bcd will pad it, then the
        // length itself; "0011" gives "0004".
        int isodd = codeLength % 2;
        if (isodd != 0) {
            code1 += "01";
        }else {
            code1 += "00";
        }
        // Lengths under 10 get a leading zero so the reader can parse exactly two digits after the
        // marker.
        if (code2.length() < 10) {
            code1 += "0" + code2.length();
        }else {
            code1 += code2.length();
        }
        // 得到MifareClassic tag技术详细信息，并连接到卡片
        MifareClassic mfc = MifareClassic.get(tag);
        // Tags without MIFARE Classic fail at once, without connecting.
        if (mfc == null) {
            handler.sendEmptyMessage(ReadCard_Error);
            return false;
        }
        try {
            mfc.connect();
            boolean auth = mfc.authenticateSectorWithKeyA(1, hexStringToBytes(authKey)); //验证A密钥还是B密钥； 0-15分别对应块0到块3，块4到块7，
            if (auth) {
                mfc.sectorToBlock(1);
                
                // 32 zeros pack into 16 zero bytes, one full block, clearing blocks 6, 5 and 4
                // before the real writes.
                String data = "00000000000000000000000000000000";
                byte[] data1 = Str2Bcd(data);
                mfc.writeBlock(6, data1);
                mfc.writeBlock(5, data1);
                mfc.writeBlock(4, data1);
                
                // Each value goes through initData, e.g. block 4 for "A12" holds bytes 65 12
                // followed by zeros.
                byte[] initdata6 = initData(code1);
                mfc.writeBlock(6, initdata6);
                byte[] initdata5 = initData(code2);
                mfc.writeBlock(5, initdata5);
                byte[] initdata4 = initData(writeData);
                mfc.writeBlock(4, initdata4);
                
                MLog.i("6块写入的内容:" + initData(code1));
                MLog.i("5块写入的内容:" + initData(code2));
                MLog.i("4块写入的内容:" + initData(writeData));
                // The connection is closed here on success and in the catch on IOException; the
                // result reaches callers as the Handler message.
                mfc.close();
                handler.sendEmptyMessage(ReadCard_Success);
            }else {
                handler.sendEmptyMessage(ReadCard_Error);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(ReadCard_Error);
            try {
                mfc.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * Packs a string into one 16-byte block: non-digits become decimal codes, Str2Bcd packs two
     * digits per byte, and the remaining bytes stay zero. Null or empty input returns null, and
     * more than 32 encoded digits overrun the array and throw.
     */
    private byte[] initData(String data) {
        byte[] bAryData = null;
       
        if (data == null || data.equals("")) {
            MLog.i("请输入要写的数据！");
            return bAryData;
        }
        
        MLog.i("data:" + data);
        String newStrWriteMifare = "";
        Boolean bLetter = Pattern.compile("[^0-9]").matcher(data).find();
        if (bLetter) {
            char[] code1Arr = data.toCharArray();
            for (int i = 0; i < code1Arr.length; i++) {
                if (Character.isDigit(code1Arr[i])) {
                    newStrWriteMifare += code1Arr[i];
                }else {
                    int code = code1Arr[i];
                    newStrWriteMifare += code;
                }
            }
        }else {
            newStrWriteMifare = data;
        }
        
        
        MLog.i("newStrWriteMifare:" + newStrWriteMifare);
        //String转成Byte[]
        byte[] bWriteMifare = Str2Bcd(newStrWriteMifare);
        //实例化块字节数组
        bAryData = new byte[16];
        MLog.i("Length:"+bWriteMifare.length+"");
        // initailize block bytes
        for (int i = 0; i < bAryData.length; i++) {
            bAryData[i] = 0;
        }
        // write original data
        for (int i = 0; i < bWriteMifare.length; i++) {
            bAryData[i] = bWriteMifare[i];
        }
        return bAryData;
    }

    /**
     * 将结果输出为字符串形式
     */
    private String getFormatString(byte[] bAry) {
        // Each byte becomes two uppercase hex digits and a space, e.g. {0x65, 0x12} gives "65 12
        // "; negative bytes print as their unsigned value, e.g. -1 as FF.
        String strRet = "";
        for (byte b : bAry) {
            strRet += String.format("%02X ", b);
        }
        return strRet;
    }
    
    /**
     * 密码转成Byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null; otherwise each pair of hex digits makes one byte, e.g.
        // "ff" becomes 0xFF, and an odd last digit is dropped.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 字符转字节
     */
    private static byte charToByte(char c) {
        // Returns -1 for a character outside 0-9 and A-F; hexStringToBytes upper-cases first so
        // lowercase letters map correctly.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    
    
    
    /**
     * 支持字母的str转byte方法  
     */
    public static byte[] Str2Bcd(String asc) {
        // Odd-length input gets a leading "0" so every pair fills a byte, e.g. "123" becomes bytes
        // 01 23.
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
    
        int j,k;
        for (int p = 0; p < asc.length() / 2; p++) {
            // Digits map to 0-9, and letters count upward from 10 starting at 'a' or 'A'.
            if ((abt[2*p] >= '0') && (abt[2*p] <= '9')) {  
                j = abt[2*p] - '0';
            } else if ((abt[2*p] >= 'a') && (abt[2*p] <= 'z')){
                j = abt[2*p] - 'a' + 0x0a;  
            }else {  
                j = abt[2*p] - 'A' + 0x0a;
            }
    
            if ((abt[2*p + 1] >= '0')&&(abt[2*p+1] <= '9')) {
                k = abt[2*p + 1] - '0';  
            } else if ((abt[2*p + 1] >= 'a')&&(abt[2*p+1] <= 'z')) {
                k = abt[2*p + 1] - 'a' + 0x0a;  
            }else{
                k = abt[2*p + 1] - 'A' + 0x0a;  
            }  
    
            // The first character gives the high nibble and the second the low one, e.g. "65"
            // gives 0x65.
            int a = (j << 4) + k;
            byte b = (byte) a;   
            bbt[p] = b;
        }
            return bbt;
    }  
}
