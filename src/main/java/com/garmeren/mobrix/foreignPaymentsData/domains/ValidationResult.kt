/*
 * Three-state result with Default kept separate from both Valid and Invalid.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

enum class ValidationResult {
    Valid,
    Invalid,
    Default
}
