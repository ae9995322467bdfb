/*
 * Implements the RF card reader by turning each call into one device command sent through the
 * inherited execute. Methods that return data read them from the response and throw
 * NullPointerException when none comes back. searchCard and powerOn put their timeout in seconds
 * into the command, while the host waits three seconds longer. call adds one step on top of the
 * plain APDU exchange: a two-byte status of 61xx triggers a GET RESPONSE, whose data replace the
 * first reply.
 */
package com.newland.me.rfcard;

import com.newland.me.command.rfcard.ApduCommand;
import com.newland.me.command.rfcard.AuthenticateByExtendKeyCommand;
import com.newland.me.command.rfcard.AuthenticateByLoadedKeyCommand;
import com.newland.me.command.rfcard.CardExistCommand;
import com.newland.me.command.rfcard.ChooseCardCommand;
import com.newland.me.command.rfcard.DecrementCommand;
import com.newland.me.command.rfcard.IncrementCommand;
import com.newland.me.command.rfcard.LoadKeyCommand;
import com.newland.me.command.rfcard.PowerOffCommand;
import com.newland.me.command.rfcard.PowerOnCommand;
import com.newland.me.command.rfcard.PreventConflictCommand;
import com.newland.me.command.rfcard.ReadDataBlockCommand;
import com.newland.me.command.rfcard.SearchCardCommand;
import com.newland.me.command.rfcard.StoreKeyCommand;
import com.newland.me.command.rfcard.WriteDataBlockCommand;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.DeviceController;

import java.util.concurrent.TimeUnit;

/**
 * RFCardModule接口实现
 * 
 */
public class RFCardModuleImpl extends AbstractDeviceModule implements RFCardModule {

