/*
 * Holds an event as named columns plus rows of values, each row built by a PayloadBuffer and added
 * through addRow. A sizes list keeps each row's estimated byte size at that row's index, so
 * methods that add, drop or trim rows change both lists together. Subclass rows start with a -1
 * placeholder, which renumberRows replaces with running ids before toJson writes the names and
 * rows.
 */
package com.dortevik.revelocksdklib.models

import android.os.Build
import com.dortevik.revelocksdklib.utils.Logger2
import com.dortevik.revelocksdklib.utils.syswrap.SysWrapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class BaseEvent(
    var eventName: String,
    vararg names: String
) : JsonConvertible {
    private val fieldNames = mutableListOf<String>()
    private var sizes = ArrayList<Int>()
    /**
     * Sum of the column-name lengths, counted once in init.
     */
    private var byteSize = 0
    private var sysWrapper: SysWrapper = SysWrapper()
    var rows: MutableList<MutableList<Any?>> = mutableListOf()

    init {
        fieldNames.addAll(names.toList())
        names.forEach { byteSize += it.length }
    }

    fun getFieldNames(): List<String> = fieldNames
    fun getByteSize(): Int = byteSize
    /**
     * Example: names of 3 and 4 characters and rows sized 12 and 20 give 39.
     */
    fun getTotalSize(): Int = sumSizes() + byteSize

    private fun sumSizes(): Int = sizes.sum()

    fun getSysWrapper(): SysWrapper = sysWrapper
    fun setSysWrapper(wrapper: SysWrapper?) { sysWrapper = wrapper!! }

    override fun equals(other: Any?): Boolean =
        if (other is String) other == eventName else false

    override fun hashCode(): Int {
        var result = fieldNames.hashCode()
        result = 31 * result + rows.hashCode()
        result = 31 * result + eventName.hashCode()
        result = 31 * result + sizes.hashCode()
        result = 31 * result + sysWrapper.hashCode()
        result = 31 * result + byteSize
        return result
    }

    override fun toString(): String {
        return try {
            this.toJson().toString()
        } catch (e: JSONException) {
            // Falls back to a fixed string when JSON conversion fails.
            ypncmcas.t.a(78112)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // Below API 19 the rows are converted element by element
        return if (sysWrapper.getSdkVersion() < Build.VERSION_CODES.KITKAT) {
            JSONObject()
                .put(ypncmcas.t.a(78099), JSONArray(this.fieldNames))
                .put(ypncmcas.t.a(78098), listToJson(this.rows))
        } else {
            JSONObject()
                .put(ypncmcas.t.a(78099), JSONArray(this.fieldNames))
                .put(ypncmcas.t.a(78098), JSONArray(this.rows))
        }
    }

    // Overwrites the first column of each row with consecutive ids
    fun renumberRows(startValue: Int): Int {
        // Starting at 10 with three rows assigns 10, 11 and 12 and returns 13, the next free id;
        // every row needs a first column.
        var recordId = startValue
        val logger = Logger2(this)
        logger.logInfoWithPrefix(ypncmcas.t.a(78108) + rows + ypncmcas.t.a(78109))
        for (row in rows) {
            logger.logInfoWithPrefix(ypncmcas.t.a(78110) + row + ypncmcas.t.a(78109))
            row[0] = recordId
            logger.logInfoWithPrefix(ypncmcas.t.a(78111) + row + ypncmcas.t.a(78109))
            recordId++
        }
        return recordId
    }

    /**
     * Removes the oldest rows and their sizes in step; count must not exceed the row count.
     */
    fun removeFirstRows(count: Int) {
        for (i in 0 until count) {
            rows.removeAt(0)
            sizes.removeAt(0)
        }
    }

    /**
     * Events with other names are ignored; the appended row lists are shared with the other event,
     * not copied.
     */
    fun merge(other: BaseEvent?) {
        if (other != null && eventName == other.eventName) {
            rows.addAll(other.rows)
            sizes.addAll(other.sizes)
        }
    }

    /**
     * With 5 rows and count 2, the rows at indexes 3 and 4 remain, and sizes is cut the same way.
     */
    fun keepLast(count: Int) {
        if (rows.size > count) {
            rows = rows.subList(rows.size - count, rows.size)
            sizes = ArrayList(sizes.subList(sizes.size - count, sizes.size))
        }
    }

    private fun listToJson(list: List<MutableList<Any?>?>): JSONArray {
        val ret = JSONArray()
        for (row in list) {
            ret.put(deepCopyJson(JSONArray(row)))
        }
        return ret
    }

    @Suppress("UNCHECKED_CAST")
    fun addRow(row: PayloadBuffer<Any>?) {
        if (row != null) {
            // The buffer's own items list becomes the row, so later changes to that buffer show up
            // here.
            rows.add(row.getItems<Any?>())
            sizes.add(row.getSize())
        }
    }

    /**
     * Nulls stay null, Double arrays and Lists become nested JSONArrays (Lists recursively), and
     * other values go in unchanged; any JSONException turns the whole row into an empty array.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deepCopyJson(jsonArray: JSONArray): JSONArray {
        return try {
            val copy = JSONArray()
            for (i in 0 until jsonArray.length()) {
                if (jsonArray.isNull(i)) {
                    copy.put(null)
                } else if (jsonArray[i] is Array<*> && (jsonArray[i] as Array<*>).isArrayOf<Double>()) {
                    val array = jsonArray[i] as Array<Double?>
                    val arrayCopy = JSONArray()
                    for (value in array) {
                        arrayCopy.put(value)
                    }
                    copy.put(arrayCopy)
                } else if (jsonArray[i] is List<*>) {
                    val list = jsonArray[i] as List<*>
                    copy.put(deepCopyJson(JSONArray(list)))
                } else {
                    copy.put(jsonArray[i])
                }
            }
            copy
        } catch (e: JSONException) {
            JSONArray()
        }
    }
}
