/*
 * Names which bottom sheet the route shows, with NONE meaning no sheet.
 */
package com.garmeren.mobrix.foreignpayments.route

internal enum class RouteBottomSheetType {
    NONE, FEES, MANAGE_ACCOUNT
}
