package com.microblink.recognizers.photopay.croatia;

/**
 * Types of Croatian payment slips.
 */
public enum CroatianSlipId {
    /**
     * Declaration order fixes each constant's ordinal. getSlipID never returns the two BARCODE
     * constants.
     */
    HUB1_LEFT, HUB1_RIGHT, HUB3_LEFT, HUB3_RIGHT, HUB1_BARCODE, HUB3_BARCODE
}
