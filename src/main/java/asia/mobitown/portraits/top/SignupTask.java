package asia.mobitown.portraits.top;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;
import asia.mobitown.portraits.utility.ProgressHud;

import com.afollestad.materialdialogs.o;

import java.net.URL;
import org.apache.http.HttpStatus;

class SignupTask extends AsyncTask {
    ProgressHud progressDialog;
    final SignupActivity activity;
    int statusCode;

    SignupTask(SignupActivity signupactivity) {
        super();
        this.activity = signupactivity;
    }

    protected String postSignup(URL[] aurl) {
        JsonClient jsonclient;
        String response;
        jsonclient = new JsonClient(activity, "/regist/");
        jsonclient.addHeader("boundary", "Aa12334485778888");
        jsonclient.addParam("email", activity.email);
        jsonclient.addParam("login_pw", activity.password);
        jsonclient.addParam("api_key", "YOUR_API_KEY");
        jsonclient.addParam("area_code", activity.getResources().getString(R.string.language));
        try {
            jsonclient.send(HttpMethod.POST);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        statusCode = jsonclient.getStatusCode();
        response = null;
        if (statusCode == HttpStatus.SC_OK) {
            response = jsonclient.getResponseBody();
        }

        return response;

    }

    protected void handleResponse(String s) {
        progressDialog.dismiss();
        String s1 = "";
        try {
            s1 = s.replace("\n", "").replace("\r", "");
        } catch (NullPointerException nullpointerexception) {
            AppUtils.showError(activity, "Error Code " + statusCode);
        }
        Log.d("SignupActivity", (new StringBuilder("Respont signup : ")).append(s1).toString());
        if (s != null) {
            if (s1.equals("emailDupe") || s1.equals("Not Authorized")) {
                AppUtils.showError(activity, activity.getResources().getString(R.string.alert_signup_err));
            } else {
                activity.session.setLoginToken(s1);
                activity.session.setLoggedIn(true);
                activity.session.setMailAddress(activity.email);
                activity.session.setPassword(activity.password);
                (new o(activity)).b(R.string.signup_complete).c(R.string.ok).a(new SignupSuccessCallback(this)).f();
            }

        }
    }

    @Override
    protected Object doInBackground(Object[] aobj) {
        return postSignup((URL[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResponse((String) obj);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressHud.showProgress(activity,
                activity.getResources().getString(R.string.loading), true,
                false, null);
    }

}
