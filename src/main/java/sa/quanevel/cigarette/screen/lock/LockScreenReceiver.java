/*
 * Listens for screen and boot broadcasts and brings up MainActivity as the lock screen. One static
 * intent, shared by every receiver instance for the life of the process, is built lazily on
 * whichever event comes first. Screen-off launches it every time, while screen-on only prepares
 * it. Boot launches it only if no earlier event built it.
 */
package sa.quanevel.cigarette.screen.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LockScreenReceiver extends BroadcastReceiver {

	/**
	 * Mirrors the last screen event: false after SCREEN_OFF and true after SCREEN_ON.
	 */
	public static boolean wasScreenOn = true;
	/**
	 * Built once and reused: every SCREEN_OFF starts it, BOOT_COMPLETED only while it is null.
	 */
	public static Intent lockScreenIntent = null;

	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) 
		{
			wasScreenOn = false;
			if (lockScreenIntent == null) 
			{
				lockScreenIntent = new Intent(context, sa.quanevel.cigarette.screen.lock.MainActivity.class);
				// NEW_TASK is needed because a receiver's context is not an activity.
				lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Bundle bundle = new Bundle();
				lockScreenIntent.putExtras(bundle);
			} 
			context.startActivity(lockScreenIntent);
		} 
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) 
		{
			wasScreenOn = true;

			// Builds the intent without starting it; the next SCREEN_OFF starts it.
			if (lockScreenIntent == null) 
			{
				lockScreenIntent = new Intent(context, sa.quanevel.cigarette.screen.lock.MainActivity.class);

				Bundle bundle = new Bundle();
				lockScreenIntent.putExtras(bundle);
				lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} 
		} 
		else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			if(lockScreenIntent==null)
			{
				lockScreenIntent = new Intent(context, sa.quanevel.cigarette.screen.lock.MainActivity.class);
				lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				Bundle bundle = new Bundle();
				lockScreenIntent.putExtras(bundle);
				context.startActivity(lockScreenIntent);

			}

		}
	}
}
