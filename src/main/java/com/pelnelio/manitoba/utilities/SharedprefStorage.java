/*
 * Wraps one private SharedPreferences file behind a process-wide instance. Typed saves write
 * through apply, and typed loads return a fixed default for a missing key. Objects are stored as
 * Base64 text of their Java serialisation. Theme and button colours fall back to the colors.xml
 * values when nothing is stored.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's preference store: one SharedPreferences file, Constant.SHARED_PREF, shared by every
 * screen. Strings read as "" when absent.
 */
public class SharedprefStorage {

    private static SharedprefStorage instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private SharedprefStorage(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext
                .getSharedPreferences(Constant.Companion.getSHARED_PREF(), Context.MODE_PRIVATE);
    }

    public static synchronized SharedprefStorage getInstance(Context context) {
        // The instance is rebuilt when the caller's application context is a different object from
        // the kept one; otherwise all callers share it.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SharedprefStorage(context);
        }
        return instance;
    }

    public void savePreferences(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void savePreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void savePreferences(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String loadPreferences(String key) {
        try {
            String value = preferences.getString(key, "");
            return value == null ? "" : value;
        } catch (ClassCastException e) {
            // Reached when the key holds a non-String value: a stored int 5 comes back as "5", a
            // boolean as "true".
            return String.valueOf(preferences.getAll().get(key));
        }
    }

    public boolean loadPreferencesBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A setting that was never saved counts as on.
     */
    public boolean loadPreferencesForSettingsBoolean(String key) {
        return preferences.getBoolean(key, true);
    }

    public int loadPreferencesInt(String key) {
        // A stored 0 and a missing key both give 0; iscontains separates the two.
        return preferences.getInt(key, 0);
    }

    public boolean iscontains(String key) {
        return preferences.contains(key);
    }

    public void removePrefrence(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * The theme colour sent by the server (GetAllUrlInfo), else the one in colors.xml.
     */
    public String loadThemeColor() {
        String color = loadPreferences(Constant.Companion.getTHEME_COLOR_KEY());
        // An empty stored value counts as unset, so saving "" brings back the colors.xml colour.
        return color.isEmpty() ? SCMUtils.loadThemeColorFromColorXML() : color;
    }

    public String loadButtonColor() {
        String color = loadPreferences(Constant.Companion.getBUTTON_COLOR_KEY());
        return color.isEmpty() ? SCMUtils.loadButtonColorFromColorXML() : color;
    }

    /**
     * Keeps a Serializable object as Base64 text under the key.
     */
    public void saveObjects(String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object must be Serializable; otherwise the exception is printed and the key
            // keeps its old value.
            out.writeObject(object);
            out.close();
            // DEFAULT Base64 inserts line breaks; getObject decodes with the same flag.
            savePreferences(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String key) {
        String text = loadPreferences(key);
        // A key never saved gives null, and so does text that fails to decode or deserialise, so
        // callers get null in both cases and must cast any other result.
        if (text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
