/*
 * Extends the generic contactless reader with card activation and a power-on built on the extended
 * power-on command. Each method wraps one command through execute and throws NullPointerException
 * when no response comes back.
 */
package com.newland.internal.module.rfcard;

import com.newland.internal.command.rfcard.ActivateCommand;
import com.newland.internal.command.rfcard.PowerOnExtCommand;
import com.newland.mtype.module.common.rfcard.K21RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtypex.DeviceConnector;

import java.util.concurrent.TimeUnit;

public class K21RFCardModuleImpl extends RFCardReaderModule implements K21RFCardModule {

	public K21RFCardModuleImpl(DeviceConnector connectorFactory) {
		super(connectorFactory);
	}

	@Override
	public RFResult activateRFCard() {
		ActivateCommand activateCommand = new ActivateCommand();
		ActivateCommand.ActivateResponse activateResponse = (ActivateCommand.ActivateResponse) super.execute(activateCommand);
		if (activateResponse == null) {
			throw new NullPointerException("response is null!");
		}
		// Activation reports only card type and serial number; the ATR field of the result is
		// null.
		return new RFResult(activateResponse.getCardType(), activateResponse.getCardSerialNo(), null);
	}

	@Override
	public RFResult powerOn(RFCardType cardType, int timeout) {
		return powerOn(cardType, timeout,null);
	}

	@Override
	public RFResult powerOn(RFCardType cardType, int timeout,String pasword) {
		PowerOnExtCommand command = new PowerOnExtCommand(cardType, timeout);
		// The command is built from card type and timeout alone; timeout counts as seconds and the
		// host waits three seconds longer, so 10 becomes 13.
		PowerOnExtCommand.PowerOnExtResponse response = (PowerOnExtCommand.PowerOnExtResponse) super.execute(command, timeout + 3, TimeUnit.SECONDS);
		if (response == null) {
			throw new NullPointerException("response is null!");
		}
		return new RFResult(response.getCardType(), response.getCardSerialNo(), response.getAtr());
	}

}
