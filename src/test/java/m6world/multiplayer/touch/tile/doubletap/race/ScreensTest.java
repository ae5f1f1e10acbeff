/*
 * Screen tests against RaceServer. open clicks a control on the main screen and builds the
 * activity from the intent it started, since Robolectric records intents instead of launching
 * them. saveAvatar picks an avatar row, types a name and saves. The tests check that the saved
 * name and avatar reach the next race, that the profile shows stored stats, and that its refresh
 * control fetches rank and total.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import m6world.MyStore_Mode;
import m6world.SharedPrefStore;
import m6world.http.HttpStart;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends WithRaceServer {
	/** Opens the screen that the main control starts, as Android would. */
	<T extends Activity> T open(int control, Class<T> screen) {
		main.findViewById(control).performClick();
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	AvatarActivity saveAvatar(int avatar, String name) {
		AvatarActivity screen = open(R.id.bAvatar, AvatarActivity.class);
		ListView list = screen.findViewById(R.id.lvAvatars);
		// The row's click listener comes from AvatarAdapter.getView, and clicking it selects that
		// avatar on the screen.
		list.getAdapter().getView(avatar, null, list).performClick();
		((EditText) screen.findViewById(R.id.etName)).setText(name);
		screen.findViewById(R.id.bSave).performClick();
		return screen;
	}

	@Test
	public void aSavedNameAndAvatarGoWithTheNextJoin() throws Exception {
		// A save with a name closes the screen and stores the avatar index and name.
		assertTrue(saveAvatar(2, "Ada").isFinishing());
		assertEquals("2", MyStore_Mode.getData("avatar"));
		assertEquals("Ada", MyStore_Mode.getData("name"));

		// A save with an empty name leaves the stored avatar and name unchanged.
		saveAvatar(4, "");
		assertEquals("2", MyStore_Mode.getData("avatar"));
		assertEquals("Ada", MyStore_Mode.getData("name"));

		// RaceServer returns the joined name and avatar in each race reply, so the standings show
		// what was sent at join.
		main.findViewById(R.id.bOnline).performClick();
		waitFor(() -> main.rankAdapter.getCount() > 0);
		Player me = (Player) main.rankAdapter.getItem(0);
		assertEquals("Ada", me.name);
		assertEquals(2, me.avatar);
		// Asks the race to end; the test does not wait for it.
		main.gameView.leaveRace = true;
	}

	@Test
	public void theProfileShowsStoredStatsAndATouchClosesIt() {
		MyStore_Mode.setUserID("7");
		// With no races stored, the average speed reads 0.00 cpm.
		assertEquals("0.00 cpm", ((TextView) new MyStats(main).getView().findViewById(R.id.tvAvgSpeed)).getText().toString());
		SharedPrefStore.setRank(3);
		SharedPrefStore.setRankTotal(10);
		SharedPrefStore.setRaceCompleted();
		SharedPrefStore.setRaceCompleted();
		SharedPrefStore.setRaceWon();
		SharedPrefStore.setPercentile(72.5);
		ProfileActivity profile = open(R.id.bProfile, ProfileActivity.class);

		assertEquals("3/10", ((TextView) profile.findViewById(R.id.tvRankTotal)).getText().toString());
		// Races won and completed are shown as won/completed, here 1/2.
		assertEquals("1/2", ((TextView) profile.findViewById(R.id.tvRacesWon)).getText().toString());
		assertEquals("B-", ((TextView) profile.findViewById(R.id.tvSkillGrade)).getText().toString());
		// Any touch on the profile closes it.
		profile.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(profile.isFinishing());
	}

	@Test
	public void theRefreshButtonBringsRankAndTotal() throws Exception {
		ProfileActivity profile = open(R.id.bProfile, ProfileActivity.class);
		// The join gives this device a user id that RaceServer knows before the refresh is
		// pressed.
		assertNotNull(new HttpStart(main, main.gameView).join());
		profile.findViewById(R.id.ibDownload).performClick();

		TextView rank = profile.findViewById(R.id.tvRankTotal);
		waitFor(() -> rank.getText().toString().equals("1/1"));
	}
}
