/*
 * Wraps Android's Log calls under one shared tag, dropping null messages and all output unless the
 * nested Configs switch allows logging. A private helper can append timestamped lines to a file. A
 * JSON helper pulls the last colon-separated part out of an error message.
 */
package cn.calmero.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MyDebugLog {
	private static final String tag = "mylog";

	/**
	 * Fixed from Configs.IsLoggable, which is false, so every logging method below returns without
	 * output.
	 */
	private static boolean loggable = Configs.IsLoggable;

	private static String logfilename = null;

	/**
	 * Appends one line, prefixed with local time and an arrow, to the named file under the
	 * filesystem root, but only when the root is writable. The file name is set on first use, and
	 * an IOException is reported through e().
	 */
	private static void record(String info) {
		try {
			if (logfilename == null)
				logfilename = Configs.MyLogFile;
			File root = new File("/");
			if (root.canWrite()) {
				File gpxfile = new File(root, logfilename);
				if (!gpxfile.exists()) {
					gpxfile.createNewFile();
				}
				FileWriter gpxwriter = new FileWriter(gpxfile, true);
				BufferedWriter out = new BufferedWriter(gpxwriter);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date = new Date(System.currentTimeMillis());
				out.write(sdf.format(date) + "---->");
				out.write(info + "\n");
				out.close();
			}
		} catch (IOException e) {
			e("Could not write file " + e.getMessage());
		}
	}

	public static void i(String info) {
		if (info != null && loggable) {
			Log.i(tag, info);
		}
	}

	public static void withTime(String info) {
		if (info != null) {
			// Integer division already yields whole seconds, e.g. 5999 ms gives 5.
			int curTime = (int) Math.floor(System.currentTimeMillis() / 1000);
			i(info + " Time: " + curTime);
		}
	}

	public static void d(String info) {
		if (info != null && loggable) {
			Log.d(tag, info);
		}
	}

	public static void e(String info) {
		if (info != null && loggable) {
			Log.e(tag, info);
		}
	}

	public static void v(String info) {
		if (info != null && loggable) {
			Log.v(tag, info);
		}
	}

	public static void w(String info) {
		if (info != null && loggable) {
			Log.w(tag, info);
		}
	}

	/**
	 * Appends level to the base tag, so level "Net" logs under "mylogNet".
	 */
	public static void i(String level, String info) {
		if (info != null && loggable) {
			Log.i(tag + level, info);
		}
	}

	public static void d(String level, String info) {
		if (info != null && loggable) {
			Log.d(tag + level, info);
		}
	}

	public static void e(String level, String info) {
		if (info != null && loggable) {
			Log.e(tag + level, info);
		}
	}

	public static void v(String level, String info) {
		if (info != null && loggable) {
			Log.v(tag + level, info);
		}
	}

	public static void w(String level, String info) {
		if (info != null && loggable) {
			Log.w(tag + level, info);
		}
	}

	private class Configs {
		public static final boolean IsLoggable = false;
		public static final boolean IsLogInFile = false;
		public static final boolean IsRecordInExternalStorage = false;
		public static final String MyLogFile = "MyLogFile.txt";
	}

	/**
	 * Returns the text after the last colon, e.g. "E12:Timeout" gives "Timeout", and text without
	 * a colon comes back whole.
	 */
	public static String createErrorMsg(JSONObject data) {
		String errorMsg = data.optString("errorMsg");
		if (data != null) {
			e("createErrorMsg:" + data.toString());
		}
		if (errorMsg == null) {
			return "unknow error";
		} else {
			String[] result = errorMsg.split(":");
			return result[result.length - 1];
		}
	}
}
