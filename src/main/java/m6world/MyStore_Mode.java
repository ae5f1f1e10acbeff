/*
 * Reads and writes a fixed SharedPreferences file named by STORE that holds the game mode, the
 * user id and free-form string data. The mode is an int index, 0 by default, that getModeName
 * turns into a label. getMyStoreName joins that index with STORE, and the combined name selects
 * the per-mode files used by FileStore and SharedPrefStore. Many public accessors go through the
 * static MainActivity.context, so that context must be set before they are called.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;

public class MyStore_Mode {
    public static final String STORE = "STORE_20";
	public static final String MODE="MODE";


    static String USERID="userid";
    private static SharedPreferences getStore(Context ctx){

        return ctx.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

	public static String getMyStoreName(){
		// With mode 2 this yields "2_STORE_20".
		return getMode()+"_"+STORE ;
	}

 static   void setString(Context ctx,String key, String value){
        SharedPreferences.Editor editor = getStore(ctx).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before the caller continues.
        editor.commit();

    }
    static   String getString(Context ctx,String key){
        return getStore(ctx).getString(key, "0");
    }

    static   String getString(Context ctx,String key,String default_value){
        return getStore(ctx).getString(key,default_value);
    }


    static   void setInt(Context ctx,String key, int value){
        SharedPreferences.Editor editor = getStore(ctx).edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static int  getMode(){
        return getStore(MainActivity.context).getInt(MODE,0 );
    }
	
	public static  String getModeName(){
        
		String[] names={"Easy","Medium","Hard",
			"X-Easy","X-Medium","X-Hard"
		};
		return names[getMode()];
		
	}
    public static  void setMode(Context ctx,int value){
        setInt(ctx,MODE, value);
    }




	
	
	public static final String MODE_TODDLER="MODE_TODDLER";
	public static final String MODE_KIDS="MODE_KIDS";
	public static final String MODE_DEFAULT="MODE_DEFAULT";
	public static final String CONTINENT="CONTINENT";

    public static void setUserID(String userid){
        setString(MainActivity.context,USERID,userid);
    }

    public static String getUserID(){
        return getStore(MainActivity.context).getString(USERID,"-1" );
    }

    public static void setData(String key,String data){

        setString(MainActivity.context,key,data);
    }

    public static String getData(String key){

   String defaultValue="";
   // Unknown keys fall back to an empty string, the keys avatar, best and curr fall back to "0",
   // and name falls back to "anonymous".
   if(key.equals("avatar")||key.equals("best")||key.equals("curr"))
     defaultValue="0";
	 if(key.equals("name"))
	 {
	defaultValue="anonymous";
	 }
        return   getStore(MainActivity.context).getString(key,defaultValue );
    }
}
