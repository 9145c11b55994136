/*
 * Binds template rows (name, price and image) and forwards row clicks to a TemplateClickCallback
 * set through setOnItemClickListener. getView reuses rows through TemplateViewHolder and attaches
 * a fresh TemplateClickListener on every call. It loads images with Picasso and records each image
 * URL's update date in a single DeviceInfo instance.
 */
package asia.mobitown.portraits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.TemplateRecord;
import asia.mobitown.portraits.billing.util.ItemInfo;

import com.andexert.library.RippleView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

/**
 * Template rows. Prices come from skuDetails at the same position, so skuDetails must be empty or
 * at least as long as templates.
 */
public class TemplateAdapter extends BaseAdapter {

	private ArrayList<TemplateRecord> templates;
	private ArrayList<ItemInfo> skuDetails;
	/**
	 * Created once per adapter and keyed by image URL, so every row shares the same instance.
	 */
	private DeviceInfo imageCache;
	private Context context;
	private Transformation imageOptions;

	public TemplateAdapter(Context context,
			ArrayList<TemplateRecord> templates,
			ArrayList<ItemInfo> skuDetails) {
		this.context = context;
		this.templates = templates;
		this.skuDetails = skuDetails;
		this.imageCache = new DeviceInfo(context);

		this.imageOptions = new RoundedTransformationBuilder().borderColor(R.color.app_image_border_color)
				.borderWidthDp(1.0f).cornerRadiusDp(5.0f).oval(false).build();
	}

	/**
	 * May be called at any time; any click that arrives before a callback is set is ignored by
	 * TemplateClickListener.
	 */
	public void setOnItemClickListener(TemplateClickCallback callback) {
		this.listener = callback;
	}

	@Override
	public int getCount() {
		return this.templates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the TemplateRecord.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TemplateViewHolder holder;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.template_item,
					parent, false);
			holder = new TemplateViewHolder(this);
			holder.rippleView = (RippleView) convertView
					.findViewById(R.id.templateRippleView);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout1);
			holder.image = (ImageView) convertView
					.findViewById(R.id.template_image);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.template_text);
			holder.costText = (TextView) convertView
					.findViewById(R.id.template_cost);
			convertView.setTag(holder);
		} else {
			holder = (TemplateViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled row now stands for a different position; keeping
		// the old listener would report the row's earlier position.
		holder.rippleView.setOnClickListener(new TemplateClickListener(this, position));

		// Binding Data

		TemplateRecord template = this.templates.get(position);
		if (template.text != null) {
			holder.nameText.setText(template.text);
		}

		// An empty skuDetails leaves the cost text untouched, and so does a null entry at this
		// position.
		if (this.skuDetails.size() != 0) {
			if (this.skuDetails.get(position) != null) {
				holder.costText.setText(this.skuDetails.get(position).getPrice());
			}
		}

		String imageUrl = template.imageUrl;
		if (imageUrl != null) {

			String storedImageUpdDate;
			String updDate;
			Picasso picasso = Picasso
					.with(this.context);

			// store the update date of images seen for the first time or changed
			storedImageUpdDate = this.imageCache.getTemplateImageUpdDate(imageUrl);
			// For an image seen the first time, the date is stored before loading, while a changed
			// date is stored after loading; all three branches issue the same request.
			if (storedImageUpdDate == null) {
				updDate = template.updDate;
				this.imageCache.putImageUpdDate(imageUrl, updDate);
				picasso.load(imageUrl).placeholder(R.drawable.empty)
						.fit()
						.tag(this.context)
						.into(holder.image);
			} else {
				if (storedImageUpdDate.equals(template.updDate)) {
					picasso.load(imageUrl).placeholder(R.drawable.empty)
							.fit()
							.tag(this.context)
							.into(holder.image);
				} else {
					picasso.load(imageUrl).placeholder(R.drawable.empty)
							.fit()
							.tag(this.context)
							.into(holder.image);
					updDate = template.updDate;
					this.imageCache.putImageUpdDate(imageUrl, updDate);
				}
			}

		}

		return convertView;
	}

	/**
	 * Read by TemplateClickListener from the same package; it stays null until
	 * setOnItemClickListener is called.
	 */
	TemplateClickCallback listener;
}
