/*
 * Builds a transaction list query either for a single date or for a start and end date, and
 * rebuilds it from a parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * 
 * The request data Parcelable for querying transaction list.
 * 
 * 
 */
public class TransListQueryRequest extends BaseThirdPartyRequest {
	
	private static final long serialVersionUID = 1L;
	//Transaction date
	public TransListQueryRequest(String transDate) {
	    try {
	     // The key is "TransDate" with a capital T, unlike the camel-case keys used elsewhere, and
	     // the receiver must match it exactly.
	     this.put("TransDate", transDate);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }
	
	//Date range for querying transactions.
	public TransListQueryRequest(String recordStartDate, String recordEndDate) {
	    try {
	     this.put("recordStartDate", recordStartDate);
	     this.put("recordEndDate", recordEndDate);
	    } catch (JSONException e) {
	     e.printStackTrace();
	    }
	   }
	     
	  public static final Creator<TransListQueryRequest> CREATOR = new Creator<TransListQueryRequest>() {

	   public TransListQueryRequest[] newArray(int size) {
	    return new TransListQueryRequest[size];
	   }

	   public TransListQueryRequest createFromParcel(Parcel source) {
	    TransListQueryRequest request = new TransListQueryRequest();
	    request.readFromParcel(source);
	    return request;
	   }

	  };

	  /**
	   * Only the CREATOR uses this constructor; the payload comes entirely from the parcel.
	   */
	  private TransListQueryRequest() {}
}
