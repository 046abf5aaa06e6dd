package com.garlevel.mancala;

import org.junit.Test;

/** One player against the computer on Medium, from a fresh start (a JVM of its own). */
public class MancalaMediumTest {

    @Test
    public void onMediumTheComputerAnswersEachMoveToTheResult() throws Exception {
        // Level 1, the second row, must make player 2 a RandomMoveStrategy.
        MancalaEasyTest.playAgainstTheComputer(1, RandomMoveStrategy.class);
    }
}
