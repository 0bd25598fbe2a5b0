/*
 * Empty package-private class with no members or behaviour.
 */
package com.microblink.entities.recognizers.photopay.uk.slip;

class UnitedKingdomSlipRecognizerTemplate {
}
