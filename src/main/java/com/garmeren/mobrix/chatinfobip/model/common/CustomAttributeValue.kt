package com.garmeren.mobrix.chatinfobip.model.common

import java.util.Date

/**
 * One custom attribute of a chat user: a string, number, boolean, date or date-time, with the
 * matching typed getter.
 */
class CustomAttributeValue private constructor(private val value: Any, private val type: Type) {

    enum class Type { String, Number, Boolean, Date, DateTime }

    constructor(value: String) : this(value, Type.String)
    constructor(value: Number) : this(value, Type.Number)
    constructor(value: Boolean) : this(value, Type.Boolean)
    constructor(value: Date) : this(value, Type.Date)
    constructor(value: BrarotroDateTime) : this(value, Type.DateTime)

    fun getType(): Type = type

    fun stringValue(): String = value as String

    fun numberValue(): Number = value as Number

    fun booleanValue(): Boolean = value as Boolean

    fun dateValue(): Date = value as Date

    fun dateTimeValue(): Date = (value as BrarotroDateTime).date

    override fun equals(other: Any?): Boolean =
        other is CustomAttributeValue && other.type == type && other.value == value

    override fun hashCode(): Int = 31 * value.hashCode() + type.hashCode()

    override fun toString(): String = value.toString()
}
