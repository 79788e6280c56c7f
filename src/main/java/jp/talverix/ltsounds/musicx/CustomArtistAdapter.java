/*
 * Builds artist rows for a ListView. Each row shows the artist name and its album count followed
 * by the number_of_albums string, and the artist name becomes the row's tag.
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

class CustomArtistAdapter extends SimpleAdapter {
	 
	private String TAG = "CustomArtistAdapter";
	Context mContext;
	private int artistPadding;
	private double artistScale;
	private String artistLabel;
	private int artistRowHeight;
	private int artistIconSize;
	private int artistRowWidth;
	public CustomArtistAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		  super(context, data, resource, from, to);
		  mContext = context;
		  initArtistDefaults();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new artist_list_row every time, whatever layout the adapter was built with.
		View view = LayoutInflater.from(mContext).inflate(R.layout.artist_list_row, parent, false);
       
        final ListView listView = (ListView)parent;
        
        Map<String, Object> data1 = (Map<String, Object>)listView.getItemAtPosition(position);

        TextView artist_frame = (TextView)view.findViewById(R.id.artist_artist);
        TextView number_frame = (TextView)view.findViewById(R.id.artist_number);
        
        artist_frame.setText((String)data1.get("artist_artist"));
        // Any value type works here because toString is used, but the artist_number entry must be
        // present. A count of 5 is shown as "5" followed by the localized suffix.
        number_frame.setText(data1.get("artist_number").toString() + mContext.getString(R.string.number_of_albums));
        
        // The tag lets code that receives the row recover the artist name.
        view.setTag(data1.get("artist_artist"));
        initArtistDefaults();
		return view;
	}
	
	public String initArtistDefaults() {
		artistLabel = "SCSBGRZ1N1gI";
		String padChars = "wwcUEBj9nTGm1BNBWegP";
		artistScale = 6.322218770444102E-105D;
		artistRowHeight = 50;
		artistRowWidth = 90;
		artistIconSize = 45;
		artistPadding = 27;
		
		return padChars;
	}

}
