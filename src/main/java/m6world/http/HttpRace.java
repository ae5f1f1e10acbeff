/*
 * Polls the race server about every 500 ms while a race runs, sending this player's progress and
 * collecting every racer's state for the activity. Callers feed in progress through set(), read
 * results through getPlayers(), and can pause, resume or kill the loop. Each request runs while
 * holding lock, so set() and getPlayers() wait for any request in progress. Once the game view
 * reports game over, an Ender thread counts down and then clears running, which ends the polling
 * loop.
 */
package m6world.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import m6world.MyStore_Mode;
import m6world._Settings;
import m6world.multiplayer.touch.tile.doubletap.race.GameView;
import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;
import m6world.multiplayer.touch.tile.doubletap.race.Player;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRace extends Thread {
	public boolean running = true;
	GameView gameView;
	MainActivity main;
	String server = _Settings.HTTP_ADDRESS + "compete_race.php";
	String gameid, userid, found = "0", elapsed = "0";

	List<Player> players = new ArrayList<Player>();

	public HttpRace(MainActivity main, GameView gameView, String id) {
		this.main = main;
		this.gameView = gameView;
		this.gameid = id;
		userid = MyStore_Mode.getUserID();
	}

	/**
	 * Clears the pause flag and wakes a thread blocked in run(), so the loop can see running is
	 * false and stop.
	 */
	public void kill() {
		running = false;
		paused = false;
		onResume();
	}

	/**
	 * The values are kept as strings and sent with the next poll.
	 */
	public void set(int foundR, double elapsedR) {
		synchronized (lock) {
			this.found = "" + foundR;
			this.elapsed = "" + elapsedR;
		}
	}

	public List<Player> getPlayers() {
		synchronized (lock) {
			return players;
		}
	}

	boolean paused;

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	@Override
	public void run() {

		while (running) {
			synchronized (lock) {
				// One wake-up is enough: the loop then posts at least once before it checks the
				// pause flag again.
				if (paused) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			post();
			try {
				sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	Ender ender;

	public boolean isStart = false;
	Object lock = new Object();
	public long timetostart = -1;

	private void post() {
		synchronized (lock) {
			// The list is replaced at the start of every poll, so after a failed request it is
			// partly filled or empty and update() is skipped.
			players = new ArrayList<Player>();
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						_Settings.HTTP_TIMEOUT);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpPost httppost = new HttpPost(server);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("userid", userid));

				nameValuePairs.add(new BasicNameValuePair("gameid", gameid));

				nameValuePairs.add(new BasicNameValuePair("found", found));
				nameValuePairs.add(new BasicNameValuePair("elapsed", elapsed));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));

				String line = reader.readLine();
				reader.close();
				httpclient.getConnectionManager().shutdown();
				// The reply is "start!secondsToStart!player!player...", where '!' separates each
				// part.
				String[] parts = line.split("!");

				isStart = 1 == Integer.parseInt(parts[0]);

				// seconds to milliseconds
				if (timetostart < 0) {
					timetostart = (int) (Double.parseDouble(parts[1]) * 1000);
				}
				for (int i = 2; i < parts.length; ++i) {
					String u = parts[i];
					String[] data = u.split(":");
					/* {userid,?,found,elapsed,avatar,name} */

					long id = Long.parseLong(data[0]);
					int found = Integer.parseInt(data[2]);

					String elapsedSeconds = data[3];
					int avatar = Integer.parseInt(data[4]);
					String name = data[5];

					// Speed is items found per minute. For example, 10 found in 20 seconds gives
					// 10 / 20 * 60 = 30.
					double speed = found
							/ Double.parseDouble(elapsedSeconds) * 60;

					Player p = new Player(id, avatar, name, speed, found);
					p.isyou = userid.equals("" + id);
					players.add(p);
				}

			} catch (Exception e) {
				gameView.network_error();
				e.printStackTrace();
			}

			// The leave request is checked after every poll, including a failed one; it ends this
			// poll before any update is sent.
			if (gameView.leaveRace) {
				gameView.leaveRace();
				main.enableStartGameOnline();
				return;
			}

			if (!running)
				return;

			if (players.size() > 0) {
				boolean go = gameView.gameover;
				if (go) {
					// initiate the closure waiting for the other player as
					// needed.
					if (ender == null) {
						ender = new Ender();
						ender.start();
					}
				} else {
					main.update(gameid, players, go, -10);
				}
			}
		}
	}

	/**
	 * Keeps sending final updates for about ten seconds after game over. It passes a countdown t =
	 * 8 minus whole elapsed seconds, running from 8 down to -1, and then stops the polling loop.
	 */
	public class Ender extends Thread {

		@Override
		public void run() {
			int wt = 8;// seconds
			ta = System.currentTimeMillis();
			tb = ta;
			long t = (wt - ((tb - ta) / 1000));

			while (running && (t > -2)) {

				main.update(gameid, getPlayers(), true, (int) t);
				tb = System.currentTimeMillis();
				t = (wt - ((tb - ta) / 1000));

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			running = false;
		}
	}

	long ta, tb;
}
