/*
 * Builds a request asking for a payment icon by its id, and rebuilds it from a parcel through the
 * CREATOR.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * 
 * The request data Parcelable for getting payment icons 
 * 
 * 
 */

public class PaymentIconRequest extends BaseThirdPartyRequest {

	private static final long serialVersionUID = 1L;

	public PaymentIconRequest(String paymentIconId){
		try {
			// The id is stored under "paymentIconCode", not under a key named after the parameter.
			this.put("paymentIconCode", paymentIconId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Creator<PaymentIconRequest> CREATOR = new Creator<PaymentIconRequest>() {
		public PaymentIconRequest[] newArray(int size) {
			return new PaymentIconRequest[size];
		}

		public PaymentIconRequest createFromParcel(Parcel source) {
			PaymentIconRequest request = new PaymentIconRequest();
			request.readFromParcel(source);
			return request;
		}

	};

	/**
	 * Used only by the CREATOR, which then reads the JSON string from the parcel.
	 */
	private PaymentIconRequest() {}
}
