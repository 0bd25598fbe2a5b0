// STAND-IN (outside code): Microblink SDK enum, which rule a BlinkCard edit field is checked by.
package com.microblink.view.blinkcard;

public enum FieldValidation {
    CARD_NUMBER,
    EXPIRY_DATE,
    OWNER,
    CVV,
    IBAN
}
