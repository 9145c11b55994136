/*
 * Binds category rows (image, name and price) to a list, taking price data from items and display
 * data from categories at the same position. getView reuses row views through CategoryViewHolder
 * and loads each image with Picasso through a rounded-corner transformation. It also records the
 * category's update date for each image file in DeviceInfo when that file is first seen or its
 * date has changed. The row count comes from items, so categories must hold at least as many
 * entries as items.
 */
package asia.mobitown.portraits.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.OrderRecord;
import asia.mobitown.portraits.billing.util.ItemInfo;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Indexed by the same position as items; each entry supplies the image file, name, update date
	 * and area code for its row.
	 */
	private ArrayList<OrderRecord> categories;

	/**
	 * Supplies the row count and the prices; an entry may be null, and that row then shows the
	 * loading text as its price.
	 */
	private ArrayList<ItemInfo> items;
	private Transformation imageOptions;

	public CategoryAdapter(Context context,
			ArrayList<ItemInfo> items,
			ArrayList<OrderRecord> categories) {
		this.context = context;
		this.items = items;
		this.categories = categories;

		this.imageOptions = new RoundedTransformationBuilder().borderColor(R.color.app_image_border_color).borderWidthDp(1.0f)
				.cornerRadiusDp(5.0f).oval(false).build();
	}

	/**
	 * Appends the file name to a fixed base address and template-image path, so an imageFile of
	 * "a.png" gives a URL ending in "/images/tpl/a.png".
	 */
	private String buildImageUrl(String imageFile) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("http://cdn.example/app/facebook");
		urlBuilder.append("/images/tpl/");
		urlBuilder.append(imageFile);
		return urlBuilder.toString();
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
		CategoryViewHolder holder;

		// A new row is inflated and its views are looked up once; later calls with a recycled view
		// get them back through the tag.
		if (convertView == null) {
			View view = View.inflate(parent.getContext(),
					R.layout.category_item, null);
			holder = new CategoryViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.category_img);
			holder.name = (TextView) view.findViewById(R.id.category_name);
			holder.price = (TextView) view.findViewById(R.id.category_price);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// display image
		OrderRecord category = this.categories.get(position);
		// All three branches below issue the same Picasso request; they differ only in whether the
		// category's date is written to DeviceInfo.
		if (category.imageFile1 != null) {

			String updDate;
			DeviceInfo device = new DeviceInfo(this.context);
			String storedImageUpdDate = device.getCategoryImageUpdDate(category.imageFile1);
			String imageUrl = buildImageUrl(category.imageFile1);
			Picasso picasso = Picasso
					.with(this.context);

			// remember the update date when the image is new or has changed
			if (storedImageUpdDate == null) {
				// No date is recorded for this file yet, so the category's date is stored once the
				// load has been requested.
				picasso.load(imageUrl).placeholder(R.drawable.loadicon)
						.fit().transform(imageOptions).tag(this.context)
						.into(holder.image);
				updDate = category.updDate;
				device.putImageUpdDate(category.imageFile1, updDate);
			} else {
				if (storedImageUpdDate.equals(category.updDate)) {
					picasso.load(imageUrl).placeholder(R.drawable.loadicon)
							.fit().transform(imageOptions).tag(this.context)
							.into(holder.image);
				} else {
					// The stored date differs from the category's, so the new date replaces it.
					picasso.load(imageUrl).placeholder(R.drawable.loadicon)
							.fit().transform(imageOptions).tag(this.context)
							.into(holder.image);
					updDate = category.updDate;
					device.putImageUpdDate(category.imageFile1, updDate);
				}
			}

		} 

		// set image name
		if (category.text != null) {
			holder.name.setText(category.text);
		} 

		// set price
		String priceText = this.context.getResources().getString(
				R.string.loading);
		// The price starts as the loading string and is replaced only when items is non-empty and
		// its entry at this position is not null.
		if (this.items.size() != 0) {
			priceText = this.items.get(position) == null ? priceText
					: this.items.get(position).getPrice();
		}
		StringBuilder priceStringBuilder = new StringBuilder();
		priceStringBuilder.append(" ");
		// areaCode must be non-null; for "JP" the yen sign is appended, so a price of "120" shows
		// as " 120円", and otherwise as " 120".
		priceStringBuilder.append(!category.areaCode.equals("JP") ? priceText
				: priceText + "円");
		holder.price.setText(priceStringBuilder.toString());

		return convertView;
	}

}
