/*
 * Returns the simple name of the wrapped receiver's runtime class.
 */
package util.concurrent

internal class SimpleNameReference(private val receiver: Any) {
	val simpleName: String
		get() = receiver.javaClass.simpleName
}
