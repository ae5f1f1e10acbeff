/*
 * Hosts the game view, the mode, online and leave controls, and the race standings list. online
 * disables its control and joins on a background thread through HttpStart; on success it builds an
 * HttpRace, hands it to the game view and starts it. Race updates arrive through update from other
 * threads and are applied on the UI thread. When the closing countdown reaches zero, the race is
 * recorded once and the online control is enabled again. Pause, resume and destroy are passed on
 * to the current race.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import m6world.MyStore_Mode;
import m6world.Screenshot;
import m6world.SharedPrefStore;
import m6world.SoundFactory;
import m6world.http.HttpEnd;
import m6world.http.HttpRace;
import m6world.http.HttpStart;

/**
 * The launcher: holds the game view, its controls and the race standings.
 */
public class MainActivity extends Activity {
	public static Context context;

	GameView gameView;
	Button bMode, bOnline;
	TextView tvRace;
	GameRankAdapter rankAdapter;
	boolean raceRecorded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static context is set first. GameView.end reads it when saving scores.
		context = this;
		super.onCreate(savedInstanceState);
		SoundFactory.init(this);
		setContentView(R.layout.main);

		gameView = new GameView(this);
		((FrameLayout) findViewById(R.id.flGame)).addView(gameView);
		bMode = findViewById(R.id.bMode);
		bOnline = findViewById(R.id.bOnline);
		tvRace = findViewById(R.id.tvRace);
		// The standings start empty with rank offset 0 and are replaced by each update.
		rankAdapter = new GameRankAdapter(this, new ArrayList<Player>(), 0);
		((ListView) findViewById(R.id.lvRank)).setAdapter(rankAdapter);
		bMode.setText(MyStore_Mode.getModeName());
	}

	public void start(View v) {
		gameView.newGame();
	}

	public void mode(View v) {
		// Cycles through the six modes 0 to 5; from 5 the next mode is 0.
		MyStore_Mode.setMode(this, (MyStore_Mode.getMode() + 1) % 6);
		bMode.setText(MyStore_Mode.getModeName());
	}

	public void profile(View v) {
		startActivity(new Intent(this, ProfileActivity.class));
	}

	public void avatar(View v) {
		startActivity(new Intent(this, AvatarActivity.class));
	}

	public void share(View v) {
		new Screenshot(this).capture(v);
	}

	public void online(View v) {
		// The control stays disabled until the join fails or the race has been recorded.
		bOnline.setEnabled(false);
		// the finished race's Ender must not update or record the new one
		if (gameView.race != null)
			gameView.race.kill();
		// Clears a leave request left over from an earlier race.
		gameView.leaveRace = false;
		// Lets the coming race be recorded once in update.
		raceRecorded = false;
		// join() blocks on the network, so it runs off the UI thread
		new Thread() {
			@Override
			public void run() {
				HttpStart start = new HttpStart(MainActivity.this, gameView);
				// A null join means no race was joined, so the control is enabled again and
				// nothing else starts.
				if (start.join() == null) {
					enableStartGameOnline();
					return;
				}
				HttpRace race = new HttpRace(MainActivity.this, gameView, start.getGameId());
				// The view gets the race before it starts, so step can see race.isStart as soon as
				// it turns true.
				gameView.race(race);
				race.start();
			}
		}.start();
	}

	public void leave(View v) {
		gameView.leaveRace = true;
	}

	public void enableStartGameOnline() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bOnline.setEnabled(true);
			}
		});
	}

	/**
	 * Callers may be background threads, so the toast is posted to the UI thread.
	 */
	void toast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void network_error() {
		toast("Network error");
	}

	public void network_error_join() {
		toast("Could not join a race");
	}

	/**
	 * Called from HttpRace's threads. While gameover, t counts down the seconds until the race
	 * closes; when it ends the race is recorded once and another race may be joined.
	 */
	public void update(String gameid, List<Player> players, final boolean gameover, final int t) {
		// The list is copied on the calling thread, so later changes to players by the caller do
		// not reach the queued UI update.
		final List<Player> standings = new ArrayList<Player>(players);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rankAdapter.set(standings);
				// The countdown number shows only after the race is over; otherwise the text is
				// cleared.
				tvRace.setText(gameover ? t + "" : "");
				// Updates can keep coming after t reaches 0, and raceRecorded lets only the first
				// of them record the race.
				if (gameover && t <= 0 && !raceRecorded) {
					raceRecorded = true;
					recordRace(standings);
					bOnline.setEnabled(true);
				}
			}
		});
	}

	void recordRace(List<Player> standings) {
		// The list index is the place: 0 counts a win, 1 second, 2 third. Only the row marked
		// isyou is recorded, but HttpEnd starts even if no row is marked.
		for (int place = 0; place < standings.size(); place++) {
			Player p = standings.get(place);
			if (!p.isyou)
				continue;
			SharedPrefStore.setRaceCompleted();
			SharedPrefStore.setSpeedSum(p.speed);
			if (place == 0)
				SharedPrefStore.setRaceWon();
			else if (place == 1)
				SharedPrefStore.setRace2nd();
			else if (place == 2)
				SharedPrefStore.setRace3rd();
		}
		new HttpEnd(this).start();
	}

	/**
	 * While a race exists, pause and resume are passed on to it, and destroy kills it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (gameView.race != null)
			gameView.race.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameView.race != null)
			gameView.race.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gameView.race != null)
			gameView.race.kill();
	}
}
