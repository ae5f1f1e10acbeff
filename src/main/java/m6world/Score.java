/*
 * Records timestamped numeric scores per level in a serialized list held by FileStore and reports
 * the lowest few recent ones. saveScore appends a score stamped with the current time, prunes
 * entries older than 30 days and writes the list back. getScore30 and getScore1 read the list and
 * prune it to their window without saving. They then sort it ascending and return at most
 * SharedPrefStore.MAX_TOP_SCORE_COUNT values.
 */
package m6world;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Score implements Comparable<Score>, Serializable {

	double value;
	long time;

	private static long dayAgo(int days) { // minus days ago

		Calendar now = Calendar.getInstance();

		now.setTime(new Date());

		// Subtracting days times 24 hours gives the cutoff; with days 30 it is the instant 720
		// hours before now.
		now.add(Calendar.HOUR, days * -24);

		return now.getTime().getTime();
	}

	private static final long serialVersionUID = -2160998484621421261L;

	public static void saveScore(int levelId, double ff) {

		List<Score> v = (List<Score>) FileStore.read(levelId + "");
		if (v == null) {
			v = new ArrayList<Score>();

		}

		v.add(new Score(ff));

		dropOlderThan(v, 30);
		FileStore.write(levelId + "", v);// save in file

	}

	public static List<Double> getScore30(int levelId) {
		return getScore(levelId, 30);
	}

	public static List<Double> getScore1(int levelId) {
		return getScore(levelId, 1);
	}

	private static List<Double> getScore(int levelId, int daysago) {

		List<Score> v = (List<Score>) FileStore.read(levelId + "");
		if (v == null) {
			v = new ArrayList<Score>();

		}

		dropOlderThan(v, daysago);

		Collections.sort(v);
		List<Double> returns = new ArrayList<Double>();

		// Because compareTo orders ascending by value, this takes the smallest: stored 12.5, 9.1,
		// 15.0 and 10.2 give [9.1, 10.2, 12.5].
		while (!v.isEmpty() && returns.size() < SharedPrefStore.MAX_TOP_SCORE_COUNT) {
			returns.add(v.remove(0).getScore());
		}

		return returns;
	}

	public static void tops(List<Score> v, int z) {

		while (v.size() > z)
			v.remove(v.size() - 1);

	}

	// drops scores older than the given number of days
	private static void dropOlderThan(List<Score> v, int days) {

		int s = v.size();
		for (int i = 0; i < s; i++) {
			if (v.get(i).getTime() < dayAgo(days)) {
				// After a removal, i-- makes the loop revisit the same index, which now holds the
				// next element, and s shrinks to match the list.
				s--;
				v.remove(i--);

			}
		}
	}

	public Score(final double d, final long time) {
		value = d;
		this.time = time;
	}

	public Score(final double d) {
		value = d;
		this.time = new Date().getTime();
	}

	@Override
	public int compareTo(Score s) {
		// Equal values fall back to time, so the earlier of two equal scores sorts first.
		if (value != s.value) {
			if (!(value > s.value))
				return -1;
			else

				return 1;
		} else if (time == s.time)
			return 0;
		else if (time > s.time)
			return 1;
		else
			return -1;
	}

	public double getScore() {
		return value;
	}

	public long getTime() {
		return time;
	}

	public String getPrettyTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(this.time));
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
		return df.format(cal.getTime());
	}

	@Override
	public String toString() {

		return String.format(Locale.US, "%.2f", value) + " : "
				+ getPrettyTime() + ":" + time;
	}
}
