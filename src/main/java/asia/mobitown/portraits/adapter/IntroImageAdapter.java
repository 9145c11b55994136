/*
 * Shows intro images from a list of URLs, each in a square view a quarter of the screen width
 * wide, loaded with Picasso using an empty placeholder. getView inflates a row only once, sizes
 * its image and keeps it in an IntroImageViewHolder tag.
 */
package asia.mobitown.portraits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.mobitown.portraits.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class IntroImageAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<String> urls;
	
	public IntroImageAdapter(Context context, ArrayList<String> urls) {
		
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {

		return this.urls.size();
	}

	/**
	 * Returns the boxed position rather than the URL.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IntroImageViewHolder holder;
		
		// create view
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against parent without attaching gives the row the layout parameters that
			// parent would use.
			convertView = inflater
					.inflate(R.layout.intro_image_item, parent, false);
			
			holder = new IntroImageViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.intro_imageview);
			// square images, a quarter of the screen width
			int width = this.context.getResources().getDisplayMetrics().widthPixels;
			// On a 1080-pixel-wide screen each image becomes 270 by 270; the size is set only at
			// inflation, so recycled rows keep it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4, width / 4);
			holder.image.setLayoutParams(params);
			
			convertView.setTag(holder);
		} else {
			holder = (IntroImageViewHolder) convertView.getTag();
		}

		// display url
		if (this.urls.size() != 0) {
			
			String url = this.urls.get(position);
			Picasso.with(this.context).load(url).placeholder(R.drawable.empty)
					.fit()
					 .tag(this.context)
					.into(holder.image);
		}

		return convertView;
	}

}
