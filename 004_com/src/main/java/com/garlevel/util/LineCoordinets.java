/*
 * Walks a point from a start to an end pixel in 14-bit fixed point (one pixel is 1<<14).
 * setLineParameters must run first: it stores both ends, sets per-step adders and clears the delay
 * counter and lineOver. UpdateLinePixels steps once per call or waits between steps, then sets
 * lineOver when the end point falls in a box at the current pixel. The SkipLinePixels overloads
 * step either a fixed number of times or until a box test passes, and only UpdateLinePixels sets
 * lineOver.
 */
package com.garlevel.util;

public class LineCoordinets 
{
	private int _iInitialX;
	private int _iInitialY;
	private int _iCurrentX;
	private int _iCurrentY;
	private int _iFinalX;
	private int _iFinalY;
	
	private  int iCoordinateXAdder ;
	private  int iCoordinateYAdder ;
	
	
	private int _iCurrentPixelX;
	private int _iCurrentPixelY;
	
	public boolean lineOver=false;
	public int _iLineDealyCnt=0;
	public static int LINE_END_CHECK_RECT_WIDTH=6;
	
	
	public  LineCoordinets()
	{
		
	}
	public  void setLineParameters(int _iInitialX,int _iInitialY,int _iFinalX,int _iFinalY)
	{
		this._iCurrentX=this._iInitialX=_iInitialX;
		this._iCurrentY=this._iInitialY=_iInitialY;
		this._iFinalX=_iFinalX;
		this._iFinalY=_iFinalY;
		int iDiffX=Math.abs(this._iFinalX-this._iInitialX);
		int iDiffY=Math.abs(this._iFinalY-this._iInitialY);
		// The longer axis gets 1<<14 per step and the shorter one a share of it. E.g. dx 10, dy 4:
		// X adder 163840/10 = 16384 (one pixel), Y adder 65536/10 = 6553.
		if(iDiffX>=iDiffY && iDiffX!=0)
		{
			iCoordinateXAdder=((1*iDiffX<<14)/(iDiffX*1));
			iCoordinateYAdder=((1*iDiffY<<14)/(iDiffX*1));
		}
		else if(iDiffY!=0)
		{
			iCoordinateXAdder=((iDiffX*1<<14)/(iDiffY*1));
			iCoordinateYAdder=((1*iDiffY<<14)/(iDiffY*1));
		}
		else 
		{
			// Only reached when both differences are zero, so both adders become zero and the
			// point stays where it is.
			if(iDiffX==0)
			iCoordinateXAdder=0;//to get straight line 
			if(iDiffY==0)
			iCoordinateYAdder=0;//to get straight line
		}		
		// The adders are computed from absolute differences, so they are negated here for lines
		// that run left or up.
		if(this._iFinalX<this._iInitialX)
		iCoordinateXAdder=0-iCoordinateXAdder;
		if(this._iFinalY<this._iInitialY)
		iCoordinateYAdder=0-iCoordinateYAdder;
		_iLineDealyCnt=0;
		lineOver=false;
	}
	/**
	 * Swaps the ends and restarts from the old end, also resetting lineOver and the delay counter.
	 */
	public  void reverse(){
	    setLineParameters(_iFinalX, _iFinalY, _iInitialX, _iInitialY);
	}

	public  void UpdateLinePixels (int speedFactor)
	{
		int k;
		// A negative speed waits |speed| calls between steps. E.g. -3: calls 1 to 3 only count,
		// the 4th resets the counter and takes one step.
		if(speedFactor<0)
		{
			if(_iLineDealyCnt<Math.abs(speedFactor))
			{
				_iLineDealyCnt++;
				return;
			}
			_iLineDealyCnt=0;
		}
		if(speedFactor<0)
			speedFactor=1;
		for(k=0;k<speedFactor;k++)
		{
			_iCurrentX=_iCurrentX+iCoordinateXAdder;
			_iCurrentY=_iCurrentY+iCoordinateYAdder;
			
		}
		_iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
		_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
		// The end box grows with speed. E.g. speed 4 gives a side of 10, placed up and to the left
		// of the current pixel.
		int linecheckWidth=LINE_END_CHECK_RECT_WIDTH+speedFactor;
		if(Utility.checkCollision(_iCurrentPixelX-linecheckWidth, _iCurrentPixelY-linecheckWidth, linecheckWidth, linecheckWidth,_iFinalX, _iFinalY))
		{
			lineOver=true;
			System.out.println("line is overrrrrrrrrrrrrrrrrrrrrrrr");
		}
		
	}
	
	/**
	 * Steps until a box of side iRectWidth centred on the current pixel meets the point (iRectX,
	 * iRectY); it stops only when that test passes.
	 */
	public  void SkipLinePixels(int iRectX,int iRectY,int iRectWidth)
	{
		do
		{
			_iCurrentX=_iCurrentX+iCoordinateXAdder;
			_iCurrentY=_iCurrentY+iCoordinateYAdder;
			_iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
			_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
		}while(!Utility.checkCollision(_iCurrentPixelX-(iRectWidth>>1),_iCurrentPixelY-(iRectWidth>>1),iRectWidth,iRectWidth,iRectX,iRectY));
		
	}
	
	public  void SkipLinePixels(int iRectX,int iRectY)
	{
		do
		{
			_iCurrentX=_iCurrentX+iCoordinateXAdder;
			_iCurrentY=_iCurrentY+iCoordinateYAdder;
			_iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
			_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
		}while(!Utility.checkCollision(_iCurrentPixelX-(LINE_END_CHECK_RECT_WIDTH>>1),_iCurrentPixelY-(LINE_END_CHECK_RECT_WIDTH>>1),LINE_END_CHECK_RECT_WIDTH,LINE_END_CHECK_RECT_WIDTH,iRectX,iRectY));
		
	}	
	/**
	 * Takes exactly iProjectileMoveSpeed steps with no end test; zero or a negative count leaves
	 * the position unchanged.
	 */
	public  void SkipLinePixels(int iProjectileMoveSpeed)
	{
		for(int i=0;i<iProjectileMoveSpeed;++i)
		{
			_iCurrentX=_iCurrentX+iCoordinateXAdder;
			_iCurrentY=_iCurrentY+iCoordinateYAdder;
			_iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
			_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
		}		
	}
	
	
	
	public int getiCurrentPixelX() {
		return _iCurrentPixelX;
	}



	public int getiCurrentPixelY() {
		return _iCurrentPixelY;
	}



	/**
	 * The pixel position is recomputed from the fixed-point position on the next step, so a value
	 * set here lasts only until then.
	 */
	public void setiCurrentPixelX(int _iCurrentPixelX) {
		this._iCurrentPixelX = _iCurrentPixelX;
	}



	public void setiCurrentPixelY(int _iCurrentPixelY) {
		this._iCurrentPixelY = _iCurrentPixelY;
	}



	/**
	 * Moves the base that later pixel positions are added to, but leaves the adders and the end
	 * point as they were.
	 */
	public void setiInitialY(int _iInitialY) {
		this._iInitialY = _iInitialY;
	}

	
	
	
	public int getiInitialX() {
		return _iInitialX;
	}
	public int getiInitialY() {
		return _iInitialY;
	}
	public int getiFinalX() {
		return _iFinalX;
	}
	public int getiFinalY() {
		return _iFinalY;
	}
	
	

}
