/*
 * Turns a markdown string into an ExtractedData by running a fixed set of precompiled regular
 * expressions over it. extractData scans the same untouched input once per pattern. Link, phone,
 * email and list patterns go through extractItems, which turns each match into an ExtractedItem
 * using the processor that ItemType selects. The style scanners build their items directly. Every
 * item records where its match starts in the original text and the full matched substring. Plain
 * text is built separately by chaining the patterns as replacements and then calling
 * replaceMarkdownLinks. The patterns are compiled once when the object initializes and are only
 * read afterwards, and each call makes its own matchers.
 */
package com.garmeren.mobrix.digitalcommerce.utils

import StringLookup.StringLookup
import java.util.regex.Matcher
import java.util.regex.Pattern

object MarkdownParser {

    /**
     * processLinkItem reads group 1 as the display text and group 2 as the link target, so the
     * looked-up pattern must keep that group layout.
     */
    @Suppress("MaxLineLength")
    private val markdownLinkPattern = Pattern.compile(StringLookup.lookup(84261))

    private val phoneLinkPattern = Pattern.compile(StringLookup.lookup(84262))
    private val emailLinkPattern = Pattern.compile(StringLookup.lookup(84263))

    /**
     * Group 0 is the whole styled run and group 1 is its inner content. The same pattern is used
     * to extract styles and to strip them in removeMarkdownStyles and extractPlainText.
     */
    private val stylePattern =
        Pattern.compile(StringLookup.lookup(84264))
    private val strikethroughPattern = Pattern.compile(StringLookup.lookup(84265))

    /**
     * MULTILINE lets line anchors match at every line start. The heading level comes from the
     * length of group 1, and group 2 holds the heading text.
     */
    @Suppress("MaxLineLength")
    private val headingPattern = Pattern.compile(StringLookup.lookup(84266), Pattern.MULTILINE)

    private val unorderedListPattern = Pattern.compile(StringLookup.lookup(84267), Pattern.MULTILINE)

    /**
     * processOrderedListItem parses group 1 as the item number and uses group 2 as the text.
     */
    @Suppress("MaxLineLength")
    private val orderedListPattern = Pattern.compile(StringLookup.lookup(84268), Pattern.MULTILINE)

    /**
     * Each extractor scans the original markdownText, so every index is an offset into that input.
     * The lists are not deduplicated against each other, so one span can show up in several of
     * them.
     */
    fun extractData(markdownText: String): ExtractedData {
        val phoneNumbers = extractPhoneNumbers(markdownText)
        val emails = extractEmails(markdownText)
        val links = extractLinks(markdownText)
        val styles = extractStyles(markdownText)
        val unorderedLists = extractItems(markdownText, unorderedListPattern, ItemType.UNORDERED_LIST)
        val orderedLists = extractItems(markdownText, orderedListPattern, ItemType.ORDERED_LIST)
        // The plain text gets a second link-removal pass from replaceMarkdownLinks, which uses its
        // own separately looked-up pattern.
        val plainText = extractPlainText(markdownText)
            .replaceMarkdownLinks()

        return ExtractedData(
            phoneNumbers = phoneNumbers,
            emails = emails,
            links = links,
            styles = styles,
            unorderedLists = unorderedLists,
            orderedLists = orderedLists,
            plainText = plainText
        )
    }

    private fun extractPhoneNumbers(markdownText: String): List<ExtractedItem> {
        return extractItems(markdownText, phoneLinkPattern, ItemType.PHONE)
    }

    private fun extractEmails(markdownText: String): List<ExtractedItem> {
        return extractItems(markdownText, emailLinkPattern, ItemType.EMAIL)
    }

    private fun extractLinks(markdownText: String): List<ExtractedItem> {
        return extractItems(markdownText, markdownLinkPattern, ItemType.LINK)
    }

