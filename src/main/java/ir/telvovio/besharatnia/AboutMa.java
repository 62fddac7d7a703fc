package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;

import ir.aminb.wallpaper.R;

/** Help and about screen: the app and its maker. */
public class AboutMa extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}
