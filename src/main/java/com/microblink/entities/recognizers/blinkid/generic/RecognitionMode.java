/*
 * Enumerates seven recognition modes, from None to BarcodeId.
 */
package com.microblink.entities.recognizers.blinkid.generic;

public enum RecognitionMode {
    None,
    MrzId,
    MrzVisa,
    MrzPassport,
    PhotoId,
    FullRecognition,
    BarcodeId
}
