/*
 * Rule checks for helper classes, each against one launched activity and a local HttpServer that
 * answers every request with the reply field as it is at that moment, so a test can change the
 * reply between calls. The tests cover IQ values and categories, word bounds, dated score files,
 * per-mode stores, ranking order and labels, grades and star images, and replies with the wrong
 * number or form of fields.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import m6world.FileStore;
import m6world.IqFactory;
import m6world.MyStore_Mode;
import m6world.Score;
import m6world.SharedPrefStore;
import m6world._Settings;
import m6world.fun.factory.WordFactory;
import m6world.http.HttpEnd;
import m6world.http.HttpRace;
import m6world.http.HttpStart;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	MainActivity main;
	HttpServer server;
	String reply;

	@Before
	public void launch() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// answers every POST with the reply that the test sets
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Port 0 lets the system pick a free port, which is then written into
		// _Settings.HTTP_ADDRESS below.
		server.createContext("/", exchange -> {
			byte[] out = reply.getBytes();
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		_Settings.HTTP_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void iqPairSearchAndSharedBandEnds() {
		// Pins the IQ values at 0, 50.5 and 100, and three categories.
		assertEquals(100, IqFactory.getIq(50.5));
		assertEquals(202, IqFactory.getIq(100));
		assertEquals(1, IqFactory.getIq(0));
		assertEquals("Highest genius", IqFactory.getCategory(180));
		assertEquals("Smarter", IqFactory.getCategory(115));
		assertEquals("Average", IqFactory.getCategory(84));
	}

	@Test
	public void wordsKeepInclusiveBoundsAndFallBackPastTheEnd() {
		// Words from WordFactory(4, 6) must be 4 to 6 letters long, both ends included.
		WordFactory words = new WordFactory(4, 6);
		assertEquals("career", words.getWord(0));
		assertEquals("funny", words.getWord(1));
		// An index far past the end still yields a word within the bounds instead of throwing.
		String w = words.getWord(Integer.MAX_VALUE);
		assertTrue(w.matches("[a-z]{4,6}"));
	}

	@Test
	public void scoresKeepThirtyDaysPerLevelLowestFirst() {
		List<Score> old = new ArrayList<Score>();
		// One score is 31 days old, outside the thirty-day window; the other is two days old.
		old.add(new Score(1, System.currentTimeMillis() - 31L * 24 * 3600 * 1000));
		old.add(new Score(2, System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
		FileStore.write("9", old);
		for (double v : new double[] { 7, 5, 6, 8 })
			Score.saveScore(9, v);

		// Six scores go in and five stay in the file. getScore30 lists the three lowest of the
		// last thirty days (2, 5, 6). getScore1 lists today's three lowest (5, 6, 7), without the
		// two-day-old 2.
		assertEquals(5, ((List<?>) FileStore.read("9")).size());
		assertEquals(Arrays.asList(2.0, 5.0, 6.0), Score.getScore30(9));
		assertEquals(Arrays.asList(5.0, 6.0, 7.0), Score.getScore1(9));
		assertTrue(Score.getScore30(8).isEmpty());
		// Scores order by the first argument, and equal first arguments order by the second.
		assertTrue(new Score(1, 5).compareTo(new Score(2, 1)) < 0);
		assertTrue(new Score(1, 5).compareTo(new Score(1, 1)) > 0);
	}

	@Test
	public void storesKeepTheBestThreeAndCountRacesPerMode() {
		// Of 9, 3, 7 and 1, only the three lowest are kept, in ascending order.
		for (double v : new double[] { 9, 3, 7, 1 })
			SharedPrefStore.setScores(50, main, v);
		SharedPrefStore.setRaceCompleted();
		SharedPrefStore.setRaceCompleted();
		SharedPrefStore.setSpeedSum(10);
		SharedPrefStore.setSpeedSum(2.5);
		FileStore.write("x", "mode 0");

		assertEquals(Arrays.asList(1.0, 3.0, 7.0), SharedPrefStore.getScores(50, main));
		assertEquals(2, SharedPrefStore.getRaceCompleted(), 0);
		assertEquals(12.5, SharedPrefStore.getSpeedSum(), 0);
		assertEquals("mode 0", FileStore.read("x"));

		// Switching to mode 3 switches every store: scores, race counts and the file entry are all
		// empty there.
		MyStore_Mode.setMode(main, 3);
		assertTrue(SharedPrefStore.getScores(50, main).isEmpty());
		assertEquals(0, SharedPrefStore.getRaceCompleted(), 0);
		assertNull(FileStore.read("x"));
	}

	@Test
	public void playersRankByFoundThenSpeedWithOrdinalLabels() {
		// b, with the largest last argument, comes first. a and c tie on it, and c comes second
		// with 90 against a's 50.
		List<Player> players = new ArrayList<Player>(Arrays.asList(new Player(1, 0, "a", 50, 2),
				new Player(2, 0, "b", 10, 3), new Player(3, 0, "c", 90, 2)));
		GameRankAdapter adapter = new GameRankAdapter(main, players, 0);
		assertEquals("b", ((Player) adapter.getItem(0)).name);
		assertEquals("c", ((Player) adapter.getItem(1)).name);

		String labels = "";
		for (int offset = 0; offset < 4; offset++) {
			// The offset is added to the row position, so row 0 reads 1st, 2nd, 3rd or 4th.
			android.view.View row = new GameRankAdapter(main, players, offset).getView(0, null, null);
			labels += ((android.widget.TextView) row.findViewById(R.id.tvRank)).getText() + ",";
		}
		assertEquals("1st  b,2nd  b,3rd  b,4th  b,", labels);
	}

	@Test
	public void statsGradeAndStarsAtTheirThresholds() {
		MyStats stats = new MyStats(main);
		// The cases sit on both sides of each threshold: 95 and 94.99, 40 and 39.99, 10 and 9.99.
		assertEquals("A+", stats.skillGrade(95));
		assertEquals("A", stats.skillGrade(94.99));
		assertEquals("D-", stats.skillGrade(40));
		assertEquals("F", stats.skillGrade(39.99));
		assertEquals(R.drawable.star5, stats.imgresId(95));
		assertEquals(R.drawable.star3, stats.imgresId(70));
		assertEquals(R.drawable.star0_5, stats.imgresId(10));
		assertEquals(R.drawable.star0_0, stats.imgresId(9.99));
	}

	@Test
	public void malformedRepliesChangeNothingAndTellThePlayer() throws Exception {
		// A reply with two fields instead of three makes join return null, leave the user id at -1
		// and show the join toast.
		reply = "7:3";
		assertNull(new HttpStart(main, main.gameView).join());
		assertEquals("-1", MyStore_Mode.getUserID());
		assertTrue(ShadowToast.showedToast("Could not join a race"));

		MyStore_Mode.setUserID("7");
		// A rank that is not a number gives the network error toast. The reply 8:0:4 names another
		// user, so nothing is stored. Only 7:0:4 is accepted, storing rank 1 and percentile 75.
		reply = "7:x:4";
		new HttpEnd(main).run();
		assertEquals(-1, SharedPrefStore.getRank(), 0);
		assertTrue(ShadowToast.showedToast("Network error"));
		reply = "8:0:4";
		new HttpEnd(main).run();
		assertEquals(-1, SharedPrefStore.getRank(), 0);
		reply = "7:0:4";
		new HttpEnd(main).run();
		assertEquals(1, SharedPrefStore.getRank(), 0);
		assertEquals(75, SharedPrefStore.getPercentile(), 0);

		// A race reply with x in a number field gives the network error toast and leaves the
		// standings list empty.
		reply = "1!0!7:0:x:1:0:me";
		ShadowToast.reset();
		HttpRace race = new HttpRace(main, main.gameView, "1");
		race.start();
		WithRaceServer.waitFor(() -> ShadowToast.showedToast("Network error"));
		race.kill();
		assertEquals(0, main.rankAdapter.getCount());
	}
}
