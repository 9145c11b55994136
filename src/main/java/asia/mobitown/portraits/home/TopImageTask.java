/*
 * Fetches the top banner image URL from /topimage/ and loads it into activity.topImageView with
 * Picasso. The class has no constructor, so activity must be set before execute:
 * HomeActivity.onCreate sets it, and IntroTask.onPostExecute runs the task. doInBackground returns
 * an empty string when cancelled before sending or when the reply is not HTTP 200.
 */
package asia.mobitown.portraits.home;

import android.os.AsyncTask;
import android.util.Log;

import asia.mobitown.portraits.R;
import asia.mobitown.portraits.entity.ImageResponse;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;

import com.squareup.picasso.Picasso;

import java.net.URL;

import org.apache.http.HttpStatus;

class TopImageTask extends AsyncTask<URL, String, String>
{
    HomeActivity activity;

    @Override
    protected void onPreExecute()
    {

    }

    @Override
    protected void onPostExecute(String topImageUrl)
    {
        showTopImage(topImageUrl);
    }

    protected void showTopImage(String topImageUrl)
    {
        // fit waits for the view's measured size and scales the image to it. The empty drawable
        // shows while loading, and toptext1 shows when the load fails.
        Picasso.with(activity).load(topImageUrl).placeholder(R.drawable.empty).fit().error(R.drawable.toptext1).into(activity.topImageView);
    }

    @Override
    protected String doInBackground(final URL... params)
    {

        JsonClient client = new JsonClient(activity, "/topimage/");
        client.addHeader("boundary", "Aa12334485778888");
        client.addParam("udid", activity.session.getUdid());
        client.addParam("api_key", "YOUR_API_KEY");
        client.addParam("area_code", activity.getResources().getString(R.string.language));
        String topImageUrl = "";
        try
        {
            if (isCancelled())
                return topImageUrl;

            client.send(HttpMethod.POST);
            if (activity.debug)
                Log.d("HomeActivity", "TopImageTask :  " + client.getResponseBody());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (client.getStatusCode() == HttpStatus.SC_OK)
        {
            ImageResponse response = new ImageResponse(client.getJsonObject());
            topImageUrl = response.imageUrl;
        }
        return topImageUrl;
    }
}
