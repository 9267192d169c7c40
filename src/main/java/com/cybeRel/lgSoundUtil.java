/*
 * Plays short sounds two ways: sound IDs go through one shared SoundPool, and a camera click is
 * played from a system media file by a single MediaPlayer that is created on first use and reused
 * afterwards.
 */
package com.cybeRel;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

public class lgSoundUtil {
	private static MediaPlayer shootMP = null;
	
	/**
	 * The pool mixes at most 10 streams on the system stream; IDs given to play must come from
	 * loading sounds into this same pool.
	 */
	public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
	
	public static lgSoundUtil mlgSoundUtil = null;
	
	
	public static lgSoundUtil init(Context context) {
		if(mlgSoundUtil==null)
			mlgSoundUtil = new lgSoundUtil();
		return mlgSoundUtil;
	}
	public static void play(int soundID) {
		if(mSoundPlayer!=null)
			mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
	}

	 public static void lgShootSound(Context ctx) {
		 AudioManager meng = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
		 int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		 // The click is gated on the notification stream's volume, so zero there skips playback.
		 if (volume != 0) 
		 {
		     if (shootMP == null)
		     	shootMP = MediaPlayer.create(ctx, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
		     if (shootMP != null) shootMP.start();
		 }
		} 
}
