package com.garmeren.mobrix.pin.ui

/**
 * Declaration order fixes each entry's ordinal and the values() order.
 */
internal enum class PinDestinations {

    PIN_CREATE_NEW,
    PIN_CONFIRM,
    PIN_CHANGE,
    PIN_AUTHORIZE,
    PIN_LOGIN,
    PIN_FINISH_ERROR,
    PIN_FINISH_SUCCESS
    ;
}
