package asia.mobitown.portraits.home;

import android.widget.GridView;
import android.widget.ImageView;

import asia.mobitown.portraits.AppTestBase;
import asia.mobitown.portraits.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class HomeJobsTest extends AppTestBase {

    @Test
    public void homeShowsIntroGridAndBanner() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridViewImageIntro);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(3, grid.getAdapter().getCount());
        ImageView banner = home.findViewById(R.id.imageView2);
        idleUntil(() -> banner.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertNotNull(home.topImageTask);
    }
}
