/*
 * Draws and drives a paged grid of level boxes, ten per page in five columns and two rows, with
 * locked levels showing a lock image and unlocked ones their number. The constructor scales
 * paddings and swipe constants, and loadRequiredImages must run before any paint or pointer call,
 * because the layout and dot positions are computed from the loaded images. Key devices use
 * paint's non-touch branch, where screen_Id and selectedIndex are moved by keyPressed. Touch
 * devices use currentScreen and diffX, which pointerPressed, pointerDragged and pointerReleased
 * update and paint animates frame by frame. Page-indicator dots are drawn for both modes and can
 * also be tapped to jump pages.
 */
package com.garlevel.gladiatorescape.ui;

import com.garlevel.util.Util;
import com.indiagames.runnergame.Constant;
import com.indiagames.runnergame.KnightTestEngine;
import com.indiagames.runnergame.TempleRunCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Several layout values are static, so they are shared by every instance and are overwritten by
 * whichever instance last ran portCalculations or calculateParameters.
 */
public class GallaryScreen {

	int			key_selectedIndex	= 0;

	private final boolean	VERTICAL_PADDING_FIXED	= true;
	private final boolean	HORIZONTAL_PADDING_FIXED	= true;
	
	private final boolean	DRAW_DOTS				= true;
	
	public static final int MAX_COLUMNS = 5;
	public static final int MAX_ROWS = 2;
	
	private static int		TOP_START_Y = 0;
	private static int		LEFT_START_X = 0;
	
	private int				VERTICAL_PADDING = 25;
	private int				HORIZONTAL_PADDING = 15;
	
	private static Image	boxImage;
	private static Image	selectedDotImage;
	private static Image	unselectedDotImage;
	
	private int				screenWidth;
	private int				screenHeight;
	private int				DOTS_Y_POSITION;
	
	/**
	 * Page shown in touch mode; screen_Id is the page used in key mode.
	 */
	private int				currentScreen	= 0;
	
	/**
	 * Minimum horizontal drag, in pixels, that turns a release into a page switch; set to 15% of
	 * the screen width.
	 */
	private static int				MOVEMENT_THREASHHOLD;
	private int				lastX;
	private int				draggedX;
	/**
	 * Horizontal offset of the current page while dragging or animating: positive when dragged
	 * right, negative when dragged left, measured from the press x in lastX.
	 */
	private int				diffX;
	
	private boolean			pointerReleased			= false;
	/**
	 * Chosen on release: true slides the page fully off and changes currentScreen, false springs
	 * it back to zero.
	 */
	private boolean			hasSwitchedScreen		= false;
	
	int max_screens;
	int totalBoxes;
	
	private boolean			isAnimating				= false;
	/**
	 * Pixels diffX moves per painted frame during the release animation.
	 */
	private static int				ANIMATION_MOVEMENT_SPEED;
	
	private final static int 				PADDING_OF_DOTS		=	30;
	
	public StringBuffer strMedalsType = new StringBuffer();
	
	public int  selectedIndex 		=   0;
	
	private int				maxChallenges;
	private int modeX,modeY;
	private int _y;
	
	int screen_Id = 0;
	int total_Screen_Id;
	private int totalCells;
	public static final int TOTAL_ROWS = 2;
	public static final int TOTAL_COLUMNS = 5;
	
	public static int MENU_PADDING_Y = 8;
	public static int MENU_PADDING_X = 8;
	
	private static int MAX_UNLOCKED_LEVELS = 1;
	public static int TOTAL_LEVELS = 30;
	private String title;
	
	int distance ;
	
	private static int UNLOCKED_LEVELS_COUNTER_PADDING = 10;
	
	public static int MAIN_MENU_START_Y ;

	/**
	 * Holds 50 entries, all zero here; no shown method reads or writes them.
	 */
	private int[] levelWiseHeart = new int[50];
	
	int boxHeight;

	private boolean isFromPointerPress;

