/*
 * Stores three boolean render options in the default SharedPreferences, each keyed by a string
 * resource. The setters can only turn an option on. A key that was never written reads as false.
 */
package com.ixrotro.video.ijkplayer.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixrotro.video.R;

/**
 * The player's preferences, kept in the app's default SharedPreferences under the pref_key strings.
 */
public class Settings {

    private final Context mAppContext;
    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        // The application context lasts as long as the app, so holding it does not hold the
        // caller's Activity.
        mAppContext = context.getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);
    }

    private void setBoolean(int keyRes, boolean value) {
        // apply() writes asynchronously, but the in-memory value is visible to getBoolean at once.
        mSharedPreferences.edit().putBoolean(mAppContext.getString(keyRes), value).apply();
    }

    public void setEnableSurfaceView() {
        setBoolean(R.string.pref_key_enable_surface_view, true);
    }

    public void setEnableTextureView() {
        setBoolean(R.string.pref_key_enable_texture_view, true);
    }

    public void EnableDetachedSurfaceTextureView() {
        setBoolean(R.string.pref_key_enable_detached_surface_texture, true);
    }

    private boolean getBoolean(int keyRes) {
        // The false default makes every option off until its setter has run once.
        return mSharedPreferences.getBoolean(mAppContext.getString(keyRes), false);
    }

    public boolean getEnableSurfaceView() {
        return getBoolean(R.string.pref_key_enable_surface_view);
    }

    public boolean getEnableTextureView() {
        return getBoolean(R.string.pref_key_enable_texture_view);
    }

    public boolean getEnableDetachedSurfaceTextureView() {
        return getBoolean(R.string.pref_key_enable_detached_surface_texture);
    }
}
