package coroutines.bridge

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

// The emit reference seen as a plain three-argument function (collector, value, continuation)
internal object EmitHolder {
	/**
	 * Only the Function3 type is checked at runtime, so a mismatch surfaces as ClassCastException
	 * on first access.
	 */
	@Suppress("UNCHECKED_CAST")
	@JvmField
	val emit: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
		EmitReference.emitReference as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
