/*
 * Submits the current user's average speed to the server once a race is over and stores the rank
 * the server returns. run() exits at once when no user id has been assigned (the id is "-1").
 * Otherwise it posts the id and the average speed, then reads one reply line of the form
 * "userid:rank:total". It stores rank, total and percentile only when the echoed id matches. Any
 * failure in the request or the parsing is reported to the activity, if there is one.
 */
package m6world.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import m6world.MyStore_Mode;
import m6world.SharedPrefStore;
import m6world._Settings;
import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;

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

public class HttpEnd extends Thread {
	String server = _Settings.HTTP_ADDRESS + "compete_end.php";
	boolean registered = false;
	MainActivity main;

	public HttpEnd(MainActivity main) {
		this.main = main;
	}

	@Override
	public void run() {
		try {
			String userid = MyStore_Mode.getUserID();
			if (userid.equals("-1")) {
				return;
			}

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					_Settings.HTTP_TIMEOUT);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(server);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("userid", userid));

			// The average is the stored speed sum divided by the number of completed races; when
			// no race has been completed, the next line forces it to 0.
			double speed = SharedPrefStore.getSpeedSum() / SharedPrefStore
					.getRaceCompleted();
			if (SharedPrefStore.getRaceCompleted() == 0)
				speed = 0;
			nameValuePairs.add(new BasicNameValuePair("speed", speed + ""));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			reader.close();
			httpclient.getConnectionManager().shutdown();
			// The id is parsed and re-printed before comparing, so an echoed "007" becomes "7"; a
			// non-numeric id throws and ends in the catch block.
			String s[] = line.split(":");
			String sUser = Integer.parseInt(s[0]) + "";

			if (sUser.equals(userid)) {
				double rank = Double.parseDouble(s[1]);
				// The stored rank is one above the server's value. For example, a server rank of 0
				// with a total of 50 is stored as rank 1, giving a percentile of (50 - 1) / 50 *
				// 100 = 98.
				++rank;

				double total = Double.parseDouble(s[2]);
				double percentile = ((total - rank) / (total)) * 100;

				SharedPrefStore.setRank(rank);
				SharedPrefStore.setRankTotal(total);
				SharedPrefStore.setPercentile(percentile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (main != null)
				main.network_error();
		}
	}

}
