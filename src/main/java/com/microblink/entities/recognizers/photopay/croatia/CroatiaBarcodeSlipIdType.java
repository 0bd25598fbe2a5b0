package com.microblink.entities.recognizers.photopay.croatia;

/**
 * Croatia Barcode Slip ID type
 */
public enum CroatiaBarcodeSlipIdType {

    /**
     * Standard barcode from Croatia
     */
    HUB1_BARCODE,

    /**
     * Croatian slip stamped with HUB3 logo
     */
    HUB3_BARCODE
}
