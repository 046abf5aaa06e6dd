package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.sun.net.httpserver.HttpServer;

import scoreservice.ScoreService;

/**
 * com.garlevel.dragondefense's MIDlet at 240x320: the main menu's High Scores (state 11) with no
 * score service shows its error and Back returns to the menu; with the service stand-in on a free
 * loopback port (the setting scores.url), the list holds another player, the stars won are
 * submitted under the name asked, and the list fetched again holds them, highlighted, first. One
 * start a JVM: the canvas is a singleton.
 */
public class DragonHighScoresTest {

    /**
     * The fill colours of the player's own, highlighted row and of other players' rows.
     */
    private static final int MINE = 0x0076A6, OTHER = 0x192D5A;

    @Test
    public void noServiceErrorBackToMenuThenAScoreSubmittedAndListed() throws Exception {
        // Nothing listens on port 9, so the fetch fails and the error is shown.
        System.setProperty("scores.url", "http://127.0.0.1:9/PostScore.aspx"); // a closed port
        Emulator.start("com.garlevel.dragondefense.DragonsEmpireMidlet", 240, 320);
        GameEngine engine = (GameEngine) Emulator.current();
        until(() -> engine.getState() == 2, 8000);
        tap(60, 190); // High Scores
        assertEquals(11, engine.getState());
        // The row through the middle of the secondary font's first line, drawn 2 below the top.
        // The scan at that row needs some non-black pixel.
        int textRow = 2 + GameConstants.fontSecondary.getFontHeight() / 2;
        until(() -> Emulator.pixel(239, 1) == 0 && drawnOn(textRow)); // "Error while fetching data."
        Emulator.display().keyPressed(-6); // Back
        Emulator.settle();
        assertEquals(2, engine.getState());

        // Port 0 lets the system pick a free port, which is read back on the next line.
        HttpServer server = ScoreService.start(0);
        String service = "http://127.0.0.1:" + server.getAddress().getPort() + "/PostScore.aspx";
        // Set after the MIDlet has started and still used, so the address is read each time data
        // is fetched.
        System.setProperty("scores.url", service);
        get(service + "?type=postscore&UserName=Bob&Score=2&GameKey=dragondefense");
        tap(60, 150); // Levels, where the game keeps the stars won
        // With these stars the submitted score comes to 5, as the rank check at the end expects.
        engine.levelSelectScreen.levelMap.labelBuffer = new StringBuffer("32");
        Emulator.display().keyPressed(-6);
        Emulator.settle();
        tap(60, 190);
        // The first row's y is the title font's height + 4 + 2 + 8 + 3.
        int firstRow = GameConstants.fontPrimary.getFontHeight() + 4 + 2 + 8 + 3; // below the title and the up arrow
        until(() -> Emulator.pixel(120, firstRow) == OTHER); // Bob's row
        Emulator.display().keyPressed(-7); // Submit
        until(() -> Emulator.current() instanceof TextBox);
        ((TextBox) Emulator.current()).setString("Ann");
        Emulator.command("Submit");
        // The highlighted row must be first, so the submitted score now ranks above Bob's 2.
        until(() -> Emulator.current() == engine && Emulator.pixel(120, firstRow) == MINE);
        assertTrue(get(service + "?type=displayRank&GameKey=dragondefense")
                .startsWith("<rows><row><username>Ann</username><score>5</score>"));
        server.stop(0);
    }

    private static boolean drawnOn(int y) throws Exception {
        for (int x = 0; x < 240; x++) {
            if (Emulator.pixel(x, y) != 0) {
                return true;
            }
        }
        return false;
    }

    private static String get(String url) throws Exception {
        // NO_PROXY keeps loopback requests off any proxy set for the JVM.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        try (InputStream in = connection.getInputStream()) {
            // The "\\A" delimiter makes the whole response one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
