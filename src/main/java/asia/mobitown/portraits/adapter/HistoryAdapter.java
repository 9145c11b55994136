/*
 * Shows order-history rows for PortraitItem entries: a thumbnail, the order date, display text
 * colored by status, the course and the template. getView reuses rows through HistoryViewHolder
 * and skips binding when the position falls outside the list. isEnabled makes only rows whose
 * status is "999" selectable.
 */
package asia.mobitown.portraits.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.PortraitItem;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PortraitItem> items;
	private Transformation imageOptions;

	public HistoryAdapter(Context context, ArrayList<PortraitItem> items) {
		this.context = context;
		this.items = items;

		this.imageOptions = new RoundedTransformationBuilder().borderColor(R.color.app_image_border_color).borderWidthDp(1.0f)
				.cornerRadiusDp(5.0f).oval(false).build();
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

		HistoryViewHolder holder;

		if (convertView == null) {
			View view = View.inflate(parent.getContext(),
					R.layout.history_item, null);
			holder = new HistoryViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.history_image);
			holder.orderDate = (TextView) view
					.findViewById(R.id.history_order_date);
			holder.idText = (TextView) view.findViewById(R.id.history_id_text);
			holder.courseText = (TextView) view
					.findViewById(R.id.history_course_txt);
			holder.typeText = (TextView) view
					.findViewById(R.id.history_type_txt);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		// data binding
		PortraitItem item = null;
		// Guards the lookup; an out-of-range position leaves item null, and the row is returned
		// unbound.
		if ((this.items.size() > 0) && (this.items.size() > position)) {
			item = this.items.get(position);
		}
		if (item != null) {
			// Image
			if (item.thumbnailUrl != null) {
				String imageUrl = item.thumbnailUrl;
				Picasso.with(this.context).load(imageUrl).placeholder(R.drawable.loadicon)
						.fit().transform(imageOptions).tag(this.context)
						.into(holder.image);
			}

			// Date
			if (item.regDate != null) {
				holder.orderDate.setText(item.regDate);
			}

			// Display text, colored by status
			if (item.displayText != null) {
				holder.idText.setText(item.displayText);
				// status must be non-null here. "1" gives black text, "3" blue and "999" red; any
				// other value leaves whatever text color the row already had.
				if (item.status.equals("1")) {
					holder.idText.setTextColor(Color.BLACK);

				} else if (item.status.equals("3")) {
					holder.idText.setTextColor(Color.BLUE);

				} else if (item.status.equals("999")) {
					holder.idText.setTextColor(Color.RED);

				}
			}

			// Course
			if (item.course != null) {
				holder.courseText.setText(item.course);
			}

			// Template
			if (item.template != null) {
				holder.typeText.setText(item.template);
			}
		}

		return convertView;
	}

	/**
	 * Returns true only for an in-range row whose status equals "999". For example, a status of
	 * "3" shows blue text but the row stays disabled, and an empty list disables every position.
	 */
	@Override
	public boolean isEnabled(int position) {
		boolean isEnable = true;

		isEnable = (this.items.size() > 0) && (this.items.size() > position) ? this.items
				.get(position).status.equals("999") : false;

		return isEnable;
	}

}
