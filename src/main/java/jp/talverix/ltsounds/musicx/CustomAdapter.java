/*
 * Builds album rows for a ListView from maps keyed album_title1, album_artist1 and album_art1. The
 * adapter's layout resource decides which set of view ids it fills. Cover art is decoded straight
 * from the file path, and a placeholder is used when there is none.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class CustomAdapter extends SimpleAdapter {
	 
	private double albumScale;
	private int rowPadding;
	private String rowLabel;
	private String TAG = "CustomAdapter";
	Context mContext;
	int mResource;
	public CustomAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		  super(context, data, resource, from, to);
		  mContext = context;
		  mResource = resource;
		  initAlbumDefaults();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(mResource, parent, false);
        
        final ListView listView = (ListView)parent;
        
        Map<String, Object> data1 = (Map<String, Object>)listView.getItemAtPosition(position);

        TextView album_info_title;
    	TextView album_info_artist;
    	ImageView album_image;
        // album_list_row uses ids ending in 1; any other layout must provide the ids ending in 2.
        if( mResource==R.layout.album_list_row ) {
        	album_info_title = (TextView)view.findViewById(R.id.album_info_title1);
            album_info_artist = (TextView)view.findViewById(R.id.album_info_artist1);
            album_image = (ImageView)view.findViewById(R.id.album_image1);
        }
        else {
        	album_info_title = (TextView)view.findViewById(R.id.album_info_title2);
            album_info_artist = (TextView)view.findViewById(R.id.album_info_artist2);
            album_image = (ImageView)view.findViewById(R.id.album_image2);
        }
        
        album_info_title.setText((String)data1.get("album_title1"));
        album_info_artist.setText((String)data1.get("album_artist1"));
        String path = (String)data1.get("album_art1");
        
        // A missing art path shows the no_image drawable rather than decoding.
        if (path == null) {
        	album_image.setImageResource(R.drawable.no_image);
        } else {
        	BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			option.inSampleSize = 1;
			// Bounds-only mode is turned off again before decoding, so the whole file is decoded
			// at sample size 1 (full resolution).
			option.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, option);
			album_image.setImageBitmap(bitmap);
        }
        
        // The album title becomes the row's tag, which code holding the row can read back.
        view.setTag(data1.get("album_title1"));
	    initAlbumDefaults();
		return view;
	}
	
	public String initAlbumDefaults() {
		rowLabel = "uzqjSBL3l2ck";
		String padChars = "dqPMeWDIM7tsrjfZYGmB";
		albumScale = 1.6009949244138833E122D;
		rowPadding = 7;
		
		return padChars;
	}

}
