/*
 * Builds a transaction state query from a transaction id alone, or from an id plus payment,
 * reference and order identifiers, and rebuilds it from a parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * 
 * The request data Parcelable for querying transaction state.
 * 
 * 
 */
public class TransStateQueryRequest extends BaseThirdPartyRequest {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Sends only "txnId"; the other identifiers stay absent.
	 */
	public TransStateQueryRequest(String txnId) {
	    try {
	     this.put("txnId", txnId);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }
	
	  /**
	   * Writes the four keys in order. If one put fails, the keys before it remain and the ones
	   * after it are skipped.
	   */
	  public TransStateQueryRequest(String txnId, String paymentId, String refNo, String orderNo) {
	    try {
	     this.put("txnId", txnId);
	     this.put("paymentId", paymentId);
	     this.put("refNo", refNo);
	     this.put("orderNo", orderNo);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }

	  public static final Creator<TransStateQueryRequest> CREATOR = new Creator<TransStateQueryRequest>() {

	   public TransStateQueryRequest[] newArray(int size) {
	    return new TransStateQueryRequest[size];
	   }

	   public TransStateQueryRequest createFromParcel(Parcel source) {
	    TransStateQueryRequest request = new TransStateQueryRequest();
	    request.readFromParcel(source);
	    return request;
	   }

	  };

	  /**
	   * Used only by the CREATOR, which reads the whole payload from the parcel.
	   */
	  private TransStateQueryRequest() {}
}
