package app.xml

import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * XML to JSON, in the shape the feed models are read from:
 * - names keep their prefixes ("media:content", "feedburner:origLink");
 * - an element with neither attributes nor child elements becomes its text ("" when empty);
 * - any other element becomes an object of its attributes and child elements, its own text under
 *   "content";
 * - an element name repeated under one parent becomes an array, in document order; an RSS "item"
 *   is an array even when alone, as the feed models read a list;
 * All values are strings.
 */
object Xml {

    class Document(private val xml: String) {

        /** The whole document: one key, the root element's name. Throws on malformed XML. */
        fun toJSON(): JSONObject {
            val parser = android.util.Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(StringReader(xml))
            val result = JSONObject()
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    val name = parser.name
                    put(result, name, readElement(parser))
                }
                event = parser.next()
            }
            return result
        }

        /** Reads from the element's start tag to its end tag. */
        private fun readElement(parser: XmlPullParser): Any {
            val element = JSONObject()
            for (i in 0 until parser.attributeCount) {
                element.put(parser.getAttributeName(i), parser.getAttributeValue(i))
            }
            val text = StringBuilder()
            var hasChildren = false
            while (true) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> {
                        hasChildren = true
                        val name = parser.name
                        put(element, name, readElement(parser))
                    }
                    XmlPullParser.TEXT -> text.append(parser.text)
                    XmlPullParser.END_TAG, XmlPullParser.END_DOCUMENT -> break
                }
            }
            if (!hasChildren && element.length() == 0) return text.toString().trim()
            val content = text.toString().trim()
            if (content.isNotEmpty()) put(element, "content", content)
            return element
        }

        /** Adds [value] under [name]; a second value under the same name turns it into an array. */
        private fun put(target: JSONObject, name: String, value: Any) {
            when (val existing = target.opt(name)) {
                null -> target.put(name, if (name == "item") JSONArray().put(value) else value)
                is JSONArray -> existing.put(value)
                else -> target.put(name, JSONArray().put(existing).put(value))
            }
        }
    }
}
