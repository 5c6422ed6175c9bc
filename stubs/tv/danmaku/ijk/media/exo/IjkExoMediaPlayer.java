/*
 * Stand-in for ijkplayer's IjkExoMediaPlayer (tv.danmaku.ijk.media.exo, not served), its ExoPlayer
 * engine: this one plays through android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

public class IjkExoMediaPlayer extends AndroidMediaPlayer {

    public IjkExoMediaPlayer(Context context) {
    }
}
