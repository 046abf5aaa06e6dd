package net.lormetro;

/**
 * One step of an XmlReader: the end of the document (kind 1), a start tag with the text that
 * follows it (kind 2) or an end tag (kind 3).
 */
public final class XmlToken {

    private final int kind;
    private final String name;
    private final String text;

    /**
     * Only XmlReader makes tokens. Kind 3 has null text; kind 1 has a null name and null text.
     */
    XmlToken(int kind, String name, String text) {
        this.kind = kind;
        this.name = name;
        this.text = text;
    }

    public int getKind() {
        return kind;
    }

    /** The tag's name; null at the end of the document. */
    public String getName() {
        return name;
    }

    /** For a start tag, the text between it and the next tag ("" when none); else null. */
    public String getText() {
        return text;
    }
}
