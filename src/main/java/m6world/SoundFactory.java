/*
 * Plays the game's sound effects and short melodies through one shared SoundPool. init must run
 * first: it loads each raw resource and records in soundPoolMap the sample id that the pool
 * returned, keyed by resource id. Every play method converts through that map, which is null
 * before init. The melody methods keep their position in static strings or counters. Because they
 * are static synchronized, they lock on the class, so each call moves the tune on by exactly one
 * note.
 */
package m6world;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Random;

import m6world.multiplayer.touch.tile.doubletap.race.R;

public class SoundFactory {

	public static final int S_PICK = R.raw.pick;
	public static final int S_COIN2 = R.raw.coin2;
	public static final int S_COIN = R.raw.coin;
	public static final int S_MII = R.raw.mii;
	public static final int S_REE = R.raw.ree;
	public static final int S_DOO = R.raw.doo;
	public static final int S_APPLAUSE = R.raw.applause;
	public static final int S_ENDING = R.raw.endingx;

	public static final int S_DO = R.raw.sc4do;
	public static final int S_RE = R.raw.sd4re;
	public static final int S_MI = R.raw.se4mi;
	public static final int S_FA = R.raw.sf4fa;
	public static final int S_SO = R.raw.sg4so;
	public static final int S_LA = R.raw.sa4la;
	public static final int S_SI = R.raw.sb4si;

	/**
	 * Maps note names to raw resource ids, not pool ids; the melody methods convert through
	 * soundPoolMap, which init fills only for c4 through b4, the only notes the shown melodies
	 * use.
	 */
	public static HashMap<String, Integer> sm = new HashMap<String, Integer>();
	static {
		sm.put("c4", R.raw.sc4do);
		sm.put("d4", R.raw.sd4re);
		sm.put("e4", R.raw.se4mi);
		sm.put("f4", R.raw.sf4fa);
		sm.put("g4", R.raw.sg4so);
		sm.put("a4", R.raw.sa4la);
		sm.put("b4", R.raw.sb4si);
		sm.put("c5", R.raw.doo);
		sm.put("d5", R.raw.ree);
		sm.put("e5", R.raw.mii);
	}
	
