/*
 * Wraps the system AudioManager together with one focus-change listener, so a request and its
 * later abandon use the same listener. A request asks for transient focus on the music stream that
 * allows others to duck, and reports true only when it is granted.
 */
package com.ixrotro.school.launcher.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    public AudioFocusManager(Context context, AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.audioFocusChangeListener = audioFocusChangeListener;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public boolean requestAudioFocus() {
        // The system matches the abandon call by listener, which is why the listener is kept in a
        // field rather than passed per call.
        int result = audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusChangeListener);
    }
}
