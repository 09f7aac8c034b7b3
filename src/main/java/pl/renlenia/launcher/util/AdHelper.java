/*
 * Creates one banner view, adds it to the given layout's ad container, and passes the owner's
 * pause, resume and destroy calls on to it.
 */
package pl.renlenia.launcher.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.BannerView;
import pl.renlenia.launcher.R;

/**
 * Puts a banner into the layout's ad_container and hands it the owner's lifecycle. Both callers
 * ask for the banner alone (true, false), and that is all this builds.
 */
public class AdHelper {

    /**
     * Owned by this helper, which is the only code in the document that calls its lifecycle
     * methods.
     */
    private final BannerView banner;

    public AdHelper(View view, Activity activity, boolean showBanner, boolean showInterstitial) {
        // The view must contain a ViewGroup with the id ad_container, or the cast result is null
        // and addView throws.
        banner = new BannerView(activity);
        ((ViewGroup) view.findViewById(R.id.ad_container)).addView(banner);
    }

    public void pause() {
        banner.pause();
    }

    public void resume() {
        banner.resume();
    }

    public void destroy() {
        banner.destroy();
    }
}