    /**
     * Extracts Italics, Bold and BoldItalics styles from the markdown text.
     */
    private fun extractBoldItalicsStyles(markdownText: String): List<ExtractedItem> {
        val results = mutableListOf<ExtractedItem>()
        val matcher = stylePattern.matcher(markdownText)

        while (matcher.find()) {
            val fullMatch = matcher.group(0)
            val content = matcher.group(1)
            // If the full match is null, the marker count falls back to 1.
            val rawMarkers = fullMatch?.length ?: 1
            // Count number of leading asterisks
            val asterisksTotal = fullMatch?.indexOfFirst { it != '*' }?.takeIf { it >= 0 } ?: rawMarkers
            val startIndex = matcher.start()

            // A match is skipped when its content group did not participate.
            if (content != null && fullMatch != null) {
                when (asterisksTotal) {
                    1 -> results.add(ExtractedItem.Italics(content, startIndex, fullMatch))
                    2 -> results.add(ExtractedItem.Bold(content, startIndex, fullMatch))
                    3 -> results.add(ExtractedItem.BoldItalics(content, startIndex, fullMatch))
                }
            }
        }

        return results
    }

    /**
     * Extracts strikethrough styles from the markdown text.
     */
    private fun extractStrikethroughStyles(markdownText: String): List<ExtractedItem> {
        val results = mutableListOf<ExtractedItem>()
        val matcher = strikethroughPattern.matcher(markdownText)

        while (matcher.find()) {
            val fullMatch = matcher.group(0)
            val content = matcher.group(1)
            val startIndex = matcher.start()

            if (content != null && fullMatch != null) {
                results.add(ExtractedItem.Strikethrough(content, startIndex, fullMatch))
            }
        }

        return results
    }

    /**
     * Extracts heading styles from the markdown text.
     */
    private fun extractHeadingStyles(markdownText: String): List<ExtractedItem> {
        val results = mutableListOf<ExtractedItem>()
        val matcher = headingPattern.matcher(markdownText)

        while (matcher.find()) {
            val fullMatch = matcher.group(0)
            // The level is the character length of group 1, so a three-character marker gives
            // level 3. An absent group gives level 1.
            val headingLevel = matcher.group(1)?.length ?: 1
            val content = matcher.group(2)
            val startIndex = matcher.start()

            if (content != null && fullMatch != null) {
                results.add(ExtractedItem.Heading(
                    displayText = content,
                    level = headingLevel,
                    index = startIndex,
                    fullMatch = fullMatch
                ))
            }
        }
        return results
    }

    /**
     * Extracts italics, bold, bold italics, strikethrough, and heading styles from the markdown text.
     */
    private fun extractStyles(markdownText: String): List<ExtractedItem> {
        // The result is the concatenation of three lists: bold and italics first, then
        // strikethrough, then headings. It is ordered by kind, not by position in the text.
        val italics = extractBoldItalicsStyles(markdownText)
        val strikethrough = extractStrikethroughStyles(markdownText)
        val headings = extractHeadingStyles(markdownText)
        return italics + strikethrough + headings
    }

    /**
     * Parse the match found by phoneLinkPattern regex into an [ExtractedItem.Phone]
     */
    private fun processPhoneItem(matcher: Matcher): ExtractedItem.Phone {
        // The fallback fills in any group that did not participate. Only the display text has
        // inline styles stripped; the number is kept as matched.
        val fallback = StringLookup.lookup(84279)
        return ExtractedItem.Phone(
            displayText = (matcher.group(1) ?: fallback).removeMarkdownStyles(),
            number = matcher.group(2) ?: fallback,
            index = matcher.start(),
            fullMatch = matcher.group(0) ?: fallback
        )
    }

    /**
     * Parse the match found by emailLinkPattern regex into an [ExtractedItem.Email]
     */
    private fun processEmailItem(matcher: Matcher): ExtractedItem.Email {
        val fallback = StringLookup.lookup(84276)
        return ExtractedItem.Email(
            displayText = (matcher.group(1) ?: fallback).removeMarkdownStyles(),
            email = matcher.group(2) ?: fallback,
            index = matcher.start(),
            fullMatch = matcher.group(0) ?: fallback
        )
    }

