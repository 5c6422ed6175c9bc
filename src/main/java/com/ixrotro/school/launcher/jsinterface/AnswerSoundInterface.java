/*
 * Plays a correct-answer or wrong-answer sound for web page script, each from its own
 * SoundPoolUtil loaded with its raw clip in the constructor. The two start methods post their work
 * to the view's root so playback starts on the main thread. The completion checks and releaseSound
 * run directly on the calling thread, and releaseSound frees both pools.
 */
package com.ixrotro.school.launcher.jsinterface;

import android.webkit.JavascriptInterface;

import com.ixrotro.base.util.SoundPoolUtil;
import com.ixrotro.school.launcher.R;
import com.ixrotro.school.launcher.view.MainView;

public class AnswerSoundInterface {
    MainView mView;
    SoundPoolUtil soundPoolCorrectUtil,soundPoolErrorUtil;

    public AnswerSoundInterface(MainView view){
        mView = view;

        soundPoolCorrectUtil = new SoundPoolUtil();
        soundPoolErrorUtil = new SoundPoolUtil();
        //正确回答的音频
        soundPoolCorrectUtil.init(mView.getBaseActivity(), R.raw.answer_correctly);
        //错误回答的音频
        soundPoolErrorUtil.init(mView.getBaseActivity(), R.raw.answer_error);
    }

    @JavascriptInterface
    public void startCorrectSound(String curr,String total) {
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                // curr and total come in as text and are parsed only inside the posted task, so a
                // non-numeric value throws NumberFormatException on the main thread, not back to
                // the script.
                soundPoolCorrectUtil.startSoundPool(Float.parseFloat(curr),Float.parseFloat(total));
            }
        });
    }

    @JavascriptInterface
    public void startErrorSound(String curr,String total) {
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                soundPoolErrorUtil.startSoundPool(Float.parseFloat(curr),Float.parseFloat(total));
            }
        });
    }

    /**
     * Answers straight from the pool's own state without posting, so the script gets the boolean
     * at once.
     */
    @JavascriptInterface
    public boolean soundCorrectComplete() {
        return soundPoolCorrectUtil.soundComplete();
    }

    @JavascriptInterface
    public boolean soundErrorComplete() {
        return soundPoolErrorUtil.soundComplete();
    }

    @JavascriptInterface
    public void releaseSound() {
        if (soundPoolCorrectUtil != null) {
            soundPoolCorrectUtil.release();
        }

        if (soundPoolErrorUtil != null) {
            soundPoolErrorUtil.release();
        }
    }
}
