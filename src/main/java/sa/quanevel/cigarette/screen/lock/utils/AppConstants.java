/*
 * Process-wide mutable state shared by loadAd: an arming flag and a call counter.
 */
package sa.quanevel.cigarette.screen.lock.utils;

public class AppConstants {

    public static boolean isAdDisplay = false;
    public static int AD_Count = 0;

}
