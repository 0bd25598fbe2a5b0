/*
 * Mutable data class holding a timestamp, an event name, and an optional payload and source.
 */
package com.dortevik.revelocksdklib.services

data class EventRecord(var timestamp: Long, var eventName: String, var payload: String?, var source: String?)
