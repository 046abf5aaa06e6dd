/*
 * Moves a point along a hop between a start and an end position in 14-bit fixed point, rising for
 * the first half of its steps and falling for the rest, while a shadow follows the straight line
 * between the two ends. Either ballInit overload sets the end point, directly or through
 * FinalPoint from angles and velocity, then calls calDiff, which takes the widest span as the step
 * count and sets per-step adders. Each update spends those adders; getX, getY and the shadow
 * getters read the result and snap to the end once the point lands.
 */
package com.garlevel.util;

public class ParabolicPath {

	int						_iInitialX								= 400;
	int						_iInitialY								= 200;

	private int				_iFinalX								= 200;
	int						_iFinalY								= 200;

	int						_iInitialHeight							= 0;
	int						_iMaxHeight								= 30;
	int						_iFinalHeight							= 0;

	/**
	 * Current X, Y and height are added to the initial values after a right shift by 14, so 16384
	 * units make one pixel.
	 */
	int						_iCurrentX								= _iInitialX;
	int						_iCurrentY								= _iInitialY;
	int						_iCurrentHeight								= _iInitialHeight;

	int						iCoordinateXAdder						= 0;
	int						iCoordinateYAdder						= 0;
	int						iCoordinateZAdder1						= 0;
	int						iCoordinateZAdder2						= 0;
	int						iTotalPoints							= 0;
	int						iReductionFactor1						= 0;
	int						iReductionFactor2						= 0;

	int						_iAngularAngle							= 0;
	int						_iVerticalAngle							= 0;

	int						_iVelocity								= 0;

	int						shadowX, shadowY;

	int						mShadow, cShadow;

	/**
	 * Cleared by update at the apex and set again only by ballInit.
	 */
	boolean					onFirstHalf								= true;

	int						iStep, iHalf;

	boolean					hasFall									= false;

	public int getX() {
		if (hasFall()) {
			return getiFinalX();
		}
		return (_iInitialX + (_iCurrentX >> 14));
	}

	public int getY() {

		// Height is subtracted so a rising point is drawn higher; past the apex the result is
		// clamped so it never passes _iFinalY.
		int tmpY = (_iInitialY + (_iCurrentY >> 14)) - (_iCurrentHeight >> 14) - _iInitialHeight;

		if (!onFirstHalf && tmpY >= _iFinalY) {
			return _iFinalY;
		}
		return tmpY;
	}

	public int getiVelocity() {
		return _iVelocity;
	}

	public ParabolicPath() {

	}

	public void ballInit(int iInitialX, int iInitialY, int finalX, int finalY, int iFinalHeight) {
		onFirstHalf = true;
		hasFall = false;
		_iInitialX = (iInitialX);
		shadowX = iInitialX;
		_iInitialY = (iInitialY);
		shadowY = iInitialY;
		_iCurrentX = (iInitialX);
		_iCurrentY = (iInitialY);
		_iVelocity = 0;
		_iInitialHeight = 0;
		_iCurrentHeight = 0;
		// Lifts the arc to clear the vertical gap: start Y 300, end Y 200 and height 30 give 105.
		if (Math.abs(iInitialY - finalY) > iFinalHeight) {
			iFinalHeight = Math.abs(iInitialY - finalY) + 5;
		}
		_iFinalHeight = iFinalHeight;
		// Saved before the X bump below, which only guards the slope division against equal X
		// values.
		int iFinalXY[] = { finalX, finalY };

		if (finalX == iInitialX) {
			finalX++;
		}

		// Shadow line y = (mShadow * x >> 14) + cShadow through both ends; from 100,200 to 300,200
		// the slope is 0 and cShadow is 200.
		mShadow = ((iInitialY - finalY) << 14) / (iInitialX - finalX);
		cShadow = finalY - ((mShadow * finalX) >> 14);

		_iMaxHeight = _iInitialHeight + _iFinalHeight;
		setiFinalX(iFinalXY[0]);
		_iFinalY = iFinalXY[1];
		calDiff(_iInitialX, getiFinalX(), _iInitialY, _iFinalY, _iInitialHeight, _iMaxHeight, _iFinalHeight);
	}

