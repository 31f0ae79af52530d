/*
 * Plays two looping background tracks and a set of short effects through one shared instance,
 * muaup. loadMAData must run first: it creates both MediaPlayers and the SoundPool and fills aupm,
 * and only then sets muauStatus to LOAD, which the start and stop methods check before playing.
 * The mupStart methods choose the track by which. aupStart records each effect's stream in aups
 * for aupStop and aupStopAll. disMAData releases everything and returns to DIS, so loading can run
 * again.
 */
package com.wg.bykjw;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 音乐与音效播放器
 *
 */
public class Player {
	// 状态
	public static int DIS = 0;
	public static int LOAD = 1;
	private int muauStatus = DIS;
	/////////////////////////////////////
	// 音频控制
	private int which;
	/////////////////////////////////////
	private MediaPlayer musicPlayer;
	private MediaPlayer musicFirst;
	private MediaPlayer musicSecond;
	private SoundPool soundPool;
	/**
	 * Maps each effect id (an AU_ constant) to the SoundPool sample id from load. AU_15, AU_20 and
	 * AU_21 are never loaded, so aupStart must not be given them, since unboxing the missing entry
	 * throws.
	 */
	private HashMap<Integer, Integer> aupm;
	/** The stream that each effect last played on: pause and stop take streams, not samples. */
	private HashMap<Integer, Integer> aups = new HashMap<Integer, Integer>();
	/////////////////////////////////////
	public static int AU_0 = 0;
	public static int AU_1 = 1;
	public static int AU_2 = 2;
	public static int AU_3 = 3;
	public static int AU_4 = 4;
	public static int AU_5 = 5;
	public static int AU_6 = 6;
	public static int AU_7 = 7;
	public static int AU_8 = 8;
	public static int AU_9 = 9;
	public static int AU_10 = 10;
	public static int AU_11 = 11;
	public static int AU_12 = 12;
	public static int AU_13 = 13;
	public static int AU_14 = 14;
	public static int AU_15 = 15;
	public static int AU_16 = 16;
	public static int AU_17 = 17;
	public static int AU_18 = 18;
	public static int AU_19 = 19;
	public static int AU_20 = 20;
	public static int AU_21 = 21;
	//////////////////////////////////////
	public static Player muaup = new Player();

	/**
	 * Each new Player replaces muaup, so the last one built is the shared instance.
	 */
	public Player() {
		Player.muaup = this;
	}

	/**
	 * Resumes the track named by which without switching; a paused track continues from where it
	 * paused.
	 */
	public void mupStart() {
		switch (this.which) {
		case 0:
			this.musicPlayer = this.musicFirst;
			break;
		case 1:
			this.musicPlayer = this.musicSecond;
			break;
		}
		if (this.muauStatus == LOAD && this.musicPlayer != null) {
			if (!this.musicPlayer.isPlaying()) {
				this.musicPlayer.start();
			}
		}
	}
	
	/**
	 * Pauses the current track before switching, so returning to it later resumes it rather than
	 * restarting it. A which other than 0 or 1 keeps both the current track and the field which.
	 */
	public void mupStart(int which) {
		if(this.musicPlayer != null) {
			if(this.musicPlayer.isPlaying()) {
			    this.musicPlayer.pause();
			}
		}
		switch (which) {
		case 0:
			this.musicPlayer = this.musicFirst;
			this.which = 0;
			break;
		case 1:
			this.musicPlayer = this.musicSecond;
			this.which = 1;
			break;
		}
		if (this.muauStatus == LOAD && this.musicPlayer != null) {
			if (!this.musicPlayer.isPlaying()) {
				this.musicPlayer.start();
			}
		}
	}

	/**
	 * Uses stop, not pause: by the MediaPlayer state rules, a stopped player needs prepare before
	 * it can start again.
	 */
	public void mupStop() {
		if (this.muauStatus == LOAD && this.musicPlayer != null) {
			if (this.musicPlayer.isPlaying()) {
				this.musicPlayer.stop();
			}
		}
	}

	public void aupStart(int id) {
		if (this.muauStatus == LOAD && this.soundPool != null) {
			AudioManager am = (AudioManager) WGActivity.activity
					.getSystemService(Context.AUDIO_SERVICE);
			// Effects follow the music stream's volume: level 5 of 15 gives 0.333 on both
			// channels.
			float currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = am
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volumeRatio = currentVolume / maxVolume;
			// Plays at priority 1, loop 0 (play once) and rate 1. Only the newest stream per
			// effect is kept, so aupStop on an effect sounding twice pauses only the later one.
			this.aups.put(id, this.soundPool.play(this.aupm.get(id), volumeRatio, volumeRatio, 1,
					0, 1));
		}
	}

