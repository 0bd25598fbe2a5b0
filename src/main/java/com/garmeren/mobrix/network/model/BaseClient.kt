package com.garmeren.mobrix.network.model

/**
 * Base class that clients may extend.
 */
open class BaseClient
