package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner view, which can't be had here. It loads and shows no ad:
 * it is a plain "Ad" placeholder of banner size (320 x 50 dp), and its lifecycle calls do nothing.
 */
public class BannerView extends TextView {

    public BannerView(Context context) {
        super(context);
        final float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
