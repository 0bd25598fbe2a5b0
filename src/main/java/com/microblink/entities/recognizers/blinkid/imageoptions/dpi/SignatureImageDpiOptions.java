package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

/**
 * Set DPI for <b>signatureImage</b> field in {@link
 * com.microblink.entities.recognizers.blinkid.imageresult.SignatureImageResult}
 */
public interface SignatureImageDpiOptions {

    int getSignatureImageDpi();
    

    /**
     * Dots per inch for the signature image; this interface sets no bound on the value.
     */
    void setSignatureImageDpi(int dpi);
}
