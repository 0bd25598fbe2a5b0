/*
 * Lists seven fixed source kinds as enum constants, with no attached data.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

enum class SourceType {
    PAYMENT_ORCHESTRATOR,
    BENEFICIARY_SERVICE,
    WISE_GATEWAY,
    INTERNAL,
    RICE,
    AML,
    WISE
}
