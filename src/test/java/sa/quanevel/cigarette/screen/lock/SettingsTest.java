/*
 * Exercises UserSettingActivity through its preference list and dialogs. It covers starting and
 * stopping MyService via activatekey, the back-key exit dialog and the background picker. The
 * saved background is checked on a fresh lock screen. It also checks the interstitial after the
 * first pick and the wallpaper list. Taps are simulated by item clicks on the list adapter, and
 * ad-related statics are reset before each build.
 */
package sa.quanevel.cigarette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import sa.quanevel.cigarette.screen.lock.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private UserSettingActivity activity;

    @Before
    public void openSettings() {
        // These are statics, so they persist between tests. Resetting them makes each test's first
        // pick behave as the first.
        AppConstants.isAdDisplay = false;
        AppConstants.AD_Count = 0;
        activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
    }

    /** Clicks the preference's row in the settings list, as a tap does. */
    private void clickPreference(String key) {
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches by identity with the adapter's items, then clicks at position i with i as
            // the id too.
            if (activity.findPreference(key) == adapter.getItem(i)) {
                activity.getListView().performItemClick(null, i, i);
                return;
            }
        }
        // Fails loudly rather than doing nothing when the key has no row.
        throw new AssertionError("no preference " + key);
    }

    private ListView openBackgroundList() {
        clickPreference("setting_bg");
        // The background choices are a ListView with id lv inside the latest alert dialog.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv);
    }

    private boolean interstitialShown() {
        // show() logs under tag InterstitialAd with a message starting "shown", so a log entry
        // marks a shown ad.
        return ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.startsWith("shown"));
    }

    @Test
    public void lockServiceFollowsActivateKey() {
        // Building the activity already started MyService.
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("activatekey", false).commit();
        // With activatekey switched off, the back key is what stops the service here.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void arrowKeysMoveThroughThePreferences() {
        ListView list = activity.getListView();
        list.requestFocus();
        // The position before may be -1 when nothing is selected. After one DOWN press it must be
        // larger.
        int before = list.getSelectedItemPosition();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(list.getSelectedItemPosition() > before);
    }

    @Test
    public void backAsksBeforeExitingAndYesFinishes() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to exit now?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's effect is only seen after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedBackgroundIsSavedAndShownOnTheLockScreen() {
        AppPreferences.saveSharedPrefValue(activity, "bg", "bg_3");
        ListView list = openBackgroundList();
        // Three backgrounds. The saved "bg_3" checks position 2, so "bg_n" maps to position n-1.
        // Clicking position 1 stores "bg_2", which the lock screen shows as q2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, list.getCheckedItemPosition());

        list.performItemClick(null, 1, 1);
        assertEquals("bg_2", AppPreferences.getSharedPrefValue(activity, "bg"));
        MainActivity lockScreen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.q2,
                shadowOf(lockScreen.findViewById(R.id.backgroundImage).getBackground()).getCreatedFromResId());
    }

    @Test
    public void firstPickShowsAnInterstitialOnceLoaded() {
        openBackgroundList().performItemClick(null, 0, 0);
        // The ad loads in a main-looper post after loadAd returns, so nothing is shown until the
        // looper idles.
        assertFalse(interstitialShown());
        ShadowLooper.idleMainLooper();
        assertTrue(interstitialShown());
    }

    @Test
    public void showLockScreenOpensIt() {
        // The row keyed activateAds starts MainActivity.
        clickPreference("activateAds");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void chooseWallpaper(int item) {
        clickPreference("listwallpaper");
        // The first idle lets the list dialog appear, and the second lets the chosen item take
        // effect.
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wallpaperChoiceIsStoredAndTwoOpensTheWallpaperIntent() {
        chooseWallpaper(0);
        // Item 0 stores "1" and starts nothing. Item 1 stores "2" and starts the wallpaper action.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("listwallpaper", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());

        chooseWallpaper(1);
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("listwallpaper", ""));
        assertEquals("android.intent.action.wallpaper", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
