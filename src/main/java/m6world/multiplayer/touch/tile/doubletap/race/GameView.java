/*
 * Runs the playing field as a custom view with a frame loop that is posted from the constructor
 * and reposts itself every FRAME ms. Each run calls step, which moves tiles, explosions and score
 * labels, then redraws through onDraw. newGame fills the field from the factory for the stored
 * mode and starts the clock. onTouchEvent selects the touched tile and counts it. The game ends
 * through end, either when an unselected tile falls below the bottom or when found reaches
 * Values.max(). In a race, race() puts the view in a waiting state, step starts the game once
 * race.isStart is true, and found and secs go to the race every frame.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import m6world.MyStore_Mode;
import m6world.Score;
import m6world.SharedPrefStore;
import m6world.SoundFactory;
import m6world.Values;
import m6world.fun.factory.Explosion;
import m6world.fun.factory.Item;
import m6world.fun.factory.ItemFactory;
import m6world.http.HttpRace;

/**
 * The playing field: tiles fall and are tapped against the clock, alone or in a race.
 */
public class GameView extends View {
	/**
	 * Milliseconds between loop runs; GameTest.frame advances the test looper by this amount to
	 * get one step.
	 */
	static final int FRAME = 50; // ms

	MainActivity main;
	ItemFactory factory = new ItemFactory();
	List<Item> items = new ArrayList<Item>();
	List<Explosion> explosions = new ArrayList<Explosion>();
	List<PScore> scores = new ArrayList<PScore>();
	Paint paint = new Paint();

	/**
	 * playing is true only from newGame until end. won keeps the outcome of the last end for
	 * onDraw.
	 */
	boolean playing, won;
	public boolean gameover;
	public boolean leaveRace;
	HttpRace race;
	/**
	 * startTime is the base of secs. raceJoined is the base of the race countdown drawn while
	 * waiting.
	 */
	long startTime, raceJoined;
	int found, mode;
	double secs;
	/**
	 * These lists are filled only on a win and are printed as they are by onDraw.
	 */
	List<Double> best, best30, best1;

	/**
	 * The loop keeps running while nothing is playing: step then returns early, but invalidate
	 * still redraws the waiting, won or idle text.
	 */
	Runnable loop = new Runnable() {
		@Override
		public void run() {
			step();
			invalidate();
			postDelayed(this, FRAME);
		}
	};

	public GameView(MainActivity main) {
		super(main);
		this.main = main;
		setBackgroundColor(Color.BLACK);
		paint.setColor(Color.WHITE);
		// Multiplying by the display density turns PScore.txtsize into pixels.
		paint.setTextSize(PScore.txtsize * getResources().getDisplayMetrics().density);
		postDelayed(loop, FRAME);
	}

	public void newGame() {
		mode = MyStore_Mode.getMode();
		items = factory.createItems(getWidth(), getHeight(), mode);
		explosions.clear();
		scores.clear();
		found = 0;
		secs = 0;
		won = false;
		gameover = false;
		startTime = SystemClock.uptimeMillis();
		playing = true;
	}

	/** Waits in race mode until the race starts. */
	public void race(HttpRace race) {
		// The countdown in onDraw subtracts the time since this moment from race.timetostart.
		raceJoined = SystemClock.uptimeMillis();
		playing = false;
		gameover = false;
		this.race = race;
	}

	public void leaveRace() {
		if (race != null)
			race.kill();
		race = null;
		playing = false;
		gameover = false;
	}

	public void network_error() {
		main.network_error();
	}

	void step() {
		// This starts a race game only once. newGame sets playing, and after end gameover stays
		// true, so the condition fails from then on until race() or leaveRace() reset the flags.
		if (race != null && !playing && !gameover && race.isStart)
			newGame();
		if (!playing)
			return;
		// For example, startTime 1000 and now 3500 give 2.5 seconds.
		secs = (SystemClock.uptimeMillis() - startTime) / 1000.0;
		int height = getHeight();
		// A forward index loop is used because tiles are replaced in place with set, so the size
		// never changes here.
		for (int i = 0; i < items.size(); i++) {
			Item it = items.get(i);
			it.move(getWidth());
			if (it.getY() <= height)
				continue;
			// An unselected tile that has left the screen loses the game. The return skips the
			// rest of the frame, but end itself still reports to the race.
			if (!it.isSelected()) {
				it.out = true;
				SoundFactory.ending();
				end(false);
				return;
			}
			// A selected tile that has left the screen is replaced on the same side. The factory
			// is given that side's tile with the smallest y as reference, or null if the side has
			// none.
			items.set(i, factory.createItem(it.isleft, topmost(it.isleft), getWidth(), height, mode));
		}
		// Iterating backwards lets finished explosions and labels be removed without skipping the
		// next entry.
		for (int i = explosions.size() - 1; i >= 0; i--) {
			explosions.get(i).move();
			if (!explosions.get(i).exist)
				explosions.remove(i);
		}
		for (int i = scores.size() - 1; i >= 0; i--)
			if (!scores.get(i).exist())
				scores.remove(i);
		if (race != null)
			race.set(found, secs);
	}

