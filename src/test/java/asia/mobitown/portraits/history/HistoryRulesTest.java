/*
 * Checks how history rows turn server status fields into text, colour and clickability. Each test
 * builds PortraitItem or PortraitRecord objects from hand-made JSON, then reads either the item's
 * displayText or the views that HistoryAdapter and CompleteAdapter inflate for them. The item
 * helper fixes apply_no to 7, so every expected text starts with "id: 7".
 */
package asia.mobitown.portraits.history;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.R;
import asia.mobitown.portraits.adapter.CompleteAdapter;
import asia.mobitown.portraits.adapter.HistoryAdapter;
import asia.mobitown.portraits.entity.PortraitItem;
import asia.mobitown.portraits.entity.PortraitRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HistoryRulesTest extends AppTestBase {

    @Test
    public void statusNamesAndRefusalReasonsBecomeTheRowText() throws Exception {
        // Each pair links a status_name sent by the server to the string resource it must show as.
        // A row built with status "1" and del_kbn "0" shows only that text in brackets after the
        // apply number.
        Object[][] names = {{"写真確認中", R.string.checking_photo}, {"似顔絵製作中", R.string.making_portrait},
                {"似顔絵制作完了", R.string.portrait_completed}, {"写真再登録待ち", R.string.waiting_for_re_uppload},
                {"REJECTED:NO Bought", R.string.rejected_no_bought}, {"顔がはっきりわからない", R.string.face_is_not_clear},
                {"有名人、著名人の写真", R.string.famous_people_photo}, {"人数が多い", R.string.too_many_people},
                {"写真ではない", R.string.not_a_photo}, {"Error", R.string.status_error}, {"購入不成功", R.string.purchase_failed}};
        for (Object[] name : names) {
            assertEquals("id: 7 [" + context.getString((Integer) name[1]) + "]", item("1", (String) name[0], "0").displayText);
        }
        String waiting = "id: 7 [Waiting for a new photo]";
        // For status 999 with del_kbn 1 to 6, a reason line follows. Its text comes from
        // del_kbn_name, which item always sets to the too-many-people name, translated through the
        // same table.
        for (String kbn : new String[] {"1", "2", "3", "4", "5", "6"}) {
            assertEquals(waiting + "\nError: Too many people in the photo", item("999", "写真再登録待ち", kbn).displayText);
        }
        // del_kbn 7 is outside 1 to 6, so no reason line is added.
        assertEquals(waiting, item("999", "写真再登録待ち", "7").displayText);
        // With del_kbn_name absent, the reason line is still added, but its text after "Error: "
        // is empty.
        JSONObject noReason = new JSONObject().put("apply_no", "7").put("status", "999").put("status_name", "写真再登録待ち").put("del_kbn", "1");
        assertEquals(waiting + "\nError: ", new PortraitItem(context, noReason).displayText);
    }

    @Test
    public void finishedPortraitWithoutImageNamesStillMakesARow() throws Exception {
        // The JSON has no image names, so both URL lists must come out empty rather than failing.
        // The completed-list row must still bind the template text.
        PortraitRecord record = new PortraitRecord(context, new JSONObject().put("apply_no", "7").put("user_id", "1")
                .put("service_nigaoe_id", "6").put("template", "Cute-type"));
        assertEquals(List.of(), record.thumbnailUrls);
        assertEquals(List.of(), record.fileUrls);
        TextView type = new CompleteAdapter(context, new ArrayList<>(List.of(record))).getView(0, null, new FrameLayout(context))
                .findViewById(R.id.complete_type_txt);
        assertEquals("Cute-type", type.getText().toString());
    }

    @Test
    public void onlyRowsWaitingForANewPhotoAreEnabledAndEachStatusHasItsColour() throws Exception {
        // Rows with status 1, 3 and 999 line up, by index, with the enabled flags and colours
        // below.
        List<PortraitItem> items = List.of(item("1", "写真確認中", "0"), item("3", "似顔絵制作完了", "0"), item("999", "写真再登録待ち", "3"));
        HistoryAdapter adapter = new HistoryAdapter(context, new ArrayList<>(items));
        boolean[] enabled = {false, false, true};
        int[] colours = {Color.BLACK, Color.BLUE, Color.RED};
        for (int i = 0; i < items.size(); i++) {
            assertEquals(enabled[i], adapter.isEnabled(i));
            TextView text = adapter.getView(i, null, new FrameLayout(context)).findViewById(R.id.history_id_text);
            assertEquals(colours[i], text.getCurrentTextColor());
        }
        // Position 3 is one past the end: isEnabled answers false rather than throwing, and
        // getView still returns an unbound row.
        assertFalse(adapter.isEnabled(3));
        adapter.getView(3, null, new FrameLayout(context)); // past the end: a row with nothing bound
        // An empty list gives false for position 0 as well.
        assertFalse(new HistoryAdapter(context, new ArrayList<>()).isEnabled(0));
    }

    /**
     * Builds an item with apply_no 7 and a fixed del_kbn_name, so only the status, status name and
     * del_kbn vary between rows.
     */
    private PortraitItem item(String status, String statusName, String delKbn) throws Exception {
        return new PortraitItem(context, new JSONObject().put("apply_no", "7").put("status", status)
                .put("status_name", statusName).put("del_kbn", delKbn).put("del_kbn_name", "人数が多い"));
    }
}
