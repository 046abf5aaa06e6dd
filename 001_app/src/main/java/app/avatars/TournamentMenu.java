/*
 * Runs a round-picking screen: releaseSprites loads shared images into ResourceCache slots 0-18,
 * loadMenu builds the form from a menu file and reads slots 0-2 and 11-13 into bgImages and
 * highlightImages, and paint and refresh keep the arrows, lock icon and labels in step with
 * GameData. Up and down keys step GameData.roundNumber between 0 and 2, swap the round picture and
 * reload GameData.bg1Image, while fire and the right softkey switch canvas screen states. All
 * state outside the controls sits in GameData static fields. Whether lastMessage is the very
 * string object getText(35) returns (compared by reference) picks one of two modes for focus
 * images, texts and target screens.
 */
package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.controls.Button;
import app.controls.ButtonItem;
import app.controls.IconItem;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.GameFlags;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;
import com.garlevel.gtantra.GTantra;

/**
 * Screen for picking a tournament round. Field values come from the menu loaded in loadMenu, and
 * most state lives in GameData. GameData.roundNumber must stay in 0..bgImages.size()-1 (0..2),
 * because it indexes bgImages, highlightImages and tournamentLocked.
 */
public final class TournamentMenu  {
    /**
     * Form loaded from /tournamentselection.menuex; every control field below is looked up in it
     * by id.
     */
    private Form root;

    /**
     * Held until clearInstance sets it back to null.
     */
    private static TournamentMenu instance = null;
    private Button bgImage;
    /**
     * Round pictures from ResourceCache slots 0, 1 and 2, indexed by GameData.roundNumber; its
     * size of 3 also fixes the last round for the arrows and the down key.
     */
    private Vector bgImages;
    /**
     * Focus images for the round picture, taken from slots 13, 11 and 12 in that order, so round 0
     * uses the image stored from monteCarloImage.
     */
    private Vector highlightImages;
    private Button prevArrow;
    private Button nextArrow;
    private IconItem lockIcon;
    private TextLabel playLabel;
    private Button playButton;
    private TextLabel titleText;
    private Button backButton;
    private TextLabel levelText;
    private TextLabel infoText;
    private ButtonItem lockedText;

    public TournamentMenu() {
    	releaseSprites();
        loadMenu();
        
    }
    /**
     * Lazily built singleton. The constructor fills ResourceCache before loading the menu, so the
     * first call pays for both.
     */
    public static TournamentMenu getInstance(){
		if(instance == null){
			instance = new TournamentMenu();
		}
		return instance;
	}
   
    public final Form getRoot() {
        return root;
    }

