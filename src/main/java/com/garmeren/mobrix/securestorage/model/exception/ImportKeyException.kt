/*
 * Plain Exception subclass that carries only a message supplied by the caller.
 */
package com.garmeren.mobrix.securestorage.model.exception

class ImportKeyException(message: String) : Exception(message)
