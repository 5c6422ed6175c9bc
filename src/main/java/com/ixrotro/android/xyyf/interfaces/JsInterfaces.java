package com.ixrotro.android.xyyf.interfaces;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.main.MainView;
import com.ixrotro.base.util.SoundPoolUtil;

/**
 * The older version's "efunboxJS" bridge: the members its main and phone-login screens call. It holds
 * the key-click sound for as long as the main screen lives.
 */
public class JsInterfaces {

    MainView mView;
    SoundPoolUtil mClickMusic;

    public JsInterfaces(MainView view) {
        mView = view;
        mClickMusic = new SoundPoolUtil();
        mClickMusic.init(view.getActivity(), R.raw.click_music);
    }

    /**
     * 释放点击音效
     */
    public void desClickMusic() {
        mClickMusic.release();
    }

    /**
     * Tells the page that the phone-number login screen has closed.
     */
    public void quitLoginPage() {
        mView.loadJSMehtodPost("quitLoginPage()");
    }
}
