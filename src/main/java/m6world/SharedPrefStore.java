/*
 * Keeps per-mode game settings, best scores and race statistics in a SharedPreferences file whose
 * name comes from MyStore_Mode.getMyStoreName(), so switching mode switches the whole file. Score
 * lists are stored as comma-separated strings and rebuilt into lists of doubles. Counters and
 * ratings are stored as decimal strings that each setter reads, adjusts and writes back. Methods
 * without a Context parameter use the static MainActivity.context.
 */
package m6world;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;

public  class SharedPrefStore {


    static final String FROM="FROM";
    static final String TO="TO";
    static final int SCORE=0;
	
	/**
	 * Caps the lists kept by setScores and returned by Score.getScore.
	 */
	static final int MAX_TOP_SCORE_COUNT=3;

static  int MIN=20;
static int DEFAULT=50;
static int STEP=10;

static   SharedPreferences getStore(Context ctx){
	
	return ctx.getSharedPreferences(MyStore_Mode.getMyStoreName(), Context.MODE_PRIVATE);
}

    static  void setString(Context ctx,String key, String value) {

		  SharedPreferences.Editor editor = getStore(ctx).edit();

        editor.putString(key, value);

        editor.commit();


	}
	static  void setInt(Context ctx,String key, int value) {

		  SharedPreferences.Editor editor = getStore(ctx).edit();

        editor.putInt(key, value);

        editor.commit();


    }
	
	
	
	static   String getString(Context ctx,String key){
		return getStore(ctx).getString(key, "0");
	}
	 static   String getString(Context ctx,String key,String default_value){
		 return getStore(ctx).getString(key,default_value);
		}
	
	  public static void setFrom(Context ctx,int value){
	        setInt(ctx, FROM, value);
	    }
	    public static int 
	        getFrom(Context ctx){
	        return    getStore(ctx).getInt(FROM,SCORE);
	    }  
	  public static void setTo(Context ctx,int value){
	        setInt(ctx,TO, value);
	    }
	    public static int 
	        getTo(Context ctx){
	        return    getStore(ctx).getInt(TO,DEFAULT);
	    }   
	    public static boolean showPrev(Context ctx){
	    	
	    	// With the defaults, TO is 50 and MIN is 20, so this is true until TO is set to 20 or
	    	// lower.
	    	return getTo(ctx)>MIN; 
	    } 
	
	    // keeps the lowest scores, stored as a comma-separated list
	    public static void setScores(int level,
	    		Context ctx,double score){
	        List<Double> v=getScores(level,ctx);
	        
	        v.add(score);
	        Collections.sort(v);
	        while(v.size()>MAX_TOP_SCORE_COUNT){	        	
	        	v.remove(v.size()-1);
	        }
	        // For stored "9.5,12.0,15.2" plus 10.0, the sorted list is trimmed to [9.5, 10.0,
	        // 12.0]. Its toString "[9.5, 10.0, 12.0]" then loses its brackets and spaces to become
	        // "9.5,10.0,12.0".
	        String vs=v+"";	        
	       String vsx= vs.substring(1, vs.length()-1).replace(" ", "");
	        
	          // The key is the digit 0 followed by the level, so level 4 is stored under "04" and
	          // level 12 under "012".
	          setString(ctx,SCORE+""+level,vsx);
	        
	    }
	    
	    public static List<Double> getScores(int level,Context ctx)
	    {
	    	String x=getStore(ctx).getString(SCORE+""+level,"");
	    	List<Double> v=new ArrayList<Double>();
	    	
	    	if(!x.equals("")){
	    		
	    		String[] vx=x.split(",");
	    		// The try wraps the whole loop, so the first unparsable token stops parsing and
	    		// the values before it are kept: "9.5,x,12.0" gives [9.5].
	    		try{
	    			
	    			for(String s:vx){
	    				
	    				v.add(Double.parseDouble(s));
	    				
	    			}
	    		}catch(Exception e){
	    			
	    			e.printStackTrace();
	    		}
	    		
	    	}
	    	
	    		return v;
	    	
	    }


    public static void setData(String key,String data){
        setString(MainActivity.context,key,data);
    }

    /**
     * Uses the same defaults as MyStore_Mode.getData, but reads from the per-mode file rather than
     * the fixed one.
     */
    public static String getData(String key){

        String defaultValue="";
        if(key.equals("avatar")||key.equals("best")||key.equals("curr"))
            defaultValue="0";
        if(key.equals("name"))
        {
            defaultValue="anonymous";
        }
        return   getStore(MainActivity.context).getString(key,defaultValue );
    }


    public static double getSpeedSum(){
        return Double.parseDouble(getStore(MainActivity.context).getString("speed","0"));

    }
    public static void setSpeedSum(double speed){
        // Adds to the running total; starting from "0", adding 12.5 and then 7.5 stores "12.5" and
        // then "20.0".
        setData("speed",""+(getSpeedSum()+speed));

    }
    public static double getRaceCompleted(){
        return Double.parseDouble(getStore(MainActivity.context).getString("racecompleted","0"));

    }
    public static void setRaceCompleted() {
        // Counters are doubles stored as text, so the first call stores "1.0" and later calls
        // store "2.0", "3.0" and so on.
        setData("racecompleted", "" + (getRaceCompleted()+1));
    }

    public static double getRaceWon(){
        return Double.parseDouble(getStore(MainActivity.context).getString("racewon","0"));

    }

    public static void setRaceWon(){
        setData("racewon",""+(getRaceWon()+1));

    }
    public static double getRace2nd() {
        return Double.parseDouble(getStore(MainActivity.context).getString("race2nd", "0"));

    }

    public static void setRace2nd(){
        setData("race2nd",""+(getRace2nd()+1));

    }
    public static double getRace3rd() {
        return Double.parseDouble(getStore(MainActivity.context).getString("race3rd", "0"));
    }

    public static void setRace3rd() {

        setData("race3rd", "" + (getRace3rd() + 1));
    }
    public static double getRank(){
        // -1 is returned until a rank is stored, and a non-numeric stored string makes parseDouble
        // throw NumberFormatException.
        return Double.parseDouble(getStore(MainActivity.context).getString("rank", "-1"));
    }
    public static void setRank(double  rank) {

        setData("rank", "" + rank);
    }
    public static double getRankTotal(){
        return Double.parseDouble(getStore(MainActivity.context).getString("ranktotal", "0"));
    }
    public static void setRankTotal(double total) {

        setData("ranktotal", "" + total);
    }

    public static double getPercentile(){
        return Double.parseDouble(getStore(MainActivity.context).getString("percentile", "0"));
    }

    public static void setPercentile(double per) {

        setData("percentile", "" + per);
    }




}
