/*
 * Stand-in for the Aliyun one-click login SDK's TokenResultListener (com.mobile.auth.gatewayauth), which
 * no registry serves: the callback through which PhoneNumberAuthHelper (stand-in) answers. Both methods
 * get a TokenRet JSON text ({"code":"600000","msg":...,"token":...}).
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
