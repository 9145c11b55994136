/*
 * Fragment that shows one tutorial image, chosen by the index stored under "position" in its
 * arguments. The two-argument constructor writes the index to both the field and the arguments.
 * onCreateView reads the index from the arguments rather than trusting the field. The index
 * selects from TopActivity.tutorialImages, so it must be 0 or 1.
 */
package asia.mobitown.portraits.top;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import asia.mobitown.portraits.R;

@SuppressLint("ValidFragment")
public class TutorialFragment extends Fragment {

    final TopActivity activity;
    private int position;

    /** The system recreates a page through this; its position comes back with its arguments. */
    public TutorialFragment() {
        this(null, 0);
    }

    public TutorialFragment(TopActivity context, int pos) {
        super();
        activity = context;

        position = pos;
        Bundle args = new Bundle();
        args.putInt("position", pos);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        View result = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ImageView imgTutorial = (ImageView) result.findViewById(R.id.imageTutorial);
        // For example, position 1 selects tutorialImages[1], while any index of 2 or more throws
        // ArrayIndexOutOfBoundsException.
        imgTutorial.setImageResource(TopActivity.tutorialImages[position]);

        return result;
    }

}
