package app.ui.units;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils
{
	// Scale factor of the screen's logical density against the 160 dpi baseline
	public static float getDensity( Context context )
	{
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}

	public static int dpToPx( Context context, int dp )
	{
		// Rounds to the nearest pixel. At xhdpi the factor is 2.0, so 10 dp gives 20 px.
		return Math.round( dp * getDensity( context ) );
	}

}
