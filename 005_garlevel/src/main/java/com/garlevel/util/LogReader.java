/*
 * Shows every record of the "LogReader" record store as text on one form, with a Clear command
 * that deletes the whole store and an Exit command that passes the MIDlet to VservAgent and then
 * VSERV_BCI_CLASS_000, each with its own config table. The constructor opens the store, builds the
 * form and reads all records into it, so startApp only has to put the finished form on screen.
 */
package com.garlevel.util;

import com.garlevel.backgammon.VSERV_BCI_CLASS_000;
import com.garlevel.backgammon.VservAgent;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class LogReader extends MIDlet implements CommandListener {

    private RecordStore recordStore;
    private Form logForm;
    private Command clearCommand = new Command("Clear", Command.BACK, 1);
    private Command exitCommand = new Command("Exit", Command.ITEM, 1);
    static Hashtable vservConfigHashTable;

    public LogReader() {
        try {
            // Passing true creates the store when it does not exist yet, so a first run shows an
            // empty form instead of failing.
            recordStore = RecordStore.openRecordStore("LogReader", true);
        } catch (Exception ex) {
            System.out.println("Error opening the recordstore " + ex);
        }
        logForm = new Form("Log"); //Create the Form and add the commands
        logForm.addCommand(clearCommand);
        logForm.addCommand(exitCommand);
        logForm.setCommandListener(this);
        try { //loadrecords
            loadRecords();
        } catch (Exception ex) {
            System.out.println("Error while reading the records");
        }
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(logForm); //show the form
    }

    public void destroyApp(boolean arg0) {
    }

    public void pauseApp() {
    }

    /**
     * Record IDs in a record store start at 1, so index 0 reads record 1; each record's bytes
     * become a String in the platform's default encoding and are appended as a separate form item.
     */
    private void loadRecords() throws Exception {
        int counter = recordStore.getNumRecords();
        for (int index = 0; index < counter; index++) {
            byte[] record = recordStore.getRecord(index + 1);
            String text = new String(record);
            logForm.append(text);
        }
        // The store is closed once it has been read, so recordStore is not used for reading or
        // writing after the constructor.
        recordStore.closeRecordStore();
    }

    public void commandAction(Command command, Displayable display) {
        if (command == clearCommand) { //clear the records
            try {
                // Deleting the store removes all records at once, and the form is then emptied to
                // match; the store is only opened again by the constructor.
                RecordStore.deleteRecordStore("LogReader");
                recordStore = null;
                logForm.deleteAll();
            } catch (Exception ex) {
                System.out.println("Exception in clearrecords " + ex);
            }
        } else if (command == exitCommand) { //destroyapp and hand over to the Vserv agents
            try {
                this.destroyApp(true);

                // A new table is built for each agent so the keys given to the first agent are not
                // carried into the second one's configuration.
                vservConfigHashTable = new Hashtable();
                vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
                vservConfigHashTable.put("propId", "YOUR_PROP_ID");
                VservAgent vservAgent = new VservAgent(this, vservConfigHashTable);
                vservAgent.showAtEnd();

                vservConfigHashTable = new Hashtable();
                vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
                vservConfigHashTable.put("showAt", "both");
                vservConfigHashTable.put("cancelLabel", "Continue");
                vservConfigHashTable.put("viewMandatory_end", "true");

                VSERV_BCI_CLASS_000 vserv_bci_class_000 = new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
                vserv_bci_class_000.showAtEnd();

            } catch (Exception ex) {
            }

        }
    }
}
