/*
 * Joins an online race with one blocking POST that sends the stored user id, name and avatar. It
 * parses a reply of the form "userid:gameid:n-n-n". It saves the returned user id and keeps the
 * game id, then returns the dash-separated numbers as a list. On any failure it logs the raw
 * reply, notifies the activity and returns null. In both outcomes, a pending leave request on the
 * game view is carried out and online start is enabled again.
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

public class HttpStart{
	String server = _Settings.HTTP_ADDRESS + "compete_start.php";
	boolean registered = false;
	public String gameid;
	MainActivity main;

	public HttpStart(MainActivity main,GameView gameView) {
		this.main = main;
		this.gameView = gameView;
	}
	private GameView gameView;

	public String getGameId(){return gameid;}
	
	public List<Integer> join() {
		String line = "";
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					_Settings.HTTP_TIMEOUT);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(server);

			String userid = MyStore_Mode.getUserID();
			String name = MyStore_Mode.getData("name");
			String avatar = MyStore_Mode.getData("avatar");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("userid", userid));
			nameValuePairs.add(new BasicNameValuePair("username", name));
			nameValuePairs.add(new BasicNameValuePair("avatar", avatar));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));

			line = reader.readLine();
			reader.close();
			httpclient.getConnectionManager().shutdown();
		
			// For example, "42:17:3-5-9" gives user id "42", game id "17" and the list [3, 5, 9].
			// A reply with fewer than three parts throws and goes to the catch block.
			String[] a = line.split(":");
			userid = a[0];
			gameid = a[1];
			String [] data = a[2].split("-");
			
			// validates that the returned user id is numeric
			long id = Long.parseLong(userid);
			// The server may assign or change the id; from here on it replaces the stored one.
			MyStore_Mode.setUserID(userid);
			
			List<Integer> groupCons = new ArrayList<Integer>();
			
			for(String u : data){
				groupCons.add(Integer.parseInt(u)); 
			}

			// The join is finished before a leave requested during the request is honoured, so the
			// caller still gets the list.
			if (gameView.leaveRace) {
				gameView.leaveRace();
				main.enableStartGameOnline();
			}
			
			return groupCons;
		} catch (Exception e) {
			System.err.println("line>"+line);
			e.printStackTrace();
			main.network_error_join();

			if (gameView.leaveRace) {
				gameView.leaveRace();
				main.enableStartGameOnline();
			}
			return null;
		}

	}
}
