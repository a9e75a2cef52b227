/*
 * Holds one process-wide nullable reference; every reader must handle null.
 */
package dalrara

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * The one-click login helper in use, shared by the profile tab, its listeners and RequestHandler.
 */
object AuthHolder {
    @JvmField
    var helper: PhoneNumberAuthHelper? = null
}
