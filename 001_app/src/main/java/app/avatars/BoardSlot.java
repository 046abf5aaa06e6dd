/*
 * Holds a slot's screen position, board index and value. The static helpers work on a Vector of
 * such slots together with shared GameData state. GameData.fromPoint is the cursor into that
 * vector: the select methods move it, and drawSelectedChecker draws at the slot it points to. It
 * must therefore index an existing element before any of them runs. Indices below 12 and indices
 * above 11 form two groups, both for cursor moves and for frame placement.
 */
package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;

public final class BoardSlot 
{
	int x;
	int y;
	int index;
	int value;
	
	public BoardSlot(int x, int y, int index, int value)
	{
		this.x= x;
		this.y= y;
		this.index= index;
		this.value= value;
	}
	
	public final int getX()
	{
		return x;
	}

	public final int getY()
	{
		return y;
	}

	public final int getIndex()
	{
		return index;
	}
	
	// Player 1 takes the slot with the highest index, the other side the one with the lowest.
	public static int findBestSlot(Vector possibleDestinations)
	{
		// Returns a position in the vector, not a board index, and -1 for an empty vector. The
		// strict comparisons make ties keep the earliest slot. For example, with indices [3, 17,
		// 9], player 1 gets 1 and the other side gets 0. On the other side only indices below 27
		// can win.
		int destIndex= -1;
		int largest= -1;
		int smallest= 27;
		for(int i= 0; i< possibleDestinations.size(); i++)
		{
			if(GameData.activeScene== BackgammonGame.getInstance().player1)
			{
				if(((BoardSlot)possibleDestinations.elementAt(i)).index> largest)
				{
					largest= ((BoardSlot)possibleDestinations.elementAt(i)).index;
					destIndex= i;
				}
			}
			else
			{
				if(((BoardSlot)possibleDestinations.elementAt(i)).index< smallest)
				{
					smallest= ((BoardSlot)possibleDestinations.elementAt(i)).index;
					destIndex= i;
				}
			}
		}
		return destIndex;
	}
	
	public static void drawSelectedChecker(Graphics g, Vector gameBoard, int i) 
	{	
		int temp_x= ((BoardSlot)gameBoard.elementAt(GameData.fromPoint)).x;
		int temp_y= ((BoardSlot)gameBoard.elementAt(GameData.fromPoint)).y;
		int[] arr= new int[4];
		
		int slotIndex= ((BoardSlot)gameBoard.elementAt(GameData.fromPoint)).index;
		if(slotIndex== -1)
			slotIndex= 24;
		GameData.boardSheet.getCollisionRect(0, arr, slotIndex);
		
		// The fourth value of the board rect becomes stackSpacing and also the extra offset for
		// frames drawn for indices 12 and up.
		BackgammonGame.getInstance().stackSpacing= arr[3];
		int border= arr[3];
		
		int[] arr3= new int[4];
		GameData.coinSheet.getCollisionRect(3, arr3, 0);
		
		int temp_x1= temp_x+ arr3[0];
		int temp_y1= 0;
		if(((BoardSlot)gameBoard.elementAt(GameData.fromPoint)).index< 12)
		{
			temp_y= temp_y;
			// Below 12, the second frame sits above the slot by the rect's second plus fourth
			// values. In the other branch it sits below by the second value, plus border when
			// drawn.
			temp_y1= temp_y- (arr3[1]+ arr3[3]);
			if(BackgammonGame.getInstance().dropAllowed)
			{
				// The offset follows loserIndex mod 6: 1 or 5 add 2, 2 or 4 add 3, 3 adds 4, and 0
				// adds nothing. For example, loserIndex 4 moves both frames down 3.
				if(GameData.loserIndex%6== 1|| GameData.loserIndex%6== 5)
				{
					temp_y+= 2;
					temp_y1+= 2;
				}
				if(GameData.loserIndex%6== 2|| GameData.loserIndex%6== 4)
				{
					temp_y+= 3;
					temp_y1+= 3;
				}
				if(GameData.loserIndex%6== 3)
				{
					temp_y+= 4;
					temp_y1+= 4;
				}
				GameData.coinSheet.drawFrame(g, 3, temp_x, temp_y, 2);
			}
		}
		else
		{
			temp_y1= temp_y+ arr3[1];
			if(BackgammonGame.getInstance().dropAllowed)
			{
				// Here the frames move up instead: by 2 for 1 or 5, 5 for 2, 4 for 3 and 3 for 4.
				// The first frame is then drawn border lower.
				if(GameData.loserIndex%6== 1|| GameData.loserIndex%6== 5)
				{
					temp_y-= 2;
					temp_y1-= 2;
				}
				if(GameData.loserIndex%6== 2)
				{
					temp_y-= 5;
					temp_y1-= 5;
				}
				if(GameData.loserIndex%6== 3)
				{
					temp_y-= 4;
					temp_y1-= 4;
				}
				if(GameData.loserIndex%6== 4)
				{
					temp_y-= 3;
					temp_y1-= 3;
				}
				GameData.coinSheet.drawFrame(g, 3, temp_x, temp_y+ border, 0);
			}
		}

		// loserIndex steps 0 to 6 and back once per call, so successive paints cycle through the
		// offsets. 6 acts like 0 because 6 mod 6 is 0.
		if(GameData.loserIndex== 6)
			GameData.loserIndex= 0;
		else
			GameData.loserIndex++;
		
		// The frame id is stateGame when the active scene's index equals stateMenu and
		// stateGameOver otherwise. Placement is the same either way.
		if(GameData.activeScene.getIndex()== GameData.stateMenu)
		{
			if(((BoardSlot)gameBoard.elementAt(GameData.fromPoint)).index< 12)
				GameData.coinSheet.drawFrame(g, GameData.stateGame, temp_x1, temp_y1, 0);
			else
				GameData.coinSheet.drawFrame(g, GameData.stateGame, temp_x1, temp_y1+ border, 0);
		}
		else
		{
			if(((BoardSlot)gameBoard.elementAt(GameData.fromPoint)).index< 12)
				GameData.coinSheet.drawFrame(g, GameData.stateGameOver, temp_x1, temp_y1, 0);
			else
				GameData.coinSheet.drawFrame(g, GameData.stateGameOver, temp_x1, temp_y1+ border, 0);
		}
	}

