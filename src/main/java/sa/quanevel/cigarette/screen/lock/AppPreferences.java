/*
 * Static helpers around two preference stores and one cache file. Strings are kept in the private
 * "UserSharedPrefs" file and read back with an empty-string default. Either that file or the
 * default preference store can be wiped whole. A JSON object is cached by serializing its text to
 * a file named after the cache directory path, and getCache reads it back. getCache needs an
 * earlier cacheJson call, since opening a missing file throws.
 */
package sa.quanevel.cigarette.screen.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

public class AppPreferences {
	public static String getSharedPrefValue(Context cxt, String shared_pref_key){
		SharedPreferences userSharedPrefs = cxt.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
		// Missing keys yield "", which MainActivity treats as the first background.
		return userSharedPrefs.getString(shared_pref_key, "");
	}
	public static void saveSharedPrefValue(Context cxt, String shared_pref_key, String shared_pref_value ){
		SharedPreferences userSharedPrefs = cxt.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = userSharedPrefs.edit();
		edit.putString(shared_pref_key, shared_pref_value);
		// commit writes synchronously, so a read right after this sees the new value.
		edit.commit();
	}
	public static void removeFromSharedPreferences(Context mContext){ 
		if(mContext != null){
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
			if(mSharedPreferences != null){
				// Only the "UserSharedPrefs" file is cleared, and a null context does nothing.
				mSharedPreferences.edit().clear().commit();
			}
		}
	}
	public static void clearPref(Context mContext) 
	{ 
	    // Clears the default store, which holds the vibration and sound switches MainActivity
	    // reads, not "UserSharedPrefs".
	    SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(mContext); 
	    SharedPreferences.Editor editor = prefs.edit(); 
	    editor.clear(); 
	    editor.commit(); 
	}

	  /**
	   * Writer and reader must build the same path string, or getCache will not find what this
	   * wrote.
	   */
	  public static void cacheJson(Context context,JSONObject jsonResult) throws Exception
	  {
	   ObjectOutput out = new ObjectOutputStream(new FileOutputStream(
	     new File(context.getCacheDir(), "") + "cacheFile.srl"));
	   // JSONObject is not Serializable: its JSON text is cached instead.
	   try {
	    out.writeObject(jsonResult.toString());
	   } finally {
	    out.close();
	   }
	  } 

	  public static JSONObject getCache(Context context) throws Exception
	  {
	   JSONObject jsonObject = new JSONObject();
	   ObjectInputStream in = new ObjectInputStream(new FileInputStream(
	     new File(new File(context.getCacheDir(), "") + "cacheFile.srl")));
	   try {
	    // The cast matches the String that cacheJson writes. The empty object above is either
	    // replaced here or the method throws, so callers never get it back.
	    jsonObject= new JSONObject((String) in.readObject());
	   } finally {
	    in.close();
	   }
	   return jsonObject;
	  }
}
