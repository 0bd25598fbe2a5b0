/*
 * Defines a private file-level loading timeout constant set to zero milliseconds.
 */
package com.garmeren.mobrix.chatinfobip.api

private const val LOADING_TIMEOUT_MILLIS = 0L
