/*
 * Declares an empty package-private class that has no members at all.
 */
package com.microblink.photopay.entities.recognizers.photopay.kosovo.slip;

class KosovoSlipRecognizerTemplate {
}
