package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.garlevel.testing.Emulator;

public class LogReaderTest {

    @Test
    public void showsStoredRecordsClearsThemAndExits() throws Exception {
        Emulator.start("com.garlevel.util.LogReader", 240, 320);
        // The records are written between the two starts, so only the restarted MIDlet finds them;
        // true creates the store if it is missing.
        RecordStore store = RecordStore.openRecordStore("LogReader", true);
        store.addRecord("first".getBytes(), 0, 5);
        store.addRecord("second".getBytes(), 0, 6);
        store.closeRecordStore();

        Emulator.restart("com.garlevel.util.LogReader", 240, 320);
        Form log = (Form) Emulator.current();
        assertEquals("Log", log.getTitle());
        assertEquals(2, log.size());
        assertEquals("first", ((StringItem) log.get(0)).getText());
        assertEquals("second", ((StringItem) log.get(1)).getText());

        Emulator.command("Clear");
        assertEquals(0, log.size());
        // Clear must both empty the shown form and delete the whole record store, not just its
        // records.
        assertFalse(stored("LogReader"));

        Emulator.command("Exit");
        assertFalse(Emulator.running() instanceof LogReader);
    }

    private static boolean stored(String name) {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null, not an empty array, when the MIDlet owns no stores.
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
