/*
 * Static helpers with no shared state, all in the companion object and exposed through @JvmStatic.
 * They turn numeric codes into constant names, append to StringBuilder objects the caller passes
 * in, build or copy small maps, and create layout params and text spans. Builder and map arguments
 * are changed in place and stay owned by the caller. The codes that a() treats as finished match
 * the names that B() gives for 3, 4 and 6.
 */
package androidx.viewpager.widget

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.RelativeLayout
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared helpers for string building, logging, layout parameters and small collections.
 */
abstract class a_2 {
    companion object {

        /** Name of a network type constant, or "null" for an unknown value. */
        @JvmStatic
        fun A(networkType: Int): String {
            // Codes 1 to 6 map one to one, so A(3) gives "UNMETERED", while A(0) or A(7) gives the
            // four-letter string, not a Kotlin null.
            return when (networkType) {
                1 -> "NOT_REQUIRED"
                2 -> "CONNECTED"
                3 -> "UNMETERED"
                4 -> "NOT_ROAMING"
                5 -> "METERED"
                6 -> "TEMPORARILY_UNMETERED"
                else -> "null"
            }
        }

        /** Name of a work state constant, or "null" for an unknown value. */
        @JvmStatic
        fun B(state: Int): String {
            return when (state) {
                1 -> "ENQUEUED"
                2 -> "RUNNING"
                3 -> "SUCCEEDED"
                4 -> "FAILED"
                5 -> "BLOCKED"
                6 -> "CANCELLED"
                else -> "null"
            }
        }

        /** Whether the state is a finished one (succeeded, failed or cancelled). */
        @JvmStatic
        fun a(state: Int): Boolean {
            // With B's names these are SUCCEEDED, FAILED and CANCELLED, so codes 1, 2 and 5 give
            // false.
            return state == 3 || state == 4 || state == 6
        }

        @JvmStatic
        fun b(value: Int, addend: Int, multiplier: Int): Int {
            // Int.hashCode() returns the value itself, so b(7, 31, 3) is (7 + 31) * 3 = 114; Int
            // overflow wraps.
            return (value.hashCode() + addend) * multiplier
        }

        @JvmStatic
        fun c(): Long {
            // Wall-clock milliseconds since the epoch.
            return Date().time
        }

        @JvmStatic
        fun d(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
            val params = RelativeLayout.LayoutParams(width, height)
            // The rule takes no anchor view, so it is a parent-relative rule.
            params.addRule(rule)
            return params
        }

        @JvmStatic
        fun g(value: Int, suffix: String): String {
            // For example, g(5, "px") gives "5px".
            return value.toString() + suffix
        }

        @JvmStatic
        fun h(value: Long, prefix: String, suffix: String): String {
            // For example, h(42, "id=", ";") gives "id=42;".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun j(format: String, message: String, count: Int, args: Array<Any?>): String {
            // Only the first count arguments are passed: a larger count pads with nulls, a smaller
            // one drops the trailing ones, and a negative one throws.
            val result = String.format(format, *Arrays.copyOf(args, count))
            // message only names the expression in the exception text if the check fails.
            Intrinsics.checkNotNullExpressionValue(result, message)
            return result
        }

        @JvmStatic
        fun k(builder: StringBuilder, value: Long, suffix: String): String {
            // k, l, m and n append to the caller's builder and return everything it holds, not
            // just the appended part.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun l(builder: StringBuilder, text: String): String {
            // intern returns the pooled instance with the same characters, so the appended text is
            // unchanged.
            builder.append(text.intern())
            return builder.toString()
        }

        @JvmStatic
        fun m(builder: StringBuilder, text: String, suffix: Char): String {
            builder.append(text)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun n(builder: StringBuilder, first: String, second: String, third: String): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun p(key: String, value: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            map.put(key, value)
            return map
        }

        /** Read-only copy of the given map. */
        @JvmStatic
        fun q(map: HashMap<*, *>): Map<Any?, Any?> {
            // The HashMap copy comes before wrapping, so later changes to the argument do not show
            // through, though key and value objects are shared.
            return Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        }

        @JvmStatic
        fun s(red: Int, green: Int, blue: Int, map: HashMap<String, Any?>, key: String) {
            // Color.rgb packs the components as an opaque ARGB int, and each one is expected to be
            // in 0 to 255.
            map.put(key, Color.rgb(red, green, blue))
        }

        @JvmStatic
        fun t(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
            // start and end are character offsets with end exclusive, and a range outside the text
            // throws.
            builder.setSpan(StyleSpan(style), start, end, flags)
        }

        @JvmStatic
        fun v(firstValue: Int, map: HashMap<String, Any?>, firstKey: String, secondValue: Int, secondKey: String) {
            // If both keys are equal, secondValue overwrites firstValue.
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
        }

        @JvmStatic
        fun y(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
            // Returns nothing; y(sb, 3, "/", 10, ")") appends "3/10)".
            builder.append(first)
            builder.append(separator)
            builder.append(second)
            builder.append(suffix)
        }
    }
}
