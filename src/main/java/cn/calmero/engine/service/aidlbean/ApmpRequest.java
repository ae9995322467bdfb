/*
 * Carries an ApmpSDK request as parcelable JSON. It can be built around an existing JSON object,
 * or rebuilt on the receiving side by the CREATOR, which parses the parcel string into a fresh
 * proxy and logs before and after.
 */
package cn.calmero.engine.service.aidlbean;

import android.os.Parcel;

import cn.calmero.utils.MyDebugLog;

import org.json.JSONObject;

/**
 * Request Parcelable class for ApmpSDK business module
 *
 *
 */
public class ApmpRequest extends AbstractApmpReqRep {
	private static final long serialVersionUID = 1L;

	public ApmpRequest(JSONObject proxy) {
		// Adopts the given object directly as the proxy; later puts go into it.
		this.setProxy(proxy);
	}

	public static final Creator<ApmpRequest> CREATOR = new Creator<ApmpRequest>() {
		public ApmpRequest[] newArray(int size) {
			return new ApmpRequest[size];
		}

		public ApmpRequest createFromParcel(Parcel source) {
			MyDebugLog.d("createFromParcel" + source.toString());
			// Starts from the empty no-argument instance so that an empty or unparsable parcel
			// still yields a usable, empty request.
			ApmpRequest request = new ApmpRequest();
			try {
				MyDebugLog.d("readFromParcel1");
				request.readFromParcel(source);
				MyDebugLog.d("readFromParcel2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyDebugLog.d("createFromParcel" + request.toString());
			return request;
		}

	};

	public ApmpRequest() {};

	@Override
	public int describeContents() {
		return 0;
	}
}
