/*
 * Records control-flow rows of five columns: a -1 placeholder id, a timestamp and three object
 * arrays. Object arrays add nothing to the size, so each row counts 12 bytes.
 */
package com.dortevik.revelocksdklib.models

class ControlFlowEvent : BaseEvent(
    EventType2.MOBILE_CONTROL_FLOW.eventName,
    ypncmcas.t.a(79140),
    ypncmcas.t.a(79141),
    ypncmcas.t.a(79142),
    ypncmcas.t.a(79138),
    ypncmcas.t.a(79139)
) {
    fun recordFlow(timestamp: Long, signal: Array<Any?>, events: Array<Any?>, metadata: Array<Any?>) {
        val row = PayloadBuffer<Any>()
        row.addInt(-1)
        row.addLong(timestamp)
        row.addObjectArray(signal)
        row.addObjectArray(events)
        row.addObjectArray(metadata)
        addRow(row)
    }
}
