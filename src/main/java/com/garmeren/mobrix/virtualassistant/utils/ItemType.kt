/*
 * Private enum naming five kinds of extracted item, visible only inside this file.
 */
package com.garmeren.mobrix.virtualassistant.utils

private enum class ItemType { PHONE, EMAIL, LINK, UNORDERED_LIST, ORDERED_LIST }
