/*
 * Drives a receipt printer through device commands. Text is encoded as GBK and sent in one
 * command. Scripts are sent as they are, or after image placeholders are rewritten to temporary
 * PNG paths. Bitmaps are turned into black and white, packed into 1-bit rows and sent in chunks.
 * Each print path builds a PrintCommand, passes it to the inherited execute and returns the
 * PrinterResult of the last response. Bitmap printing runs binarize once and then rasterize for
 * each chunk; rasterize relies on buildHeader, byteIndex, bitPosition and bytesForWidth agreeing
 * on the same row stride, while bufferSize limits how many rows go into a chunk.
 */
package com.newland.me.printer;

import android.graphics.Bitmap;

import com.newland.me.command.printer.GetStatusCommand;
import com.newland.me.command.printer.InitCommand;
import com.newland.me.command.printer.PaperThrowCommand;
import com.newland.me.command.printer.PrintCommand;
import com.newland.me.command.printer.SetDensityCommand;
import com.newland.me.command.printer.SetFontTypeCommand;
import com.newland.me.command.printer.SetLineSpaceCommand;
import com.newland.me.command.printer.SetWordStockCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.PrintContext;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Printer module that sends text, scripts and bitmaps to the device as print commands.
 */
public class BitmapPrinter extends AbstractDeviceModule implements Printer {
    /**
     * Shared directory where script bitmaps are written as temporary PNG files before the script
     * that names them is sent.
     */
    private static final String BITMAP_DIR = "/data/share/printBitmap";
    /**
     * Only the RGB bits are compared, so a pixel counts as white whatever its alpha, and any other
     * colour sets a dot.
     */
    private int whiteMask = 0xffffff;
    /**
     * Upper bound on raster bytes per print command, not counting the 6-byte header that
     * buildHeader adds in front.
     */
    private int bufferSize = 1024;

    public BitmapPrinter(DeviceController h) {
        super(h);
    }

    public BitmapPrinter(DeviceController h, int option) {
        // the int argument is not used
        super(h);
    }

    @Override
    public PrinterResult print(int start, Bitmap bm, long timeout,
            TimeUnit unit) {
        PrinterResult result = null;
        // binarize returns a copy, so the caller's bitmap is left as it was and rasterize sees
        // only pure black or white pixels.
        bm = binarize(bm);
        int height = bm.getHeight();
        int width = bm.getWidth();
        // Number of raster rows that fit in one buffer, e.g. width 384 gives 48 bytes per row and
        // 1024 / 48 = 21 rows per command. A bitmap wider than 8192 pixels makes this zero, and
        // the loop then sends one chunk holding every row.
        int linesPerChunk = getBufferSize() / bytesForWidth(width);
        int line = 0;
        while (line <= height) {
            if (linesPerChunk > 0 && line + linesPerChunk < height) {
                byte[] raster = rasterize(bm, line, linesPerChunk, width, start);
                PrintCommand request =
                        new PrintCommand((byte) 77,
                                PrintContext.defaultContext(), raster);
                PrintCommand.Response response = execute(request, timeout, unit);
                line += linesPerChunk;
            } else {
                byte[] raster = rasterize(bm, line, height - line, width, start);
                PrintCommand request =
                        new PrintCommand((byte) 77,
                                PrintContext.defaultContext(), raster);
                PrintCommand.Response response = execute(request, timeout, unit);
                int printed = line + height - line;
                result = response.getResult();
                break;
            }
        }
        return result;
    }

    @Override
    public PrinterResult print(PrintContext ctx, byte[] content, long timeout,
            TimeUnit unit) {

        // Sends the raw bytes with the caller's context as a single command; this path does not
        // split the data by bufferSize.
        PrintCommand request = new PrintCommand((byte) 90, ctx, content);

        PrintCommand.Response response = execute(request, timeout, unit);
        return response.getResult();
    }

