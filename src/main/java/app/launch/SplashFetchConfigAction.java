/*
 * Coroutine body that asks SplashLogic to fetch configuration and then completes with Unit. invoke
 * creates a new instance bound to the given continuation and runs it at once; the body has no
 * suspension point, so it completes in one call.
 */
package app.launch;

import com.dalnora.lib_base.logic.SplashLogic;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SplashFetchConfigAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SplashLogic splashLogic;

   public SplashFetchConfigAction(SplashLogic splashLogic, Continuation completion) {
      super(2, completion);
      this.splashLogic = splashLogic;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SplashFetchConfigAction(this.splashLogic, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SplashFetchConfigAction)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Runs only after any failed resume has been rethrown, so fetchConfig is never called on a
      // failure result.
      this.splashLogic.fetchConfig();
      return Unit.INSTANCE;
   }
}
