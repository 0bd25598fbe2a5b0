/*
 * Lists three presentation modes: none, modal or navigation.
 */
package com.garmeren.mobrix.otp.emailscreen

enum class FeaturePresentationMode {
    NONE,
    MODAL,
    NAVIGATION,
}
