/*
 * Stand-in for the app store's rating prompt (an outside service, not served by any registry). It
 * asks on a plain form and reaches no network: Rate hands the store page named by the system
 * property rate.url, where one is set, to the host's platformRequest; Rate and Later then end the
 * MIDlet, as the prompt is shown on the way out.
 */
package com.garlevel.backgammon;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class RateDialog implements CommandListener {

    private final MIDlet midlet;
    private final Command rate = new Command("Rate", Command.OK, 1);

    public RateDialog(MIDlet midlet) {
        this.midlet = midlet;
    }

    public void show() {
        Form form = new Form("Rate this game");
        form.append("Enjoying the game? Rate it in the store.");
        form.addCommand(rate);
        form.addCommand(new Command("Later", Command.BACK, 1));
        form.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(form);
    }

    public void commandAction(Command command, Displayable screen) {
        String page = System.getProperty("rate.url");
        if (command == rate && page != null) {
            try {
                midlet.platformRequest(page);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        midlet.notifyDestroyed();
    }
}