    /**
     * An encoding failure surfaces as an unchecked DeviceRTException with code -105 rather than as
     * a PrinterResult.
     */
    @Override
    public PrinterResult print(String content, long timeout, TimeUnit unit) {
        byte[] toPrint;
        try {
            toPrint = content.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            throw new DeviceRTException(-105, e.getMessage(), e);
        }
        PrintCommand request =
                new PrintCommand((byte) 90,
                        PrintContext.defaultContext(), toPrint);
        PrintCommand.Response response = execute(request, timeout, unit);
        return response.getResult();
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_PRINTER;
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    /**
     * Any failure of the status query, a communication error included, is reported as BUSY instead
     * of being thrown.
     */
    @Override
    public PrinterStatus getStatus() {
        try {
            GetStatusCommand.Response response =
                    super.execute(new GetStatusCommand());
            return response.getStatus();
        } catch (Exception e) {
            return PrinterStatus.BUSY;
        }
    }

    @Override
    public void init() {
        execute(new InitCommand());
    }

    @Override
    public void setFontType(LiteralType literalType,
            FontSettingScope settingScop, FontType fontType) {
        execute(new SetFontTypeCommand(literalType, settingScop,
                fontType));
    }

    @Override
    public void paperThrow(ThrowType throwMode, int throwStepNumber) {
        execute(new PaperThrowCommand(throwMode, throwStepNumber));
    }

    @Override
    public void setLineSpace(int lineSpace) {
        execute(new SetLineSpaceCommand(lineSpace));
    }

    @Override
    public void setDensity(int density) {
        execute(new SetDensityCommand(density));
    }

    /**
     * Centres the image within 384 pixels: a 200-pixel-wide bitmap gets the offset (384 - 200) / 2
     * = 92, which is passed on as the alignment value. The PrinterResult of the chunked print is
     * discarded.
     */
    @Override
    public void print(Bitmap bm, long timeout, TimeUnit unit) {
        print((384 - bm.getWidth()) / 2, bm, timeout, unit);
    }

    @Override
    public PrinterResult printByScript(PrintContext ctx, byte[] content,
            long timeout, TimeUnit unit) {

        // Works like print with a context, but uses command code 74 instead of 90.
        PrintCommand request = new PrintCommand((byte) 74, ctx, content);

        PrintCommand.Response response = execute(request, timeout, unit);
        return response.getResult();
    }

    @Override
    public PrinterResult printByScript(PrintContext ctx, byte[] content,
            Map<String, Bitmap> bitmapMap, long timeout, TimeUnit unit) {

        return printByScriptResult(ctx, content, bitmapMap,
                timeout, unit);
    }

    /**
     * Decodes the script as GBK so that each "path:<key>\n" placeholder can be replaced with the
     * absolute path of a PNG written for that key's bitmap; the script is then re-encoded as GBK
     * and sent. String.replace rewrites every occurrence of a placeholder. A key with no
     * placeholder still gets a file, which is deleted afterwards. With a null map the original
     * bytes are sent unchanged. Encoding and I/O failures return GENERAL_ERROR; other exceptions
     * propagate, and the finally block removes the files in both cases.
     */
    private PrinterResult printByScriptResult(PrintContext ctx, byte[] content,
            Map<String, Bitmap> bitmapMap, long timeout, TimeUnit unit) {
        PrintCommand request;
        PrintCommand.Response response;
        File tempBitmapFile = null;
        FileOutputStream fos = null;
        List<File> tempBitmapFiles = new ArrayList<File>();
        try {
            String data = new String(content, "GBK");
            if (bitmapMap == null) {
                request = new PrintCommand((byte) 74, ctx, content);
            } else {
                Iterator<Map.Entry<String, Bitmap>> iterator =
                        bitmapMap.entrySet().iterator();
                // Every bitmap is written to its own temporary PNG. Each stream is closed after
                // writing and every file is tracked for cleanup.
                while (iterator.hasNext()) {
                    Map.Entry<String, Bitmap> entry = iterator.next();
                    String var = entry.getKey();
                    String newVar;
                    Bitmap orgBmp = entry.getValue();
                    File tempBitmapDir = new File(BITMAP_DIR);
                    // The directory and files are made readable by everyone so that another process
                    // can open them by path; only this app may write them.
                    if (!tempBitmapDir.exists()) {
                        tempBitmapDir.mkdirs();
                        tempBitmapDir.setWritable(true, true);
                        tempBitmapDir.setReadable(true, false);
                        tempBitmapDir.setExecutable(true, false);
                    }
                    tempBitmapFile = File.createTempFile("bitmap", ".png",
                            tempBitmapDir);
                    tempBitmapFiles.add(tempBitmapFile);
                    tempBitmapFile.setWritable(true, true);
                    tempBitmapFile.setReadable(true, false);
                    tempBitmapFile.setExecutable(true, false);
                    fos = new FileOutputStream(tempBitmapFile);
                    // PNG is lossless, so the quality argument has no effect; the bitmap is stored
                    // in full colour, without binarize.
                    orgBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    newVar = tempBitmapFile.getAbsolutePath();
                    // The match includes the trailing newline, so key "logo" matches "path:logo\n"
                    // but not "path:logo2\n".
                    if (data.indexOf("path:" + var + "\n") != -1) {
                        data =
                                data.replace("path:" + var + "\n", "path:"
                                        + newVar + "\n");
                    }
                }
                request = new PrintCommand((byte) 74, ctx, data.getBytes("GBK"));
            }
            // the temporary bitmap file must still exist while the device prints
            response = execute(request, timeout, unit);
        } catch (UnsupportedEncodingException e) {
            return PrinterResult.GENERAL_ERROR;
        } catch (IOException e) {
            return PrinterResult.GENERAL_ERROR;
        } finally {
            // cleanup failures are ignored
            try {
                if (fos != null) {
                    fos.close();
                }
                // The files are removed only after execute has returned, so they exist for the
                // whole time the device is printing.
                for (File file : tempBitmapFiles) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }

        return response.getResult();
    }

    /**
     * Delegates straight to print(ctx, content, ...), so both methods send the same command.
     */
    @Override
    public PrinterResult checkThenPrint(PrintContext ctx, byte[] content,
            long timeout, TimeUnit unit) {
        return print(ctx, content, timeout, unit);
    }

    @Override
    public void setWordStock(WordStockType wordStockType) {
        execute(new SetWordStockCommand(wordStockType));
    }

    /**
     * Both threshold methods throw, and binarize always uses its fixed cutoff.
     */
    @Override
    public void autoSetThreshold(boolean isOrNot) {
        throw new UnsupportedOperationException("not support this method!");
    }

    @Override
    public Boolean setBitmapThreshold(int threshold) {
        throw new UnsupportedOperationException("not support this method!");
    }

    /**
     * Returns a mutable ARGB_8888 copy in which every pixel is pure black or pure white and keeps
     * its own alpha. The grey level is 0.3 R + 0.59 G + 0.11 B truncated to int, and a level of 95
     * or less becomes black. Pure red gives 76 and turns black; pure green gives 150 and turns
     * white.
     */
    public Bitmap binarize(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        bm = bm.copy(Bitmap.Config.ARGB_8888, true);

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pix = bm.getPixel(i, j);
                // the pixel keeps its own alpha
                int alpha = pix & 0xff000000;

                float r = (pix & 0xff0000) >> 16;
                float g = (pix & 0x00ff00) >> 8;
                float b = pix & 0x0000ff;
                int result = (int) ((g * 0.59) + (r * 0.3) + (b * 0.11));
                if (result <= 95) {
                    result = 0;
                } else {
                    result = 255;
                }
                pix = alpha | (result << 16) | (result << 8) | result;
                bm.setPixel(i, j, pix);
            }
        }
        return bm;
    }

