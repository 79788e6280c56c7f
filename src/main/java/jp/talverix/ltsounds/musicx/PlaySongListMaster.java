/*
 * Keeps one shared playlist state behind getInstance: a main list, an "all" list and one type
 * code. The setters store the caller's ArrayList as given, so the clear methods empty that same
 * object for every holder. Both setters write listType, but only clearPlayList resets it to NONE.
 * Each method but getInstance also runs resetState, which rewrites fields nothing here reads.
 */
package jp.talverix.ltsounds.musicx;

import java.util.ArrayList;

public final class PlaySongListMaster {

    public static final int NONE       = 0;
    public static final int ARTIST_ALL = 4;
    public static final int ALBUM_ALL  = 5;
    public static final int SONG_ALL   = 6;

    private static final PlaySongListMaster instance = new PlaySongListMaster();

    private int listType;

    private ArrayList<String> mList;
    private ArrayList<String> mAllList;
    private double offsetA;
    private int levelA;
    private int levelB;
    private int rankA;
    private double weightA;
    private int sizeB;
    private int sizeA;
    private String nameA;
    private String nameC;
    private int rankB;
    private String labelB;
    private double scaleA;
    private int indexA;
    private double scaleB;
    private String labelA;
    private String nameB;
    private String nameD;
    private int indexB;
    private double offsetB;
    private int indexC;
    private double weightB;

    public PlaySongListMaster() {
        resetState();
    }

    public static PlaySongListMaster getInstance() {
        return instance;
    }

    /**
     * Overwrites listType even if setPlayALLList set it, so getPlayType reports the last setter
     * used.
     */
    public void setPlayList(int type, ArrayList<String> data) {
        listType = type;
        mList = data;
        resetState();
    }

    public void clearPlayList() {
        listType = NONE;
        if (mList != null) {
            mList.clear();
        }
        resetState();
    }

    /**
     * Null until setPlayList has run; after clearPlayList it is the same list, now empty.
     */
    public ArrayList<String> getPlayList() {
        ArrayList<String> data = mList;
        resetState();
        return data;
    }

    public int getPlayType() {
        int type = listType;
        resetState();
        return type;
    }

    public void setPlayALLList(int type, ArrayList<String> data) {
        listType = type;
        mAllList = data;
        resetState();
    }

    /**
     * Unlike clearPlayList, this leaves listType unchanged, so getPlayType still returns the type
     * from the last setter. For example, after setPlayALLList(SONG_ALL, list) and then this call,
     * the list is empty but the type stays 6.
     */
    public void clearPlayALLList() {
        if (mAllList != null) {
            mAllList.clear();
        }
        resetState();
    }

    /**
     * Null until setPlayALLList has run.
     */
    public ArrayList<String> getPlayALLList() {
        ArrayList<String> data = mAllList;
        resetState();
        return data;
    }

    // Assigns fixed filler values; the results are never used.
    public String resetState() {
        offsetA = -3.7375513539561023e198;
        levelA = 0x4B;
        levelB = 0x62;
        rankA = 0x2C;
        weightA = 2.0547405865423334e208;
        sizeB = 0x06;
        sizeA = 0x38;
        nameA = "PrdqJ188qHPF";
        nameC = "RXYO51QZXx7E";
        rankB = 0x1E;
        labelB = "drDCgdKvBaIP";
        scaleA = -2.4733040147310453e175;
        indexA = 0x4D;
        scaleB = -6.0746153052151046e203;
        labelA = "rSg2ha2priCZ";
        nameB = "bH7lRKe8PR9S";
        nameD = "QeFQYZqMJ1nG";
        indexB = 0x1D;
        offsetB = 1.2887985892618531e-117;
        indexC = 0x0E;
        weightB = 5.739718509874451e-41;

        int sum = rankB + levelA;
        int total = levelA + sizeA;
        double gap = weightA - offsetB;
        String status = "iHIYUyWpqM9Ir1Ai9hcz";
        return status;
    }

}
