package net.lormetro;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XmlReaderTest {

    /** A score service reply as HighScoreScreen walks it: each start tag with its text, an empty
     *  element's end tag not lost, text between tags passed over, entities and UTF-8 decoded. */
    @Test
    public void readsTheRankedRowsTagByTag() throws Exception {
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rows>\n <row><username>Ann &amp; \u00dc</username>"
                + "<score>120</score><additionaldata/><userid> 7 </userid></row>\n</rows>";
        XmlReader reader = new XmlReader(new ByteArrayInputStream(reply.getBytes("UTF-8")));
        StringBuffer tokens = new StringBuffer();
        // Kind 1 ends the walk; as the expected tokens show, kind 2 is a start tag carrying its
        // text and kind 3 an end tag.
        for (XmlToken token = reader.next(); token.getKind() != 1; token = reader.next()) {
            tokens.append(token.getKind()).append(token.getName());
            if (token.getKind() == 2) {
                tokens.append("[").append(token.getText()).append("]");
            }
            tokens.append(' ');
        }
        // The declaration gives no token, and userid keeps its spaces, so text is not trimmed.
        assertEquals("2rows[\n ] 2row[] 2username[Ann & \u00dc] 3username 2score[120] 3score 2additionaldata[] 3additionaldata"
                + " 2userid[ 7 ] 3userid 3row 3rows ", tokens.toString());
    }
}
