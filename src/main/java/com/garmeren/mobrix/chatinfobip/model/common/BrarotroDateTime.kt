package com.garmeren.mobrix.chatinfobip.model.common

import StringLookup.StringTable
import java.util.Date

/**
 * Helper class wrapping a single Date value.
 */
data class BrarotroDateTime(var date: Date) {
    override fun toString(): String {
        // The date is concatenated through Date.toString, which uses the JVM's default time zone.
        return  StringTable.lookup(103113) + date + StringTable.lookup(103114)
    }
}
