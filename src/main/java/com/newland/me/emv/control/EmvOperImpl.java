/*
 * Connects the native EMV kernel's callbacks to the device's card readers and to the app's UI and
 * listeners. Every callback first checks that a controller has been set through setController and
 * returns -1 when none is. Each callback then takes one of three routes: it returns an interceptor
 * answer from the controller's listener, or it starts a worker thread that calls the listener
 * while the kernel thread waits on a lock for a setter or a 30-second timeout, or it posts an
 * AlertDialog to the context helper's Handler and waits the same way. Card commands go to the
 * contact module for reader type 0 and the contactless module for type 1. The slot, card type and
 * cached contactless power-on result come from the controller's context helper.
 */
package com.newland.me.emv.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.newland.emv.jni.type.candidate;
import com.newland.emv.jni.type.emv_oper;
import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvPinInputType;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvTransInfo.AIDSelect;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.level2.EmvCardholderCertType;
import com.newland.mtype.module.common.emv.level2.EmvExtCardReaderListener;
import com.newland.mtype.module.common.emv.level2.EmvLevel2ControllerExtListener;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.rfcard.RFCardModule;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each kernel callback blocks its calling thread until it has an answer, so the kernel thread
 * stays parked while the app prompts the user.
 */
public class EmvOperImpl implements emv_oper {
	private ICCardModule iccModule;
	private RFCardModule rfModule;
	/**
	 * Logs under the controller's class, so this class's output appears with the controller's log
	 * entries.
	 */
	private DeviceLogger logger = DeviceLoggerFactory.getLogger(EmvControllerImpl.class);

	/**
	 * Order matters: acctype_sel returns the picked index plus one, so Default gives 1, Savings 2,
	 * Cheque/debit 3 and Credit 4.
	 */
	private static final String[] accountTypeName = { "Default", "Savings","Cheque/debit", "Credit" };
	/**
	 * Indexed by the certificate code in cert_confirm's dialog path, in the same order as the
	 * codes 0x00 to 0x04 in its switch, with the last entry for other types.
	 */
	private static final String[] certTypeName = { "身份证", "军官证", "护照", "入境证", "临时身份证", "其他" };

	private EmvControllerImpl controller;
	/**
	 * Process-wide singleton that is shared by every instance; runSession looks sessions up in it
	 * by id.
	 */
	private static EmvSessionManager controllerFactory = EmvSessionManager.getInstance();

	/**
	 * Used for every wait in this class, not only PIN entry: amount, AID selection, external card
	 * I/O and all dialogs time out after 30 seconds.
	 */
	private static final int waitPinInputTimeout = 30 * 1000;
	/**
	 * Per-APDU limit for both contact and contactless exchanges in emv_icc_rw.
	 */
	private static final int waitIccCallTimeout = 3*1000;

	/**
	 * Only looks up the two reader modules; no card is powered here.
	 */
	public EmvOperImpl(Device device) {
		iccModule = (ICCardModule) device.getStandardModule(ModuleType.COMMON_ICCARDREADER);
		rfModule = (RFCardModule) device.getStandardModule(ModuleType.COMMON_RFCARDREADER);
	}

	/**
	 * Throws on every call, so the string argument is never read.
	 */
	public int unsupportedOperation(String desc) {
		throw new UnsupportedOperationException("not support this method!");
	}

	/**
	 * Holds the most recently run session; each runSession call replaces it.
	 */
	private EmvSession session = null;

	/**
	 * Synchronized on this instance, so two sessions never execute through the same object at
	 * once. The session's own return code is passed back unchanged.
	 */
	synchronized public int runSession(String sessionId, int timeout){
		session = controllerFactory.getSession(sessionId);
		return session.execute(timeout);
	}

	public int unsupportedOperationPair(String desc, String desc2) {
		throw new UnsupportedOperationException("not support this method!");
	}

	/**
	 * Returns the controller's context helper, which holds the Handler, card slot and type, cached
	 * contactless result and the pending task fields. Returns null once the controller is cleared
	 * or before one is set.
	 */
	public EmvContextHelper getContext() {
		if (controller == null) {
			logger.debug("controller is null!");
			return null;
		}
		return controller.contextHelper;
	}

	/**
	 * Must be called before the kernel starts calling back; until then every callback returns -1
	 * through isControllerStarted.
	 */
	void setController(EmvControllerImpl controller) {
		this.controller = controller;
	}

	/**
	 * After this, callbacks and any task run methods that are still pending see no controller and
	 * do nothing or return -1.
	 */
	void clearController() {
		this.controller = null;
	}

	public int unsupportedOperationAmount(String currency, int minorUnit) {
		throw new UnsupportedOperationException("not support this method!");
	}

