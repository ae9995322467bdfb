/*
 * Variant of the RF card module that uses its own activation and power-on commands, while every
 * other operation, searchCard and the APDU exchange included, is inherited. Both methods throw
 * NullPointerException when execute returns no response.
 */
package com.newland.me.rfcard;

import com.newland.me.command.rfcard.ActivateRFCardCommand;
import com.newland.me.command.rfcard.K21PowerOnCommand;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtypex.DeviceController;

import java.util.concurrent.TimeUnit;

/**
 * K21标准RFID模块接口实现
 * 
 */
public class K21RFCardModuleImpl extends RFCardModuleImpl implements
		K21RFCardModule {

	/**
	 * 构造方法
	 * 
	 * @param h
	 *            设备控制器
	 */
	public K21RFCardModuleImpl(DeviceController h) {
		super(h);
	}

	/**
	 * 激活射频卡
	 * 
	 * @return RFResult 返回信息
	 */
	@Override
	public RFResult activateRFCard() {

		// The result carries the card type and serial but no ATR, unlike the one from powerOn.
		ActivateRFCardCommand request = new ActivateRFCardCommand();
		ActivateRFCardCommand.Response response = this.execute(request);
		
		if (null != response) {
			// 返回响应数据
			return new RFResult(response.getCardType(), response.getCardSerial(), null);
		} else {
			throw new NullPointerException("response is null!");
		}
	}

	@Override
	public RFResult powerOn(RFCardType cardType, int timeout) {
		return powerOn(cardType, timeout, null);
	}
	
	/**
	 * timingValue is not passed to K21PowerOnCommand, so only the card type and timeout reach the
	 * device; the two-argument form supplies null.
	 */
	@Override
	public RFResult powerOn(RFCardType cardType, int timeout, String timingValue) {
		// 通过timeout动态设置超时时间，timeout的单位是秒，额外加3秒冗余
		K21PowerOnCommand.Response response = super.execute(new K21PowerOnCommand(cardType, timeout),
				timeout + 3, TimeUnit.SECONDS);
		if (null != response) {
			return new RFResult(response.getCardType(),response.getCardSerial(), response.getAtr());
		} else {
			throw new NullPointerException("response is null!");
		}
	}
}
