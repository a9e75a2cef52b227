/*
 * Adds the captured phone number to any intent it is applied to, so it can serve as an intent
 * setup lambda.
 */
package app.login

import android.content.Intent

/**
 * 打开验证码页时写入手机号 extra "phone"
 */
class PhoneSetup(private val phone: String, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("phone", phone)
    }
}
