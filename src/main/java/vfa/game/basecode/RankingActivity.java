/*
 * Shows a ranking screen with the five stored high scores, a back button and a score-center
 * button, plus a rotating banner ad at the top and a strip of icon ads at the bottom. onCreate
 * makes the window fullscreen, sets the layout, then runs initResource. That step scales every
 * size from the display width, scales the rank bitmaps to match, fills the score rows from an
 * internal file, adds the banner, builds the icon loader and binds the button listeners. onResume
 * and onPause start and stop both ad sources with the activity's lifecycle, and onDestroy recycles
 * the scaled bitmaps. The score-center button uses the sign-in state inherited from
 * GameCenterActivity, either opening the leaderboards or starting sign-in.
 */
package vfa.game.basecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.ixmevo.android.rollercoaster.R;

import vfa.game.basecode.common.Common;
import vfa.game.basecode.common.Config;
import vfa.game.basecode.common.ConnectionDetector;
import vfa.game.basecode.common.ImageSize;
import vfa.game.basecode.view.ButtonView;

public class RankingActivity extends GameCenterActivity {

	private Context mContext;
	
	private AdfurikunLayout adfurikunView;
	/**
	 * One entry per ranking row, indexed 0 to 4 from first to fifth place; the two image arrays
	 * below use the same indexing.
	 */
	private TextView[] tvHighScoreView = new TextView[5];
	private ImageView[] imgPointView = new ImageView[5];
	private ImageView[] imgNumberView = new ImageView[5];
	private Button btnBack, btnScoreCenter;
	private ButtonView scoreTitle;
	private View mScoreFrame;
	private LayoutInflater inflater = null;
	private RelativeLayout parent;
	
	/**
	 * Tag for log output, built from the name of this class's package.
	 */
	private final String _LOG_TAG = getClass().getPackage().getName();
	
	private IconLoader<Integer> _iconLoader; //icon loader
	private LinearLayout vGrpAdv;
	private ConnectionDetector cd;
	
	/**
	 * Guard set around each button's click handling so that a click already being handled is not
	 * run a second time.
	 */
	private boolean isClicked = false;
	
	//images
    private int btnWidth, btnHeight;
    private int centerX, centerY, centerWidth, centerHeight;
    private int backX, backY, backWidth, backHeight;
    private int scoreX, scoreY;
    private int scoreLineX, scoreLineY, scoreLineWidth, scoreLineHeight;
    private int numberWidth, numberHeight;
    private int pointWidth, pointHeight;
    
    /**
     * bmNumber holds one scaled rank image per row, in the same order as the view arrays; bmPoint
     * is a single scaled label shared by all five rows.
     */
    private Bitmap bmNumber[] = new Bitmap[5], bmPoint = null;
    
    /**
     * Read only in onSignInSucceeded, where it decides whether a leaderboard opens right after
     * sign-in.
     */
    private boolean mOpenLeaderBoard;
    
    /**
     * Request codes passed with startActivityForResult; the leaderboard screen is started with
     * RC_UNUSED.
     */
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    
    private boolean isShownNormalAds = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//To hide the status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ranking);
		
		mContext = this;
		
		initResource();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Common.trackView(this, Config.RANKIN_SCREEN);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//check if the locale language is Japanese or not to show normal ads
		String language = Locale.getDefault().getISO3Language();
		// True only when the default locale's three-letter ISO language code is "jpn", compared
		// without regard to case.
		isShownNormalAds = language.equalsIgnoreCase("jpn");
		
		// The ad strip is made visible and icon loading starts only when a connection is reported;
		// otherwise the strip keeps whatever visibility it already has. cd and _iconLoader are set
		// during onCreate, so they exist by the time this runs.
		if (cd.isConnectingToInternet()){
			vGrpAdv.setVisibility(View.VISIBLE);
        	//start loading icon ad
			_iconLoader.startLoading();
		}
		
