package com.garmeren.mobrix.foreignpayments.transferstatus

const val SUCCESS_TYPE = 0
