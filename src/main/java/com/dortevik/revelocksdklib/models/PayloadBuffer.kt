/*
 * Collects one row's values in insertion order and keeps an estimated byte size alongside them.
 * Fixed-width values add 4 or 8 bytes (1 for booleans), strings add their character count, and
 * nulls add nothing; each add method returns the buffer for chaining. Nested buffers are stored as
 * their items list, so BaseEvent.addRow can take that list directly.
 */
package com.dortevik.revelocksdklib.models

class PayloadBuffer<T> {
    @JvmField val items: MutableList<Any?> = mutableListOf()
    /**
     * Example: addLong(5), addString("abc") and addBoolean(null) give three items and size 11.
     */
    private var size = 0

    fun addInt(value: Int?): PayloadBuffer<T> {
        items.add(value)
        accumulateSize(value, 4)
        return this
    }

    fun addStringList(values: List<String?>?): PayloadBuffer<T> {
        items.add(values)
        // Only non-null strings count, by character length; a null list is still added as one null
        // item.
        values?.forEach { if (it != null) size += it.length }
        return this
    }

    fun addLong(value: Long?): PayloadBuffer<T> {
        items.add(value)
        accumulateSize(value, 8)
        return this
    }

    fun addFloat(value: Float?): PayloadBuffer<T> {
        items.add(value)
        accumulateSize(value, 4)
        return this
    }

    fun addDouble(value: Double?): PayloadBuffer<T> {
        items.add(value)
        accumulateSize(value, 8)
        return this
    }

    fun addBoolean(value: Boolean?): PayloadBuffer<T> {
        items.add(value)
        accumulateSize(value, 1)
        return this
    }

    fun addString(value: String?): PayloadBuffer<T> {
        items.add(value)
        if (value != null) size += value.length
        return this
    }

    // The array as a whole counts once toward the size
    fun addIntArray(values: Array<Int?>?): PayloadBuffer<T> {
        items.add(values)
        accumulateSize(values, 4)
        return this
    }

    fun addFloatArray(values: Array<Float?>?): PayloadBuffer<T> {
        items.add(values)
        accumulateSize(values, 4)
        return this
    }

    fun addLongArray(values: Array<Long?>?): PayloadBuffer<T> {
        items.add(values)
        accumulateSize(values, 8)
        return this
    }

    fun addDoubleArray(values: Array<Double?>?): PayloadBuffer<T> {
        items.add(values)
        accumulateSize(values, 8)
        return this
    }

    fun addStringArray(values: Array<String?>?): PayloadBuffer<T> {
        items.add(values)
        values?.forEach { if (it != null) size += it.length }
        return this
    }

    // Elements of a plain object array are not counted toward the size
    fun addObjectArray(values: Array<Any?>): PayloadBuffer<T> {
        items.add(values)
        for (value in values) {
        }
        return this
    }

    fun addObjectArrays(list: List<Array<Any?>>?): PayloadBuffer<T> {
        items.add(list)
        // Every non-null element of every sub-array counts 4 bytes, whatever its type.
        list?.forEach { subArray -> subArray.forEach { accumulateSize(it, 4) } }
        return this
    }

    fun addPayload(payload: PayloadBuffer<*>?): PayloadBuffer<T> {
        if (payload != null) {
            // The child's items list is stored itself, not copied, and its size is added to this
            // one; a null payload becomes a null item.
            items.add(payload.items)
            size += payload.size
        } else {
            items.add(null)
        }
        return this
    }

    fun addNull(): PayloadBuffer<T> {
        items.add(null)
        return this
    }

    fun getSize(): Int = size

    fun getCount(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    /**
     * Resets size too, so a reused buffer starts again from zero.
     */
    fun clear() {
        items.clear()
        size = 0
    }

    fun contains(value: Any?): Boolean = items.contains(value)

    /**
     * Unchecked cast: a wrong type parameter fails only where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E> getItem(index: Int): E = items[index] as E

    @Suppress("UNCHECKED_CAST")
    fun <E> getItems(): MutableList<E> = items as MutableList<E>

    fun accumulateSize(value: Any?, bytes: Int) {
        if (value != null) size += bytes
    }

    private fun <E> accumulateArraySize(values: Array<E>?, bytes: Int) {
        values?.forEach { if (it != null) size += bytes }
    }
}
