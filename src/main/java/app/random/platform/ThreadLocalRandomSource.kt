/*
 * Supplies the current thread's ThreadLocalRandom; the class itself holds no state.
 */
package app.random.platform

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource {

    fun getRandom(): Random = ThreadLocalRandom.current()
}