	/**
	 * Keys are byte arrays, which a HashMap compares by identity and not by content. A lookup only
	 * matches when the caller passes back the same array object that is stored as a key.
	 */
	private Map<byte[], AIDSelect> buildAidSelectMap(candidate[] candidates)
			throws Exception {
		Map<byte[], AIDSelect> aidMaps = new HashMap<byte[], AIDSelect>();
		try {
			for (int idx = 0; idx < candidates.length; idx++) {
				candidate cand = candidates[idx];
				// Example: candidates [null, enabled AID of 7 bytes, disabled] yields one entry
				// whose AIDSelect index is 1.
				if (null == cand || 0 == cand._enable) {
					continue;
				}

				if (cand._aid_len > 0) {
					byte[] _aid = new byte[cand._aid_len];
					System.arraycopy(cand._aid, 0, _aid, 0, cand._aid_len);
					String _aidName = null;
					// The preferred name is decoded with the platform default charset; when it is
					// absent or fails to decode, the hex dump of the AID stands in as the name.
					if (cand._preferred_name_len > 0) {
						try {
							_aidName = new String(cand._preferred_name, 0,
									cand._preferred_name_len);
						} catch (Exception e) {
							logger.debug("get aid name failed:"
									+ Dump.getHexDump(_aid), e);
						}
					}
					if (null == _aidName) {
						_aidName = Dump.getHexDump(_aid);
					}
					// idx is the position in the kernel's candidate array, so the index returned
					// by candidate_sel refers back to that array.
					aidMaps.put(_aid, new AIDSelect(idx, _aid, _aidName));
				} else {
					logger.debug("_aid_length <=0 ???");
				}
			}
			return aidMaps;
		} catch (Exception e) {
			logger.debug("failed to parser aid!", e);
			// Rethrown so that candidate_sel's catch turns any parse failure into -1.
			throw e;
		}
	}

	/**
	 * Dialogs must be built on the thread that owns the context helper's Handler, so each dialog
	 * task is posted here rather than run directly.
	 */
	private void postToMainThread(Runnable runnable) {
		Handler _handler = getContext().getHandler();
		if(null==_handler){
			logger.debug("contextHelper should be init first!");
		}
		_handler.post(runnable);
	}

	/**
	 * Publishes the enabled candidates and the count on the transaction info, asks the listener on
	 * a worker thread, and then blocks for up to 30 seconds. Returns the chosen candidate's kernel
	 * index, or -1 on timeout, on an empty choice or on a choice that is not a map key.
	 */
	@Override
	public int candidate_sel(candidate[] candidates, int timeout,
			int candidate_number) {

		if (!isControllerStarted()) {
			return -1;
		}

		try {
			Map<byte[], AIDSelect> pilaidSlectMap = buildAidSelectMap(candidates);
			EmvTransInfo emvTransInfo = controller.getEmvTransInfo();
			emvTransInfo.setAidSelectMap(pilaidSlectMap);
			emvTransInfo.setAppSelectCount(candidate_number);
			AidSelectTask _task = new AidSelectTask(emvTransInfo);
			// Stored on the context helper before the thread starts, so the task is reachable by
			// whatever delivers the answer through setSelectedAid.
			getContext().aidSelectTask = _task;
			new Thread(_task).start();
			// Returns on notify, on interrupt or after the timeout; selectedAid is read afterward
			// in every case, so a late-set value is still used.
			_task.awaitSelection();
			if (null == _task.selectedAid || _task.selectedAid.length <= 0) {
				return -1;
			}
			AIDSelect _aid = pilaidSlectMap.get(_task.selectedAid);
			if (null != _aid) {
				return _aid.getIndex();
			} else {
				return -1;
			}
		} catch (Exception e) {
			logger.error("candidate select failed!", e);
			return -1;
		}

	}

	/**
	 * check controller's state
	 */
	private boolean isControllerStarted() {
		boolean _rtn = controller != null;
		if (!_rtn) {
			logger.debug("emvController should have not been started!");
		}
		return _rtn;
	}

	/**
	 * Left-pads to 12 digits and packs them two per byte into BCD. Example: "1234" becomes
	 * "000000001234", which gives the bytes 00 00 00 00 12 34.
	 */
	private byte[] toAmountBcd(String amtString) {
		byte[] amt = ISOUtils.str2bcd(ISOUtils.padleft(amtString, 12, '0'),
				true);
		logger.debug("get amt:" + Dump.getHexDump(amt));
		return amt;
	}

