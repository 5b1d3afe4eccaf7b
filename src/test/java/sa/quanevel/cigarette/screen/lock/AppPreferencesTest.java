/*
 * Checks that cached JSON reads back unchanged and that the two clearing calls empty different
 * stores. removeFromSharedPreferences drops "bg" but leaves the default preferences alone, while
 * clearPref empties the default preferences.
 */
package sa.quanevel.cigarette.screen.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cachedJsonComesBackEqual() throws Exception {
        // With nothing cached yet, getCache throws, so this must run before cacheJson.
        assertThrows(Exception.class, () -> AppPreferences.getCache(context));

        JSONObject json = new JSONObject().put("name", "flame").put("count", 3);
        AppPreferences.cacheJson(context, json);
        // Compared as strings because JSONObject has no value equality.
        assertEquals(json.toString(), AppPreferences.getCache(context).toString());
    }

    @Test
    public void removeAndClearForgetTheirOwnFiles() {
        AppPreferences.saveSharedPrefValue(context, "bg", "bg_2");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("activateVibration", true).commit();

        AppPreferences.removeFromSharedPreferences(context);
        // A removed key reads back as the empty string.
        assertEquals("", AppPreferences.getSharedPrefValue(context, "bg"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("activateVibration"));

        AppPreferences.clearPref(context);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
    }
}