	public GallaryScreen(int screenWidth, int screenHeight) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		maxChallenges = TOTAL_LEVELS;
		totalCells = TOTAL_COLUMNS*TOTAL_ROWS;
		// Integer page count used by keyPressed for wrapping; with 30 levels and 10 cells this
		// gives 3.
		total_Screen_Id =maxChallenges/totalCells;
		this.title = title;
		portCalculations();
	}
	
	/**
	 * Loads the images and then computes the layout from their sizes, so calculateParameters must
	 * stay after the boxImage assignment. Key mode checks lock state against the static
	 * MAX_UNLOCKED_LEVELS taken from the current challenge mode. Touch drawing checks against
	 * Constant.MAX_UNLOCKED_LEVELS.
	 */
	public void loadRequiredImages(){
		Constant.IMG_CHALLENGE_BOX.loadImage();
		Constant.IMG_SELECTED_DOT.loadImage();
		Constant.IMG_UNSELECTED_DOT.loadImage();	
		Constant.IMG_CHALLENGE_BOX_SELECTION.loadImage();	
		Constant.IMG_CHALLENGE_LOCK.loadImage();
		
		boxImage = Constant.IMG_CHALLENGE_BOX.getImage();
		selectedDotImage = Constant.IMG_SELECTED_DOT.getImage();
		unselectedDotImage = Constant.IMG_UNSELECTED_DOT.getImage();
		MAIN_MENU_START_Y    = Constant.IMG_CHALLENGE_BOX.getHeight()>>1;
		modeX = (Constant.SCREEN_WIDTH - Constant.IMG_CHALLAGE_MODE.getWidth())>>1;
		modeY = 2;
		
		 // Four and a half box heights, e.g. a box 40 high gives 160 + 20 = 180; paint derives its
		 // row gap from this.
		 boxHeight =  (Constant.IMG_CHALLENGE_BOX.getHeight() << 2) +  (Constant.IMG_CHALLENGE_BOX.getHeight() >> 1); 
		
		calculateParameters();
		if(TempleRunCanvas.challangeMode == 0){
			MAX_UNLOCKED_LEVELS = Constant.MAX_UNLOACK_LEVEL_EASY;
		}else{
			 MAX_UNLOCKED_LEVELS = Constant.MAX_UNLOACK_LEVEL_HARD;
		}
		
		screen_Id = MAX_UNLOCKED_LEVELS/totalCells;
		selectedIndex = 0;
		screen_Id =0;
		totalBoxes = TOTAL_COLUMNS*TOTAL_ROWS ; 
		// Integer division, so levels beyond a multiple of ten get no page or dot in touch mode.
		max_screens = Constant.TOTAL_LEVELS_PER_CHALLANGE/totalBoxes ;
	}
	
	/**
	 * Clears the dot, lock and box images; loadRequiredImages has to run again before the screen
	 * is painted.
	 */
	public void unload(){
		
		
		Constant.IMG_UNSELECTED_DOT.clear();
		Constant.IMG_SELECTED_DOT.clear();
		Constant.IMG_CHALLENGE_LOCK.clear();
		Constant.IMG_CHALLENGE_BOX.clear();
		
	}

	/**
	 * Runs once from the constructor. For a 240-pixel screen the speed is 60 and the switch
	 * threshold 240*15/100 = 36. The paddings are scaled by the platform scale factors.
	 */
	private void portCalculations() {
		
		ANIMATION_MOVEMENT_SPEED = screenWidth/4;
		MOVEMENT_THREASHHOLD = screenWidth*15/100;
		
		
		System.out.println("Vertical Padding: "+VERTICAL_PADDING);
		VERTICAL_PADDING = Util.getScaleValue(VERTICAL_PADDING, Constant.yScale);
		System.out.println("Vertical Padding --: "+VERTICAL_PADDING);
		
		System.out.println("HORIZONTAL_PADDING : "+HORIZONTAL_PADDING);
		HORIZONTAL_PADDING = Util.getScaleValue(HORIZONTAL_PADDING, Constant.xScale);
		System.out.println("HORIZONTAL_PADDING --: "+HORIZONTAL_PADDING);
		
		
	
	}

	private void calculateParameters() {		
		
		
		// Centres the two rows vertically, e.g. height 320, box 40, padding 25 gives (320 - 105)
		// >> 1 = 107. The next line centres five columns the same way.
		TOP_START_Y = (screenHeight - ((boxImage.getHeight()*MAX_ROWS) + VERTICAL_PADDING*(MAX_ROWS-1)))>>1;
		LEFT_START_X = (screenWidth -  ((boxImage.getWidth()*MAX_COLUMNS)  + (HORIZONTAL_PADDING*(MAX_COLUMNS-1))))>>1;
		
		totalBoxes = TOTAL_COLUMNS*TOTAL_ROWS ; 
		max_screens = Constant.TOTAL_LEVELS_PER_CHALLANGE/totalBoxes ;
		// Shift binds looser than minus, so the last term is (TOP_START_Y - dotHeight) >> 1,
		// placing the dots about halfway down the bottom margin, e.g. 320 - 107 + 48 = 261.
		DOTS_Y_POSITION = screenHeight - TOP_START_Y + (TOP_START_Y - Constant.IMG_SELECTED_DOT.getHeight()>>1);
		
	
	}
	
	/**
	 * Returns touch mode to the first page with no offset or animation and requires a new press
	 * before drags and releases are accepted again.
	 */
	public void reset(){
		currentScreen = 0;
		
		diffX = 0;
		hasSwitchedScreen = false;
		isAnimating = false;
		isFromPointerPress = false;
	}
	

	
	public void paintNewSoftKey(Graphics g) {
	 g.drawImage(Constant.IMG_SMALL_BUTTON.getImage(), 
				0 , 
				Constant.SCREEN_HEIGHT- Constant.IMG_SMALL_BUTTON.getHeight(), 0);
	 
	 g.drawImage(Constant.IMG_BACK_ICON.getImage(), 
				 (Constant.IMG_SMALL_BUTTON.getWidth() - Constant.IMG_BACK_ICON.getWidth()) >> 1 , 
				 Constant.SCREEN_HEIGHT- Constant.IMG_SMALL_BUTTON.getHeight() 
				+ ((Constant.IMG_SMALL_BUTTON.getHeight() - Constant.IMG_BACK_ICON.getHeight()) >> 1),
				0);		
	 
	}
	
	/**
	 * Key mode draws only the screen_Id page and first clamps selectedIndex into that page's
	 * range. Touch mode draws one or two pages offset by diffX and advances any release animation
	 * by one step per call.
	 */
	public void paint(Graphics canvas, boolean isTouch) {
		if(!isTouch){
			canvas.drawImage(Constant.BGIMAGE_A_2.getImage(), 0,0,0);
			_y = MAIN_MENU_START_Y;
			// Vertical gap left after the title line, three menu paddings and two box rows, e.g.
			// 180 - 12 - 24 - 80 = 64.
			int paddingY = (boxHeight -Constant.SMALLFONT.getFontHeight() -(MENU_PADDING_Y*3) - (2*Constant.IMG_CHALLENGE_BOX.getHeight()))/(1);
			int initialPadding = Constant.IMG_CHALLENGE_BOX.getWidth()*5 + (4)*MENU_PADDING_X; 
			initialPadding = (Constant.SCREEN_WIDTH  -initialPadding)>>1;
			int paddingX = initialPadding;
			int startIndex = screen_Id*totalCells;
			int endInde = startIndex+totalCells;
			if(endInde>maxChallenges){
				endInde = maxChallenges;
			}
			
			if(selectedIndex < startIndex){
				selectedIndex = startIndex;
			}
			
			if(selectedIndex > endInde){
				selectedIndex = endInde-1 ;
			}
			
			if(screen_Id <=total_Screen_Id ){
				_y+=MENU_PADDING_Y;
				
				if(TempleRunCanvas.challangeMode == 0){
					Constant.SMALLFONT.drawString(canvas, "Easy Levels", (Constant.SCREEN_WIDTH>>1) - 
					(Constant.SMALLFONT.getStringWidth("Easy Levels")>>1), _y, 20 );
					
				}else{
					Constant.SMALLFONT.drawString(canvas, "Hard Levels", (Constant.SCREEN_WIDTH>>1) - 
					(Constant.SMALLFONT.getStringWidth("Hard Levels")>>1), _y, 20);
				}
				
				_y+= MENU_PADDING_Y + Constant.SMALLFONT.getFontHeight();
				int counter = 0;
				_y += Constant.IMG_CHALLENGE_BOX.getImage().getHeight();
				// Boxes are laid out left to right. After every fifth box paddingX returns to the
				// left margin and _y drops to the next row.
				for(int i =startIndex; i < endInde; i++){
					canvas.drawImage(Constant.IMG_CHALLENGE_BOX.getImage() , paddingX , _y, 20);
					if(i == selectedIndex){
						canvas.drawImage(Constant.IMG_CHALLENGE_BOX_SELECTION.getImage() , 
									paddingX - ((Constant.IMG_CHALLENGE_BOX_SELECTION.getWidth() - Constant.IMG_CHALLENGE_BOX_SELECTION.getWidth())>>1), 
									_y - ((Constant.IMG_CHALLENGE_BOX.getHeight() - Constant.IMG_CHALLENGE_BOX.getHeight())>>1) - 1 , 
									 20);
					}
					if(i < MAX_UNLOCKED_LEVELS){
					Constant.SMALLFONT.setColor(0x000000);
					Constant.SMALLFONT.drawString(
							canvas, "" + (i+1), paddingX + Math.abs((Constant.IMG_CHALLENGE_BOX.getWidth() - Constant.SMALLFONT.getStringWidth("" + (i+1) ))>>1),
							_y + ((Constant.IMG_CHALLENGE_BOX.getHeight() - Constant.SMALLFONT.getStringHeight("" + (i+1)))>>1) , 20);
					}
					else{
						canvas.drawImage(Constant.IMG_CHALLENGE_LOCK.getImage() , paddingX + ((Constant.IMG_CHALLENGE_BOX.getWidth() -
											 Constant.IMG_CHALLENGE_LOCK.getWidth())>>1),
											 _y + ((Constant.IMG_CHALLENGE_BOX.getHeight() - Constant.IMG_CHALLENGE_LOCK.getHeight())>>1),
											 0);
					}
					paddingX += Constant.IMG_CHALLENGE_BOX.getWidth() + MENU_PADDING_X;
					counter++;
					if(counter%TOTAL_COLUMNS == 0){
						_y+=Constant.IMG_CHALLENGE_BOX.getHeight() + paddingY;
						_y-=Constant.IMG_CHALLENGE_BOX.getImage().getHeight();
					}
					if(counter%TOTAL_COLUMNS ==0){
					paddingX = initialPadding;
					}
				}
			}
			drawDots(canvas);
			paintNewSoftKey(canvas);
			
			
			
		}else
		{
		// An out-of-range touch page falls back to the first page before drawing.
		if( currentScreen < 0 || currentScreen >= max_screens){
			reset();
		}
		if(Math.abs(diffX)> 0){
			if( diffX > 0 ){
				// Dragging right reveals the previous page, drawn one screen width to the left of
				// the current one; dragging left reveals the next page on the right.
				paintGallaryBox(canvas , diffX , 0 , currentScreen);
				if(currentScreen > 0){
					paintGallaryBox(canvas , diffX - screenWidth , 0 , currentScreen - 1);
				}
			}
			else{
				paintGallaryBox(canvas , diffX , 0 , currentScreen );
				if(currentScreen < max_screens){
					paintGallaryBox(canvas , diffX + screenWidth , 0 , currentScreen +1 );	
				}
			}
			
			// Runs only after a release. Each frame moves diffX by ANIMATION_MOVEMENT_SPEED, and
			// paint must keep being called for the animation to finish.
			if(pointerReleased){
				isAnimating = true;
				if(hasSwitchedScreen == false){
					int lastSign = diffX/Math.abs(diffX); 
					if( diffX > 0){
						diffX -= ANIMATION_MOVEMENT_SPEED; 
					}
					else if( diffX < 0){
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					// Stopping on a sign change keeps the spring-back from overshooting, e.g.
					// diffX 50 with speed 60 becomes -10 and is snapped to 0.
					if(diffX == 0 || lastSign != (diffX/Math.abs(diffX))){
						isAnimating = false;
						diffX = 0;
					}
				} else{
					int lastSign = diffX /Math.abs(diffX);
					if( diffX < 0){
						diffX -= ANIMATION_MOVEMENT_SPEED; 
					}
					else{
						diffX += ANIMATION_MOVEMENT_SPEED;
					}
					// Once the old page has moved a full width, the page index changes: a leftward
					// slide (negative diffX) goes to the next page and a rightward one to the
					// previous.
					if(Math.abs(diffX ) >= screenWidth){
						if(diffX < 0){
							currentScreen++;
						}
						else{
							currentScreen--;
						}				
						diffX = 0;
						isAnimating = false;
					}
				}
			}

		}
		else{
			paintGallaryBox(canvas , 0 , 0 , currentScreen);
		}
		drawDots(canvas);
	}
	}
	/**
	 * Centres a row of max_screens dots. The width total counts one selected dot in addition to
	 * the max_screens unselected dots and gaps. The filled dot marks currentScreen in touch mode
	 * and screen_Id in key mode.
	 */
	private void drawDots(Graphics c){
		if(TempleRunCanvas.isTouchScreen){
			if(DRAW_DOTS){
				int totalConsumedWidth = max_screens * unselectedDotImage.getWidth() + max_screens*PADDING_OF_DOTS + selectedDotImage.getWidth();
				int _x = (screenWidth - totalConsumedWidth)>>1;
				for( int i = 0; i < max_screens ; i ++){
					if( i == currentScreen){
						c.drawImage(selectedDotImage, _x, DOTS_Y_POSITION, 0);
						_x += selectedDotImage.getWidth() + PADDING_OF_DOTS;
					}
					else{
						c.drawImage(unselectedDotImage, _x, DOTS_Y_POSITION, 0);
						_x += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
					}	
				}
			}
		}else
		{
			int totalConsumedWidth = max_screens * unselectedDotImage.getWidth() + max_screens*PADDING_OF_DOTS + selectedDotImage.getWidth();
			int _x = (screenWidth - totalConsumedWidth)>>1;
			for( int i = 0; i < max_screens ; i ++){
				if( i == screen_Id){
					c.drawImage(selectedDotImage, _x, DOTS_Y_POSITION, 0);
					_x += selectedDotImage.getWidth() + PADDING_OF_DOTS;
				}
				else{
					c.drawImage(unselectedDotImage, _x, DOTS_Y_POSITION, 0);
					_x += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
				}	
			}
		}
		}
	
	/**
	 * Positions each box of page screenIndex from its offset within the page, so box 7 of a page
	 * is at row 1, column 2. It stops at the last level even if the page is not full.
	 */
	private void paintGallaryBox(Graphics canvas, int x, int y, int screenIndex) {
		int _x = x+LEFT_START_X;
		int _y = y+TOP_START_Y;
		
		int startIndex = totalBoxes * screenIndex;;
		int endIndex = totalBoxes * screenIndex + totalBoxes;
		for(int i = startIndex; (i < endIndex && i < (Constant.TOTAL_LEVELS_PER_CHALLANGE )); i++){
			int row = (i-startIndex)/TOTAL_COLUMNS; 
			int col = (i - startIndex)%TOTAL_COLUMNS;
			
			int calculatedX = _x + (col * (boxImage.getWidth() + HORIZONTAL_PADDING) );
			int calculatedY = _y + (row * (boxImage.getHeight() + VERTICAL_PADDING) );
			
		 	if(i >= 0)
		 	{
		 		// drawBox decides lock state itself by comparing index with
		 		// Constant.MAX_UNLOCKED_LEVELS.
		 		drawBox (canvas, calculatedX, calculatedY, i, i > Constant.MAX_UNLOCKED_LEVELS);
		 	}
		}
	}
	
	private void drawBox(Graphics g, int x, int y, int index, boolean isLocaked) {
		if(index < Constant.MAX_UNLOCKED_LEVELS){
			g.drawImage(Constant.IMG_CHALLENGE_BOX.getImage(), x, y, 20);  
			Constant.SMALLFONT.setColor(0X00000);
			
			Constant.SMALLFONT.drawString(g, index+1 + "" , (x + Math.abs(( Constant.IMG_CHALLENGE_BOX.getWidth() - Constant.SMALLFONT.getStringWidth(index+1+""))>>1)),(y + ((Constant.IMG_CHALLENGE_BOX.getHeight() - Constant.SMALLFONT.getFontHeight() ) >>1)), 20);

		}
		else{
			g.drawImage(Constant.IMG_CHALLENGE_BOX.getImage(), x, y, 0);				
	 		g.drawImage(Constant.IMG_CHALLENGE_LOCK.getImage(), x + ((Constant.IMG_CHALLENGE_BOX.getWidth()-Constant.IMG_CHALLENGE_LOCK.getWidth())>>1),
	 				y + ((Constant.IMG_CHALLENGE_BOX.getHeight() - Constant.IMG_CHALLENGE_LOCK.getHeight())>>1)      , 0);		
		}
	}
	
	/**
	 * Percentage of a per-level star total: 20 for level 0 and negatives, 200 for levels 1 to 9,
	 * and 300 from level 10. For example, level 5 with 150 stars gives 15000 / 200 = 75.
	 */
	public int getRatting(int levelId, int starsCollected){
		int totalCount = 20;
		if(levelId != 0 && levelId < 10)
		{
			totalCount = 200;
		}else if(levelId >= 10){
			totalCount = 300;
		}
		return (starsCollected * 100)/totalCount;
	}
	
	/**
	 * Edges are inclusive, so a box width w accepts w + 1 horizontal positions.
	 */
	public static boolean isInRect(int xPos, int yPos, int width, int height, int x, int y){
		if (x >= xPos && x <= xPos + width && y >= yPos && y <= yPos + height)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * The index argument is not forwarded; callers set selectedIndex before calling.
	 */
	private void itemSelected(int index) {
		TempleRunCanvas.getInstance().chalengsMenu.levelSelected();
			
	}

	/**
	 * Finds the first box on currentScreen that contains the tap, records it as selectedIndex and
	 * opens that level.
	 */
	private void checkSelectedBox(int clickX, int clickY) {
			int _x = LEFT_START_X;
			int _y = TOP_START_Y;
			int startIndex = totalBoxes * currentScreen;;
			int endIndex = totalBoxes * currentScreen + totalBoxes;
			for(int i = startIndex; i < endIndex && i < (Constant.TOTAL_LEVELS_PER_CHALLANGE ); i++){
				int row = (i-startIndex)/TOTAL_COLUMNS; 
				int col = (i - startIndex)%TOTAL_COLUMNS;
				
				int calculatedX = _x + ( col * (boxImage.getWidth() + HORIZONTAL_PADDING) );
				int calculatedY = _y + ( row * (boxImage.getHeight() + VERTICAL_PADDING) );
				
			 	if(isInRect(calculatedX, calculatedY, boxImage.getWidth(), boxImage.getHeight(), clickX, clickY))
		 		{
			 		selectedIndex = i;
			 		itemSelected(i);
			 		break;
		 		}
			}
	}
	
	/**
	 * Marks the press so later drags and releases are accepted, even if an animation makes this
	 * call return early. A dot tap is handled first and may change currentScreen. The box hit test
	 * then runs on the resulting page and only moves the highlight.
	 */
	public void pointerPressed(int x, int y) {
		int _x = LEFT_START_X;
		int _y = TOP_START_Y;
		isFromPointerPress = true;
		if(isAnimating){
			return;
		}
		pointerReleased = false;
		lastX = x;
		draggedX = x;
		diffX = 0;
		pointerReleasedForDots(x , y);
		
		int startIndex = totalBoxes * currentScreen;;
		int endIndex = totalBoxes * currentScreen + totalBoxes;
		
		for(int i = startIndex; i < endIndex && i < (Constant.TOTAL_LEVELS_PER_CHALLANGE ); i++){
			int row = (i-startIndex)/TOTAL_COLUMNS; 
			int col = (i - startIndex)%TOTAL_COLUMNS;
			
			int calculatedX = _x + ( col * (boxImage.getWidth() + HORIZONTAL_PADDING) );
			int calculatedY = _y + ( row * (boxImage.getHeight() + VERTICAL_PADDING) );
			
		 	if(isInRect(calculatedX, calculatedY, boxImage.getWidth(), boxImage.getHeight(), x, y))
		 	{
		 		selectedIndex = i;
		 		break;
		 	}
		}
	}
	
	/**
	 * Limits a drag past the first or last page to half the screen, e.g. on a 240-wide screen a
	 * drag of +150 on page 0 becomes 120.
	 */
	public void pointerDragged(int x, int y) {
		if(!isFromPointerPress){
			return;
		}
		if(isAnimating){
			return;
		}
		draggedX = x;
		diffX = draggedX - lastX;
		
		if(diffX>0 && currentScreen == 0 && Math.abs(diffX) >screenWidth>>1 )
		{
			diffX = screenWidth>>1;
		}
		if(diffX < 0 && currentScreen >= max_screens - 1 && Math.abs(diffX) > screenWidth>>1)
		{
			diffX = -(screenWidth>>1); 
		}
	}
	
	/**
	 * A drag of under 10 pixels counts as a tap and opens the box under it. A longer drag switches
	 * page only beyond the threshold and only toward a page that exists.
	 */
	public void pointerReleased(int x, int y) {
		if(!isFromPointerPress){
			return;
		}
		if(isAnimating){
			return;
		}
		pointerReleased = true;
		lastX = 0;
		draggedX = 0;
		if(Math.abs(diffX) < 10){
			checkSelectedBox(x,y);
		}
		if(Math.abs(diffX) >  MOVEMENT_THREASHHOLD){
			if(currentScreen > 0 && diffX > 0){
				hasSwitchedScreen = true;
			}
			else if(currentScreen < max_screens - 1 && diffX < 0){
				hasSwitchedScreen = true;
			}
			else{
				hasSwitchedScreen = false;
			}
		}
		else{
			hasSwitchedScreen = false;
		}
	}
		
	/**
	 * Each dot's hit area is twice the selected dot's size and starts half a dot up and left of
	 * it. Jumping to dot i shifts selectedIndex by 10 per page. Forward jumps are capped at
	 * Constant.MAX_UNLOCKED_LEVELS - 1 and backward ones floored at 0, e.g. index 3 jumping two
	 * pages with 15 unlocked becomes 14.
	 */
	private void pointerReleasedForDots(int x, int y){
		int totalConsumedWidth = max_screens * unselectedDotImage.getWidth() + max_screens*PADDING_OF_DOTS + selectedDotImage.getWidth();
		int _x = (screenWidth - totalConsumedWidth)>>1;
		 
		for( int i = 0; i < max_screens ; i ++){ 
			if( i == currentScreen){ 
			
				if(Util.isInRect(_x - (selectedDotImage.getWidth()>>1), DOTS_Y_POSITION - (selectedDotImage.getHeight()>>1), selectedDotImage.getWidth()*2, selectedDotImage.getHeight()*2, x, y)){
					currentScreen = i;
				}
				_x += selectedDotImage.getWidth() + PADDING_OF_DOTS;
			}
			else{	
				if(Util.isInRect(_x - (selectedDotImage.getWidth()>>1), DOTS_Y_POSITION - (selectedDotImage.getHeight()>>1), selectedDotImage.getWidth()*2, selectedDotImage.getHeight()*2, x, y)){
					if( currentScreen < i) {
						if(selectedIndex + 10* (i - currentScreen) < Constant.MAX_UNLOCKED_LEVELS){
							selectedIndex = selectedIndex + 10* (i - currentScreen); 
						} else
						{
							selectedIndex =  Constant.MAX_UNLOCKED_LEVELS - 1;
						}
						
					} else if(currentScreen > i){
						if((selectedIndex - 10*(currentScreen - i)) > 0){
							selectedIndex = selectedIndex - 10*(currentScreen - i);
						}else {
							selectedIndex = 0;
						}
						
					}
					
					currentScreen = i;
		
				}
				_x += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
			}	
		}
	}

	
	   /**
	    * Columns and rows count across all pages, five boxes per row, so index 13 is row 2, column
	    * 3, and page p holds rows 2p and 2p+1.
	    */
	   public int getColFromIndex(int index)
	   {
	      return index % 5;
	   }
	   
	   public int getRowFromIndex(int index)
	   {
	      return index /5;
	   }
	     
	      
	      /**
	       * Up and down move only between the two rows of the current page. Left from column 0
	       * goes to the previous page's bottom-right box, e.g. index 10 becomes 9, and stops at
	       * index 0 on the first page. Right from column 4 goes to the next page's top-left box,
	       * e.g. 9 becomes 10. Reaching page total_Screen_Id wraps to index 0. Fire opens the
	       * selected level.
	       */
	      public void keyPressed(int keyCode, int gameKey) {
	    	  int row = getRowFromIndex(selectedIndex);
	   	      int col = getColFromIndex(selectedIndex);
	    	  
			if (Util.isLeftSoftkeyPressed(keyCode)) {
				KnightTestEngine.getInstance().levelGenerator.setInLevelMode(false);
				TempleRunCanvas.getInstance().setGameState(8);
			}
			
			if (Util.isUpPressed(gameKey)) {
				// True only on the page's bottom row (row 2s+1), so up never leaves the page; the
				// down test likewise allows only the top row (row 2s).
				if(row > TOTAL_ROWS*(screen_Id-1)+TOTAL_ROWS   && row < TOTAL_ROWS*screen_Id+TOTAL_ROWS){
					row -- ;
				}
 			  selectedIndex = row*5 +col;
 		   } 
			else if (Util.isDownPressed(gameKey)) {
				
				if(row <TOTAL_ROWS*screen_Id+TOTAL_ROWS -1 && row > TOTAL_ROWS*(screen_Id-1)+TOTAL_ROWS-1){
					row++;
				}
 			   selectedIndex = row*5 +col;
 		   }
 		   else if (Util.isLeftPressed(gameKey))
 		   {
 			   if(col > -1){
 				 col--;
 			   }
				if(col == -1){ 
					screen_Id--;
					col = TOTAL_COLUMNS-1;
					row = screen_Id*2+TOTAL_ROWS -1;
				}  
				if(screen_Id == -1){
					screen_Id=0;
					row =0;
					col=0;
				}
 			   selectedIndex = row*5 +col;
 		   }
 		   else if (Util.isRightPressed(gameKey)) {
 			   if(col < TOTAL_COLUMNS){
 				   col++;
 			   }
				if(col ==TOTAL_COLUMNS){
					screen_Id++;
					col = 0;
					row = screen_Id*TOTAL_ROWS;
				}
				if(screen_Id ==total_Screen_Id ){
					screen_Id =0;
					col =0;
					row = 0;
				}
 			   selectedIndex = row*5 +col;
 		   }
 		  else if(Util.isFirePressed(gameKey))
 		   {
 			 itemSelected(selectedIndex);
 		   } 
	   }
	   
	   /**
	    * Releases and repeats are ignored; all key navigation happens in keyPressed.
	    */
	   public void keyReleased(int keyCode, int gameKey) {
	   		
	   	}
	   
	   public void keyRepeated(int keyCode, int gameKey) {
	   		
	   }
	   
	   
}
