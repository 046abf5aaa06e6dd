package com.nokia.example.rma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.junit.Test;

import com.garlevel.testing.Emulator;

public class RateMyAppTest {

    private static final String RATE_MY_APP = "com.nokia.example.rma.RateMyApp";

    @Test
    public void promptsOnTheFifthAndTenthCountUntilTheSiteIsVisitedThenExits() throws Exception {
        Emulator.start(RATE_MY_APP, 240, 320);
        counted(1);
        // Starts 2 to 4 only show the form; the count is awaited so that the next restart does not
        // run ahead of it.
        for (int start = 2; start <= 4; start++) {
            Emulator.restart(RATE_MY_APP, 240, 320);
            assertEquals("Rate My App", ((Form) Emulator.current()).getTitle());
            counted(start);
        }
        Emulator.restart(RATE_MY_APP, 240, 320); // the 5th count
        assertPrompt();
        Emulator.command("Later");
        assertForm();

        // Each Rate press adds one to the count, as a start does; the 6th to 9th counts must not
        // prompt.
        for (int count = 6; count <= 9; count++) {
            Emulator.command("Rate");
            assertForm();
        }
        Emulator.command("Rate"); // the 10th count
        assertPrompt();
        Emulator.command("Visit site");
        assertForm();
        // After the site is visited the count is 11, and neither a restart nor Rate changes it or
        // prompts again.
        assertEquals(11, count());

        Emulator.restart(RATE_MY_APP, 240, 320);
        Emulator.command("Rate");
        assertForm();
        assertEquals(11, count());

        Emulator.command("Exit");
        assertFalse(Emulator.running() instanceof RateMyApp);
    }

    /** startApp runs on its own thread and shows the form before it counts the start (and prompts). */
    private static void counted(int starts) throws Exception {
        Emulator.until(() -> count() == starts, 20000);
    }

    private static void assertPrompt() throws Exception {
        Emulator.until(() -> Emulator.current() instanceof Alert, 20000);
        assertEquals("Rate this app", ((Alert) Emulator.current()).getTitle());
    }

    private static void assertForm() throws Exception {
        Emulator.settle();
        assertTrue(Emulator.current() instanceof Form);
    }

    private static int count() throws Exception {
        try {
            // Opening with false throws a RecordStoreException while the store does not exist,
            // before the first count.
            RecordStore store = RecordStore.openRecordStore("RateMyApp", false);
            byte[] data = store.enumerateRecords(null, null, false).nextRecord();
            store.closeRecordStore();
            // Only the first byte of the first record is read.
            return data[0];
        } catch (RecordStoreException e) {
            return 0; // not counted yet
        }
    }
}
