/*
 * Stand-in for the drone maker's SDK class com.lgProLib.lgAVPlayer, the player of recorded files.
 * It does what Android's MediaPlayer does without a surface: opens the file, plays, pauses,
 * seeks, and reports duration, position and the end. It decodes no pictures, so
 * lgAVPlayerStreamCallback is never called.
 */
package com.lgProLib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class lgAVPlayer {
    private static final String TAG = "lgAVPlayer";

    public enum Ste {
        Stop,
        Start,
        Pause,
        Error,
    }

    public interface AVPlayerInterface {
        /** type 0 is an encoded image, 1 I420 of width x height. */
        void lgAVPlayerStreamCallback(lgAVPlayer Player, long timestamp, byte[] data, int type, int width, int height);
        void lgAVPlayerSateCallback(lgAVPlayer Player, Ste ste);
    }

    public AVPlayerInterface Interface = null;
    private MediaPlayer mPlayer = null;
    private Ste mState = Ste.Stop;

    /** The context is not needed by MediaPlayer for a file path. */
    public lgAVPlayer(Context context) {
    }

    private void setState(Ste ste) {
        mState = ste;
        if (Interface != null) Interface.lgAVPlayerSateCallback(this, ste);
    }

    /** Opens and starts path; 0 on success, -1 when it cannot be opened. The channel is not used. */
    public int StartPlay(int channel, String path) {
        StopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(mp -> setState(Ste.Stop));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(Ste.Error);
            return true;
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "StartPlay " + path + ": " + e);
            mPlayer.release();
            mPlayer = null;
            setState(Ste.Error);
            return -1;
        }
        setState(Ste.Start);
        return 0;
    }

    public void ContinuePlay() {
        if (mPlayer == null || mState != Ste.Pause) return;
        mPlayer.start();
        setState(Ste.Start);
    }

    public void PausePlay() {
        if (mPlayer == null || mState != Ste.Start) return;
        mPlayer.pause();
        setState(Ste.Pause);
    }

    /** Stops without a callback; Stop is reported only when the file ends. */
    public void StopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mState = Ste.Stop;
    }

    public void lgAvRelease() {
        StopPlay();
        Interface = null;
    }

    public Ste PlayState() {
        return mState;
    }

    public void SeekTimeMs(long ms) {
        if (mPlayer != null) mPlayer.seekTo((int) ms);
    }

    public long GetCurTimeMs() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public long GetDurTimeMs() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }
}