   /**
    * Reloads any unloaded shared images and refills ResourceCache, then syncs the texts, the round
    * picture and the unlock flags with GameData.
    */
   public final void refresh() {  
	   releaseSprites();
	
	      // A null lastMessage leaves the earlier title in place.
	      if(GameData.lastMessage != null) this.titleText.setText(GameData.lastMessage); 
	      this.backButton.setFocusImage(GameData.buttonSelectionImage.getImage());
	      // levelText shows the language text at the index GameData.getCharacterIndex derives from
	      // lastChatText.
	      this.levelText.setText(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.lastChatText)));
	      // In text 35 mode the round picture gets no focus image and the info text is hidden; the
	      // other branch restores both and also checks the tournament unlocks.
	      if(GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
	    	  if(bgImage != null){
	    		  bgImage.setImage((Image) bgImages.elementAt(GameData.roundNumber));
	    		  bgImage.setFocusImage((Image)null);
	    	  }
	    	  if(infoText != null){
	    		  infoText.setVisible(false);
	    	  }
	      } else {
	    	  // once every round of a tournament is won, the next tournament gets unlocked
	    	  int count = 0;
	    	  // count ends as the last index of the run of true results starting at index 0, so it
	    	  // reaches 9 only when all ten are true; for example, results true at 0 to 4 and
	    	  // false at 5 leave count at 4. These steps only ever clear lock flags and never set
	    	  // them again.
	    	  for(int i = 0;i < 10 && GameData.firstTournamentResults[i];i++ ) count=i;
	  		if(count == 9){
	  			GameData.tournamentLocked[1]=false;
	  			GameData.secondTournamentLocks[0]=false;
	  			int cnt = 0;
	  			// The second tournament's results are checked only once the first is complete, so
	  			// the third tournament opens only after both.
	  			for(int i = 0;i < 10 && GameData.secondTournamentResults[i];i++ ) cnt=i;
	  	  		if(cnt == 9){
	  	  			GameData.tournamentLocked[2]=false;
	  	  			GameData.thirdTournamentLocks[0]=false;
	  	  		}
	  		}
	      
	    	  if(bgImage != null){
	    		  bgImage.setImage((Image) bgImages.elementAt(GameData.roundNumber));
	    		  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
	    	  }
	    	  if(infoText != null){
	    		  infoText.setVisible(true);
	    	  }
	    	  // Shows GameData.panelHeight followed by a space.
	    	  infoText.setText(GameData.panelHeight + " ");
	      }
   }

   public final void paint(Graphics graphics) {
	   // At the two ends of the range one arrow shows; in a middle round both, as the keys show them.
	   if(GameData.roundNumber ==0 ){
   		prevArrow.setVisible(false);
   		nextArrow.setVisible(true);
   	}else if(GameData.roundNumber == bgImages.size()-1){
   		nextArrow.setVisible(false);
   		prevArrow.setVisible(true);
   	}else{
   		prevArrow.setVisible(true);
   		nextArrow.setVisible(true);
   	}
	   // Outside touch mode only the play button is made selectable; in touch mode both arrows are
	   // made selectable as well.
	   if(!GameData.isTouchMode){
		   
		   playButton.setVisible(true);
		   playButton.setSelectable(true);
	   }else {
		   
		if(playButton != null) {  
		   prevArrow.setSelectable(true);
		   nextArrow.setSelectable(true);
		   playButton.setVisible(true);
		   playButton.setSelectable(true);
		}
	  }
	   // The "Locked" text shows only for a locked round while the text 35 message is active. A
	   // locked round shows the lock icon, an open one the "Play" label.
	   if(GameData.tournamentLocked[GameData.roundNumber]){
		   if(GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
			   lockedText.setVisible(true);
		   }else {
			   lockedText.setVisible(false);   
		   }
		   lockIcon.setVisible(true);
		   playLabel.setVisible(false);
	   }else {
		   lockedText.setVisible(false);
		   lockIcon.setVisible(false);
		   playLabel.setVisible(true);
	   }
	
	   // Visibility is reset on every paint, so changes made elsewhere last only until the next
	   // frame is drawn.
	   root.paint(graphics);
   }

   /**
    * The images must be loaded before their slots are filled, or getImage would hand ResourceCache
    * images that were never loaded. Each load is skipped when needsLoading reports it isn't
    * needed, so calling this again is cheap.
    */
   public static void releaseSprites(){
   
	 
	
		if (GameData.buttonImage.isNull())
		{
			GameData.buttonImage.load();
		}
		if (GameData.buttonSelectionImage.isNull())
		{
			GameData.buttonSelectionImage.load();
		}
		if (GameData.buttonSmallImage.isNull())
		{
			GameData.buttonSmallImage.load();
		}
		if (GameData.selectIconImage.isNull())
		{
			GameData.selectIconImage.load();
		}
		if (GameData.backIconImage.isNull())
		{
			GameData.backIconImage.load();
		}
		
		
		// bs1 to bs3 become the round pictures in slots 0-2.
		if (GameData.bs1Image.isNull())
		{
			GameData.bs1Image.load();
		}
		if (GameData.bs2Image.isNull())
		{
			GameData.bs2Image.load();
		}
		if (GameData.bs3Image.isNull())
		{
			GameData.bs3Image.load();
		}

		if (GameData.bahamasImage.isNull())
		{
			GameData.bahamasImage.load();
		}
		if (GameData.lasVegasImage.isNull())
		{
			GameData.lasVegasImage.load();
		}
		if (GameData.monteCarloImage.isNull())
		{
			GameData.monteCarloImage.load();
		}
		if (GameData.chipsBoxImage.isNull())
		{
			GameData.chipsBoxImage.load();
		}
		
		
		if (GameData.arrow1Image.isNull())
		{
			GameData.arrow1Image.load();
		}
		if (GameData.arrow1FeedbackImage.isNull())
		{
			GameData.arrow1FeedbackImage.load();
		}
		if (GameData.arrow2Image.isNull())
		{
			GameData.arrow2Image.load();
		}
		if (GameData.arrow2FeedbackImage.isNull())
		{
			GameData.arrow2FeedbackImage.load();
		}
		
		if (GameData.lockImage.isNull())
		{
			GameData.lockImage.load();
		}
		
				// Clearing drops every slot, the font's too: slot 0's font is the canvas's text
				// font, as in the other menus.
				ResourceCache.getInstance().clear();
				ResourceCache.getInstance().putFrame( 0, BackgammonCanvas.textRenderer );
				
				// menuImage is loaded after the clear and before slot 9 is filled with it.
				if (GameData.menuImage.isNull())
				{
					GameData.menuImage.load();
				}
				
				
				// Slot numbers are fixed: loadMenu reads slots 0-2 and 11-13 by number, so moving
				// an image here changes what the round picture and its focus image show.
				ResourceCache.getInstance().putImage( 0, GameData.bs1Image.getImage( ) );
				ResourceCache.getInstance().putImage( 1, GameData.bs2Image.getImage( ) );
				ResourceCache.getInstance().putImage( 2, GameData.bs3Image.getImage( ) );
				ResourceCache.getInstance().putImage( 3, GameData.buttonImage.getImage( ) );
				ResourceCache.getInstance().putImage( 4, GameData.buttonSelectionImage.getImage( ) );
				ResourceCache.getInstance().putImage( 5, GameData.chipsBoxImage.getImage( ) );
				ResourceCache.getInstance().putImage( 6, GameData.buttonSmallImage.getImage( ) );
				ResourceCache.getInstance().putImage( 7, GameData.selectIconImage.getImage( ) );
				ResourceCache.getInstance().putImage( 8, GameData.backIconImage.getImage( ) );
				ResourceCache.getInstance().putImage( 9, GameData.menuImage.getImage( ) );
				ResourceCache.getInstance().putImage( 10, GameData.ourBgImage.getImage( ) );
				ResourceCache.getInstance().putImage( 11, GameData.bahamasImage.getImage( ) );
				ResourceCache.getInstance().putImage( 12, GameData.lasVegasImage.getImage( ) );
				ResourceCache.getInstance().putImage( 13, GameData.monteCarloImage.getImage( ) );
				ResourceCache.getInstance().putImage( 14, GameData.arrow1Image.getImage( ) );
				ResourceCache.getInstance().putImage( 15, GameData.arrow1FeedbackImage.getImage( ) );
				ResourceCache.getInstance().putImage( 16, GameData.arrow2Image.getImage( ) );
				ResourceCache.getInstance().putImage( 17, GameData.arrow2FeedbackImage.getImage( ) );
				ResourceCache.getInstance().putImage( 18, GameData.lockImage.getImage( ) );

		    
    }

    /**
     * Clears the singleton so the next getInstance builds a new menu, which runs releaseSprites
     * and loadMenu again.
     */
    public static void clearInstance( TournamentMenu instance )
    {
    	TournamentMenu.instance = null;
    }


    public final void loadMenu() {
		        // Any exception ends setup at the point where it occurs and is only printed;
		        // fields assigned after that point stay null, and no listener is set on the form.
		        try {
		        	 // The menu file is read with a 240x320 base size together with the current
		        	 // screen size and touch mode.
		        	 root = ControlUtils.loadMenu(GTantra.getFileByteData("/tournamentselection.menuex"), 240, 320,
								GameData.screenWidth, GameData.screenHeight,GameData.isTouchMode);
		             backButton = ( Button ) ControlUtils.findById(this.root, 3);
		     		    	backButton.setFocusImage(GameData.buttonSelectionImage.getImage());
		            levelText	= ( TextLabel ) ControlUtils.findById(this.root, 6);
		  	    	levelText.setText(LanguageManager.getInstance().getText(GameData.getCharacterIndex(GameData.lastChatText)));
		  	    	infoText	= ( TextLabel ) ControlUtils.findById(this.root, 5);
		  	    	infoText.setText(GameData.panelHeight + " ");
		  	    	titleText	= ( TextLabel ) ControlUtils.findById(this.root, 7);
		  	    	titleText.setText(GameData.lastMessage); 
		  	    	// Ids used: 3 back, 5 info, 6 level, 7 title, 17 locked text, 9 play label, 11
		  	    	// round picture, 16 lock icon, 10 previous arrow, 12 next arrow, 15 play
		  	    	// button.
		  	    	lockedText	= ( ButtonItem ) ControlUtils.findById(this.root, 17); 
		  	    	lockedText.setText(LanguageManager.getInstance().getText(107));
		  
		  	    	playLabel	= ( TextLabel ) ControlUtils.findById(this.root, 9);
		  	    	playLabel.setText(LanguageManager.getInstance().getText(106));
		  	    	bgImages = new Vector();
		  	    	highlightImages = new Vector();
		  	    	
		  	    	// Round pictures come from ResourceCache slots 0-2 (bs1..bs3), so releaseSprites
		  	    	// must run before this.
		  	    	bgImages.addElement(ResourceCache.getInstance().getImage(0));
		  	    	bgImages.addElement(ResourceCache.getInstance().getImage(1));
		  	    	bgImages.addElement(ResourceCache.getInstance().getImage(2));
		  	    	
		  	    	highlightImages.addElement(ResourceCache.getInstance().getImage(13));
		  	    	highlightImages.addElement(ResourceCache.getInstance().getImage(11));
		  	    	highlightImages.addElement(ResourceCache.getInstance().getImage(12));
		  	    	
		  	    	
		  	    	bgImage = ( Button ) ControlUtils.findById(this.root, 11);
		  	    	// roundNumber must be 0 to 2 here; any other value makes elementAt throw, and
		  	    	// the catch below ends setup. The pressed image is the same as the plain
		  	    	// picture.
		  	    	bgImage.setImage((Image) bgImages.elementAt(GameData.roundNumber));
		  	    	bgImage.setPressedImage((Image) bgImages.elementAt(GameData.roundNumber));
		  	    	bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
		  	    	
		  	      // Same mode switch as in refresh: text 35 mode drops the focus image and hides
		  	      // the info text.
		  	      if(GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
		  	    	  if(bgImage != null){
		  	    		  bgImage.setFocusImage((Image)null);
		  	    	  }
		  	    	  if(infoText != null){
		  	    		  infoText.setVisible(false);
		  	    	  }
		  	      } else {
		  	    
		  	    	  if(bgImage != null){
		  	    		  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
		  	    	  }
		  	    	  if(infoText != null){
		  	    		  infoText.setVisible(true);
		  	    	  }
    	  	    	
		  	      }
		  	  
		  	    	lockIcon	= ( IconItem ) ControlUtils.findById(this.root, 16);
		  	    	prevArrow = ( Button ) ControlUtils.findById(this.root,10);
		  	    	nextArrow = ( Button ) ControlUtils.findById(this.root,12);
		  	    	playButton = ( Button ) ControlUtils.findById(this.root, 15);
		  	    	
		  	    	if(!GameData.isTouchMode){
		  	    		
		  	    		playButton.setVisible(true);
		  	    		playButton.setSelectable(true);
		  	    	}else {
		  		   
		  	    		prevArrow.setSelectable(true);
		  	    		nextArrow.setSelectable(true);
		  	    		playButton.setVisible(true);
		  	    		playButton.setSelectable(true);
		  	     }
		  	  
		  	    	// Only the two ends are handled here; a middle round keeps the arrow
		  	    	// visibility from the menu file until paint shows both arrows.
		  	    	if(GameData.roundNumber ==0 ){
		  	    		prevArrow.setVisible(false);
		  	    		nextArrow.setVisible(true);
		  	    	}
		  	    	if(GameData.roundNumber == bgImages.size()-1){
		  	    		nextArrow.setVisible(false);
		  	    		prevArrow.setVisible(true);
		  	    	}
		  	    	if(GameData.tournamentLocked[GameData.roundNumber]){
		  	    		lockIcon.setVisible(true);
		  	    		playLabel.setVisible(false);
		  	    	}else {
		  	    		lockIcon.setVisible(false);
		  	    		playLabel.setVisible(true);
		  	    	}

		  	    	ControlUtils.layout(this.root);
 
		  	        this.root.setListener(new MenuNavigationListener(this));         
		  	        
		        } catch (Exception exception) {
		           Exception cause = exception;
		           exception.printStackTrace();
		        }
		        
			
		 }

    public final void pointerPressed(int x,int y) {
    	
  	  // Restores the focus look for the current mode, then hands the press to the form of
  	  // getInstance(), which is this object only when this is the singleton.
  	  if(GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
	    	  if(bgImage != null){
	    		  bgImage.setFocusImage((Image)null);
	    	  }
	    	  if(infoText != null){
	    		  infoText.setVisible(false);
	    	  }
	      } else {
	    	  
	    	  if(bgImage != null){
	    		  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
	    	  }
	    	  if(infoText != null){
	    		  infoText.setVisible(true);
	    	  }
	      }
	      getInstance().root.pointerPressed(x, y);
	
    }

    public final void pointerDragged(int x,int y) {
    	
    	  // Same focus and info handling as pointerPressed, done before the drag goes to the
    	  // singleton's form.
    	  if(GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
  	    	  if(bgImage != null){
  	    		  bgImage.setFocusImage((Image)null);
  	    	  }
  	    	  if(infoText != null){
  	    		  infoText.setVisible(false);
  	    	  }
  	      } else {
  	    	  
  	    	  if(bgImage != null){
  	    		  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
  	    	  }
  	    	  if(infoText != null){
  	    		  infoText.setVisible(true);
  	    	  }
  	      }
  	      getInstance().root.pointerDragged(x, y);
	
    }

    public final void pointerReleased(int x,int y) {
    	
        // The form handles the release first, and the round picture's focus look is set again
        // afterwards.
        getInstance().root.pointerReleased(x, y);
        
    	  if(GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
  	    	  if(bgImage != null){
  	    		  bgImage.setFocusImage((Image)null);
  	    	  }
  	    	  if(infoText != null){
  	    		  infoText.setVisible(false);
  	    	  }
  	      } else {
  	    	  
  	    	  if(bgImage != null){
  	    		  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
  	    	  }
  	    	  if(infoText != null){
  	    		  infoText.setVisible(true);
  	    	  }
  	      }
    }

    /**
     * A key the canvas hands on (up, down, the select key or FIRE): x is its key code, y its game
     * action.
     */
    public final void onKeyPressed(int x, int y) {
      // The right softkey leaves the screen: to screen state 9 normally and to 7 in text 35 mode.
      // The two tests are exact opposites, so one of them always runs.
      if (Util.isRightSoftkeyPressed(x))
      {
    	  if(GameData.lastMessage != LanguageManager.getInstance().getText(35)){
    		  
    		  BackgammonCanvas.getInstance().setScreenState(9);
    		  
    	  }else if(GameData.lastMessage == LanguageManager.getInstance().getText(35)){
    		  BackgammonCanvas.getInstance().setScreenState(7);
    	  }
    	  
    	 
      }  else if(playLabel.isSelected() && Util.isFirePressed(y) && !GameData.isTouchMode) {
    	 
    	  if(GameData.tournamentLocked[GameData.roundNumber]){
    		  
    		  BackgammonCanvas.getInstance().setScreenState(8);
    	  }else {
    		
    		  // The tournament (the main menu's mode flags) goes to screen 6 and returns before any
    		  // round flags change.
    		  if(GameFlags.flagB && !GameFlags.flagA) {
  	  	    		BackgammonCanvas.getInstance().setScreenState(6);
  	  	    		return;
  	  	    	}
  	  	    	
    		  // Exactly one of the three flags is set, chosen by round: 0 sets langAvailable, 1
    		  // sets lasVegasSelected, 2 sets monteCarloSelected.
    		  if( GameData.roundNumber == 0 ) {
    			 
    			  // Round 0 sets bahamasSelected and clears the other two. The tests run in the
    			  // order 0, 2, 1, but only one of them can match.
    			  GameData.bahamasSelected=true;
    			  GameData.monteCarloSelected=false;
    			  GameData.lasVegasSelected=false;
    		  }
    		  if( GameData.roundNumber == 2 ) {
      			 
    			  GameData.bahamasSelected=false;
    			  GameData.monteCarloSelected=true;
    			  GameData.lasVegasSelected=false;
      		  }
    		  if( GameData.roundNumber == 1 ) {
      			 
    			  GameData.bahamasSelected=false;
    			  GameData.monteCarloSelected=false;
    			  GameData.lasVegasSelected=true;
      		  }
    		
    		  // Text 35 mode starts through screen state 5, and the other mode through 31.
    		  if(GameData.lastMessage == LanguageManager.getInstance().getText(35)){
        		  BackgammonCanvas.getInstance().setScreenState(5);
    		  }  else {
    			
    			  
    			  BackgammonCanvas.getInstance().setScreenState(31);  
    		  }
    		  
    		  
    		
    	  }
     }else if(Util.isUpPressed(y)) {
    	 // Up steps back one round and stops at 0. For example, round 2 becomes 1 with both arrows
    	 // shown, and round 1 becomes 0 with the previous arrow hidden. At round 0 the round stays
    	 // the same, but the picture and background below are still reloaded.
    	 if(GameData.roundNumber ==0 ){
    		nextArrow.setEnabled(true);
    		prevArrow.setVisible(false);
    		 GameData.roundNumber =0;
    	 }else{
    		nextArrow.setVisible(true);
    		prevArrow.setVisible(true);
    		-- GameData.roundNumber;
    		 if(GameData.roundNumber ==0 ){
    			 nextArrow.setVisible(true);
    			 prevArrow.setVisible(false); 
    			 GameData.roundNumber =0;
    		 }
    	 }
    		 
    	 
    	 // The plain, pressed and focus images all switch to the new round.
    	 bgImage.setImage((Image) bgImages.elementAt(GameData.roundNumber));
    	  bgImage.setPressedImage((Image) bgImages.elementAt(GameData.roundNumber));
  	  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
  	  // The old background is cleared before a new ImageLoadInfo is made for "bg" followed by the
  	  // round number plus one; for example, round 1 loads "bg2". Screen state 8 follows in every
  	  // case.
  	  GameData.bg1Image.clear();
   		GameData.bg1Image = new ImageLoadInfo( "bg" +( GameData.roundNumber+1), (byte) 0 );
   		GameData.bg1Image.load();
  	  BackgammonCanvas.getInstance().setScreenState(8);
  	  return;
     }else if( Util.isDownPressed(y)) {
   	 // Down mirrors up and stops at bgImages.size()-1, which is 2; for example, round 1 becomes 2
   	 // and the next arrow is hidden.
   	 if(GameData.roundNumber == bgImages.size()-1){
 		nextArrow.setVisible(false);	
 		prevArrow.setVisible(true);
 		GameData.roundNumber = bgImages.size()-1;
 	 }else{
 		nextArrow.setVisible(true);
 		prevArrow.setVisible(true);
 		++ GameData.roundNumber;
 		 if(GameData.roundNumber == bgImages.size()-1){
 			nextArrow.setVisible(false);	
 			prevArrow.setVisible(true);
 			GameData.roundNumber = bgImages.size()-1;
 		 }
 	 }
   
 	 bgImage.setImage((Image) bgImages.elementAt(GameData.roundNumber));
 	 bgImage.setPressedImage((Image) bgImages.elementAt(GameData.roundNumber));
 	  bgImage.setFocusImage((Image)highlightImages.elementAt(GameData.roundNumber));
 	  GameData.bg1Image.clear();
   		GameData.bg1Image = new ImageLoadInfo( "bg" +( GameData.roundNumber+1), (byte) 0 );
   		GameData.bg1Image.load();
   		  BackgammonCanvas.getInstance().setScreenState(8);
 	  return;             
 }
   
    }

    /**
     * Package-level accessors that give other classes in app.avatars access to private fields.
     */
    static Button getPrevArrow(TournamentMenu menu) {
        return menu.prevArrow;
    }

    static Button getNextArrow(TournamentMenu menu) {
        return menu.nextArrow;
    }

    static Vector getBgImages(TournamentMenu menu) {
        return menu.bgImages;
    }

    static Button getBgImage(TournamentMenu menu) {
        return menu.bgImage;
    }

    static Vector getHighlightImages(TournamentMenu menu) {
        return menu.highlightImages;
    }

}
