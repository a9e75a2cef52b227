/*
 * A shared callback that does nothing, for callers needing a Function0.
 */
package dalrara

object NoOpCallback : Function0<Unit> {
    override fun invoke() {

    }
}
