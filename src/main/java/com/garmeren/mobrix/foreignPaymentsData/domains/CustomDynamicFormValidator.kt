package com.garmeren.mobrix.foreignPaymentsData.domains

/**
 * Interface representing a custom validator for dynamic forms.
 *
 * Any class implementing this interface should be able to
 * validate a string value based on a specific group.
 */
interface CustomDynamicFormValidator {

    /**
     * Validates an input string against a specific group.
     *
     * @param group The group to which the input belongs.
     * @param value The input string to be validated.
     * @return The `ValidationResult` of the check.
     */
    fun validate(group: Group, value: String): ValidationResult
}
