/*
 * Plays one sound through a SoundPool: init creates the pool on the system stream and loads the
 * resource id, and the load listener sets the flag soundComplete returns; startSoundPool and
 * release use the pool init created.
 */
package com.ixrotro.base.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPoolUtil {

    SoundPool soundPool;
    boolean isLoadComplete = false;

    public  void  init(Context  context ,int id){
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                isLoadComplete = true;
            }
        });
        soundPool.load(context, id, 3);
    }

    public void startSoundPool(float left,float right){
        // Sample ID 1, no loop (0), normal rate (1).
        soundPool.play(1, left, right, 5, 0, 1);
    }

    public boolean soundComplete(){
          return   isLoadComplete;
    }

    public void  release(){
        soundPool.release();
    }
}
