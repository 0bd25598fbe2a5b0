/*
 * Enumerates seven request kinds as plain constants that carry no data.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

enum class RequestType {
    SELF,
    NEXT,
    UPDATE,
    EDIT,
    ADD,
    DELETE,
    REPEAT
}
