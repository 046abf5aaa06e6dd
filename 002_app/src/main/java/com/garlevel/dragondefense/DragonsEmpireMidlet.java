/*
 * Boots the app: the constructor publishes itself as the static instance, attaches the engine
 * singleton and makes it the current display; startApp and pauseApp do nothing.
 */
package com.garlevel.dragondefense;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DragonsEmpireMidlet extends MIDlet {

    private static DragonsEmpireMidlet instance;
    private Display display;

    public final Display getDisplay() {
        return display;
    }

    @Override
    public void startApp() {
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void destroyApp(boolean unconditional) {
    	// The dragon index is stored as decimal text bytes, e.g. 2 becomes "2", before the app
    	// signals it is done.
    	com.garlevel.util.Util.updateRecord(GameEngine.recordName, (GameConstants.selectedDragon+"").getBytes());
        this.notifyDestroyed();
    }

    public static DragonsEmpireMidlet getInstance() {
        return instance;
    }

    public DragonsEmpireMidlet() {
        instance = this;
        com.garlevel.util.AppSetup.attach(GameEngine.getInstance(), this);
        this.display = Display.getDisplay(this);
        this.display.setCurrent(GameEngine.getInstance());
    }
}
