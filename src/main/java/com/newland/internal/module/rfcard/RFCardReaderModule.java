/*
 * Implements contactless card operations by wrapping each one in its own command and running it
 * through the inherited execute method. Calls that return data treat a null response as an error
 * and throw NullPointerException, while void operations simply pass their command through. Card
 * search and power-on treat their timeout as seconds and let the host wait three seconds beyond
 * it. call adds one follow-up exchange through sendCommandWithHeader when the card answers with a
 * two-byte reply starting 0x61, and isRfcardExist turns any failure of its presence check into
 * false.
 */
package com.newland.internal.module.rfcard;

import com.newland.internal.command.rfcard.ApduCommand;
import com.newland.internal.command.rfcard.ChooseCardCommand;
import com.newland.internal.command.rfcard.CheckCardCommand;
import com.newland.internal.command.rfcard.DecrementCommand;
import com.newland.internal.command.rfcard.ExtendKeyAuthCommand;
import com.newland.internal.command.rfcard.IncrementCommand;
import com.newland.internal.command.rfcard.LoadKeyCommand;
import com.newland.internal.command.rfcard.LoadedKeyAuthCommand;
import com.newland.internal.command.rfcard.PowerOffCommand;
import com.newland.internal.command.rfcard.PowerOnCommand;
import com.newland.internal.command.rfcard.PreventConflictCommand;
import com.newland.internal.command.rfcard.ReadBlockCommand;
import com.newland.internal.command.rfcard.SearchCardCommand;
import com.newland.internal.command.rfcard.StoreKeyCommand;
import com.newland.internal.command.rfcard.WriteBlockCommand;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceConnector;

import java.util.concurrent.TimeUnit;

/**
 * 内嵌模块RFCard操作类
 * 
 * 
 */
public class RFCardReaderModule extends AbstractModule implements RFCardModule {

	public RFCardReaderModule(DeviceConnector connectSettings) {
		super(connectSettings);
	}

	/**
	 * A null payload is rejected like a missing response, so ret is never null past that check.
	 */
	@Override
	public byte[] call(byte[] apdu, long timeout, TimeUnit timeUnit) {
		ApduCommand apduCommand = new ApduCommand(apdu);
		ApduCommand.ApduResponse apduResponse = (ApduCommand.ApduResponse) super.execute(apduCommand, timeout, timeUnit);
		if (apduResponse == null||apduResponse.getData()==null) {
			throw new NullPointerException("response is null!");
		}
		byte[] ret=apduResponse.getData();
		String sret=ISOUtils.hexString(ret);
		// A reply of exactly two bytes whose hex starts with 61 triggers one follow-up, and that
		// reply's data is returned instead: 61 1A leads to sending 00 C0 00 00 1A. The follow-up
		// runs without the caller's timeout and its own reply is not checked for 61 again.
		if(ret!=null&&ret.length==2&&sret.startsWith("61")){
			byte[] cmd=new byte[]{ret[1]};
			ret=sendCommandWithHeader(cmd);
		}
		return ret;
	}
	
	
	/**
	 * Header and payload are joined into one array, so a one-byte payload yields a five-byte
	 * command. Unlike call, a response with null data is returned as null rather than rejected.
	 */
	public byte[] sendCommandWithHeader(byte[] apdu){
		byte[] cmdHeader=ISOUtils.hex2byte("00C00000");
		byte[] realCmd=new byte[cmdHeader.length+apdu.length];
		System.arraycopy(cmdHeader, 0, realCmd, 0, cmdHeader.length);
		System.arraycopy(apdu, 0, realCmd, cmdHeader.length, apdu.length);
		ApduCommand.ApduResponse apduResponse = (ApduCommand.ApduResponse) super.execute(new ApduCommand(realCmd));
		if (apduResponse == null) {
			throw new NullPointerException("response is null!");
		}
		return apduResponse.getData();
	}

	@Override
	public void loadKey(RFKeyMode keyMode, int keyIndex) {
		LoadKeyCommand loadKeyCommand = new LoadKeyCommand(keyMode, keyIndex);
		super.execute(loadKeyCommand);

	}

