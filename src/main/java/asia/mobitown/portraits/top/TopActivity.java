/*
 * Entry screen with login and signup buttons above a tutorial ViewPager. Login starts
 * LoginActivity for request 10001. Signup passes a terms view to a b_2 instance together with
 * OpenSignupListener and DismissClickListener. onActivityResult turns a child's result into this
 * activity's own result and finishes; results it does not match leave the screen open. onCreate
 * connects the pager, the three-color animation and the circle indicator.
 */
package asia.mobitown.portraits.top;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.TopBaseActivity;
import asia.mobitown.portraits.utility.ColorAnimationView;

import com.viewpagerindicator.CirclePageIndicator;

public class TopActivity extends TopBaseActivity implements View.OnClickListener {

    /**
     * Package-visible for TutorialFragment and TutorialPagerAdapter. Its length, 2, is the
     * adapter's b() count and bounds the fragment's array index.
     */
    static final int[] tutorialImages = {R.drawable.tutorial01, R.drawable.tutorial02};
    /**
     * All three entries are passed to setColorsViewPager in onCreate, in array order.
     */
    private static final int[] tutorialColors = {Color.parseColor("#FF81CBC4"), Color.parseColor("#ff02bcd4"), Color.parseColor("#ff0489d1")};
    private final String tag = TopActivity.class.getSimpleName();
    ColorAnimationView colorAnimationView;
    private Button loginButton;
    private Button signupButton;
    private boolean isReady = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);

        Intent intent = new Intent();

        switch (requestCode) {
            // User signed up
            case 10002:
                if (resultCode == RESULT_OK) {
                    // Signup success goes out under the key SINGUP_SUCCESS, which differs from the
                    // LOGIN_SUCCESS key used below.
                    intent.putExtra("SINGUP_SUCCESS", true);
                    setResult(RESULT_OK, intent);

                    finish();

                }

                break;
            // User logged in
            case 10001:
                // LoginCompleteCallback gives RESULT_OK (-1), and ProfileFetchTask gives
                // RESULT_FIRST_USER (1) for a zero flag. RESULT_CANCELED (0), from back or from
                // password reset, matches neither branch.
                if (resultCode == RESULT_OK) {

                    intent.putExtra("LOGIN_SUCCESS", true);
                    setResult(RESULT_OK, intent);

                    finish();

                } else if (resultCode == RESULT_FIRST_USER) {
                    intent.putExtra("LOGIN_SUCCESS", false);
                    setResult(RESULT_FIRST_USER, intent);

                    finish();

                }
                break;
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.top_signup_btn:

                // Show up terms and conditions

                LayoutInflater inflater = LayoutInflater.from(this);
                View termsView = inflater.inflate(R.layout.signup_alert_item, null);

                com.afollestad.materialdialogs.b_2 builder = new com.afollestad.materialdialogs.b_2(this);

                builder.a(R.string.terms);
                builder.a(termsView);
                builder.b(R.string.ok, new OpenSignupListener(this));
                builder.a(R.string.cancel, new DismissClickListener(this));
                builder.b();

                break;

            case R.id.top_login_btn:
                Intent intent = new Intent(this, LoginActivity.class);
                // 10001 is the code that onActivityResult matches for the login branch.
                startActivityForResult(intent, 10001);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top);

        loginButton = (Button) findViewById(R.id.top_login_btn);
        signupButton = (Button) findViewById(R.id.top_signup_btn);

        signupButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // The adapter builds one TutorialFragment per position; f() is passed through as the
        // adapter's second argument.
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, f());
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(adapter);

        colorAnimationView = (ColorAnimationView) findViewById(R.id.ColorAnimationView);
        colorAnimationView.setColorsViewPager(
                tutorialColors[0],
                tutorialColors[1],
                tutorialColors[2]
        );

        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator1);
        // The indicator is bound to the same pager that holds the adapter, and
        // TopPageChangeListener is set on the indicator.
        circlePageIndicator.setViewPager(pager);
        circlePageIndicator.setOnPageChangeListener(new TopPageChangeListener(this));

    }

}
