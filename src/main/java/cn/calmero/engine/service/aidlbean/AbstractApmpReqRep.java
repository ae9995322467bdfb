/*
 * Adds result checks to the JSON-backed message base. A message succeeds only when its
 * "responseCode" entry is exactly the string "0". Subclasses can flag an object as a response
 * through the protected setter.
 */
package cn.calmero.engine.service.aidlbean;

/**
 * Abstract class for ApmpSDK business request and response Parcelable object
 *
 *
 */
public class AbstractApmpReqRep extends AbstractReqRep {
    private static final long serialVersionUID = -8634257143766243108L;
    private boolean isResponse = false;

    /**
     * optString returns an empty string rather than null for an absent key, so a missing
     * "responseCode" reaches equals and returns false.
     */
    public boolean isSuccess() {
        if (this.optString("responseCode") != null && this.optString("responseCode").equals("0"))
            return true;
        return false;
    }

    public String getErrorMsg() {
        return this.optString("errorMsg");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected void setIsResponse(boolean isResponse) {
        this.isResponse = isResponse;
    }

    public boolean isResponse() {
        return this.isResponse;
    }
}
