/*
 * Coroutine body run at splash time that reads the saved access token from the shared MMKV store
 * and, when none is found, asks SplashLogic to log in with the device. create and invoke build a
 * fresh instance per run and start it at once; the body has no suspension point and finishes with
 * Unit.
 */
package app.launch;

import com.dalnora.lib_base.logic.SplashLogic;
import com.tencent.mmkv.MMKV;
import app.ui.AppStorage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SplashAutoLoginAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SplashLogic splashLogic;

   public SplashAutoLoginAction(SplashLogic splashLogic, Continuation completion) {
      super(2, completion);
      this.splashLogic = splashLogic;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SplashAutoLoginAction(this.splashLogic, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SplashAutoLoginAction)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      MMKV storage = AppStorage.mmkv;
      String token;
      // When the store is not yet set, the token counts as absent, so a missing store also leads
      // to device login.
      if (storage != null) {
         token = storage.decodeString("domestic__accessToken");
      } else {
         token = null;
      }

      // No stored access token yet: log in with the device
      if ((token == null ? "" : token).length() == 0) {
         // A null token and an empty token are treated the same here.
         this.splashLogic.loginByDevice();
      }

      return Unit.INSTANCE;
   }
}
