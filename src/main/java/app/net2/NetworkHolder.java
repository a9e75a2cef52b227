package app.net2;

import app.auth.ApiService;
import app.cachepolicy.CachePolicy;
import app.converter.ConverterFactory;
import app.json.GsonHolder;
import app.media.JsonMediaTypes;
import com.google.gson.Gson;
import java.util.Collections;
import java.util.List;
import okhttp3.OkHttpClient;

/**
 * Single shared holder, filled once in the static block. apiService and httpClient are left unset
 * there.
 */
public final class NetworkHolder {
   public ApiService apiService;
   public static final NetworkHolder INSTANCE;
   public ConverterFactory converterFactory;
   public List interceptors;
   public CachePolicy cacheConfig;
   public OkHttpClient httpClient;

   static {
      NetworkHolder holder = new NetworkHolder();
      Gson gson = GsonHolder.gson;
      // A missing Gson makes class initialization fail, so GsonHolder must be set first.
      if (gson == null) {
         throw new NullPointerException("gson == null");
      }
      holder.converterFactory = new ConverterFactory(gson, JsonMediaTypes.JSON);
      holder.interceptors = Collections.emptyList();
      CachePolicy cachePolicy = new CachePolicy();
      // Uses the largest long as maxAge and version 1. The key stays null.
      cachePolicy.maxAge = Long.MAX_VALUE;
      cachePolicy.version = 1;
      holder.cacheConfig = cachePolicy;
      INSTANCE = holder;
   }
}
