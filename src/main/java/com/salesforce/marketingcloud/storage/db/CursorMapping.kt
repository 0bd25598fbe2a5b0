/*
 * Converts between database rows and the SDK's inbox message, message, region and registration
 * objects, with column names taken from StringLookup and encrypted columns passed through a
 * StringCipher. An inbox message is written as a few plain columns plus its whole JSON, encrypted,
 * and is read back by rebuilding it from that JSON and then applying the flag columns on top. The
 * other three types are read column by column into constructor arguments through getColumnValue.
 * Each reader uses the cursor's current row, so callers must position the cursor first.
 */
package com.salesforce.marketingcloud.storage.db

import android.content.ContentValues
import android.database.Cursor
import com.salesforce.marketingcloud.Logger
import com.salesforce.marketingcloud.internal.EncodingUtils
import com.salesforce.marketingcloud.location.LatLon
import com.salesforce.marketingcloud.messages.Message
import com.salesforce.marketingcloud.messages.Region
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.registration.Registration
import com.salesforce.marketingcloud.util.JsonUtils
import com.salesforce.marketingcloud.util.StringCipher
import org.json.JSONObject
import strings.StringLookup

/**
 * Returns null only when both decrypted values are null; if just one is present, for example a URL
 * but no alt text, a Media is still built with the other left null.
 */
private fun StringCipher.readMedia(cursor: Cursor): Message.Media? {
    val mediaAltText = decrypt(cursor.getColumnValue(StringLookup.get(24901)))
    val mediaUrl = decrypt(cursor.getColumnValue(StringLookup.get(24903)))
    return if (mediaAltText == null && mediaUrl == null) {
        null
    } else {
        Message.Media(mediaAltText, mediaUrl)
    }
}

/**
 * Returns null instead of throwing: any exception while reading the message, encrypting or
 * serialising is logged and swallowed.
 */
fun InboxMessage.toContentValues(crypto: StringCipher): ContentValues? {
    return try {
        ContentValues().apply {
            put(StringLookup.get(24890), id())
            // Dates are stored as epoch milliseconds, and a missing date puts an explicit null
            // under its key.
            put(StringLookup.get(24891), startDateUtc()?.time)
            put(StringLookup.get(24892), endDateUtc()?.time)
            // Booleans are stored as 1 or 0; the readers below treat only 1 as true.
            put(StringLookup.get(24893), if (read()) 1 else 0)
            put(StringLookup.get(24894), if (deleted()) 1 else 0)
            put(StringLookup.get(24895), _messageHash())
            // The complete object is encrypted as JSON, and toInboxMessage rebuilds the message
            // from this column alone apart from its flags.
            put(StringLookup.get(24896), crypto.encrypt(toJson().toString()))
            // The key is only added when the message is dirty, so a clean message's values carry
            // no entry for that column and never write it.
            if (_dirty()) {
                put(StringLookup.get(24897), 1)
            }
        }
    } catch (e: Exception) {
        Logger.e(InboxMessageTable.LOG_TAG, e) { "Error mapping InboxMessage to ContentValues" }
        return null
    }
}

// Reads the column with the getter that matches T; any other type is rejected.
private inline fun <reified T : Any> Cursor.getColumnValue(columnName: String): T? = when (T::class) {
    // The column index is looked up by name on every call, and the value comes from the current
    // row. The when picks the getter from the reified T, so the result's type matches T.
    String::class -> getString(getColumnIndex(columnName))
    Int::class -> getInt(getColumnIndex(columnName))
    Double::class -> getDouble(getColumnIndex(columnName))
    Float::class -> getFloat(getColumnIndex(columnName))
    Long::class -> getLong(getColumnIndex(columnName))
    Short::class -> getShort(getColumnIndex(columnName))
    else -> throw UnsupportedOperationException(StringLookup.get(24915))
} as T?

fun Cursor.toInboxMessage(crypto: StringCipher): InboxMessage? = try {
    // A null decrypt result fails the checkNotNull, and the catch below turns that into a null
    // return.
    checkNotNull(crypto.decrypt(getColumnValue<String>(StringLookup.get(24906)))) { StringLookup.get(24911) }
        .let { JSONObject(it) }
        .let { json ->
            InboxMessage(json).apply {
                // These column flags override whatever the JSON held, so a stored value of 1 makes
                // the flag true, while 0 or any other number such as 2 makes it false.
                _deleted(getColumnValue<Int>(StringLookup.get(24908)) == 1)
                _read(getColumnValue<Int>(StringLookup.get(24909)) == 1)
                _dirty(getColumnValue<Int>(StringLookup.get(24910)) == 1)
            }
        }
} catch (e: Exception) {
    Logger.e(InboxMessageTable.LOG_TAG, e) { "Error mapping Cursor to InboxMessage" }
    null
}

/**
 * Unlike the inbox and region readers, a failure here returns null without logging anything.
 */
