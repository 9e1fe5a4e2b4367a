/*
 * Hands out DecimalFormat instances cached per pattern, and parses text to a double with a zero
 * fallback.
 */
package com.zallevan.zccity.utils

import com.telbelix.base.util.BaseUtils
import java.text.DecimalFormat
import java.text.NumberFormat

class NumberFormatter : BaseUtils() {

    companion object {

        private val FORMAT_CACHE = hashMapOf<String, DecimalFormat>()

        fun get(pattern: String): NumberFormat {
            // The same pattern returns the same instance every time, so all callers share one
            // formatter object.
            if (FORMAT_CACHE.containsKey(pattern)) {
                return FORMAT_CACHE[pattern]!!
            }
            val format = DecimalFormat(pattern)
            FORMAT_CACHE[pattern] = format
            return format
        }

        fun parseDouble(text: CharSequence): Double {
            return try {
                text.toString().toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

    }

}