	/**
	 * Fills cash_bcd with the authorised amount and cash_back_bcd with the cashback amount. For
	 * transaction types 0x05 and 0x07 it returns 0 and writes neither buffer. Otherwise the amount
	 * comes from the transaction parameters, or from a user prompt for the listed types when it is
	 * unset. Other types with no amount leave cash_bcd untouched.
	 */
	@Override
	public int emv_get_bcdamt(byte trans_type, byte[] cash_bcd, byte[] cash_back_bcd) {
		if (!isControllerStarted()) {
			return -1;
		}

		if (trans_type == 0x05 || trans_type == 0x07) {
			return 0;
		}

		EmvTransInfo emvTransInfo = controller.getEmvTransInfo();

		byte[] cashBs = null;
		String amt = controller.getTransParams().getAmount();
        logger.debug("----------授权金额----------cashBs---"+cashBs);
		// The stored amount string is used as digits in minor units; the prompted path below
		// stores it back in that same cents form.
		if (amt != null) {
			cashBs = toAmountBcd(amt);
		} else {
			// 未设置金额时，以下交易类型需录入金额
			if ((trans_type == 0x0C || trans_type == 0x01 || trans_type == 0x21
					|| trans_type == 0x31 || trans_type == 0x22
					|| trans_type == 0x32 || trans_type == 0x23 || trans_type == 0x33)) {
				try {
					AmountEntryTask _task = new AmountEntryTask(emvTransInfo);
					getContext().amountEntryTask = _task;
					new Thread(_task).start();
					_task.awaitAmount();
					// If the wait ends without setAmount being called, result stays -1 and no
					// amount is written, so the method returns -1.
					if (_task.result == 0) {
						if (_task.amount == null) {
							logger.warn("no input amount,emv finish");
							return -1;
						}
						// Example: an entered 12.345 rounds HALF_UP to 12.35, which times 100
						// gives 1235. That becomes "1235" and then the BCD bytes 00 00 00 00 12
						// 35.
						BigInteger amountCent = _task.amount
								.setScale(2, RoundingMode.HALF_UP)
								.multiply(new BigDecimal("100"))
								.toBigInteger();
						long _amount = amountCent.longValue();
						// 999999999999 is the largest value that fits 12 BCD digits. The exception
						// is caught below and the method returns -1.
						if (_amount > 999999999999L) {
							throw new IllegalArgumentException(
									"amt out of range:" + _amount);
						}
						cashBs = toAmountBcd(Long.toString(_amount));
						// Written back so that a later call in the same transaction finds the
						// amount and does not prompt again.
						controller.getTransParams().setAmount(Long.toString(_amount));
					} else {
						return -1;
					}
				} catch (Exception e) {
					return -1;
				}
			}
		}

		if (cashBs != null) {
			// Copies from offset 0, so the kernel's buffers must hold at least the 6 bytes that
			// toAmountBcd produces.
			System.arraycopy(cashBs, 0, cash_bcd, 0, cashBs.length);
		}

		byte[] otherCashBs = null;
		// Cashback is taken only from the parameters and is never prompted for.
		String otherAmt = controller.getTransParams().getCashbackAmount();
		if (otherAmt != null) {
			otherCashBs = toAmountBcd(otherAmt);
		}

		if (otherCashBs != null) {
			System.arraycopy(otherCashBs, 0, cash_back_bcd, 0,
					otherCashBs.length);
		}

		return 0;
	}

	/**
	 * Maps the kernel's PIN type to the listener-facing type: 0x01 to OFFLINE, 0x0B to ONLINE,
	 * 0x02 to OFFLINE_ONLY and any other value to EC_ONLINE. It then waits for the app's PIN
	 * result. A positive result also copies the PIN block into pinEntry.
	 */
	@Override
	public int emv_get_pinentry(int pin_type, byte[] pinEntry) {
		if (!isControllerStarted()) {
			return -1;
		}

		try {
			// The controller is told about the request before the input type is set and before the
			// worker thread starts.
			controller.onPinEntryRequested();
			EmvTransInfo emvTransInfo = controller.getEmvTransInfo();
			EmvPinInputType pinInputType = EmvPinInputType.OFFLINE;
			switch (pin_type) {
			case 0x01:
				pinInputType = EmvPinInputType.OFFLINE;
				break;
			case 0x0B:
				pinInputType = EmvPinInputType.ONLINE;
				break;
			case 0x02:
				pinInputType = EmvPinInputType.OFFLINE_ONLY;
				break;
			default:
				pinInputType = EmvPinInputType.EC_ONLINE;
			}
			emvTransInfo.setEmvPinInputType(pinInputType);
			logger.debug("----------emvcore  pin---------:"
					+ Thread.currentThread().getName());
			PinEntryTask _task = new PinEntryTask(emvTransInfo);
			getContext().pinEntryTask = _task;
			new Thread(_task).start();
			_task.awaitResult();
			// Non-positive results pass straight back: -2 when the app reported 0, -3 when it
			// reported -1, timed out or was interrupted, and any other non-positive value
			// unchanged.
			if (_task.result <= 0) {
				return _task.result;
			} else {
				// 拿 _task.pinBlock
				if (_task.pinBlock == null || _task.pinBlock.length <= 0) {
					logger.warn("unexpected entry,why rslt is " + _task.result
							+ ", but entry is empty?");
					// A positive result with no PIN block is reported as -2, the same code as an
					// app result of 0.
					return -2;
				}
				// 根据需要，拿到pinBlock
				System.arraycopy(_task.pinBlock, 0, pinEntry, 0,
						_task.pinBlock.length);
				return _task.result;
			}
		} catch (Exception e) {
			logger.error("pin input failed!");
			return -1;
		}
	}

