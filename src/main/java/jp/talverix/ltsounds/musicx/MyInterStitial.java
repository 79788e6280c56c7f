/*
 * Wraps a single Google Mobile Ads InterstitialAd shared through getInstance. adInitial must run
 * before any display call, because it creates the ad and starts the first load.
 * displayInterstitial limits shows to one per five seconds using the static preShowTime;
 * forceDisplayInterstitial and lastShowInterstitial show at once whenever an ad is loaded. Closing
 * an ad triggers resetInterstitial, which loads the next one with the same request.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

/** 
 * Interstitialのシングルトンクラス
 */  
public final class MyInterStitial { 
	
	private double adScale;
	private int adStateC;
	private int adStateB;
	private int adStateA;
	
	private String adLabel;
	private static final MyInterStitial instance = new MyInterStitial();
	private static long preShowTime = 0;
	private AdRequest adRequestI;

    /** 
     * プライベートコンストラクタ 
     */   
	private MyInterStitial() {
		initAdDefaults();
	}
       
	/** 
     * getInstanceメソッドでインスタンスを返す 
     * @return インスタンス 
	 */ 
	public static MyInterStitial getInstance() { 
		return instance; 
	} 
	private InterstitialAd interstitial;
	private static final long showInterval = 5 * 1000; // 5秒
	public  void adInitial(Context context){
		// With the timestamp reset to 0, the first throttled call after initialization always
		// passes the interval check.
		preShowTime = 0;

		// Interstitial Ad...////////////////////
		interstitial = new InterstitialAd(context);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Create ad request.
		adRequestI = new AdRequest.Builder().build();
		// インタースティシャルの広告クエリを開始します。
		interstitial.loadAd(adRequestI);
		// Closing an ad shown before any throttled display reloads it too.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				resetInterstitial();
			}
		});
		initAdDefaults();
	}
	public void displayInterstitial(){
		showInterstitial();
		initAdDefaults();
		return;
	}
	public void forceDisplayInterstitial(){
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		initAdDefaults();
		return;
	}

	private void showInterstitial() {
   	// 前回の表示から5秒以上間隔をあけないと表示されないように制御する。
	    	synchronized(this){
		    	Date cur = new Date();
		    	// preShowTime changes only when an ad is actually shown. A passing call with
		    	// nothing loaded therefore leaves the next call free to show one.
		    	if(cur.getTime()-preShowTime>=showInterval){
		    	if (interstitial.isLoaded()) {
		    		preShowTime = cur.getTime();
		    		interstitial.show();
		    	}
		    	// Every call that passes the interval check swaps in a new listener, replacing the
		    	// one set in adInitial.
		    	interstitial.setAdListener(new AdListener() {
		    		private int listenerStateD;
					private int listenerStateE;
					private int listenerStateB;
					private int listenerStateA;
					private int listenerStateC;

					{
		    			initListenerDefaults();
		    		}

					@Override
					     public void onAdClosed() {
					       super.onAdClosed();
					       // 広告が閉じられたら次の広告を読み込む。
					       resetInterstitial();
					       	initListenerDefaults();
					     }
					public String initListenerDefaults() {
						listenerStateA = 79;
						listenerStateB = 61;
						listenerStateC = 31;
						listenerStateD = 44;
						listenerStateE = 63;
						
						String padChars = "jc9TZkKHDFg9fbR3GNl8";
						
						return padChars;
					}
					   
					 }); 
		    	}
	    	}
	   	initAdDefaults();
	}
	

	/**
	 * 読み込み済みならinterstitialを表示して返す。未読み込みならnullを返す。
	 */
	public InterstitialAd lastShowInterstitial(){
		// Callers can tell from a null result that nothing was loaded and so nothing was shown.
		InterstitialAd ret=null;
		if (interstitial.isLoaded()) {
			interstitial.show();
				ret=interstitial;
			}
		initAdDefaults();	
			return ret;
	}
	/**
	 * interstitialの広告を読み込み直す。
	 */
	public void resetInterstitial(){

		// The AdRequest built in adInitial is reused for every reload.
		interstitial.loadAd(adRequestI);
		initAdDefaults();
	}

	public String initAdDefaults() {
		String padChars = "OMnWVbnJcLmMrJlsYvMX";
		adLabel = "eBeITayMwBrO";
		adScale = 1.4508763172558667E-75D;
		adStateA = 41;
		adStateB = 17;
		adStateC = 54;
		
		return padChars;
	}

}
