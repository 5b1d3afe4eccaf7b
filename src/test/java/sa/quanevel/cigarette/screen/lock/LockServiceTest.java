/*
 * Sends real broadcasts to the application and checks which activity each one starts. Screen-off
 * opens MainActivity only while a created MyService keeps its receiver registered. Boot opens it
 * without the service. Each broadcast is delivered by idling the main looper before the next
 * started activity is read.
 */
package sa.quanevel.cigarette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application application;

    @Before
    public void setUp() {
        // lockScreenIntent is a static field, so its value carries over between tests in one JVM.
        // Clearing it gives each test the same start.
        LockScreenReceiver.lockScreenIntent = null;
        application = RuntimeEnvironment.getApplication();
    }

    private Intent broadcastAndTakeStartedActivity(String action) {
        application.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper, so the started activity is only visible
        // after idling.
        ShadowLooper.idleMainLooper();
        return shadowOf(application).getNextStartedActivity();
    }

    private static void assertLockScreen(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void everyScreenOffOpensTheLockScreenWhileTheServiceRuns() {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();

        Intent first = broadcastAndTakeStartedActivity(Intent.ACTION_SCREEN_OFF);
        assertLockScreen(first);
        // The first lock screen is unlocked and the screen turned back on before the second
        // screen-off. That second screen-off must open the lock screen again.
        Robolectric.buildActivity(MainActivity.class, first).setup().get().onUnlock();
        broadcastAndTakeStartedActivity(Intent.ACTION_SCREEN_ON);
        assertLockScreen(broadcastAndTakeStartedActivity(Intent.ACTION_SCREEN_OFF));

        service.destroy();
        // destroy unregisters the receiver, so a later screen-off starts nothing and the shadow
        // returns null.
        assertNull(broadcastAndTakeStartedActivity(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void bootOpensTheLockScreen() {
        assertLockScreen(broadcastAndTakeStartedActivity(Intent.ACTION_BOOT_COMPLETED));
    }
}
