/*
 * Declares three named financial health levels: Green, Yellow and Red.
 */
package com.garmeren.mobrix.pfmraicare.views.healthindicator

enum class FinancialHealthState {
    Green,
    Yellow,
    Red
}
