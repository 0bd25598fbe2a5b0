/*
 * Turns marked-up text into a list of RichText blocks, one per section. getRichText cuts the input
 * with splitMarkdownSections, passes each section to MarkdownParser.extractData, and turns each
 * phone, link, email and style item into a RichTextAttribute. findMarkdownIndex gives each
 * attribute its occurrence number, counted in the section text before the item's position.
 */
package com.garmeren.mobrix.digitalcommerce.utils

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextListType
import ypncmcas.t

@Composable
fun getRichText(input:String, typography: OffersBannerTypography = OffersBannerTypography.Body2, callbacks: RichTextCallbacks = RichTextCallbacks()): List<RichText> {
    val richTextList = mutableListOf<RichText>()
    val sections = splitMarkdownSections(input)

    for (section in sections) {
        val extractedItems = MarkdownParser.extractData(section)

        // Each attribute pairs the item's display text with its occurrence number, so repeated
        // text can be told apart. The cast throws if a list holds another item type.
        val phoneIndices = extractedItems.phoneNumbers.map {
            RichTextAttribute(RichTextAttributeType.Link((it as ExtractedItem.Phone).number, callbacks.onPhoneClicked, it.displayText), it.displayText, findMarkdownIndex(section, it))
        }

        val linkIndices = extractedItems.links.map {
            RichTextAttribute(RichTextAttributeType.Link((it as ExtractedItem.Link).link,callbacks.onLinkClicked, it.displayText), it.displayText, findMarkdownIndex(section, it))
        }

        val emailIndices = extractedItems.emails.map {
            RichTextAttribute(RichTextAttributeType.Link((it as ExtractedItem.Email).email,callbacks.onEmailClicked, it.displayText), it.displayText, findMarkdownIndex(section, it))
        }

        val styleIndices = extractedItems.styles.map {
            // An item of none of the five style kinds gets a Style with null typography.
            RichTextAttribute(attributeType = RichTextAttributeType.Style(
                if (it is ExtractedItem.Bold) typography.typographyBold()
                else if (it is ExtractedItem.Italics) typography.typographyItalic()
                else if (it is ExtractedItem.BoldItalics) typography.typographyBoldItalics()
                else if (it is ExtractedItem.Strikethrough) typography.typographyStrikethrough()
                else if (it is ExtractedItem.Heading) typography.typographyHeading()
                else null),
                
                textToSet = it.displayText,findMarkdownIndex(section, it))
        }

        // The last ordered item's itemIndex sets type, and any unordered item, handled afterwards,
        // overrides it. With no list items, type stays null.
        var type: RichTextListType? = null

        val olStartNumber = extractedItems.orderedLists.map {
            if (it is ExtractedItem.OrderedList) {
                type = RichTextListType.Ordered(it.itemIndex)
            }
        }

        val unorderedStartNumber = extractedItems.unorderedLists.map {
            if (it is ExtractedItem.UnorderedList) {
                type = RichTextListType.Unordered
            }
        }

        // Attributes come in this order: phones, links, emails, then styles.
        val attributes = listOf(phoneIndices, linkIndices, emailIndices, styleIndices).flatten()

        richTextList.add(RichText(text = extractedItems.plainText, attributes = attributes, listType =  type))
    }

    return richTextList
}

// Function to split the markdown string into sections
private fun splitMarkdownSections(markdown: String): List<String> {
    val listOfSectionsAfterSplitting = mutableListOf<String>()
    var sb = StringBuilder()
    // Set by an item line and cleared only by a break line, so a break line opens a section only
    // when it follows an item line.
    var isCurrentLineNumeric = false

    val firstItemRegex = Regex(t.a(26938))
    val secondItemRegex = Regex(t.a(26939))
    val sectionBreakRegex = Regex(t.a(26940))

    fun addSectionIfNotEmpty() {
        if (sb.isNotEmpty()) {
            listOfSectionsAfterSplitting.add(sb.toString())
            sb = StringBuilder()
        }
    }

    markdown.lines().forEach { line ->
        when {
            // Lines matching either item pattern start a new section
            firstItemRegex.matches(line) || secondItemRegex.matches(line) -> {
                addSectionIfNotEmpty()
                isCurrentLineNumeric = true
            }
            // After an item line, a matching break line starts a new section
            isCurrentLineNumeric && sectionBreakRegex.matches(line) -> {
                addSectionIfNotEmpty()
                isCurrentLineNumeric = false
            }
        }

        // The line that caused a split goes first into the new section, and every line keeps a
        // trailing newline.
        sb.append(line).append('\n') // Append line to the current section
    }

    addSectionIfNotEmpty() // Add the last section if non-empty
    return listOfSectionsAfterSplitting
}

// Function to find the index occurrence in the cleaned markdown
private fun findMarkdownIndex(markdown: String, item: ExtractedItem): Int {
    // Only text before the item's start is searched, so the item itself is never counted.
    val precedingText = markdown.substring(0, item.index).replaceMarkdownLinks()
    var occurrence = 0

    // Windows move one character at a time, so overlapping matches count: prefix "aaa" with
    // display text "aa" gives 2. A prefix shorter than the text yields no windows and 0.
    precedingText.windowed(item.displayText.length).forEach {
        if (it == item.displayText) {
            occurrence++
        }
    }

    // The count of earlier matches, so 0 marks the first occurrence.
    return occurrence
}
