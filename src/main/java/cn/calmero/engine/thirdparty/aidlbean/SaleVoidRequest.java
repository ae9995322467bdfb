/*
 * Builds a request to void the transaction with the given "txnId", and restores it from a parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * Request Parcelable class for voiding transaction.
 *
 */
public class SaleVoidRequest extends BaseThirdPartyRequest{
	private static final long serialVersionUID = 1L;
	
	  public SaleVoidRequest(String txnId) {
	    try {
	     // A null txnId leaves the key absent rather than storing a null entry.
	     this.put("txnId", txnId);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }
	 
	  public static final Creator<SaleVoidRequest> CREATOR = new Creator<SaleVoidRequest>() {

	   public SaleVoidRequest[] newArray(int size) {
	    return new SaleVoidRequest[size];
	   }

	   public SaleVoidRequest createFromParcel(Parcel source) {
	    SaleVoidRequest request = new SaleVoidRequest();
	    request.readFromParcel(source);
	    return request;
	   }

	  };

	/**
	 * Reserved for the CREATOR, which populates the empty request via readFromParcel.
	 */
	private SaleVoidRequest() {}
}
