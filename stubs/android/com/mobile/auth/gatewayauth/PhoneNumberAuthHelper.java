/*
 * Stand-in for the Aliyun one-click login SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), a
 * carrier sign-in service that no registry serves. It has only the members the app calls and answers
 * through the listeners as the SDK does, always later, on the main looper.
 *
 * Whether the device could sign in through its carrier is a switch only a test (or the start command)
 * sets: setEnvAvailable(boolean), default false, so the app falls back to phone login.
 * - not available: checkEnvAvailable -> onTokenFailed 600008; accelerateLoginPage -> onTokenFailed;
 *   getLoginToken -> onTokenFailed 600002.
 * - available: checkEnvAvailable -> onTokenSuccess 600024; accelerateLoginPage -> onTokenSuccess;
 *   getLoginToken -> onTokenSuccess 600001 (auth page shown), then, as if the user tapped the login
 *   button, onTokenSuccess 600000 with a token, unless quitLoginPage() came first.
 * The token is "sdkstub-<phone>-<random hex>" for the number set with setPhoneNumber (default
 * 13800138000); the backend stand-in (stubs/server) takes it once at /app/login/oneClickLogin and logs
 * in the member of that phone.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;
    private static volatile boolean envAvailable = false;
    private static volatile String phoneNumber = "13800138000";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private volatile TokenResultListener listener;
    private volatile boolean pageShown;

    /** The SDK's logger switch. */
    public static class Reporter {
        /**
         * Does nothing here; the SDK's reporter switches its log output on or off.
         */
        public void setLoggerEnable(boolean enable) {
        }
    }

    private PhoneNumberAuthHelper() {
    }

    /** Test switch (not an SDK member): whether carrier sign-in is available on this "device". */
    public static void setEnvAvailable(boolean available) {
        envAvailable = available;
    }

    /** Test switch (not an SDK member): the number the carrier reports for this "device". */
    public static void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * The info is ignored here; the SDK reads its secret key from it.
     */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
        if (envAvailable) {
            answer(true, ret("600024", "终端支持认证", null));
        } else {
            answer(false, ret("600008", "蜂窝网络未开启", null));
        }
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preListener) {
        main.post(() -> {
            if (envAvailable) {
                preListener.onTokenSuccess("CMCC");
            } else {
                preListener.onTokenFailed("", ret("600008", "蜂窝网络未开启", null));
            }
        });
    }

    /**
     * No authorization page opens, and the context and timeout are ignored; the SDK shows its page
     * and waits for the user's tap.
     */
    public void getLoginToken(Context context, int timeout) {
        if (!envAvailable) {
            answer(false, ret("600002", "唤起授权页失败", null));
            return;
        }
        pageShown = true;
        answer(true, ret("600001", "唤起授权页成功", null));
        String token = "sdkstub-" + phoneNumber + "-" + randomHex();
        main.post(() -> {
            if (pageShown) {
                TokenResultListener l = listener;
                if (l != null) {
                    l.onTokenSuccess(ret("600000", "获取token成功", token));
                }
            }
        });
    }

    /**
     * Only cancels the pending token here; the SDK also closes its authorization page.
     */
    public void quitLoginPage() {
        pageShown = false;
    }

    /**
     * Does nothing here; the SDK hides the loading indicator on its authorization page.
     */
    public void hideLoginLoading() {
    }

    /** Delivers later on the main looper to the listener set at that time. */
    private void answer(boolean success, String ret) {
        main.post(() -> {
            TokenResultListener l = listener;
            if (l != null) {
                if (success) {
                    l.onTokenSuccess(ret);
                } else {
                    l.onTokenFailed(ret);
                }
            }
        });
    }

    private static String ret(String code, String msg, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("vendorName", "CMCC");
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (token != null) {
            o.addProperty("token", token);
        }
        return o.toString();
    }

    private static String randomHex() {
        byte[] b = new byte[8];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
