/*
 * Builds the main screen of a picture app and feeds it a one-time message list from the network.
 * onCreate wraps the main layout in a right-side drawer, shows a welcome dialog once, picks one
 * random promo index for both a title and an icon, pulses the promo view on a timer, wires the
 * buttons, and links action-bar tabs to a ViewPager in both directions. It also starts a
 * JSONAsyncTask that downloads a feed on a worker thread and keeps only messages with no marker
 * file in the cache directory. On success it writes those markers and shows the messages dialog,
 * so each message is shown at most once.
 */
package ir.telvovio.besharatnia;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import ir.aminb.wallpaper.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the tabbed ViewPager and implements the tab listener so that tab taps move the pager.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	Typeface typeface;

	private int plugged;
	/**
	 * Messages kept after filtering; the background task fills it, and both the dialog's adapter
	 * and its click handler read it by position.
	 */
	ArrayList<Actors> actorsList;

	/**
	 * Adapter over actorsList, notified from onPostExecute after each fetch.
	 */
	ActorAdapter messagesAdapter;
	Dialog messagesDialog;
	/**
	 * Handle to the running feed download; kept so onDestroy can cancel it.
	 */
	AsyncTask<String, Void, Boolean> fetch;

	String checkfasterplugged;
	ImageView toggleDMenu;
	TextView tt, tv;

	private MenuDrawer mDrawer;
	// Declare Variables
	TextView promoTitle;
	// Declare Variables
	ActionBar.Tab tab;
	// Tab titles
	private String[] tabs = { "جدید", "دسته ها", "علاقه مندی ها" };
	// ViewPager object
	private ViewPager viewPager;

	// ViewPager Adapter
	private TabsPagerAdapter mAdapter;
	
	int D=0;
	@Override
	public void onBackPressed() {
		// Display our alert dialog
		FinishThis();
		
	}

	@Override
	protected void onDestroy() {
		// A fetch still running must not show its dialog on this screen once it is gone.
		fetch.cancel(true);
		super.onDestroy();
	}
	/**
	 * Random promo index chosen in onCreate; the title, the icon and the about dialog all use it,
	 * so they refer to the same entry.
	 */
	int newrnd=0;
	
	/**
	 * Sets up views, listeners and the feed fetch; several listeners capture fields assigned here,
	 * such as newrnd, actorsList and viewPager.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Inflate MenuDrawer and set its inner view to what you want
		mDrawer = MenuDrawer.attach(this, Position.RIGHT);
		mDrawer.setContentView(R.layout.activity_main);
		mDrawer.setMenuView(R.layout.menu_container);
		

		// A missing "first" flag reads as true, so a fresh install shows the welcome dialog.
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (setting.getBoolean("first", true)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			// Setting Dialog Title
			alertDialog.setTitle("بنام خدا(یک نکته)");

			// Setting Dialog Message
			String s="بسیارخرسندیم که این برنامه را نصب کرده اید"+"\n"
					+"این یک برنامه عکس های باکیفیت مذهبی هست که بصورت رایگان توسط اینجانب طراحی شده است، نکته مهم اینه که در قسمت جدید(همین قسمت) جهت اینکه دراجرای برنامه عکس ها سریعتر بارگزاری شودفقط15تا از آخرین عکس های جدید قرار میگیرد،که برای مشاهده مابقی عکس ها به قسمت دسته ها مراجعه فرمایید"+"\n\n"
					+" درضمن عکس هایی که ذخیره میکنید در کارت حافظه پوشهAminb ذخیره میشوند"+"\n"
					+"ماقول میدهیم دائماباعکس های جدید این برنامه را بروز نگه داریم"+"\n\n"
					+"مابرای طراحی این برنامه کلی وقت وهزینه مخصوصا سایت وسرور پرسرعت جهت قراردادن عکس های آنلاین ازسایتمان هزینه کرده ایم، شماهم خوشحال خواهیم شدباارسال نظراتتان بامادربهبود برنامه درنسخه های جدیدتر انشاالله مارا راهنمایی کنید"+"\n\n"
					+"مهندس کاوه رستمی ، طراح وبرنامه نویس برنامه عکس های مذهبی";
			alertDialog.setMessage(s);

			// Setting Icon to Dialog
			alertDialog.setIcon(R.drawable.wallpaper_dialog_main);

			// Setting Positive Button
			alertDialog.setPositiveButton("فهمیدم",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User pressed the button
							dialog.cancel();
						}
					});

			// Showing Alert Message
			alertDialog.show();
			// The flag is cleared as soon as the dialog is shown, not when it is dismissed, so
			// leaving the app without pressing the button still stops it from appearing again.
			SharedPreferences.Editor editor = setting.edit();
			editor.putBoolean("first", false);
			editor.commit();

		}

		promoTitle = (TextView) findViewById(R.id.animm);
		try {
		String t[] = this.getResources().getStringArray(
				R.array.titles);
        // range = 124 - 0 + 1 = 125, so nextInt(125) yields 0..124, which matches every valid
        // index of the 125-entry pics array; adding min (0) twice leaves the value unchanged.
        int min = 0; //Your minimum number here
        int max =124; //Your maximum number here, the last index of pics
        Random rn = new Random();
        int range = max - min + 1;
        int randomNum =  rn.nextInt(range) + min;
        newrnd=randomNum+min;
       
        		System.out.println("sss"+newrnd);
		// Any exception here is swallowed, so the title just keeps its layout text; newrnd is
		// assigned before the lookup, so the icon below still uses the drawn index.
		promoTitle.setText(t[newrnd]);
		}
		catch (Exception e) {
		}
		// Icons indexed in step with the titles string array; the entry at position newrnd is
		// shown beside the title at that same position.
		int pics[] = new int[125];

		pics[0] = R.drawable.rsss;
		pics[1] = R.drawable.qurann;
		pics[2] = R.drawable.hamrahe_mann;
		pics[3] = R.drawable.torchh;
		pics[4] = R.drawable.filmm;
		pics[5] = R.drawable.widgetclockk;
		pics[6] = R.drawable.bazigarzann;
		pics[7] = R.drawable.apphistoree;
		pics[8] = R.drawable.widgetlockk;
		pics[9] = R.drawable.ugaa;
		pics[10] = R.drawable.gameahkamm;
		pics[11] = R.drawable.ezterabb;
		pics[12] = R.drawable.bazigarmardd;
		pics[13] = R.drawable.mohitzendegimann;
		pics[14] = R.drawable.battery;
		pics[15] = R.drawable.dastyarcopy;
		pics[16] = R.drawable.filemanagerr;
		pics[17] = R.drawable.elanlockk;
		pics[18] = R.drawable.ramboosterr;
		pics[19] = R.drawable.ravanshenasikodakann;
		pics[20] = R.drawable.moudshenasii;
		pics[21] = R.drawable.saladtorshisoss;
		pics[22] = R.drawable.hesadatt;
		pics[23] = R.drawable.dezamann;
		pics[24] = R.drawable.smsmahdavii;
		pics[25] = R.drawable.ravabet_fardii;
		pics[26] = R.drawable.dtalerzhii;
		pics[27] = R.drawable.dulabii;
		pics[28] = R.drawable.bimarihayeghodadii;
		pics[29] = R.drawable.giyahan_darooeii;
		pics[30] = R.drawable.bofuni;
		pics[31] = R.drawable.mavadmoghazii;
		pics[32] = R.drawable.anatomii;
		pics[33] = R.drawable.quransezabanee;
		pics[34] = R.drawable.bimarihayeghodadii;
		pics[35] = R.drawable.charbihaa;
		pics[36] = R.drawable.chashmm;
		pics[37] = R.drawable.maherajabb;
		pics[38] = R.drawable.shabarezoohaa;
		pics[39] = R.drawable.dastgahgovareshh;
		pics[40] = R.drawable.etemadbenafss;
		pics[41] = R.drawable.diabett;
		pics[42] = R.drawable.kasbokarr;
		pics[43] = R.drawable.adatharaftarhaa;
		pics[44] = R.drawable.modarastegii;
		pics[45] = R.drawable.taabirkhaabb;
		pics[46] = R.drawable.bardarii;
		pics[47] = R.drawable.shakhsiatt;
		pics[48] = R.drawable.ghessehaa;
		pics[49] = R.drawable.safarr;
		pics[50] = R.drawable.quranayebeayee;
		pics[51] = R.drawable.zekrshomarr;
		pics[52] = R.drawable.maghzasabb;
		pics[53] = R.drawable.darshayekotahh;
		pics[54] = R.drawable.smsnourozz;
		pics[55] = R.drawable.alakii;
		pics[56] = R.drawable.vitaminhaa;
		pics[57] = R.drawable.ayatalkorsii;
		pics[58] = R.drawable.totiyayedidegann;
		pics[59] = R.drawable.khorakihaa;
		pics[60] = R.drawable.saratann;
		pics[61] = R.drawable.masrafdaroo;
		pics[62] = R.drawable.afsordegii;
		pics[63] = R.drawable.zangpishh;
		pics[64] = R.drawable.zangkhorr;
		pics[65] = R.drawable.dahandandann;
		pics[66] = R.drawable.toheedmafzal;
		pics[67] = R.drawable.majmaalbayann;
		pics[68] = R.drawable.metafizikmediteyshenn;
		pics[69] = R.drawable.razhayejavanii;
		pics[70] = R.drawable.khabb;
		pics[71] = R.drawable.hamechizghalbb;
		pics[72] = R.drawable.afzayeshghadd;
		pics[73] = R.drawable.almizann;
		pics[74] = R.drawable.dpezeshkii;
		pics[75] = R.drawable.feyzalalamm;
		pics[76] = R.drawable.sabkzendegii;
		pics[77] = R.drawable.mafahimquranii;
		pics[78] = R.drawable.sargarmi;
		pics[79] = R.drawable.maharathaye_zendegi;
		pics[80] = R.drawable.soalattafsirr;
		pics[81] = R.drawable.khasaess;
		pics[82] = R.drawable.aeinhamsardarii;
		pics[83] = R.drawable.rszz;
		pics[84] = R.drawable.moshaverekhh;
		pics[85] = R.drawable.moharamm;
		pics[86] = R.drawable.ravanshenasizz;
		pics[87] = R.drawable.hekayatt;
		pics[88] = R.drawable.savabb;
		pics[89] = R.drawable.bimarihaa;
		pics[90] = R.drawable.haghalyaghinn;
		pics[91] = R.drawable.azelmbedanimm;
		pics[92] = R.drawable.daroapp;
		pics[93] = R.drawable.tarikhislamm;
		pics[94] = R.drawable.merajalsaadee;
		pics[95] = R.drawable.rezhimvataghziee;
		pics[96] = R.drawable.elmii;
		pics[97] = R.drawable.erfann;
		pics[98] = R.drawable.olumquranii;
		pics[99] = R.drawable.khanedarii;
		pics[100] = R.drawable.moopostt;
		pics[101] = R.drawable.gomomii;
		pics[102] = R.drawable.mshoghli;
		pics[103] = R.drawable.ahkam;
		pics[104] = R.drawable.gqurani;
		pics[105] = R.drawable.maharathaye_zendegi;
		pics[106] = R.drawable.ezdevajvakhanevade;
		pics[107] = R.drawable.gmazhabi;
		pics[108] = R.drawable.bekhanid_bedanid;
		pics[109] = R.drawable.metafizik;
		pics[110] = R.drawable.mahdaviat;
		pics[111] = R.drawable.eynalhayat;
		pics[112] = R.drawable.montahiolamal;
		pics[113] = R.drawable.hayatolqolub;
		pics[114] = R.drawable.tanasobandam;
		pics[115] = R.drawable.ezdevaj;
		pics[116] = R.drawable.heliyatolmotaghin;
		pics[117] = R.drawable.moad;
		pics[118] = R.drawable.drhamrah;
		pics[119] = R.drawable.forough;
		pics[120] = R.drawable.manav;
		pics[121] = R.drawable.olama;
		pics[122] = R.drawable.tafsir;
		pics[123] = R.drawable.adiyeezkarr;
		pics[124] = R.drawable.akarbordii;

		
		ImageView ivico = (ImageView) findViewById(R.id.icocc);

		ivico.setImageResource(pics[newrnd]);

		final View promoView = findViewById(R.id.llaa);
		
		
		
		// Tapping the title opens DialogAbout with the same index, so the dialog can describe the
		// promoted entry.
		promoTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DialogAbout da = new DialogAbout(MainActivity.this, newrnd);
				da.show();
			}
		});

		// The Handler is created on the main thread, so every posted pulse runs on the UI thread.
		Handler h = new Handler();
		// findViewById on a view also matches the view itself, so this is the same layout as
		// promoView.
		final LinearLayout promo = (LinearLayout) promoView.findViewById(R.id.llaa);
		// Sets animation up
		for (int i = 1; i < 50; i++) {
			// For i = 1..49 the delays are 3000, 6000, ... 147000 ms, giving one pulse every 3 s
			// for about two and a half minutes.
			h.postDelayed(new Runnable() {

				@Override
				@SuppressLint("NewApi")
				public void run() {
					// Each pulse grows the view to 1.6x and back over 1800 ms; X and Y start
					// together, so the scaling stays proportional.
					ObjectAnimator animX = ObjectAnimator.ofFloat(promo, "scaleX",
							new float[] { 1.0f, 1.6f, 1.0f });
					animX.setDuration(1800);

					ObjectAnimator animY = ObjectAnimator.ofFloat(promo, "scaleY",
							new float[] { 1.0f, 1.6f, 1.0f });
					animY.setDuration(1800);

					animX.start(); // start the animation
					animY.start(); // start the animation

				}
			}, i * 3000);

		}
        

		// Built once but shown only by onPostExecute, and only when new messages arrived.
		messagesDialog = new Dialog(MainActivity.this);
		messagesDialog.setContentView(R.layout.showdia);
		messagesDialog.setTitle("پیغام ها...");

		actorsList = new ArrayList<Actors>();
		// The task is started before messagesAdapter is assigned. onPostExecute runs on the main
		// thread only after onCreate returns, so messagesAdapter is set by then.
		fetch = new JSONAsyncTask().execute("http://wallpaper-feed.example/json/playstore.json");
		// The list lives inside the dialog's layout, so it has to be looked up on the dialog
		// rather than on the activity.
		ListView listview = (ListView) messagesDialog.findViewById(R.id.list2);
		messagesAdapter = new ActorAdapter(getApplicationContext(),
				R.layout.rowdia, actorsList);
		listview.setAdapter(messagesAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// The message's dob field is used as the link to open; the tapped position indexes
				// straight into actorsList, which backs this adapter.
				String url = actorsList.get(position).getDob();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				}
		});
		Button RateThisApp = (Button) findViewById(R.id.RateThisApp);
		RateThisApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://cafebazaar.ir/app/ir.aminb.wallpaper"));
				startActivity(browserIntent);
			}
		});

		Button GoHelp = (Button) findViewById(R.id.GoHelp);
		GoHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(getApplicationContext(), AboutMa.class);
				startActivity(intent);

			}
		});
		
		Button GofastSettings= (Button) findViewById(R.id.GofastSettings);
		GofastSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("bazaar://collection?slug=by_author&aid=AUTHOR_ID")));
			}
		});


		Button App = (Button) findViewById(R.id.App);
		App.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(getApplicationContext(), App.class);
				startActivity(intent);

			}
		});

		Button notifiApp = (Button) findViewById(R.id.notifiApp);
		notifiApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(getApplicationContext(), NotifiApp.class);
				startActivity(intent);

			}
		});
		Button notifi = (Button) findViewById(R.id.notifi);
		notifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Shares the text from the others string resource; the chooser title passes
				// through PersianReshape.fa.
				Intent sharingIntent = new Intent(
						Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");

				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "   ");
				String shareText = getResources().getString(
						R.string.others);
				sharingIntent
						.putExtra(Intent.EXTRA_TEXT,
								shareText);
				startActivity(Intent.createChooser(sharingIntent,
						PersianReshape
								.fa("معرفی به دوستان از طریق",
										getApplicationContext())));

			}
		});
		// The tabs are added in the order of the tabs array, so tab index i matches pager page i.
		viewPager = (ViewPager) findViewById(R.id.pager);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);

		// Adding Tabs
		for (String tab_name : tabs) {
			tab = actionBar.newTab();
			tab.setText(tab_name);
			tab.setTabListener(this);
			actionBar.addTab(tab);

		}

		// Swiping the pager updates the selected tab, and selecting a tab updates the pager, so
		// the two stay in sync.
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);

					}
				});

	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	/**
	 * Moves the pager to the tapped tab's index; this relies on tab order matching page order.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returns true for each handled item so the menu event is consumed; the overflow item does
	 * nothing except consume the event, and any other id goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		boolean ret = true;
		switch (item.getItemId()) {

		case R.id.menu_about:
			Intent ab = new Intent(getApplicationContext(), AboutMa.class);
			startActivity(ab);
			break;

		case R.id.menu_rateapp:
			startActivity(new Intent(Intent.ACTION_EDIT, Uri
					.parse("bazaar://details?id=ir.aminb.wallpaper")));
			break;

		case R.id.menu_moreapp:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("bazaar://collection?slug=by_author&aid=AUTHOR_ID")));
			break;

		case R.id.drawer:
			mDrawer.toggleMenu();
			break;

		case R.id.menu_overflow:
			break;

		default:
			// default to system implementation
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * The hardware menu key opens or closes the drawer instead of the options menu and consumes
	 * the event.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mDrawer.toggleMenu();
			return true;

		}
		return super.onKeyUp(keyCode, event);

	}

	/**
	 * With the ExitMSG preference unset or true, back opens the DialogExitUi screen, and this
	 * activity stays open under it; only when it is false does back finish directly, with a
	 * different transition.
	 */
	private void FinishThis() {
		SharedPreferences setting = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		Boolean exitMsg = setting.getBoolean("ExitMSG", true);

		if (exitMsg) {

			Intent intent = new Intent(this, DialogExitUi.class);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_dropin, R.anim.exit_dropout);

		} else {

			this.finish();
			overridePendingTransition(R.anim.enter_to_down, R.anim.top_to_down);

		}

	}
	/**
	 * Maps a message name to a .txt file in the cache directory and returns null when the
	 * canonical path falls outside that directory, for example for a name like "../x". Callers
	 * then neither show nor mark that message.
	 */
	private File markerFile(String name) throws IOException {
		File cDir = getBaseContext().getCacheDir();
		File f = new File(cDir, name + ".txt");
		// The trailing separator keeps a sibling folder whose name only starts with the cache
		// directory's name from passing the check.
		if (!f.getCanonicalPath().startsWith(
				cDir.getCanonicalPath() + File.separator)) {
			return null;
		}
		return f;
	}

	/**
	 * Records a message as seen by creating its empty marker file; names rejected by markerFile
	 * are silently skipped.
	 */
	public void Sms_save(String name) {
		try {
			File tempFile = markerFile(name);
			if (tempFile == null) {
				return;
			}
			// Append mode creates the file if it is absent and never truncates one that exists, so
			// opening and closing it at once is enough to leave the marker.
			FileWriter w = new FileWriter(tempFile, true);

			w.close();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}
	
	
	/**
	 * Downloads and parses the feed on a worker thread and returns true only when it got HTTP 200
	 * and parsed every entry; onPostExecute then runs on the main thread.
	 */
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				// GET CALL

				HttpGet httpget = new HttpGet(urls[0]);

				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpget);

				// Any status other than 200 skips parsing and falls through to return false
				// without an exception.
				int status = response.getStatusLine().getStatusCode();
 
				// check 200 OK for success
				if (status == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);

					JSONObject jsono = new JSONObject(data);
					// The feed must be an object whose "kabar" array holds entries with all six
					// string keys; a missing key throws JSONException and the result becomes
					// false.
					JSONArray jarray = jsono.getJSONArray("kabar");

					// Entries parsed before a failing one stay in actorsList, yet with a false
					// result they are neither shown in the dialog nor marked as seen.
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject object = jarray.getJSONObject(i);

						Actors actor = new Actors();
						actor.setName(object.getString("name"));
						actor.setDescription(object.getString("description"));
						actor.setTitel(object.getString("titel"));
						actor.setVizhe(object.getString("vizhe"));
						actor.setDob(object.getString("dob"));
						actor.setImage(object.getString("image"));

						// The marker is checked here but written only later in onPostExecute, so a
						// failed fetch leaves the message unseen for the next launch.
						File marker = markerFile(object.getString("name"));

						// only messages not seen before; a marker file is kept per message
						if (marker != null && !marker.exists()) {
							actorsList.add(actor);
						}

					}
					return true;
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return false;
		}

		/**
		 * Refreshes the adapter on every outcome, then shows the dialog only when the fetch
		 * succeeded and at least one new message was found.
		 */
		protected void onPostExecute(Boolean result) {

			messagesAdapter.notifyDataSetChanged();
			if (result) {

				// Example: three new entries lead to three Sms_save calls and then one dialog; on
				// the next launch all three markers exist, so nothing is added and the dialog
				// stays hidden.
				if (actorsList.size() > 0) {
					// marked seen only once the dialog shows them
					for (Actors actor : actorsList) {
						Sms_save(actor.getName());
					}
					messagesDialog.show();

				}

			}
			if (!result) {
			}
		}

	}
}
