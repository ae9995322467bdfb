/*
 * Builds a sale request from five string fields stored in the JSON payload, and rebuilds it from a
 * parcel.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;

import org.json.JSONException;

/**
 * Request Parcelable class for sale transaction.
 *
 */
 public class SaleRequest extends BaseThirdPartyRequest {
  
  private static final long serialVersionUID = 1L;

  public SaleRequest(String paymentId, String transAmount, String eWalletCode,String orderNo, String orderDesc) {
   // Each argument goes under the key of the same name. The amount stays a string exactly as
   // passed, so any formatting is the caller's job.
   try {
	this.put("paymentId", paymentId);
	this.put("transAmount", transAmount);
    this.put("eWalletCode", eWalletCode);
    this.put("orderNo", orderNo);       
    this.put("orderDesc", orderDesc);
   } catch (JSONException e) {
    e.printStackTrace();
   }
  }
  public static final Creator<SaleRequest> CREATOR = new Creator<SaleRequest>() {

   public SaleRequest[] newArray(int size) {
    return new SaleRequest[size];
   }

   public SaleRequest createFromParcel(Parcel source) {
    SaleRequest request = new SaleRequest();
    request.readFromParcel(source);
    return request;
   }

  };

  /**
   * Used only by the CREATOR to make an empty request to fill from the parcel.
   */
  private SaleRequest() {}
 }
