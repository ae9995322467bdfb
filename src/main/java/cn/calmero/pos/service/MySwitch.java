/*
 * Holds one process-wide flag, false by default, that callers read and set through static
 * accessors.
 */
package cn.calmero.pos.service;

public class MySwitch {
	private static boolean isNewSmartPos = false;

	public static boolean isNewSmartPos() {
		return isNewSmartPos;
	}

	public static void setNewSmartPos(boolean isNewVersionSmartPos) {
		isNewSmartPos = isNewVersionSmartPos;
	}

}
