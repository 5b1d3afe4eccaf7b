/*
 * Full-screen lock activity shown over the keyguard. onCreate picks the background from the "bg"
 * preference, reads the vibration and sound switches from the default preferences and shows
 * today's date. It also hooks the slider so that a completed slide vibrates, if enabled, and
 * finishes the activity. Key handling reports Home as consumed and the hardware keys as not. Each
 * sound helper builds a new player on every call and plays only when sound is on.
 */
package sa.quanevel.cigarette.screen.lock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import sa.quanevel.cigarette.screen.lock.utils.AppConstants;

public class MainActivity extends Activity implements SlideToUnlock.OnUnlockListener {
    private SlideToUnlock slideToUnlock;
    int windowwidth;
    int windowheight;
    ImageView bgImage;
    ImageView camera;
    TextView date;

    RelativeLayout rlayout;
    TranslateAnimation anim_bar;
	SharedPreferences sharedPrefs;
	boolean activateVibration;
	boolean activateSound;
	String storeposition;
	MediaPlayer player;
	MediaPlayer player_beep;
	MediaPlayer player_Error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppConstants.isAdDisplay = true;
        // Display size in pixels, read once here.
        windowheight = getWindowManager().getDefaultDisplay().getHeight();
        windowwidth = getWindowManager().getDefaultDisplay().getWidth();
       bgImage=findViewById(R.id.backgroundImage);

        String image = AppPreferences.getSharedPrefValue(this,"bg");
        // "" is what AppPreferences returns when "bg" was never saved, so a first run and any
        // unknown value both fall back to q1.
        if (image.equals("") || image.equals("bg_1")) {
            bgImage.setBackgroundResource(R.drawable.q1);
        } else if (image.equals("bg_2")) {
            bgImage.setBackgroundResource(R.drawable.q2);
        } else if (image.equals("bg_3")) {
            bgImage.setBackgroundResource(R.drawable.q3);
        }else {
            bgImage.setBackgroundResource(R.drawable.q1);
        }


        slideToUnlock = findViewById(R.id.slidetounlock);
        // The slider calls this anonymous listener, not the activity's own onUnlock, once the
        // thumb reaches the end.
        slideToUnlock.setOnUnlockListener(new SlideToUnlock.OnUnlockListener() {
            @Override
            public void onUnlock() {
                vibrate();
                        finish();
            }
        });


		SharedPreferences pre = getSharedPreferences("home", MODE_PRIVATE);
		SharedPreferences.Editor ed = pre.edit();
		// Records in the "home" file that the lock screen has been created.
		ed.putBoolean("c", true);
		ed.commit();
        // Keeps the screen on, hides the status bar and lets the window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );

		rlayout = findViewById(R.id.one);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Both switches default to off, so sound() and vibrate() do nothing until they are enabled
		// in the default preferences.
		activateVibration = sharedPrefs.getBoolean("activateVibration", false);
		storeposition = sharedPrefs.getString("position", "");
		activateSound = sharedPrefs.getBoolean("activateSound", false);




		date = findViewById(R.id.date);
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		// Day name, month, day and year, in the device locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault());
		date.setText(sdf.format(cal.getTime()));
    }

    @Override
	public void onUnlock() {
    	vibrate();
	        finish();
	}

	public void sound() {
		// Configure player for playback
		player = MediaPlayer.create(this, R.raw.unlock);

		if (activateSound) {
			// Start play back
			player.start();
		}
	}

	public void sound_beep() {
		// Configure player for playback
		player_beep = MediaPlayer.create(this, R.raw.beep);

		if (activateSound) {
			// Start play back
			player_beep.start();
		}
	}

	public void sound_error() {
		// Configure player for playback
		player_Error = MediaPlayer.create(this, R.raw.error);

		if (activateSound) {
			// Start play back
			player_Error.start();
		}
	}

	public void vibrate() {
		if (activateVibration) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 500 milliseconds.
			v.vibrate(500);
		}
	}


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume, power and camera return false, leaving them to default handling. Home returns
        // true, and any other key also returns false.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (keyCode == KeyEvent.KEYCODE_POWER)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_CAMERA)
                ) {
            return false;
        }
        return keyCode == KeyEvent.KEYCODE_HOME;
    }

    /**
     * Keeps key events from being dispatched to the activity; only Home is reported as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_POWER)
                || (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        // super.dispatchKeyEvent is not called, so this result is the whole answer for every key:
        // true only for Home, false for all others.
        return event.getKeyCode() == KeyEvent.KEYCODE_HOME;
    }

    /**
     * Positions the view by setting its left and top margins.
     *
     * @param v
     * @param marginLeft
     * @param marginTop
     */
    public void setMargins(View v, int marginLeft, int marginTop) {

        // Copying the current params keeps width and height, while the right and bottom margins
        // become 0.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        marginParams.setMargins(marginLeft, marginTop, 0, 0);

        // Wrapped as RelativeLayout params, the type a RelativeLayout parent reads margins from.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        v.setLayoutParams(layoutParams);
    }
}
