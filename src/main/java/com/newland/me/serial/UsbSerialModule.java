/*
 * Exposes a serial port by forwarding each call straight to one of two Android system services,
 * chosen once in the constructor from the device's PID: the analog serial service on N900 and the
 * UART3 service on IM81. Unlike the command-based modules, nothing here goes through execute or
 * the device connection. Return codes come back from the service unchanged.
 */
package com.newland.me.serial;

import android.content.Context;
import android.newland.AnalogSerialManager;
import android.newland.NLUART3Manager;

import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.serialport.SerialModule;
import com.newland.mtypex.BaseModule;
import com.newland.mtypex.DeviceContext;

public class UsbSerialModule extends BaseModule implements SerialModule {
	/**
	 * Set only by the two-argument constructor. It decides which manager field is non-null, and
	 * every operation branches on it again.
	 */
	private DeviceType deviceType;
	private AnalogSerialManager analogSerialManager;
	private NLUART3Manager uartManager;

	/**
	 * This constructor leaves deviceType and both managers null, so every serial operation below
	 * falls through to UnsupportedOperationException.
	 */
	public UsbSerialModule(DeviceContext deviceContext) {
		super(deviceContext);
	}

	public UsbSerialModule(DeviceContext deviceContext,Context context) {
		super(deviceContext);
		deviceType = deviceContext.getDeviceInfo().getPID();
		if (deviceType == DeviceType.N900) {
			// Only the manager for the detected device is fetched. The other stays null and is
			// never reached, because each method checks the same device type first.
			analogSerialManager = (AnalogSerialManager) context.getSystemService("AnalogSerial_service");
		} else if (deviceType == DeviceType.IM81) {
			uartManager = (NLUART3Manager) context.getSystemService("uart3_service");
		}
	}

	/**
	 * Because isStandardModule returns false, BaseModule.getDescription reports this string as the
	 * module's description.
	 */
	@Override
	public String getExModuleType() {
		return "USB_SERIAL";
	}

	@Override
	public ModuleType getStandardModuleType() {
		// This null is paired with isStandardModule returning false, so getDescription never calls
		// toString on it.
		return null;
	}

	@Override
	public boolean isStandardModule() {
		return false;
	}

	@Override
	public String getVersion() {
		if (deviceType == DeviceType.N900) {
			return analogSerialManager.getVersion();
		} else if (deviceType == DeviceType.IM81) {
			return uartManager.getVersion();
		} else {
			// Any PID other than N900 or IM81, or an instance built with the one-argument
			// constructor, ends here. open, close, write, read, ioctl and setconfig throw the same
			// way.
			throw new UnsupportedOperationException("not support this method yet!");
		}
	}

	@Override
	public int open() {
		if (deviceType == DeviceType.N900) {
			return analogSerialManager.open();
		} else if (deviceType == DeviceType.IM81) {
			return uartManager.open();
		} else {
			throw new UnsupportedOperationException("not support this method yet!");
		}
	}

	@Override
	public int close() {
		if (deviceType == DeviceType.N900) {
			return analogSerialManager.close();
		} else if (deviceType == DeviceType.IM81) {
			return uartManager.close();
		} else {
			throw new UnsupportedOperationException("not support this method yet!");
		}		
	}

	@Override
	public int write(byte[] str, int len, int timeout) {
		// The buffer, len and timeout are passed through untouched, and the meaning of the
		// returned int comes from the chosen service.
		int ret;
		if (deviceType == DeviceType.N900) {
			ret = analogSerialManager.write(str, len, timeout);
		} else if (deviceType == DeviceType.IM81) {
			ret = uartManager.write(str, len, timeout);
		} else {
			throw new UnsupportedOperationException("not support this method yet!");
		}
		return ret;
	}

	@Override
	public int read(byte[] str, int len, int timeout) {
		int ret;
		if (deviceType == DeviceType.N900) {
			ret = analogSerialManager.read(str, len, timeout);
		} else if (deviceType == DeviceType.IM81) {
			ret = uartManager.read(str, len, timeout);
		} else {
			throw new UnsupportedOperationException("not support this method yet!");
		}		
		return ret;
	}

	@Override
	public int ioctl(int type, byte[] str) {
		int ret;
		if (deviceType == DeviceType.N900) {
			ret = analogSerialManager.ioctl(type,str);
		} else if (deviceType == DeviceType.IM81) {
			ret = uartManager.ioctl(type,str);
		} else {
			throw new UnsupportedOperationException("not support this method yet!");
		}	
		return ret;
	}

	@Override
	public int setconfig(int type, int level, byte[] str) {
		int ret;
		if (deviceType == DeviceType.N900) {
			ret = analogSerialManager.setconfig(type,level,str);
		} else if (deviceType == DeviceType.IM81) {
			ret = uartManager.setconfig(type,level,str);
		} else {
			throw new UnsupportedOperationException("not support this method yet!");
		}	
		return ret;
	}
}
