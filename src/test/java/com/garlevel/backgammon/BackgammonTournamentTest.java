package com.garlevel.backgammon;

import static com.garlevel.backgammon.BackgammonMidletTest.mainMenu;
import static com.garlevel.backgammon.BackgammonMidletTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;

import app.avatars.AvatarSelector;

/**
 * The main menu's Tournament: a venue, the two-avatar screen (Back to the venues), your character and
 * an opponent picked, the game between those two.
 */
public class BackgammonTournamentTest {

    private static final int FOCUS = 0xFFFFFF;

    private static void keys(Canvas canvas, int gameAction, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            key(canvas, gameAction);
        }
    }

    @Test
    public void byKeysTheOpponentPickedIsTheOneInTheGame() throws Exception {
        BackgammonCanvas canvas = mainMenu();
        keys(canvas, Canvas.DOWN, 2); // Tournament
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 8 && Emulator.pixel(120, 130) == 0x2E8B4A); // the first venue
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 6 && Emulator.pixel(11, 100) == FOCUS); // on your first character
        // Seven DOWNs from your first character reach Back. The focus stays on Back when the
        // screen opens again, and the three DOWNs below count from there.
        keys(canvas, Canvas.DOWN, 7); // Back
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 8 && Emulator.pixel(120, 130) == 0x2E8B4A);
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 6);

        keys(canvas, Canvas.DOWN, 3); // the focus still on Back: your third character
        until(() -> Emulator.pixel(163, 100) == FOCUS);
        // This is the colour beside the focus frame, used to know the same character on the later
        // screens.
        int mine = Emulator.pixel(196, 100);
        key(canvas, Canvas.FIRE);
        until(() -> AvatarSelector.getInstance().thirdAvatar.selected);
        keys(canvas, Canvas.DOWN, 2); // the opponent's second
        until(() -> Emulator.pixel(87, 210) == FOCUS);
        // Both are read before FIRE; the wait below ends once the highlight has left the first
        // opponent and moved onto this one.
        int opponent = Emulator.pixel(120, 210), first = Emulator.pixel(44, 210);
        key(canvas, Canvas.FIRE);
        until(() -> Emulator.pixel(120, 210) != opponent && Emulator.pixel(44, 210) != first); // the green moved
        String name = GameData.currentOpponentName;
        // lastChatText holds the player's chosen name, so this shows the opponent picked is not
        // the player.
        assertNotEquals(GameData.lastChatText, name);

        keys(canvas, Canvas.DOWN, 2); // Play
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 4 && Emulator.pixel(56, 130) == mine
                && Emulator.pixel(184, 130) == opponent);
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 17 && Emulator.pixel(40, 40) == mine
                && Emulator.pixel(200, 40) == opponent);
        // The name picked is still the one on the board.
        assertEquals(name, GameData.currentOpponentName);
    }
}