	/**
	 * Returns the tile on the given side with the smallest y, that is the highest on screen, or
	 * null if that side has no tile.
	 */
	Item topmost(boolean isleft) {
		Item top = null;
		for (Item it : items)
			if (it.isleft == isleft && (top == null || it.getY() < top.getY()))
				top = it;
		return top;
	}

	void end(boolean won) {
		playing = false;
		this.won = won;
		if (won) {
			// A new empty list makes onDraw draw no tiles under the hall of fame text.
			items = new ArrayList<Item>(); // clears the field for the hall of fame
			// Scores are keyed by Values.max(), the number of taps a win needs.
			int level = Values.max();
			Score.saveScore(level, secs);
			SharedPrefStore.setScores(level, MainActivity.context, secs);
			SoundFactory.applause();
			best = SharedPrefStore.getScores(level, MainActivity.context);
			best30 = Score.getScore30(level);
			best1 = Score.getScore1(level);
		}
		// The race is also told the final count on a loss.
		if (race != null)
			race.set(found, secs);
		gameover = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Only presses count, including extra fingers (POINTER_DOWN). Moves and releases are still
		// consumed, so this view keeps getting the gesture.
		if (!playing || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN))
			return true;
		// getActionIndex picks the pointer that just went down, so a second finger is hit-tested
		// at its own position.
		int idx = event.getActionIndex();
		float x = event.getX(idx), y = event.getY(idx);
		// One press selects at most one tile: the break stops at the first unselected tile it
		// touches.
		for (Item it : items) {
			if (it.isSelected() || !it.isTouching(x, y))
				continue;
			it.setSelected(true);
			found++;
			explosions.add(new Explosion(Color.YELLOW, it.getX(), it.getY(), it.r));
			scores.add(new PScore("1", it.getX(), it.getY(), getHeight()));
			SoundFactory.piano_doremi();
			// For example, with Values.max() at 20, the twentieth tap calls end(true).
			if (found >= Values.max())
				end(true);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Item it : items)
			it.draw(canvas);
		for (Explosion e : explosions)
			e.draw(canvas);
		for (PScore s : scores)
			s.draw(canvas);

		// The line step is 1.3 times the text size; the won branch moves down by it for each row.
		float line = paint.getTextSize() * 1.3f;
		float y = line;
		if (playing) {
			canvas.drawText(found + "/" + Values.max() + "   " + String.format(Locale.US, "%.2f", secs), 10, y, paint);
			// The greeting shows only during the first two seconds of play.
			if (secs < 2)
				canvas.drawText(Values.havefun(), 10, y + line, paint);
		} else if (race != null && !gameover) {
			// The race has been joined but has not started yet.
			canvas.drawText(Values.connectmultiple(), 10, y, paint);
			// Seconds left are timetostart minus the time since joining, divided as integers: 3000
			// − 1200 = 1800 ms gives 1. A late clock is clamped to 0.
			if (race.timetostart >= 0) {
				long left = (race.timetostart - (SystemClock.uptimeMillis() - raceJoined)) / 1000;
				canvas.drawText(Math.max(0, left) + " " + Values.seconds(), 10, y + line, paint);
			}
		} else if (won) {
			canvas.drawText(Values.score() + ": " + String.format(Locale.US, "%.2f", secs) + " " + Values.seconds(), 10, y, paint);
			canvas.drawText(Values.halloffame(), 10, y += line, paint);
			canvas.drawText("All time: " + best, 10, y += line, paint);
			canvas.drawText("30 days: " + best30, 10, y += line, paint);
			canvas.drawText("Today: " + best1, 10, y + line, paint);
		} else {
			// Reached when idle or after a loss.
			canvas.drawText(Values.pressthegreen(), 10, y, paint);
		}
	}
}
