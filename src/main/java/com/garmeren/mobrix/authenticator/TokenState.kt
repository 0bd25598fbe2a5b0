package com.garmeren.mobrix.authenticator

/**
 * Which PIN flow a token continues with
 * @param SET_PIN_FLOW - Token that allows setting of a new PIN
 * @param GET_PIN_FLOW - Token to do the next step in Get Pin flow
 * @param AUTHORISE_PIN_FLOW - Token for the Authorise Pin flow
 * @param CHANGE_PIN_FLOW - Token to Change Pin
 */
enum class TokenState {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering entries changes both.
     */
    SET_PIN_FLOW,
    GET_PIN_FLOW,
    AUTHORISE_PIN_FLOW,
    CHANGE_PIN_FLOW,
}
