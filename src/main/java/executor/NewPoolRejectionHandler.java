/*
 * Rejection policy for a ThreadPoolExecutor: rather than throwing or dropping, every refused task
 * is executed on a cached pool built for that one rejection.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class NewPoolRejectionHandler implements RejectedExecutionHandler {
  @Override
  public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    // Rejected tasks run on a newly created cached pool, not the calling thread.
    Executors.newCachedThreadPool().execute(r);
  }
}