fun Cursor.toMessage(crypto: StringCipher) = try {
    // Arguments are positional and must stay in the constructor's order. Where getColumnValue has
    // no explicit type, T is inferred from the surrounding call, such as decrypt's parameter or
    // the type of the fallback after the elvis operator.
    Message(
        checkNotNull(getColumnValue<String>(StringLookup.get(24918))) { StringLookup.get(24920) },
        crypto.decrypt(getColumnValue(StringLookup.get(24921))),
        checkNotNull(crypto.decrypt(getColumnValue(StringLookup.get(24922)))) { StringLookup.get(24920) },
        getColumnValue<String>(StringLookup.get(24923)),
        crypto.readMedia(this),
        getColumnValue<String>(StringLookup.get(24924))?.let(EncodingUtils::parseDate),
        getColumnValue<String>(StringLookup.get(24925))?.let(EncodingUtils::parseDate),
        checkNotNull(getColumnValue<Int>(StringLookup.get(24926))) { StringLookup.get(24920) },
        checkNotNull(getColumnValue<Int>(StringLookup.get(24927))) { StringLookup.get(24920) },
        crypto.decrypt(getColumnValue(StringLookup.get(24928))),
        getColumnValue(StringLookup.get(24929)) ?: -1,
        getColumnValue(StringLookup.get(24930)) ?: -1,
        getColumnValue(StringLookup.get(24931)) ?: 0,
        getColumnValue<Int>(StringLookup.get(24932)) == 1,
        getColumnValue(StringLookup.get(24933)) ?: -1,
        getColumnValue(StringLookup.get(24934)) ?: 0,
        crypto.decrypt(getColumnValue(StringLookup.get(24935))),
        crypto.decrypt(getColumnValue(StringLookup.get(24936)))?.let(JsonUtils::toStringMap),
        crypto.decrypt(getColumnValue(StringLookup.get(24937)))
    ).apply {
        // These values are set through the apply block after construction instead of being passed
        // to the constructor.
        _notificationId(getColumnValue(StringLookup.get(24938)) ?: -1)

        _lastShownDate(getColumnValue<String>(StringLookup.get(24939))?.let(EncodingUtils::parseDate))
        _nextAllowedShow(getColumnValue<String>(StringLookup.get(24940))?.let(EncodingUtils::parseDate))
        _periodShowCount(getColumnValue(StringLookup.get(24941)) ?: 0)
        _showCount(getColumnValue(StringLookup.get(24942)) ?: 0)
    }
} catch (e: Exception) {
    null
}

/**
 * Any failure, including a null check or a coordinate that will not parse as a number, is logged
 * and yields null.
 */
fun Cursor.toRegion(crypto: StringCipher) = try {
    Region(
        checkNotNull(getColumnValue<String>(StringLookup.get(24945))) { StringLookup.get(24947) },
        LatLon(
            checkNotNull(crypto.decrypt(getColumnValue(StringLookup.get(24948)))) { StringLookup.get(24947) }.toDouble(),
            checkNotNull(crypto.decrypt(getColumnValue(StringLookup.get(24949)))) { StringLookup.get(24947) }.toDouble()
        ),
        checkNotNull(getColumnValue<Int>(StringLookup.get(24950))) { StringLookup.get(24947) },
        crypto.decrypt(getColumnValue(StringLookup.get(24951))),
        getColumnValue(StringLookup.get(24952)) ?: 0,
        getColumnValue(StringLookup.get(24953)) ?: 0,
        checkNotNull(getColumnValue<Int>(StringLookup.get(24954))) { StringLookup.get(24947) },
        crypto.decrypt(getColumnValue(StringLookup.get(24955))),
        crypto.decrypt(getColumnValue(StringLookup.get(24956)))
    ).apply {
        // Only a stored 1 sets the flag to true.
        _isInside(getColumnValue<Int>(StringLookup.get(24957)) == 1)
    }
} catch (e: Exception) {
    Logger.e(RegionTable.LOG_TAG, e) { "Error mapping Cursor to Region" }
    null
}

/**
 * There is no try here, so a failed checkNotNull, a decrypt error or a JSON parse error reaches
 * the caller as an exception instead of a null.
 */
fun Cursor.toRegistration(crypto: StringCipher) = Registration(
    getColumnValue(StringLookup.get(24961)) ?: 0,
    crypto.decrypt(getColumnValue(StringLookup.get(24963))),
    checkNotNull(getColumnValue<String>(StringLookup.get(24964))) { StringLookup.get(24965) },
    crypto.decrypt(getColumnValue(StringLookup.get(24966))),
    checkNotNull(getColumnValue<String>(StringLookup.get(24967))) { StringLookup.get(24965) },
    checkNotNull(getColumnValue<String>(StringLookup.get(24968))) { StringLookup.get(24965) },
    getColumnValue<Int>(StringLookup.get(24969)) == 1,
    getColumnValue<Int>(StringLookup.get(24970)) == 1,
    getColumnValue<Int>(StringLookup.get(24971)) == 1,
    checkNotNull(getColumnValue<String>(StringLookup.get(24972))) { StringLookup.get(24965) },
    getColumnValue<Int>(StringLookup.get(24973)) == 1,
    checkNotNull(getColumnValue<Int>(StringLookup.get(24974))) { StringLookup.get(24965) },
    crypto.decrypt(getColumnValue(StringLookup.get(24975))),
    checkNotNull(getColumnValue<String>(StringLookup.get(24976))) { StringLookup.get(24965) },
    checkNotNull(getColumnValue<String>(StringLookup.get(24977))) { StringLookup.get(24965) },
    checkNotNull(crypto.decrypt(getColumnValue(StringLookup.get(24978)))) { StringLookup.get(24965) },
    checkNotNull(getColumnValue<String>(StringLookup.get(24979))) { StringLookup.get(24965) },
    checkNotNull(crypto.decrypt(getColumnValue(StringLookup.get(24980)))) { StringLookup.get(24965) }
        .let(JsonUtils::toStringSet),
    checkNotNull(crypto.decrypt(getColumnValue(StringLookup.get(24982)))) { StringLookup.get(24965) }
        .let(JsonUtils::toStringMap)
)
