package util.concurrent

import kotlinx.coroutines.CoroutineExceptionHandler as Service
import java.util.ServiceLoader
import java.util.ServiceConfigurationError

// Service implementations, read once into a list
internal object ServiceList {
	@JvmField
	val services: List<Service>

	/**
	 * Runs once, when the object is first touched, and the list is fixed after that.
	 */
	init {
		val iterator: Iterator<Service> = try {
			ServiceLoader.load(Service::class.java, Service::class.java.classLoader).iterator()
		} catch (e: Throwable) {
			// Wraps any failure while building the iterator as ServiceConfigurationError.
			throw ServiceConfigurationError(e.message, e)
		}
		services = iterator.asSequence().toList()
	}
}
