/*
 * Checks that DensityUtils works from the logical density and not the measured dpi. Under the
 * xhdpi qualifier the density is 2.0, so 10 dp become 20 px even with xdpi forced to 300.
 */
package app.ui.units;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsDpByTheLogicalDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // The measured dpi of a real panel seldom matches its density bucket.
        context.getResources().getDisplayMetrics().xdpi = 300f;
        assertEquals(2.0f, DensityUtils.getDensity(context), 0f);
        assertEquals(20, DensityUtils.dpToPx(context, 10));
    }
}
