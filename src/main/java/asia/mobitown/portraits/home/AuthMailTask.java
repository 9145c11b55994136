/*
 * Asks the server to send the account authorization mail again, then reports the outcome.
 * onPreExecute shows a loading hud and stores it in activity.progressDialog. doInBackground posts
 * the udid, key and language to /requestAuth/ and returns the body only on HTTP 200, otherwise
 * null. onPostExecute dismisses the hud, picks the message and passes it into the o chain, which
 * ends in an AuthDismissCallback.
 */
package asia.mobitown.portraits.home;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.ProgressHud;

import com.afollestad.materialdialogs.o;

import java.net.URL;
import org.apache.http.HttpStatus;

class AuthMailTask extends AsyncTask<URL, Integer, String>
{
    private final HomeActivity activity;
    AuthMailTask(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        if (activity.debug)
        {
            Log.d("HomeActivity", "Create http post for API :   profile");
        }
        activity.progressDialog = ProgressHud.showProgress(activity, activity.getResources().getString(R.string.loading), true, false, null);

    }

    @Override
    protected void onPostExecute(String result)
    {
        if (activity.debug)
        {
            Log.d("HomeActivity", "dissmis dialog");
        }
        if (activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        String title = activity.getString(R.string.error);
        String message = "";
        if (result != null)
        {
            // The body is matched loosely: any body containing the text true, such as
            // {"sent":true}, counts as sent. A 200 reply without it gets the authorization error
            // message, and a null result gets only the error title as its message.
            if( result.contains("true") )
            {
                message = activity.getString(R.string.we_send_auth_mail_check_your_mail);
            }
            else
            {
                message = activity.getString(R.string.there_was_an_error_while_authorizing);
            }
        }
        else
        {
            message = title;
        }

        new o(activity).a(R.string.send_mail).b(message).c(R.string.ok).a(new AuthDismissCallback(this)).f();

    }

    @Override
    protected String doInBackground(final URL... params)
    {

        JsonClient client = new JsonClient(activity, "/requestAuth/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("udid", activity.session.getUdid());
        client.addParam("api_key", "YOUR_API_KEY");
        client.addParam("area_code", activity.getResources().getString(R.string.language));
        String status = null;
        try
        {
            client.send(HttpMethod.POST);
            if (activity.debug)
                Log.d("HomeActivity", client.getResponseBody());
        }
        catch (Exception e)
        {
            // A failed send is only printed. The status check below still decides whether a body
            // is returned.
            e.printStackTrace();
        }
        int responseCode = client.getStatusCode();
        if (activity.debug)
            Log.d("HomeActivity", "response code : " + responseCode);
        if (responseCode == HttpStatus.SC_OK)
        {
            status = client.getResponseBody();
        }
        return status;
    }
}
