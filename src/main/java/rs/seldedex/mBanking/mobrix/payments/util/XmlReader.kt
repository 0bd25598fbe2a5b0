/*
 * Pulls single values out of an XML string: either the text of the first element with a given tag
 * name, or an attribute of the first element with a looked-up tag. Each call parses the whole
 * string again. Any failure is printed and turned into null, so callers get null both for a
 * missing value and for malformed input.
 */
package rs.seldedex.mBanking.mobrix.payments.util

import javax.xml.parsers.DocumentBuilderFactory

import StringLookup.StringLookup.lookup

@JvmName("getDataFieldValueOf")
fun getDataFieldValue(xml: String, fieldName: String): String? {
    try {
        // Parse XML document
        val factory = DocumentBuilderFactory.newInstance()
        // Set before newDocumentBuilder, because the builder takes the factory's settings when it
        // is created.
        factory.isExpandEntityReferences = false
        val builder = factory.newDocumentBuilder()
        val document = builder.parse(xml.byteInputStream())

        // Normalize XML structure
        document.documentElement.normalize()

        val bodyNodeList = document.getElementsByTagName(fieldName)

        if (bodyNodeList.length > 0) {

            // textContent joins the text of all descendants, so a nested element yields its whole
            // inner text. Matches after the first are ignored.
            return bodyNodeList.item(0).textContent
        } else {
            return null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun getOrderType(xml: String): String? {
    try {
        // Parse XML document
        val factory = DocumentBuilderFactory.newInstance()
        factory.isExpandEntityReferences = false
        val builder = factory.newDocumentBuilder()
        val document = builder.parse(xml.byteInputStream())

        // Normalize XML structure
        document.documentElement.normalize()

        val bodyNodeList = document.getElementsByTagName(lookup(9100))

        if (bodyNodeList.length > 0) {
            // Read an attribute of the first matching element
            val bodyNode = bodyNodeList.item(0)
            val attributes = bodyNode.attributes

            if (attributes != null) {
                val  value = attributes.getNamedItem(lookup(9101))

                if (value != null) {
                    return value.nodeValue
                }
            }
        } else {
            return null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }

    // Reached when the element exists but has no attributes or lacks the looked-up attribute.
    return null
}

/** The same lookup, in the receiver form the payment view models call it in. */
fun String.getDataFieldValue(fieldName: String): String? = getDataFieldValue(this, fieldName)
