package app.lang;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.testing.Emulator;

/**
 * 001_app's language files as LanguageManager reads them (its MIDlet is not in the build yet):
 * each language of the main file through LangLoader, and the Thai font whose char map is text 7
 * of LangFileEx, with the overlay chars setLanguage gives it.
 */
public class LanguageFilesTest {

    private static final String MAIN = "BackGammonChampionshipEx";

    @BeforeClass
    public static void device() throws Exception {
        // The device must run before any Image or font is made.
        Emulator.start("com.garlevel.util.LogReader", 240, 320); // a device to make images on
    }

    private static Vector load(String file, int language) {
        Vector texts = new Vector();
        new LangLoader().loadLanguage(texts, file, language);
        return texts;
    }

    @Test
    public void eachLanguageOfTheMainFileReadsItsOwnTexts() {
        String[] quickPlay = {"Quick Play", "\u0e40\u0e25\u0e48\u0e19\u0e14\u0e48\u0e27\u0e19", "Partida r\u00e1pida", "Juego r\u00e1pido"};
        for (int language = 0; language < 4; language++) {
            Vector texts = load(MAIN, language);
            // Each language file holds all 154 texts.
            assertEquals(154, texts.size());
            assertEquals(quickPlay[language], texts.elementAt(35));
            // Index 138 is the same in all four languages.
            assertEquals("Ana", texts.elementAt(138)); // the characters' names, untranslated
            assertEquals("Refreshing prices", texts.elementAt(153));
        }
        // Index 67 has no Thai text, so the English one is read.
        assertEquals("Well played!", load(MAIN, 1).elementAt(67)); // no Thai text: the English one
    }

    @Test
    public void thaiOverlayCharsAddNoWidthAndAreDrawnOverTheCharBefore() {
        String map = (String) load("LangFileEx", 0).elementAt(7);
        GFont thai = new GFont(GTantra.getFileByteData("/font12thai.GT"), map, true);
        // These are char codes in decimal.
        thai.setOverlayChars(new int[] {3636, 3660, 3657, 3637, 3656, 3635, 3655, 3640, 3639, 3633, 3641, 3638, 3658, 3659});
        String quickPlay = (String) load(MAIN, 1).elementAt(35); // two tone marks over its consonants
        // Without its two 0x0e48 marks, which are 3656 in the list, the word is as wide as with
        // them, so the overlay chars add nothing.
        assertEquals(thai.getStringWidth("\u0e40\u0e25\u0e19\u0e14\u0e27\u0e19"), thai.getStringWidth(quickPlay));

        Image image = Image.createImage(40, 20);
        Graphics g = image.getGraphics();
        // The background is black, so any lit glyph pixel shows as non-zero.
        g.setColor(0);
        g.fillRect(0, 0, 40, 20);
        thai.drawString(g, "\u0e01\u0e48", 10, 0, Graphics.TOP | Graphics.LEFT); // a consonant, a tone mark
        int[] row = new int[40];
        // Row 5 is read across the whole image; the glyph starts at x 10.
        image.getRGB(row, 0, 40, 0, 5, 40, 1);
        int width = thai.getCharWidth('\u0e01');
        assertEquals(0xFFFFFF, row[10 + width - 1] & 0xFFFFFF);
        assertEquals(0, row[10 + width] & 0xFFFFFF); // nothing after the consonant
    }
}
