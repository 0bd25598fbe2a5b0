/*
 * Defines three trailing choices, None, Icon and Text, with no other behavior.
 */
package com.garmeren.mobrix.design.informational.alert

public enum class AlertTrailingType {
    None,
    Icon,
    Text
}
