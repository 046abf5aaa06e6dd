/*
 * Builds a single popup from a menu file, fills its labels and button icons from shared GameData
 * counters according to the active player scene and the playerWon and opponentWon flags, and
 * writes the player's answer back into those counters. The constructor and update() both run
 * reset(), which loads any empty image and registers a text renderer and three images in
 * ResourceCache; restore() releases images and empties the cache after an answer. handleInput
 * passes keys to the menu and sends the two softkeys to handleCancel and handleConfirm, which zero
 * per-slot counters and ask the canvas for a message. drawEffects and drawBackground paint three
 * animations, and resetEffect picks where two of them go.
 */
package app.avatars;

import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.effectengine.Animation;
import app.controls.Button;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.BackgammonMidlet;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.GameFlags;
import com.garlevel.backgammon.Panel;
import com.garlevel.util.Util;
import com.garlevel.gtantra.GTantra;

import javax.microedition.lcdui.Graphics;

/**
 * Besides its controls, effects and effectState, the popup keeps no data of its own: every text
 * and counter it shows or changes is a static GameData or GameFlags field, so other screens see
 * its writes at once.
 */
public final class DecisionPopup {
	
	/**
	 * Built once by the constructor from the menu file and kept for the life of the popup; it
	 * stays null if loading throws.
	 */
	private Form menu;
	private static DecisionPopup instance;
	
	public final Form getMenu() {
		return menu;
	}
	/**
	 * The five labels and two buttons are looked up by ids 2 to 9 in the loaded menu; update()
	 * rewrites all five labels and the action button image on each path that sets texts.
	 */
	private TextLabel titleText;
	private TextLabel messageText;
	private TextLabel scoreText;
	private TextLabel detailText;
	private TextLabel costText;
	private Button actionButton;
	/**
	 * firstEffect and secondEffect are separate instances of effect 0 so drawBackground can place
	 * them at different points; backgroundEffect is effect 1, drawn at the origin by drawEffects.
	 */
	private Animation firstEffect;
	private Animation secondEffect;
	private Animation backgroundEffect;
	private Panel optionPanel;
	private Button cancelButton;
	/**
	 * Picks the sprite layout in drawBackground; the constructor's 0 puts both sprites at the
	 * screen centre, and resetEffect replaces it with a random value.
	 */
	private int effectState;
	
