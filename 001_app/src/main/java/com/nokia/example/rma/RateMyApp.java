package com.nokia.example.rma;

import com.garlevel.backgammon.VSERV_BCI_CLASS_000;
import com.garlevel.backgammon.VservAgent;

import app.platform.PlatformDetector;
import app.platform.RecordStoreHelper;
import app.platform.ScreenNavigator;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Rate My App. Shows a base form and counts the starts; on the 5th start a
 * "Rate My App" dialog offers to rate the app or be reminded later, on the
 * 10th start it offers to rate the app or never be asked again.
 */
public class RateMyApp extends MIDlet implements CommandListener {

	// commands used in the base form and the rating dialog
	private static Command exitCommand;
	private static Command rateCommand;
	private static Command visitSiteCommand;
	private static Command laterCommand;
	private static Command noThanksCommand;

	private Form mainForm = null;

	private ScreenNavigator dialogs = null;

	private MenuItemConstants texts;
	static Hashtable vservConfigHashTable;

	public RateMyApp() {
	}

	protected void startApp() {
		// Runs on every startApp, so commands, navigator and form are rebuilt each time the app
		// resumes.
		initialize();

		// navigate to base form
		dialogs.navigateTo(mainForm);

		// count this start and show a prompt if one is due
		checkPromptCount();

	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** 
	 * Handling of all events from commands.
	 * 
	 * @param command the command that was invoked
	 * @param displayable the <code>Displayable</code> associated with the command
	 */
	public void commandAction(Command command, Displayable displayable) {
		// Commands are matched by identity. This only works with the instances created by the
		// latest initialize call.
		if (command == exitCommand) {
			dialogs.goBack();
		} else if (command == rateCommand) {
			// count another start and show a prompt if one is due
			checkPromptCount();
		} else if (command == visitSiteCommand) {
			// close info page
			dialogs.goBack();

			try {
				// In MIDP a true result means the app must exit before the browser can open the
				// page.
				boolean openedDefaultBrowser = platformRequest("http://www.rating-site.example");

				// Marks the user as done so that checkPromptCount never prompts again.
				savePromptCount(11);
				if (openedDefaultBrowser == true) {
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

					new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtEnd();
				} else {
					notifyPaused();
				}
			} catch (Exception ex) {
				// inform user of error
				Alert alert = new Alert(texts.getText(TextKeys.ERROR_TITLE));
				alert.setString(texts.getText(TextKeys.ERROR_TEXT));
				alert.setType(AlertType.ERROR);
				// After 3 seconds the display returns to mainForm.
				alert.setTimeout(3000);
				Display.getDisplay(this).setCurrent(alert, mainForm);
			}
		} else if (command == laterCommand || command == noThanksCommand) {
			dialogs.goBack();
		}
	}

	/** Initialization, construct the menu here. */
	private void initialize() {
		texts = MenuItemConstants.getInstance(null);

		// commands
		exitCommand = new Command(PlatformDetector.normalizeCase(texts.getText(TextKeys.EXIT)), Command.EXIT, 1);
		rateCommand = new Command(PlatformDetector.normalizeCase(texts.getText(TextKeys.RATE)), Command.SCREEN, 1);
		visitSiteCommand = new Command(texts.getText(TextKeys.VISIT_SITE), Command.OK, 2);
		laterCommand = new Command(texts.getText(TextKeys.LATER), Command.CANCEL, 3);
		noThanksCommand = new Command(texts.getText(TextKeys.NO_THANKS), Command.CANCEL, 4);

		// create navigator
		dialogs = new ScreenNavigator(this);

		// add base form
		mainForm = new Form(texts.getText(TextKeys.FORM_TITLE));

		// set commands for base form
		mainForm.addCommand(exitCommand);
		mainForm.addCommand(rateCommand);

		mainForm.setCommandListener(this);

		// add item with text view in base form
		StringItem msg = new StringItem(texts.getText(TextKeys.INFO_LABEL), texts.getText(TextKeys.INFO_TEXT));
		mainForm.append(msg);
	}

	/** 
	 * Check the amount of prompts and decides which prompt to show.
	 */
	private void checkPromptCount() {
		byte[] data = RecordStoreHelper.loadRecord("RateMyApp");
		// With no saved record the count starts at 0. Counts up to 11 fit in the stored byte.
		int promptCount = (data != null ? data[0] : 0);

		// past the 10th prompt or after visiting the site, don't show at all
		if (promptCount >= 11) {
			return;
		}

		// increase prompt count
		promptCount++;
		// Saved before any prompt is shown, so a start is counted even if the dialog is never
		// answered.
		savePromptCount(promptCount);

		// check for amount of prompts
		if (promptCount == 5) {
			// first prompt offers "later"
			showRatePrompt(false);
			return;
		} else if (promptCount == 10) {
			// when 10th time user is asked again and user must have option
			// to "not show again"
			showRatePrompt(true);
			return;
		}
	}

	/** Show the rating dialog, parameter decides if "not show again" is possible. */
	private void showRatePrompt(boolean neverShowAgain) {
		// show rate my app dialog
		Alert rateMyApp = new Alert(texts.getText(TextKeys.PROMPT_TITLE));

		// add text for dialog
		rateMyApp.setString(texts.getText(TextKeys.PROMPT_TEXT));
		// Commands added to an Alert replace its default dismiss command, so this listener must
		// handle every exit from the dialog.
		rateMyApp.setCommandListener(this);

		// add commands to dialog
		rateMyApp.addCommand(visitSiteCommand);
		rateMyApp.addCommand(neverShowAgain ? noThanksCommand : laterCommand);
		// Keeps the dialog open until a command is chosen.
		rateMyApp.setTimeout(Alert.FOREVER);

		// navigate to dialog
		dialogs.navigateTo(rateMyApp);
	}

	private static void savePromptCount(int promptCount) {
		byte[] data = new byte[1];
		data[0] = (byte) promptCount;
		RecordStoreHelper.saveRecord("RateMyApp", data);
	}
}
