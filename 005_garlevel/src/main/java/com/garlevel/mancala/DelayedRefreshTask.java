package com.garlevel.mancala;

/**
 * Waits one second, then refreshes the board screen.
 */
final class DelayedRefreshTask implements Runnable
{
    /**
     * The screen argument is not kept; the refresh always targets MancalaCanvas's boardScreen.
     */
    DelayedRefreshTask(Pebble screen) {
    }

    @Override
    public final void run() {
	try {
	    Thread.sleep(1000);
	    MancalaCanvas.getInstance().boardScreen.resetBoard();
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
    }
}
