/*
 * Holds the three header names that applyTimeout in NetworkClientImpl uses for the connect, read
 * and write timeouts.
 */
@file:JvmName("NetworkClientImplKt")

package rs.seldedex.mBanking.mobrix.foreign_payments

import StringLookup.StringLookup

/**
 * Header names for timeout configuration
 */
@JvmField
val HEADER_CONNECT_TIMEOUT: String = StringLookup.lookup(3142)

@JvmField
val HEADER_READ_TIMEOUT: String = StringLookup.lookup(3143)

@JvmField
val HEADER_WRITE_TIMEOUT: String = StringLookup.lookup(3144)
