/*
 * Creates a new Page for each position and passes the position in the fragment's arguments. The
 * Page reads it back to choose its label from R.array.pages. The count is fixed at three, so that
 * array needs at least three entries.
 */
package ir.telvovio.besharatnia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.aminb.wallpaper.R;

/** One page for each of MainActivity's tabs. */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		Fragment page = new Page();
		// The index goes into arguments rather than a field because the framework recreates
		// fragments through their no-argument constructor but keeps their arguments.
		Bundle args = new Bundle();
		args.putInt("index", index);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return 3;
	}

	/** A tab's page: shows the name of the tab it belongs to. */
	public static class Page extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the pager attaches the page itself.
			TextView v = (TextView) inflater.inflate(R.layout.tab_page, container, false);
			v.setText(getResources().getStringArray(R.array.pages)[getArguments().getInt("index")]);
			return v;
		}
	}
}
