package com.garmeren.mobrix.network

/**
 * Callers must handle a null token before using it.
 */
interface AuthTokenProvider {
  /**
   * Get new authentication token.
   */
  suspend fun getNewAuthToken(): String?
}
