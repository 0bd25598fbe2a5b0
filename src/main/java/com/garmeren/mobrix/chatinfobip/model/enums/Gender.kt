/*
 * Two-value gender enum, Male and Female, with no fields or methods.
 */
package com.garmeren.mobrix.chatinfobip.model.enums

enum class Gender {
    Male,
    Female
}
