/*
 * Turns Gson trees into plain Kotlin values, and turns any object into JSON text. toPlainObject
 * recurses through arrays and hands objects to toLinkedHashMap, which calls back into it for each
 * value. Numbers are narrowed to Long or Double only when that keeps their exact text. toJson
 * writes through GsonHolder's shared Gson instance.
 */
package app.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LazilyParsedNumber
import java.io.IOException
import java.io.StringWriter
import java.math.BigDecimal
import java.math.BigInteger

object JsonUtils {
    val zeroLevel = JsonLevel(0)

    val oneLevel = JsonLevel(1)

    val twoLevel = JsonLevel(2)

    val threeLevel = JsonLevel(3)

    val fourLevel = JsonLevel(4)

    fun isEmptyOrNullJson(jsonElement: JsonElement): Boolean {
        return try {
            // asString throws for elements that have no single string form, such as objects, so
            // those are reported as not empty rather than failing.
            val str = jsonElement.asString
            "" == str || "null" == str
        } catch (e: Exception) {
            false
        }
    }

    fun toPlainObject(jsonElement: JsonElement): Any? {
        if (jsonElement is JsonObject) {
            return toLinkedHashMap(jsonElement)
        } else if (jsonElement is JsonArray) {
            return jsonElement.map {
                toPlainObject(it)
            }
        } else if (jsonElement is JsonPrimitive) {
            // Only the type of value matters below; each branch reads the primitive again.
            val value: Any = if (jsonElement.isNumber) jsonElement.asNumber else if (jsonElement.isBoolean) jsonElement.asBoolean else jsonElement.asString
            return if (value is Number) {
                var latest = jsonElement.asNumber
                // Lazily parsed numbers become Double/Long when that keeps the exact text, else BigDecimal/BigInteger
                if (latest is LazilyParsedNumber) {
                    val latestStr = latest.toString()

                    // "1.10" becomes 1.1 as a Double, whose text "1.1" differs, so it is kept as
                    // BigDecimal("1.10") instead; exponent forms such as "1e5" take this path too.
                    if (latestStr.contains(".") || latestStr.contains("e", ignoreCase = true)) {
                        val tempDouble = latest.toDouble()
                        latest = if (tempDouble.toString() == latestStr) {
                            tempDouble
                        } else {
                            BigDecimal(latestStr)
                        }
                    } else {
                        // With no dot or exponent the text must round-trip through Long, so
                        // "99999999999999999999", which is beyond Long range, is kept as
                        // BigInteger.
                        val tempLong = latest.toLong()
                        latest = if (tempLong.toString() == latestStr) {
                            tempLong
                        } else {
                            BigInteger(latestStr)
                        }
                    }
                }
                // Numbers that are not lazily parsed, such as those built from an Int, are
                // returned unchanged.
                latest
            } else if (value is Boolean) {
                jsonElement.asBoolean
            } else {
                jsonElement.asString
            }
        }
        // JsonNull and any other element type map to null.
        return null
    }

    fun toJson(src: Any?): String {
        val gson = GsonHolder.gson
        val sb = StringWriter()
        try {
            // A null source is written as the JSON literal null instead of being passed along with
            // a class.
            if (src == null) {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(sb))
            } else {
                // Serializing by runtime class means the fields of subclasses are written, not
                // only those of a declared type.
                gson.toJson(
                    src,
                    src.javaClass,
                    gson.newJsonWriter(sb)
                )
            }
        } catch (e: IOException) {
            // Write failures are rethrown as Gson's unchecked JsonIOException.
            throw JsonIOException(e)
        }
        return sb.toString()
    }

    fun toLinkedHashMap(obj: JsonObject): LinkedHashMap<String, Any?> {
        // mapValuesTo into a LinkedHashMap keeps the JsonObject's key order in the result.
        return obj.asMap().mapValuesTo(LinkedHashMap()) {
            toPlainObject(it.value)
        }
    }
}
