/*
 * Plays one key-click sound from a SoundPoolUtil loaded with click_music when the object is built.
 * The script starts playback, which is posted to the main thread, and can poll soundComplete. The
 * Java host calls release, which is not exposed to script.
 */
package com.ixrotro.school.launcher.jsinterface;

import android.webkit.JavascriptInterface;

import com.ixrotro.base.util.SoundPoolUtil;
import com.ixrotro.school.launcher.R;
import com.ixrotro.school.launcher.view.MainView;

public class KeyDownSoundInterface {

    MainView mView;
    SoundPoolUtil soundPoolUtil;

    public KeyDownSoundInterface(MainView view){
        mView = view;

        soundPoolUtil = new SoundPoolUtil();
        soundPoolUtil.init(mView.getBaseActivity(), R.raw.click_music);
    }

    @JavascriptInterface
    public void startKeySound(String curr,String total) {
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                // A non-numeric curr or total throws NumberFormatException here, inside the posted
                // task.
                soundPoolUtil.startSoundPool(Float.parseFloat(curr),Float.parseFloat(total));
            }
        });
    }

    @JavascriptInterface
    public boolean soundComplete() {
        return soundPoolUtil.soundComplete();
    }

    public void release(){
        soundPoolUtil.release();
    }
}
