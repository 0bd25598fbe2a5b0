// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The messaging and chat servers are not reached: state is kept on the device.
package org.brarotro.mobile.messaging

import java.util.Date

/** A typed custom attribute of a user or installation. */
class CustomAttributeValue private constructor(val type: Type, private val value: Any) {
    enum class Type { String, Number, Boolean, Date, DateTime, CustomList }

    /** A date with a time of day. */
    data class DateTime(val date: Date)

    constructor(value: String) : this(Type.String, value)
    constructor(value: Number) : this(Type.Number, value)
    constructor(value: Boolean) : this(Type.Boolean, value)
    constructor(value: Date) : this(Type.Date, value)
    constructor(value: DateTime) : this(Type.DateTime, value)

    fun stringValue(): String = value as String
    fun numberValue(): Number = value as Number
    fun booleanValue(): Boolean = value as Boolean
    fun dateValue(): Date = value as Date
    fun dateTimeValue(): DateTime = value as DateTime

    override fun equals(other: Any?): Boolean = other is CustomAttributeValue && other.type == type && other.value == value
    override fun hashCode(): Int = 31 * type.hashCode() + value.hashCode()
    override fun toString(): String = value.toString()
}
