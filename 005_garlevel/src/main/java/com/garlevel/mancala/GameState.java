/*
 * Runs a two-row, six-pit mancala match drawn with Java ME Graphics. It paints the board, the pit
 * counts, the pebbles and the help panels, turns key and touch input into moves, and drives the
 * computer player each frame. Game data sits in static fields (board, players, scene and the mode
 * flags), so other classes share one board and one animation manager, and each new instance
 * replaces them. A move always runs in the same order: mark the chosen pit's pebbles as
 * highlighted and pending, zero that pit's display copy, then call makeMove to commit the move to
 * the board. This class only ever sets moveInProgress to true, and while it is true update hands
 * each frame to scene.update instead of taking new moves.
 */
package com.garlevel.mancala;

import com.garlevel.gtantra.GFont;
import com.garlevel.util.GameUtils;
import com.garlevel.util.ScrollPanel;
import javax.microedition.lcdui.Graphics;

/**
 * The main game scene containing most rendering and logic.
 * 
 * @see GameStateManager
 */
public final class GameState extends BaseScreen implements MenuActionListener
{	
    
    /**
     * rulesMode and strategyMode both stop the end-of-game sweep in update and hide the difficulty
     * label. strategyMode also picks a preset stage in resetBoard and, under the fire condition's
     * grouping, keeps the player 1 side from moving by hand. basicsMode is read here only to hide
     * the difficulty label.
     */
    public static boolean rulesMode = false;
    public static boolean strategyMode = false;
    public static boolean basicsMode = false;
    /**
     * Only players[1].chooseMove is called, when the second player is in "computer" mode. Both
     * entries get a getHint call on the board whenever the end of the game is processed.
     */
    public static MoveStrategy[] players = null;
    /**
     * Static, so makeMove, sweepToStores and drawContent all read the same board. Each pit has two
     * counts: getPit/setPit for play and getPitCopy/setPitCopy for what drawContent prints. Input
     * zeroes the copy before the move commits, so the printed count empties at once.
     */
    public static Board board = null;
    /**
     * firstPlayerMode is compared only with "interactive". secondPlayerMode is compared with
     * "interactive" and "computer". With any other value a side gets no ring and no hand input,
     * and only player 1 has a computer path in update.
     */
    private static String firstPlayerMode = "";
    static String secondPlayerMode = "";
    
   /**
    * Holds the value from the latest makeMove; each call resets it to 0 first.
    */
   private int lastMoveResult = 0;
    /**
     * Kept in 0..5. handleKey clamps it, handlePointer sets it to the index of the hit box, and
     * drawContent shifts the ring by one pit pitch per step.
     */
    private int selectedPit = 0;    //helps with controls
    /**
     * Owns the animations vector, which drawContent paints in order each frame. It also owns
     * pendingAnimations, which collects the pebbles of a chosen pit, and finishedAnimations, which
     * collects the pebbles sent off by sweepToStores.
     */
    public static GameStateManager scene;
    //controlling that user doesn't input more than one command while an animation is happening
    public static boolean moveInProgress = false; 
    
    /**
     * In canvas state 14 it indexes rulesHelpTexts or rulesHelpTextsShort, and resetBoard uses it
     * to pick preset 0 to 3.
     */
    private int level; // tutorial level
    /**
     * In canvas state 16 it indexes goalHelpTexts, and with strategyMode on resetBoard uses it to
     * pick preset 0 to 13.
     */
    private int stage =0; // special mode stage

    public final int getLevel()
	{
		return level;
	}

	 public final int getStage()
	{
		return this.stage;
	}
    /**
     * Changes only the field. drawContent shows the matching goal text on the next paint, but the
     * board position changes only when resetBoard runs.
     */
    public final void setStage(int stage)
    {
    	this.stage = stage;

    }
    
    /**
     * As with setStage, the tutorial position is loaded only by the next resetBoard.
     */
    public final void setLevel(int level)
    {
    	this.level = level;
    
    }
    
    /**
     * In canvas state 16 showLeftMarker draws tickRightImage and showRightMarker draws
     * tickWrongImage at screen centre. While either is on, the goal help panel is hidden, and
     * resetBoard turns both off.
     */
    public static boolean showLeftMarker = false;
    public static boolean showRightMarker = false;

    
    /**
     * Replaces the static board, players, modes and scene. Both modes restart as "interactive"
     * whatever an earlier setFirstPlayerMode or setSecondPlayerMode set, so the mode setters must
     * be called after construction.
     */
    public GameState(int stateId, GFont midlet, String leftSoftLabel, String rightSoftLabel)
    {
        super(midlet, leftSoftLabel, rightSoftLabel);
      //   palyer 1= AI Bot	
  		board = new MancalaBoard(4);
          players = new MoveStrategy[2];
          players[0] = new ConstantPlayer(0);
          players[1] = HybridMoveStrategy.getInstance();
          firstPlayerMode = "interactive";
          secondPlayerMode = "interactive";
  		setListener(this);        
  		scene = new GameStateManager();
  		}
    /**
     * Read on the next paint or input; the constructor overwrites it with "interactive".
     */
    public static void setFirstPlayerMode(String mode)
	{
		GameState.firstPlayerMode = mode;
	}
    public static void setSecondPlayerMode(String mode)
	{
		GameState.secondPlayerMode = mode;
	}
	    
    /**
     * Returns board.getPit for the chosen pit on the side to move, read before the move is
     * committed, or 0 when the game was already over. In that over case, outside canvas state 14,
     * it makes no move: it calls getHint for both players and lets board.updateGameOver settle the
     * end. The mode string only picks which commit helper runs, and both helpers test isMoveLegal
     * first.
     */
    private int makeMove(int pit) 
    {
        lastMoveResult = 0;
        // In canvas state 14 a finished board does not end play, so the move branches below still
        // run.
        if(board.isGameOver() && MancalaCanvas.getState() != 14) 
        {

            players[0].getHint(board);
            players[1].getHint(board);
            board.updateGameOver();
            
        } 
        else if(board.getTurn() == 0)
        {        	
        	
        	if (firstPlayerMode.equals("interactive"))
			{
        		
				// The pit is read before commitMoveToSecond runs, so the result reflects the pit
				// as it was before makeMove changed it.
				lastMoveResult = board.getPit(board.getTurn(), pit);
				commitMoveToSecond(pit);
				
			}
			else
			{
				lastMoveResult = board.getPit(board.getTurn(), pit);
				GameState.commitMoveToFirst(pit);
				
			}
        	
        }
        else
        {
        	if (secondPlayerMode.equals("interactive"))
			{
        		
				lastMoveResult = board.getPit(board.getTurn(), pit);
				commitMoveToSecond(pit);
					
			}
			else
			{
				lastMoveResult = board.getPit(board.getTurn(), pit);
				commitMoveToFirst(pit);					
				
			}
        
        
        }
        
        return lastMoveResult;
    }
    
