/*
 * Creates the worker threads for the dispatcher pool. The static poolNumber counter gives each
 * factory its own name prefix, and each factory's threadNumber counter numbers its threads from 1.
 * Every thread it returns is non-daemon and runs at normal priority.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {
  public static final AtomicInteger poolNumber = new AtomicInteger(1);
  public final ThreadGroup group;
  public final AtomicInteger threadNumber = new AtomicInteger(1);
  public final String namePrefix;

  public PoolThreadFactory() {
    SecurityManager securityManager = System.getSecurityManager();
    group = ((securityManager != null) ? securityManager.getThreadGroup()
      : Thread.currentThread().getThreadGroup());
    // poolNumber is static, so the first factory gets prefix TaskDispatcherPool-1-Thread- and the
    // second gets TaskDispatcherPool-2-Thread-; the increment is atomic, so concurrent
    // constructors never share a number.
    namePrefix = "TaskDispatcherPool-" + poolNumber.getAndIncrement() + "-" + "Thread-";
  }

  @Override
  public final Thread newThread(Runnable r) {
    // A stack size of 0 requests the default, and the threads of one factory are named prefix-1,
    // prefix-2 and so on.
    Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L);
    // A new thread inherits daemon status and priority from the thread that creates it, so both
    // are reset here to keep workers independent of whoever triggers their creation.
    if (t.isDaemon()) {
      t.setDaemon(false);
    }
    if (t.getPriority() != Thread.NORM_PRIORITY) {
      t.setPriority(Thread.NORM_PRIORITY);
    }
    return t;
  }
}
