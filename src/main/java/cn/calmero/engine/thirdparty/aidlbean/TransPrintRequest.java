/*
 * Builds a request to print the transaction with the given "txnId", and rebuilds it from a parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * Request Parcelable class for printing transaction.
 *
 */
public class TransPrintRequest extends BaseThirdPartyRequest{
	private static final long serialVersionUID = 1L;
	
	  public TransPrintRequest(String txnId) {
	    try {
	     // A failed put is printed and leaves an empty request.
	     this.put("txnId", txnId);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }
	 
	  public static final Creator<TransPrintRequest> CREATOR = new Creator<TransPrintRequest>() {

	   public TransPrintRequest[] newArray(int size) {
	    return new TransPrintRequest[size];
	   }

	   public TransPrintRequest createFromParcel(Parcel source) {
	    TransPrintRequest request = new TransPrintRequest();
	    request.readFromParcel(source);
	    return request;
	   }

	  };

	/**
	 * Used only by the CREATOR, which fills the request from the JSON string in the parcel.
	 */
	private TransPrintRequest() {}
}
