/*
 * Shows the player's stored race statistics in an inflated panel and refreshes them in the
 * background. The constructor finds every widget before init, because showStats writes into them.
 * init draws the stored values at once, then starts a Work thread that runs an HttpEnd request and
 * posts redraw messages. The two Handlers move each redraw back to the creating thread. The
 * download button runs a Refresh thread, and refreshDone swaps the progress bar back to the
 * button. The work field records whether a worker is still looping.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import m6world.MyStore_Mode;
import m6world.SharedPrefStore;
import m6world.http.HttpEnd;

public class MyStats
{

    public final static String RANK="RANK";
    
    public final static String RANK_TOTAL="number of users";
    
    public final static String PERCENTILE="percentile";
    
    public final static String SPEED_TOTAL="sum of speed";
    
    public final static String RACE_TOTAL="racecompleted";
    
    public final static String RACE_WON="racewon";
    
    TextView tvRankTotal, tvAvgSpeed, tvPercentile, tvRacesWon, tvSkillGrade;
    ImageView ivSkillLevel;
    ProgressBar pb;
    ImageButton ibDownload;
    
    View view;
    
    Work work;
    
    Activity activity;

    /**
     * Eleven drawables that imgresId picks from by percentile band, in ascending order of the
     * thresholds it tests.
     */
    int[] img={
        R.drawable.star0_0
        ,R.drawable.star0_5
        ,R.drawable.star1
        ,R.drawable.star1_5
        ,R.drawable.star2
        ,R.drawable.star2_5
        ,R.drawable.star3
        ,R.drawable.star3_5
        ,R.drawable.star4
        ,R.drawable.star4_5
        ,R.drawable.star5
    };
    
    public MyStats(Activity activity)
    {
        this.activity=activity;
        // The view is inflated with no parent, so it appears only once a caller adds getView() to
        // a container, as ProfileActivity does.
        view = activity.getLayoutInflater().inflate( R.layout.mystats, null);
        
        tvAvgSpeed = view.findViewById(R.id.tvAvgSpeed);
        tvPercentile = view.findViewById(R.id.tvPercentile);
        tvRankTotal = view.findViewById(R.id.tvRankTotal);
        tvRacesWon=view.findViewById(R.id.tvRacesWon);        
        tvSkillGrade=view.findViewById(R.id.tvSkillGrade);
        
        ivSkillLevel=view.findViewById(R.id.ivSkillLevel);    
        
        pb=view.findViewById(R.id.pBar);
        ibDownload= view.findViewById(R.id.ibDownload);
        
        // The button and progress bar swap places for the length of a manual refresh, and
        // refreshDone swaps them back.
        ibDownload.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                ibDownload.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                new Refresh().start();
            }
        });
        
        init();
    }
 
    /**
     * synchronized so that two calls cannot both find no live worker and start two. A new Work
     * starts only when none exists or the last one has cleared running at the end of its loop.
     */
    private synchronized void init()
    {
        showStats();
            if(work==null || !work.running)
            {
                work = new Work();
                work.start();
            }

    }
    
    private void showStats()
    {
        try
        {
        // When the user id is "-1", the method returns before writing any view, so the layout
        // keeps its inflated defaults.
        if(MyStore_Mode.getUserID().equals("-1"))return;
        
        
        // With no completed races the average is shown as 0, as HttpEnd reports it.
        final double speed=SharedPrefStore.getRaceCompleted()==0?0:(SharedPrefStore.getSpeedSum()/SharedPrefStore.getRaceCompleted());
        
        // For example, a speed sum of 1200 over 4 completed races gives "300.00 cpm".
        tvAvgSpeed.setText(String.format("%.2f cpm", speed));
        tvPercentile.setText(String.format("%.2f%%",
                SharedPrefStore.getPercentile()
               ));
        
        // The %.0f pattern needs floating-point values, so 3.0 races won out of 7.0 completed
        // shows as "3/7".
        tvRacesWon.setText(String.format("%.0f/%.0f"
              ,SharedPrefStore.getRaceWon()
              ,SharedPrefStore.getRaceCompleted()
                ));
        // The cast truncates the stored rank, and a negative rank is shown as 0, so the text reads
        // "0/N" rather than a minus sign.
        int rank=(int)SharedPrefStore.getRank();
        if(rank<0)
        {
            rank=0;
        }
        final int ranktotal=(int)SharedPrefStore.getRankTotal();
        
        tvRankTotal.setText(rank+"/"+ranktotal);
        
       

        // One percentile drives both the star image and the letter grade. For example, 87.3 gives
        // img[8] and "A-".
        final double per=SharedPrefStore.getPercentile();
        
        setSkillLevel(per);
        
        setSkillGrade(per);
        }catch(Exception ee)
        {
            ee.printStackTrace();
            
        }
    }
   
    /**
     * Created on the thread that builds MyStats, so showStats runs there and not on the worker
     * threads.
     */
    Handler redraw=new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            showStats();
        }
    };
    
    /**
     * Both Work and Refresh send this message, so the button also reappears after the first
     * automatic refresh.
     */
    Handler refreshDone=new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            showStats();
            pb.setVisibility(View.GONE);
            ibDownload.setVisibility(View.VISIBLE);
        }
    };
    
    public void hide()
    {
        view.setVisibility(View.GONE);
    }
    
    public void show()
    {
    }
    
    public View getView()
    {
        return view;
    }
    
    // Starts a refresh and redraws the stats once a second for up to five seconds
    public class Work extends Thread
    {
        /**
         * Set to false when the loop ends, which lets a later init start a fresh worker.
         */
        boolean running=true;
        
        @Override
        public void run()
        {
            // The request runs on its own thread, so the redraw loop below does not wait for it
            // and may redraw before new values are stored.
            final HttpEnd end=new HttpEnd(null);
            end.start();
            int t=0;
            while(running)
            {
                t++;
                // t reaches 6 on the sixth pass, so there are exactly five one-second sleeps and
                // five redraws before the loop exits.
                if(t>5)
                {
                    break;
                }
                try {
                    sleep(1000);
                } catch (Exception e) {
                   e.printStackTrace();
                }
                redraw.sendEmptyMessage(0);
            }
            running = false;
            refreshDone.sendEmptyMessage(0);
        }
    }
    
    class Refresh extends Thread
    {
        public void run() {
            final HttpEnd end = new HttpEnd(null);
            // run() rather than start() keeps the request on this thread, so refreshDone fires only
            // after it returns.
            end.run();
            refreshDone.sendEmptyMessage(0);
        }
    }
    
    void setSkillLevel(double per)
    {
        ivSkillLevel.setImageResource(imgresId(per));
    }
    
    void setSkillGrade(double per)
    {
        tvSkillGrade.setText(skillGrade(per));
    }
    
    /**
     * The thresholds are tested from highest to lowest and the first match wins. For example, 72
     * gives img[6], 15 gives img[1] (the same as 20–29), and anything below 10 gives img[0].
     */
    public int imgresId(double per)
    {
        return per >= 95 ? img[10]
                : per >= 90 ? img[9]
                : per >= 85 ? img[8]
                : per >= 80 ? img[7]    
                : per >= 70 ? img[6]    
                : per >= 60 ? img[5]    
                : per >= 50 ? img[4]    
                : per >= 40 ? img[3]    
                : per >= 30 ? img[2]    
                : per >= 20 ? img[1]   
                : per >= 10 ? img[1] 
                : img[0]
               ;
    }
    
    /**
     * Grades fall in five-point bands from 40 up to 95. For example, 77 gives "B" and 39.9 gives
     * "F".
     */
    public String skillGrade(double per)
    {
        return per >= 95 ? "A+"
                : per >= 90 ? "A"
                : per >= 85 ? "A-"
                : per >= 80 ? "B+"
                : per >= 75 ? "B"
                : per >= 70 ? "B-"
                : per >= 65 ? "C+"
                : per >= 60 ? "C"
                : per >= 55 ? "C-"
                : per >= 50 ? "D+"
                : per >= 45 ? "D"
                : per >= 40 ? "D-"
               
                : "F"
               ;
    }

}
