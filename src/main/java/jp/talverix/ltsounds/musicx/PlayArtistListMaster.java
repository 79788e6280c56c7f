/*
 * Keeps one shared playlist state reached through getInstance: a main list, an "all" list and one
 * type code. The setters store the caller's ArrayList as given, so the clear methods empty that
 * same list object for every holder. Setting or clearing either list overwrites the single
 * listType. Each method but getInstance also runs resetState, whose fields nothing here reads.
 */
package jp.talverix.ltsounds.musicx;

import java.util.ArrayList;

public final class PlayArtistListMaster {

    public static final int NONE       = 0;
    public static final int ARTIST_ALL = 4;
    public static final int ALBUM_ALL  = 5;
    public static final int SONG_ALL   = 6;

    private static final PlayArtistListMaster instance = new PlayArtistListMaster();

    /**
     * Shared by both lists: set by either setter, reset to NONE by either clear, and returned by
     * getPlayType.
     */
    private int listType;

    private ArrayList<String> mList;
    private ArrayList<String> mAllList;
    private int countOne;
    private int indexAlpha;
    private int countTwo;
    private int indexBeta;
    private int countThree;
    private int limitOne;
    private int limitThree;
    private int limitTwo;

    public PlayArtistListMaster() {
        resetState();
    }

    public static PlayArtistListMaster getInstance() {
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

    public void clearPlayALLList() {
        listType = NONE;
        if (mAllList != null) {
            mAllList.clear();
        }
        resetState();
    }

    /**
     * Null until setPlayALLList has run; after clearPlayALLList it is the same list, now empty.
     */
    public ArrayList<String> getPlayALLList() {
        ArrayList<String> data = mAllList;
        resetState();
        return data;
    }

    // Assigns fixed filler values; the results are never used.
    public String resetState() {
        countOne = 0x49;
        indexAlpha = 0x21;
        countTwo = 0x3F;
        indexBeta = 0x04;
        countThree = 0x58;
        limitOne = 0x0F;
        limitThree = 0x22;
        limitTwo = 0x24;

        String status = "WnNxCn9aAGGwhA9KDLTI";
        return status;
    }

}
