/*
 * Stand-in for the Aliyun one-click login SDK's TokenRet (com.mobile.auth.gatewayauth.model), which no
 * registry serves: the result the SDK hands to TokenResultListener as JSON text, read back with fromJson.
 * Only the members the app calls.
 */
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/**
 * msg and vendorName, which the SDK's TokenRet keeps, are dropped here.
 */
public class TokenRet {
    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
