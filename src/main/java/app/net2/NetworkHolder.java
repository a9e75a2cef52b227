/*
 * Builds the app-wide network settings once, on first class load: a JSON converter from the shared
 * Gson, an empty list of cache-key exclusions, a cache policy, a default OkHttpClient and a hook
 * that adds the saved token to each request. GsonHolder.gson must be set before the first access,
 * or class loading fails. All fields stay public and can be replaced later.
 */
package app.net2;

import app.cachepolicy.CachePolicy;
import app.converter.ConverterFactory;
import app.json.GsonHolder;
import app.media.JsonMediaTypes;
import app.net3.ApiRequest;
import app.ui.AppStorage;
import com.google.gson.Gson;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

/**
 * Single shared holder, filled once in the static block, including the OkHttpClient and the
 * param-assembly hook.
 */
public final class NetworkHolder {
   public static final NetworkHolder INSTANCE;
   public ConverterFactory converterFactory;
   public List cacheKeyExcludedParams;
   public CachePolicy cacheConfig;
   public OkHttpClient httpClient;
   public Function1<ApiRequest, Unit> paramAssembly;

   static {
      NetworkHolder holder = new NetworkHolder();
      Gson gson = GsonHolder.gson;
      if (gson == null) {
         // Throwing inside the static block fails class initialisation, so this and any later use
         // of NetworkHolder fail too.
         throw new NullPointerException("gson == null");
      }
      holder.converterFactory = new ConverterFactory(gson, JsonMediaTypes.JSON);
      holder.cacheKeyExcludedParams = Collections.emptyList();
      CachePolicy cachePolicy = new CachePolicy();
      // Uses the largest long as maxAge and mode 1. The key stays null.
      cachePolicy.maxAge = Long.MAX_VALUE;
      cachePolicy.mode = 1;
      holder.cacheConfig = cachePolicy;
      holder.httpClient = new OkHttpClient();
      // 公共参数：已保存的 token 放进请求头
      holder.paramAssembly = param -> {
         // The token is read each time the hook runs, not when it is built, so a token saved later
         // is picked up; no header is added when the store is unset or the token is empty.
         String token = AppStorage.mmkv == null ? null : AppStorage.mmkv.decodeString("domestic__accessToken");
         if (token != null && !token.isEmpty()) {
            param.addHeader("token", token);
         }
         return Unit.INSTANCE;
      };
      // Assigned last, after every field has been filled in.
      INSTANCE = holder;
   }
}
