package coroutines.bridge

import kotlinx.coroutines.flow.FlowCollector as Emitter

/**
 * Unbound reference: the emitter is passed as its first argument, not captured.
 */
internal object EmitReference {
	@JvmField
	val emitReference = Emitter<Any?>::emit
}