    /**
     * Parse the match found by markdownLinkPattern regex into an [ExtractedItem.Link]
     */
    private fun processLinkItem(matcher: Matcher): ExtractedItem.Link {
        val fallback = StringLookup.lookup(84277)
        return ExtractedItem.Link(
            displayText = (matcher.group(1) ?: fallback).removeMarkdownStyles(),
            link = matcher.group(2) ?: fallback,
            index = matcher.start(),
            fullMatch = matcher.group(0) ?: fallback
        )
    }

    /**
     * Parse the match found by orderedListPattern regex into an [ExtractedItem.OrderedList]
     */
    private fun processOrderedListItem(matcher: Matcher): ExtractedItem.OrderedList {
        val fallback = StringLookup.lookup(84278)
        return ExtractedItem.OrderedList(
            displayText = (matcher.group(2) ?: fallback).removeMarkdownStyles(),
            itemIndex = matcher.group(1)?.toIntOrNull() ?: 0,
            index = matcher.start(),
            fullMatch = matcher.group(0) ?: fallback
        )
    }

    /**
     * Parse the match found by unorderedListPattern regex into an [ExtractedItem.UnorderedList]
     */
    private fun processUnorderedListItem(matcher: Matcher): ExtractedItem.UnorderedList {
        val fallback = StringLookup.lookup(84280)
        return ExtractedItem.UnorderedList(
            displayText = (matcher.group(1) ?: fallback).removeMarkdownStyles(),
            index = matcher.start(),
            fullMatch = matcher.group(0) ?: fallback
        )
    }

    /**
     * Matches are found left to right and never overlap. Each match becomes exactly one item, so
     * the list comes out ordered by start index.
     */
    private fun extractItems(
        markdownText: String,
        pattern: Pattern,
        type: ItemType,
    ): List<ExtractedItem> {
        val results = mutableListOf<ExtractedItem>()
        val matcher = pattern.matcher(markdownText)

        while (matcher.find()) {
            // The when is exhaustive over ItemType, so adding an enum constant will not compile
            // until a processor branch is added here.
            val item = when (type) {
                ItemType.PHONE -> processPhoneItem(matcher)
                ItemType.EMAIL -> processEmailItem(matcher)
                ItemType.LINK -> processLinkItem(matcher)
                ItemType.UNORDERED_LIST -> processUnorderedListItem(matcher)
                ItemType.ORDERED_LIST -> processOrderedListItem(matcher)
            }
            results.add(item)
        }
        return results
    }

    /**
     * Remove bold, italics and strikethrough markdown styles from the given text.
     */
    private fun String.removeMarkdownStyles(): String {
        // Matcher.replaceAll treats '$' and backslash in the replacement as template syntax, so
        // this string can re-insert captured groups. Strikethrough stripping runs on the output of
        // style stripping.
        val replacement = StringLookup.lookup(84281)
        return stylePattern.matcher(this).replaceAll(replacement).let {
            strikethroughPattern.matcher(it).replaceAll(replacement)
        }
    }

    /**
     * Remove all the markdown syntax from the given text.
     */
    private fun extractPlainText(markdownText: String): String {
        // Each pass runs on the output of the previous one, so the order matters: link, phone and
        // email markup is replaced before style, heading and list markup. Both replacement strings
        // are replaceAll templates rather than literal text.
        val groupReplacement = StringLookup.lookup(84273)
        val contentReplacement = StringLookup.lookup(84275)
        return markdownLinkPattern.matcher(markdownText).replaceAll(groupReplacement)
            .let { phoneLinkPattern.matcher(it).replaceAll(groupReplacement) }
            .let { emailLinkPattern.matcher(it).replaceAll(groupReplacement) }
            .let { stylePattern.matcher(it).replaceAll(groupReplacement) }
            .let { strikethroughPattern.matcher(it).replaceAll(groupReplacement) }
            .let { headingPattern.matcher(it).replaceAll(contentReplacement) }
            .let { unorderedListPattern.matcher(it).replaceAll(groupReplacement) }
            .let { orderedListPattern.matcher(it).replaceAll(contentReplacement) }
            .trim()
    }
}
