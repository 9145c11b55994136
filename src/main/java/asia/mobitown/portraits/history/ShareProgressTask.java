/*
 * Shows a share outcome on ViewImageActivity's static loadingDialog for about three seconds, then
 * dismisses it. doInBackground publishes its first argument and sleeps three seconds.
 * onProgressUpdate writes that argument as the message and matches it to a done or error icon, and
 * onPostExecute closes the dialog. The task never opens the dialog, so it must already be shown,
 * and a caller must pass at least one string.
 */
package asia.mobitown.portraits.history;

import android.os.AsyncTask;

import asia.mobitown.portraits.R;

class ShareProgressTask extends AsyncTask<String, String, Boolean> {
    final ViewImageActivity activity;

    ShareProgressTask(ViewImageActivity activity){
        this.activity = activity;
    }
    @Override
    protected Boolean doInBackground(String... messages) {
        publishProgress(messages[0]);
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // An interrupted sleep only shortens the display; the result is still true.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        ViewImageActivity.loadingDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(String... values) {
        ViewImageActivity.loadingDialog.setMessage(values[0]);
        // Cancel and error both get the error icon, and only success gets the done icon.
        if (values[0].equals("Share Success")) {
            ViewImageActivity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_done));
        } else if (values[0].equals("Share Cancel")) {
            ViewImageActivity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_error));
        } else if (values[0].equals("Share Error")) {
            ViewImageActivity.loadingDialog.setSpinnerDrawable(activity.getResources().getDrawable(R.drawable.notification_error));
        }
        super.onProgressUpdate(values);
    }
}
