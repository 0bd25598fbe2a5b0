/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.microblink.entities.recognizers.photopay.belgium.slip;

class BelgiumSlipRecognizerTemplate {}
