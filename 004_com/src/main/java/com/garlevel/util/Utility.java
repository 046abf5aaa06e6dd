/*
 * Integer helpers for a game: random numbers, a thread sleep, integer square root and distance
 * estimates, table-based sine and cosine, and point and rectangle hit tests. The nine-point
 * rectangle test in collisionRectTORect is built on checkCollision, and sin and cos read their
 * values from MathUtility's lookup table.
 */
package com.garlevel.util;

import java.util.Random;

public class Utility {

	private static Random random = new Random();

	/**
	 * Gives min up to max - 2: for min 2, max 6 the modulus is 3, so 2..4. Needs max > min + 1, or
	 * the modulus is zero or negative.
	 */
	public static int getRandom(int min, int max) {
		return min + (Math.abs(random.nextInt()) % (max - min - 1));
	}
	public static int getRandomFoodItems() {
		// One of 1, 2 or 3.
		return 1+(Math.abs(random.nextInt()) % 3);
	}
	
	public static void threadWaitTime(int waitTime) {
		
		try {
			// An interruption ends the wait early and is ignored.
			Thread.sleep(waitTime);
		} catch (Exception e) {
			
		}
	}
	
	// bitwise integer square root
	public static int sqrt(int nRoot) {
	      int nSqrt=0;
	      for (int i= 1 << 28; i!=0; i >>= 2) {
	         int nTemp=nSqrt+i;
	         nSqrt >>=1;
	         if (nTemp <= nRoot) {
	            nRoot -= nTemp;
	            nSqrt += i;
	         }
	      }
	      return nSqrt;
	}

	public static int approx_distance(int dx, int dy)
	{
	    int min, max;

	    if ( dx < 0 ) dx = -dx;
	    if ( dy < 0 ) dy = -dy;

	    if ( dx < dy )
	    {
	      min = dx;
	      max = dy;
	    } else {
	      min = dy;
	      max = dx;
	    }
	    
	    // Shifts compute (246 * max + 102 * min) / 256: for dx 3, dy 4 that is 1290 >> 8 = 5.
	    return (( ( max << 8 ) + ( max << 3 ) - ( max << 4 ) - ( max << 1 ) +
		    ( min << 7 ) - ( min << 5 ) + ( min << 3 ) - ( min << 1 ) ) >> 8 );
	  }
	
	
	public static boolean checkCollision(int objX, int objY, int width,int height,int pointX,int pointY) {
		// Edges count as inside.
		if(pointX>=objX && pointX <=objX+width && pointY>=objY && pointY<=objY+height) {
			return true;
		}
		return false;
	}
	
	public static int sin(int angle)
    {
        if(angle > 360)
        {
                // Folds angles over 360 back below 360; 360 itself is passed on unchanged.
                angle -= 360*(angle/360);
        }
        angle &= MathUtility.kMath_BinAnglePrecision - 1;
        // Each quadrant is mirrored onto the first-quadrant table, with the sign set by the
        // quadrant.
        if (angle < MathUtility.kMath_BinAngle90) return MathUtility.Table_Sin_Cos[angle];
        if (angle < MathUtility.kMath_BinAngle180) return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle180 - angle];
        if (angle < MathUtility.kMath_BinAngle270) return -MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle180];
        return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle360 - angle];
    }

    public static int cos(int angle)
    {
        if(angle > 360)
        {
                angle -= 360*(angle/360);
        }
        angle &= MathUtility.kMath_BinAnglePrecision - 1;
        if (angle < MathUtility.kMath_BinAngle90) return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle90 - angle];
        if (angle < MathUtility.kMath_BinAngle180) return -MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle90];
        if (angle < MathUtility.kMath_BinAngle270) return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle270 - angle];
        return MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle270];
    }
	
	public static int collisionRectTORect(int xj1, int yj1,int width1,int height1, int xp1, int yp1,int width2,int height2){
		
		System.out.println("difcsdoifcsdpfocsd[pfocds[fpos[depfsd[p");
		
		// Tests nine points of the second rectangle (three down each of its left edge, middle and
		// right edge) against the first. Returns 1 as soon as any point lies inside and 2 when
		// none does.
		if(!checkCollision(xj1, yj1, width1, height1, xp1, yp1)
				 &&
		   !checkCollision(xj1, yj1, width1, height1, xp1, yp1 + (height2 >> 1))
				 &&
		   !checkCollision(xj1, yj1, width1, height1, xp1, yp1 + height2))
		{
			
			if(!checkCollision(xj1, yj1, width1, height1,xp1 + (width2 >> 1),yp1)
					&&
			   !checkCollision(xj1, yj1, width1, height1,xp1 + (width2 >> 1),yp1 + (height2 >> 1))
					&&
			   !checkCollision(xj1, yj1, width1, height1,xp1 + (width2 >> 1), yp1 + height2 ))
			{
				
				
				if(!checkCollision(xj1, yj1, width1, height1,xp1 + width2, yp1)
						&&
				   !checkCollision(xj1, yj1, width1, height1,xp1 + width2, yp1 + (height2 >> 1))
						&&
				   !checkCollision(xj1, yj1, width1, height1,xp1 + width2, yp1 + height2))
				{
					
					return 2;
				}else{
					System.out.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d--------------3");
					
					return 1;
				}			
			}else{
				System.out.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-------------2");
				
				return 1 ;
			}
		}else{
			System.out.println(" yes collision dertefas;ldkjfas;ldfkjas;flkjasd;lfjkas;d-----------1");
			
			return 1;
		}
	}
}
