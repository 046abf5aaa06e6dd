/*
 * Runs an online high-score screen. It fetches the ranking as XML from a web service on a
 * background thread, shows it as a scrollable list, and lets the player enter a name and submit
 * the score. The player's name and user id are kept in a record store. setState is the only
 * driver: entering the fetching or submitting state starts a new thread on run, which branches on
 * that state and ends by moving to the list, error or fetching state. paint, the key and pointer
 * handlers and the command listener all read the same state, list arrays and scroll fields.
 */
package net.lormetro;

import com.garlevel.gtantra.GFont;

import app.screen.MainMenuScreen;

import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.KeyCodes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class HighScoreScreen implements Runnable, CommandListener {

    /**
     * Screen states: fetching and submitting show the loading view, list shows the ranking, and
     * error shows a message with Back.
     */
    private static final int STATE_FETCHING = 0;
    private static final int STATE_SUBMITTING = 1;
    private static final int STATE_LIST = 2;
    private static final int STATE_ERROR = 3;

    private int width;
    private int height;

    private GFont textFont;
    private GFont headerFont;
    private GFont buttonFont;

    private Display display;
    private Canvas canvas;
    private TextBox nameBox;
    private Command backCommand = new Command("Back", Command.BACK, 0);
    private Command submitCommand = new Command("Submit", Command.OK, 1);
    private ImageLoadInfo imageSet;
    private MainMenuScreen listener;

    private int state = STATE_FETCHING;
    private int dotCount;

    private Vector entries;
    private String[] rankLabels;
    private int[] scores;
    private String[] names;

    /**
     * Score of the list row whose user id matches the player, found while drawing. Submit is
     * offered only while this is below the current score; it stays -1 until such a row is drawn.
     */
    private int highlightRank = -1;
    private int score;
    /**
     * -1 means no id yet; on disk the same case is written as -2 and turned back into -1 when
     * read.
     */
    private int userId = -1;
    private String playerName = "";

    private int scrollOffset;
    private int maxScroll;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set whenever a fetch or submit starts. The next list draw then scrolls to the player's row
     * once and clears it.
     */
    private boolean needsScrollAdjust = false;

    /**
     * Last touch y, so drags move the list by the finger's change in position.
     */
    private int lastTouchY;

    private String gameKey;

    public HighScoreScreen(Canvas canvasIn, Display displayIn, int width, int height,
            GFont textFont, GFont headerFont, GFont buttonFont,
            ImageLoadInfo imageSet, String gameKey) {
        this.width = width;
        this.height = height;
        this.textFont = textFont;
        this.headerFont = headerFont;
        this.buttonFont = buttonFont;
        this.imageSet = imageSet;
        this.display = displayIn;
        this.canvas = canvasIn;
        // Name input is limited to 10 characters; Back returns to the canvas and Submit posts.
        this.nameBox = new TextBox("Please Enter name: ", "", 10, TextField.ANY);
        nameBox.addCommand(backCommand);
        nameBox.addCommand(submitCommand);
        nameBox.setCommandListener(this);
        this.gameKey = gameKey;
    }

    public void setListener(MainMenuScreen listener) {
        this.listener = listener;
    }

    public void suspend() {
        // Releases the arrow image; resume must reload it before paint in the list state uses it
        // again.
        imageSet.release();
    }

    public void resume() {
        imageSet.load();
    }

    public void setScore(int scoreValue) {
        score = scoreValue;
        // Any new score starts a fresh fetch on its own thread.
        setState(STATE_FETCHING);
    }

    private void drawEntries(Graphics g, int x, int y, int w, int h) {
        // The visible list rectangle is kept for pointerDragged's hit test; x is always taken as
        // 0.
        viewX = 0;
        viewY = y;
        viewWidth = w;
        viewHeight = h;
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        g.setClip(0, y, w, h);
        g.translate(0, y + scrollOffset);
        int lineY = 0;
        maxScroll = 0;
        // Rows are font height + 4 tall. The player's row is filled at full height in a lighter
        // colour, while other rows are inset 2 pixels top and bottom.
        for (int i = 0; i < rankLabels.length; i++) {
            ScoreEntry entry = (ScoreEntry) entries.elementAt(i);
            if (entry.userId == userId) {
                highlightRank = scores[i];
                int entryHeight = textFont.getFontHeight() + 4;
                g.setColor(0x76A6);
                g.fillRect(0, lineY, width, entryHeight);
                textFont.drawString(g, rankLabels[i], 0, lineY + 2, Graphics.LEFT | Graphics.TOP);
                textFont.drawString(g, ": " + scores[i], width - 2, lineY + 2, Graphics.RIGHT | Graphics.TOP);
                if (needsScrollAdjust && lineY > h - entryHeight) {
                    // Puts the player's row at the top of the view when it starts below the last
                    // full row. E.g. h 100, row height 20, row at 140: 140 > 80 gives offset -140.
                    // It takes effect on the next paint, since the translate is already applied.
                    scrollOffset = -lineY;
                }
                lineY += entryHeight;
            } else {
                int entryHeight = textFont.getFontHeight() + 4;
                g.setColor(0x192D5A);
                g.fillRect(0, lineY + 2, width, entryHeight - 4);
                textFont.drawString(g, rankLabels[i], 0, lineY + 2, Graphics.LEFT | Graphics.TOP);
                textFont.drawString(g, ": " + scores[i], width - 2, lineY + 2, Graphics.RIGHT | Graphics.TOP);
                lineY += textFont.getFontHeight() + 4;
            }
        }
        // Content height minus view height. E.g. 20 rows of 20 pixels in a 300-pixel view gives
        // 100, so scrollOffset runs from -100 to 0.
        maxScroll = lineY - h;
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
        needsScrollAdjust = false;
    }

    public void paint(Graphics g) {
        switch (state) {
            case STATE_FETCHING:
            case STATE_SUBMITTING:
                drawLoading(g);
                break;
            case STATE_LIST:
                // Top to bottom: header bar, up arrow, list, down arrow, score line, then Back and
                // optional Submit in the footer. The list height is whatever lies between the
                // arrows.
                int headerHeight = headerFont.getFontHeight() + 4;
                g.setColor(0x86BC);
                g.fillRect(0, 0, width, headerHeight);
                headerFont.drawString(g, "HighScores", width >> 1, 4, Graphics.HCENTER | Graphics.TOP);
                int listTop = headerHeight + 2;
                if (canScrollUp()) {
                    // The up arrow is the same image as the down arrow, flipped with a mirror plus
                    // 180° rotation, and appears only once scrolled down.
                    g.drawRegion(imageSet.getImage(), 0, 0, imageSet.getImage().getWidth(), imageSet.getImage().getHeight(),
                            Sprite.TRANS_MIRROR_ROT180, (width - imageSet.getImage().getWidth()) >> 1, listTop, Graphics.TOP | Graphics.LEFT);
                }
                int listY = listTop + imageSet.getImage().getHeight();
                int footerY = height - buttonFont.getFontHeight();
                buttonFont.drawString(g, "Back", 0, footerY, Graphics.LEFT | Graphics.TOP);
                if (highlightRank < score) {
                    buttonFont.drawString(g, "Submit", width - buttonFont.getStringWidth("Submit"), footerY, Graphics.LEFT | Graphics.TOP);
                }
                String label = "Your Score: ";
                // A blank or missing saved name falls back to "Your Score: ".
                if (playerName != null && playerName.trim().length() != 0) {
                    label = playerName + ": ";
                }
                String scoreText = label + "" + score;
                g.setColor(0x76A6);
                g.fillRect(0, footerY - textFont.getFontHeight(), width, textFont.getFontHeight());
                textFont.drawString(g, scoreText, 0, footerY - textFont.getFontHeight(), Graphics.LEFT | Graphics.TOP);
                int indicatorY = footerY - textFont.getFontHeight() - imageSet.getImage().getHeight();
                if (canScrollDown()) {
                    g.drawImage(imageSet.getImage(), (width - imageSet.getImage().getWidth()) >> 1, indicatorY, Graphics.TOP | Graphics.LEFT);
                }
                drawEntries(g, 0, listY, width, indicatorY - listY);
                break;
            case STATE_ERROR:
                g.setColor(0x000000);
                g.fillRect(0, 0, width, height);
                buttonFont.drawPage(g, "Error while fetching data.", 0, 2, width, -1, Graphics.LEFT | Graphics.TOP);
                int backY = height - buttonFont.getFontHeight();
                buttonFont.drawString(g, "Back", 0, backY, Graphics.LEFT | Graphics.TOP);
                break;
        }
    }

    private String formatEntry(int index) {
        // The name gets the width left after the score, " - ", 2 pixels and a "9 " digit
        // allowance. Characters are added while the name so far is narrower than that, so it can
        // end one character over.
        int scoreWidth = textFont.getStringWidth(scores[index] + "") + 2;
        int dashWidth = textFont.getStringWidth(" - ");
        int textAreaWidth = width - scoreWidth - dashWidth - 2 - textFont.getStringWidth("9 ");
        String namePart = "";
        for (int charIndex = 0; charIndex < names[index].length() && textFont.getStringWidth(namePart) < textAreaWidth; ++charIndex) {
            namePart = namePart + names[index].charAt(charIndex);
        }
        if (index < namePart.length() && textFont.getStringWidth(namePart + ".") > textAreaWidth) {
            // Swaps the last character for a dot to mark the cut.
            namePart = namePart.substring(0, namePart.length() - 1);
            namePart = namePart + ".";
        }
        // Label is the 1-based rank plus the name, e.g. index 0 and "Bob" give "1 Bob".
        return (index + 1) + " " + namePart;
    }

    public boolean handleKey(int keyCode, int keyCode2) {
        switch (state) {
            case STATE_LIST:
                if (keyCode2 == KeyCodes.SOFT_LEFT) {
                    onContinue();
                    return true;
                }
                if (keyCode2 == KeyCodes.SOFT_RIGHT) {
                    openNameInput();
                    return true;
                }
                // Codes 1 and 6 are the MIDP Canvas UP and DOWN game actions. Each press moves the
                // list by one font height.
                if (keyCode == 1 && canScrollUp()) {
                    scrollOffset += textFont.getFontHeight();
                    return true;
                }
                if (keyCode == 6 && canScrollDown()) {
                    scrollOffset -= textFont.getFontHeight();
                    return true;
                }
                return false;
            case STATE_ERROR:
                if (keyCode2 == KeyCodes.SOFT_LEFT) {
                    onBack();
                    return true;
                }
                return false;
            default:
                // no-op
        }
        return false;
    }

    private boolean canScrollUp() {
        return scrollOffset < 0;
    }

    private boolean canScrollDown() {
        // Offset ranges from -maxScroll (bottom) to 0 (top).
        return scrollOffset > -maxScroll;
    }

    public void pointerPressed(int x, int y) {
        // Stored for every press so the first drag delta starts from here.
        lastTouchY = y;
        if (state == STATE_ERROR) {
            if (isBackTap(x, y)) {
                onBack();
            }
            return;
        }
        if (state == STATE_LIST) {
            if (isBackTap(x, y)) {
                onContinue();
                return;
            }
            // The right half of the footer row is the Submit button; openNameInput itself refuses
            // when Submit is not offered.
            if (contains(width >> 1, height - buttonFont.getFontHeight(), width >> 1, buttonFont.getFontHeight(), x, y)) {
                openNameInput();
            }
        }
    }

    public boolean pointerDragged(int x, int y) {
        if (state == STATE_LIST) {
            int delta = y - lastTouchY;
            lastTouchY = y;
            if (contains(viewX, viewY, viewWidth, viewHeight, x, y)) {
                // Moves with the finger, then clamps to -maxScroll..0. It returns true only when a
                // clamp happened.
                scrollOffset += delta;
                if (scrollOffset < -maxScroll) {
                    scrollOffset = -maxScroll;
                    return true;
                }
                if (scrollOffset > 0) {
                    scrollOffset = 0;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private static boolean contains(int rx, int ry, int rw, int rh, int x, int y) {
        // Edges count as inside, so a w by h rectangle accepts w + 1 by h + 1 points.
        return x >= rx && x <= rx + rw && y >= ry && y <= ry + rh;
    }

    private static void deleteStore(String storeName) {
        try {
            // A missing store throws; that is ignored so saving can always start from an empty
            // store.
            RecordStore.deleteRecordStore(storeName);
        } catch (Exception e) {
            // no-op
        }
    }

    private void saveName() {
        RecordStore recordStore = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            // Record layout is the name as UTF, then the int user id, with -2 for none.
            dataOut.writeUTF(playerName);
            if (userId == -1) {
                dataOut.writeInt(-2);
            } else {
                dataOut.writeInt(userId);
            }
            dataOut.flush();
            byte[] data = byteOut.toByteArray();
            String storeName = "usernamerms";
            // Deleting first keeps exactly one record in the store, which readRecord relies on
            // when taking the first one.
            deleteStore(storeName);
            try {
                recordStore = RecordStore.openRecordStore(storeName, true);
                recordStore.addRecord(data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // If the open failed, recordStore is null and this close throws; that is
                    // swallowed here.
                    recordStore.closeRecordStore();
                }
                catch (Exception e) {
                    // no-op
                }
            }
            dataOut.close();
            byteOut.close();
        } catch (Exception e) {
            // no-op
        }
    }

    private static byte[] readRecord(String storeName) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, false);
            // Null for a missing store, an empty store or any error; otherwise the first
            // enumerated record.
            if (recordStore.getNumRecords() <= 0) {
                return null;
            }
            RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);
            if (!recordEnum.hasNextElement()) {
                return null;
            }
            byte[] record = recordEnum.nextRecord();
            recordEnum.destroy();
            recordStore.closeRecordStore();
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {
        if (state == STATE_FETCHING) {
            try {
                try {
                    // With no saved record this gets null and the read fails; the catch keeps the
                    // defaults (empty name, id -1).
                    byte[] nameData = readRecord("usernamerms");
                    ByteArrayInputStream byteIn = new ByteArrayInputStream(nameData);
                    DataInputStream dataIn = new DataInputStream(byteIn);
                    playerName = dataIn.readUTF();
                    userId = dataIn.readInt();
                    if (userId == -2) {
                        userId = -1;
                    }
                    dataIn.close();
                    byteIn.close();
                } catch (Exception e) {
                    // no-op
                }
                String url = serviceUrl() + "?type=displayRank&GameKey=" + gameKey;
                byte[] response = httpGet(url);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(response);
                XmlReader reader = new XmlReader(byteIn);
                XmlToken token = reader.next();
                entries = new Vector();
                // token kinds: 1 ends the document, 2 opens a tag, 3 closes a tag
                while (token.getKind() != 1) {
                    switch (token.getKind()) {
                        case 2:
                            if (token.getName().equals("row")) {
                                ScoreEntry entry = new ScoreEntry(this);
                                // Reads on to the matching </row>, filling the entry from the
                                // username, score and userid child tags; additionaldata is
                                // skipped.
                                while (token.getKind() != 3 || !token.getName().equals("row")) {
                                    token = reader.next();
                                    if (token.getKind() == 2) {
                                        if (token.getName().equals("username")) {
                                            entry.name = token.getText();
                                        } else if (token.getName().equals("score")) {
                                            entry.score = Integer.parseInt(token.getText());
                                        } else if (token.getName().equals("additionaldata")) {
                                            // no-op
                                        } else if (token.getName().equals("userid")) {
                                            entry.userId = Long.parseLong(token.getText().trim());
                                        }
                                    }
                                }
                                entries.addElement(entry);
                            }
                    }
                    token = reader.next();
                }
                if (entries.size() == 0) {
                    // An empty ranking is treated as a failed fetch and shows the error state.
                    throw new Exception();
                }
                scores = new int[entries.size()];
                names = new String[entries.size()];
                rankLabels = new String[entries.size()];
                // Parallel arrays indexed by rank order, as received from the service.
                for (int i = 0; i < entries.size(); ++i) {
                    ScoreEntry entry = (ScoreEntry) entries.elementAt(i);
                    scores[i] = entry.score;
                    names[i] = entry.name;
                    rankLabels[i] = formatEntry(i);
                }
                setState(STATE_LIST);
            } catch (Exception e) {
                setState(STATE_ERROR);
            }
        } else if (state == STATE_SUBMITTING) {
            // The canvas is shown again before the network call so the submitting animation is
            // visible.
            display.setCurrent(canvas);
            playerName = nameBox.getString();
            // Saves the typed name at once, with the old id, before the post.
            saveName();
            try {
                String userIdStr = "";
                // With no id, UserId is sent empty.
                if (userId != -1) {
                    userIdStr = userId + "";
                    userIdStr = userIdStr.trim();
                }
                String url = serviceUrl() + "?type=postscore&UserId=" + userIdStr + "&UserName="
                        + encodeParam(playerName.trim()) + "&Score=" + score + "&Additional=null" + "&GameKey=" + gameKey;
                byte[] response = httpGet(encodeSpaces(url));
                ByteArrayInputStream byteIn = new ByteArrayInputStream(response);
                XmlReader reader = new XmlReader(byteIn);
                for (XmlToken token = reader.next(); token.getKind() != 1; token = reader.next()) {
                    if (token.getName() != null && token.getName().equals("UserId")) {
                        // The first UserId tag in the reply gives the player's id.
                        userId = Integer.parseInt(token.getText().trim());
                        break;
                    }
                }
                // Still no id means the service did not place the score; otherwise the name is
                // saved again with the new id.
                if (userId == -1 || userId == -2) {
                    Alert alert = new Alert("Score", "Sorry, Your score do not stand in top scorers list.", null, AlertType.INFO);
                    alert.setTimeout(Alert.FOREVER);
                    display.setCurrent(alert, canvas);
                } else {
                    saveName();
                }
                // Either way the ranking is fetched again to show the result.
                setState(STATE_FETCHING);
            } catch (Exception e) {
                setState(STATE_ERROR);
            }
        }
    }

    private void setState(int newState) {
        state = newState;
        // Each call to a network state starts a new thread; the list and error states only change
        // what is drawn.
        if (newState == STATE_FETCHING || newState == STATE_SUBMITTING) {
            needsScrollAdjust = true;
            new Thread(this).start();
        }
    }

    /** The score service's page; the system property scores.url, where set, names another (README). */
    private static String serviceUrl() {
        String url = System.getProperty("scores.url");
        return url != null ? url : "http://www.scores.example/PostScore.aspx";
    }

    private static byte[] httpGet(String url) throws IOException {
        // Opens for reading, asking for timeout exceptions.
        HttpConnection connection = (HttpConnection) Connector.open(url, Connector.READ, true);
        InputStream inputStream = connection.openInputStream();
        long length = connection.getLength();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        // a single read may return only part of the body
        long remaining = length;
        // With a known length, reads exactly that many bytes, e.g. 2500 as 1024, 1024 and 452 on
        // full reads. With -1 (unknown), reads until end of stream. An early end always stops the
        // loop.
        while (length < 0 || remaining > 0) {
            int want = chunk.length;
            if (length >= 0 && remaining < want) {
                want = (int) remaining;
            }
            int count = inputStream.read(chunk, 0, want);
            if (count < 0) {
                break;
            }
            body.write(chunk, 0, count);
            remaining -= count;
        }
        inputStream.close();
        connection.close();
        return body.toByteArray();
    }

    private boolean isBackTap(int x, int y) {
        // The left half of the footer row is the Back button.
        return contains(0, height - buttonFont.getFontHeight(), width >> 1, buttonFont.getFontHeight(), x, y);
    }

    private void onBack() {
        if (listener != null) {
            listener.openMenu();
        }
    }

    private void onContinue() {
        if (listener != null) {
            listener.openMenu();
        }
    }

    private void openNameInput() {
        // No name entry when the player's listed score already matches or beats this one.
        if (highlightRank >= score) {
            return;
        }
        if (playerName != null) {
            nameBox.setString(playerName);
        }
        display.setCurrent(nameBox);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.equals(backCommand)) {
            display.setCurrent(canvas);
            return;
        }
        if (command.equals(submitCommand)) {
            String inputValue = nameBox.getString();
            // A blank name shows an alert, which then returns to the name box, and nothing is
            // sent.
            if (inputValue == null || inputValue.trim().length() == 0) {
                Alert alert = new Alert("Score", "Please enter valid name.", null, AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                display.setCurrent(alert);
                return;
            }
            setState(STATE_SUBMITTING);
        }
    }

    private static String encodeSpaces(String text) {
        // Only spaces are replaced; every other character passes through.
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (ch == ' ') {
                encoded.append("%20");
            } else {
                encoded.append(ch);
            }
        }
        return encoded.toString();
    }

    /** Percent-encodes a query parameter value so it cannot add or change other parameters. */
    private static String encodeParam(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        String hex = "0123456789ABCDEF";
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            int value = bytes[i] & 0xFF;
            // Letters, digits and - _ . ~ stay as they are; every other byte becomes %XX. E.g. "A
            // b" gives "A%20b" and é (UTF-8 C3 A9) gives "%C3%A9".
            if ((value >= 'a' && value <= 'z') || (value >= 'A' && value <= 'Z') || (value >= '0' && value <= '9')
                    || value == '-' || value == '_' || value == '.' || value == '~') {
                encoded.append((char) value);
            } else {
                encoded.append('%').append(hex.charAt(value >> 4)).append(hex.charAt(value & 0xF));
            }
        }
        return encoded.toString();
    }

    private void drawLoading(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        String loadingText = "Fetching";
        if (state == STATE_SUBMITTING) {
            loadingText = "Submitting";
        }
        // dotCount cycles through 0 to 3 once per paint, so the text grows from "Fetching" to
        // "Fetching..." and starts over.
        for (int i = 0; i < dotCount; ++i) {
            loadingText = loadingText + ".";
        }
        // Text sits three quarters down the screen, e.g. height 320 gives y 240.
        int lineY = height - (height * 25) / 100;
        buttonFont.drawString(g, loadingText, 0, lineY, Graphics.LEFT | Graphics.TOP);
        lineY += buttonFont.getFontHeight() + 2;
        ++dotCount;
        if (dotCount > 3) {
            dotCount = 0;
        }
        long color = 0xFFFF00L;
        g.setColor((int) color);
        g.drawLine(0, lineY, width, lineY);
        lineY += 2;
        g.drawLine(0, lineY, width, lineY);
    }
}
