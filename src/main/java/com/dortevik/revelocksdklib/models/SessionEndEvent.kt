/*
 * Records session-end rows: a -1 placeholder id, a timestamp and a reason string. Each row's size
 * is 16 plus the reason's length.
 */
package com.dortevik.revelocksdklib.models

import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class SessionEndEvent : BaseEvent(
    EventType2.MOBILE_SESSION_END.eventName,
    ypncmcas.t.a(16562),
    ypncmcas.t.a(16560),
    ypncmcas.t.a(16561)
) {
    fun recordSessionEnd(timestamp: Long, endReason: String) {
        val row = PayloadBuffer<Any>()
        row.addLong(-1L)
        row.addLong(timestamp)
        row.addString(endReason)
        addRow(row)
    }
}
