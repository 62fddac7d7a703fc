package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ir.aminb.wallpaper.R;

/**
 * Asks whether to leave the app. "Don't ask again" stores ExitMSG false, so MainActivity's back
 * closes the app at once from then on.
 */
public class DialogExitUi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);

		((CheckBox) findViewById(R.id.dont_ask))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
								.putBoolean("ExitMSG", !checked).commit();
					}
				});

		findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes this dialog and the main screen under it.
				finishAffinity();
			}
		});

		findViewById(R.id.stay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
