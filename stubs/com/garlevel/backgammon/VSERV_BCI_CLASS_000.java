/*
 * Stand-in for the ad SDK's display class (not served by any registry). It shows no ad and
 * reaches no network: an end ad is followed by the end of the app, so showAtEnd ends the MIDlet.
 */
package com.garlevel.backgammon;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {

    private MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
