/*
 * Wraps the default MMKV instance for key-value storage, and every call is skipped when that
 * instance is null.
 */
package app.ui

import com.tencent.mmkv.MMKV

/**
 * 本地存储（MMKV），MMKV.initialize 在 BaseApplication 中调用
 */
object AppStorage {
    @JvmField
    val mmkv: MMKV? = MMKV.defaultMMKV()

    /**
     * 保存 String / Int / Boolean
     */
    fun put(value: Any, key: String) {
        // Values of any other type are ignored and nothing is stored.
        when (value) {
            is String -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
        }
    }

    /**
     * An absent key reads as 0, so null comes only from a missing MMKV instance.
     */
    fun getInt(key: String): Int? = mmkv?.decodeInt(key, 0)
}
