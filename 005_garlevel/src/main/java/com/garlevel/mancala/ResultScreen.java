/*
 * End-of-game screen. It paints the background, a bordered band at a third of the screen height, a
 * win or loss heading, the message set by GameStateManager, and 35 confetti animations. The right
 * soft action goes to state 3 after a normal game, or to state 11 after a basics, rules or
 * strategy game. It then clears those mode flags and lost.
 */
package com.garlevel.mancala;

import java.util.Vector;

import com.garlevel.util.GameUtils;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GFont;
import javax.microedition.lcdui.Graphics;

public final class ResultScreen extends BaseScreen implements MenuActionListener{
	
	String message;
	/**
	 * Static and rebuilt by every constructor, so the last ResultScreen created owns the confetti.
	 */
	public static Vector particles;
	boolean lost;
	public ResultScreen(GFont canvas, String title, String subtitle) {
		super(canvas, title, subtitle);
		setListener(this);
		ResultScreen.particles = new Vector();
		int size=35;
		for(int index=0;index<size;index++){
			// Each particle gets a random x up to the screen width, 0, a GAnim given index % 4,
			// and index % 15. For index 17 these are 1 and 2.
			ResultScreen.particles.addElement(new PendingMove(
					GameUtils.randomInt(0, GameConstants.screenWidth), 0,
					new GAnim(MancalaCanvas.confetti, index % 4),
					index%15));
		}
	}

	
	protected void drawContent(Graphics g) {
		g.drawImage(GameConstants.backgroundImage.getImage(), 0, 0, Graphics.TOP
				| Graphics.LEFT);
		g.setColor(11, 38, 55);
		// The band is three maximum character heights of the message tall. The heading sits one
		// string height below its top and the message two.
		g.fillRect(0, GameConstants.screenHeight/3,GameConstants.screenWidth, canvas.getMaxCharHeight(message)*3);
		g.setColor(0xFD5200);
		g.drawRect(0, GameConstants.screenHeight/3,GameConstants.screenWidth, canvas.getMaxCharHeight(message)*3);
		canvas.setColor(1);
		if(!lost)
		canvas.drawString(g, "Congratulations", GameConstants.screenWidth/2,GameConstants.screenHeight/3+canvas.getStringHeight("Congratulations"), Graphics.BASELINE | Graphics.HCENTER);
		else
			canvas.drawString(g, "You lost the Game ", GameConstants.screenWidth/2,GameConstants.screenHeight/3+canvas.getStringHeight("You Lost"), Graphics.BASELINE | Graphics.HCENTER);
		canvas.setColor(0);
		canvas.drawString(g,message, GameConstants.screenWidth/2,GameConstants.screenHeight/3+(2*canvas.getStringHeight("Congratulations")), Graphics.BASELINE | Graphics.HCENTER);
		// Fixed at 35, matching the number of particles the constructor creates.
		for(int index=0; index<35; index++){
			PendingMove move = (PendingMove) ResultScreen.particles
					.elementAt(index);
				move.owner.render(g, move.fromPit,move.stones,0,true);
		}
	}

	protected void handleKey(int keyCode) {
		
	}

	public void onAlternateAction(int index) {
		
		
	}

	public void onPrimaryAction(int index) {
		switch (index) {
		case 1:
			if(!GameState.strategyMode&&!GameState.rulesMode&&!GameState.basicsMode)
			{
			 MancalaCanvas.getInstance().setState(3); 
			}
			else
			{
			MancalaCanvas.getInstance().setState(11);
			}
			GameState.strategyMode = false;
			GameState.rulesMode = false;
			GameState.basicsMode = false;
			lost = false;
			break;
		}
		
	}

	public void onSelectOption(int index) {
		
	}
	

}