	public static void selectPrevious(Vector possibleDestinations) 
	{
		//select previous
		int c= GameData.fromPoint;
		// Both halves of each test reduce to the current slot's group. Above 11, the cursor steps
		// back if a previous slot exists. Below 12, it steps forward if a next one exists, even
		// into the other group. At an end it stays.
		int c2= GameData.fromPoint;
		(c)--;
		(c2)++;
		if((c>= 0&& ((BoardSlot)possibleDestinations.elementAt(c)).index> 11&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index> 11)||
				(c>=0&& ((BoardSlot)possibleDestinations.elementAt(c)).index< 12&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index> 11))
			(GameData.fromPoint)--;
		else if((c2!= possibleDestinations.size()&& ((BoardSlot)possibleDestinations.elementAt(c2)).index< 12&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index< 12)||
				(c2!= possibleDestinations.size()&& ((BoardSlot)possibleDestinations.elementAt(c2)).index> 11&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index< 12))
			(GameData.fromPoint)++;
	}

	public static void selectNext(Vector possibleDestinations) 
	{
		//select next
		int c= GameData.fromPoint;
		// Unlike selectPrevious, this steps only when the neighbour is in the same group: forward
		// above 11, back below 12.
		int c2= GameData.fromPoint;
		(c)++;
		(c2)--;
		if((c!= possibleDestinations.size()&& ((BoardSlot)possibleDestinations.elementAt(c)).index> 11&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index> 11))
			(GameData.fromPoint)++;
		else if((c2>= 0&& ((BoardSlot)possibleDestinations.elementAt(c2)).index< 12&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index< 12))
			(GameData.fromPoint)--;	
	}

	public static void selectBarSlot(Vector possibleDestinations) 
	{
		// From a slot below 12, the cursor moves to the next slot if that one is above 11, else to
		// the first slot above 11. If it starts above 11, or no such slot exists, it stays.
		int i= GameData.fromPoint;
		i++;
		if((i!= possibleDestinations.size()&& ((BoardSlot)possibleDestinations.elementAt(i)).index> 11&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index< 12))
			(GameData.fromPoint)++;
		else if(((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index< 12)
		{
			for(int k=0; k<possibleDestinations.size(); k++)
			{
				if(((BoardSlot)possibleDestinations.elementAt(k)).index> 11)
				{
					GameData.fromPoint= k;
					break;
				}
			}
		}
	}

	public static void selectHomeSlot(Vector possibleDestinations) 
	{
		// This mirrors selectBarSlot. From a slot above 11, the cursor moves to the previous slot
		// if that one is below 12, else to the last slot below 12.
		int k= GameData.fromPoint;
		k--;
		if((k>= 0&& ((BoardSlot)possibleDestinations.elementAt(k)).index< 12&& ((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index> 11))
			(GameData.fromPoint)--;
		else if(((BoardSlot)possibleDestinations.elementAt(GameData.fromPoint)).index> 11)
		{
			for(int i=possibleDestinations.size()-1; i>=0; i--)
			{
				if(((BoardSlot)possibleDestinations.elementAt(i)).index< 12)
				{
					GameData.fromPoint= i;
					break;
				}
			}
		}
	}
}
