/*
 * Loads every CoroutineExceptionHandler registered through ServiceLoader, using that interface's
 * class loader, once on first use of the object. Failure while creating the loader is rethrown as
 * ServiceConfigurationError.
 */
package util.concurrent

import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.ServiceLoader
import java.util.ServiceConfigurationError

// Service implementations, read once into a list
internal object ServiceList {
	@JvmField
	val services: List<CoroutineExceptionHandler>

	init {
		val iterator: Iterator<CoroutineExceptionHandler> = try {
			ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader).iterator()
		} catch (e: Throwable) {
			throw ServiceConfigurationError(e.message, e)
		}
		services = iterator.asSequence().toList()
	}
}
