/*
 * Looks up the title by index in R.array.titles and shows it both as the window title and in
 * about_title. An out-of-range index throws ArrayIndexOutOfBoundsException.
 */
package ir.telvovio.besharatnia;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import ir.aminb.wallpaper.R;

/** Shows the entry at {@code index} of R.array.titles. */
public class DialogAbout extends Dialog {

	public DialogAbout(Context context, int index) {
		super(context);
		String title = context.getResources().getStringArray(R.array.titles)[index];
		setTitle(title);
		// Content must be set before the findViewById below, or that lookup returns null.
		setContentView(R.layout.dialog_about);
		((TextView) findViewById(R.id.about_title)).setText(title);
	}
}
