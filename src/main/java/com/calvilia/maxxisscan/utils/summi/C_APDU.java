/*
 * Holds a 4-byte command header, Lc, a 256-byte data buffer and Le, and assembleAPDU flattens them
 * in that order into one byte array. The Builder fills fixed-size buffers, and build() hands those
 * same arrays to the new object.
 */
package com.calvilia.maxxisscan.utils.summi;

public class C_APDU {

	private byte[] Command;
	private short Lc;
	private byte[] indata;
	private short Le;

	/**
	 * Lc and Le stay 0 and both arrays are zero-filled.
	 */
	public C_APDU() {
		Command = new byte[4];
		indata = new byte[256];
	}

	private C_APDU(Builder builder) {
		this.Command = builder.Command;
		this.Lc = builder.Lc;
		this.indata = builder.indata;
		this.Le = builder.Le;
	}

	public byte[] getCommand() {
		return Command;
	}

	public short getLc() {
		return Lc;
	}

	public byte[] getIndata() {
		return indata;
	}

	public short getLe() {
		return Le;
	}

	/**
	 * 装配APDU
	 */
	public byte[] assembleAPDU() {
		int totalLen = 0;
		byte[] capduSend1 = StringByteUtils.short2BytesBE(Lc);
		byte[] capduSend2 = StringByteUtils.short2BytesBE(Le);
		// The full indata buffer is appended whatever Lc holds. With a 4-byte header, two-byte
		// length encodings and the 256-byte buffer, the result is 4+2+256+2 = 264 bytes.
		totalLen = totalLen + Command.length + capduSend1.length + indata.length + capduSend2.length;
		byte[] capduSend = new byte[totalLen];
		System.arraycopy(Command, 0, capduSend, 0, Command.length);
		System.arraycopy(capduSend1, 0, capduSend, Command.length, capduSend1.length);
		System.arraycopy(indata, 0, capduSend, Command.length + capduSend1.length, indata.length);
		System.arraycopy(capduSend2, 0, capduSend, Command.length + capduSend1.length + indata.length,
				capduSend2.length);
		return capduSend;
	}

	public static class Builder {
		private byte[] Command;
		private short Lc;
		private byte[] indata;
		private short Le;

		public Builder() {
			Command = new byte[4];
			indata = new byte[256];
		}

		public Builder Command(byte[] command) {
			// Copies at most 4 bytes into the zeroed header. A 2-byte input leaves the last two
			// bytes at 0, and a 6-byte input is cut to its first 4 bytes.
			int num = command.length > this.Command.length ? this.Command.length : command.length;
			System.arraycopy(command, 0, this.Command, 0, num);
			return this;
		}

		public Builder Lc(short lc) {
			this.Lc = lc;
			return this;
		}

		public Builder indata(byte[] indata) {
			int num = indata.length > this.indata.length ? this.indata.length : indata.length;
			System.arraycopy(indata, 0, this.indata, 0, num);
			return this;
		}

		public Builder Le(short le) {
			this.Le = le;
			return this;
		}

		/**
		 * The built object shares this builder's arrays, so calling Command or indata again on the
		 * same builder also changes an object already built.
		 */
		public C_APDU build() {
			return new C_APDU(this);
		}
	}
}