	/**
	 * Powers the card for contact reader type 0 through the module, using the context helper's
	 * slot and card type; the ATR is only logged. An external reader interceptor answers instead
	 * when present. Returns 0 on success and -1 on failure or an unknown reader type.
	 */
	@Override
	public int emv_icc_powerup(int[] dataflag) {
		if (!isControllerStarted()) {
			return -1;
		}

		if (controller.getListener() != null
				&& controller.getListener() instanceof EmvExtCardReaderListener) {
			EmvExtCardReaderListener _listener = (EmvExtCardReaderListener) controller
					.getListener();
			if (_listener.isExtCardReaderInterceptor()) {
				return _listener.onRequestPowerOn(controller.getTransParams()
						.getCardReaderType()) ? 0 : -1;
			}
		}

		if (controller.getTransParams().getCardReaderType() == 0) {
			try {
				byte[] atr = iccModule.powerOn(getContext().getIcCardSlot(),
						getContext().getIcCardType());
				if (logger.isDebugEnabled() && null != atr) {
					logger.debug("iccard powerup,atr:" + Dump.getHexDump(atr));
				}
				return 0;
			} catch (Exception e) {
				logger.error("power on iccard failed!"
						+ getContext().getIcCardSlot() + ","
						+ getContext().getIcCardType(), e);
			}
		} else if (1 == controller.getTransParams()
				.getCardReaderType()) {
			// Thrown rather than returned, so it reaches the kernel's caller. Contactless cards
			// are powered lazily inside emv_icc_rw on their first exchange.
			throw new EmvTransferException("rfcard not need to powerup first!");
		}
		return -1;
	}

	/**
	 * The kernel thread blocks in awaitResult while run asks the listener on a worker thread.
	 * setPinResult or onError later wakes the waiter from whichever thread answers.
	 */
	class PinEntryTask implements Runnable {

		private Object lock = new Object();

		volatile byte[] pinBlock = null;// 保存结果
		/**
		 * -1 means no answer yet; awaitResult turns a leftover -1 into -3.
		 */
		volatile int result = -1;

		private EmvTransInfo transInfo;

		public PinEntryTask(EmvTransInfo transInfo) {
			this.transInfo = transInfo;
		}

		private void wakeWaiter() {
			synchronized (lock) {
				lock.notify();
			}
		}

		void awaitResult() {
			logger.debug("----------emvcore  pin--startWaiting-------:"
					+ Thread.currentThread().getName());
			synchronized (lock) {
				try {
					lock.wait(waitPinInputTimeout);
				} catch (InterruptedException e) {
					result = -3;
				}
			}

			// A timeout or an onError call leaves result at -1, so both end as -3.
			if (result == -1) {
				result = -3;
			}
		}

		/**
		 * Translates the app's code: 0 becomes -2, -1 becomes -3, and any other value is kept with
		 * its PIN block. For example, setPinResult(6, block) gives result 6, and emv_get_pinentry
		 * then copies the block.
		 */
		void setPinResult(int rslt, byte[] pinBlock) {
			try {
				if (rslt == 0) {
					result = -2;
				} else if (rslt == -1) {
					result = -3;
				} else {
					result = rslt;
					this.pinBlock = pinBlock;
				}
			} finally {
				// In finally so that the kernel thread is woken even if the assignments throw.
				wakeWaiter();
			}
		}

		void onError(Throwable e) {
			try {
				logger.error("failed to do pinEntry input!", e);
			} finally {
				wakeWaiter();
			}
		}

		@Override
		public void run() {
			try {
				if (isControllerStarted()) {
					EmvControllerListener listener = controller.getListener();
					// The offline PIN try count is placed on the transaction info before the
					// listener sees it.
					int offlinePin = controller.getOfflinePinCount();
					transInfo.setOfflinePwdCount(offlinePin);
					listener.onRequestPinEntry(controller, transInfo);
				}
			} catch (Exception e) {
				onError(e);
			}

		}
	}

	/**
	 * result becomes 0 only through setAmount; a timeout or onError leaves it at -1, which
	 * emv_get_bcdamt treats as failure.
	 */
	class AmountEntryTask implements Runnable {

		private Object lock = new Object();

		volatile BigDecimal amount = null;// 保存结果
		volatile int result = -1;

		private EmvTransInfo transInfo;

		public AmountEntryTask(EmvTransInfo transInfo) {
			this.transInfo = transInfo;
		}

		private void wakeWaiter() {
			synchronized (lock) {
				lock.notify();
			}
		}

		void awaitAmount() {
			synchronized (lock) {
				try {
					lock.wait(waitPinInputTimeout);
				} catch (InterruptedException e) {
					result = -1;
				}

			}
		}

		void onError(Throwable e) {
			try {
				logger.error("failed to do amtEntry input!", e);
			} finally {
				wakeWaiter();
			}
		}

		/**
		 * A null amount with result 0 still wakes the waiter, and emv_get_bcdamt then ends the
		 * flow with -1.
		 */
		void setAmount(BigDecimal amount) {
			try {
				this.amount = amount;
				this.result = 0;
			} finally {
				wakeWaiter();
			}
		}

