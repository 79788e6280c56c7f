/*
 * Builds song rows for a ListView from maps keyed song_title, song_artist and song_duration. The
 * adapter's layout resource chooses between two row shapes. calcDuration turns the stored duration
 * string into a minutes:seconds label for either shape.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class CustomSongAdapter extends SimpleAdapter {
	 
	private String TAG = "CustomSongAdapter";
	Context mContext;
	int mResource;
	private int songTextSize;
	private String songLabelI;
	private double songScaleJ;
	private String songLabelB;
	private String songLabelG;
	private double songScaleA;
	private String songLabelC;
	private String songLabelE;
	private String songLabelK;
	private int songIconSize;
	private int songRowHeight;
	private double songScaleI;
	private double songScaleH;
	private String songLabelJ;
	private int songColorB;
	private double songScaleG;
	private String songLabelH;
	private double songScaleC;
	private double songScaleB;
	private double songScaleE;
	private double songScaleD;
	private int songPadding;
	private String songLabelA;
	private int songMargin;
	private int songRowWidth;
	private double songScaleF;
	private String songLabelF;
	public CustomSongAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		  super(context, data, resource, from, to);
		  mContext = context;
		  mResource = resource;
		  initSongDefaults();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(mResource, parent, false);
        
        final ListView listView = (ListView)parent;
        
        Map<String, Object> data1 = (Map<String, Object>)listView.getItemAtPosition(position);
        // song_list_row shows title, artist and time. Any other layout shows only title and time,
        // using the ids ending in 2.
        if( mResource==R.layout.song_list_row ) {
        	TextView song_title = (TextView)view.findViewById(R.id.song_title);
            song_title.setText((String)data1.get("song_title"));
            
            TextView song_artist = (TextView)view.findViewById(R.id.song_artist);
            song_artist.setText((String)data1.get("song_artist"));
        
            TextView song_time = (TextView)view.findViewById(R.id.song_time);
            String c = calcDuration((String)data1.get("song_duration"));
            song_time.setText(c);
        }
        else {
        	TextView song_title2 = (TextView)view.findViewById(R.id.song_title2);
            song_title2.setText((String)data1.get("song_title"));
            
            TextView song_time2 = (TextView)view.findViewById(R.id.song_time2);
            String c = calcDuration((String)data1.get("song_duration"));
            song_time2.setText(c);
        }
	    initSongDefaults();
        return view;
	}
	/**
	 * Treats the input as milliseconds in decimal text and drops the leftover fraction of a
	 * second.
	 */
	private String calcDuration(String time) {
		int ti = 0;
		// A null duration gives "0:00". Text that is not an integer makes Integer.valueOf throw
		// NumberFormatException.
		if(time != null){
			ti = Integer.valueOf(time)/1000;
		}
		// Minutes never roll over into hours. "215000" gives 215 s and so "3:35", while "3725000"
		// gives "62:05".
		int m = ti / 60;
		int s = ti % 60;
		// %02d zero-pads the seconds, so 65 s shows as "1:05".
		String value  = String.format("%d:%02d", m, s);
		initSongDefaults();
		return value;
	}
	public String initSongDefaults() {
		songLabelA = "T768yQXykp9N";
		songLabelB = "KGXY5u9HUuH7";
		String padChars = "wfMxQxdRPvTxijPjwtup";
		songLabelC = "K1XeLbfqoNZs";
		songLabelE = "ShHtBBH8Cuc7";
		songLabelF = "r8DOmUzgK17W";
		songLabelG = "egJv5hNb3Dqa";
		songLabelH = "XqMMHGYeal48";
		songLabelI = "KFNk4DjHwZK7";
		songLabelJ = "OgukQmbhMYck";
		songLabelK = "P9rQfTqPknC1";
		songScaleA = -5.643015930356355E-137D;
		songScaleB = -3.498008481983094E-209D;
		songScaleC = -7.61566377317975E-277D;
		songScaleD = -2.407899124854297E206D;
		songScaleE = 1.5446401205132307E-245D;
		songScaleF = 2.2323972485981933E-102D;
		songScaleG = -5.656549687958131E139D;
		songScaleH = -1.0915809366006146E208D;
		songScaleI = -3.549156558500324E-271D;
		songScaleJ = 8.735959510997955E-181D;
		songRowHeight = 66;
		songColorB = 79;
		songTextSize = 66;
		songPadding = 39;
		songMargin = 49;
		songIconSize = 44;
		songRowWidth = 68;
		
		songLabelF.concat(songLabelG);
		int sumA = songMargin + songRowHeight;
		int sumB = songRowHeight + songPadding;
		int sumC = songPadding + songIconSize;
		double diff = songScaleD - songScaleE;
		return padChars;
	}

}