	public void ballInit(int iInitialX, int iInitialY, int iAngularAngle, int iVerticalAngle, int iVelocity, int iInitialHeight, int iFinalHeight) {
		onFirstHalf = true;
		hasFall = false;
		_iInitialX = (iInitialX);
		_iInitialY = (iInitialY);
		_iCurrentX = (iInitialX);
		_iCurrentY = (iInitialY);
		_iAngularAngle = iAngularAngle;
		_iVerticalAngle = iVerticalAngle;
		_iVelocity = iVelocity;
		_iInitialHeight = iInitialHeight;
		_iCurrentHeight = 0;
		_iFinalHeight = iFinalHeight;
		_iMaxHeight = _iInitialHeight + _iFinalHeight;
		FinalPoint(_iInitialX, _iInitialY, _iAngularAngle, _iVerticalAngle, _iVelocity);
		calDiff(_iInitialX, getiFinalX(), _iInitialY, _iFinalY, _iInitialHeight, _iMaxHeight, _iFinalHeight);
	}

	public void calDiff(int iInitialX, int iFinalX, int iInitialY, int iFinalY, int iInitialHeight, int iMaxHeight, int iFinalHeight) {

		iFinalHeight = 2 * iFinalHeight - _iInitialHeight;
		// Doubles the rise above the start height: 30 over 0 becomes 60, so each Z diff is 60 and
		// iDiffZ is 120.
		iMaxHeight = iMaxHeight + (iMaxHeight - iInitialHeight);

		int iDiffX = Math.abs(iFinalX - iInitialX);
		int iDiffY = Math.abs(iFinalY - iInitialY);
		int iDiffZ1 = Math.abs(iMaxHeight - iInitialHeight);
		int iDiffZ2 = Math.abs(iMaxHeight - iInitialHeight);
		int iDiffZ = iDiffZ1 + iDiffZ2;

		if (iDiffX == 0 && iDiffY == 0 && iDiffZ == 0) {
			iTotalPoints = 0;
			iCoordinateXAdder = 0;
			iCoordinateYAdder = 0;
			iCoordinateZAdder1 = 0;
			iCoordinateZAdder2 = 0;
			iReductionFactor1 = 0;
			iReductionFactor2 = 0;
		} else if ((iDiffX >= iDiffY) && (iDiffX >= iDiffZ)) {
			iTotalPoints = iDiffX;

			iCoordinateXAdder = (iDiffX << 14) / iDiffX;
			iCoordinateYAdder = (iDiffY << 14) / iDiffX;
			iCoordinateZAdder1 = (iDiffZ1 << 14) / (iDiffX / 2);
			iCoordinateZAdder2 = (iDiffZ2 << 14) / (iDiffX / 2);

			// The rise adder shrinks by this each step, nearly to zero at iHalf; in the example
			// 100 steps add 497900 to the height, which shifts to 30 pixels.
			iReductionFactor1 = (2 * iCoordinateZAdder1) / iTotalPoints;
			iReductionFactor2 = (2 * iCoordinateZAdder2) / iTotalPoints;

		} else if ((iDiffY >= iDiffX) && (iDiffY >= iDiffZ)) {
			iTotalPoints = iDiffY;

			iCoordinateXAdder = (iDiffX << 14) / iDiffY;
			iCoordinateYAdder = (iDiffY << 14) / iDiffY;
			iCoordinateZAdder1 = (iDiffZ1 << 14) / (iDiffY / 2);
			iCoordinateZAdder2 = (iDiffZ2 << 14) / (iDiffY / 2);

			iReductionFactor1 = (2 * iCoordinateZAdder1) / iTotalPoints;
			iReductionFactor2 = (2 * iCoordinateZAdder2) / iTotalPoints;

		} else if ((iDiffZ >= iDiffX) && (iDiffZ >= iDiffY)) {
			iTotalPoints = iDiffZ;

			iCoordinateXAdder = (iDiffX << 14) / iDiffZ;
			iCoordinateYAdder = (iDiffY << 14) / iDiffZ;
			iCoordinateZAdder1 = (iDiffZ1 << 14) / (iDiffZ / 2);
			iCoordinateZAdder2 = (iDiffZ2 << 14) / (iDiffZ / 2);

			iReductionFactor1 = (2 * iCoordinateZAdder1) / iTotalPoints;
			iReductionFactor2 = (2 * iCoordinateZAdder2) / iTotalPoints;
		}

		// Spans were taken as absolute values, so the direction of travel is restored here.
		if (iFinalX < iInitialX) {
			iCoordinateXAdder = 0 - iCoordinateXAdder;
		}

		if (iFinalY < iInitialY) {
			iCoordinateYAdder = 0 - iCoordinateYAdder;
		}
		iHalf = iTotalPoints / 2;

		iStep = 0;
	}

