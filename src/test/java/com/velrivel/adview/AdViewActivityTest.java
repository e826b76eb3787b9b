/*
 * Robolectric tests of AdViewActivity against a local CatalogServer. Each test starts the server
 * on a free port with a catalog file, points the catalog.url property at it, builds the screen and
 * runs the main looper until the list fills. They check the rows behind one native ad header, the
 * store intents that taps start, that a catalog holding only this app closes the screen, that an
 * unreachable server leaves it open and empty, and the double back press.
 */
package com.velrivel.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import catalogserver.CatalogServer;
import com.facebook.ads.AdOptionsView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdViewActivityTest {
    private static final String CATALOG = "stubs/catalogserver/catalog.json";
    private static final String[] NAMES = {"Photo Grid Maker", "Color Splash", "Sketch Camera"};
    private static final String[] IDS = {"photogrid", "colorsplash", "sketchcamera"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only once start has succeeded, so tearDown stops just a server this test started.
     */
    private boolean serving;
    private AdViewActivity activity;
    private ListView list;

    @After
    public void tearDown() {
        if (serving) {
            CatalogServer.stop();
        }
        // Cleared so that the next test cannot reach this test's server address.
        System.clearProperty("catalog.url");
    }

    /** Points MAIN_URL at the port and opens the screen. */
    private void openAt(int port) {
        System.setProperty("catalog.url", "http://127.0.0.1:" + port + CatalogServer.PATH);
        activity = Robolectric.buildActivity(AdViewActivity.class).setup().get();
        list = activity.findViewById(R.id.lstplaystorelist);
    }

    private void open(String dataFile) throws Exception {
        // Port 0 lets the server take any free port, which start returns for the URL.
        int port = CatalogServer.start(0, dataFile);
        serving = true;
        openAt(port);
    }

    /** Runs the main looper until done holds or 5 s pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of a 20 ms sleep make the 5 s limit; each round first drains the main looper
        // so callbacks posted by background loads can run. The loop leaves early once done holds,
        // and callers assert afterwards, so a timeout shows up as a failed assertion.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void awaitRows() throws InterruptedException {
        // One more than the catalog entries for the native ad header at position 0, which is why
        // rows are read at 1 + i.
        await(() -> list.getCount() == 1 + NAMES.length);
        assertEquals(1 + NAMES.length, list.getCount());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCatalogWithoutTheAppItself() throws Exception {
        open(CATALOG);
        awaitRows();
        for (int i = 0; i < NAMES.length; i++) {
            View row = list.getAdapter().getView(1 + i, null, list);
            assertEquals(NAMES[i], text(row, R.id.txtname));
            assertEquals("Get it on Google Play", text(row, R.id.txtdescription));
            ImageView image = row.findViewById(R.id.imgimage);
            // Row images arrive after the rows, so each row is awaited until its drawable holds a
            // bitmap 200 pixels wide.
            await(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
            assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void rowAndInstallButtonOpenTheEntrysStoreLink() throws Exception {
        open(CATALOG);
        awaitRows();
        for (int i = 0; i < NAMES.length; i++) {
            View row = list.getAdapter().getView(1 + i, null, list);
            // The whole row and its install button must each start the same view intent; the
            // intent is taken off the queue after every tap, so one tap's intent cannot answer for
            // the next.
            for (View tapped : new View[] {row, row.findViewById(R.id.nativeAdCallToAction)}) {
                tapped.performClick();
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(Uri.parse("market://details?id=com.example." + IDS[i]), started.getData());
            }
        }
    }

    @Test
    public void nativeAdHeaderShowsAboveTheRowsAndIsNotSelectable() throws Exception {
        open(CATALOG);
        awaitRows();
        assertEquals(1, list.getHeaderViewsCount());
        assertFalse(list.getAdapter().isEnabled(0));
        View header = list.getAdapter().getView(0, null, list);
        assertFalse(text(header, R.id.txtname).isEmpty());
        assertFalse(text(header, R.id.native_ad_body).isEmpty());
        assertFalse(text(header, R.id.nativeAdCallToAction).isEmpty());
        ViewGroup choices = header.findViewById(R.id.ad_choices_container);
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void catalogWithOnlyTheAppClosesTheScreen() throws Exception {
        File data = tmp.newFile("catalog.json");
        // The only entry carries this app's own id, so once the app is left out nothing remains to
        // list.
        Files.write(data.toPath(), ("{\"AdActivity\":[{\"name\":\"Crazy Snap Effect\",\"desc\":\"\","
                + "\"link\":\"market://details?id=com.velrivel.crazysnapeffect\","
                + "\"app_id\":\"com.velrivel.crazysnapeffect\",\"image\":\"crazysnap.png\"}]}").getBytes());
        open(data.getPath());
        await(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noServerLeavesTheScreenOpenAndEmpty() throws Exception {
        // Starting and then stopping the server gives a port where nothing listens.
        int port = CatalogServer.start(0, CATALOG);
        CatalogServer.stop();
        openAt(port);
        // The failed load is detected by a log line under the empty tag whose message starts with
        // "throwable".
        BooleanSupplier failed = () -> ShadowLog.getLogsForTag("").stream()
                .anyMatch(l -> l.msg.startsWith("throwable"));
        await(failed);
        assertTrue(failed.getAsBoolean());
        assertFalse(activity.isFinishing());
        assertEquals(0, list.getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        open(CATALOG);
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2000 ms the second press counts as a fresh first press: a second toast, no finish.
        // The third press, 1900 ms later, falls inside the window and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
