package app.random

import threading.IndexedThreadLocal
import java.util.Random

public class PooledRandomSource : RandomSource() {
    @JvmField
    val pool = IndexedThreadLocal(4)

    /**
     * The cast assumes the pool only holds Random instances.
     */
    override fun getRandom(): Random = pool.get() as Random
}
