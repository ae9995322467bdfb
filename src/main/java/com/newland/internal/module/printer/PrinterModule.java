/*
 * Drives a printer module by turning each call into a command object and running it through the
 * inherited execute method, returning the response's result where there is one. Bitmap printing
 * first binarizes a copy of the image, then slices its rows into chunks sized by bufferSize.
 * packBitmapRows builds each chunk from buildPrintHeader's six-byte header and sets one bit per
 * dark pixel, placed by byteOffset and bitPosition. Script printing with bitmaps saves each image
 * as a temporary PNG, points the matching path lines of the script at those files, sends the
 * script and then deletes the files. Threshold settings throw UnsupportedOperationException.
 */
package com.newland.internal.module.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.newland.internal.command.printer.InitCommand;
import com.newland.internal.command.printer.PaperThrowCommand;
import com.newland.internal.command.printer.PrintCommand;
import com.newland.internal.command.printer.SetDensityCommand;
import com.newland.internal.command.printer.SetFontCommand;
import com.newland.internal.command.printer.SetLineSpaceCommand;
import com.newland.internal.command.printer.SetWordStockCommand;
import com.newland.internal.command.printer.StatusCommand;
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
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

public class PrinterModule extends AbstractModule implements Printer {
	/**
	 * Keeps only the RGB bits of an ARGB pixel, so packBitmapRows compares colour against pure
	 * white whatever the alpha.
	 */
	private int rgbMask = 0x00FFFFFF;
	/**
	 * Byte budget for one bitmap chunk; print divides it by the row width in bytes to decide how
	 * many pixel rows go into each PrintCommand.
	 */
	private int bufferSize = 1024;

	public PrinterModule(DeviceConnector connectSettings) {
		super(connectSettings);

	}

	public PrinterModule(DeviceConnector connectSettings, int option) {
		super(connectSettings);
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_PRINTER;
	}

