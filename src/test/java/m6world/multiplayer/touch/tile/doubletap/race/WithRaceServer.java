package m6world.multiplayer.touch.tile.doubletap.race;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import m6world._Settings;
import stubs.RaceServer;

/** MainActivity launched against the race stand-in on a free port. */
public abstract class WithRaceServer {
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
}
