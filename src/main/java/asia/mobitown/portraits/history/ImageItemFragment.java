/*
 * Shows one remote image in a page. onCreateView reads the URL from the arguments, shows a
 * progress wheel and has Picasso load the image into the view with rounded corners and a border.
 * ImageLoadCallback hides the wheel when loading ends, whether it succeeded or failed.
 */
package asia.mobitown.portraits.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.mobitown.portraits.R;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * The system recreates this fragment through the no-argument constructor; the image URL comes back
 * with its arguments and the context is its activity.
 */
@SuppressLint("ValidFragment")
public class ImageItemFragment extends Fragment {

	public ImageView imageView;
	private String imageUrl;
    private Context context;
    private Transformation displayOptions;
	public ImageItemFragment() {
		this(null, null);
	}

	public ImageItemFragment(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
		this.context = context;
		// The transformation is built in every constructor, including the no-argument one, because
		// onCreateView always applies it.
		displayOptions = new RoundedTransformationBuilder()
				.borderColor(R.color.app_image_border_color)
				.borderWidthDp(1f).cornerRadiusDp(5f).oval(false).build();
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both values are reset here because after recreation the constructor has set them to
		// null.
		imageUrl = getArguments().getString("imageUrl");
		context = getActivity();
		View view = inflater.inflate(R.layout.image_view_item, container, false);
		imageView = (ImageView) view.findViewById(R.id.imageViewItem);
		final ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.progressViewItem);
		wheel.setVisibility(View.VISIBLE);
		// The empty drawable shows until the image arrives. The activity tag lets Picasso pause or
		// cancel this request together with others from the same activity.
		Picasso.with(context).load(imageUrl).placeholder(R.drawable.empty).fit().transform(displayOptions).tag(context).into(imageView, new ImageLoadCallback(this,wheel));
		return view;
	}
}