    /**
     * Packs bitmap rows start to start + linesPerChunk - 1 after the header, so output row 0 is
     * bitmap row start. Each row takes bytesForWidth(width) bytes, the leftmost pixel sits in the
     * most significant bit, and a set bit marks a non-white pixel. For x = 10 in output row 2 of a
     * 384-wide image, the bit goes to byte 6 + 2 * 48 + 1 = 103 at position 7 - 2 = 5.
     */
    protected byte[] rasterize(Bitmap bm, int start, int linesPerChunk,
            int width, int align) {
        byte[] ret = buildHeader(linesPerChunk, width, align);
        for (int i = start; i < start + linesPerChunk; i++) {
            for (int j = 0; j < width; j++) {
                int byteIndex = byteIndex(j, i - start, width);
                int bitPosition = bitPosition(j);
                boolean color = (bm.getPixel(j, i) & whiteMask) != whiteMask;
                if (color) {
                    ret[byteIndex] |= (1 << bitPosition);
                    ret[byteIndex] = (byte) (ret[byteIndex] & 0xff);
                }
            }
        }
        return ret;
    }

    /**
     * Allocates the header plus h rows of zero bits. It then stores width, height and align, in
     * that order, as four decimal digits each, packed two digits per byte: width 384 becomes
     * "0384" and then the bytes 0x03 0x84.
     */
    private byte[] buildHeader(int h, int w, int align) {
        byte[] ret = new byte[6 + bytesForWidth(w) * h];
        Arrays.fill(ret, (byte) 0);
        byte[] widthBCD = ISOUtils.str2bcd(ISOUtils.padleft(w + "", 4, '0'),
                true);
        byte[] heightBCD = ISOUtils.str2bcd(ISOUtils.padleft(h + "", 4, '0'),
                true);
        byte[] alignBCD = ISOUtils.str2bcd(ISOUtils.padleft(align + "", 4, '0'),
                true);
        System.arraycopy(widthBCD, 0, ret, 0, 2);
        System.arraycopy(heightBCD, 0, ret, 2, 2);
        System.arraycopy(alignBCD, 0, ret, 4, 2);
        return ret;
    }

    /**
     * Skips the 6-byte header, then y whole rows, then lands on the byte that holds column x.
     */
    private int byteIndex(int x, int y, int width) {
        return 6 + y * bytesForWidth(width) + x / 8;
    }

    /**
     * Column 0 maps to bit 7 and column 7 to bit 0; column 8 wraps back to bit 7 of the next byte.
     */
    private int bitPosition(int i) {
        return 0x07 - i % 8;
    }

    /**
     * Rounds up to whole bytes: 384 pixels need 48 bytes and 385 need 49.
     */
    protected int bytesForWidth(int width) {
        return width % 8 == 0 ? (int) (width / 8) : (int) (width / 8) + 1;
    }

    /**
     * print reads the chunk size through this getter; this class never changes the field.
     */
    public int getBufferSize() {
        return bufferSize;
    }
}
