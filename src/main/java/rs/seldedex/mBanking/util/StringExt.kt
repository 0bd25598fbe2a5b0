/*
 * String extensions for Gson and org.json parsing, URL encoding and decoding, date parsing and
 * formatting, amount formatting and wrapping values in markup. The Gson helpers and formatDate
 * turn failures into an empty list, null or the unchanged input. toDate lets its parse errors
 * propagate.
 */
package rs.seldedex.mBanking.util

import StringLookup.StringLookup
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Any Gson failure, including malformed JSON, returns an empty list instead of throwing, and the
 * reified TypeToken keeps the element type for Gson.
 */
inline fun <reified T> String.serializeList(): List<T> {
    return try {
        Gson().fromJson<ArrayList<T>>(this, object : TypeToken<ArrayList<T>>() {}.type)
    } catch (e: Throwable) {
        emptyList()
    }
}

fun String.encode() = URLEncoder.encode(this, StandardCharsets.UTF_8.toString())

/**
 * Parses with one looked-up pattern and reformats with another. If parsing fails, the original
 * text comes back.
 */
fun String.formatDate() = try {
    val dateTime = SimpleDateFormat(StringLookup.get(54245)).parse(this)
    SimpleDateFormat(StringLookup.get(54246)).format(dateTime)
} catch (e: Throwable) {
    this
}

fun String.decode() = URLDecoder.decode(this, StandardCharsets.UTF_8.toString())

/**
 * A valid JSON array passes through as Success. Text that is neither an array nor an object
 * becomes an Error whose message is the whole input.
 */
fun String.handleResponse(): Result<String> {
    val message = StringLookup.get(54248)
    return try {
        JSONArray(this)
        Result.Success(this)
    } catch (e: Throwable) {
        // Not a JSON array: an object carrying a non-empty message field is treated as an error
        try {
            val obj = JSONObject(this)
            if (obj.has(message) && !obj.getString(message).isNullOrEmpty()) {
                return Result.Error(Throwable(obj.getString(message)))
            } else {
                return Result.Success(this)
            }
        } catch (e: Throwable) {
        }
        Result.Error(Throwable(this))
    }
}


/**
 * Parses with the given pattern, or a looked-up default, in a looked-up time zone. Unparseable
 * text throws rather than returning null.
 */
fun String.toDate(dateFormat: String = StringLookup.get(54259)): Date? {
    val parser = SimpleDateFormat(dateFormat)
    parser.timeZone = TimeZone.getTimeZone(StringLookup.get(54258))
    return parser.parse(this)
}


/**
 * Returns -1 only when toDate yields null. Parse errors from toDate still throw here.
 */
fun String.toMilliseconds(): Long {
    val date = this.toDate()
    return date?.time ?: -1
}

/**
 * toBigDecimal throws NumberFormatException for non-numeric text.
 */
fun String.formatAmount(context: Context) =
    Helper.formatPriceWithDecimal(this.toBigDecimal(), context)


/**
 * With a node, the output is delimiter, node, delimiter, value, delimiter, node, delimiter. With a
 * null node, only one other delimiter pair surrounds the value.
 */
fun Any.cdata(node: String?): String {
    return node?.run {
        StringBuilder(StringLookup.get(54231)).append(this).append(StringLookup.get(54232)).append(this@cdata)
            .append(StringLookup.get(54233)).append(this).append(StringLookup.get(54234)).toString()
    } ?: StringBuilder(StringLookup.get(54235)).append(this).append(StringLookup.get(54236)).toString()
}

/**
 * Gson failures become null. T::class.java loses generic arguments, so parameterized types need
 * serializeGenericClass.
 */
inline fun <reified T> String.serializeClass(): T? = try {
    Gson().fromJson(this, T::class.java)
} catch (e: Throwable) {
    null
}

inline fun <reified T> String.serializeGenericClass(): T? = try {
    val type = object : TypeToken<T>() {}.type
    Gson().fromJson<T>(this, type)
} catch (e: Throwable) {
    null
}
