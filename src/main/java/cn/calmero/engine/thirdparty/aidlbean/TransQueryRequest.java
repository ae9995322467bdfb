/*
 * Builds a transaction query from id, order number and type strings, and rebuilds it from a
 * parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * 
 * The request data Parcelable for querying transaction.
 * 
 * 
 */
public class TransQueryRequest extends BaseThirdPartyRequest {
	
	private static final long serialVersionUID = 1L;
	//Transaction ID, order number and transaction type
	public TransQueryRequest(String txnId, String orderNo, String transType) {
	    // All three keys are always attempted. A null argument leaves its key out, so a query may
	    // carry any subset of the three.
	    try {
	     this.put("txnId", txnId);
	     this.put("orderNo", orderNo);
	     this.put("transType", transType);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }

	  public static final Creator<TransQueryRequest> CREATOR = new Creator<TransQueryRequest>() {

	   public TransQueryRequest[] newArray(int size) {
	    return new TransQueryRequest[size];
	   }

	   public TransQueryRequest createFromParcel(Parcel source) {
	    TransQueryRequest request = new TransQueryRequest();
	    request.readFromParcel(source);
	    return request;
	   }

	  };

	  /**
	   * Only the CREATOR calls this constructor before reading the parcel's JSON into the proxy.
	   */
	  private TransQueryRequest() {}
}
