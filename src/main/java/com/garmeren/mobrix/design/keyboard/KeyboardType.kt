/*
 * Names two keyboard layouts, compact and full, as enum constants.
 */
package com.garmeren.mobrix.design.keyboard

public enum class KeyboardType {
  COMPACT, FULL;
}
