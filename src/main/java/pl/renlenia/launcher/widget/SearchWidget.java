/*
 * Builds the search panel from its layout. On each tap of the button it reads the seven inputs
 * into an immutable SearchAttributes and passes it to the listener. An empty field takes the
 * widest value of its type: -Float.MAX_VALUE and Float.MAX_VALUE for size and rating,
 * Integer.MIN_VALUE and Integer.MAX_VALUE for API level. The float minimum is -Float.MAX_VALUE
 * because Float.MIN_VALUE is the smallest positive float, not the most negative one.
 */
package pl.renlenia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import pl.renlenia.launcher.R;
import pl.renlenia.launcher.util.StringUtils;

/**
 * The search panel: size, API level and rating ranges and "favourites only". Its button hands the
 * entered attributes to the listener. An empty input leaves its side of the range open.
 */
public class SearchWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Must be set before the button is tapped, since onClick calls it without a null check.
     */
    private AttributesListener listener;
    private final EditText minSize;
    private final EditText maxSize;
    private final EditText minApiVersion;
    private final EditText maxApiVersion;
    private final EditText minRate;
    private final EditText maxRate;
    private final CheckBox favoritesOnly;

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this panel makes the layout's views its children, so the findViewById
        // calls below find them; every id must exist in search_widget_layout.
        inflate(context, R.layout.search_widget_layout, this);

        minSize = (EditText) findViewById(R.id.search_min_size);
        maxSize = (EditText) findViewById(R.id.search_max_size);
        minApiVersion = (EditText) findViewById(R.id.search_min_api);
        maxApiVersion = (EditText) findViewById(R.id.search_max_api);
        minRate = (EditText) findViewById(R.id.search_min_rate);
        maxRate = (EditText) findViewById(R.id.search_max_rate);
        favoritesOnly = (CheckBox) findViewById(R.id.search_favorites);
        // The panel handles its own button tap in onClick.
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    public void setOnFilterListener(AttributesListener listener) {
        this.listener = listener;
    }

    /**
     * An empty field gives open. Any other text must parse as a float: "3.0" gives 3.0f, while
     * "abc" or a field of only spaces (not empty by StringUtils) throws NumberFormatException.
     */
    private static float readFloat(EditText input, float open) {
        final String text = input.getText().toString();
        return StringUtils.isEmpty(text) ? open : Float.parseFloat(text);
    }

    /**
     * Same rule for whole numbers, so "3.0" in an API field throws from Integer.parseInt.
     */
    private static int readInt(EditText input, int open) {
        final String text = input.getText().toString();
        return StringUtils.isEmpty(text) ? open : Integer.parseInt(text);
    }

    @Override
    public void onClick(View v) {
        // Arguments follow the constructor's order: size, API level and rating, each as min then
        // max, then the checkbox. Nothing checks that min is at most max, so min 5 and max 3 are
        // passed on as they are.
        listener.onAttributesChanged(new SearchAttributes(
                readFloat(minSize, -Float.MAX_VALUE), readFloat(maxSize, Float.MAX_VALUE),
                readInt(minApiVersion, Integer.MIN_VALUE), readInt(maxApiVersion, Integer.MAX_VALUE),
                readFloat(minRate, -Float.MAX_VALUE), readFloat(maxRate, Float.MAX_VALUE),
                favoritesOnly.isChecked()));
    }

    /**
     * Inclusive bounds for size (megabytes), API level and rating.
     */
    public static class SearchAttributes {
        /**
         * Defaults for empty inputs reach these fields unchanged, so -Float.MAX_VALUE here means
         * no lower size bound was entered.
         */
        private final float minSize;
        private final float maxSize;
        private final int minApiVersion;
        private final int maxApiVersion;
        private final float minRate;
        private final float maxRate;
        private final boolean favoritesOnly;

        /**
         * Package-private, so only code in this package builds instances; in this document that is
         * onClick.
         */
        SearchAttributes(float minSize, float maxSize, int minApiVersion, int maxApiVersion,
                         float minRate, float maxRate, boolean favoritesOnly) {
            this.minSize = minSize;
            this.maxSize = maxSize;
            this.minApiVersion = minApiVersion;
            this.maxApiVersion = maxApiVersion;
            this.minRate = minRate;
            this.maxRate = maxRate;
            this.favoritesOnly = favoritesOnly;
        }

        public float getMinSize() {
            return minSize;
        }

        public float getMaxSize() {
            return maxSize;
        }

        public int getMinApiVersion() {
            return minApiVersion;
        }

        public int getMaxApiVersion() {
            return maxApiVersion;
        }

        public float getMinRate() {
            return minRate;
        }

        public float getMaxRate() {
            return maxRate;
        }

        public boolean isFavoritesOnly() {
            return favoritesOnly;
        }
    }
}
