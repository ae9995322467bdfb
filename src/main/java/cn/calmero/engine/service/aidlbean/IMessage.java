/*
 * Copies the what, arg1 and arg2 numbers and a string form of obj from an Android Message into a
 * parcelable value. writeToParcel and readFromParcel must use the same field order: what, arg1,
 * arg2, then obj.
 */
package cn.calmero.engine.service.aidlbean;

import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Parcelable class for android Message
 *
 * 
 */
public final class IMessage implements Parcelable {
	public static final Creator<IMessage> CREATOR = new Creator<IMessage>() {
		public IMessage[] newArray(int size) {
			return new IMessage[size];
		}

		public IMessage createFromParcel(Parcel source) {
			IMessage message = new IMessage();
			message.readFromParcel(source);
			return message;
		}

	};

	public int what;

	public int arg1;
	public int arg2;
	public String obj;

	public String toString() {
		// Labels are joined with no separators. For example, what 1, arg1 2, arg2 0 and obj null
		// give "what:1arg1:2arg2:0obj:null".
		return "what:" + what + "arg1:" + arg1 + "arg2:" + arg2
				+ "obj:" + obj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(what);
		dest.writeInt(arg1);
		dest.writeInt(arg2);
		dest.writeString(obj);

	}

	/**
	 * Reads in exactly the order writeToParcel writes: three ints, then the string.
	 */
	public void readFromParcel(Parcel source) {
		this.what = source.readInt();
		this.arg1 = source.readInt();
		this.arg2 = source.readInt();
		this.obj = source.readString();

	}

	public void fromMessage(Message msg) {
		this.what = msg.what;
		this.arg1 = msg.arg1;
		this.arg2 = msg.arg2;
		// A null obj leaves the current obj untouched, which is null on a new instance. Any other
		// object is stored as its toString text.
		if (msg.obj != null) {
			this.obj = msg.obj.toString();
		}
	}
}
