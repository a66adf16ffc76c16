/*
 * Lets custom HTML tags see their attributes during Html.fromHtml. On the first opening of an
 * unknown tag, it swaps itself in as the XMLReader's content handler and keeps Html's handler as
 * converter. After that, registered tags go to their TagHandler with the shared Editable, and
 * every other event goes to converter, so ordinary HTML still converts. fromHtml resets the state
 * on each call and flushes every handler's spans once parsing ends.
 */
package html

import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader
import text.html.TagHandler

/**
 * Tags registered by name, each with the [TagHandler] that turns it into spans. Html hands the
 * first tag that it does not know (the `<custom>` wrapper) to [handleTag]; from then on this map
 * takes the parser's events, so that the handlers see each tag's attributes, and passes the rest
 * on to Html's own converter.
 */
class TagHandlerMap : Html.TagHandler, ContentHandler {
    private val handlers = HashMap<String, TagHandler>()
    private var converter: ContentHandler? = null
    private var output: Editable? = null

    fun register(tag: String, handler: TagHandler) {
        // Keys are lowercased, and so are the lookups, so tag matching ignores case. Registering a
        // name again replaces its handler.
        handlers[tag.lowercase()] = handler
    }

    /** Parses [source] with the registered handlers, their spans set once the text is complete. */
    fun fromHtml(source: String): Spanned {
        // Clearing the last parse's state lets this parse's first unknown tag install the swap
        // again.
        converter = null
        output = null
        val text = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, null, this)
        // output stays null when no unknown tag appeared, and then no handler is flushed.
        // Otherwise every registered handler is flushed, used or not.
        output?.let { out -> handlers.values.forEach { it.flushSpans(out) } }
        return text
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Only the first opening swaps; later calls do nothing. The triggering tag goes to no
        // registered handler, so it has to be a wrapper rather than a tag that needs spans.
        if (opening && converter == null) {
            this.output = output
            // This is Html's own handler, kept so that everything unregistered still reaches it.
            converter = xmlReader.contentHandler
            xmlReader.contentHandler = this
        }
    }

    override fun startElement(uri: String?, localName: String, qName: String?, atts: Attributes) {
        val handler = handlers[localName.lowercase()]
        // Registered tags bypass Html entirely. output was set in handleTag before the swap, so it
        // is non-null here.
        if (handler != null) handler.onOpenTag(output!!, atts) else converter?.startElement(uri, localName, qName, atts)
    }

    override fun endElement(uri: String?, localName: String, qName: String?) {
        val handler = handlers[localName.lowercase()]
        if (handler != null) handler.onCloseTag(output!!) else converter?.endElement(uri, localName, qName)
    }

    /**
     * Text always goes to converter, so text inside registered tags still lands in output.
     */
    override fun characters(ch: CharArray, start: Int, length: Int) {
        converter?.characters(ch, start, length)
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        converter?.ignorableWhitespace(ch, start, length)
    }

    /**
     * The parser calls these only after the swap, when converter is set. Events that came before
     * the swap went straight to Html's handler.
     */
    override fun setDocumentLocator(locator: Locator?) {
        converter?.setDocumentLocator(locator)
    }

    override fun startDocument() {
        converter?.startDocument()
    }

    /**
     * Forwarding the end of the document lets Html's converter finish its own work.
     */
    override fun endDocument() {
        converter?.endDocument()
    }

    override fun startPrefixMapping(prefix: String?, uri: String?) {
        converter?.startPrefixMapping(prefix, uri)
    }

    override fun endPrefixMapping(prefix: String?) {
        converter?.endPrefixMapping(prefix)
    }

    override fun processingInstruction(target: String?, data: String?) {
        converter?.processingInstruction(target, data)
    }

    override fun skippedEntity(name: String?) {
        converter?.skippedEntity(name)
    }
}
