/*
 * Holds one shared, statically built thread pool for background tasks. The pool is created once,
 * when the class is first loaded. Its threads come from PoolThreadFactory and its rejections go to
 * NewPoolRejectionHandler.
 */
package executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskDispatcher {

  public static final ExecutorService executor;

  static {
    // The pool size is clamped to the range 2 to 5: 8 processors give min(7,5)=5, 4 give 3, and 2
    // give max(2, min(1,5))=2.
    int corePoolSize = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 5));
    int maximumPoolSize = corePoolSize;
    long keepAliveTime = 5L;
    TimeUnit unit = TimeUnit.SECONDS;
    // The LinkedBlockingQueue is unbounded, so tasks beyond corePoolSize wait in the queue instead
    // of spawning threads up to maximumPoolSize.
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    ThreadFactory threadFactory = new PoolThreadFactory();
    // With an unbounded queue, submissions are rejected only once the executor is shut down, so
    // this handler is not reached while the pool is running.
    RejectedExecutionHandler handler = new NewPoolRejectionHandler();
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
        corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler
    );
    // 设置允许核心线程超时
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    executor = threadPoolExecutor;
  }

}
