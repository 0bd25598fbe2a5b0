/*
 * Holds one nullable payment overview in a ViewModel; it is null until some caller assigns it.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.lifecycle.ViewModel

class ParkingSharedViewModel : ViewModel() {
    var paymentOverviewData: PaymentOverviewData? = null
}
