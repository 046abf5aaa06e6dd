package camera;

import com.garlevel.hero.HeroLayout;
import com.garlevel.util.Util;

public final class CameraSettings {
	private int			cameraPosition	= 0;
	private int			cameraOffset	= 0;
	private static int	cameraSpeedY	= 20;
	/**
	 * Read once at class load, so later changes to the base speed are not picked up.
	 */
	private static int	cameraSpeedX	= HeroLayout.baseCameraSpeedX;

	public final int getCameraPosition() {
		return cameraPosition;
	}

	// Scales both camera speeds by the layout's scale percentages
	public static void updateCameraSpeed() {
		// Scales from the current value rather than the base, so every extra call compounds the
		// scaling; call once after layout percentages are set.
		cameraSpeedY = Util.getScaleValue(cameraSpeedY, HeroLayout.yScalePercent);
		cameraSpeedX = Util.getScaleValue(cameraSpeedX, HeroLayout.xScalePercent);
		System.out.println(" CAMERA_SPEED_Y  ::  " + cameraSpeedY);
	}

	/** The scroll step, read by the scroller (effects.EffectsManager). */
	public static int getCameraSpeedX() {
		return cameraSpeedX;
	}

	public final void setCameraPosition(int cameraPosition) {
		this.cameraPosition = cameraPosition;
	}

}
