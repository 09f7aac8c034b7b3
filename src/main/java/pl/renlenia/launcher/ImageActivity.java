/*
 * Reads a launcher name and a screen number from the starting intent and shows that asset at full
 * size; name "ember" with screen 2 loads screens/ember2.jpg.
 */
package pl.renlenia.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import pl.renlenia.launcher.util.BitmapLoader;

/**
 * Shows one screenshot full size: screens/<extra_name><extra_screen>.jpg.
 */
public class ImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity_layout);

		final String name = getIntent().getStringExtra("extra_name");
		// Without this extra the first screenshot is shown.
		final int screen = getIntent().getIntExtra("extra_screen", 1);
		final ImageView image = (ImageView) findViewById(R.id.image_screen);
		// When the asset can't be read, the loader gives null and the view shows no image.
		image.setImageBitmap(BitmapLoader.loadAsset("screens/" + name + screen + ".jpg", this));
	}
}
