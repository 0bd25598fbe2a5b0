/*
 * Declares a package-private class with no members.
 */
package com.microblink.entities.recognizers.photopay.switzerland.slip;

class SwitzerlandSlipRecognizerTemplate {
}