	static SoundPool soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 100);
	/**
	 * Keyed by raw resource id, valued by the sample id that SoundPool.load returned.
	 */
	static HashMap<Integer, Integer> soundPoolMap;

	/** Populate the SoundPool */
	public static void init(Context context) {
		// This pool releases and replaces the previous one (made at class load or by an earlier
		// init), and only this one holds the loaded samples. With one stream, at most one sound
		// plays at a time.
		soundPool.release();
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>(15);
		soundPoolMap.put(S_APPLAUSE,
				soundPool.load(context, S_APPLAUSE, 1));
		soundPoolMap.put(S_COIN,
				soundPool.load(context, S_COIN, 1));
		soundPoolMap.put(S_COIN2,
				soundPool.load(context, S_COIN2, 1));
		soundPoolMap.put(S_PICK,
				soundPool.load(context, S_PICK, 1));
		soundPoolMap.put(S_ENDING,
				soundPool.load(context, S_ENDING, 1));
		
		// DO RE MI
		soundPoolMap.put(S_DO,
				soundPool.load(context, S_DO, 1));
		soundPoolMap.put(S_RE,
				soundPool.load(context, S_RE, 1));
		soundPoolMap.put(S_MI,
				soundPool.load(context, S_MI, 1));
		soundPoolMap.put(S_FA,
				soundPool.load(context, S_FA, 1));
		soundPoolMap.put(S_SO,
				soundPool.load(context, S_SO, 1));
		soundPoolMap.put(S_LA,
				soundPool.load(context, S_LA, 1));
		soundPoolMap.put(S_SI,
				soundPool.load(context, S_SI, 1));
	}

	public synchronized static void applause() {
		int soundID = soundPoolMap.get(S_APPLAUSE);
		play(soundID);
	}
	
	/**
	 * Starts at -1 so the first call raises it to 0 and plays DO.
	 */
	static int doremiIndex = -1;
	public synchronized static void piano_doremi() {
		// walks the scale up and back down: -9..9 mapped by absolute value
		if (++doremiIndex > 9)
			doremiIndex = -9;
		int n = Math.abs(doremiIndex);
		int soundID = soundPoolMap.get(S_DO);
		// Example: indices 0 to 5 give DO to LA, then 6, 7, 8, 9, -9, -8, -7, -6 all give SI, so
		// the top note holds for eight calls before the scale descends through -5..-1 back to 0.
		switch (n) {
		case 0:
			soundID = soundPoolMap.get(S_DO);
			break;
		case 1:
			soundID = soundPoolMap.get(S_RE);
			break;
		case 2:
			soundID = soundPoolMap.get(S_MI);
			break;
		case 3:
			soundID = soundPoolMap.get(S_FA);
			break;
		case 4:
			soundID = soundPoolMap.get(S_SO);
			break;
		case 5:
			soundID = soundPoolMap.get(S_LA);
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			soundID = soundPoolMap.get(S_SI);
			break;
		default:
			break;
		}
		play(soundID);
	}

	static Random rand = new Random();	
	
	static String birthdayNotes = "c4c4d4c4f4e4";

	public synchronized static void happy_birthday() {
		birthdayNotes = birthdayNotes.replace("", "");
		// Each call plays the first two-character note and rotates it to the end, so this
		// 12-character tune of six notes loops forever.
		int sid = sm.get(birthdayNotes.substring(0, 2));
		birthdayNotes = birthdayNotes.substring(2) + birthdayNotes.substring(0, 2);
		play(soundPoolMap.get(sid));
	}
	
	static String lastDayNotes = "c4e4f4g4c4e4f4g4c4e4f4g4 e4c4e4d4 e4d4c4 c4e4" ;
	
	public synchronized static void audernier_jour() {
		// Strips the spaces on the first call so every note is exactly two characters; later calls
		// find none.
		lastDayNotes = lastDayNotes.replace(" ", "");
		int sid = sm.get(lastDayNotes.substring(0, 2));
		lastDayNotes = lastDayNotes.substring(2) + lastDayNotes.substring(0, 2);
		play(soundPoolMap.get(sid));
	}
	
	static String twinkleNotes = "c4c4g4g4a4a4g4 f4f4e4e4d4d4c4 g4g4f4f4e4e4d4 g4g4f4f4e4e4d4 c4c4g4g4a4a4g4f4f4e4e4d4d4c4";

	public synchronized static void twinkle_twinkle() {
		twinkleNotes = twinkleNotes.replace(" ", "");
		int sid = sm.get(twinkleNotes.substring(0, 2));
		twinkleNotes = twinkleNotes.substring(2) + twinkleNotes.substring(0, 2);
		play(soundPoolMap.get(sid));
	}			

	static String birthdayNotesAlt = "c4c4d4c4f4e4";
	public synchronized static void happy_birthday_() {
		birthdayNotesAlt = birthdayNotesAlt.replace("", "");
		int sid = sm.get(birthdayNotesAlt.substring(0, 2));
		birthdayNotesAlt = birthdayNotesAlt.substring(2) + birthdayNotesAlt.substring(0, 2);
		play(soundPoolMap.get(sid));
	}
	
	public synchronized static void piano() {
		twinkle_twinkle();
	}
		
	public synchronized static void coin() {
		int soundID = soundPoolMap.get(S_COIN);
		play(soundID);
	}
	
	public synchronized static void pick() {
		int soundID = soundPoolMap.get(S_PICK);
		// Quieter than play: volume 0.4 on both channels, no loop, normal rate.
		soundPool.play(soundID, 0.4f, 0.4f, 1, 0, 1);
	}
	
	public synchronized static void pick(float l) {
		int soundID = soundPoolMap.get(S_PICK);
		// Rate grows with l: l = 4 gives 0.8 + 0.2 = 1.0, and l = 0 gives 0.8.
		soundPool.play(soundID, 0.4f, 0.4f, 1, 0, .8f + l/20.0f);
	}
	
	
	public synchronized static void ending() {
		int soundID = soundPoolMap.get(S_ENDING);
		soundPool.play(soundID, 0.2f, 0.2f, 1, 0, 1);
	}
	

	public synchronized static void coin(int idx) {		
		// Higher idx plays slower and lower: idx 3 gives rate 0.7, idx 0 gives 1.0.
		float d = 1-idx/10f;
		int soundID = soundPoolMap.get(S_COIN);
		play(soundID, d);
	}
	
	public synchronized static void coin2() {
		int soundID = soundPoolMap.get(S_COIN2);
		play(soundID);
	}
	
	private static void play(int sound) { play(sound, 1f); }
	/**
	 * Half volume on both channels, priority 1, loop 0 so the sample plays once, at the given
	 * playback rate.
	 */
	private static void play(int sound, float speed) {
		soundPool.play(sound, 0.5f, 0.5f, 1, 0, speed);
	}
}