		adfurikunView.onResume();
	}
	
	@Override
	public void onPause() {
		
		//stop loading icon ad
		_iconLoader.stopLoading();
		
		adfurikunView.onPause();
		super.onPause();
	}
	
	/**
	 * The order of steps matters. initSize must run before initBitmap because the bitmaps are
	 * scaled to the computed sizes. initContentLayout must run before loadContentLayout, which
	 * attaches listeners to the buttons it finds. parent must be assigned before loadContentLayout
	 * calls bringChildToFront on it.
	 */
	private void initResource(){
		//load bitmap
		Display display = getWindowManager().getDefaultDisplay();
        int mDisplayWidth = display.getWidth();
        initSize(mDisplayWidth);
        initBitmap(mContext);
        
        initContentLayout();
		// adfurikun
        parent = (RelativeLayout)findViewById(R.id.top_layout);
        adfurikunView = new AdfurikunLayout(this);
        adfurikunView.setAdfurikunAppKey("YOUR_ADFURIKUN_APP_KEY");
        
        // The banner spans the full width and is 100 design units tall scaled by Config.ratioX;
        // for example, a ratio of 1.5 gives a height of 150 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(100.0F * Config.ratioX));
        lp.leftMargin = 0;
        lp.topMargin = 0;
        parent.addView(adfurikunView, lp);
        adfurikunView.startRotateAd();
        loadContentLayout();
	}
	
	public void initSize(int mDisplayWidth){
		// The cast to float keeps this from being integer division. For example, a 1080 px display
		// with a design width of 720 gives 1.5, so a 201-unit width becomes (int)301.5 = 301 px,
		// with the fraction always truncated.
		float ratioX = (float)mDisplayWidth / ImageSize.SCREEN_WIDTH;
        
        //score title & score lines
        btnWidth = (int)(ImageSize.RANKING_BUTTON_WIDTH * ratioX);
        btnHeight = (int)(ImageSize.RANKING_BUTTON_HEIGHT * ratioX);
        scoreX = (int)(ImageSize.RANKING_SCORES_X * ratioX);
        // Vertical positions are offsets from half of Config.SCREEN_HEIGHT: the score block and
        // its line frame sit above the middle, while the back and center buttons sit below it.
        scoreY = (int )(Config.SCREEN_HEIGHT / 2 - ImageSize.RANKING_SCORES_FORM_CENTER_Y * ratioX);
        
        scoreLineX = (int)(ImageSize.RANKING_SCORES_LINE_X * ratioX);
        scoreLineY = (int )(Config.SCREEN_HEIGHT / 2 - ImageSize.RANKING_SCORES_LINE_FROM_CENTER_Y * ratioX);
        scoreLineWidth = (int)(ImageSize.RANKING_SCORES_LINE_WIDTH * ratioX);
        scoreLineHeight = (int)(ImageSize.RANKING_SCORES_LINE_HEIGH * ratioX);
        
        //number & point
        numberWidth = (int)(ImageSize.RANKING_NUMBER_WIDTH * ratioX);
        numberHeight = (int)(ImageSize.RANKING_NUMBER_HEIGH * ratioX);
        pointWidth = (int)(ImageSize.RANKING_POINT_WIDTH * ratioX);
        pointHeight = (int)(ImageSize.RANKING_POINT_HEIGH * ratioX);
        
        //back
        backWidth = (int)(ImageSize.RANKING_BACK_WIDTH * ratioX);
        backHeight = (int)(ImageSize.RANKING_BACK_HEIGH * ratioX);
        backX = (int)(ImageSize.RANKING_BACK_X * ratioX);
        backY = (int)(Config.SCREEN_HEIGHT / 2 + ImageSize.RANKING_BACK_FROM_CENTER_Y * ratioX);
        
        //center
        centerWidth = (int)(ImageSize.RANKING_CENTER_WIDTH * ratioX);
        centerHeight = (int)(ImageSize.RANKING_CENTER_HEIGH * ratioX);
        centerX = (int)(ImageSize.RANKING_CENTER_X * ratioX);
        centerY = (int)(Config.SCREEN_HEIGHT / 2 + ImageSize.RANKING_CENTER__FROM_CENTER_Y * ratioX);
        
        
	}
	
	/**
	 * Each rank image is decoded at resource size and then scaled to the number size from
	 * initSize. bmNumber[i] ends up holding the image for row i+1.
	 */
	public void initBitmap(Context mContext){
		Bitmap mBitmap;
		/*** Number *****/
		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.r1);
		bmNumber[0] = Common.ScaleBitmap(mBitmap, numberWidth, numberHeight);
		
		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.r2);
		bmNumber[1] = Common.ScaleBitmap(mBitmap, numberWidth, numberHeight);
		
		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.r3);
		bmNumber[2] = Common.ScaleBitmap(mBitmap, numberWidth, numberHeight);
		
		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.r4);
		bmNumber[3] = Common.ScaleBitmap(mBitmap, numberWidth, numberHeight);
		
		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.r5);
		bmNumber[4] = Common.ScaleBitmap(mBitmap, numberWidth, numberHeight);
		
		/*******Point***/
		mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.text_06);
		bmPoint = Common.ScaleBitmap(mBitmap, pointWidth, pointHeight);
	}
    
    /**
     * Called from onDestroy. It requires that initBitmap has already filled all five number
     * bitmaps and the point bitmap.
     */
    public void recycleBitmap(){
    	bmNumber[0].recycle();
    	bmNumber[1].recycle();
    	bmNumber[2].recycle();
    	bmNumber[3].recycle();
    	bmNumber[4].recycle();
    	bmPoint.recycle();
    }
	
	private void initContentLayout(){
		// Reads an int array saved in internal storage. Each element fills the matching row, so
		// the array may hold at most five scores; rows beyond its length keep their layout text.
		int[] highScore = (int[])Common.getObjFromInternalFile(mContext, "highScore.dat");
		
		tvHighScoreView[0] = (TextView)findViewById(R.id.score1);
		tvHighScoreView[1] = (TextView)findViewById(R.id.score2);
		tvHighScoreView[2] = (TextView)findViewById(R.id.score3);
		tvHighScoreView[3] = (TextView)findViewById(R.id.score4);
		tvHighScoreView[4] = (TextView)findViewById(R.id.score5);
		
		for(int i=0; i< highScore.length; i++){
			tvHighScoreView[i].setText(highScore[i] + "");
			tvHighScoreView[i].setTypeface(Config.fontRanking);
		}
		
		((TextView)findViewById(R.id.score_text1)).setTypeface(Config.fontRanking);
		((TextView)findViewById(R.id.score_text2)).setTypeface(Config.fontRanking);
		((TextView)findViewById(R.id.score_text3)).setTypeface(Config.fontRanking);
		((TextView)findViewById(R.id.score_text4)).setTypeface(Config.fontRanking);
		((TextView)findViewById(R.id.score_text5)).setTypeface(Config.fontRanking);
		
		btnBack = (Button)findViewById(R.id.btn_back_rank);
		btnScoreCenter = (Button)findViewById(R.id.btn_score_center_rank);
	}
	
	/**
	 * Builds the score frame in code instead of using the XML rows. It inflates a separate layout,
	 * positions it with the scaled line rectangle, and creates the back and score-center buttons
	 * at the scaled positions from initSize. Each row gets its score text, the shared point bitmap
	 * and its own rank bitmap.
	 */
	private void initContentLayout1(){
		scoreTitle = new ButtonView(mContext, scoreX, scoreY, btnHeight, btnWidth, "SCORES", Config.fontRanking, btnWidth / 4);
		int[] highScore = (int[])Common.getObjFromInternalFile(mContext, "highScore.dat");
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mScoreFrame = inflater.inflate(R.layout.activity_ranking_score_frame, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scoreLineWidth, scoreLineHeight);
        lp.leftMargin = scoreLineX;
        lp.topMargin = scoreLineY;
        mScoreFrame.setLayoutParams(lp);
		
		tvHighScoreView[0] = (TextView)mScoreFrame.findViewById(R.id.high_score_1).findViewById(R.id.score);
		tvHighScoreView[1] = (TextView)mScoreFrame.findViewById(R.id.high_score_2).findViewById(R.id.score);
		tvHighScoreView[2] = (TextView)mScoreFrame.findViewById(R.id.high_score_3).findViewById(R.id.score);
		tvHighScoreView[3] = (TextView)mScoreFrame.findViewById(R.id.high_score_4).findViewById(R.id.score);
		tvHighScoreView[4] = (TextView)mScoreFrame.findViewById(R.id.high_score_5).findViewById(R.id.score);
		
		imgPointView[0] = (ImageView)mScoreFrame.findViewById(R.id.high_score_1).findViewById(R.id.define);
		imgPointView[1] = (ImageView)mScoreFrame.findViewById(R.id.high_score_2).findViewById(R.id.define);
		imgPointView[2] = (ImageView)mScoreFrame.findViewById(R.id.high_score_3).findViewById(R.id.define);
		imgPointView[3] = (ImageView)mScoreFrame.findViewById(R.id.high_score_4).findViewById(R.id.define);
		imgPointView[4] = (ImageView)mScoreFrame.findViewById(R.id.high_score_5).findViewById(R.id.define);
		
		imgNumberView[0] = (ImageView)mScoreFrame.findViewById(R.id.high_score_1).findViewById(R.id.number);
		imgNumberView[1] = (ImageView)mScoreFrame.findViewById(R.id.high_score_2).findViewById(R.id.number);
		imgNumberView[2] = (ImageView)mScoreFrame.findViewById(R.id.high_score_3).findViewById(R.id.number);
		imgNumberView[3] = (ImageView)mScoreFrame.findViewById(R.id.high_score_4).findViewById(R.id.number);
		imgNumberView[4] = (ImageView)mScoreFrame.findViewById(R.id.high_score_5).findViewById(R.id.number);
		
		for(int i=0; i< highScore.length; i++){
			tvHighScoreView[i].setText(highScore[i] + "");
			tvHighScoreView[i].setTypeface(Config.fontRanking);
			// Integer division of the scaled line height; for example, 420 / 14 = 30.
			tvHighScoreView[i].setTextSize(scoreLineHeight/14);
			tvHighScoreView[i].setTextColor(Color.parseColor("#354008"));
			imgPointView[i].setImageBitmap(bmPoint);
			imgNumberView[i].setImageBitmap(bmNumber[i]);
		}
		
		
		btnBack = new Button(mContext);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(backWidth, backHeight);
        lp1.leftMargin = backX;
        lp1.topMargin = backY;
		btnBack.setLayoutParams(lp1);
		btnBack.setText("Back");
		
		btnScoreCenter = new Button(mContext);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(centerWidth, centerHeight);
        lp2.leftMargin = centerX;
        lp2.topMargin = centerY;
		btnScoreCenter.setLayoutParams(lp2);
		btnScoreCenter.setText("Score Center");
	}
	
	/**
	 * setUpIconLoader assigns vGrpAdv, which is why it must run before bringChildToFront. Raising
	 * the ad strip keeps it above the banner that initResource just added to the same parent.
	 */
	private void loadContentLayout(){
		// Start icon loading
		setUpIconLoader();
		cd = new ConnectionDetector(mContext);
		
		parent.bringChildToFront(vGrpAdv);
		viewClick();
	}
	
	private void viewClick(){
		
		// The event is tracked before finish() so that it is sent while the activity is still
		// active.
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isClicked){
					isClicked = true;
					Common.trackEvent(mContext, Config.RANKIN_SCREEN, Config.GA_RANKIN_BACK_BTN);
					finish();
					isClicked = false;
				}
			}
		});
		
		// isClicked is cleared before the sign-in check, so the guard only covers the tracking
		// call.
		btnScoreCenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isClicked){
					isClicked = true;
					Common.trackEvent(mContext, Config.RANKIN_SCREEN, Config.GA_RANKIN_SCORE_CENTER_BTN);
					isClicked = false;
					// When signed in, this opens the screen listing all leaderboards; otherwise it
					// starts the base class's user-initiated sign-in, whose result arrives in
					// onSignInSucceeded or onSignInFailed.
					if (isSignedIn()) {
						 startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
					} else {
						beginUserInitiatedSignIn();
					}
				}
			}
		});
	}
	
	//set up view and load ads
	protected void setUpIconLoader(){
		// The loader is built only once. Later calls do nothing while _iconLoader is non-null.
		if (_iconLoader == null){
	    	try {
	    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Config.SCREEN_WIDTH, Config.ADV_ICON_HEIGHT);
	            lp.leftMargin = 0;
	            // Pins the ad strip to the bottom edge: a full-width box of height ADV_ICON_HEIGHT
	            // whose top is that height above SCREEN_HEIGHT.
	            lp.topMargin = Config.SCREEN_HEIGHT - Config.ADV_ICON_HEIGHT;
	            
	    		_iconLoader = new IconLoader<Integer>("YOUR_ICON_AD_MEDIA_CODE", this);
	    		
	    		vGrpAdv = (LinearLayout)findViewById(R.id.ads);
	            vGrpAdv.setLayoutParams(lp);
	            
	            int c = vGrpAdv.getChildCount();
		    	for (int i = 0; i < c; i++) {
		    		View v = vGrpAdv.getChildAt(i);
		    		// Only IconCell children are wired up; any other child views in the strip are
		    		// left as they are.
		    		if (v instanceof  IconCell) {
		    			IconCell ic = (IconCell)v;
		    			ic.setTitleColor(Color.WHITE);

		    			// Use one IconLoader for "All" IconCells
		    			ic.addToIconLoader(_iconLoader);
		    			ic.setOnTouchListener(new View.OnTouchListener() {
		    				@Override
		    				public boolean onTouch(View v, MotionEvent m) {
		    					if(m.getAction() == MotionEvent.ACTION_DOWN){
		    						System.out.println("click on icon adv");
		    						
		    						Common.trackEvent(mContext, Config.RANKIN_SCREEN, Config.GA_ADS_ASTA);
		    			    	}
		    					// Returning false leaves the touch unconsumed, so the cell still
		    					// handles the tap itself after the event has been tracked.
		    					return false;
		    				}
		    			});
		            }
		    		
		    	}
	    		
	    		_iconLoader.setRefreshInterval(15);
	    		
	    	} catch (Exception e) {
	    		// On any failure the error is logged and the method returns, skipping the
	    		// refresh-interval setting.
	    		Log.w(_LOG_TAG, "Exception in creation");
	    		e.printStackTrace();
	    		return;
	    	}
		}
	}
	
	@Override
	protected void onDestroy(){
		// The bitmaps are recycled before super.onDestroy, while this activity still owns them.
		recycleBitmap(); 
		super.onDestroy();
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// The flag is cleared before the leaderboard is shown, so one sign-in opens the
		// leaderboard at most once.
		if(mOpenLeaderBoard){
			mOpenLeaderBoard = false;
			Common.showGoogleLeaderBoard(this, mHelper, RC_UNUSED);
		}
	}
}