		@Override
		public void run() {
			try {
				if (isControllerStarted()) {
					controller.getListener().onRequestAmountEntry(controller,
							transInfo);
				}
			} catch (Exception e) {
				onError(e);
			}
		}
	}

	/**
	 * Relays one APDU to an external card reader through the listener. response stays null on
	 * timeout, interrupt or error, which emv_icc_rw reports as -1.
	 */
	class IccCommTask implements Runnable {

		private Object lock = new Object();

		volatile byte[] response = null;// 保存结果
		private byte[] command;

		public IccCommTask(byte[] command) {
			this.command = command;
		}

		private void wakeWaiter() {
			synchronized (lock) {
				lock.notify();
			}
		}

		void awaitResponse() {
			synchronized (lock) {
				try {
					lock.wait(waitPinInputTimeout);
				} catch (InterruptedException e) {
					response = null;
				}

			}
		}

		void onError(Throwable e) {
			try {
				logger.error("failed to do iccResult input!", e);
			} finally {
				wakeWaiter();
			}
		}

		void setResponse(byte[] response) {
			try {
				this.response = response;
			} finally {
				wakeWaiter();
			}
		}

		@Override
		public void run() {
			try {
				// emv_icc_rw creates this task only after checking that the listener is an
				// EmvExtCardReaderListener acting as interceptor.
				if (isControllerStarted()) {
					((EmvExtCardReaderListener) controller.getListener())
							.onRequestIccComm(controller, controller.getTransParams()
									.getCardReaderType(), command);
				}
			} catch (Exception e) {
				onError(e);
			}
		}
	}

	/**
	 * selectedAid stays null unless setSelectedAid is called, and candidate_sel reads null as no
	 * selection.
	 */
	class AidSelectTask implements Runnable {

		private Object lock = new Object();

		volatile byte[] selectedAid = null;
		private EmvTransInfo transInfo;

		public AidSelectTask(EmvTransInfo transInfo) {
			this.transInfo = transInfo;
		}

		private void wakeWaiter() {
			synchronized (lock) {
				lock.notify();
			}
		}

		void awaitSelection() {
			synchronized (lock) {
				try {
					lock.wait(waitPinInputTimeout);
				} catch (InterruptedException e) {

				}

			}
		}

		void onError(Throwable e) {
			try {
				logger.error("failed to do aid selected!", e);
			} finally {
				wakeWaiter();
			}
		}

		void setSelectedAid(byte[] selectedAid) {
			try {
				this.selectedAid = selectedAid;
			} finally {
				wakeWaiter();
			}
		}

		@Override
		public void run() {
			try {
				if (isControllerStarted()) {
					controller.getListener().onRequestSelectApplication(controller,
							transInfo);
				}
			} catch (Exception e) {
				onError(e);
			}
		}
	}

	/**
	 * Exchanges one APDU and returns the number of response bytes written to recv_apdu, or -1 on
	 * failure. An external reader interceptor is tried first. Otherwise the contact module handles
	 * reader type 0 and the contactless module handles type 1; any other type returns -1.
	 */
	@Override
	public int emv_icc_rw(int length, byte[] send_apdu, int send_length,
			byte[] recv_apdu, int timeout) {
		if (!isControllerStarted()) {
			return -1;
		}
		if (controller.getListener() != null
				&& controller.getListener() instanceof EmvExtCardReaderListener
				&& ((EmvExtCardReaderListener) controller.getListener())
						.isExtCardReaderInterceptor()) {
			try {
				// Only the first send_length bytes of the kernel buffer form the command.
				byte[] command = new byte[send_length];
				System.arraycopy(send_apdu, 0, command, 0, send_length);

				IccCommTask _task = new IccCommTask(command);
				getContext().iccCommTask = _task;
				new Thread(_task).start();
				_task.awaitResponse();
				if (null == _task.response) {
					logger.warn("entry is empty");
					return -1;
				} else {
					System.arraycopy(_task.response, 0, recv_apdu, 0,
							_task.response.length);
					// The whole response is copied from offset 0, so recv_apdu must be at least as
					// long as the response.
					return _task.response.length;
				}
			} catch (Exception e) {
				return -1;
			}
		}
		if (controller.getTransParams().getCardReaderType() == 0) {
			try {
				byte[] command = new byte[send_length];
				System.arraycopy(send_apdu, 0, command, 0, send_length);
				byte[] response = iccModule.call(getContext().getIcCardSlot(),
						getContext().getIcCardType(), command,waitIccCallTimeout, TimeUnit.MILLISECONDS);
				logger.info("emv_icc_rw, send iccmd finished:"+response.length);
				System.arraycopy(response, 0, recv_apdu, 0, response.length);
				logger.info("emv_icc_rw, return:"+response.length);
				return response.length;
			} catch (Exception e) {
				logger.error("emv_icc_rw by iccard failed!", e);
			}
		} else if (controller.getTransParams().getCardReaderType() == 1) {
			try {
				// The contactless card is powered on the first exchange, polling type A and B
				// cards for up to 3 seconds. Later exchanges reuse the cached result until
				// something clears it.
				if (getContext().getRfResult() == null) {
					RFResult _rfrslt = rfModule.powerOn(
							new RFCardType[] { RFCardType.ACARD,
									RFCardType.BCARD }, 3, TimeUnit.SECONDS);
					// The result is cached only after it is checked, so a failed power-on is
					// retried by the next call.
					if (_rfrslt.getQpCardType() == null) {
						logger.error("power on rfcard failed!");
						return -1;
					}
					getContext().setRfResult(_rfrslt);
					if (logger.isDebugEnabled() && _rfrslt.getATQA() != null) {
						logger.debug("iccard powerup,atr:"
								+ Dump.getHexDump(_rfrslt.getATQA()));
					}
				}

				byte[] command = new byte[send_length];

				System.arraycopy(send_apdu, 0, command, 0, send_length);
				// Unlike the contact call, no slot is passed; the module addresses the card that
				// was powered.
				byte[] response = rfModule.call(command,waitIccCallTimeout, TimeUnit.MILLISECONDS);
				logger.info("emv_icc_rw, send rfcmd finished:"+response.length);
				System.arraycopy(response, 0, recv_apdu, 0,
						response.length);
                logger.info("emv_icc_rw, return:"+response.length);
                return response.length;
			} catch (Exception e) {
				logger.error("emv_icc_rw by rfcard failed!", e);
			}
		}
		return -1;
	}

