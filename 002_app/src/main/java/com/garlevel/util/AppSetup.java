package com.garlevel.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

/**
 * The start hook a MIDlet calls with its canvas before it shows it (002's DragonsEmpireMidlet).
 * It keeps the two; nothing in the present code reads them back.
 */
public final class AppSetup {
    public static Canvas canvas;
    public static MIDlet midlet;

    /**
     * These are static fields, so a later attach replaces the canvas and MIDlet kept before.
     */
    public static void attach(Canvas c, MIDlet m) {
        canvas = c;
        midlet = m;
    }
}
