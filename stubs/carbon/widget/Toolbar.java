// Stand-in for the carbon widget library's Toolbar: a horizontal row whose first child is the title;
// the icons (SVGView children, declared in the layout) follow it on the right.
package carbon.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Toolbar extends LinearLayout {

    private final TextView title;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (56 * density));
        title = new TextView(context);
        title.setTextColor(0xFF212121);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    /** Shows or hides the icons. */
    public void setIconVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SVGView) {
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
