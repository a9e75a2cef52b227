package app.random

import java.util.Random

public class PooledRandomSource {
    @JvmField
    val pool: ThreadLocal<Random> = ThreadLocal.withInitial { Random() }

    /**
     * The cast assumes the pool only holds Random instances.
     */
    fun getRandom(): Random = pool.get() as Random
}