	/**
	 * 模块类型
	 * 
	 */
	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_RFCARDREADER;
	}

	/**
	 * 是否标准模块
	 * 
	 */
	@Override
	public boolean isStandardModule() {
		return true;
	}

	/**
	 * 模块扩展类型
	 * 
	 */
	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public void storeKey(RFKeyMode mode, int keyIndex, byte[] key) {
		StoreKeyCommand storeKeyCommand = new StoreKeyCommand(mode, keyIndex, key);
		super.execute(storeKeyCommand);
	}

	@Override
	public byte[] preventConflict() {
		PreventConflictCommand preventConflictCommand = new PreventConflictCommand();
		PreventConflictCommand.PreventConflictResponse preventConflictResponse = (PreventConflictCommand.PreventConflictResponse) super.execute(preventConflictCommand);
		if (preventConflictResponse == null) {
			throw new NullPointerException("response is null!");
		}
		return preventConflictResponse.getData();
	}

	@Override
	public RFResult searchCard(RFCardType cardType, int timeout) {
		SearchCardCommand searchCardCommand = new SearchCardCommand(cardType, timeout);
		// The device-side timeout is in seconds and the host waits timeout + 3 seconds, so the
		// device can still answer once its own search runs out; 5 gives 8.
		SearchCardCommand.SearchCardResponse searchCardResponse = (SearchCardCommand.SearchCardResponse) super.execute(searchCardCommand, timeout + 3, TimeUnit.SECONDS);
		if (searchCardResponse == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(searchCardResponse.getCardType(), searchCardResponse.getCardSerialNo(), searchCardResponse.getAtr());
	}

	@Override
	public void chooseCard(byte[] specifiedCardSerial) {
		ChooseCardCommand chooseCardCommand = new ChooseCardCommand(specifiedCardSerial);
		super.execute(chooseCardCommand);
	}

	@Override
	public void authenticateByExtendKey(RFKeyMode keyMode, byte[] specifiedCardSerial, int blockIndex, byte[] secKey) {
		ExtendKeyAuthCommand command = new ExtendKeyAuthCommand(keyMode, specifiedCardSerial, blockIndex, secKey);
		super.execute(command);
	}

	@Override
	public void authenticateByLoadedKey(RFKeyMode keyMode, byte[] specifiedCardSerial, int blockIndex) {
		LoadedKeyAuthCommand loadedKeyAuthCommand = new LoadedKeyAuthCommand(keyMode, specifiedCardSerial, blockIndex);
		super.execute(loadedKeyAuthCommand);
	}

	@Override
	public byte[] readDataBlock(int blockIndex) {
		ReadBlockCommand readBlockCommand = new ReadBlockCommand(blockIndex);
		ReadBlockCommand.ReadBlockResponse readBlockResponse = (ReadBlockCommand.ReadBlockResponse) super.execute(readBlockCommand);
		if (readBlockResponse == null) {
			throw new NullPointerException("response is null!");
		}
		return readBlockResponse.getData();
	}

	@Override
	public void writeDataBlock(int blockIndex, byte[] blockData) {
		WriteBlockCommand writeBlockCommand = new WriteBlockCommand(blockIndex, blockData);
		super.execute(writeBlockCommand);
	}

	@Override
	public void incrementOperation(int blockIndex, byte[] secNum) {
		IncrementCommand incrementCommand = new IncrementCommand(blockIndex, secNum);
		super.execute(incrementCommand);
	}

	@Override
	public void decrementOperation(int blockIndex, byte[] secNum) {
		DecrementCommand decrementCommand = new DecrementCommand(blockIndex, secNum);
		super.execute(decrementCommand);
	}

	@Override
	public void powerOff(int timeoutSec) {
		PowerOffCommand powerOffCommand = new PowerOffCommand(timeoutSec);
		super.execute(powerOffCommand);
	}

	/**
	 * Delegates with a null password; in a subclass that overrides the three-argument form, the
	 * subclass version runs.
	 */
	@Override
	public RFResult powerOn(RFCardType cardType, int timeout) {
		return powerOn(cardType, timeout,null);
	}

	@Override
	public boolean isRfcardExist() {
		// Presence is judged only by whether CheckCardCommand completes; any exception from
		// execute reads as no card, whatever its cause.
		try {
			super.execute(new CheckCardCommand());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public RFResult powerOn(RFCardType polledCardType, int timeout,String password) {
		PowerOnCommand command = new PowerOnCommand(polledCardType, timeout,password);
		// The password travels inside PowerOnCommand; the wait follows the same timeout + 3
		// seconds rule as searchCard.
		PowerOnCommand.PowerOnResponse response = (PowerOnCommand.PowerOnResponse) super.execute(command, timeout + 3, TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getCardSerialNo(), response.getAtr());
	}

	@Override
	public RFResult powerOn(RFCardType[] cardTypes, int i, TimeUnit timeunit) {
		// The timeout is truncated to whole seconds, so 2500 ms becomes 2 and 500 ms becomes 0;
		// all listed card types go into one command and the host waits that many seconds plus
		// three.
		PowerOnCommand command = new PowerOnCommand(cardTypes, (int) timeunit.toSeconds(i));
		PowerOnCommand.PowerOnResponse response = (PowerOnCommand.PowerOnResponse) super.execute(command, (int) timeunit.toSeconds(i) + 3, TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getCardSerialNo(), response.getAtr());
	}
}
