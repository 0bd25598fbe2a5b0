// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/** Shared lists of timed call records, by name. */
object SignalCache {
    @JvmField
    val store = Store()

    class Store {
        val lists: MutableMap<String, MutableList<TimedRecord>> = ConcurrentHashMap()

        fun register(key: String, list: MutableList<TimedRecord>) {
            lists.putIfAbsent(key, list)
        }

        fun update(key: String, block: (MutableList<TimedRecord>) -> Unit) {
            val list = lists.getOrPut(key) { Collections.synchronizedList(mutableListOf()) }
            synchronized(list) { block(list) }
        }
    }
}
