/*
 * Integration tests that run MainActivity against RaceServer on a free port: a full race recorded
 * once, leaving a race, a failed join, and a race round closing its HTTP connection after kill.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import m6world.SharedPrefStore;
import m6world._Settings;
import m6world.http.HttpRace;

@RunWith(RobolectricTestRunner.class)
public class RaceTest extends WithRaceServer {
	@Test
	public void aRacePlayedToTheEndIsRecordedOnceAndAnotherMayFollow() throws Exception {
		main.findViewById(R.id.bOnline).performClick();
		assertFalse(main.bOnline.isEnabled());
		// playing becomes true only once the race reports its start, which RaceServer sets three
		// seconds after the first join.
		waitFor(() -> main.gameView.playing);
		GameTest.playAll(main.gameView);
		// The rank total is stored from the HttpEnd reply, the last step of recording.
		waitFor(() -> SharedPrefStore.getRankTotal() > 0);

		Player me = (Player) main.rankAdapter.getItem(0);
		assertTrue(me.isyou);
		assertEquals(1, SharedPrefStore.getRaceCompleted(), 0);
		assertEquals(1, SharedPrefStore.getRaceWon(), 0);
		assertEquals(me.speed, SharedPrefStore.getSpeedSum(), 1e-9);
		// As the only racer, RaceServer replies with rank 0 of 1, which is stored as 1.
		assertEquals(1, SharedPrefStore.getRank(), 0);
		assertEquals(1, SharedPrefStore.getRankTotal(), 0);

		// another race may be joined at once, and the finished one is not counted again
		assertTrue(main.bOnline.isEnabled());
		// The first race is kept, so the wait below can tell when online has replaced it.
		HttpRace first = main.gameView.race;
		main.findViewById(R.id.bOnline).performClick();
		assertFalse(main.bOnline.isEnabled());
		waitFor(() -> main.gameView.race != first);
		// Waits 2.5 s of real time for any late update from the first race; the completed count
		// must still be 1.
		long countdownOver = System.currentTimeMillis() + 2500;
		waitFor(() -> System.currentTimeMillis() > countdownOver);
		assertEquals(1, SharedPrefStore.getRaceCompleted(), 0);
	}

	@Test
	public void leavingStopsTheRaceAndFreesTheOnlineControl() throws Exception {
		main.findViewById(R.id.bOnline).performClick();
		waitFor(() -> main.gameView.race != null);
		HttpRace race = main.gameView.race;
		// Leave only sets a flag. The wait shows that the race then ended and the control was
		// enabled again.
		main.findViewById(R.id.bLeave).performClick();
		waitFor(() -> main.bOnline.isEnabled());

		assertFalse(race.running);
		assertNull(main.gameView.race);
	}

	@Test
	public void aFailedJoinTellsThePlayerAndFreesTheOnlineControl() throws Exception {
		// With RaceServer stopped, the join fails.
		server.stop();
		main.findViewById(R.id.bOnline).performClick();
		waitFor(() -> main.bOnline.isEnabled());

		assertTrue(ShadowToast.showedToast("Could not join a race"));
	}

	@Test
	public void aRaceRoundClosesItsConnection() throws Exception {
		// A raw loopback socket with a backlog of 1, on a free port, gives the test the race's
		// single request connection.
		try (ServerSocket listen = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			_Settings.HTTP_ADDRESS = "http://127.0.0.1:" + listen.getLocalPort() + "/";
			HttpRace race = new HttpRace(main, main.gameView, "1");
			race.start();
			try (Socket round = listen.accept()) {
				// A complete reply whose body is the three bytes 0!0.
				round.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\n0!0".getBytes());
				race.kill();
				// Reading until -1 needs the client to close the connection. If it does not close
				// within 3 s, read throws and the test fails.
				round.setSoTimeout(3000);
				// the request is read to its end, which comes only when the client closes
				while (round.getInputStream().read() >= 0)
					;
			}
		}
	}
}
