package com.garlevel.util;

/**
 * Integer math helpers for angles and collision.
 */
public class MathUtility {
	
	public static int kMath_BinAngleNbBits = 9;
	/**
	 * 1 << 9 gives 512.
	 */
	public static int kMath_BinAnglePrecision = (1 << kMath_BinAngleNbBits);
	public static int kMath_BinAngle90 = 90;
	public static int kMath_BinAngle180 =  180;
	public static int kMath_BinAngle270 = 270;
	public static int kMath_BinAngle360 = 360;
	/**
	 * A table of 91 fixed-point entries from 0 to 65536, one per degree from 0 to 90; other angles
	 * must be folded into this range by the caller.
	 */
	public static final int Table_Sin_Cos[] =
	{
	    0, 1143, 2287, 3429, 4571, 5711, 6850, 7986, 9120, 10252, 11380, 12504, 13625, 14742, 15854, 16961, 18064, 19160, 20251, 21336,
	    22414, 23486, 24550, 25606, 26655, 27696, 28729, 29752, 30767, 31772, 32767, 33753, 34728, 35693, 36647, 37589, 38521, 39440, 40347, 41243,
	    42125, 42995, 43852, 44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203, 50931, 51643, 52339, 53019, 53683, 54331, 54963, 55577, 56175,
	    56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763, 61183, 61583, 61965, 62328, 62672, 62997, 63302, 63589, 63856, 64103, 64331,
	    64540, 64729, 64898, 65047, 65176, 65286, 65376, 65446, 65496, 65526, 65536
	};
	
	/**
	 * 
	 * @param cx Center X of circle
	 * @param cy Center Y of circle
	 * @param r Radius of the circle
	 * @param x point to check X
	 * @param y point to check Y
	 * @return boolean whether point is inside circle or not 
	 * 
	 */
	public static boolean isCollisionWithRectangle(int cx, int cy, int r, int x, int y)
	{
        // Squared distance, so no square root is needed; large coordinates can overflow int.
        int value = (x - cx) * (x - cx) + (y - cy) * (y - cy);

        // A point exactly on the circle counts as inside.
        if(value <= r*r )
        	return true;
        return false;
	}
	/**
	 * 
	 * @param cx Center X of circle
	 * @param cy Center Y of circle
	 * @param r Radius of the circle
	 * @param x center X of the rectangle
	 * @param y center Y of the rectangle
	 * @param width width of the rectangle
	 * @param height height of the rectangle
	 * @return boolean whether the center, an edge midpoint or a corner of the rectangle is inside the circle
	 * 
	 */
	public static boolean isCollisionCircleWithRectangle(int cx, int cy, int r, int x, int y, int width, int height)
	{
		// Tests only the centre, the four edge midpoints and the four corners, so a circle that
		// touches only the middle of an edge between these points is missed.
		if(isCollisionWithRectangle(cx,cy,r,x, y))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x+ (width>>1), y))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x+ (width>>1), y-(height>>1)))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x+ (width>>1), y+(height>>1)))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x, y-(height>>1)))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x, y+(height>>1)))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x-(width>>1), y))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x-(width>>1), y-(height>>1)))
        {
        	return true;
        }
        else if(isCollisionWithRectangle(cx,cy,r,x-(width>>1), y+(height>>1)))
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	/**
	 * Here x,y is the top-left corner and the four corners are tested in turn; each test delegates
	 * to checkCollisionWithAnchor, which always returns false, so this always returns false.
	 */
	public static boolean  checkCollisionWithAnchorToDiamond(int _iCannonBodyCenterX,int _iCannonBodyCenterY,int _iCirlceColumX, int _iCirlceColumY,int x,int y,int _iCannonBodyWidth,int _iCannonBodyHeight)
	{
	    if(checkCollisionWithAnchor(_iCannonBodyCenterX,_iCannonBodyCenterY, _iCirlceColumX, _iCirlceColumY, x, y))
	    {
	      return true;

	    }
	    if(checkCollisionWithAnchor(_iCannonBodyCenterX,_iCannonBodyCenterY, _iCirlceColumX, _iCirlceColumY, x+_iCannonBodyWidth, y))
	    {
	      return true;

	    }
	    if(checkCollisionWithAnchor(_iCannonBodyCenterX,_iCannonBodyCenterY, _iCirlceColumX, _iCirlceColumY, x+_iCannonBodyWidth, y+_iCannonBodyHeight))
	    {
	      return true;

	    }
	    if(checkCollisionWithAnchor(_iCannonBodyCenterX,_iCannonBodyCenterY, _iCirlceColumX, _iCirlceColumY, x, y+_iCannonBodyHeight))
	    {
	      return true;

	    }
	    return false;
	}

	// Not implemented: always reports no collision
	public static boolean checkCollisionWithAnchor(int _iCircleCentarX,int _iCircleCentarY,int _iCurrentX, int _iCurrentY,int _iColWidth, int _iColHeight) {
		return false;
	}
	
}
