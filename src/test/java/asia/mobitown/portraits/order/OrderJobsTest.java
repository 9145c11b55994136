/*
 * Follows the order flow end to end under Robolectric: choosing a photo by camera or gallery and
 * cropping it, on both the order and remake screens; the category and template lists; and paying,
 * which uploads the order and opens history. Photos are red 300 x 400 PNGs from writePhoto.
 * colourAt reads the centre pixel of an image view, so assertShowsPhoto can tell whether the
 * chosen photo reached the screen. rows reads the texts of every list row through the adapter, so
 * lists can be compared as one string.
 */
package asia.mobitown.portraits.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.billing.util.IabHelper;
import asia.mobitown.portraits.entity.PortraitItem;
import asia.mobitown.portraits.history.MainTabHistory;
import asia.mobitown.portraits.history.RemakeViewActivity;
import asia.mobitown.portraits.net.HttpMethod;
import asia.mobitown.portraits.net.JsonClient;
import asia.mobitown.portraits.utility.AppUtils;

import com.soundcloud.android.crop.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends AppTestBase {

    @Test
    public void photoChoiceInOrderAndRemake() throws Exception {
        ActivityController<OrderActivity> orderScreen = Robolectric.buildActivity(OrderActivity.class).setup();
        // With no photo chosen yet, the order button asks for a photo instead of going on.
        orderScreen.get().findViewById(R.id.imageButton3).performClick();
        clickPositive(waitForDialog(R.string.select_your_photo));
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity registered for ACTION_IMAGE_CAPTURE lets the capture intent resolve during
        // the test.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, capture);
        OrderActivity order = choosePhoto(orderScreen, 0);
        assertShowsPhoto(order);
        order.findViewById(R.id.imageButton3).performClick();
        // With a photo but no template, the same button now asks for a template.
        clickPositive(waitForDialog(R.string.select_your_template));

        // Remake: an order whose photo the artists refused, opened as the history row opens it.
        String udid = loggedIn(newEmail(), "secret1");
        JsonClient upload = new JsonClient(context, "/set_apply/");
        for (String[] field : new String[][] {{"udid", udid}, {"lang", "JP"}, {"nid", "6"}, {"tid", "601"}})
            upload.addParam(field[0], field[1]);
        // The old photo is uploaded directly so that the server holds a real order to refuse.
        upload.addFile("userfile", AppUtils.bitmapToPngBytes(writePhoto(new File(context.getCacheDir(), "old.png"))), "image/png", "old.png");
        upload.send(HttpMethod.POST);
        // The apply number comes back with a newline, which is stripped before it is used. del_kbn
        // "1" with a reason marks the photo as refused.
        server.refusePhoto(AppUtils.stripNewlines(upload.getResponseBody()), "1", "The face is hidden");
        PortraitItem item = new PortraitItem(context, new JSONArray(post("/apply/", "udid", udid)).getJSONObject(0));
        // These extras match the ones a history row passes when it opens the remake screen.
        Intent open = new Intent(context, RemakeViewActivity.class).putExtra("nigaoeId", item.serviceNigaoeId)
                .putExtra("templateId", item.serviceTplId).putExtra("templateType", item.template)
                .putExtra("price", item.price).putExtra("templateImgUrl", item.templateUrl).putExtra("applyNo", item.applyNo);
        ActivityController<RemakeViewActivity> remakeScreen = Robolectric.buildActivity(RemakeViewActivity.class, open).setup();
        // The remake button stays disabled until a new photo is chosen.
        assertFalse(remakeScreen.get().findViewById(R.id.imageButton3).isEnabled());
        // The gallery row runs first, then the camera row. Each must show the photo and enable the
        // button.
        for (int row : new int[] {1, 0}) {
            RemakeViewActivity remake = choosePhoto(remakeScreen, row);
            assertShowsPhoto(remake);
            assertTrue(remake.findViewById(R.id.imageButton3).isEnabled());
        }
    }

    @Test
    public void categoryListShowsStorePricesAndOpensTemplates() throws Exception {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        order.findViewById(R.id.iv_chosen_type_img).performClick();
        // started returns the intent the order screen fired, which is then used to build the
        // category screen.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, started(order, CategoryActivity.class)).setup().get();
        ListView list = category.findViewById(R.id.category_listview);
        // The rows appear only after the store prices arrive, so the test waits for all four.
        idleUntil(() -> list.getCount() == 4);
        // Each entry joins name and price with one space. The price text starts with its own
        // space, so "似顔絵 1人" and " 240円" become "似顔絵 1人  240円".
        assertEquals("[似顔絵 1人  240円, 似顔絵 2人  480円, ペットの似顔絵  240円, スタンプパック  360円]",
                rows(list, R.id.category_name, R.id.category_price).toString());
        // Row 2, the pet category, must pass its nigaoe id 9 and price 240 to the template screen.
        shadowOf(list).performItemClick(2);
        Intent next = started(category, TemplateActivity.class);
        assertEquals("9", next.getStringExtra("serviceNigaoeId"));
        assertEquals("240", next.getStringExtra("servicePrice"));
    }

    @Test
    public void templateTapReturnsToOrderWithTemplate() throws Exception {
        ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class).setup();
        String photo = writePhoto(new File(context.getCacheDir(), "photo.png"));
        Intent open = new Intent(context, TemplateActivity.class).putExtra("serviceNigaoeId", "6").putExtra("selectedImgPath", photo);
        TemplateActivity template = Robolectric.buildActivity(TemplateActivity.class, open).setup().get();
        GridView grid = template.findViewById(R.id.template_gridview);
        // Costs are filled in later than the rows, so the wait lasts until no cost is empty.
        idleUntil(() -> grid.getCount() == 4 && !rows(grid, R.id.template_cost).contains(""));
        assertEquals("[Normal-type 240, Cute-type 360, Manga-type 360, Avatar-type 480]",
                rows(grid, R.id.template_text, R.id.template_cost).toString());
        // Row 1 is Cute-type at 360; its ripple view is the part that takes the tap.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.templateRippleView).performClick();
        idleUntil(template::isFinishing);
        Intent back = started(template, OrderActivity.class);
        // CLEAR_TOP lets the order screen already on the stack take the template instead of a new
        // copy being opened.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // newIntent hands the order screen the template in the same way that the system does for a
        // CLEAR_TOP start.
        order.newIntent(back);
        // The wait lasts until the template image is loaded, which is checked through its centre
        // pixel.
        idleUntil(() -> colourAt(order.get().findViewById(R.id.iv_chosen_type_img)) == 0xFFFDD835);
        // Cute-type for nigaoe 6 has template 602, costs 360 and maps to product nigaoe_1person_b.
        assertEquals("602 360 nigaoe_1person_b", back.getStringExtra("templateId") + " " + back.getStringExtra("price")
                + " " + back.getStringExtra("productId"));
        // The photo chosen before opening the template screen must still show after the screen
        // returns.
        assertShowsPhoto(order.get());
        assertEquals(context.getColor(R.color.carbon_button_text_Color),
                ((Button) order.get().findViewById(R.id.imageButton3)).getCurrentTextColor());
    }

    @Test
    public void purchaseUploadsOrderAndOpensHistory() throws Exception {
        String udid = loggedIn(newEmail(), "secret1");
        // The order screen as TemplateActivity reopens it with the chosen pet template and photo.
        Intent chosen = new Intent(context, OrderActivity.class).putExtra("templateId", "901").putExtra("templateType", "Pet-type")
                .putExtra("templateImgUrl", "http://api.portraits.example/nigaoe/facebook/images/tpl/tpl_pet.png")
                .putExtra("nigaoeId", "9").putExtra("price", "240").putExtra("productId", "nigaoe_1pet")
                .putExtra("selectedImgPath", writePhoto(new File(context.getCacheDir(), "photo.png")));
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, chosen).setup().get();
        order.findViewById(R.id.imageButton3).performClick();
        // Pressing order opens the purchase screen for a result, with the chosen template carried
        // over.
        Intent buy = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(InAppPurchaseActivity.class.getName(), buy.getComponent().getClassName());
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class, buy).setup().get();
        Button pay = purchase.findViewById(R.id.in_app_purchase_button);
        // The button turns on only after the store has answered the price query.
        idleUntil(pay::isEnabled);
        assertEquals("240", ((TextView) purchase.findViewById(R.id.in_app_price)).getText().toString());

        // No paid purchase is queued, so the store refuses this one, and the button comes back on
        // for another try.
        pay.performClick();
        AlertDialog unpaid = waitForDialog(R.string.error);
        assertTrue(dialogText(unpaid).contains("Error purchasing"));
        assertTrue(pay.isEnabled());
        clickPositive(unpaid);

        // The next purchase now succeeds, so the order is uploaded and its receipt sent.
        IabHelper.setNextPurchasePaid(true);
        pay.performClick();
        AlertDialog done = waitForDialog(R.string.nigaoe_order_complete);
        JSONArray orders = new JSONArray(post("/apply/", "udid", udid));
        assertEquals(1, orders.length());
        JSONObject made = orders.getJSONObject(0);
        // The uploaded order carries nigaoe 9 and template 901, with status 1.
        assertEquals("9 901 1", made.getString("service_nigaoe_id") + " " + made.getString("service_tpl_id") + " " + made.getString("status"));
        // The server's copy of the photo is read back by user id, nigaoe id and image name.
        BufferedImage uploaded = ImageIO.read(new URL("http://api.portraits.example/nigaoe/facebook/asp_nigaoe_thumb_img/2/"
                + made.getString("user_id") + "/9/" + made.getString("img_name")));
        // (150, 200) is the centre of the 300 x 400 red photo, so this shows the photo was
        // uploaded as chosen.
        assertEquals(Color.RED, uploaded.getRGB(150, 200));
        server.finishPortrait(made.getString("apply_no")); // refused unless /set_receipt/ marked the order paid
        // Once both steps have succeeded, nothing is left in the pending preferences.
        assertTrue(context.getSharedPreferences("SAVE_SET_APPLY_AND_RECEIPT", Context.MODE_PRIVATE).getAll().isEmpty());

        clickPositive(done);
        // Handing the purchase screen's result to the order screen must open history with
        // START_BY_INAPP_PURCHASE set and close the order screen.
        shadowOf(order).receiveResult(buy, shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
        assertTrue(started(order, MainTabHistory.class).getBooleanExtra("START_BY_INAPP_PURCHASE", false));
        assertTrue(order.isFinishing());
    }

    /**
     * Taps the photo, picks the row of the camera/gallery list, answers it with a photo and runs the crop screen. While
     * the camera is open the system recreates the screen; gives the screen that shows the photo.
     */
    private <T extends Activity> T choosePhoto(ActivityController<T> controller, int row) throws Exception {
        // The photo view opens a two-row chooser; row 0 is taken as the camera and any other row
        // as the gallery.
        T screen = controller.get();
        screen.findViewById(R.id.nigaoe_img).performClick();
        idleUntil(() -> latestDialog().isShowing() && shadowOf((AlertDialog) latestDialog()).getView() instanceof ListView);
        ListView list = (ListView) shadowOf((AlertDialog) latestDialog()).getView();
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(row);
        Intent source = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent answer = null;
        // The camera writes to the EXTRA_OUTPUT file and returns no data. The screen is recreated
        // meanwhile, so it must find the file again after the restart.
        if (row == 0) {
            writePhoto(new File(((Uri) source.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            screen = controller.recreate().get();
        } else {
            // The gallery answer carries the picked file as its data URI.
            answer = new Intent().setData(Uri.fromFile(new File(writePhoto(new File(context.getCacheDir(), "pick.png")))));
        }
        shadowOf(screen).receiveResult(source, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop screen runs for real, and its result and data are handed back to the screen
        // that asked for them.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // After a camera pick this is a new instance, so callers must use it rather than the
        // screen they held before.
        return screen;
    }

    private static void assertShowsPhoto(Activity screen) {
        // The photo passes through JPEG, so pure red comes back slightly off. The bounds allow for
        // that, and the hex colour is shown when the check fails.
        int colour = colourAt(screen.findViewById(R.id.nigaoe_img)); // the red photo, through JPEG
        assertTrue(Integer.toHexString(colour), Color.red(colour) > 240 && Color.green(colour) < 16 && Color.blue(colour) < 16);
    }

    private static int colourAt(ImageView view) {
        // 0 stands for "no bitmap yet". It never passes the colour checks that callers make, so
        // idleUntil keeps waiting.
        if (!(view.getDrawable() instanceof BitmapDrawable))
            return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A red 300 x 400 photo as PNG. */
    private static String writePhoto(File file) throws Exception {
        // The bitmap is filled with red, so every pixel, the centre included, is Color.RED.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The texts of the given views in each row that the adapter makes, joined by a space. */
    private static List<String> rows(AbsListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids)
                row.append(row.length() == 0 ? "" : " ")
                        .append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }
}
