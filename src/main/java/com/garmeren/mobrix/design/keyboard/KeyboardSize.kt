/*
 * Lists two keyboard sizes; KeyboardUDSDefaults.buttonSize maps them to button dimensions.
 */
package com.garmeren.mobrix.design.keyboard

public enum class KeyboardSize {
  Default, Small;
}
