package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;

import ir.aminb.wallpaper.R;

/** The screen of the drawer's notifiApp button. */
public class NotifiApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifi_app);
	}
}
