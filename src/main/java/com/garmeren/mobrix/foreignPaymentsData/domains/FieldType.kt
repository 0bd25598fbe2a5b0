package com.garmeren.mobrix.foreignPaymentsData.domains

/**
 * The kind of input a dynamic form field is shown as.
 */
enum class FieldType {
    TEXT,
    SELECT,
    RADIO,
    DATE,
}
