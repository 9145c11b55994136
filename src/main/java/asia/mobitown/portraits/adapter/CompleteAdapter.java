/*
 * Shows finished portrait records, one row per PortraitRecord, each with a thumbnail, two dates,
 * course text and template text. getView reuses rows through CompleteViewHolder and loads the
 * first thumbnail URL with Picasso through a rounded-corner transformation tagged with the
 * context.
 */
package asia.mobitown.portraits.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.PortraitRecord;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class CompleteAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May contain null entries; a row for a null entry is returned without any binding.
	 */
	private ArrayList<PortraitRecord> items;
	private Transformation imageOptions;
	
	public CompleteAdapter(Context context, ArrayList<PortraitRecord> items) {
		this.context = context;
		this.items = items;
		
		this.imageOptions = new RoundedTransformationBuilder().borderColor(R.color.app_image_border_color).borderWidthDp(1.0f).cornerRadiusDp(5.0f).oval(false).build();
	}
	
	
	@Override
	public int getCount() {
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CompleteViewHolder holder;
		
		if (convertView == null) {
			View view = View.inflate(parent.getContext(), R.layout.complete_item, null);
			holder = new CompleteViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.complete_image);
			// completeDate is filled from the record's updDate and orderDate from its regDate.
			holder.completeDate = (TextView) view.findViewById(R.id.complete_complete_date);
			holder.orderDate = (TextView) view.findViewById(R.id.complete_order_date);
			holder.courseText = (TextView) view.findViewById(R.id.complete_course_txt);
			holder.typeText = (TextView) view.findViewById(R.id.complete_type_txt);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (CompleteViewHolder) convertView.getTag();
		}
		
		// data binding
		PortraitRecord item = this.items.get(position);
		// Each field below is set only when it is non-null.
		if (item != null) {
			// set image
			if (!item.thumbnailUrls.isEmpty() && item.thumbnailUrls.get(0) != null) {
				String imageUrl = item.thumbnailUrls.get(0);
				// fit() scales the image to the view's measured bounds, and tagging by context
				// groups this request with the others made from the same context.
				Picasso.with(this.context).load(imageUrl).placeholder(R.drawable.loadicon)
                        .fit()
                        .transform(imageOptions)
                        .tag(this.context)
						.into(holder.image);
			}
			
			// set date
			if (item.updDate != null) {
				holder.completeDate.setText(item.updDate);
			}
			if (item.regDate != null) {
				holder.orderDate.setText(item.regDate);
			}
			
			// set text
			if (item.course != null) {
				holder.courseText.setText(item.course);
			}
			if (item.template != null) {
				holder.typeText.setText(item.template);
			}
		}
		
		return convertView;
	}

}
