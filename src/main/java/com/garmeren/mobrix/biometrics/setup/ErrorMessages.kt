/*
 * Data holder for an error message's heading, description, primary and secondary texts.
 */
package com.garmeren.mobrix.biometrics.setup

data class ErrorMessages(
    val heading: String,
    val description: String,
    val primary: String,
    val secondary: String
)
