/*
 * Sleeps one second on its running thread, then resets the board screen; an interrupt skips the
 * reset.
 */
package com.garlevel.mancala;

final class DelayedRefreshTaskAlt implements Runnable
{
    DelayedRefreshTaskAlt(Pebble screen) {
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
