/*
 * Fills one row per Actors entry from the given layout, reusing convertView when the list passes
 * one in. Each call sets four text fields and starts a new download task for the entry's picture.
 * The ImageView's tag holds the last URL requested for it, and the task compares against that tag
 * when it finishes. A row recycled for another entry therefore never ends up showing the previous
 * entry's picture.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.aminb.wallpaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** Binds the feed's entries to the rows of the messages dialog. */
public class ActorAdapter extends ArrayAdapter<Actors> {

	LayoutInflater vi;
	int Resource;

	public ActorAdapter(Context context, int resource, ArrayList<Actors> objects) {
		super(context, resource, objects);
		vi = LayoutInflater.from(context);
		// The layout id kept here is inflated for every row that has no view to reuse.
		Resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// attachToRoot is false because the ListView adds the returned row itself.
		View v = convertView != null ? convertView : vi.inflate(Resource, parent, false);
		Actors actor = getItem(position);
		((TextView) v.findViewById(R.id.name)).setText(actor.getName());
		((TextView) v.findViewById(R.id.titel)).setText(actor.getTitel());
		((TextView) v.findViewById(R.id.description)).setText(actor.getDescription());
		((TextView) v.findViewById(R.id.vizhe)).setText(actor.getVizhe());
		ImageView image = (ImageView) v.findViewById(R.id.image);
		// Clears the old picture so a reused row shows nothing until its own download lands.
		image.setImageDrawable(null);
		image.setTag(actor.getImage());
		// execute uses AsyncTask's default serial executor, so pictures load one after another.
		// Anything else waiting on that executor also waits for them.
		new DownloadImageTask(image).execute(actor.getImage());
		return v;
	}

	/** Loads a row's picture off the main thread. */
	private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;
		String url;

		DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// This field is written in the background step and read in onPostExecute. AsyncTask
			// makes the write visible to the main thread.
			url = urls[0];
			// A failed open or read returns null, and decodeStream also gives null for data it
			// cannot decode.
			try (InputStream in = new URL(url).openStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The row may have been reused for another entry in the meantime.
			if (result != null && url.equals(bmImage.getTag())) {
				// Reached only with a decoded bitmap. On failure the view stays empty, as getView
				// left it.
				bmImage.setImageBitmap(result);
			}
		}
	}
}