    /**
     * The images are registered in ResourceCache before ControlUtils.load runs, so the store is already
     * filled when the menu is built. reset() fills it the same way, and the lines after it clear
     * and fill it again.
     */
    public DecisionPopup() {
    	effectState = 0;
    	// reset() loads any image that is still empty, so the getImage calls below and the cancel
    	// button's setImage get loaded images; the clear and four registrations after it repeat
    	// what reset() already did and leave the cache with the same four entries.
    	reset();
        ResourceCache.getInstance().clear();
        final ResourceCache imageStore_1 = ResourceCache.getInstance();
        // These ids are the same as the ones reset() registers, which update() runs on every
        // refresh; both lists have to be kept in step or the cache differs between first build and
        // later refreshes.
        imageStore_1.putFrame(0, BackgammonCanvas.textRenderer);
        final ResourceCache imageStore_2 = ResourceCache.getInstance();
        imageStore_2.putImage(0, GameData.buttonSmallImage.getImage());
        final ResourceCache imageStore_3 = ResourceCache.getInstance();
        imageStore_3.putImage(1, GameData.selectIconImage.getImage());
        final ResourceCache imageStore_4 = ResourceCache.getInstance();
        imageStore_4.putImage(3, GameData.menuImage.getImage());
		// If loading or any lookup throws, the trace is printed and construction goes on, so the
		// fields from the failing step onward stay null while the effects below are still created.
		try {
			// The menu is read from the /decisionpopup.menuex resource and given a 240 by 320 size
			// together with the real screen size and touch mode; each control below is then
			// fetched by its numeric id and cast, so an id that names a control of another class
			// throws here.
			this.menu = ControlUtils.loadMenu(GTantra.getFileByteData("/decisionpopup.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
			// Ids 2 to 6 are the five labels in the order update() fills them: title, message,
			// score, detail and cost.
			this.titleText = (TextLabel)ControlUtils.findById(this.menu, 2);
			this.messageText = (TextLabel)ControlUtils.findById(this.menu, 3);
			this.scoreText = (TextLabel)ControlUtils.findById(this.menu, 4);
			this.detailText = (TextLabel)ControlUtils.findById(this.menu, 5);
			this.costText = (TextLabel)ControlUtils.findById(this.menu, 6);
			// The option panel is id 8 and sits between the action button (7) and the cancel
			// button (9); update() shows or hides it per scene.
			this.optionPanel = (Panel)ControlUtils.findById(this.menu, 8);
			this.actionButton = (Button)ControlUtils.findById(this.menu, 7);
			this.cancelButton = (Button)ControlUtils.findById(this.menu, 9);
			// homeIconImage was loaded by reset() above if it was empty, so the cancel button gets
			// a loaded image.
			cancelButton.setImage(GameData.homeIconImage.getImage());
			// The listener is given this popup so it can act on it when the menu reports a change.
			this.menu.setListener(new StateChangeListener(this));
		}
		catch (final Exception ex) {
			ex.printStackTrace();
		}
        // Effect 0 is instanced twice so the two sprites keep separate animation state; each of
        // the three is reset to its start before first use, and the two sprites report to this
        // popup.
        this.firstEffect = GameData.gameDataStore.getEffect(0).createInstance();
        this.secondEffect = GameData.gameDataStore.getEffect(0).createInstance();
        this.backgroundEffect = GameData.gameDataStore.getEffect(1).createInstance();
        this.backgroundEffect.reset();
        this.firstEffect.reset();
        this.secondEffect.reset();
        this.firstEffect.setListener(this);
        this.secondEffect.setListener(this);
    }
    
	/**
	 * Creates the popup on the first call, which also builds the menu and fills ResourceCache;
	 * every later call returns the same object without touching the cache.
	 */
	public static DecisionPopup getInstance() {
        if (DecisionPopup.instance == null) {
            DecisionPopup.instance = new DecisionPopup();
        }
        return DecisionPopup.instance;
    }
	
	/**
	 * The menu sees every key first, then the same first argument is tested for the softkeys:
	 * right runs handleCancel, left runs handleConfirm. pointerY is passed only to the menu, and a
	 * key that is neither softkey changes nothing here.
	 */
	public final void handleInput(final int pointerX, final int pointerY) {
		this.menu.keyPressed(pointerX, pointerY);
        if (Util.isRightSoftkeyPressed(pointerX)) {
            this.handleCancel();
        }
        else if (Util.isLeftSoftkeyPressed(pointerX)) {
            this.handleConfirm();
        }
    }
	
	 /**
	  * Called to refresh the popup. Every call starts with reset(), which unloads the icon images
	  * and registers them in ResourceCache again, before the texts are set.
	  */
	 public final void update() {
	        // Because reset() loads any empty image and refills the cache, each update() also
	        // undoes a previous restore() before the labels and icons are set.
	        reset();
	        // The cancel button is shown when playerWon alone is set and lastMessage is not text
	        // 35, and hidden when lastMessage is text 35 with exactly one winner flag set; in any
	        // other case, such as both flags set or opponentWon without text 35, it keeps its
	        // state from the last call.
	        if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
	            cancelButton.setEnabled(true);
	            cancelButton.setVisible(true);
	        }
	        else if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
	            cancelButton.setEnabled(false);
	            cancelButton.setVisible(false);
	        }
	        else if (!GameFlags.playerWon && GameFlags.opponentWon && GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
	            cancelButton.setEnabled(false);
	            cancelButton.setVisible(false);
	        }
	        // Player1 layout: the option panel is always shown. Only the branches below set texts,
	        // so when no flag pattern or selection matches, the labels keep the texts of the
	        // previous call.
	        if (GameData.activeScene == BackgammonGame.getInstance().player1) {
	            optionPanel.setVisible(true);
	            if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
	                // bahamasSelected, lasVegasSelected and monteCarloSelected are checked one after another
	                // rather than as alternatives. When more than one is set, the later block
	                // overwrites the texts and icon of the earlier one, and menuSpacing is stepped
	                // once per matching block.
	                if (GameData.bahamasSelected) {
	                    // messageTimer is the index shared by every per-slot array. A chipBets
	                    // value of 5 or more gives the challenge layout built from texts 56, 57
	                    // and 58; for example 5 shows that layout with the challenge icon, while 4
	                    // gives the next layout built from texts 60 and 61.
	                    if (GameData.chipBets[GameData.messageTimer] >= 5) {
	                        titleText.setText(" ");
	                        // getCharacterIndex turns the opponent name into the id of a text,
	                        // which is then looked up like any other text.
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(56)).append(" ").append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.chipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(58)).append(" ").append(GameData.unlockCosts[GameData.messageTimer]).toString());
	                        // menuSpacing goes up by 5 on each update() while it differs from
	                        // panelHeight, and the new value is shown; once they are equal,
	                        // panelHeight is shown and nothing changes. With menuSpacing 10 and
	                        // panelHeight 20, three calls show 15, 20 and 20; with two selections
	                        // set, one call steps twice, from 10 to 20.
	                        if (GameData.menuSpacing != GameData.panelHeight) {
	                            GameData.menuSpacing += 5;
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.menuSpacing).toString());
	                        }
	                        else {
	                            // Equal values are shown through panelHeight; the number on screen
	                            // is the same either way.
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.panelHeight).toString());
	                        }
	                        actionButton.setImage(GameData.challengeIconImage.getImage());
	                    }
	                    else {
	                        titleText.setText(" ");
	                        // The below-threshold layout leaves the cost label blank and shows
	                        // timeLimits, chipBets and pointsLost for the slot, with the next icon
	                        // on the action button.
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(60)).append(" ").append(GameData.timeLimits[GameData.messageTimer]).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(61)).append(" ").append(GameData.chipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.pointsLost[GameData.messageTimer]).toString());
	                        costText.setText(" ");
	                        actionButton.setImage(GameData.nextIconImage.getImage());
	                    }
	                }
	                // Same layout as the bahamasSelected block, but it reads the lasVegas arrays and
	                // bonusAmounts.
	                if (GameData.lasVegasSelected) {
	                    // audioChipBets is the threshold here; handleConfirm and handleCancel test
	                    // the same array for player1, so the slot shown with the challenge icon is
	                    // the one they zero.
	                    if (GameData.audioChipBets[GameData.messageTimer] >= 5) {
	                        titleText.setText(" ");
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(56)).append(" ").append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.audioChipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(58)).append(" ").append(GameData.unlockCosts[GameData.messageTimer]).toString());
	                        if (GameData.menuSpacing != GameData.panelHeight) {
	                            GameData.menuSpacing += 5;
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.menuSpacing).toString());
	                        }
	                        else {
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.panelHeight).toString());
	                        }
	                        actionButton.setImage(GameData.challengeIconImage.getImage());
	                    }
	                    else {
	                        titleText.setText(" ");
	                        // bonusAmounts takes the place that timeLimits holds in the
	                        // bahamasSelected block.
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(60)).append(" ").append(GameData.bonusAmounts[GameData.messageTimer]).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(61)).append(" ").append(GameData.audioChipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.lasVegasLossPoints[GameData.messageTimer]).toString());
	                        costText.setText(" ");
	                        actionButton.setImage(GameData.nextIconImage.getImage());
	                    }
	                }
	                if (GameData.monteCarloSelected) {
	                    // pointsWon is the threshold and lossStreaks the detail value; confirm and
	                    // cancel later zero both for the same index.
	                    if (GameData.pointsWon[GameData.messageTimer] >= 5) {
	                        titleText.setText(" ");
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(56)).append(" ").append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.pointsWon[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(58)).append(" ").append(GameData.unlockCosts[GameData.messageTimer]).toString());
	                        if (GameData.menuSpacing != GameData.panelHeight) {
	                            GameData.menuSpacing += 5;
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.menuSpacing).toString());
	                        }
	                        else {
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.panelHeight).toString());
	                        }
	                        actionButton.setImage(GameData.challengeIconImage.getImage());
	                    }
	                    else {
	                        titleText.setText(" ");
	                        // rewardAmounts takes the place of timeLimits and bonusAmounts in the
	                        // two blocks above.
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(60)).append(" ").append(GameData.rewardAmounts[GameData.messageTimer]).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(61)).append(" ").append(GameData.pointsWon[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.lossStreaks[GameData.messageTimer]).toString());
	                        costText.setText(" ");
	                        actionButton.setImage(GameData.nextIconImage.getImage());
	                    }
	                }
	            }
	            else {
	                // Reached when the win check above fails. Text 35 with playerWon alone gives
	                // the home-icon layout and returns at once, skipping the opponent-won check.
	                if (!GameFlags.opponentWon && GameFlags.playerWon && GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
	                    titleText.setText(" ");
	                    messageText.setText(LanguageManager.getInstance().getText(31));
	                    scoreText.setText(" ");
	                    detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(56)).append(" ").append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).toString());
	                    costText.setText(" ");
	                    actionButton.setImage(GameData.homeIconImage.getImage());
	                    return;
	                }
	                // opponentWon alone: detailText joins the lastChatText name, text 135 and the
	                // opponent name in that order; the player2 layout below uses the reverse
	                // order.
	                if (GameFlags.opponentWon && !GameFlags.playerWon) {
	                    // The title here is set to an empty string, while every other blank label
	                    // uses a single space.
	                    titleText.setText("");
	                    messageText.setText(" ");
	                    scoreText.setText(" ");
	                    detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.lastChatText))).append(" ").append(LanguageManager.getInstance().getText(135)).append(" ").append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).toString());
	                    costText.setText(" ");
	                    actionButton.setImage(GameData.homeIconImage.getImage());
	                }
	            }
	        }
	        else if (GameData.activeScene == BackgammonGame.getInstance().player2) {
	            // The player2 layout uses pointsLost, lasVegasLossPoints and lossStreaks as the
	            // thresholds. Its spacing steps go down instead of up, and the option panel is
	            // hidden.
	            if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
	            	// Hidden here on the win path; the text-35 path below also hides it and the
	            	// opponent-won path shows it, so with no match it keeps its last state.
	            	optionPanel.setVisible(false);
	                if (GameData.bahamasSelected) {
	                    // The threshold is pointsLost, yet scoreText still shows chipBets and
	                    // detailText shows lossPenalties for the slot; handleConfirm and
	                    // handleCancel on player2 test pointsLost the same way.
	                    if (GameData.pointsLost[GameData.messageTimer] >= 5) {
	                        titleText.setText(LanguageManager.getInstance().getText(63));
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(65)).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.chipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(64)).append(" ").append(GameData.lossPenalties[GameData.messageTimer]).toString());
	                        if (GameData.menuSpacing != GameData.panelHeight) {
	                            // Here the step goes down by 5 until menuSpacing equals
	                            // panelHeight; with 30 and 20, three calls show 25, 20 and 20.
	                            GameData.menuSpacing -= 5;
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.menuSpacing).toString());
	                        }
	                        else {
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.panelHeight).toString());
	                        }
	                        actionButton.setImage(GameData.challengeIconImage.getImage());
	                    }
	                    else {
	                        // The below-threshold player2 layout puts the limit in the title and
	                        // blanks the message label, the reverse of player1, which blanks the
	                        // title.
	                        titleText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(66)).append(" ").append(GameData.timeLimits[GameData.messageTimer]).toString());
	                        messageText.setText(" ");
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(61)).append(" ").append(GameData.chipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.pointsLost[GameData.messageTimer]).toString());
	                        costText.setText(" ");
	                        actionButton.setImage(GameData.nextIconImage.getImage());
	                    }
	                }
	                if (GameData.lasVegasSelected) {
	                    // lasVegasLossPoints is the threshold, with audioChipBets as score and
	                    // audioLossPenalties as detail.
	                    if (GameData.lasVegasLossPoints[GameData.messageTimer] >= 5) {
	                        titleText.setText(LanguageManager.getInstance().getText(63));
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(65)).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.audioChipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(64)).append(" ").append(GameData.audioLossPenalties[GameData.messageTimer]).toString());
	                        if (GameData.menuSpacing != GameData.panelHeight) {
	                            GameData.menuSpacing -= 5;
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.menuSpacing).toString());
	                        }
	                        else {
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.panelHeight).toString());
	                        }
	                        actionButton.setImage(GameData.challengeIconImage.getImage());
	                    }
	                    else {
	                        titleText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(66)).append(" ").append(GameData.bonusAmounts[GameData.messageTimer]).toString());
	                        messageText.setText(" ");
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(61)).append(" ").append(GameData.audioChipBets[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.lasVegasLossPoints[GameData.messageTimer]).toString());
	                        costText.setText(" ");
	                        actionButton.setImage(GameData.nextIconImage.getImage());
	                    }
	                }
	                if (GameData.monteCarloSelected) {
	                    // lossStreaks is the threshold, with pointsWon as score and
	                    // networkLossPenalties as detail.
	                    if (GameData.lossStreaks[GameData.messageTimer] >= 5) {
	                        titleText.setText(LanguageManager.getInstance().getText(63));
	                        messageText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(65)).toString());
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.pointsWon[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(64)).append(" ").append(GameData.networkLossPenalties[GameData.messageTimer]).toString());
	                        if (GameData.menuSpacing != GameData.panelHeight) {
	                            GameData.menuSpacing -= 5;
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.menuSpacing).toString());
	                        }
	                        else {
	                            costText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(59)).append(" ").append(GameData.panelHeight).toString());
	                        }
	                        actionButton.setImage(GameData.challengeIconImage.getImage());
	                    }
	                    else {
	                        titleText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(66)).append(" ").append(GameData.rewardAmounts[GameData.messageTimer]).toString());
	                        messageText.setText(" ");
	                        scoreText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(61)).append(" ").append(GameData.pointsWon[GameData.messageTimer]).toString());
	                        detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(57)).append(" ").append(GameData.lossStreaks[GameData.messageTimer]).toString());
	                        costText.setText(" ");
	                        actionButton.setImage(GameData.nextIconImage.getImage());
	                    }
	                }
	            }
	            else {
	                // Same text-35 case as player1 but with texts 67 and 65, returning at once so
	                // the opponent-won check is skipped.
	                if (!GameFlags.opponentWon && GameFlags.playerWon && GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
	                    optionPanel.setVisible(false);
	                    titleText.setText(LanguageManager.getInstance().getText(67));
	                    messageText.setText(" ");
	                    scoreText.setText(" ");
	                    detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(65)).toString());
	                    costText.setText(" ");
	                    actionButton.setImage(GameData.homeIconImage.getImage());
	                    return;
	                }
	                // The opponent-won case shows the option panel again, so a panel hidden by an
	                // earlier player2 win layout comes back.
	                if (GameFlags.opponentWon && !GameFlags.playerWon) {
	                    optionPanel.setVisible(true);
	                    titleText.setText(" ");
	                    messageText.setText(" ");
	                    scoreText.setText(" ");
	                    detailText.setText(new StringBuffer().append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.currentOpponentName))).append(" ").append(LanguageManager.getInstance().getText(135)).append(" ").append(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.lastChatText))).toString());
	                    costText.setText(" ");
	                    actionButton.setImage(GameData.homeIconImage.getImage());
	                }
	            }
	        }
	    }
	 
	 /**
	  * Unloads each icon image that is loaded, then clears ResourceCache and registers the text
	  * renderer and images under ids 0, 0, 1 and 3 in that order. The constructor and update()
	  * both depend on this order.
	  */
	 private static void reset() {
	        // Each of the six images is loaded only when isNull() reports it empty; an image that
	        // is already loaded is kept as it is.
	        if (GameData.buttonSmallImage.isNull()) {
	            GameData.buttonSmallImage.load();
	        }
	        if (GameData.selectIconImage.isNull()) {
	            GameData.selectIconImage.load();
	        }
	        // homeIconImage, nextIconImage and challengeIconImage are loaded but not put in the
	        // cache; update() hands them straight to the buttons with setImage.
	        if (GameData.homeIconImage.isNull()) {
	            GameData.homeIconImage.load();
	        }
	        if (GameData.nextIconImage.isNull()) {
	            GameData.nextIconImage.load();
	        }
	        if (GameData.challengeIconImage.isNull()) {
	            GameData.challengeIconImage.load();
	        }
	        if (GameData.menuImage.isNull()) {
	            GameData.menuImage.load();
	        }
	        // The cache is emptied before the entries are added, so entries left by other screens
	        // do not stay; the frame and image ids must match those the constructor registers.
	        ResourceCache.getInstance().clear();
	        final ResourceCache imageStore_1 = ResourceCache.getInstance();
	        imageStore_1.putFrame(0, BackgammonCanvas.textRenderer);
	        final ResourceCache imageStore_2 = ResourceCache.getInstance();
	        imageStore_2.putImage(0, GameData.buttonSmallImage.getImage());
	        final ResourceCache imageStore_3 = ResourceCache.getInstance();
	        imageStore_3.putImage(1, GameData.selectIconImage.getImage());
	        final ResourceCache imageStore_4 = ResourceCache.getInstance();
	        imageStore_4.putImage(3, GameData.menuImage.getImage());
	    }
	 
	 /**
	  * Loads buttonSmallImage, buttonSelectionImage and the three icon images if they are not
	  * loaded, and leaves selectIconImage and menuImage alone. It then clears ResourceCache without
	  * registering anything again.
	  */
	 private static void restore() {
	        // Each of the five images is cleared only if it is loaded. selectIconImage and
	        // menuImage are kept, and buttonSelectionImage, which is cleared here, is not among
	        // the images reset() loads.
	        if (!GameData.buttonSmallImage.isNull()) {
	            GameData.buttonSmallImage.clear();
	        }
	        if (!GameData.buttonSelectionImage.isNull()) {
	            GameData.buttonSelectionImage.clear();
	        }
	        if (!GameData.homeIconImage.isNull()) {
	            GameData.homeIconImage.clear();
	        }
	        if (!GameData.nextIconImage.isNull()) {
	            GameData.nextIconImage.clear();
	        }
	        if (!GameData.challengeIconImage.isNull()) {
	            GameData.challengeIconImage.clear();
	        }
	        // After this the cache is empty; the next update() fills it again through reset().
	        ResourceCache.getInstance().clear();
	    }
	 
	 /**
	  * Draws the background effect at the origin, then lowers maxChipCount by 8 per call while it
	  * is not 0; for example 24 becomes 16, 8 and then 0, after which calls leave it alone.
	  */
	 public final void drawEffects(final Graphics graphics) {
	        backgroundEffect.render(graphics, 0, 0, false);
	        if (GameData.maxChipCount != 0) {
	        	GameData.maxChipCount -= 8;
	        }
	    }
	 
	// effectState chooses where the two effect sprites are placed over the menu
	public final void drawBackground(final Graphics graphics) {
        // The menu is painted first so the two sprites are drawn over it.
        menu.paint(graphics);
        if (GameData.activeScene == BackgammonGame.getInstance().player1) {
            // With a 240 by 320 screen, states 1 and 3 put the sprites at (60, 80) and (180, 240),
            // states 2 and 4 at (60, 240) and (180, 80), and 5 or 0 put both at (120, 160).
            if (effectState == 1 || effectState == 3) {
                firstEffect.render(graphics, GameData.screenWidth >> 2, GameData.screenHeight >> 2, false);
                secondEffect.render(graphics, GameData.screenWidth - (GameData.screenWidth >> 2), GameData.screenHeight - (GameData.screenHeight >> 2), false);
            }
            if (effectState == 2 || effectState == 4) {
                firstEffect.render(graphics, GameData.screenWidth >> 2, GameData.screenHeight - (GameData.screenHeight >> 2), false);
                secondEffect.render(graphics, GameData.screenWidth - (GameData.screenWidth >> 2), GameData.screenHeight >> 2, false);
                return;
            }
            if (effectState == 5 || effectState == 0) {
                firstEffect.render(graphics, GameData.screenWidth >> 1, GameData.screenHeight >> 1, false);
                secondEffect.render(graphics, GameData.screenWidth >> 1, GameData.screenHeight >> 1, false);
                return;
            }
        }
        else if (GameData.activeScene == BackgammonGame.getInstance().player2 && GameFlags.opponentWon && !GameFlags.playerWon) {
            if (effectState == 1 || effectState == 3) {
                firstEffect.render(graphics, GameData.screenWidth >> 2, GameData.screenHeight >> 2, false);
                secondEffect.render(graphics, GameData.screenWidth - (GameData.screenWidth >> 2), GameData.screenHeight - (GameData.screenHeight >> 2), false);
            }
            if (effectState == 2 || effectState == 4) {
                firstEffect.render(graphics, GameData.screenWidth >> 2, GameData.screenHeight - (GameData.screenHeight >> 2), false);
                secondEffect.render(graphics, GameData.screenWidth - (GameData.screenWidth >> 2), GameData.screenHeight >> 2, false);
                return;
            }
            if (effectState == 5 || effectState == 0) {
                firstEffect.render(graphics, GameData.screenWidth >> 1, GameData.screenHeight >> 1, false);
                secondEffect.render(graphics, GameData.screenWidth >> 1, GameData.screenHeight >> 1, false);
            }
        }
    }
	
	/**
	 * Restarts the sprites and picks a new layout only for player1, or for player2 when
	 * opponentWon alone is set, the same cases in which drawBackground draws them; otherwise
	 * effectState and the sprites stay as they were.
	 */
	public final void resetEffect() {
        if (GameData.activeScene == BackgammonGame.getInstance().player1) {
            firstEffect.reset();
            secondEffect.reset();
            // The random value plus one is stored; drawBackground has layouts for 0 to 5 and draws
            // no sprite for any other value.
            effectState = Util.getRandomNumber(0, 5) + 1;
        }
        else if (GameData.activeScene == BackgammonGame.getInstance().player2 && GameFlags.opponentWon && !GameFlags.playerWon) {
            firstEffect.reset();
            secondEffect.reset();
            effectState = Util.getRandomNumber(0, 5) + 1;
        }
    }

    /**
     * Left softkey answer. On the win path each selected slot whose threshold value is 5 or more
     * has both its arrays zeroed and asks for message 8, otherwise for message 5; with several
     * selections set, each block makes its own call. For example chipBets[messageTimer] 6 on
     * player1 becomes 0 together with pointsLost, so the next update() shows the next layout.
     */
    private void handleConfirm() {
        if (GameData.activeScene == BackgammonGame.getInstance().player1) {
            if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                if (GameData.bahamasSelected) {
                    if (GameData.chipBets[GameData.messageTimer] >= 5) {
                        // The thresholds match those update() used for the same scene, so the
                        // layout on screen and the action taken here agree.
                        GameData.pointsLost[GameData.messageTimer] = 0;
                        GameData.chipBets[GameData.messageTimer] = 0;
                        BackgammonCanvas.getInstance().showMessage(8);
                    }
                    else {
                        BackgammonCanvas.getInstance().showMessage(5);
                    }
                }
                if (GameData.lasVegasSelected) {
                    if (GameData.audioChipBets[GameData.messageTimer] >= 5) {
                        GameData.lasVegasLossPoints[GameData.messageTimer] = 0;
                        GameData.audioChipBets[GameData.messageTimer] = 0;
                        BackgammonCanvas.getInstance().showMessage(8);
                    }
                    else {
                        BackgammonCanvas.getInstance().showMessage(5);
                    }
                }
                if (GameData.monteCarloSelected) {
                    if (GameData.pointsWon[GameData.messageTimer] >= 5) {
                        GameData.lossStreaks[GameData.messageTimer] = 0;
                        GameData.pointsWon[GameData.messageTimer] = 0;
                        BackgammonCanvas.getInstance().showMessage(8);
                    }
                    else {
                        BackgammonCanvas.getInstance().showMessage(5);
                    }
                }
                // onTurnEnd runs once after all three blocks, and only on the win path.
                BackgammonMidlet.onTurnEnd();
            }
            else if (!GameFlags.opponentWon && GameFlags.playerWon && GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
            	// Both non-win cases only ask for message 7; no counter changes and onTurnEnd is
            	// not called.
            	BackgammonCanvas.getInstance().showMessage(7);
            }
            else if (GameFlags.opponentWon && !GameFlags.playerWon) {
            	BackgammonCanvas.getInstance().showMessage(7);
            }
        }
        else if (GameData.activeScene == BackgammonGame.getInstance().player2) {
            if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                if (GameData.bahamasSelected) {
                	// Player2 tests pointsLost, lasVegasLossPoints and lossStreaks, the same
                	// arrays update() used for its player2 layout.
                	if (GameData.pointsLost[GameData.messageTimer] >= 5) {
                        GameData.pointsLost[GameData.messageTimer] = 0;
                        GameData.chipBets[GameData.messageTimer] = 0;
                        BackgammonCanvas.getInstance().showMessage(8);
                    }
                    else {
                        BackgammonCanvas.getInstance().showMessage(5);
                    }
                }
                if (GameData.lasVegasSelected) {
                    if (GameData.lasVegasLossPoints[GameData.messageTimer] >= 5) {
                        GameData.lasVegasLossPoints[GameData.messageTimer] = 0;
                        GameData.audioChipBets[GameData.messageTimer] = 0;
                        BackgammonCanvas.getInstance().showMessage(8);
                    }
                    else {
                        BackgammonCanvas.getInstance().showMessage(5);
                    }
                }
                if (GameData.monteCarloSelected) {
                    if (GameData.lossStreaks[GameData.messageTimer] >= 5) {
                    	GameData.lossStreaks[GameData.messageTimer] = 0;
                        GameData.pointsWon[GameData.messageTimer] = 0;
                        BackgammonCanvas.getInstance().showMessage(8);
                    }
                    else {
                   	BackgammonCanvas.getInstance().showMessage(5);
                    }
                }
                BackgammonMidlet.onTurnEnd();
            }
            else {
            	if (!GameFlags.opponentWon && GameFlags.playerWon && GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
            	BackgammonCanvas.getInstance().showMessage(7);
            	}
            	else if (GameFlags.opponentWon && !GameFlags.playerWon) {
                	BackgammonCanvas.getInstance().showMessage(7);
                	}
            	}
        }
        // restore() runs on every path, even when no branch matched, releasing the icon images and
        // emptying the cache.
        restore();
    }

    /**
     * Right softkey answer: zeroes the same counters as handleConfirm under the same thresholds
     * but asks for neither message 8 nor 5, and always ends with restore() and message 7. On the
     * non-win paths only those last two steps happen.
     */
    private void handleCancel() {
        if (GameData.activeScene == BackgammonGame.getInstance().player1) {
            if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                if (GameData.bahamasSelected) {
                    if (GameData.chipBets[GameData.messageTimer] >= 5) {
                        GameData.pointsLost[GameData.messageTimer] = 0;
                        GameData.chipBets[GameData.messageTimer] = 0;
                    }
                }
                if (GameData.lasVegasSelected) {
                    if (GameData.audioChipBets[GameData.messageTimer] >= 5) {
                        GameData.lasVegasLossPoints[GameData.messageTimer] = 0;
                        GameData.audioChipBets[GameData.messageTimer] = 0;
                    }
                }
                if (GameData.monteCarloSelected) {
                    if (GameData.pointsWon[GameData.messageTimer] >= 5) {
                        GameData.lossStreaks[GameData.messageTimer] = 0;
                        GameData.pointsWon[GameData.messageTimer] = 0;
                    }
                }
                // onTurnEnd runs before restore() and message 7, which follow on every path.
                BackgammonMidlet.onTurnEnd();
            }
        }
        else if (GameData.activeScene == BackgammonGame.getInstance().player2) {
            if (GameFlags.playerWon && !GameFlags.opponentWon && GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
            	if (GameData.bahamasSelected) {
                    if (GameData.pointsLost[GameData.messageTimer] >= 5) {
                        GameData.pointsLost[GameData.messageTimer] = 0;
                        GameData.chipBets[GameData.messageTimer] = 0;
                    }
                }
                if (GameData.lasVegasSelected) {
                    if (GameData.lasVegasLossPoints[GameData.messageTimer] >= 5) {
                        GameData.lasVegasLossPoints[GameData.messageTimer] = 0;
                        GameData.audioChipBets[GameData.messageTimer] = 0;
                    }
                }
                if (GameData.monteCarloSelected) {
                    if (GameData.lossStreaks[GameData.messageTimer] >= 5) {
                        GameData.lossStreaks[GameData.messageTimer] = 0;
                        GameData.pointsWon[GameData.messageTimer] = 0;
                    }
                }
                BackgammonMidlet.onTurnEnd();
            }
        }
        restore();
        BackgammonCanvas.getInstance().showMessage(7);
    }

    /**
     * Package-level entry to the private right-softkey handler, taking the popup as an argument so
     * code outside the instance can run it.
     */
    static void cancel(final DecisionPopup popup) {
        popup.handleCancel();
    }

    /**
     * Package-level entry to the private left-softkey handler, used the same way as cancel.
     */
    static void confirm(final DecisionPopup popup) {
        popup.handleConfirm();
    }
}
