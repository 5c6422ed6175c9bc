/*
 * Contract for an auth page: configure it, refresh on resume, release when done.
 */
package com.ixrotro.android.xyyf.config;

public interface AuthPageConfig {

    void configAuthPage();

    void onResume();

    void release();
}
