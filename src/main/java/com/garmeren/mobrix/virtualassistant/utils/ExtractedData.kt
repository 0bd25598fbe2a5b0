/*
 * Groups extracted items by kind, one list per kind, alongside a separate plain-text string.
 */
package com.garmeren.mobrix.virtualassistant.utils

data class ExtractedData(
  val phoneNumbers: List<ExtractedItem>,
  val emails: List<ExtractedItem>,
  val links: List<ExtractedItem>,
  val styles: List<ExtractedItem>,
  val unorderedLists: List<ExtractedItem>,
  val orderedLists: List<ExtractedItem>,
  val plainText: String
)
