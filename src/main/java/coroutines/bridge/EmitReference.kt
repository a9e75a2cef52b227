/*
 * Exposes the unbound FlowCollector.emit function reference as one static field.
 */
package coroutines.bridge

import kotlinx.coroutines.flow.FlowCollector

internal object EmitReference {
	@JvmField
	val emitReference = FlowCollector<Any?>::emit
}
