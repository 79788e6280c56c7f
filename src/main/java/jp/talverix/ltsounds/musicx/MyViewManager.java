/*
 * Keeps a stack of Views shared through one static instance. addViewList pushes a View,
 * getViewList pops and returns the most recently added one, removeViewList discards it, and
 * viewCount gives the size.
 */
package jp.talverix.ltsounds.musicx;

import android.view.View;

import java.util.ArrayList;

public final class MyViewManager {

	private static final MyViewManager instance = new MyViewManager();

	private String cacheLabelF;

	private double cacheRatioB;

	private double cacheRatioE;

	private String cacheLabelB;

	private double cacheRatioC;

	private double cacheRatioD;

	private String cacheLabelA;

	private double cacheRatioF;

	private String cacheLabelE;

	private double cacheRatioA;

	private String cacheLabelD;

	private String cacheLabelC;

	/**
	 * viewのリストを保持
	 */
	private ArrayList<View> mList = new ArrayList<View>();

	/**
	 * The constructor is public, so other instances besides the shared one can exist, each with
	 * its own list.
	 */
	public MyViewManager() {
		resetCacheState();
	}

	public static MyViewManager getInstance() {
		return instance;
	}

	// add
	public void addViewList(View v) {
		mList.add(v);
		resetCacheState();
	}

	// remove
	public void removeViewList() {
		// Removing from an empty stack does nothing.
		if (mList.size() != 0) {
			mList.remove(mList.size() - 1);
		}
		resetCacheState();
	}

	// get
	public View getViewList() {
		View result = null;
		// Returns null when the stack is empty. Otherwise removeViewList takes off the same last
		// element that was just read, so each View is handed out once.
		if (mList.size() == 0) {
			result = null;
		} else {

			/**
			 * 取得＆削除
			 */
			result = mList.get(mList.size() - 1);
			removeViewList();
		}
		resetCacheState();
		return result;
	}

	// ViewListの件数
	public int viewCount() {
		int result = mList.size();
		resetCacheState();
		return result;
	}

	public String resetCacheState() {
		cacheLabelF = "Vosm4JdBA8dT";
		cacheRatioA = -2.6601090933006113E157D;
		cacheRatioB = -2.0890238162940792E27D;
		cacheLabelD = "u9nV4uhJ985a";
		cacheRatioF = 2.315174759060275E294D;
		cacheLabelB = "bmSQOwKGicIT";
		cacheLabelC = "NKFxrHzIr8pg";
		cacheLabelE = "tOzvmS9L4ViN";
		cacheRatioC = 6.402987333448277E67D;
		cacheRatioE = -1.4113703788175267E-207D;
		cacheLabelA = "MVjO13Yxkvjt";
		cacheRatioD = 6.218505847609499E226D;
		double odometry = cacheRatioB - cacheRatioE;
		cacheLabelA.concat(cacheLabelD);
		double clueless = cacheRatioE - cacheRatioA;
		cacheLabelD.concat(cacheLabelC);
		return "QxG4Rrgr8SB1CAkIQckd";
	}
}
