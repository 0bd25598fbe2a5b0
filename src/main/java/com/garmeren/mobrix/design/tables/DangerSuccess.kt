/*
 * Three-way status flag: Danger, Success, or None when neither applies.
 */
package com.garmeren.mobrix.design.tables

public enum class DangerSuccess {
    Danger,
    Success,
    None
}
