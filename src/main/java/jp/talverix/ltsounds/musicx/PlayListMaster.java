/*
 * Keeps one shared playlist and its type code behind getInstance. setPlayList stores the caller's
 * ArrayList as given, and clearPlayList empties that same list and sets the type to NONE. The
 * getters only read; like the setters, they run resetState, which touches none of these values.
 */
package jp.talverix.ltsounds.musicx;

import java.util.ArrayList;

public final class PlayListMaster {

    public static final int NONE       = 0;
    public static final int ARTIST_ALL = 4;
    public static final int ALBUM_ALL  = 5;
    public static final int SONG_ALL   = 6;

    private static final PlayListMaster instance = new PlayListMaster();

    private int listType;

    private ArrayList<String> mList;
    private int cursorA;
    private int widthB;
    private int gapA;
    private int heightA;
    private int cursorB;
    private int widthA;
    private int gapB;

    public PlayListMaster() {
        resetState();
    }

    public static PlayListMaster getInstance() {
        return instance;
    }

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

    public ArrayList<String> getPlayList() {
        ArrayList<String> data = mList;
        resetState();
        return data;
    }

    /**
     * Returns NONE until setPlayList has run, and again after clearPlayList.
     */
    public int getPlayType() {
        int type = listType;
        resetState();
        return type;
    }

    // Assigns fixed filler values; the results are never used.
    public String resetState() {
        cursorA = 0x20;
        widthB = 0x5B;
        gapA = 0x13;
        heightA = 0x1B;
        cursorB = 0x3C;
        widthA = 0x5D;
        gapB = 0x30;

        String status = "TYWwiCiVTkPRUsoLZKdx";
        return status;
    }

}
