package util.concurrent

import providers.DefaultService
import services.Service
import java.util.Arrays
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
			Arrays.asList<Service>(DefaultService()).iterator()
		} catch (e: Throwable) {
			// Wraps any failure while building the iterator as ServiceConfigurationError.
			throw ServiceConfigurationError(e.message, e)
		}
		services = iterator.asSequence().toList()
	}
}
