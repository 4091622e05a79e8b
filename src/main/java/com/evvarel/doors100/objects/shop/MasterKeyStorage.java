/*
 * A process-wide singleton that holds the player's key count, reads it from shared preferences in
 * init and writes it back after every change.
 */
package com.evvarel.doors100.objects.shop;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evvarel.doors100.utils.Saver;

public class MasterKeyStorage {

    private static MasterKeyStorage instance;

    private SharedPreferences sharedPrefs;
    private final String KEYS_PREF_NAME = "keysNumber";

    private int keysNumber;
    private final int DEFAULT_KEYS_NUMBER = 7;

    public static synchronized MasterKeyStorage getInstance() {
        if (instance == null) {
            instance = new MasterKeyStorage();
        }
        return instance;
    }

    /**
     * Must be called before any change: until then the count is 0, and saving depends on
     * sharedPrefs being set here. With no stored value, the count starts at 7.
     */
    public void init(Activity activity) {
        sharedPrefs = activity.getSharedPreferences(Saver.PREF_NAME, 0);
        keysNumber = sharedPrefs.getInt(KEYS_PREF_NAME, DEFAULT_KEYS_NUMBER);
    }

    public int getKeysNumber() {
        return keysNumber;
    }

    public void addKeys(int num) {
        keysNumber += num;
        saveKeysNumber();
    }

    public void removeKeys(int num) {
        // Clamps at zero, so 1 key minus 3 gives 0.
        keysNumber = Math.max(0, keysNumber - num);
        saveKeysNumber();
    }

    public void removeOneKey() {
        removeKeys(1);
    }

    private void saveKeysNumber() {
        SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
        sharedPrefsEditor.putInt(KEYS_PREF_NAME, keysNumber);
        // commit writes the value synchronously.
        sharedPrefsEditor.commit();
    }
}
