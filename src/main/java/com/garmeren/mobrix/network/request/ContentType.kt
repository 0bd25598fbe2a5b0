/*
 * Lists two content types; NetworkRequest uses JSON unless another is given.
 */
package com.garmeren.mobrix.network.request

enum class ContentType {
    JSON,
    ENCODED_URL
}
