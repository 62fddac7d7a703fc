/*
 * Runs the app twice in a row and prints what each launch shows. Each pass clears Robolectric's
 * record of dialogs and builds MainActivity through its full start-up lifecycle. It prints the
 * promo text and the tab names, then waits until every task queued on AsyncTask's serial executor
 * has run. It then runs the main looper so that posted results can open dialogs, and prints those
 * dialogs. Only the first pass draws the whole window into a bitmap.
 */
package ir.telvovio.besharatnia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ir.aminb.wallpaper.R;

import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: Robolectric is the app's host here, so this launches MainActivity twice
 * as a device would, lets the message fetch finish and prints what the screen and its dialogs
 * show. The first launch's main screen is written to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		for (int launch = 1; launch <= 2; launch++) {
			System.out.println("== launch " + launch);
			// Without this reset the second pass would also list the first pass's dialogs, and "no
			// dialog opens" could never print.
			ShadowDialog.reset();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			System.out.println("promo: " + ((TextView) main.findViewById(R.id.animm)).getText());
			for (int i = 0; i < main.getSupportActionBar().getTabCount(); i++) {
				System.out.println("tab: " + main.getSupportActionBar().getTabAt(i).getText());
			}
			// The serial executor runs its tasks one at a time and in order, so this no-op
			// finishes only after the fetch queued during setup. Unlike the test's launch, the
			// wait below has no timeout.
			FutureTask<Void> fetched = new FutureTask<Void>(() -> null);
			AsyncTask.SERIAL_EXECUTOR.execute(fetched);
			fetched.get();
			// Results from AsyncTask reach the main looper as posted messages, so dialogs opened
			// from them appear only after this idle.
			shadowOf(Looper.getMainLooper()).idle();
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// The welcome is the AlertDialog. Any other dialog is taken to be the messages
				// dialog and must contain list2.
				if (dialog instanceof AlertDialog) {
					System.out.println("welcome dialog: "
							+ ((TextView) dialog.findViewById(android.R.id.message)).getText());
					continue;
				}
				System.out.println("messages dialog: " + shadowOf(dialog).getTitle());
				ListView list = (ListView) dialog.findViewById(R.id.list2);
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					// Passing a null convertView makes the adapter inflate a fresh row.
					// ActorAdapter.getView also queues a picture download for that row each time.
					View row = list.getAdapter().getView(i, null, list);
					for (int id : new int[] { R.id.name, R.id.titel, R.id.description, R.id.vizhe }) {
						System.out.print("  " + ((TextView) row.findViewById(id)).getText());
					}
					System.out.println();
				}
			}
			if (ShadowDialog.getShownDialogs().isEmpty()) {
				System.out.println("no dialog opens");
			}
			if (launch == 1) {
				View screen = main.getWindow().getDecorView();
				// Width and height come from the layout pass done by setup. createBitmap throws
				// IllegalArgumentException if either is zero.
				Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
						Bitmap.Config.ARGB_8888);
				screen.draw(new Canvas(bitmap));
				// FileOutputStream throws FileNotFoundException if the target directory does not
				// exist.
				try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
		}
	}
}
