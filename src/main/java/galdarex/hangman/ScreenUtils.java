/*
 * Static screen helpers. getNaturalOrientation compares the configuration's current orientation
 * from getOrientation with the display's rotation to find the orientation the device has when
 * unrotated, and dpToPixels turns dp into pixels.
 */
package galdarex.hangman;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public class ScreenUtils {

	/**
	 * Get the device's natural orientation, the one the screen has at rotation 0 (instead of the
	 * current orientation)
	 */
	public static int getNaturalOrientation(Activity activity) {
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int orientation = getOrientation(activity);
		int rotation = windowManager.getDefaultDisplay().getRotation();
		// At rotation 0 or 180 the current orientation is the natural one; at 90 or 270 it is the
		// other one, so a landscape configuration at ROTATION_90 means a portrait device.
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		if ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
				&& orientation == Configuration.ORIENTATION_PORTRAIT) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& orientation == Configuration.ORIENTATION_PORTRAIT) {
			return Configuration.ORIENTATION_PORTRAIT;
		}
		if ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
				&& orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return Configuration.ORIENTATION_PORTRAIT;
		}
		// Reached only when the configuration reports neither portrait nor landscape.
		return Configuration.ORIENTATION_UNDEFINED;
	}

	public static int dpToPixels(final Context context,
			final int dp) {
		// Scales by the screen's physical horizontal dpi, not the density bucket. With xdpi 320,
		// 10 dp gives 320 / 160 * 10 = 20 px.
		return Math.round((context.getResources().getDisplayMetrics().xdpi
				/ DisplayMetrics.DENSITY_DEFAULT * dp));
	}

	/**
	 * Get the device orientation as given by the configuration's orientation
	 * field.
	 */
	public static int getOrientation(final Activity activity) {
		// Reads the configuration at call time, so the result follows each rotation.
		return activity.getResources().getConfiguration().orientation;
	}
}
