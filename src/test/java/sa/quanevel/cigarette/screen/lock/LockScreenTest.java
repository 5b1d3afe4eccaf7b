/*
 * Drives the MainActivity lock screen with synthetic touches and a controlled main-looper clock.
 * Each test writes activateVibration before building the activity, so setup reads that value. A
 * slide is one DOWN, four evenly spaced MOVEs and an UP, all at the bar's vertical middle.
 * Advancing the looper lets delayed work run, such as the slider springing back and the flame
 * frames cycling.
 */
package sa.quanevel.cigarette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * commit writes synchronously, so the value is stored before setup starts the activity.
     */
    private MainActivity openLockScreen(boolean vibration) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("activateVibration", vibration).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. Half the height keeps the
        // touch inside the bar vertically.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the slider's thumb from startX to endX and lets it go. */
    private static SeekBar slide(MainActivity activity, float startX, float endX) {
        SeekBar seekBar = activity.findViewById(R.id.slider_seekbar);
        touch(seekBar, MotionEvent.ACTION_DOWN, startX);
        // Four equal steps: from 10 to 320 the MOVEs land at 87.5, 165, 242.5 and 320.
        for (int i = 1; i <= 4; i++) {
            touch(seekBar, MotionEvent.ACTION_MOVE, startX + (endX - startX) * i / 4);
        }
        touch(seekBar, MotionEvent.ACTION_UP, endX);
        return seekBar;
    }

    private static int backgroundResId(View view) {
        // The Robolectric shadow records which drawable resource the background was inflated from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTodaysDate() {
        TextView date = openLockScreen(false).findViewById(R.id.date);
        assertEquals(new SimpleDateFormat("EEE MMM dd yyyy", Locale.getDefault()).format(new Date()),
                date.getText().toString());
    }

    @Test
    public void slidingToTheEndUnlocksAndVibrates() {
        MainActivity activity = openLockScreen(true);
        SeekBar seekBar = slide(activity, 10, 320);
        // A full drag reaches 100, which finishes the activity. The vibrator shadow then reports a
        // 500 ms vibration.
        assertEquals(100, seekBar.getProgress());
        assertTrue(activity.isFinishing());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void releasedHalfwayTheSliderSpringsBack() {
        MainActivity activity = openLockScreen(false);
        SeekBar seekBar = slide(activity, 10, 160);
        assertTrue(seekBar.getProgress() > 0);
        // One second of looper time lets the posted spring-back bring progress to 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, seekBar.getProgress());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDragStartingBeyondTheThumbDoesNotMoveIt() {
        MainActivity activity = openLockScreen(false);
        // The touch starts at x=100, right of the thumb at progress 0, so the drag never grabs it.
        SeekBar seekBar = slide(activity, 100, 320);
        assertEquals(0, seekBar.getProgress());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void idleFlameFramesCycleAndStopPast20() {
        MainActivity activity = openLockScreen(false);
        View flame = activity.findViewById(R.id.slider_bg);
        int first = backgroundResId(flame);
        // 50 ms of looper time is enough for at least one frame change.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertNotEquals(first, backgroundResId(flame));

        ((SeekBar) activity.findViewById(R.id.slider_seekbar)).setProgress(25);
        assertEquals(R.drawable.frame2_7, backgroundResId(flame));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.drawable.frame2_7, backgroundResId(flame));
    }
}
