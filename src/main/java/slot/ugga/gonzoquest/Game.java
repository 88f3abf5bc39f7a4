/*
 * Runs a five-reel, three-row slot screen whose fifteen symbol cells are numbered 1 to 15, top row
 * first, with index 0 of each per-cell array unused. The play button toggles between starting the
 * roulette runnable, which rerolls and animates every cell on each tick, and stopping it, after
 * which each active payline's five cells are scored by Calcul, the payout or stake is applied to
 * the cash kept in SharedPreferences, and winning cells shimmer while winning lines are drawn by
 * colorisline. Bet and line count are changed through moreandless, and rewarded and interstitial
 * ads are loaded and shown on demand.
 */
package slot.ugga.gonzoquest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

public class Game extends AppCompatActivity {
    ImageButton botableau;
    ImageButton botemore;
    ImageButton botless;
    ImageButton botemoremonny;
    ImageButton botemoreline;
    ImageButton botelessline;
    /**
     * Shimmer wrappers for cells 1 to 15, started on winning cells and stopped when a new spin
     * begins.
     */
    ShimmerFrameLayout[] brillo;
    ImageButton botplay;
    ImageView cadreline;
    SharedPreferences preferenceshar;
    SharedPreferences.Editor editor;
    RewardedAd mRewardedAd;
    InterstitialAd mInterstitialAd;
    /**
     * Row t lists, in columns 1 to 5, the cell numbers payline t crosses from left to right; row 0
     * and column 0 stay unused.
     */
    int[][] arraydeline;
    Bitmap resultag;
    Handler handler = new Handler();
    /**
     * Cash balance, loaded from and written back to the "monny" preference.
     */
    int flouss;
    /**
     * Bet per line; the stake of a spin is this times chxline.
     */
    int mhata;
    int roulettespeed;
    /**
     * Size of the per-cell arrays: 15 cells plus the unused index 0.
     */
    int cbelement = 16;
    int rbeh;
    int chxline=3;
    int cbline;
    /**
     * Stops counted since the last interstitial was due.
     */
    int cbclic=0;
    /**
     * Amount taken from cash on the last stop: the full stake on a loss, 0 on a win.
     */
    int khssara;
    /**
     * Symbol 1 to 6 currently shown in each cell, rewritten on every roulette tick and read when
     * the spin stops.
     */
    int[] chx;
    TextView msgline;
    TextView msgbet;
    ImageView[] jeton;
    TextView msgcach;
    /**
     * True while roulette is posted; decides whether the play button starts or stops.
     */
    boolean ifspinning;
    TranslateAnimation effetrans;
    TextView msglastbet;

