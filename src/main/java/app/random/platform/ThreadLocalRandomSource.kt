package app.random.platform

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    /**
     * The returned instance belongs to the calling thread and must not be shared.
     */
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
