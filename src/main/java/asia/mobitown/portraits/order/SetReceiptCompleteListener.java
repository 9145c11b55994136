/*
 * Finishes the purchase screen with RESULT_OK and a CLASS extra of CompleteActivity on the
 * activity's own launch intent. SetReceiptTask attaches it only after the server accepts the
 * receipt.
 */
package asia.mobitown.portraits.order;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.j;
import com.afollestad.materialdialogs.p;

class SetReceiptCompleteListener extends p {
    final SetReceiptTask task;

    SetReceiptCompleteListener(SetReceiptTask setReceiptTask) {
        task = setReceiptTask;
    }

    @Override
    public void a(j dialog) {
        Intent intent = task.activity.getIntent();
        intent.putExtra("CLASS", "CompleteActivity");
        task.activity.setResult(Activity.RESULT_OK, intent);
        task.activity.finish();
    }
}
