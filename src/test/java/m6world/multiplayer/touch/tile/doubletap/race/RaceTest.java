package m6world.multiplayer.touch.tile.doubletap.race;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import m6world.SharedPrefStore;
import m6world._Settings;
import m6world.http.HttpRace;
import stubs.RaceServer;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	RaceServer server;
	MainActivity main;

	@Before
	public void launch() throws Exception {
		server = new RaceServer(0);
		_Settings.HTTP_ADDRESS = "http://127.0.0.1:" + server.port() + "/";
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the main looper in real time until the condition holds, 30 s at most. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			GameTest.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void aRacePlayedToTheEndIsRecordedAndRanked() throws Exception {
		main.findViewById(R.id.bOnline).performClick();
		assertFalse(main.bOnline.isEnabled());
		waitFor(() -> main.gameView.playing);
		GameTest.playAll(main.gameView);
		waitFor(() -> SharedPrefStore.getRankTotal() > 0);

		Player me = (Player) main.rankAdapter.getItem(0);
		assertTrue(me.isyou);
		assertEquals(1, SharedPrefStore.getRaceCompleted(), 0);
		assertEquals(1, SharedPrefStore.getRaceWon(), 0);
		assertEquals(me.speed, SharedPrefStore.getSpeedSum(), 1e-9);
		assertEquals(1, SharedPrefStore.getRank(), 0);
		assertEquals(1, SharedPrefStore.getRankTotal(), 0);
	}

	@Test
	public void leavingStopsTheRaceAndFreesTheOnlineControl() throws Exception {
		main.findViewById(R.id.bOnline).performClick();
		waitFor(() -> main.gameView.race != null);
		HttpRace race = main.gameView.race;
		main.findViewById(R.id.bLeave).performClick();
		waitFor(() -> main.bOnline.isEnabled());

		assertFalse(race.running);
		assertNull(main.gameView.race);
	}

	@Test
	public void aFailedJoinTellsThePlayerAndFreesTheOnlineControl() throws Exception {
		server.stop();
		main.findViewById(R.id.bOnline).performClick();
		waitFor(() -> main.bOnline.isEnabled());

		assertTrue(ShadowToast.showedToast("Could not join a race"));
	}
}
