/*
 * Reads and rewrites elements of an XML string by tag name. Each call builds its own DOM parser,
 * with DOCTYPE refused where the parser supports it, and a parse failure is thrown to the caller.
 * The read returns the first match's trimmed text. The write sets the text of every match and
 * serializes the whole document back to a string.
 */
@file:JvmName("PaymentTemplatesEditViewModelKt")

package rs.seldedex.mBanking.mobrix.payments.payment_templates.edit

import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource
import StringLookup.StringLookup

/**
 * Returns null when no element has the tag. For "<a><n> x </n><n>y</n></a>" and "n", the result is
 * "x".
 */
fun getXmlValue(xmlString: String, elementName: String): String? {
    val dbFactory = DocumentBuilderFactory.newInstance()
    // Refuse DOCTYPE declarations so external entities are never resolved; parsers without this feature are left as they are
    runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
    val dBuilder = dbFactory.newDocumentBuilder()
    val inputStream = xmlString.toByteArray(Charsets.UTF_8).inputStream()
    val doc: Document = dBuilder.parse(inputStream)

    val nodeList = doc.getElementsByTagName(elementName)
    // textContent joins the text of all descendants, so nested child elements are flattened into
    // one string.
    return nodeList.item(0)?.textContent?.trim()
}

fun updateXmlField(xmlString: String, elementName: String, newValue: String): String {
    val dbFactory = DocumentBuilderFactory.newInstance()
    // Tags are matched by their full written name, so "p:n" is matched only by "p:n" and not by
    // "n".
    dbFactory.isNamespaceAware = false
    // Refuse DOCTYPE declarations so external entities are never resolved; parsers without this feature are left as they are
    runCatching { dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }

    val builder = dbFactory.newDocumentBuilder()
    val doc: Document = builder.parse(InputSource(StringReader(xmlString)))

    val nodeList = doc.getElementsByTagName(elementName)
    for (i in 0 until nodeList.length) {
        val node = nodeList.item(i)
        if (node is Element) {
            // Setting textContent replaces all of the element's children with one text node
            // holding newValue.
            node.textContent = newValue
        }
    }

    val transformer = TransformerFactory.newInstance().newTransformer().apply {
        val firstKey = StringLookup.get(83702)
        val enabled = StringLookup.get(83703)
        setOutputProperty(firstKey, enabled)
        setOutputProperty(StringLookup.get(83704), enabled)
    }
    val writer = StringWriter()
    transformer.transform(DOMSource(doc), StreamResult(writer))
    return writer.toString()
}
