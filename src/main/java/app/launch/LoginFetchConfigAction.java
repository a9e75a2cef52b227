/*
 * Coroutine body that calls fetchConfig on the given LoginLogic and then completes with Unit.
 * create builds a fresh instance bound to a new continuation, and invoke runs that instance's
 * invokeSuspend at once, so each launch works on its own copy.
 */
package app.launch;

import com.dalnora.lib_base.viewmodel.LoginLogic;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoginFetchConfigAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LoginLogic loginLogic;

   public LoginFetchConfigAction(LoginLogic loginLogic, Continuation completion) {
      super(2, completion);
      this.loginLogic = loginLogic;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LoginFetchConfigAction(this.loginLogic, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoginFetchConfigAction)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before fetchConfig can run.
      ResultKt.throwOnFailure(result);
      this.loginLogic.fetchConfig();
      return Unit.INSTANCE;
   }
}
