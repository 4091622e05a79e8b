/*
 * Persists level progress in SharedPreferences and copies it back into the shared Constants
 * fields. setSharedPreferences must run first, because every other method uses the stored instance
 * and throws NullPointerException while it is null.
 */
package com.evvarel.doors100.utils;

import android.content.SharedPreferences;

import com.evvarel.doors100.vo.Constants;

public class Saver {
	public static String PREF_NAME = "100doorsOfRevenge1rrtqwwer";
    private static String LEVEL_DATA = "lastSavedStagesData";
    private static String CHRISTMAS_LEVEL_DATA = "christmasLastSavedStagesData";
    
    private static SharedPreferences sharedPreferences = null;
        
    public static void setSharedPreferences(SharedPreferences pref) {
    	sharedPreferences = pref;        
    }
    
    public static void loadLastLevel() {
    	// A missing key leaves the current Constants value as it is rather than resetting it to
    	// zero.
    	if (sharedPreferences.contains(LEVEL_DATA)) {
   			Constants.COMPLETED_LEVELS = sharedPreferences.getInt(LEVEL_DATA, 0);               		
    	}
    	if (sharedPreferences.contains(CHRISTMAS_LEVEL_DATA)) {
   			Constants.CHRISTMAS_COMPLETED_LEVELS = sharedPreferences.getInt(CHRISTMAS_LEVEL_DATA, 0);               		
    	}
    }
    
    public static void saveLastLevel() {
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putInt(LEVEL_DATA, Constants.CURRENT_LEVEL);
        // commit writes synchronously before returning.
        ed.commit();
    }
    
    public static void saveChristmasLastLevel() {
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putInt(CHRISTMAS_LEVEL_DATA, Constants.CHRISTMAS_CURRENT_LEVEL);
        ed.commit();
    }

}
