// Stand-in for the carbon widget library's SVGView (a toolbar icon): a TextView, so an icon shows
// the word given as android:text; dark bold text unless the layout gives a text colour.
package carbon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SVGView extends TextView {

    public SVGView(Context context) {
        this(context, null);
    }

    public SVGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(0xFF212121);
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setMinWidth(4 * pad);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
