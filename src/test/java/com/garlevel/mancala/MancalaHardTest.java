package com.garlevel.mancala;

import org.junit.Test;

/** One player against the computer on Hard, from a fresh start (a JVM of its own). */
public class MancalaHardTest {

    @Test
    public void onHardTheComputerAnswersEachMoveToTheResult() throws Exception {
        // Level 2, the third row, must make player 2 a MinimaxPlayer.
        MancalaEasyTest.playAgainstTheComputer(2, MinimaxPlayer.class);
    }
}
