/*
 * Home screen that fills a four-column intro grid, routes the order and history buttons by login
 * state and resumes unfinished uploads. When online, onCreate runs IntroTask, whose onPostExecute
 * then executes the TopImageTask prepared here. The tasks in this package read and write the
 * package-private fields directly, such as session, debug, udid, progressDialog, introItems,
 * adapter and topImageView. Pending uploads live in the SAVE_SET_APPLY_AND_RECEIPT preferences.
 * onResume checks them, SetApplyTask moves the state from apply to receipt through saveApplyNo,
 * and SetReceiptTask ends it with clearSavedApply.
 */
package asia.mobitown.portraits.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import asia.mobitown.portraits.BaseActivity;
import asia.mobitown.portraits.DeviceInfo;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.IntroImageAdapter;
import asia.mobitown.portraits.history.MainTabHistory;
import asia.mobitown.portraits.order.OrderActivity;
import asia.mobitown.portraits.top.ConfirmEmailDialog;
import asia.mobitown.portraits.top.TopActivity;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import carbon.widget.SVGView;
import carbon.widget.Toolbar;

import com.afollestad.materialdialogs.o;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements View.OnClickListener
{
    private final String logTag = "HomeActivity";
    boolean debug = false;
    /**
     * AuthMailTask, SetApplyTask and SetReceiptTask store their hud here in onPreExecute and
     * dismiss it through this field, so a task started while another runs replaces the reference.
     * IntroTask keeps its own.
     */
    ProgressHud progressDialog;
    private Button orderButton;
    private GridView introGrid;
    IntroImageAdapter adapter;
    ArrayList<String> introItems;
    private IntroTask introTask;
    /**
     * Null unless the network was available in onCreate. IntroTask.onPostExecute executes it and
     * onDestroy cancels it.
     */
    TopImageTask topImageTask;
    DeviceInfo session;
    /**
     * Set by IntroTask to the length of the intro JSON array.
     */
    int itemCount;

    ImageView topImageView;
    private int columnCount = 0;
    String udid;

    // Retries an apply or receipt upload that was left unfinished
    private void checkPendingUpload()
    {
        // The apply flag wins. When both flags are true only the apply is offered, and the receipt
        // follows from SetApplyTask once the apply succeeds. With neither flag set nothing
        // happens.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", MODE_PRIVATE);
        boolean isTempSetApply = preferences.getBoolean("isTempSetApply", false);
        boolean isTempSetReceipt = preferences.getBoolean("isTempSetReceipt", false);
        if (isTempSetApply)
        {
            // SetApplyTask is started only from ReuploadCallback.a, which is handed into this
            // chain.
            new o(this).a(R.string.Reupload_set_apply_title).b(R.string.Reupload_set_apply_message).c(R.string.ok).a(new ReuploadCallback(this)).f();
        }
        else if (isTempSetReceipt)
        {
            new SetReceiptTask(this).execute();
        }
    }

    /**
     * Called from SetApplyTask's worker thread once the server returns a numeric apply number. It
     * switches the pending state from apply to receipt and stores the number that SetReceiptTask
     * sends as apply_no. commit writes synchronously, so the state is saved before SetReceiptTask
     * starts.
     */
    void saveApplyNo(String applyNo)
    {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", MODE_PRIVATE);
        SharedPreferences.Editor tempSetApplyPref = preferences.edit();
        tempSetApplyPref.putBoolean("isTempSetApply", false);
        tempSetApplyPref.putBoolean("isTempSetReceipt", true);
        tempSetApplyPref.putString("apply_no", applyNo);
        tempSetApplyPref.commit();
    }

    /**
     * Removes every key in the file, including both flags, apply_no and the values the upload
     * tasks read, so the next onResume finds nothing pending. SetReceiptTask calls it after a
     * success reply.
     */
    void clearSavedApply()
    {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", MODE_PRIVATE);
        SharedPreferences.Editor tempApplyEditor = preferences.edit();
        tempApplyEditor.clear().commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code onClick uses when it opens TopActivity for a user who is not
        // logged in. Other request codes are ignored.
        switch (requestCode)
        {
            case 10003:
                if (resultCode == Activity.RESULT_OK)
                {
                    boolean isSignupSuccess = data.getBooleanExtra("SINGUP_SUCCESS", false);
                    if (isSignupSuccess)
                    {
                        final ConfirmEmailDialog dialog = new ConfirmEmailDialog(this);
                        dialog.show();
                    }
                }
                else if (resultCode == RESULT_FIRST_USER)
                {
                    // Unlike the sign-up branch, here the dialog appears when the login did not
                    // succeed.
                    boolean isLoginSuccess = data.getBooleanExtra("LOGIN_SUCCESS", false);
                    if (!isLoginSuccess)
                    {
                        final ConfirmEmailDialog dialog = new ConfirmEmailDialog(this);
                        dialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Order and history follow one rule: logged-in users go straight to the screen, others go
        // to TopActivity for a result handled in onActivityResult.
        switch (v.getId())
        {
            case R.id.btn_order:
                if (session.isLoggedIn())
                {
                    startActivity(new Intent(HomeActivity.this, OrderActivity.class));
                }
                else
                {
                    Intent topIntent = new Intent(HomeActivity.this, TopActivity.class);
                    startActivityForResult(topIntent, 10003);
                }
                break;

            case R.id.btn_history:
                if (session.isLoggedIn())
                {
                    startActivity(new Intent(HomeActivity.this, MainTabHistory.class));
                }
                else
                {
                    Intent topIntent = new Intent(HomeActivity.this, TopActivity.class);
                    startActivityForResult(topIntent, 10003);
                }
                break;

            case R.id.btn_resend_mail:
                // Runs without a login or network check, and AuthMailTask reports the outcome
                // itself.
                new AuthMailTask(this).execute();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setText(getResources().getString(R.string.app_name));

        Handler settingHandler = new Handler();
        SVGView settingIcon = (SVGView)toolbar.findViewById(R.id.icon1);
        settingIcon.setOnClickListener(new SettingClickListener(this, settingHandler));

        session = new DeviceInfo(this);
        udid = session.getUdid();
        orderButton = (Button)findViewById(R.id.btn_order);
        Button btn_history = (Button)findViewById(R.id.btn_history);

        topImageView = (ImageView)findViewById(R.id.imageView2);

        introGrid = (GridView)findViewById(R.id.gridViewImageIntro);
        columnCount = 4;
        introGrid.setNumColumns(columnCount);

        introItems = new ArrayList<String>();

        // IntroTask clears and refills introItems in place, then calls notifyDataSetChanged on
        // this adapter.
        adapter = new IntroImageAdapter(this, introItems);
        introGrid.setAdapter(adapter);
        orderButton.setOnClickListener(this);
        btn_history.setOnClickListener(this);
        findViewById(R.id.btn_resend_mail).setOnClickListener(this);
        // The task is built even when offline, so onDestroy can cancel it without a null check. It
        // only runs when a network is available.
        introTask = new IntroTask(this);
        if (AppUtils.isNetworkAvailable(this))
        {
            // TopImageTask has no constructor argument, so activity must be set here before
            // IntroTask later executes it.
            topImageTask = new TopImageTask();
            topImageTask.activity = this;
            introTask.execute();
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (topImageTask != null)
        {
            topImageTask.cancel(true);
        }
        introTask.cancel(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so while a pending flag stays set after a failed upload, the retry
        // repeats each time the screen is resumed with a network.
        if (AppUtils.isNetworkAvailable(this))
        {
            this.checkPendingUpload();
        }
    }
}