	public boolean isFalling() {
		return !onFirstHalf;
	}

	public void update(int speed) {
		int iSpeedFactor = speed;
		// The outer loop runs four times, so one call takes 4 * speed steps: speed 2 takes eight.
		for (int j = 2; j < 6; j++) {
			for (int i = 0; i < iSpeedFactor; i++) {
				_iCurrentX = (_iCurrentX + iCoordinateXAdder);
				_iCurrentY = (_iCurrentY + iCoordinateYAdder);
				shadowX = getX();
				shadowY = (((mShadow * shadowX) >> 14)) + cShadow;
				// Once the else branch runs, onFirstHalf stays false and the point keeps
				// descending, its adder growing by iReductionFactor2 to mirror the rise.
				if (iStep < iHalf && onFirstHalf) {
					_iCurrentHeight = (_iCurrentHeight + (iCoordinateZAdder1));
					iCoordinateZAdder1 -= iReductionFactor1;
				} else {
					onFirstHalf = false;
					_iCurrentHeight = (_iCurrentHeight - (iCoordinateZAdder1));
					iCoordinateZAdder1 += iReductionFactor2;
				}
				iTotalPoints--;
				iStep++;
			}
		}
	}

	public int getShadowX() {
		if (hasFall()) {
			shadowX = getX();
		}

		return shadowX;
	}

	public int getShadowY() {
		if (hasFall()) {
			shadowY = getY();
		}
		return shadowY;
	}

	public boolean hasFall() {
		return !onFirstHalf && getY() >= _iFinalY;
	}

	public void FinalPoint(int iInitialX, int iInitialY, int iAngularAngle, int iVerAngle, int iVelocity) {

		int iTmpX = 0;
		int iTmpY = 0;
		int iFinalX = 0;
		int iFinalY = 0;
		int iRange = (iVelocity * iVelocity * Utility.sin((2 * iVerAngle))) / 10;
		iTmpX = (iRange >> 16) * Utility.cos(iAngularAngle);
		iTmpY = (iRange >> 16) * Utility.sin(iAngularAngle);
		// Shifting the absolute value and restoring the sign afterwards rounds toward zero, since
		// >> on a negative int rounds down.
		iFinalX = (Math.abs(iTmpX) >> 16);
		iFinalY = (Math.abs(iTmpY) >> 16);
		if (iTmpX < 0) {
			iFinalX = 0 - iFinalX;
		}
		if (iTmpY < 0) {
			iFinalY = 0 - iFinalY;
		}
		setiFinalX(iInitialX + iFinalX);
		_iFinalY = (iInitialY + iFinalY);
	}

	public int getiInitialY() {
		return _iInitialY;
	}

	public int getiCurrentHeight() {
		return _iCurrentHeight;
	}

	public int getiCurrentX() {
		return _iCurrentX;
	}

	public int getiCurrentY() {
		return _iCurrentY;
	}

	public int getiInitialX() {
		return _iInitialX;
	}

	public int getiFinalHeight() {
		return _iFinalHeight;
	}

	public int getiFinalX() {
		return _iFinalX;
	}

	public void setiFinalX(int iFinalX) {
		this._iFinalX = iFinalX;
	}

}