	/**
	 * Powers down either reader type, not only contactless, or defers to the external reader
	 * interceptor. Returns 0 on success and -1 on failure or an unknown type.
	 */
	@Override
	public int emv_rf_powerdown(int mode) {
		if (!isControllerStarted()) {
			return -1;
		}
		// With no transaction parameters there is no reader type to act on, so the method reports
		// success.
		if (controller == null || controller.getTransParams() == null) {
			return 0;
		}

		if (controller.getListener() != null
				&& controller.getListener() instanceof EmvExtCardReaderListener) {
			EmvExtCardReaderListener _listener = (EmvExtCardReaderListener) controller
					.getListener();
			if (_listener.isExtCardReaderInterceptor()) {
				return _listener.onRequestPowerOff(controller.getTransParams()
						.getCardReaderType()) ? 0 : -1;
			}
		}

		if (controller.getTransParams().getCardReaderType() == 0) {
			try {
				iccModule.powerOff(getContext().getIcCardSlot(),
						getContext().getIcCardType());
				return 0;
			} catch (Exception e) {
				logger.error("power off iccard failed!"
						+ getContext().getIcCardSlot() + ","
						+ getContext().getIcCardType(), e);
			}
		} else if (1 == controller.getTransParams()
				.getCardReaderType()) {
			try {
				// The contactless card is powered off with the fixed argument 3, and the mode
				// argument is not used for it.
				rfModule.powerOff(3);
				return 0;
			} catch (Exception e) {
				logger.error("power off rfcard failed!", e);
			}
		}
		return -1;
	}

	/**
	 * Returns 1 to 4 for the account type, or -1 on error or an out-of-range pick. An account-type
	 * interceptor answers directly instead of the dialog.
	 */
	@Override
	public int acctype_sel() {
		if (!isControllerStarted()) {
			return -1;
		}

		try {
			if (controller.getListener() != null
					&& controller.getListener() instanceof EmvLevel2ControllerExtListener) {
				EmvLevel2ControllerExtListener _l2listener = (EmvLevel2ControllerExtListener) controller
						.getListener();
				if (_l2listener.isAccountTypeSelectInterceptor()) {
					return _l2listener.accTypeSelect();
				}
			}

			AccountTypeTask _rbtask = new AccountTypeTask("Account Type Selection",accountTypeName);
			postToMainThread(_rbtask);
			int sl = _rbtask.awaitSelection(waitPinInputTimeout);
			logger.debug("acct type selected:"+sl);
			// Example: picking "Cheque/debit" makes which 2, so the method returns 3. A timeout
			// returns the last radio pick, or 1 when nothing was tapped, because selected starts
			// at 0.
			if(sl>=0&&sl<4){
				return sl+1;
			}else{
				return -1;
			}

		} catch (Exception e) {
			logger.error("accttype select failed!", e);
		}
		return -1;
	}

	/**
	 * 根据需要,选择账户类型
	 *
	 */
	private class AccountTypeTask implements Runnable {

		private Object lock = new Object();

		/**
		 * Starts at 0 to match the item the dialog checks by default.
		 */
		volatile int selected = 0;// 保存结果

		private String title;
		private String[] options;

		public AccountTypeTask(String title, String[] options) {
			this.title = title;
			this.options = options;
		}

		public int awaitSelection(int waitTime) {
			synchronized (lock) {
				try {
					lock.wait(waitTime);
				} catch (InterruptedException e) {

				}
			}
			return selected;
		}