    /**
     * Rerolls cells 1 to 15, giving each the drawable named jeton plus its symbol, and slides them
     * 200 px down over roulettespeed ms.
     */
    private Runnable roulette= new Runnable() {
        @Override
        public void run() {
            effetrans = new TranslateAnimation(0,0,0,200);
            effetrans.setDuration(roulettespeed);
            for(int i=1;i<=cbelement-1;i++){
                Random randomdice = new Random();
                chx[i]=randomdice.nextInt(6)+1;
                int image =getResources().getIdentifier("jeton" + chx[i] , "drawable", getApplicationContext().getPackageName());
                jeton[i].setImageResource(image);
                jeton[i].startAnimation(effetrans);
            }
            // Reposts itself 5 ms after the slide ends, so it keeps ticking until removeCallbacks
            // in the stop branch or onDestroy. The symbols from the last tick are the result.
            handler.postDelayed(this,roulettespeed+5);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Both numbers come from string resources; cbline sizes arraydeline and the path arrays,
        // and must be at least 11 because rows and paths 1 to 10 are filled unconditionally.
        roulettespeed=Integer.parseInt(getResources().getString(R.string.roulettespeed));
        cbline=Integer.parseInt(getResources().getString(R.string.nbrline));
        arraydeline = new int[cbline][6];
        arraydeline[1][1]=6; arraydeline[1][2]=7; arraydeline[1][3]=8; arraydeline[1][4]=9; arraydeline[1][5]=10;
        arraydeline[2][1]=1; arraydeline[2][2]=2; arraydeline[2][3]=3; arraydeline[2][4]=4; arraydeline[2][5]=5;
        arraydeline[3][1]=11; arraydeline[3][2]=12; arraydeline[3][3]=13; arraydeline[3][4]=14; arraydeline[3][5]=15;
        arraydeline[4][1]=1; arraydeline[4][2]=7; arraydeline[4][3]=13; arraydeline[4][4]=9; arraydeline[4][5]=5;
        arraydeline[5][1]=11; arraydeline[5][2]=7; arraydeline[5][3]=3; arraydeline[5][4]=9; arraydeline[5][5]=15;
        arraydeline[6][1]=1; arraydeline[6][2]=2; arraydeline[6][3]=8; arraydeline[6][4]=4; arraydeline[6][5]=5;
        arraydeline[7][1]=11; arraydeline[7][2]=12; arraydeline[7][3]=8; arraydeline[7][4]=14; arraydeline[7][5]=15;
        arraydeline[8][1]=6; arraydeline[8][2]=2; arraydeline[8][3]=3; arraydeline[8][4]=4; arraydeline[8][5]=10;
        arraydeline[9][1]=6; arraydeline[9][2]=12; arraydeline[9][3]=13; arraydeline[9][4]=14; arraydeline[9][5]=10;
        arraydeline[10][1]=6; arraydeline[10][2]=2; arraydeline[10][3]=8; arraydeline[10][4]=4; arraydeline[10][5]=10;
        chx=new int[cbelement];
        jeton=new ImageView[cbelement];
        brillo=new ShimmerFrameLayout[cbelement];
        botableau = findViewById(R.id.paytable);
        msgcach = findViewById(R.id.yourcach);
        botplay = findViewById(R.id.butonplay);
        botless = findViewById(R.id.moin);
        botemore = findViewById(R.id.plus);
        botemoreline = findViewById(R.id.pline);
        botelessline = findViewById(R.id.mline);
        msgline = findViewById(R.id.lines);
        msgbet = findViewById(R.id.betbet);
        botemoremonny=findViewById(R.id.morecoin);
        msglastbet=findViewById(R.id.lastbet);
        cadreline=findViewById(R.id.dessinline);

        // Cell views are found by ids named img1 to img15 and shimmer1 to shimmer15.
        for(int i=1;i<=cbelement-1;i++){
            int ima=getResources().getIdentifier("img"+i,"id",getPackageName());
            jeton[i]=findViewById(ima);
            int brim=getResources().getIdentifier("shimmer"+i,"id",getPackageName());
            brillo[i]=findViewById(brim);
        }

        // Ad loads are requested right after initialize is started, without waiting for its
        // callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        loadinter();
        chargementrewardad();

        preferenceshar=getSharedPreferences("PREFS_SLOT",MODE_PRIVATE);
        editor=preferenceshar.edit();
        // The first launch has no stored balance, so the default comes from a string resource.
        flouss=preferenceshar.getInt("monny",Integer.parseInt(getString(R.string.defautcach)));
        mhata=Integer.parseInt(getString(R.string.parisdefaut));
        msgcach.setText("CASH:\n"+flouss);
        msgbet.setText("BET:\n"+mhata);
        msgline.setText("LINES:\n"+chxline);

        botableau .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Game.this,Tableau1.class);
                startActivity(intent);
            }
        });

        botemoremonny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affichermessage();
            }
        });

        botplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stake, bet times lines, must not exceed cash, checked on stop as well as on
                // start; otherwise the reward-video offer is shown and nothing else happens.
                if(mhata*chxline>flouss){
                    affichermessage();
                }
                else {
                    // Stopping removes the pending tick first, so chx no longer changes while
                    // lines are scored.
                    if(ifspinning==true) {
                        handler.removeCallbacks(roulette);
                        rbeh=0;
                        ArrayList<Integer> ListIdc=new ArrayList<Integer>();
                        // Each active line passes the symbols of its five cells to Calcul, and its
                        // payout adds multiplier times bet.
                        for(int t=1;t<=chxline;t++){
                            Calcul calcul=new Calcul(getApplicationContext(),chx[arraydeline[t][1]],chx[arraydeline[t][2]],chx[arraydeline[t][3]],chx[arraydeline[t][4]],chx[arraydeline[t][5]]);
                            rbeh=rbeh+(calcul.multiplicateur*mhata);
                            // The run covers line positions coloris to coloris+longeur-1, so those
                            // cells shimmer; t is added once per run cell, which leaves lines
                            // without a run out of the drawn list.
                            for(int p=0;p<calcul.longeur;p++){
                                brillo[arraydeline[t][calcul.coloris+p]].startShimmerAnimation();
                                ListIdc.add(t);
                            }
                        }
                        colorisline("win",ListIdc);

                        // A total payout of 0 counts as losing the whole stake, e.g. bet 2 on 3
                        // lines loses 6.
                        if(rbeh==0){
                            msglastbet.setText("LOST:\n"+(mhata*chxline));
                            khssara=mhata*chxline;
                        }else{
                            msglastbet.setText("WIN:\n"+rbeh);
                            khssara=0;
                        }
                        cbclic=cbclic +1;
                        // A win adds only the payout: bet 2 on 3 lines with one line at multiplier
                        // 5 gives rbeh 10, and cash rises by 10 with no stake taken.
                        flouss=flouss+rbeh-khssara;
                        editor.putInt("monny",flouss);
                        editor.apply();
                        msgcach.setText("CASH:\n"+flouss);
                        // Every clic-th stop, a count from a string resource, shows the
                        // interstitial if one has loaded and requests the next either way.
                        if(cbclic==Integer.parseInt(getString(R.string.clic))){
                            cbclic=0;
                            if(mInterstitialAd!=null) {
                                mInterstitialAd.show(Game.this);
                            }
                            loadinter();
                        }
                        botplay.setImageResource(R.drawable.spin);
                        ifspinning=false;
                    }
                    else {
                        // Starting: clear the previous win's shimmer and lines, then post the
                        // first tick at once.
                        for(int i=1;i<=cbelement-1;i++) {
                            brillo[i].stopShimmerAnimation();
                        }
                        ArrayList<Integer> ListIdc=new ArrayList<Integer>();
                        colorisline("erase",ListIdc);
                        handler.post(roulette);
                        // Cash text stays blank until the spin is stopped.
                        msgcach.setText("");
                        botplay.setImageResource(R.drawable.stop);
                        ifspinning=true;
                    }
                }
            }
        });

        botless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreandless(-1,1);
            }
        });

        botemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreandless(1,1);
            }
        });

        botemoreline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreandless(1,2);
            }
        });

        botelessline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreandless(-1,2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A screen left or rotated mid-spin stops its reels.
        handler.removeCallbacks(roulette);
        super.onDestroy();
    }

    /**
     * q is the step, +1 or -1; w picks the target, 1 for the bet and 2 for the line count.
     */
    public void moreandless (int q ,int w){
        if(w==1){
            mhata=mhata+q;
            // The bet has a floor of 1 and no ceiling; affordability is checked only on play.
            if (mhata<1){
                mhata=1;
            }
            msgbet.setText("BET:\n"+mhata);
        }
        else if(w==2){
            chxline=chxline+q;
            // Line count wraps: below 1 it jumps to cbline-1, above cbline-1 back to 1, so with
            // cbline 11 the range is 1 to 10.
            if (chxline<1){
                chxline=cbline-1;
            }
            if(chxline>cbline-1){
                chxline=1;
            }
            msgline.setText("LINES:\n"+chxline);
            // Every line from 1 to the new count is drawn so the player sees which lines will be
            // scored.
            ArrayList<Integer> ListIdc=new ArrayList<Integer>();
            for(int o=1;o<=chxline;o++){
                ListIdc.add(o);
            }
            colorisline("addline",ListIdc);
        }
    }

    /**
     * Redraws the line overlay into a fresh bitmap sized to cadreline, drawing path s for each s
     * in ListaId unless msg is erase, which leaves it transparent; the view must already be laid
     * out, because createBitmap rejects a zero width or height.
     */
    public void colorisline(String msg, ArrayList<Integer> ListaId){
        int w=cadreline.getWidth();
        int h=cadreline.getHeight();

        // Create a new empty bitmap
        resultag = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Canvas used to draw on the bitmap
        Canvas canvas = new Canvas(resultag);
        // One path and one paint per line
        final Paint[] paint = new Paint[cbline];
        final Path[] path = new Path[cbline];
        for(int i=1;i<cbline;i++) {
            path[i] = new Path();
            paint[i]=new Paint(Paint.ANTI_ALIAS_FLAG);
            paint[i].setAntiAlias(true);
            paint[i].setColor(Color.GRAY);
            paint[i].setStyle(Paint.Style.STROKE);
            paint[i].setStrokeWidth(20);
        }
        paint[1].setColor(Color.RED);
        path[1].moveTo(w/10, h/2);
        path[1].lineTo(w-w/10, h/2);
        paint[2].setColor(Color.BLUE);
        path[2].moveTo(w/10, h/15);
        path[2].lineTo(w-w/10, h/15);
        paint[3].setColor(Color.WHITE);
        path[3].moveTo(w/10, h-h/15);
        path[3].lineTo(w-w/10, h-h/15);
        paint[4].setColor(Color.GRAY);
        path[4].moveTo(w/10, h/10);
        path[4].lineTo(w/2, h-h/10);
        path[4].lineTo(w-w/10, h/10);
        paint[5].setColor(Color.DKGRAY);
        path[5].moveTo(w/10, h-h/10);
        path[5].lineTo(w/2, h/10);
        path[5].lineTo(w-w/10, h-h/10);
        paint[6].setColor(Color.CYAN);
        path[6].moveTo(w/10*1,h/6*1);
        path[6].lineTo(w/10*3,h/6*1);
        path[6].lineTo(w/10*5,h/10*4);
        path[6].lineTo(w/10*7,h/6*1);
        path[6].lineTo(w/10*9,h/6*1);
        paint[7].setColor(Color.MAGENTA);
        path[7].moveTo(w/10*1,h/6*5);
        path[7].lineTo(w/10*3,h/6*5);
        path[7].lineTo(w/10*5,h/10*6);
        path[7].lineTo(w/10*7,h/6*5);
        path[7].lineTo(w/10*9,h/6*5);
        paint[8].setColor(Color.GREEN);
        path[8].moveTo(w/10*1,h/10*5);
        path[8].lineTo(w/10*3,h/10*1);
        path[8].lineTo(w/10*5,h/10*1);
        path[8].lineTo(w/10*7,h/10*1);
        path[8].lineTo(w/10*9,h/10*5);
        paint[9].setColor(Color.BLACK);
        path[9].moveTo(w/10*1,h/10*5);
        path[9].lineTo(w/10*3,h/10*9);
        path[9].lineTo(w/10*5,h/10*9);
        path[9].lineTo(w/10*7,h/10*9);
        path[9].lineTo(w/10*9,h/10*5);
        paint[10].setColor(Color.LTGRAY);
        path[10].moveTo(w/10*1,h/6*3);
        path[10].lineTo(w/10*3,h/6*1);
        path[10].lineTo(w/10*5,h/6*3);
        path[10].lineTo(w/10*7,h/6*1);
        path[10].lineTo(w/10*9,h/6*3);
        if(!msg.equals("erase")) {
            for (int s : ListaId) {
                canvas.drawPath(path[s], paint[s]);
            }
        }

        cadreline.setImageBitmap(resultag);
    }

    /**
     * Non-cancelable offer: Yes tries to show the rewarded video, No only closes the dialog.
     */
    private void affichermessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to watch a video to get 10 coins");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        afficherrewardvideo();
                    }

                });

        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("You don't have enough coins ?");
        alertDialog.show();
    }

    /**
     * Requests a rewarded ad; mRewardedAd holds it once loaded and is null after a failure or
     * until loading completes.
     */
    private  void chargementrewardad(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.adMob_reward),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;}
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;}
                });
    }
    private void afficherrewardvideo(){
        // With no loaded ad, Yes does nothing.
        if (mRewardedAd != null) {
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // The amount credited comes from the reward item, not from the dialog text.
                    flouss=flouss+rewardItem.getAmount();
                    editor.putInt("monny",flouss);
                    editor.apply();
                    msgcach.setText("CASH:\n"+flouss);
                }});
            // A rewarded ad shows once: the next one is requested whether or not the reward is
            // earned.
            mRewardedAd = null;
            chargementrewardad();
        }
    }
    /**
     * Requests an interstitial into mInterstitialAd, left null after a failure; called at start
     * and after each due showing.
     */
    private  void loadinter() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.adMob_interstitial),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }
}
