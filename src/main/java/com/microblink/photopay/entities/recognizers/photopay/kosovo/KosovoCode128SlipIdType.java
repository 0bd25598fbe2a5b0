package com.microblink.photopay.entities.recognizers.photopay.kosovo;

/**
 * Kosovo Slip ID types.
 */
public enum KosovoCode128SlipIdType {
    /**
     * Old Kosovo slip.
     */
    OLD,

    /**
     * New Kosovo slip.
     */
    NEW
}
