/*
 * Open holder of a refresh token string that subclasses may extend.
 */
package com.garmeren.mobrix.authenticatorData.domain

open class RefreshTokenResult(
    open val token: String
)
