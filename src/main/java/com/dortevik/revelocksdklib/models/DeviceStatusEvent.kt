/*
 * Records device status snapshots as 19-column rows, taking its event name from
 * EventType2.MOBILE_DEVICE_STATUS. recordStatus fills a PayloadBuffer in the same order as the
 * column names, starting with a -1 placeholder that renumberRows later replaces, and hands the
 * buffer to addRow. Each instance holds its own logger, which setLogger can swap out.
 */
package com.dortevik.revelocksdklib.models

import com.dortevik.revelocksdklib.utils.Logger2

class DeviceStatusEvent : BaseEvent(
    EventType2.MOBILE_DEVICE_STATUS.eventName,
    ypncmcas.t.a(18714),
    ypncmcas.t.a(18715),
    ypncmcas.t.a(18716),
    ypncmcas.t.a(18717),
    ypncmcas.t.a(18718),
    ypncmcas.t.a(18719),
    ypncmcas.t.a(18720),
    ypncmcas.t.a(18721),
    ypncmcas.t.a(18722),
    ypncmcas.t.a(18723),
    ypncmcas.t.a(18724),
    ypncmcas.t.a(18725),
    ypncmcas.t.a(18726),
    ypncmcas.t.a(18727),
    ypncmcas.t.a(18728),
    ypncmcas.t.a(18729),
    ypncmcas.t.a(18730),
    ypncmcas.t.a(18712),
    ypncmcas.t.a(18713)
) {

    private var logger = Logger2(this)

    fun setLogger(logger: Logger2) {
        this.logger = logger
    }

    fun getLogger(): Logger2 = logger

    fun recordStatus(
        timestamp: Long, networkType: Long, gpsEnabled: Boolean,
        wifiConnected: Boolean, carrier: String, coordinates: PayloadBuffer<Any>,
        flags: Long, cpuInfo: PayloadBuffer<PayloadBuffer<*>>?, metric1: Long,
        metric2: Long, metric3: Long, metric4: Long, metric5: Long, metric6: Long,
        arrayA: ArrayList<String>, arrayB: ArrayList<String>, arrayC: ArrayList<String>,
        powerInfo: PayloadBuffer<PayloadBuffer<Any>>
    ) {
        // Values must be added in exactly the column-name order. Nested buffers add their own
        // sizes, the three string lists add nothing to the size because they go through
        // addObjectArray, and a null cpuInfo is stored as a null item.
        val row = PayloadBuffer<Any>()
        row.addLong(-1L)
        row.addLong(timestamp)
        row.addLong(networkType)
        row.addBoolean(gpsEnabled)
        row.addBoolean(wifiConnected)
        row.addString(carrier)
        row.addPayload(coordinates)
        row.addLong(flags)
        row.addPayload(cpuInfo)
        row.addLong(metric1)
        row.addLong(metric2)
        row.addLong(metric3)
        row.addLong(metric4)
        row.addLong(metric5)
        row.addLong(metric6)
        row.addObjectArray(arrayA.toTypedArray<Any?>())
        row.addObjectArray(arrayB.toTypedArray<Any?>())
        row.addObjectArray(arrayC.toTypedArray<Any?>())
        row.addPayload(powerInfo)
        addRow(row)
    }
}
