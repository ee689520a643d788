/*
 * Robolectric tests that drive the sticker screen through its launcher intent. launch() builds and
 * idles the activity. assertShowing checks the title, that exactly one star and one grid are
 * visible, and that the grid lists every file in an asset folder. assertPicks taps a cell and
 * checks that the static Stickermain_activity.stickerbitmap equals both that cell's bitmap and the
 * decoded asset, and that the screen finishes with RESULT_OK.
 */
package lanrotix.familyphotocollage.TextSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import lanrotix.familyphotocollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickermainActivityTest {

    /**
     * Parallel arrays indexed by card: tapping CARDS[i] should show TITLES[i], STARS[i], GRIDS[i]
     * and asset folder pack_i.
     */
    private static final int[] CARDS = {R.id.cd_stick1, R.id.cd_stick2, R.id.cd_stick3, R.id.cd_stick4};
    private static final int[] STARS = {R.id.start1, R.id.start2, R.id.start3, R.id.start4};
    /** The grid each card fills when tapped: Love uses the second grid, Crown the first. */
    private static final int[] GRIDS = {R.id.cd_gridview_sticker2, R.id.cd_gridview_sticker,
            R.id.cd_gridview_sticker3, R.id.cd_gridview_sticker4};
    private static final String[] TITLES = {"Love", "Crown", "Comic", "Cake"};

    /** Starts the screen as the launcher does, from the manifest's MAIN/LAUNCHER entry. */
    private Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no MAIN/LAUNCHER entry for the package, which the
        // next assertion reports.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        assertEquals(Stickermain_activity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Stickermain_activity.class, intent).setup().get();
        // Drains posted main-thread work so layout and adapter population finish before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Checks that exactly one star and one grid show, and that the grid holds the whole pack. */
    private GridView assertShowing(Activity activity, String title, int star, int grid, String pack)
            throws Exception {
        assertEquals(title, ((TextView) activity.findViewById(R.id.textsticker_name)).getText().toString());
        // Comparing two booleans requires the expected star to be visible and every other star to
        // be not visible, whether GONE or INVISIBLE.
        for (int id : STARS) {
            assertEquals(id == star, activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
        for (int id : GRIDS) {
            assertEquals(id == grid, activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
        GridView shown = activity.findViewById(grid);
        // list returns bare file names, so the expected item below prefixes the folder and a
        // slash.
        String[] files = activity.getAssets().list(pack);
        assertTrue(files.length > 0);
        assertEquals(files.length, shown.getAdapter().getCount());
        assertEquals(pack + "/" + files[0], shown.getItemAtPosition(0));
        return shown;
    }

    /** Taps cell pos of the grid as a user would, and checks the tapped sticker comes back. */
    private void assertPicks(Activity activity, GridView grid, int pos) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts laid-out children, so it matches adapter position only while the grid
        // is scrolled to its first item.
        View cell = grid.getChildAt(pos);
        // Cleared first, because the static field survives between launches and a stale bitmap
        // could otherwise pass.
        Stickermain_activity.stickerbitmap = null;
        grid.performItemClick(cell, pos, grid.getItemIdAtPosition(pos));
        Bitmap shown = ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap();
        Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open((String) grid.getItemAtPosition(pos)));
        // sameAs compares size, config and every pixel.
        assertTrue(asset.sameAs(Stickermain_activity.stickerbitmap));
        assertTrue(shown.sameAs(Stickermain_activity.stickerbitmap));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensOnTheLovePack() throws Exception {
        // At launch Love sits in the first grid, not the second grid that tapping the Love card
        // fills.
        assertShowing(launch(), "Love", R.id.start1, R.id.cd_gridview_sticker, "pack_0");
    }

    @Test
    public void eachCardShowsItsPack() throws Exception {
        Activity activity = launch();
        // Cards are tapped in order, so each check also covers switching away from the previous
        // card.
        for (int card = 0; card < CARDS.length; card++) {
            activity.findViewById(CARDS[card]).performClick();
            assertShowing(activity, TITLES[card], STARS[card], GRIDS[card], "pack_" + card);
        }
    }

    @Test
    public void pickingAStickerReturnsItsBitmap() throws Exception {
        Activity activity = launch();
        GridView grid = activity.findViewById(R.id.cd_gridview_sticker);
        assertPicks(activity, grid, 1);
        // The Love pack's stickers are red, not another pack's colour
        assertEquals(0xFFE53935, Stickermain_activity.stickerbitmap.getPixel(32, 32));
    }

    @Test
    public void loveOrCrownAfterComicOrCakeHideTheOldGridAndStar() throws Exception {
        Activity activity = launch();
        // Cake then Crown: Crown must hide the fourth grid and star while reusing the first grid.
        activity.findViewById(R.id.cd_stick4).performClick();
        activity.findViewById(R.id.cd_stick2).performClick();
        assertShowing(activity, "Crown", R.id.start2, R.id.cd_gridview_sticker, "pack_1");
        activity.findViewById(R.id.cd_stick3).performClick();
        // Comic then Love: Love now fills the second grid, so picking from it tests that grid's
        // click listener.
        activity.findViewById(R.id.cd_stick1).performClick();
        GridView grid = assertShowing(activity, "Love", R.id.start1, R.id.cd_gridview_sticker2, "pack_0");
        assertPicks(activity, grid, 2);
    }

    @Test
    public void backIconAndSystemBackCloseWithNoResult() {
        Activity activity = launch();
        activity.findViewById(R.id.st_Back).performClick();
        assertTrue(activity.isFinishing());
        // No result was set, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // A fresh launch is needed because the first activity is already finishing.
        activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