    /**
     * An illegal pit leaves the board unchanged. Any exception from the board is printed and
     * swallowed, so makeMove still returns the value it already read.
     */
    private static void commitMoveToFirst(int pit)
	{
		try
		{
		if(!board.isMoveLegal(pit)) 
        {
            return;
        } 
        else 
        {
            board.makeMove(pit);
        }
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
	}
    /**
     * Same legality gate and exception handling as commitMoveToFirst; an illegal pit returns
     * quietly.
     */
    private static void commitMoveToSecond(int pit)
    {
		try
		{
		if(!board.isMoveLegal(pit)) 
        {
            return;
        } 
        else 
        {
        	
            board.makeMove(pit);
        }
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
    	
    	
    }
    
    
    /**
     * Sends pebbles still matching a pit on either row toward a store. Row 0 pebbles are aimed at
     * (50,50) and row 1 pebbles at (-50,-50); each match is started moving and listed once in
     * finishedAnimations. It then repositions those pebbles in animations and, if the board is
     * over, runs the same end-of-game calls as makeMove. It does not set moveInProgress, and
     * update calls it only on player 0's turn at game over outside rules and strategy modes.
     */
    public static void sweepToStores()
    { 
    	
    for (int i=0; i< 6; i++)
      {

    	 // Probe for row 0, pit i. Whether a pebble matches is decided by Pebble.equals, so the
    	 // fields that must agree are set there, not here.
    	 Pebble peb = new Pebble(0,i,-1,-1,0);
    for (int j=0; j<scene.animations.size(); j++)
    {
    	Pebble pebble = (Pebble)scene.animations.elementAt(j);

    	if (pebble.equals(peb))
    	{

    	pebble.setTargetRow(50);
     	pebble.setTargetColumn(50);
     	pebble.moving = true;
    	pebble.startMove();
    	// addUnique keeps a pebble from being listed twice when the sweep runs again on a later
    	// frame.
    	GameUtils.addUnique(scene.finishedAnimations, pebble);
    	
    	}
    	}
      }
    
    for (int i=0; i<6; i++)

    {
    	Pebble peb = new Pebble(1,i,-1,-1,0);
    for (int j=0; j<scene.animations.size(); j++)
    {
    	Pebble pebble = (Pebble)scene.animations.elementAt(j);

    	if (pebble.equals(peb))
    	{

    	pebble.setTargetRow(-50);
     	pebble.setTargetColumn(-50);
     	pebble.moving = true;
    	pebble.startMove();
    	GameUtils.addUnique(scene.finishedAnimations, pebble);
    	
    	}
    	}
  	
    }

       // Removing and re-adding each swept pebble repositions it in animations, which sets the
       // order in which drawContent paints it over the others.
       for (int j=scene.finishedAnimations.size()-1; j>=0; j--)
    {

       	Pebble pebble = (Pebble)scene.finishedAnimations.elementAt(j);
    	GameUtils.removeFromVector(scene.animations, pebble);
    	GameUtils.addUnique(scene.animations, pebble);
    
    
    	}

     
      // Same end-of-game sequence as in makeMove: both players get a getHint call, then
      // board.updateGameOver.
      if (board.isGameOver())
      {
    	
          players[0].getHint(board);
          players[1].getHint(board);
          board.updateGameOver();
     
      }
      
  
      }
    

    
    
    
    /**
     * Paints in layers from back to front: black fill and background, the difficulty label and
     * wait text, the selection ring, the fourteen counts, the pebbles, then any help panel or tick
     * marker. Later layers cover earlier ones.
     */
    protected final void drawContent(Graphics g) 
    {
    	
    	g.setColor(0x0);
		g.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
		g.drawImage(GameConstants.backgroundImage.getImage(),0,0, 0);
        g.setColor(0,255,0x00);
         // The difficulty label is shown only in normal play against the computer, and only while
         // no help mode is on. Any selectedLevel other than 0 or 1 is shown as Hard.
         if ( !basicsMode && !rulesMode && !strategyMode && GameState.secondPlayerMode.equals("computer"))
          {

        DifficultyMenu ds = MancalaCanvas.getInstance().messageScreen;
        
         if (ds.selectedLevel== 0)
             MancalaCanvas.smallFont.drawString(g,"Mode : Easy ", 2,2,Graphics.TOP | Graphics.LEFT);
       else if (ds.selectedLevel==1)
             MancalaCanvas.smallFont.drawString(g,"Mode : Medium ", 2,2,Graphics.TOP | Graphics.LEFT);
        else
         MancalaCanvas.smallFont.drawString(g,"Mode  : Hard", 2,2,Graphics.TOP | Graphics.LEFT);
        
         }
         
        
        // The wait text shows only while MancalaBoard.simulating is true on player 1's turn;
        // update sets that flag around players[1].chooseMove.
        if (GameState.board.getTurn()==1 && MancalaBoard.simulating)
           {
        	
        	 MancalaCanvas.largeFont.drawString(g, "please Wait ", GameConstants.screenWidth>>1, (GameConstants.screenHeight>>1), Graphics.BASELINE | Graphics.HCENTER);
           }
     

    // The bottom-row ring shows only when player 0 moves by hand and no move is animating.
    if (GameState.board.getTurn()==0 && firstPlayerMode.equals("interactive") && !moveInProgress)
    {
        
        // x starts at the first pit after the left store and adds one pitch (2*pitRadius +
        // pitSpacing) per selected index. For example, selectedPit 2 with pitRadius 10 and
        // pitSpacing 4 adds 2*24 = 48.
        int length = GameConstants.boardX+GameConstants.storeWidth+GameConstants.pitOffsetX;
        // With anchor 0 the image is placed by its top-left corner, so subtracting half the ring
        // height centres the ring pitRadius above the board's bottom edge.
        int breadth = GameConstants.boardY + GameConstants.boardHeight -  (GameConstants.pitRadius + (GameConstants.ringImage.getImage().getHeight()/2)) ;

        for (int i=0; i<selectedPit; i++)
        {
        length += (GameConstants.pitRadius << 1) + GameConstants.pitSpacing;
        }
        g.drawImage(GameConstants.ringImage.getImage(),length, breadth,0);
               
    }
        
        
    // The top-row ring uses the same x pitch, with its top edge on boardY.
    if (GameState.board.getTurn()==1 && secondPlayerMode.equals("interactive") && !moveInProgress)
    {
    int length = GameConstants.boardX +GameConstants.storeWidth+ GameConstants.pitOffsetX;
    int breadth = GameConstants.boardY ;

    for (int i=0; i<selectedPit; i++)
    {
        length += (GameConstants.pitRadius << 1)+GameConstants.pitSpacing;
    }
    g.drawImage(GameConstants.ringImage.getImage(),length, breadth,0);
               
    }

        MancalaCanvas.smallFont.setColor(0);
     	int s1Count = GameConstants.topCountX;
    	int yCount = GameConstants.topCountY;

    	 // Top line: slot 0 prints scores[1], and slots 1 to 6 print getPitCopy for row 1, pits 0
    	 // to 5, so player 1's score is at the left end. Each slot sits countWidth + countSpacing
    	 // further right.
    	 for (int i=0; i< 7; i++)
    	  {
    		  
    		  if (i==0)
    	 MancalaCanvas.smallFont.drawString(g, "" + GameState.board.scores[1], s1Count, yCount, Graphics.TOP | Graphics.LEFT);
    		  else 
        	 MancalaCanvas.smallFont.drawString(g, ""+GameState.board.getPitCopy(1,i-1), s1Count, yCount, Graphics.TOP | Graphics.LEFT);
        	 s1Count = s1Count+GameConstants.countWidth +GameConstants.countSpacing;
       	  }

    	
    	s1Count = GameConstants.bottomCountX;
    	yCount = GameConstants.bottomCountY;

      // Bottom line: slots 0 to 5 print row 0 pits from getPitCopy, and slot 6 prints scores[0] at
      // the right end.
      for (int j=0;j <7; j++)
      {
    	  if (j==6)
    	  MancalaCanvas.smallFont.drawString(g, ""+GameState.board.scores[0], s1Count, yCount, Graphics.TOP | Graphics.LEFT);
    	  else      	  
    	  MancalaCanvas.smallFont.drawString(g, ""+GameState.board.getPitCopy(0,j), s1Count, yCount, Graphics.TOP | Graphics.LEFT);

    	  s1Count = s1Count+GameConstants.countWidth +GameConstants.countSpacing;
    	  
      }

      // Pebbles are drawn in vector order, so pebbles moved to a later position by the reorder
      // loops are painted on top.
      for (int i=0; i<scene.animations.size(); i++)
     {
        	   Pebble pebble = (Pebble)scene.animations.elementAt(i);
      	   pebble.draw(g);
    	   
     }

      // The rules panel is hidden while a move animates. touchStarted chooses the full text over
      // the short one, and level indexes both arrays.
      if (MancalaCanvas.getState()==14 && !moveInProgress){
      	 
      	 if (MancalaCanvas.touchStarted)
      	 {
      	 ScrollPanel sp = new ScrollPanel(GameConstants.rulesHelpTexts[level],canvas,GameConstants.screenWidth, GameConstants.helpPanelHeight,GameConstants.downArrowImage.getImage(),Graphics.HCENTER |Graphics.TOP);
      	 sp.paint(g, 0, 0);
      	 }
      	 
      	 else 
      	 {
      	 ScrollPanel sp = new ScrollPanel(GameConstants.rulesHelpTextsShort[level],canvas,GameConstants.screenWidth, GameConstants.helpPanelHeight,GameConstants.downArrowImage.getImage(),Graphics.HCENTER |Graphics.TOP);
      	 sp.paint(g, 0, 0);
      	 
      	 }
      	}

       // The goal panel for stage shows only while neither tick marker is on and stores[0] is 0.
       // stores is a different array from the scores printed above.
       if (MancalaCanvas.getState()==16)
      {

      if (!showLeftMarker && !showRightMarker)
      {
  
       if (GameState.board.stores[0]==0)
       {
    	   ScrollPanel sp = new ScrollPanel(GameConstants.goalHelpTexts[stage],canvas,GameConstants.screenWidth, GameConstants.helpPanelHeight,GameConstants.downArrowImage.getImage(),Graphics.HCENTER |Graphics.TOP);
			sp.paint(g, 0, 0);
       }
     }
        
       // If both flags are set, both images are drawn at the same spot and the wrong tick covers
       // the right one.
       if (GameState.showLeftMarker)
						 g.drawImage(GameConstants.tickRightImage.getImage(),GameConstants.screenWidth>>1,  GameConstants.screenHeight>>1,Graphics.HCENTER |Graphics.VCENTER );
		   if (GameState.showRightMarker)
						g.drawImage(GameConstants.tickWrongImage.getImage(),GameConstants.screenWidth>>1,  GameConstants.screenHeight>>1,Graphics.HCENTER |Graphics.VCENTER );
				
         }
       
    
      
    
     
          }
    
   
    /**
     * Up and down move the selection within 0..5, stopping at 0 and at 5. The fire test sits in
     * the else of the down test, and a fire press starts a move for the selected pit.
     */
    protected final void handleKey(int key) 
    {
    	
        if(GameUtils.isUpKey(key)) 
        {
            if(selectedPit > 0)
                selectedPit--;
          
        } 
        if(GameUtils.isDownKey(key)) 
        {
            if(selectedPit < 5)
                selectedPit++;
            
        } 
        else if (GameUtils.isFireKey(key))
        {

        // Because && binds tighter than ||, the !strategyMode check only guards the player 1 side.
        // Player 0 can still fire in special mode.
        if (board.getTurn()==0 && firstPlayerMode.equals("interactive") || board.getTurn()==1 && secondPlayerMode.equals("interactive") && !strategyMode)
        {
        	int choice = selectedPit;
         // While a move is animating, further fire presses are ignored. The flag is set before any
         // work, so update also takes no computer move meanwhile.
         if (!moveInProgress)
         {
        	
         moveInProgress = true;
         
         try
         {
        // Every pebble matching the side to move and the selected pit is highlighted and appended
        // to pendingAnimations.
        for (int i=0; i< scene.animations.size(); i++)
      	  {
        	Pebble pebble = (Pebble)scene.animations.elementAt(i);
        	
       Pebble p = new Pebble (board.getTurn(),selectedPit,-1,-1,0);
       if (pebble.equals(p))
       {
    	  
           pebble.highlighted = true;
                        
           scene.pendingAnimations.addElement(pebble);
                     
        }
         
      }

      // Same remove-then-re-add step as in sweepToStores, which repositions the chosen pebbles in
      // animations.
      for (int j=scene.pendingAnimations.size()-1; j>=0; j--)
     {

       	Pebble pebble = (Pebble)scene.pendingAnimations.elementAt(j);
    GameUtils.removeFromVector(scene.animations, pebble);
   	GameUtils.addUnique(scene.animations, pebble);
    
    
    	}
    
       // The display copy is zeroed before makeMove, so the printed count shows empty at once,
       // while makeMove still reads the pit through getPit.
       board.setPitCopy(board.getTurn(),selectedPit,0);

      makeMove(choice);
         }
         catch (Exception e)
		{
        	e.printStackTrace();
        	
		}
        	
      }	
         }
         
         }
        
    
               
    	
        }
    
    /**
     * Hit-tests six boxes along the row of the side to move. The first box holding (x,y) becomes
     * selectedPit and, if the side may move, starts the same sequence as the fire key; scanning
     * then stops. A touch outside every box changes nothing.
     */
    public  final void handlePointer(int x, int y)
    {

    // If the side to move is not interactive, the base stays at (0,0). The boxes are then tested
    // from the screen origin, but only selectedPit can change, because the move condition below is
    // false.
    int length=0, breadth=0;

    if (board.getTurn()==0 && firstPlayerMode.equals("interactive"))
    {
         length = GameConstants.boardX +GameConstants.storeWidth+ GameConstants.pitOffsetX;
         // The bottom-row box top is 2*pitRadius above the board's bottom edge, so the box ends on
         // that edge. The ring in drawContent is centred pitRadius above the same edge.
         breadth = GameConstants.boardY +GameConstants.boardHeight -  (GameConstants.pitRadius << 1) ;
        
    }
        
        if (board.getTurn()==1 && secondPlayerMode.equals("interactive"))
     {
      length = GameConstants.boardX+GameConstants.storeWidth+GameConstants.pitOffsetX;
      breadth = GameConstants.boardY ;
     }
      
    
         for (int k=0; k<6; k++)
        {
         // Each hit box is the pit the ring frames, 2*pitRadius square.
         if ( GameUtils.isInsideRect(length, breadth,GameConstants.pitRadius << 1, GameConstants.pitRadius << 1,x, y))
         {
              selectedPit = k;
     
        // Same grouping as the fire test in handleKey.
        if (board.getTurn()==0 && firstPlayerMode.equals("interactive") || board.getTurn()==1 && secondPlayerMode.equals("interactive")&& !strategyMode)
        {

        	int choice = selectedPit;
         if (!moveInProgress)
         {
        	
         moveInProgress = true;
         
         try
         {
        for (int i=0; i< scene.animations.size(); i++)
      	  {
        	Pebble pebble = (Pebble)scene.animations.elementAt(i);
        	
       Pebble p = new Pebble (board.getTurn(),selectedPit,-1,-1,0);
       if (pebble.equals(p))
       {
    	  
           pebble.highlighted = true;
                        
           scene.pendingAnimations.addElement(pebble);
                     
        }
         
      }

      for (int j=scene.pendingAnimations.size()-1; j>=0; j--)
     {

       	Pebble pebble = (Pebble)scene.pendingAnimations.elementAt(j);
    GameUtils.removeFromVector(scene.animations, pebble);
   	GameUtils.addUnique(scene.animations, pebble);
    
    
    	}
    
       board.setPitCopy(board.getTurn(),selectedPit,0);

      makeMove(choice);
         }
         catch (Exception e)
		{
        	e.printStackTrace();
        	
		}
        	
      }	
         }
			break;      	
       
        }
        // Moves one pitch right, so pit 3's box starts 3*(2*pitRadius + pitSpacing) past the base,
        // for example 72 with a radius of 10 and a spacing of 4.
        length+= (GameConstants.pitRadius << 1) + GameConstants.pitSpacing;
       }          
        
   
       
    }
    
    
     
    
    /**
     * The alternate action does nothing on this screen.
     */
    public final void onAlternateAction(int keyCode)
    {
    }
    
    /**
     * Key code 1 switches the canvas to state 7; every other code is ignored.
     */
    public final void onPrimaryAction(int keyCode)
    {      
       
         switch(keyCode)
         {
             	case 1:
             	  	 MancalaCanvas.getInstance().setState(7);  
             	 	 break;
          
         }
    }
    
    /**
     * Runs once per frame. While moveInProgress is set, only scene.update runs. Otherwise it may
     * sweep pebbles at game end on player 0's turn, or take the computer's move on player 1's
     * turn; the turn tests make these two exclusive within one frame.
     */
    public final void update()
    {

    	if (!moveInProgress)
    	{
    		
    	if (board.getTurn()==0 &&  board.isGameOver() && !rulesMode && !strategyMode)

        {
       sweepToStores();
       
       
        }

     if ( board.getTurn()==1 &&  secondPlayerMode.equals("computer"))
     {
    	
    	 // In canvas states 14 and 16 the computer makes no move, and the board is left to the
    	 // help screens.
    	 if (MancalaCanvas.getState() == 14 || MancalaCanvas.getState() ==16) 
         { 
        	       
         }
     	else
     	{
    		 // Set before the search so later frames go to scene.update and input cannot start a
    		 // second move.
    		 moveInProgress=true;
             try
            {
            	
               	// The flag is true only around chooseMove, and drawContent shows the wait text
               	// while it is true.
               	MancalaBoard.simulating = true;
            	int choice = players[1].chooseMove(board); 
               	// Unlike hand input, the display copy is zeroed before the pebbles are collected;
               	// makeMove still runs last.
               	board.setPitCopy(board.getTurn(),choice, 0);
            	
               	MancalaBoard.simulating = false;
               	
            	for (int i=0; i<scene.animations.size(); i++)
            	  {
              	Pebble pebble = (Pebble)scene.animations.elementAt(i);
              	
             // The probe uses the computer's choice, not selectedPit, so the ring position plays
             // no part here.
             Pebble p = new Pebble (board.getTurn(),choice,-1,-1,0);
             if (pebble.equals(p))
             {
                 pebble.highlighted = true;
                              
                 scene.pendingAnimations.addElement(pebble);
                           
              }
               
            }

            for (int j=scene.pendingAnimations.size()-1; j>=0; j--)
           {

             Pebble pebble = (Pebble)scene.pendingAnimations.elementAt(j);
          GameUtils.removeFromVector(scene.animations, pebble);
         GameUtils.addUnique(scene.animations, pebble);
          
          
          }
          

                 
              
    				makeMove(choice); 

    	 			 } catch (Exception e)
            {

            	e.printStackTrace(); 
            	
            	
            }

     		}
    	

     }
    	}
    	
    	else 
    		 scene.update();
    	
    	
    
    	
    }
    
    
    /**
     * Clears the scene and the board, resets turnFinished and both markers, then loads preset
     * positions. In canvas state 14 it loads level 0 to 3, and with strategyMode on it loads stage
     * 0 to 13. Each preset writes the same count with setPit and setPitCopy and adds exactly that
     * many Pebbles for the pit. Pits that are not named keep what board.clear left, and
     * out-of-range values load nothing more.
     */
    public final void resetBoard()
    {
                    
    
 	   // The scene is cleared before new pebbles are added, so pebbles from the last game are not
 	   // drawn over the new counts.
 	   scene.clearAll();
      
       board.clear();

        scene.turnFinished = false;
        GameState.showLeftMarker=false;
        GameState.showRightMarker= false;

     // This block and the strategyMode block are independent; if both apply, the stage preset is
     // written after the level preset.
     if (MancalaCanvas.getState()==14)
     {
    	 // Level 0 puts four stones in row 0, pit 3.
    	 if (level==0)
         {

             board.setPit(0,3,4);
             board.setPitCopy(0,3,4);

              
              for (int j=0;j<4; j++)
             {
            	  
            
               scene.animations.addElement(new Pebble(0,3,-1,-1,j)); 

             }
         
         } 

         if (level==1)
         {

        	 board.setPit(0,2,4);
        	 
             board.setPitCopy(0,2,4);
             for (int k=0; k<4; k++)
             
             scene.animations.addElement(new Pebble(0,2,-1,-1,k));
        
             
         }
        
         // Level 2 uses both rows: one stone in row 0, pit 2 and four in row 1, pit 3.
         if (level==2)
         {
        	 board.setPit(0, 2, 1);
        	 board.setPitCopy(0, 2, 1);
        	 for (int i=0; i<1; i++)
        	 {
        		 scene.animations.addElement(new Pebble(0, 2, -1,-1,0));         		 
        	 }
        	 
        	 board.setPit(1, 3, 4);
        	 board.setPitCopy(1, 3, 4);
        	 for (int i=0; i<4; i++)
        	 {
        		 scene.animations.addElement(new Pebble(1, 3, -1,-1,i));
        	 }
        	 
         }

         if (level==3)
         {
                 board.setPit(0,5,1);
                          board.setPitCopy(0,5,1);
                         
                          scene.animations.addElement(new Pebble(0,5,-1,-1,0));

          board.setPit(1,2,2);
          board.setPitCopy(1,2,2);
              
          for (int j=0; j<2; j++)
                 
                  scene.animations.addElement(new Pebble(1,2,-1,-1,j));
      
          
         }

     
     }
     
     if (strategyMode)
     {
    	 // The fifth Pebble value is passed as written: the single pebbles here get 1, while the
    	 // loops count it from 0.
    	 if (stage==0)
    	 {

    		 board.setPit(0,4,2);
    		 board.setPit(0,5,1);
    		 board.setPit(1,0,1);
    		 board.setPit(1,1,2);

        
             board.setPitCopy(0,4,2);
             board.setPitCopy(0,5,1);
             board.setPitCopy(1,0,1);
             board.setPitCopy(1,1,2);

          
               for (int j=0;j<2; j++)
              {
             
                scene.animations.addElement(new Pebble(0,4,-1,-1,j)); 

              }
              
              for (int k=0; k<2; k++)
                 
                  scene.animations.addElement(new Pebble(1,1,-1,-1,k));
              
   
             scene.animations.addElement(new Pebble(1,0,-1,-1,1));
             scene.animations.addElement(new Pebble(0,5,-1,-1,1));

         
    
             
    	 }
    	 
    	 if (stage==1)
    	 {
    		 board.setPit(0, 3, 3);
    		 board.setPit(0, 4, 1);
    		 board.setPit(1, 2, 3);
    		 board.setPit(1, 1, 1);

        
             board.setPitCopy(0, 3, 3);
             board.setPitCopy(0, 4, 1);
             board.setPitCopy(1, 2, 3);
             board.setPitCopy(1, 1, 1);

          
               for (int j=0;j<3; j++)
              {
             
                scene.animations.addElement(new Pebble(0,3,-1,-1,j)); 

              }
              
              for (int k=0; k<3; k++)
                 
                  scene.animations.addElement(new Pebble(1,2,-1,-1,k));
              
   
             scene.animations.addElement(new Pebble(1,1,-1,-1,1));
             scene.animations.addElement(new Pebble(0,4,-1,-1,1));

    		 
    		 
    	 }
    	 
    	 if (stage==2)
    	 {
    		 board.setPit(0, 1, 1);
    		 board.setPit(0, 3, 3);
    		 board.setPit(1, 2, 3);
    		 board.setPit(1, 4, 1);

        
             board.setPitCopy(0, 1, 1);
             board.setPitCopy(0, 3, 3);
             board.setPitCopy(1, 2, 3);
             board.setPitCopy(1, 4, 1);

          
               for (int j=0;j<3; j++)
              {
             
                scene.animations.addElement(new Pebble(0,3,-1,-1,j)); 

              }
              
              for (int k=0; k<3; k++)
                 
                  scene.animations.addElement(new Pebble(1,2,-1,-1,k));
              
   
             scene.animations.addElement(new Pebble(0,1,-1,-1,1));
             scene.animations.addElement(new Pebble(1,4,-1,-1,1));

    	 }
    	 
    	 if (stage==3)
    	 {
    		 board.setPit(0, 3, 3);
    		 board.setPit(0, 2, 1);
    		 board.setPit(0, 5, 1);
    		 board.setPit(1, 3, 1);
    		 board.setPit(1, 2, 3);
    		 board.setPit(1, 0, 1);

        
             board.setPitCopy(0, 3, 3);
             board.setPitCopy(0, 2, 1);
             board.setPitCopy(0, 5, 1);
             board.setPitCopy(1, 3, 1);
             board.setPitCopy(1, 2, 3);
             board.setPitCopy(1, 0, 1);

          
               for (int j=0;j<3; j++)
              {
             
                scene.animations.addElement(new Pebble(1,2,-1,-1,j)); 

              }
              
              for (int k=0; k<3; k++)
                 
                  scene.animations.addElement(new Pebble(0,3,-1,-1,k));
              
   
             scene.animations.addElement(new Pebble(0,2,-1,-1,1));
             scene.animations.addElement(new Pebble(0,5,-1,-1,0));
             scene.animations.addElement(new Pebble(1,0,-1,-1,1));
             scene.animations.addElement(new Pebble(1,3,-1,-1,2));
   
    	 }
    	 
    	 if (stage==4)
    	 {
    		 board.setPit(0,1,1);
    		 board.setPit(0,2,4);
    		 board.setPit(0,5,1);
             board.setPit(0,4,1);
            
             board.setPitCopy(0,1,1);
             board.setPitCopy(0,2,4);
             board.setPitCopy(0,5,1);
             board.setPitCopy(0,4,1);
           
      
         scene.animations.addElement(new Pebble(0,1,-1,-1,1));
         scene.animations.addElement(new Pebble(0,5,-1,-1,0));

         for (int k=0;k<4; k++)
        	 
             scene.animations.addElement(new Pebble(0,2,-1,-1,k));
      
         scene.animations.addElement(new Pebble(0,4,-1,-1,1));
         board.setPit(1,0,1);
    	 board.setPit(1,1,1);
    	 board.setPit(1,3,4);
         board.setPit(1,4,1);
        
         board.setPitCopy(1,0,1);
         board.setPitCopy(1,1,1);
         board.setPitCopy(1,3,4);
         board.setPitCopy(1,4,1);
       
  
     for (int k=0;k<4; k++)
     
         scene.animations.addElement(new Pebble(1,3,-1,-1,k));
  
     
     scene.animations.addElement(new Pebble(1,1,-1,-1,1));
     scene.animations.addElement(new Pebble(1,0,-1,-1,0));
     scene.animations.addElement(new Pebble(1,4,-1,-1,2));

     
    	 }
    	 
    	 if (stage==5)
    	 {
    		 board.setPit(0,2,4);
    		 board.setPit(0,4,1);
    		 board.setPit(0,5,1);
             board.setPit(1,1,1);
             board.setPit(1,0,1);
             board.setPit(1,3,4);
             
             board.setPitCopy(0,2,4);
             board.setPitCopy(0,4,1);
             board.setPitCopy(0,5,1);
             board.setPitCopy(1,1,1);
             board.setPitCopy(1,0,1);
             board.setPitCopy(1,3,4);
      
         for (int k=0; k<4; k++)
        	 
             scene.animations.addElement(new Pebble(0,2,-1,-1,k));

         scene.animations.addElement(new Pebble(0,4,-1,-1,0));
         scene.animations.addElement(new Pebble(0,5,-1,-1,1));
         scene.animations.addElement(new Pebble(1,1,-1,-1,0));
         scene.animations.addElement(new Pebble(1,0,-1,-1,1));
         

         for (int k=0;k<4; k++)
        	 
             scene.animations.addElement(new Pebble(1,3,-1,-1,k));
      
    	 }
    	  
    	 
    	 if (stage==6)
    	 {
    		 board.setPit(0,1,5);
    		 board.setPit(0,3,2);
    		 board.setPit(0,4,1);
             board.setPit(1,1,1);
             board.setPit(1,2,2);
             board.setPit(1,4,5);
             
             board.setPitCopy(0,1,5);
             board.setPitCopy(0,3,2);
             board.setPitCopy(0,4,1);
             board.setPitCopy(1,1,1);
             board.setPitCopy(1,2,2);
             board.setPitCopy(1,4,5);
      
           // For pits with more than four stones, k%4 makes the fifth value cycle. For five stones
           // it runs 0,1,2,3,0.
           for (int k=0; k<5; k++)
        	 
             scene.animations.addElement(new Pebble(0,1,-1,-1,k%4));

           for (int k=0; k<2; k++)
        	 
             scene.animations.addElement(new Pebble(0,3,-1,-1,k));

           scene.animations.addElement(new Pebble(0,4,-1,-1,0));
           
           for (int k=0;k<5; k++)
        	 
             scene.animations.addElement(new Pebble(1,4,-1,-1,k%4));
      
          for (int k=0; k<2; k++)
        	 
             scene.animations.addElement(new Pebble(1,2,-1,-1,k));

          scene.animations.addElement(new Pebble(1,1,-1,-1,0));
    	 }
    	 
    	 if (stage==7)
    	 {
    		 board.setPit(0,0,3);
    		 board.setPit(0,2,4);
    		 board.setPit(0,3,2);
    		 board.setPit(0,5,1);
             board.setPit(1,0,1);
             board.setPit(1,3,4);
             board.setPit(1,2,2);
             board.setPit(1,5,3);
             
             board.setPitCopy(0,0,3);
             board.setPitCopy(0,2,4);
             board.setPitCopy(0,3,2);
             board.setPitCopy(0,5,1);
             board.setPitCopy(1,0,1);
             board.setPitCopy(1,3,4);
             board.setPitCopy(1,2,2);
             board.setPitCopy(1,5,3);
      
          for (int k=0; k<3; k++)
        	 
             scene.animations.addElement(new Pebble(0,0,-1,-1,k));

           
           for (int k=0;k<4; k++)
        	 
             scene.animations.addElement(new Pebble(0,2,-1,-1,k));
          
           for (int k=0; k<2; k++)
        	 
             scene.animations.addElement(new Pebble(0,3,-1,-1,k));

           scene.animations.addElement(new Pebble(0,5,-1,-1,0));
           
           for (int k=0; k<3; k++)
        	 
             scene.animations.addElement(new Pebble(1,5,-1,-1,k));
          
           for (int k=0; k< 2; k++)
        	 
             scene.animations.addElement(new Pebble(1,2,-1,-1,k));
           
           for (int k=0;k<4; k++)
        	 
             scene.animations.addElement(new Pebble(1,3,-1,-1,k));
                     
           scene.animations.addElement(new Pebble(1,0,-1,-1,0));
           
    	 }
    	 
    	 if (stage==8)
    	 {
    		 board.setPit(0, 1, 5);
    		 board.setPit(0, 2, 4);
    		 board.setPit(0, 3, 2);
    		 board.setPit(0, 4, 2);
             board.setPit(1, 1, 2);
             board.setPit(1, 2, 3);
             board.setPit(1, 3, 2);
             board.setPit(1, 4, 5);
             
             board.setPitCopy(0, 1, 5);
             board.setPitCopy(0, 2, 4);
             board.setPitCopy(0, 3, 2);
             board.setPitCopy(0, 4, 2);
             board.setPitCopy(1, 1, 2);
             board.setPitCopy(1, 2, 3);
             board.setPitCopy(1, 3, 2);
             board.setPitCopy(1, 4, 5);     		 
      
            
             for (int k=0;k<5; k++)
          	 
                scene.animations.addElement(new Pebble(0,1,-1,-1,k%4));

             for (int k=0; k<4; k++)
           	 
                scene.animations.addElement(new Pebble(0,2,-1,-1,k));

             for (int k=0; k<2; k++)
           	 
                scene.animations.addElement(new Pebble(0,4,-1,-1,k));
             
             for (int k=0; k< 2; k++)           	 
                scene.animations.addElement(new Pebble(0,3,-1,-1,k));

           
             for (int k=0; k<2; k++)
                 
                scene.animations.addElement(new Pebble(1,1,-1,-1,k));
  
     
             for (int k=0; k< 3; k++)
              	 
                scene.animations.addElement(new Pebble(1,2,-1,-1,k));
             
     
             for (int k=0; k< 2; k++)
            	 
                scene.animations.addElement(new Pebble(1,3,-1,-1,k));
            
               for (int k=0; k<5; k++)
            	 
                 scene.animations.addElement(new Pebble(1,4,-1,-1,k%4));
    	 }
         
    	 if (stage==9)
    	 {
    		 board.setPit(0, 0, 6);
    		 board.setPit(0, 2, 3);
    		 board.setPit(0, 4, 3);
             board.setPit(1, 1, 2);
             board.setPit(1, 2, 3);
             board.setPit(1, 3, 4);
             board.setPit(1, 4, 1);
             
             board.setPitCopy(0, 0, 6);
             board.setPitCopy(0, 2, 3);
             board.setPitCopy(0, 4, 3);
             board.setPitCopy(1, 1, 2);
             board.setPitCopy(1, 2, 3);
             board.setPitCopy(1, 3, 4);
             board.setPitCopy(1, 4, 1);      		 
      
           
             for (int k=0;k<6; k++)
          	 
                scene.animations.addElement(new Pebble(0,0,-1,-1,k%4));

             for (int k=0; k<3; k++)
           	 
                scene.animations.addElement(new Pebble(0,2,-1,-1,k));

             for (int k=0; k<3; k++)
           	 
                scene.animations.addElement(new Pebble(0,4,-1,-1,k));
             
             for (int k=0; k< 2; k++)           	 
                scene.animations.addElement(new Pebble(1,1,-1,-1,k));

           
             for (int k=0; k<3; k++)
                 
                scene.animations.addElement(new Pebble(1,2,-1,-1,k));
  
     
             for (int k=0; k< 4; k++)
              	 
                scene.animations.addElement(new Pebble(1,3,-1,-1,k));
             
     
                scene.animations.addElement(new Pebble(1,4,-1,-1,0));
            
               
    		 
    	 }
    	 
    	 if (stage==10)
    	 {
    		 board.setPit(0, 0, 6);
    		 board.setPit(0, 2, 4);
    		 board.setPit(0, 3, 1);
             board.setPit(1, 1, 2);
             board.setPit(1, 2, 1);
             board.setPit(1, 3, 4);
                
             board.setPitCopy(0, 0, 6);
             board.setPitCopy(0, 2, 4);
             board.setPitCopy(0, 3, 1);
             board.setPitCopy(1, 1, 2);
             board.setPitCopy(1, 2, 1);
             board.setPitCopy(1, 3, 4);
      		 
      
           
             for (int k=0;k<6; k++)
          	 
                scene.animations.addElement(new Pebble(0,0,-1,-1,k%4));

             for (int k=0; k<4; k++)
           	 
                scene.animations.addElement(new Pebble(0,2,-1,-1,k));

             scene.animations.addElement(new Pebble(0,3,-1,-1,0));
           
             for (int k=0; k< 2; k++)           	 
                scene.animations.addElement(new Pebble(1,1,-1,-1,k));

           
                scene.animations.addElement(new Pebble(1,2,-1,-1,0));
  
     
             for (int k=0; k< 4; k++)
              	 
                scene.animations.addElement(new Pebble(1,3,-1,-1,k));
             
    		 
    	 }
    	 
    	 if (stage==11)
    	 {
    		 board.setPit(0, 1, 5);
    		 board.setPit(0, 2, 4);
    		 board.setPit(0, 3, 1);
             board.setPit(1, 4, 5);
             board.setPit(1, 2, 2);
             board.setPit(1, 3, 4);
               
             board.setPitCopy(0, 1, 5);
             board.setPitCopy(0, 2, 4);
             board.setPitCopy(0, 3, 1);
             board.setPitCopy(1, 4, 5);
             board.setPitCopy(1, 2, 2);
             board.setPitCopy(1, 3, 4);
      		
           
             for (int k=0;k<5; k++)
          	 
                scene.animations.addElement(new Pebble(0,1,-1,-1,k%4));

             for (int k=0; k<4; k++)
           	 
                scene.animations.addElement(new Pebble(0,2,-1,-1,k));

             scene.animations.addElement(new Pebble(0,3,-1,-1,0));
              
             for (int k=0; k< 5; k++)           	 
                scene.animations.addElement(new Pebble(1,4,-1,-1,k%4));

           
              for (int k=0; k<2; k++)
                 
                scene.animations.addElement(new Pebble(1,2,-1,-1,k));
  
     
             for (int k=0; k< 4; k++)
              	 
                scene.animations.addElement(new Pebble(1,3,-1,-1,k));
             
    		 
    	 }
    	 
         if (stage==12)
         {
    		 board.setPit(0, 0, 6);
    		 board.setPit(0, 2, 4);
    		 board.setPit(0, 3, 2);
             board.setPit(0, 4, 1);
             board.setPit(1, 5, 6);
             board.setPit(1, 2, 3);
             board.setPit(1, 1, 2);
             board.setPit(1, 0, 1);
              		
             board.setPitCopy(0, 0, 6);
             board.setPitCopy(0, 2, 4);
             board.setPitCopy(0, 3, 2);
             board.setPitCopy(0, 4, 1);
             board.setPitCopy(1, 5, 6);
             board.setPitCopy(1, 2, 3);
             board.setPitCopy(1, 1, 2);
             board.setPitCopy(1, 0, 1);
      		 
 		 
      
           
             for (int k=0;k<6; k++)
          	 
                scene.animations.addElement(new Pebble(0,0,-1,-1,k%4));

             for (int k=0; k< 4; k++)
           	 
                scene.animations.addElement(new Pebble(0,2,-1,-1,k));

             for (int k=0; k<2; k++)
            	 
                scene.animations.addElement(new Pebble(0,3,-1,-1,k));
             
              scene.animations.addElement(new Pebble(0,4,-1,-1,0));
           
 
             for (int k=0; k<6; k++)           	 
                scene.animations.addElement(new Pebble(1,5,-1,-1,k%4));

           
             for (int k=0; k<3; k++)
                                 
                scene.animations.addElement(new Pebble(1,2,-1,-1,k));
  
     
             for (int k=0; k< 2; k++)
              	 
                scene.animations.addElement(new Pebble(1,1,-1,-1,k));
             
                          
                scene.animations.addElement(new Pebble(1,0,-1,-1,0));
                
                 		 
              
         }
    
         // Stage 13 is the largest preset: 4+4+2+9+7 = 26 stones on row 0 and 4+7+8+1 = 20 on row
         // 1. Row 0, pit 4 gets fifth values 0,1,2,3,0,1,2,3,0.
         if (stage==13)
         {
        	 board.setPit(0, 1, 4);
      		 board.setPit(0, 2, 4);
      		 board.setPit(0, 3, 2);
               board.setPit(0, 4, 9);
               board.setPit(0, 5, 7);
               board.setPit(1, 3, 4);
               board.setPit(1, 2, 7);
               board.setPit(1, 1, 8);
               board.setPit(1, 5, 1);
                 	             
                 board.setPitCopy(0, 1, 4);
                 board.setPitCopy(0, 2, 4);
                 board.setPitCopy(0, 3, 2);
                 board.setPitCopy(0, 4, 9);
                 board.setPitCopy(0, 5, 7);
                 board.setPitCopy(1, 3, 4);
                 board.setPitCopy(1, 2, 7);
                 board.setPitCopy(1, 1, 8);
                 board.setPitCopy(1, 5, 1);
         		 

             for (int k=0; k<4; k++)
             	 
                scene.animations.addElement(new Pebble(0,1,-1,-1,k));

             for (int k=0; k<4; k++)
            	 
                scene.animations.addElement(new Pebble(0,2,-1,-1,k));

             for (int k=0; k<2; k++)
            	 
                scene.animations.addElement(new Pebble(0,3,-1,-1,k));
             
             for (int k=0; k< 9; k++)           	 
                scene.animations.addElement(new Pebble(0,4,-1,-1,k%4));

           
              for (int k=0; k<7; k++)
                                  
                scene.animations.addElement(new Pebble(0,5,-1,-1,k%4));
  
     
             for (int k=0; k<4; k++)
              	 
                scene.animations.addElement(new Pebble(1,3,-1,-1,k));
             
                          
              for (int k=0; k<7; k++)
                 
                scene.animations.addElement(new Pebble(1,2,-1,-1,k%4));
                
              for (int k=0; k< 8; k++)           	 
                  scene.animations.addElement(new Pebble(1,1,-1,-1,k%4));
  
              scene.animations.addElement(new Pebble(1,5,-1,-1,0));
                                
 		 
              
         }


     }
    
    	 
    }
    
    /**
     * Menu option selection does nothing on this screen.
     */
    public final void onSelectOption(int index)
	{

	
	}

    
    
    
    }