	/**
	 * 构造方法
	 * 
	 * @param h
	 *            设备控制器
	 */
	public RFCardModuleImpl(DeviceController h) {
		super(h);
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_RFCARDREADER;
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	/**
	 * Reports the reader as a standard module with no extended type name.
	 */
	@Override
	public boolean isStandardModule() {
		return true;
	}

	@Override
	public RFResult searchCard(RFCardType cardType, int timeout) {
		// 通过timeout动态设置超时时间，timeout的单位是秒，额外加3秒冗余
		SearchCardCommand.Response response = super.execute(new SearchCardCommand(cardType,
				timeout), timeout + 3, TimeUnit.SECONDS);
		if (null != response) {
			return new RFResult(response.getCardType(),response.getCardSerial(), response.getAtr());
		} else {
			throw new NullPointerException("response is null!");
		}
	}

	/**
	 * This and the other key, authentication, block and value methods return nothing, so the
	 * caller learns of a failure only if execute throws.
	 */
	@Override
	public void storeKey(RFKeyMode type, int keyIndex, byte[] key) {
		super.execute(new StoreKeyCommand(type, keyIndex, key));
	}

	@Override
	public void authenticateByExtendKey(RFKeyMode type, byte[] extKeyValue,
			int blockNum, byte[] cardSerial) {
		super.execute(new AuthenticateByExtendKeyCommand(type, extKeyValue, blockNum,
				cardSerial));
	}

	@Override
	public void loadKey(RFKeyMode type, int keyIndex) {
		super.execute(new LoadKeyCommand(type, keyIndex));
	}

	@Override
	public void authenticateByLoadedKey(RFKeyMode type, byte[] cardSerial,
			int blockNum) {
		super.execute(new AuthenticateByLoadedKeyCommand(type, cardSerial, blockNum));
	}

	@Override
	public void chooseCard(byte[] cardSerial) {
		super.execute(new ChooseCardCommand(cardSerial));
	}

	@Override
	public byte[] preventConflict() {
		PreventConflictCommand.Response response = super.execute(new PreventConflictCommand());
		if (null != response) {
			return response.getCardSerial();
		} else {
			throw new NullPointerException("response is null!");
		}
	}

	@Override
	public byte[] readDataBlock(int blockNum) {
		ReadDataBlockCommand.Response response = super.execute(new ReadDataBlockCommand(
				blockNum));
		if (null != response) {
			return response.getData();
		} else {
			throw new NullPointerException("response is null!");
		}
	}

	@Override
	public void writeDataBlock(int blockNum, byte[] data) {
		super.execute(new WriteDataBlockCommand(blockNum, data));
	}

	@Override
	public void decrementOperation(int blockNum, byte[] value) {
		super.execute(new DecrementCommand(blockNum, value));
	}

	@Override
	public void incrementOperation(int blockNum, byte[] value) {
		super.execute(new IncrementCommand(blockNum, value));
	}

	/**
	 * With no timing value given, the three-argument form passes null into PowerOnCommand.
	 */
	@Override
	public RFResult powerOn(RFCardType cardType, int timeout) {
		return powerOn(cardType, timeout, null);
	}
	
	@Override
	public RFResult powerOn(RFCardType cardType, int timeout, String timingValue) {
		// 通过timeout动态设置超时时间，timeout的单位是秒，额外加3秒冗余
		PowerOnCommand.Response response = super.execute(new PowerOnCommand(cardType, timeout, timingValue),
				timeout + 3, TimeUnit.SECONDS);
		if (null != response) {
			return new RFResult(response.getCardType(),response.getCardSerial(), response.getAtr());
		} else {
			throw new NullPointerException("response is null!");
		}
	}
	
	/**
	 * The timeout is converted to whole seconds by truncation: 2500 milliseconds becomes 2, so the
	 * host waits 5 seconds, and anything under one second becomes 0. The long from toSeconds is
	 * cast to int.
	 */
	@Override
	public RFResult powerOn(RFCardType[] limitedCardTypes, int timeout,
			TimeUnit timeUnit) {
		int timeoutInSec = (int) timeUnit.toSeconds(timeout);
		// 超时时间换算为秒，额外加3秒冗余
		PowerOnCommand.Response response = super.execute(
				new PowerOnCommand(limitedCardTypes, timeoutInSec),
				timeoutInSec + 3, TimeUnit.SECONDS);
		if (null != response) {
			return new RFResult(response.getCardType(),response.getCardSerial(), response.getAtr());
		} else {
			throw new NullPointerException("response is null!");
		}
	}

	@Override
	public void powerOff(int powerOffMode) {
		super.execute(new PowerOffCommand(powerOffMode));
	}

	/**
	 * Presence is judged only by whether the command completes, so any exception, a timeout or
	 * link error included, gives false.
	 */
	@Override
	public boolean isRfcardExist() {
		try {
			super.execute(new CardExistCommand());
			return true;
		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * 发送GET RESPONSE指令(00C00000)获取剩余的响应数据
	 */
	public byte[] getResponse(byte[] totalAPDULen){
		// Builds CLA 00, INS C0, P1 00, P2 00 followed by the given bytes, so {0x1A} gives 00 C0
		// 00 00 1A. It uses execute's default timeout, not the one passed to call.
		byte[] apdu = ISOUtils.hex2byte("00C00000");
		byte[] requestTxt = new byte[apdu.length+totalAPDULen.length];
		System.arraycopy(apdu, 0, requestTxt, 0, apdu.length);
		System.arraycopy(totalAPDULen, 0, requestTxt, apdu.length, totalAPDULen.length);
		ApduCommand.Response response = super.execute(new ApduCommand(requestTxt));
		if (null != response) {
			return response.getData();
		} else {
			throw new NullPointerException("response is null!");
		}
	}

	@Override
	public byte[] call(byte[] txt, long timeout, TimeUnit unit) {
		ApduCommand.Response response = super.execute(new ApduCommand(txt), timeout, unit);
		
		byte[] responseTxt = null;
		
		// The assignment inside the condition reads the data once, and either a missing response
		// or missing data raises NullPointerException.
		if(null == response || null == (responseTxt =response.getData())){
			throw new NullPointerException("response is null!");
		}
		
		// The hex form is used only for the prefix test, and the digits 6 and 1 read the same in
		// either letter case.
		String tempStr = ISOUtils.hexString(responseTxt);
		
		// 状态字61xx表示还有数据，需要再取一次
		if(responseTxt.length == 2 && tempStr.startsWith("61")){
			// Under ISO 7816-4 the second status byte of 61xx is the number of bytes still
			// available, so it is sent as Le: a reply of 61 1A asks for 26 bytes. Only one
			// follow-up is made, and its data are returned as they come, whatever status they end
			// with.
			responseTxt = getResponse(new byte[]{responseTxt[1]});
		}
			
		return responseTxt;
	}
}
