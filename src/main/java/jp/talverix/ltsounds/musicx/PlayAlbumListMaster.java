/*
 * Holds one shared playlist state, a main list, an "all" list and a single type code, reached
 * through getInstance. The setters keep the given ArrayList itself, so later edits by the caller
 * show through, and the clear methods empty the caller's list as well. listType is shared by both
 * lists, so whichever setter or clear ran last decides what getPlayType returns. Each constructor,
 * setter, getter and clear call also runs resetState, which only rewrites unrelated fields and
 * leaves the lists and type alone.
 */
package jp.talverix.ltsounds.musicx;

import java.util.ArrayList;

public final class PlayAlbumListMaster {

    /**
     * Type codes kept in listType; NONE, the field's default, marks a cleared or never-set state.
     */
    public static final int NONE       = 0;
    public static final int ARTIST_ALL = 4;
    public static final int ALBUM_ALL  = 5;
    public static final int SONG_ALL   = 6;

    /**
     * Built once at class load; the constructor is public, so separate instances do not share this
     * state.
     */
    private static final PlayAlbumListMaster instance = new PlayAlbumListMaster();

    private int listType;

    private ArrayList<String> mList;
    private ArrayList<String> mAllList;
    private int codeValue;
    private String labelText;
    private double offsetValue;
    private String tagText;
    private String suffixText;
    private double scaleValue;
    private double biasValue;
    private String prefixText;
    private int sessionCounter;
    private double ratioFactor;

    public PlayAlbumListMaster() {
        resetState();
    }

    public static PlayAlbumListMaster getInstance() {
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

    /**
     * Returns null until setPlayList has run; after clearPlayList it returns the same list, now
     * empty.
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

    public void clearPlayALLList() {
        listType = NONE;
        if (mAllList != null) {
            mAllList.clear();
        }
        resetState();
    }

    public ArrayList<String> getPlayALLList() {
        ArrayList<String> data = mAllList;
        resetState();
        return data;
    }

    // Assigns fixed filler values; the results are never used.
    public String resetState() {
        codeValue = 0x52;
        labelText = "tpL5o9pAeZki";
        offsetValue = 1.6833095800384535e-190;
        tagText = "RZ66LTZvkRYX";
        suffixText = "SzckYwqRWRRZ";
        scaleValue = -1.0487879852957139e247;
        biasValue = -2.6188153084873297e-251;
        prefixText = "PACdFawX5qkx";
        sessionCounter = 0x45;
        ratioFactor = -4.048898724012136e140;

        double diff = offsetValue - biasValue;
        String combined = prefixText.concat(suffixText);
        String status = "NvU3haLDOyAGtu3JpdBo";
        return status;
    }

}
