/*
 * Stand-in for the Aliyun one-click login SDK's PreLoginResultListener (com.mobile.auth.gatewayauth), which
 * no registry serves: the answer to PhoneNumberAuthHelper.accelerateLoginPage (the pre-fetch of the
 * number before the auth page opens).
 */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
