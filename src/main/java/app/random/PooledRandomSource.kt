/*
 * Gives each thread its own Random, created on that thread's first lookup.
 */
package app.random

import java.util.Random

public class PooledRandomSource {
    @JvmField
    val pool: ThreadLocal<Random> = ThreadLocal.withInitial { Random() }

    fun getRandom(): Random = pool.get()
}
