/*
 * Holds a single Gson instance for the parsers. @JvmField exposes it to Java as a static field
 * with no getter.
 */
package app.json

import com.google.gson.Gson

/**
 * @des: 全局共用的 Gson
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}