	@Override
	public boolean isStandardModule() {
		return false;
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public PrinterStatus getStatus() {
		StatusCommand cmd = new StatusCommand();
		StatusCommand.StatusResponse resp = (StatusCommand.StatusResponse) super.execute(cmd);
		return resp.getStatus();
	}

	@Override
	public void init() {
		InitCommand cmd = new InitCommand();
		super.execute(cmd);
	}

	@Override
	public void paperThrow(final ThrowType throwType, final int count) {
		PaperThrowCommand printCmd = new PaperThrowCommand(throwType, count);
		super.execute(printCmd);
	}

	/**
	 * The orientation value is written into bytes 4–5 of every chunk header, and the bitmap is
	 * binarized into a copy, so the caller's image is untouched.
	 */
	@Override
	public PrinterResult print(final int orientation, final Bitmap bs, long timeout, TimeUnit unit) {
		PrinterResult printerResult = null;
		Bitmap bitmap = binarize(bs);
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		int producedLines = 0;
		// For a 384-pixel-wide image each row takes 48 bytes, giving 1024 / 48 = 21 rows per
		// chunk; a row wider than 8192 pixels gives 0, which sends the whole image as one chunk
		// through the else branch.
		int packageLines = getBufferSize() / bytesPerLine(width);
		PrintCommand.PrintResponse resp = null;
		while (producedLines <= height) {
			byte[] datas = null;
			// Full chunks go here only while they end strictly before the last row; with height 50
			// and 21 rows per chunk, rows 0–20 and 21–41 are sent here and the last 8 rows go to
			// the else branch.
			if (packageLines > 0 && producedLines + packageLines < height) {
				datas = packBitmapRows(bitmap, producedLines, packageLines, width, orientation);
				PrintCommand cmd = new PrintCommand((byte) 0x4D, PrintContext.defaultContext(), datas);
				resp = (PrintCommand.PrintResponse) super.execute(cmd, timeout, unit);
			
				producedLines += packageLines;
			} else {
				// The final chunk takes whatever rows remain and the loop ends after it, so at
				// least one command is sent even when the whole image fits in the first chunk.
				int remainingLines = height - producedLines;
				datas = packBitmapRows(bitmap, producedLines, remainingLines, width, orientation);
				PrintCommand cmd = new PrintCommand((byte) 0x4D, PrintContext.defaultContext(), datas);
				resp = (PrintCommand.PrintResponse) super.execute(cmd, timeout, unit);
		
				producedLines += remainingLines;
				break;
			}

		}
		// Only the last command's result is returned, because resp is reassigned for each chunk.
		printerResult = resp.getResult();
		return printerResult;
	}

	/** 为位图添加头信息 */
	private byte[] buildPrintHeader(int printedLines, int width, int orientation) {
		// Header and zeroed pixel area share one array: six header bytes, then bytesPerLine(width)
		// bytes per row, so a 384 × 21 chunk needs 48 × 21 + 6 = 1014 bytes.
		byte[] buffer = new byte[bytesPerLine(width) * printedLines + 6];
		Arrays.fill(buffer, (byte) 0);
		// Width, row count and orientation are each zero-padded to four decimal digits and
		// converted with str2bcd; the first two bytes of each result fill header bytes 0–1, 2–3
		// and 4–5 in that order.
		byte[] lenBytes = ISOUtils.str2bcd(ISOUtils.padleft("" + width, 4, '0'), true);
		byte[] heightBytes = ISOUtils.str2bcd(ISOUtils.padleft("" + printedLines, 4, '0'), true);
		byte[] orientationBytes = ISOUtils.str2bcd(ISOUtils.padleft("" + orientation, 4, '0'), true);
		System.arraycopy(lenBytes, 0, buffer, 0, 2);
		System.arraycopy(heightBytes, 0, buffer, 2, 2);
		System.arraycopy(orientationBytes, 0, buffer, 4, 2);
		return buffer;
	}

	
	/**
	 * Maps a pixel to its byte past the six header bytes; with width 384, pixel (10, 2) lands at
	 * 48 × 2 + 10 / 8 + 6 = 103.
	 */
	private int byteOffset(int x, int y, int width) {
		return bytesPerLine(width) * y + x / 8 + 6;
	}

	/** 获取位图二值化后的字节流数组 */
	protected byte[] packBitmapRows(Bitmap bitmap, int dotRow, int printedLines, int width, int orientation) {
		byte[] datas = buildPrintHeader(printedLines, width, orientation);
		// Source rows dotRow to dotRow + printedLines - 1 are written from row 0 of the chunk,
		// hence the y - dotRow offset below.
		int maxHeight = printedLines + dotRow;
		for (int y = dotRow; y < (maxHeight); y++) {
			for (int x = 0; x < width; x++) {
				int offset = byteOffset(x, y - dotRow, width);
				int bitPos = bitPosition(x);
				int pixel = bitmap.getPixel(x, y);
				// A pixel whose RGB is not exactly white sets its bit, so after binarize the set
				// bits are the black dots; white pixels leave the byte at zero.
				datas[offset] = (byte) ((pixel & rgbMask) != rgbMask ? (0x1 << bitPos | datas[offset]) & 0xFF
						: (datas[offset]));
			}
		}

		return datas;
	}

	/**
	 * 位图二值化
	 * 
	 * @param img
	 *            位图对象
	 * @return 二值位图对象
	 * */
	public Bitmap binarize(Bitmap img) {
		int width = img.getWidth(); // 取图片宽度
		int height = img.getHeight(); // 图片高度
		// A mutable ARGB_8888 copy lets setPixel work whatever the source config and leaves the
		// source bitmap as it is.
		Bitmap bitmap = img.copy(Bitmap.Config.ARGB_8888, true);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int pixel = bitmap.getPixel(x, y);
				int gray;
				// Weighted luminance with 0.3 red, 0.59 green and 0.11 blue: grey (100, 100, 100)
				// gives 100, above 0x5f, and turns white, while (90, 90, 90) turns black; alpha is
				// carried over.
				int max = (int) (Color.green(pixel) * 0.59 + Color.red(pixel) * 0.3 + Color.blue(pixel) * 0.11);
				if (max <= 0x5f)
					gray = 0x00;
				else
					gray = 0xff;
				bitmap.setPixel(x, y, Color.alpha(pixel) << 24 | (gray << 16) | (gray << 8) | gray);
			}
		}
		return bitmap;
	}

	/**
	 * Bits are packed most significant first: x = 0 maps to bit 7 and x = 10 to bit 5 of its byte.
	 */
	private int bitPosition(int xIntex) {
		return (7 - xIntex % 8);
	}

	public int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Rounds the row width up to whole bytes: 384 pixels take 48 bytes, 385 take 49 with the spare
	 * bits left zero.
	 */
	protected int bytesPerLine(int width) {
		return (width % 8 == 0 ? width / 8 : width / 8 + 1);
	}

	@Override
	public void setWordStock(final WordStockType stockType) {
		SetWordStockCommand cmd = new SetWordStockCommand(stockType);
		super.execute(cmd);
	}

	@Override
	public void setLineSpace(final int lineSpace) {
		SetLineSpaceCommand lineSpaceCmd = new SetLineSpaceCommand(lineSpace);
		super.execute(lineSpaceCmd);
	}

	@Override
	public PrinterResult print(String content, final long timeout, final TimeUnit unit) {
		byte[] data;
		try {
			// Text goes out as GBK with the same command code and default context as the
			// byte-array print; a missing GBK charset surfaces as DeviceRTException code -105.
			data = content.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			throw new DeviceRTException(-105, e.getMessage(), e);
		}
		PrintCommand printCmd = new PrintCommand((byte) 0x5A, PrintContext.defaultContext(), data);
		PrintCommand.PrintResponse printResp = (PrintCommand.PrintResponse) super.execute(printCmd, timeout, unit);
		return printResp.getResult();
	}

	@Override
	public PrinterResult print(final PrintContext ctx, final byte[] data, final long timeout, final TimeUnit unit) {
		PrintCommand printCmd = new PrintCommand((byte) 0x5A, ctx, data);
		PrintCommand.PrintResponse printResp = (PrintCommand.PrintResponse) super.execute(printCmd, timeout, unit);
		return printResp.getResult();
	}

	@Override
	public PrinterResult printByScript(final PrintContext ctx, final byte[] data, final long timeout, final TimeUnit unit) {
		PrintCommand printCmd = new PrintCommand((byte) 0x4A, ctx, data);
		PrintCommand.PrintResponse printResp = (PrintCommand.PrintResponse) super.execute(printCmd, timeout, unit);
		return printResp.getResult();
	}

	/**
	 * Script bytes are read as GBK text, and each map key names a path in the script to be
	 * replaced by its bitmap's file; I/O and encoding failures return GENERAL_ERROR instead of
	 * throwing.
	 */
	@Override
	public PrinterResult printByScript(final PrintContext ctx, final byte[] data, final Map<String, Bitmap> paths,
			final long timeout, final TimeUnit unit) {
		String text = null;
		File file = null;
		FileOutputStream fos = null;
		List<File> tempFiles = new ArrayList<File>();
		try {
			text = new String(data, "GBK");
			PrintCommand.PrintResponse printResp = null;
			String tempPath = null;
			String tmpDir = "/data/share/printBitmap";
			// Without bitmaps the original bytes are sent untouched, with no decode and re-encode.
			if (paths == null) {
				printResp = (PrintCommand.PrintResponse) super.execute(new PrintCommand((byte) 0x4A, ctx, data), timeout, unit);
				return printResp.getResult();
			} else {
				for(Iterator<Entry<String, Bitmap>> iterator = paths.entrySet().iterator();iterator.hasNext();){
					Entry<String, Bitmap> entry = iterator.next();
					String path = entry.getKey();
					Bitmap bitmap = entry.getValue();
					// The shared directory is created on first use, readable and traversable by
					// all but writable only by its owner.
					File f = new File(tmpDir);
					if (!f.exists()) {
						f.mkdirs();
						f.setWritable(true, true);
						f.setReadable(true, false);
						f.setExecutable(true, false);
					}
					// Each bitmap gets its own uniquely named PNG, recorded in tempFiles before
					// writing so the finally block deletes it even if compress or flush fails.
					file = File.createTempFile("bitmap", ".png", f);
					tempFiles.add(file);
					file.setWritable(true, true);
					file.setReadable(true, false);
					file.setExecutable(true, false);
					// Only one stream is open at a time: the previous file's stream is closed
					// before the next opens, and the last is closed in finally.
					if (fos != null)
						fos.close();
					fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					tempPath = file.getAbsolutePath();
					// Only text written exactly as path:<key> plus a newline is rewritten, every
					// occurrence at once; a key with no such line still gets a file that the
					// script never names.
					if (text.indexOf("path:" + path + "\n") != -1) {
						text = text.replace("path:" + path + "\n", "path:" + tempPath + "\n");
					}
				}
				printResp = (PrintCommand.PrintResponse) super.execute(new PrintCommand((byte) 0x4A, ctx, text.getBytes("GBK")), timeout, unit);
				return printResp.getResult();
			}
		} catch (UnsupportedEncodingException e) {
			return PrinterResult.GENERAL_ERROR;
		} catch (IOException e) {
			return PrinterResult.GENERAL_ERROR;
		} finally {
			// Temporary files are removed once execute returns or throws, so they exist only while
			// the command runs; cleanup errors are swallowed so they cannot replace the result.
			try {
				if (fos != null)
					fos.close();
				for (File tempFile : tempFiles) {
					tempFile.delete();
				}
			} catch (Exception e) {
				// cleanup failures are ignored
			}

		}
	}

	@Override
	public void print(Bitmap bs, long timeout, TimeUnit unit) {
		// Centres the image on a 384-pixel line: a 200-pixel bitmap gives (384 - 200) / 2 = 92,
		// passed as the orientation argument and so written to header bytes 4–5. The PrinterResult
		// of that call is discarded.
		int left = 384 - bs.getWidth(); // 384是一行的总像素
		print(left / 2, bs, timeout, unit);
	}

	@Override
	public void setDensity(final int level) {
		SetDensityCommand setDensityCmd = new SetDensityCommand(level);
		super.execute(setDensityCmd);
	}

	@Override
	public void setFontType(final LiteralType literalType, final FontSettingScope scope, final FontType fontType) {
		SetFontCommand cmd = new SetFontCommand(literalType, scope, fontType);
		super.execute(cmd);
	}

	/**
	 * binarize keeps its fixed 0x5f cutoff, since neither threshold method can change it.
	 */
	@Override
	public Boolean setBitmapThreshold(int threshold) {
		throw new UnsupportedOperationException("not support this method!");
	}


	@Override
	public void autoSetThreshold(boolean autoSet) {
		throw new UnsupportedOperationException("not support this method!");
	}

	/**
	 * Runs no separate check; it is the same call as the byte-array print.
	 */
	@Override
	public PrinterResult checkThenPrint(PrintContext ctx, byte[] data, long timeout, TimeUnit unit) {
		return print(ctx, data, timeout, unit);
	}

	private static final String bitmapDir = "/data/share/printBitmap";
}
