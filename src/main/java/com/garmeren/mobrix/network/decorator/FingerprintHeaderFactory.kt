package com.garmeren.mobrix.network.decorator

/**
 * Creates the fingerprint header value.
 */
interface FingerprintHeaderFactory {
	/**
	 * Suspends, so building the header value may wait on other work.
	 */
	suspend fun createHeader(): String
}