	public void aupStop(int id) {
		if (this.muauStatus == LOAD && this.soundPool != null && this.aups.containsKey(id)) {
			this.soundPool.pause(this.aups.get(id));
		}
	}

	/**
	 * Stops every stream recorded in aups, which may include streams that already ended.
	 */
	public void aupStopAll() {
		if (this.muauStatus == LOAD) {
			Set<Map.Entry<Integer, Integer>> set = this.aups.entrySet();
			for (Iterator<Map.Entry<Integer, Integer>> it = set.iterator(); it
					.hasNext();) {
				Map.Entry<Integer, Integer> entry = it.next();
				this.soundPool.stop(entry.getValue());
			}
		}
	}

	public void loadMAData() {
		if (this.muauStatus == DIS) {
			// 初始音乐
			this.musicFirst = MediaPlayer.create(WGActivity.activity,
					R.raw.wg0);
			this.musicPlayer = this.musicFirst;
			this.musicSecond = MediaPlayer.create(WGActivity.activity,
					R.raw.wg1);
			this.musicPlayer.setLooping(true);
			this.musicFirst.setLooping(true);
			this.musicSecond.setLooping(true);
			// 初始音效
			this.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
			this.aupm = new HashMap<Integer, Integer>();
			this.aupm.put(AU_0, this.soundPool.load(WGActivity.activity,
					R.raw.w0, 1));
			this.aupm.put(AU_1, this.soundPool.load(WGActivity.activity,
					R.raw.w1, 1));
			this.aupm.put(AU_2, this.soundPool.load(WGActivity.activity,
					R.raw.w2, 1));
			this.aupm.put(AU_3, this.soundPool.load(WGActivity.activity,
					R.raw.w3, 1));
			this.aupm.put(AU_4, this.soundPool.load(WGActivity.activity,
					R.raw.w4, 1));
			this.aupm.put(AU_5, this.soundPool.load(WGActivity.activity,
					R.raw.w5, 1));
			this.aupm.put(AU_6, this.soundPool.load(WGActivity.activity,
					R.raw.w6, 1));
			this.aupm.put(AU_7, this.soundPool.load(WGActivity.activity,
					R.raw.w7, 1));
			this.aupm.put(AU_8, this.soundPool.load(WGActivity.activity,
					R.raw.w8, 1));
			this.aupm.put(AU_9, this.soundPool.load(WGActivity.activity,
					R.raw.w9, 1));
			this.aupm.put(AU_10, this.soundPool.load(WGActivity.activity,
					R.raw.w10, 1));
			this.aupm.put(AU_11, this.soundPool.load(WGActivity.activity,
					R.raw.w11, 1));
			this.aupm.put(AU_12, this.soundPool.load(WGActivity.activity,
					R.raw.w12, 1));
			this.aupm.put(AU_13, this.soundPool.load(WGActivity.activity,
					R.raw.w13, 1));
			this.aupm.put(AU_14, this.soundPool.load(WGActivity.activity,
					R.raw.w14, 1));
			this.aupm.put(AU_16, this.soundPool.load(WGActivity.activity, R.raw.w16, 1));
			this.aupm.put(AU_17, this.soundPool.load(WGActivity.activity, R.raw.w17, 1));
			this.aupm.put(AU_18, this.soundPool.load(WGActivity.activity, R.raw.w18, 1));
			this.aupm.put(AU_19, this.soundPool.load(WGActivity.activity, R.raw.w19, 1));
			
			// Set last, so the gated methods only ever see fully built players.
			this.muauStatus = LOAD;
		}
	}

	/**
	 * Acts only after a load. Players and pool are stopped before release, and the fields are
	 * nulled so later gated calls skip them.
	 */
	public void disMAData() {
		if (this.muauStatus == LOAD) {
			this.mupStop();
			this.aupStopAll();
			this.musicFirst.release();
			this.musicSecond.release();
			this.soundPool.release();
			this.musicPlayer = null;
			this.musicFirst = null;
			this.musicSecond = null;
			this.soundPool = null;
			// Stream and sample ids belong to the released pool, so both maps are emptied.
			this.aups.clear();
			this.aupm.clear();
			this.aupm = null;
			this.muauStatus = DIS;
		}
	}
}
