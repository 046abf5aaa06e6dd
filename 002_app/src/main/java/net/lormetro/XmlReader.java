package net.lormetro;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML document as a run of XmlTokens, handing the parsing to the kXML 2 pull parser:
 * each start tag comes with the text that follows it, text elsewhere is passed over.
 */
public final class XmlReader {

    private final KXmlParser parser = new KXmlParser();
    /** The parser stands on an event that next() has not handed out yet. */
    private boolean held;

    public XmlReader(InputStream in) throws XmlPullParserException {
        parser.setInput(in, null);
    }

    public XmlToken next() throws XmlPullParserException, IOException {
        // A held event was already read as a start tag's look-ahead, so it is taken again rather
        // than skipped.
        int event = held ? parser.getEventType() : parser.next();
        held = false;
        // Whitespace and other text between tags is dropped here.
        while (event == XmlPullParser.TEXT) {
            event = parser.next();
        }
        if (event == XmlPullParser.START_TAG) {
            String name = parser.getName();
            String text = "";
            // Looks one event ahead for the tag's text. A nested tag or the tag's own end stays
            // held for the next call.
            if (parser.next() == XmlPullParser.TEXT) {
                text = parser.getText();
            } else {
                held = true;
            }
            return new XmlToken(2, name, text);
        }
        if (event == XmlPullParser.END_TAG) {
            return new XmlToken(3, parser.getName(), null);
        }
        // After a start tag is handled, next() returns only END_TAG, TEXT or END_DOCUMENT, so this
        // is the end of the document.
        return new XmlToken(1, null, null);
    }
}
