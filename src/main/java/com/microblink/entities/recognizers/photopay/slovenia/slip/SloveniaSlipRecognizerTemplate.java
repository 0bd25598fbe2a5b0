/*
 * Declares an empty package-private class that has no members.
 */
package com.microblink.entities.recognizers.photopay.slovenia.slip;

class SloveniaSlipRecognizerTemplate {
}
