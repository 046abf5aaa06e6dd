package com.nokia.example.rma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.garlevel.testing.Emulator;

public class RateMyAppTest {

    private static final String RATE_MY_APP = "com.nokia.example.rma.RateMyApp";

    @Test
    public void promptsOnTheFifthAndTenthCountUntilTheSiteIsVisitedThenExits() throws Exception {
        Emulator.start(RATE_MY_APP, 240, 320);
        for (int start = 2; start <= 4; start++) {
            Emulator.restart(RATE_MY_APP, 240, 320);
            assertEquals("Rate My App", ((Form) Emulator.current()).getTitle());
        }
        Emulator.restart(RATE_MY_APP, 240, 320); // the 5th count
        assertPrompt();
        Emulator.command("Later");
        assertForm();

        for (int count = 6; count <= 9; count++) {
            Emulator.command("Rate");
            assertForm();
        }
        Emulator.command("Rate"); // the 10th count
        assertPrompt();
        Emulator.command("Visit site");
        assertForm();
        assertEquals(11, count());

        Emulator.restart(RATE_MY_APP, 240, 320);
        Emulator.command("Rate");
        assertForm();
        assertEquals(11, count());

        Emulator.command("Exit");
        assertFalse(Emulator.running() instanceof RateMyApp);
    }

    private static void assertPrompt() throws Exception {
        for (int waited = 0; !(Emulator.current() instanceof Alert) && waited < 5000; waited += 10) {
            Thread.sleep(10); // startApp runs on its own thread: the form is shown before the prompt
        }
        assertEquals("Rate this app", ((Alert) Emulator.current()).getTitle());
    }

    private static void assertForm() throws Exception {
        Emulator.settle();
        assertTrue(Emulator.current() instanceof Form);
    }

    private static int count() throws Exception {
        RecordStore store = RecordStore.openRecordStore("RateMyApp", false);
        byte[] data = store.enumerateRecords(null, null, false).nextRecord();
        store.closeRecordStore();
        return data[0];
    }
}
