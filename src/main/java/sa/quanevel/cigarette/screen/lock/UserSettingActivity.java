/*
 * Settings screen for the lock screen: it shows preferences from an XML resource with an AdMob
 * banner underneath, and starts or stops MyService from the stored "activatekey" flag. It does
 * this both on creation and whenever back is pressed. Picking a background saves the choice
 * through AppPreferences, then arms and counts interstitial ads through the shared static fields
 * in AppConstants. The exit dialog is built once in onCreate and shown by the back key, so
 * onCreate must run before any key dispatch.
 */
package sa.quanevel.cigarette.screen.lock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import sa.quanevel.cigarette.screen.lock.utils.AppConstants;

public class UserSettingActivity extends PreferenceActivity  implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	SharedPreferences sharedPrefs;
	SharedPreferences pref;
	String value;
	int savedValue;
	boolean activateState;
	AlertDialog.Builder altBx;

	AlertDialog alert;
	private static int RESULT_LOAD_IMAGE = 1;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	boolean val = false;
	Bitmap thumbnail = null;

	SharedPreferences prefs;

	TextView tv;

	String aa;
	/**
	 * Holds the activity itself, so the nested listeners can pass a Context to AppPreferences.
	 */
	private Context mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		addPreferencesFromResource(R.xml.settings);
		// The preference hierarchy is added first; the content view is then replaced by a layout
		// that also contains the banner container.
		setContentView(R.layout.adslayout);
		aa = "0";
		prefs = getSharedPreferences("idValue", Context.MODE_PRIVATE);

		// The banner is built in code rather than in XML and is placed centred inside the "admob"
		// RelativeLayout.
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));


		// Create an ad request.
		AdRequest adRequestBanner = new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template")
				.addTestDevice("61920989FCD6CA4C6DCA9763F4D8D1B9")
				.build();

		// Start loading the ad.
		mAdView.loadAd(adRequestBanner);

		RelativeLayout adLayout = findViewById(R.id.admob);

		// The cast only succeeds if the admob view's parent is itself a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLayout
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		adLayout.setLayoutParams(layoutParams);
		adLayout.addView(mAdView);

		dialogPref = getSharedPreferences("idValue", MODE_PRIVATE);
		dialogPref.edit();

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key counts as true, so the service is started unless the user has turned it
		// off.
		activateState = sharedPrefs.getBoolean("activatekey", true);
		if (activateState) {
			startService(new Intent(UserSettingActivity.this, MyService.class));
		}
		if (!activateState) {
			Intent intent = new Intent(
					getApplicationContext(),
					MyService.class);
			stopService(intent);
		}
		Preference imagePref = findPreference("activateAds");
		imagePref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {

						Intent i = new Intent(UserSettingActivity.this,
								MainActivity.class);

						startActivity(i);

						// Returning false lets the preference's own click handling continue after
						// MainActivity is started.
						return false;
					}

				});

		Preference wallpaper_pref = findPreference("listwallpaper");
		// The activity acts as both listeners for the wallpaper list and handles them in
		// onPreferenceChange and onPreferenceClick.
		wallpaper_pref.setOnPreferenceChangeListener(this);
		wallpaper_pref.setOnPreferenceClickListener(this);

		Preference bg_pref = findPreference("setting_bg");
		bg_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {

				String[] names = getResources().getStringArray(
						R.array.backgroundlistArray);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						UserSettingActivity.this);
				View convertView = getLayoutInflater().inflate(
						R.layout.list_dialog, null);

				alertDialog.setView(convertView);
				alertDialog.setTitle("Select Background");
				ListView lv = convertView.findViewById(R.id.lv);
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						UserSettingActivity.this,
						android.R.layout.simple_list_item_single_choice,
						android.R.id.text1, names);
				lv.setAdapter(adapter);
				// Maps the stored background name to a list row: "bg_2" checks row 1 and "bg_3"
				// checks row 2. An empty, "bg_1" or unknown value checks row 0.
				String image = AppPreferences.getSharedPrefValue(UserSettingActivity.this, "bg");
				if(image.equals("") || image.equals("bg_1")){
					lv.setItemChecked(0, true);
				} else if(image.equals("bg_2")){
					lv.setItemChecked(1, true);
				} else if(image.equals("bg_3")){
					lv.setItemChecked(2, true);
				} else {
					lv.setItemChecked(0, true);
				}
				final AlertDialog dialog = alertDialog.create();
				dialog.show();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Row n saves "bg_(n+1)", for example row 2 saves "bg_3". It then sets the
						// ad flag before calling loadAd, because loadAd does nothing while the
						// flag is false.
						switch (position) {
							case 0:
								AppPreferences.saveSharedPrefValue(mContext, "bg", "bg_1");
								AppConstants.isAdDisplay = true;
								loadAd();
								dialog.dismiss();
								break;
							case 1:
								AppPreferences.saveSharedPrefValue(mContext, "bg", "bg_2");
								AppConstants.isAdDisplay = true;
								loadAd();
								dialog.dismiss();
								break;
							case 2:
								AppPreferences.saveSharedPrefValue(mContext, "bg", "bg_3");
								AppConstants.isAdDisplay = true;
								loadAd();
								dialog.dismiss();
								break;
							default:
								break;

						}
					}
				});
				return false;
			}
		});

		// The dialog is created once and kept in alert, so every back press shows the same
		// instance.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit Settings");
		builder.setMessage("Are you sure you want to exit now?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						finish();
					}

				});

		builder.setNeutralButton("Soccer News",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/details?id=com.example.soccernews")));
					}
				});



		// The No button has an empty handler; pressing it only closes the dialog.
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		alert = builder.create();

	}

	/**
	 * Set in onCreate to the "idValue" preferences file, which is the same file prefs opens.
	 */
	SharedPreferences dialogPref;

	// Consumes the back key (showing the exit dialog); power, volume down and home are reported as
	// unhandled, and every other key goes on to the views
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnVal = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_POWER:
			returnVal = false;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			returnVal = false;
			break;
		case KeyEvent.KEYCODE_HOME:
			returnVal = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			returnVal = true;
			alert.show();
			// The flag is read again here because the user may have toggled it while on this
			// screen, so the service's state follows the latest value.
			activateState = sharedPrefs.getBoolean("activatekey", true);
			if (activateState) {
				startService(new Intent(UserSettingActivity.this, MyService.class));
			}
			if (!activateState) {
				Intent intent = new Intent(
						getApplicationContext(),
						MyService.class);
				stopService(intent);
			}
			break;
		default:
			returnVal = super.dispatchKeyEvent(event);
			break;
		}
		return returnVal;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value "2" starts the wallpaper action and is accepted, and "1" is accepted with no
		// action. Any other value returns false, so the preference keeps its old value.
		if (newValue.equals("2")) {
			Intent i = new Intent("android.intent.action.wallpaper");
			startActivity(i);
			return true;
		} else if (newValue.equals("1")) {
			return true;
		}
		return false;
	}

	public boolean onPreferenceClick(Preference preference) {
		// Reads the value stored before this click; the method's result of false leaves the list
		// preference's normal dialog to open.
		value = sharedPrefs.getString("listwallpaper", "");

		if( value.equals("1")){
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume can trigger an ad, but only while a background choice has left the flag set.
		loadAd();
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before the superclass tears the activity down.
		mAdView.destroy();
		super.onDestroy();
	}

	// Shows an interstitial on the first request and then on every third one
	private void loadAd() {
		// Trace starting from count 0 with the flag set: the call loads an ad, clears the flag and
		// leaves count at 1. A later armed call at 1 only raises it to 2. An armed call at 2
		// resets the count to -1, loads, and the increment brings it back to 0, so the next armed
		// call loads again.
		if (AppConstants.isAdDisplay) {
			if (AppConstants.AD_Count == 0) {
				loadInterstitial();
			} else if (AppConstants.AD_Count == 2) {
				AppConstants.AD_Count = -1;
				loadInterstitial();
			}
			AppConstants.AD_Count++;
		}
	}
	private void loadInterstitial() {
		// Clearing the flag first means later loadAd calls, including those from onResume, do
		// nothing until another background is picked.
		AppConstants.isAdDisplay = false;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("61920989FCD6CA4C6DCA9763F4D8D1B9")
				.build();
		mInterstitialAd.loadAd(adRequest);

		// The ad is shown as soon as loading finishes, not at a chosen moment.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();

			}
		});
	}
	public void displayInterstitial() {
		// Guards against showing an interstitial that has not finished loading.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	boolean doubleBackToExitPressedOnce = false;

}
