/*
 * Robolectric tests that drive the game view through the paused main looper. frame runs one loop
 * step. playAll taps every visible unselected tile each frame until the game is over. The tests
 * check that a win saves its time, that a missed tile loses without saving, that the mode control
 * steps through modes with per-mode stores, and that sharing opens a chooser.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import m6world.MyStore_Mode;
import m6world.Score;
import m6world.ShareScreenShot;
import m6world.SharedPrefStore;
import m6world.SoundFactory;
import m6world.Values;
import m6world.fun.factory.Item;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	MainActivity main;

	@Before
	public void launch() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * idleFor moves the looper clock forward by one frame and runs the tasks due by then, among
	 * them the reposted game loop.
	 */
	static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameView.FRAME));
	}

	/** Taps every tile that is on screen, frame by frame, until the game ends. */
	static void playAll(GameView view) {
		while (!view.gameover) {
			frame();
			// The taps work on a copy, because a winning tap calls end, which replaces items.
			// Tiles above the top edge are skipped, and playing is checked again because a tap can
			// end the game partway through this loop.
			for (Item it : view.items.toArray(new Item[0]))
				if (!it.isSelected() && it.getY() > 0 && it.getY() < view.getHeight() && view.playing)
					tap(view, it.getX(), it.getY());
		}
	}

	static void tap(GameView view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// The arguments are downTime, eventTime, action, x, y and metaState.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void tappingEveryTileWinsAndSavesTheTime() throws Exception {
		main.findViewById(R.id.bStart).performClick();
		playAll(main.gameView);

		assertTrue(main.gameView.won);
		double secs = main.gameView.secs;
		assertTrue(secs > 0);
		assertEquals(Values.max(), main.gameView.found);
		// The stores start empty in each test, so the time just won is the first entry.
		assertEquals(secs, SharedPrefStore.getScores(Values.max(), main).get(0), 0);
		assertEquals(secs, Score.getScore1(Values.max()).get(0), 0);
		// Reflection reads SoundFactory's private static soundPool, so the Robolectric shadow can
		// say whether R.raw.sc4do was played.
		java.lang.reflect.Field pool = SoundFactory.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.sc4do));
	}

	@Test
	public void aMissedTileEndsTheGameWithNothingSaved() {
		main.findViewById(R.id.bStart).performClick();
		// With no taps, tiles fall until one passes the bottom edge unselected.
		while (!main.gameView.gameover)
			frame();

		assertFalse(main.gameView.won);
		boolean out = false;
		for (Item it : main.gameView.items)
			out |= it.out;
		assertTrue(out);
		assertTrue(SharedPrefStore.getScores(Values.max(), main).isEmpty());
		assertTrue(Score.getScore30(Values.max()).isEmpty());
	}

	@Test
	public void theModeControlStepsTheModeAndItsStore() {
		// A score is stored under the first mode; one click moves to the next mode, whose store
		// must show no scores.
		SharedPrefStore.setScores(Values.max(), main, 12.5);
		main.findViewById(R.id.bMode).performClick();

		assertEquals("Medium", MyStore_Mode.getModeName());
		assertEquals("Medium", ((android.widget.Button) main.findViewById(R.id.bMode)).getText());
		assertEquals("1_STORE_20", MyStore_Mode.getMyStoreName());
		assertTrue(SharedPrefStore.getScores(Values.max(), main).isEmpty());
		// Five more clicks make six in all, which wraps back to the first mode.
		for (int i = 0; i < 5; i++)
			main.findViewById(R.id.bMode).performClick();
		assertEquals("Easy", MyStore_Mode.getModeName());
	}

	@Test
	public void shareStartsAChooserWithAJpegStream() {
		// The share control makes a JPEG file and wraps the send intent in a chooser, and the file
		// must not be empty.
		main.findViewById(R.id.bShare).performClick();

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new java.io.File(stream.getPath()).length() > 0);

		// The text from ShareScreenShot must end with the app's package name as id.
		new ShareScreenShot(main).share();
		share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + main.getPackageName()));
	}
}
