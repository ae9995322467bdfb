// Stand-in for Umeng one-tap phone sign-in's token listener (com.umeng.umverify.listener), which is not
// served: told the JSON result of a token request (success or failure).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
