/*
 * Builds the login request JSON from merchant, user and password strings, and rebuilds it from a
 * parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * 
 * The request data Parcelable for login 
 * 
 * 
 */

public class LoginRequest extends BaseThirdPartyRequest {

	private static final long serialVersionUID = 1L;

	public LoginRequest(String customerId, String userId, String pwd){
		// Fields are stored under the keys the receiver reads: customerId goes to "merchId" and
		// userId to "userName".
		try {
			this.put("merchId", customerId);
			this.put("userName", userId);
			this.put("pwd", pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
		public LoginRequest[] newArray(int size) {
			return new LoginRequest[size];
		}

		public LoginRequest createFromParcel(Parcel source) {
			LoginRequest request = new LoginRequest();
			request.readFromParcel(source);
			return request;
		}

	};

	/**
	 * Used only by the CREATOR, which fills the empty request from the parcel.
	 */
	private LoginRequest() {}
}