		@Override
		public void run() {
			new AlertDialog.Builder(getContext().getAndroidContext())
					.setTitle(this.title)
					.setSingleChoiceItems(options, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Tapping an item only records it; the waiter wakes solely on
									// the OK button.
									selected = which;
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

										synchronized (lock) {
											lock.notify();
										}
									dialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * 确认对话框
	 *
	 */
	private class ConfirmDialogTask implements Runnable {

		private Object lock = new Object();

		/**
		 * false by default, so a timeout counts as not confirmed.
		 */
		volatile boolean confirmed = false;

		private String title;
		private String message;
		private String[] buttons;
		/**
		 * buttons[0] always labels the positive button; buttons[1] is read only when showCancel is
		 * true.
		 */
		private boolean showCancel=true;

		public ConfirmDialogTask(String title, String[] buttons, String message,
				boolean showCancel) {
			this.title = title;
			this.message = message;
			this.buttons = buttons;
			this.showCancel = showCancel;
		}

		public boolean awaitConfirm(int waitTime) {
			synchronized (lock) {
				try {
					lock.wait(waitTime);
				} catch (InterruptedException e) {

				}
			}
			return confirmed;
		}

		@Override
		public void run() {

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext()
					.getAndroidContext());

			builder.setTitle(title).setMessage(message)
					.setPositiveButton(buttons[0], new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								confirmed = true;
							} finally {
								synchronized (lock) {
									lock.notify();
								}
								dialog.dismiss();
							}

						}
					});
			if (showCancel) {
				builder.setNegativeButton(buttons[1], new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							confirmed = false;
						} finally {
							synchronized (lock) {
								lock.notify();
							}
							dialog.dismiss();
						}
					}
				});
			}
			builder.show();
		}
	}

	/**
	 * 选择是否进行电子现金交易
	 *
	 */
	private class EcSwitchTask implements Runnable {

		/**
		 * Values returned by emv_ec_switch's dialog path: 1 yes, 0 no (online), -1 abort, -3 when
		 * no button is pressed before the wait ends.
		 */
		private static final int CHOICE_YES = 1;
		private static final int CHOICE_NO = 0;
		private static final int CHOICE_CANCEL = -1;
		private static final int CHOICE_TIMEOUT = -3;

		private Object lock = new Object();

		/**
		 * Starts at CHOICE_TIMEOUT, so an unanswered dialog yields -3.
		 */
		volatile int choice = CHOICE_TIMEOUT;// 保存结果

		public int awaitChoice(int timeout) {
			synchronized (lock) {
				try {
					lock.wait(timeout);
				} catch (InterruptedException e) {
				}
			}
			return choice;
		}

		@Override
		public void run() {
			new AlertDialog.Builder(getContext().getAndroidContext())
					.setTitle("电子现金交易方式选择")
					.setMessage("卡片支持电子现金交易,是否进行电子现金交易?")
					.setNegativeButton("否(联机)",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										choice = CHOICE_NO;
									} finally {
										synchronized (lock) {
											lock.notify();
										}
										dialog.dismiss();
									}

								}
							})
					.setPositiveButton("是(确认)",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										choice = CHOICE_YES;
									} finally {
										synchronized (lock) {
											lock.notify();
										}
										dialog.dismiss();
									}
								}
							})
					.setNeutralButton("中止当前交易",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// Only this button sets -1, which aborts the transaction.
										choice = CHOICE_CANCEL;
									} finally {
										synchronized (lock) {
											lock.notify();
										}
									}

								}
							}).show();
		}
	}

	/**
	 * return: 持卡人证件类型（emv_cert_nu）以及持卡人证件号（cert_nu）是否按下确认键 0 没按 1 按
	 */
	@Override
	public int cert_confirm(byte emv_cert_nu, byte[] cert_nu, int cert_nu_length) {

		// An interceptor receives the typed certificate and its number and returns true for 1 or
		// false for 0. Otherwise a two-button dialog asks the operator, and timeout or cancel give
		// 0. Any exception gives -1.
		if (!isControllerStarted()) {
			return -1;
		}

		try {
			if (controller.getListener() != null
					&& controller.getListener() instanceof EmvLevel2ControllerExtListener) {
				EmvLevel2ControllerExtListener _l2listener = (EmvLevel2ControllerExtListener) controller
						.getListener();
				if (_l2listener.isCardHolderCertConfirmInterceptor()) {
					// Decodes the first cert_nu_length bytes with the platform default charset.
					String certId = new String(cert_nu, 0, cert_nu_length);
					EmvCardholderCertType certType;
					// Codes 0x00 to 0x04 map to the five named types; every other code maps to
					// OTHERS.
					switch (emv_cert_nu & 0xFF) {
					case 0x00:
						certType = EmvCardholderCertType.CITIZEN_IDCARD;
						break;
					case 0x01:
						certType = EmvCardholderCertType.MILITARY_IDCARD;
						break;
					case 0x02:
						certType = EmvCardholderCertType.PASSPORT;
						break;
					case 0x03:
						certType = EmvCardholderCertType.ENTRY_PERMIT;
						break;
					case 0x04:
						certType = EmvCardholderCertType.TEMPORARY_CITIZEN_IDCARD;
						break;
					default:
						certType = EmvCardholderCertType.OTHERS;
					}
					return _l2listener.cardHolderCertConfirm(certType,
							certId) ? 1 : 0;
				}
			}

			String[] options = { "正确(确认)", "错误(取消)" };
			// The dialog uses the same code order as the switch to pick the certificate name.
			String certMsg = "证件类型：" + certTypeName[emv_cert_nu & 0xFF]
					+ "\n " + "证件号：" + new String(cert_nu);
            ConfirmDialogTask _cdtask = new ConfirmDialogTask("请出示证件", options,
					certMsg, true);
			postToMainThread(_cdtask);
			boolean pressConfirm = _cdtask.awaitConfirm(waitPinInputTimeout);
			return pressConfirm ? 1 : 0;

		} catch (Exception e) {
			logger.error("cert_confirm failed!", e);
		}
		return -1;
	}

	@Override
	public int emv_ec_switch() {
		if (!isControllerStarted()) {
			return -1;
		}

		try {
			// A forced-online transaction answers 0, the same value as pressing No, without
			// prompting.
			if (controller.getTransParams().isForceOnline()) {
				return 0;
			}

			if (controller.getListener() != null
					&& controller.getListener() instanceof EmvLevel2ControllerExtListener) {
				EmvLevel2ControllerExtListener _l2listener = (EmvLevel2ControllerExtListener) controller
						.getListener();
				if (_l2listener.isEcSwitchInterceptor()) {
					return _l2listener.ecSwitch();
				}
			}

			EcSwitchTask _ecswTask = new EcSwitchTask();
			postToMainThread(_ecswTask);
			// Returns the EcSwitchTask choice directly, including -3 on timeout.
			return _ecswTask.awaitChoice(waitPinInputTimeout);

		} catch (Exception e) {
			logger.error("ec switch failed!", e);
		}
		return -1;
	}

	@Override
	public int iss_ref(byte[] referenduan_num, int referenduan_length) {
		// Returns 1 on every call without reading its arguments.
		return 1;
	}

	@Override
	public int lcd_msg(String title, byte[] message, int message_length,
			int powerMod, int direction) {
		// Shows a kernel message. When powerMod is 1 it is a yes/no prompt returning 1 or 0;
		// otherwise it is an acknowledge-only message returning 1. An LCD interceptor receives the
		// strings instead.
		if (!isControllerStarted()) {
			return -1;
		}

		try {
			if (controller.getListener() != null
					&& controller.getListener() instanceof EmvLevel2ControllerExtListener) {
				EmvLevel2ControllerExtListener _l2listener = (EmvLevel2ControllerExtListener) controller
						.getListener();
				if (_l2listener.isLCDMsgInterceptor()) {
					// On this path the title and message are decoded with the platform default
					// charset, whereas the dialog path below uses GBK.
					return _l2listener.lcdMsg(new String(title), new String(
							message, 0, message_length),
							(powerMod == 1) ? true : false, direction);
				}
			}

			String tilString = new String(title);
			String msg = "";
			try {
				// If GBK is unavailable the message stays empty and the dialog still shows the
				// title.
				msg = new String(message, 0, message_length, "GBK");
			} catch (UnsupportedEncodingException e) {
			}
			if (powerMod == 1) {
				String[] options = { "是(确认)", "否(取消)" };
				ConfirmDialogTask _task = new ConfirmDialogTask(tilString,
						options, msg, true);
				postToMainThread(_task);
				boolean confirm = _task.awaitConfirm(waitPinInputTimeout);
				return confirm ? 1 : 0;
			} else {
				String[] options = { "确认", "取消" };
				ConfirmDialogTask _task2 = new ConfirmDialogTask(tilString,
						options, msg, false);
				postToMainThread(_task2);
				_task2.awaitConfirm(waitPinInputTimeout);
				// Returns 1 whether the button was pressed or the 30-second wait ran out.
				return 1;
			}

		} catch (Exception e) {
			logger.error("lcd_msg failed!", e);
		}
		return -1;
	}

	@Override
	public int inc_tsc() {
		// Returns the next transaction sequence counter from an interceptor or from the context
		// helper's generator. It returns -1 when no generator is set or on an exception.
		if (!isControllerStarted()) {
			return -1;
		}

		try {
			if (controller.getListener() != null
					&& controller.getListener() instanceof EmvLevel2ControllerExtListener) {
				EmvLevel2ControllerExtListener _l2listener = (EmvLevel2ControllerExtListener) controller
						.getListener();
				if (_l2listener.isTransferSequenceGenerateInterceptor()) {
					return _l2listener.incTsc();
				}
			}

			int rslt = -1;
			if (getContext().getTransSeqGenerator() == null) {
				rslt = -1;
			} else {
				rslt = getContext().getTransSeqGenerator().generate();
				// A non-positive value is logged but still returned to the kernel unchanged.
				if (rslt <= 0) {
					logger.warn("trans seq generate failed:" + rslt);
				}
			}
			return rslt;

		} catch (Exception e) {
			logger.error("inc_tsc failed!", e);
		}
		return -1;
	}
}
