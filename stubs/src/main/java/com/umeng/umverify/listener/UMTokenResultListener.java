// Stand-in for Umeng verify's (one-tap phone login SDK, not served) token listener: the SDK's answers as JSON text.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
