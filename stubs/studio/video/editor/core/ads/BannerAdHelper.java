// Stand-in for the banner ad service, which is not rebuilt here: it shows no ad.
package studio.video.editor.core.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class BannerAdHelper {

    public BannerAdHelper(Activity activity) {
    }

    public void load(LinearLayout container) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
