package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.adapter.lxFileItem;
import com.cybeRel.cybeRel;
import com.elveNia.lxImg;
import com.fenronor.R;
import com.lgProLib.lgPro;
import com.lgProLib.lxSigPro;
import com.talviVan.lgphotoview.ActPhoto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

/**
 * The album as the app opens it from ActMain's Album button, on files put in the phone's album
 * folder (lgPro.getLCPath) and on the drone's SD card (the SDK stand-in's folder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w760dp-h360dp-land")
public class AlbumTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String lc, sdCopies;
    private File card;

    @Before
    public void setUp() {
        lc = lgPro.getLCPath(RuntimeEnvironment.getApplication());
        sdCopies = lgPro.getSdPath(RuntimeEnvironment.getApplication());
        card = lgPro.sdDir();
        new File(lc).mkdirs();
    }

    /** Closes the screens, which stops their threads, before the next test's app starts. */
    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a small red picture, or for other names 4 KB, into dir. */
    private static File put(Object dir, String name) throws Exception {
        File f = new File(dir.toString(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap red = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            if (name.endsWith(".jpg")) red.compress(Bitmap.CompressFormat.JPEG, 90, out);
            else out.write(new byte[4096]);
        }
        return f;
    }

    /** Runs the main looper until cond holds: the album loads folders and downloads on threads. */
    private static void until(BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** ActMain -> Album, with the phone's folder loaded. */
    private ActHAlbum openFromMain() throws Exception {
        ActivityController<ActMain> m = Robolectric.buildActivity(ActMain.class).setup();
        opened.add(m);
        m.get().findViewById(R.id.ActMainAlbum).findViewById(R.id.lxVTextBtn_mainView).performClick();
        Intent next = shadowOf(m.get()).getNextStartedActivity();
        assertEquals(ActHAlbum.eAlbumFromMain, next.getIntExtra(ActHAlbum.eAlbumFromKey, -1));
        ActivityController<?> c = StPlayHost.follow(next);
        opened.add(c);
        ActHAlbum a = (ActHAlbum) c.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        until(() -> !lxDialogShowing());
        return a;
    }

    private static boolean lxDialogShowing() {
        return com.elveNia.lxDialog.getInstance().isShowing();
    }

    /** Day headers ("#yyyy-MM-dd") and the names in each day's grid, in screen order. */
    private static List<String> shown(ActHAlbum a) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup group = a.findViewById(R.id.ActAlbumGridVGroup);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof GridView) {
                GridView g = (GridView) v;
                for (int j = 0; j < g.getAdapter().getCount(); j++) out.add(((lxFileItem) g.getAdapter().getItem(j)).fName);
            } else {
                out.add("#" + ((TextView) v).getText().toString().substring(0, 10));
            }
        }
        return out;
    }

    /** pick applied to the day grid and position that hold the file of that name, else null. */
    private static <T> T inGrid(ActHAlbum a, String name, BiFunction<GridView, Integer, T> pick) {
        ViewGroup group = a.findViewById(R.id.ActAlbumGridVGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (!(group.getChildAt(i) instanceof GridView)) continue;
            GridView g = (GridView) group.getChildAt(i);
            for (int j = 0; j < g.getAdapter().getCount(); j++) {
                if (((lxFileItem) g.getAdapter().getItem(j)).fName.equals(name)) return pick.apply(g, j);
            }
        }
        return null;
    }

    /** The grid item of that name, found in the day grids. */
    private static lxFileItem item(ActHAlbum a, String name) {
        return inGrid(a, name, (g, j) -> (lxFileItem) g.getAdapter().getItem(j));
    }

    /** The grid cell of that name once its grid is laid out, else null. */
    private static View cell(ActHAlbum a, String name) {
        return inGrid(a, name, (g, j) -> g.isLayoutRequested() ? null : g.getChildAt(j));
    }

    /** The colour drawn in the middle of that cell's picture. */
    private static int middle(ActHAlbum a, String name) {
        View cell = cell(a, name);
        View img = cell == null ? null : cell.findViewById(R.id.lxGlViewItemFbImg);
        if (img == null || img.getWidth() == 0) return 0;
        Bitmap b = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        img.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Taps the middle of the grid cell of that name, as a finger does, once the grid is laid out. */
    private static void tap(ActHAlbum a, String name) throws Exception {
        for (int k = 0; k < 100; k++) {
            View cell = cell(a, name);
            if (cell != null) {
                float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                View g = (View) cell.getParent();
                g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                g.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                StPlayHost.idle(200);
                return;
            }
            StPlayHost.idle(20);    // the album rebuilds its day grids while its folders load
        }
        throw new AssertionError("not shown: " + name);
    }

    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** Taps the file in the album and opens the viewer it starts. */
    private ShadowActivity.IntentForResult openViewer(ActHAlbum a, String name) throws Exception {
        tap(a, name);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActPhoto.class.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.lxDialogPromptCommitBtn).performClick();
    }

    private static String title(ActPhoto p) {
        return ((TextView) p.findViewById(R.id.ActPhotoTitleText)).getText().toString();
    }

    /** The URIs a share chooser carries. */
    private static List<Uri> shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND.equals(send.getAction())) uris.add(send.getParcelableExtra(Intent.EXTRA_STREAM));
        else uris.addAll(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        for (Uri u : uris) assertEquals("com.fenronor.fileprovider", u.getAuthority());
        return uris;
    }

    @Test
    public void browseByDayNewestFirstAndSwitchTabs() throws Exception {
        put(lc, "20240501_100000.jpg");
        put(lc, "20240503_090000.jpg");
        put(lc, "20240501_110000.jpg");
        put(lc, "20240502_080000.mp4");
        ActHAlbum a = openFromMain();
        assertEquals(List.of("#2024-05-03", "20240503_090000.jpg", "#2024-05-01", "20240501_110000.jpg", "20240501_100000.jpg"), shown(a));
        until(() -> Color.red(middle(a, "20240503_090000.jpg")) > 200);     // the cell shows the picture

        click(a, R.id.ActAlbumRecBtn);
        assertEquals(List.of("#2024-05-02", "20240502_080000.mp4"), shown(a));
        click(a, R.id.ActAlbumPicBtn);
        assertEquals(5, shown(a).size());
    }

    @Test
    public void viewerSwipesTitleAndFileInfo() throws Exception {
        put(lc, "20240503_090000.jpg");
        put(lc, "20240501_110000.jpg");
        put(lc, "20240501_100000.jpg");
        ActHAlbum a = openFromMain();
        ShadowActivity.IntentForResult r = openViewer(a, "20240501_110000.jpg");
        assertEquals(ActHAlbum.ActPhotoRequestCode, r.requestCode);
        ActPhoto p = start(ActPhoto.class, r.intent);
        assertEquals("2/3", title(p));

        ((ViewPager) p.findViewById(R.id.ActPhotoViewPager)).setCurrentItem(2);
        assertEquals("3/3", title(p));

        click(p, R.id.ActPhotoFileInFoBtn);
        ViewGroup info = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String text = ((TextView) info.getChildAt(info.getChildCount() - 1)).getText().toString();
        assertTrue(text, text.contains("20240501_100000.jpg") && text.contains("16x9"));
    }

    @Test
    public void shareFromViewerAndSelectedFiles() throws Exception {
        put(lc, "20240503_090000.jpg");
        put(lc, "20240501_110000.jpg");
        ActHAlbum a = openFromMain();
        ActPhoto p = start(ActPhoto.class, openViewer(a, "20240501_110000.jpg").intent);
        click(p, R.id.ActPhotoShareBtn);
        List<Uri> one = shared(shadowOf(p).getNextStartedActivity());
        assertEquals(1, one.size());
        assertTrue(one.get(0).getPath().endsWith("/20240501_110000.jpg"));

        click(a, R.id.ActAlbumEditBtn);
        tap(a, "20240503_090000.jpg");
        tap(a, "20240501_110000.jpg");
        click(a, R.id.ActAlbumItemShare);
        assertEquals(2, shared(shadowOf(a).getNextStartedActivityForResult().intent).size());
        assertEquals(View.GONE, a.findViewById(R.id.ActAlbumBot).getVisibility());
    }

    @Test
    public void deletedFilesLeaveDiskAndGrid() throws Exception {
        File f1 = put(lc, "20240503_090000.jpg");
        File f2 = put(lc, "20240502_090000.jpg");
        File f3 = put(lc, "20240501_110000.jpg");
        File f4 = put(lc, "20240501_100000.jpg");
        ActHAlbum a = openFromMain();

        // In the viewer: delete the shown file, go back.
        ShadowActivity.IntentForResult r = openViewer(a, "20240503_090000.jpg");
        ActPhoto p = start(ActPhoto.class, r.intent);
        click(p, R.id.ActPhotoDelBtn);
        confirm();
        assertEquals("1/3", title(p));
        click(p, R.id.ActPhotoReturnBtn);
        shadowOf(a).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertFalse(f1.exists());

        // In edit mode: one selected file, then all.
        click(a, R.id.ActAlbumEditBtn);
        tap(a, "20240502_090000.jpg");
        // Its day is all selected, the other day is not: select-all stays off.
        assertFalse(((lxImg) a.findViewById(R.id.ActAlbumItemSel)).getSel());
        click(a, R.id.ActAlbumItemDel);
        confirm();
        until(() -> !f2.exists() && !lxDialogShowing());
        assertEquals(List.of("#2024-05-01", "20240501_110000.jpg", "20240501_100000.jpg"), shown(a));

        click(a, R.id.ActAlbumEditBtn);
        click(a, R.id.ActAlbumItemSel);
        click(a, R.id.ActAlbumItemDel);
        confirm();
        until(() -> !f3.exists() && !f4.exists() && !lxDialogShowing());
        assertEquals(List.of(), shown(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ActAlbumIcon).getVisibility());
    }

    @Test
    public void playVideoFromViewer() throws Exception {
        File video = put(lc, "20240502_080000.mp4");
        // The host has no decoder: Robolectric's MediaPlayer is told the file is a 65 s video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActHAlbum a = openFromMain();
        click(a, R.id.ActAlbumRecBtn);
        ActPhoto p = start(ActPhoto.class, openViewer(a, "20240502_080000.mp4").intent);
        click(p, R.id.PhotoViewVideoBtn);
        Intent play = shadowOf(p).getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), play.getStringExtra(ActPlayer.PLAY_PATH_KEY));
        // Left before its start half a second in: nothing plays and nothing fails.
        Robolectric.buildActivity(ActPlayer.class, play).setup().pause().stop().destroy();
        StPlayHost.idle(600);
        ActPlayer pl = start(ActPlayer.class, play);
        TextView time = pl.findViewById(R.id.lgPlayerTimeText);

        StPlayHost.idle(5600);                                 // it starts half a second after opening
        until(() -> secs(time) >= 5);
        assertTrue(time.getText().toString().endsWith("/01:05"));
        click(pl, R.id.lgPlayerPlayBtn);           // pause
        StPlayHost.idle(0);
        int paused = secs(time);
        StPlayHost.idle(5000);
        Thread.sleep(300);
        StPlayHost.idle(0);
        assertEquals(paused, secs(time));
        opened.get(opened.size() - 1).pause().resume();        // left while paused, and back

        // Drag half the bar to the right: 32.5 s further on, where it plays on from.
        View bar = pl.findViewById(R.id.lgPlayerTouchView);
        float w = bar.getLayoutParams().width;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w / 2, 1, 0));
        int target = secs(time);
        assertTrue(target + " " + paused, target - paused == 32 || target - paused == 33);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 2, 1, 0));
        StPlayHost.idle(2000);
        until(() -> secs(time) >= target + 2);
        StPlayHost.idle(30000);
        until(pl::isFinishing);                                // the end of the video closes it
    }

    /** Seconds of the position in the player's "mm:ss/mm:ss" time text. */
    private static int secs(TextView time) {
        String t = time.getText().toString();
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3, 5));
    }

    @Test
    public void droneSdFilesDownloadAndJoinThePhone() throws Exception {
        put(card, "20240501_120000.jpg");
        put(card, "20240502_130000.mp4");
        put(card, "20240502_140000.mp4");
        ActHAlbum a = openFromMain();
        click(a, R.id.ActAlbumSdIcon);
        // The picture is fetched as soon as the list arrives.
        until(() -> item(a, "20240501_120000.jpg") != null && item(a, "20240501_120000.jpg").DlState == 2);
        assertTrue(new File(sdCopies, "20240501_120000.jpg").isFile());

        // Videos: their thumbnails come by themselves, the file only when queued.
        click(a, R.id.ActAlbumRecBtn);
        until(() -> new File(sdCopies, "20240502_130000.mp4.pic").isFile() && new File(sdCopies, "20240502_140000.mp4.pic").isFile()
                && item(a, "20240502_130000.mp4").ThumState == 2 && item(a, "20240502_140000.mp4").ThumState == 2);
        assertEquals(-1, item(a, "20240502_130000.mp4").DlState);
        tap(a, "20240502_130000.mp4");
        until(() -> item(a, "20240502_130000.mp4").DlState == 2);
        assertEquals(4096, new File(sdCopies, "20240502_130000.mp4").length());
        assertFalse(new File(sdCopies, "20240502_140000.mp4").exists());
        // A file left on the card wears the card icon in its corner, clear of its size.
        until(() -> cell(a, "20240502_140000.mp4") != null);
        View cell = cell(a, "20240502_140000.mp4");
        TextView size = cell.findViewById(R.id.lxGlViewSizeText);
        View tf = cell.findViewById(R.id.lxGlViewItemTFImg);
        assertEquals(View.VISIBLE, tf.getVisibility());
        assertTrue(size.getLeft() + size.getTotalPaddingLeft() + size.getLayout().getLineRight(0) <= tf.getLeft());

        // The copies go to the phone's gallery, and stay on the phone: with the card gone, the
        // album lists them again.
        List<String> gallery = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(a.getContentResolver()).getInsertStatements())
            gallery.add(s.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(List.of("20240501_120000.jpg", "20240502_130000.mp4"), gallery);
        for (File f : card.listFiles()) f.delete();
        card.delete();
        ActHAlbum b = openFromMain();
        click(b, R.id.ActAlbumSdIcon);
        assertEquals(List.of("#2024-05-01", "20240501_120000.jpg"), shown(b));
    }

    @Test
    public void backReturnsToTheOpeningScreen() throws Exception {
        ActHAlbum a = openFromMain();
        click(a, R.id.ActAlbumSdIcon);
        click(a, R.id.ActAlbumBackBtn);              // SD view -> the phone's files
        assertEquals(View.VISIBLE, a.findViewById(R.id.ActAlbumSdIcon).getVisibility());
        assertFalse(a.isFinishing());
        click(a, R.id.ActAlbumBackBtn);
        assertTrue(a.isFinishing());

        // From the flight screen, opened as it opens the album: back leaves the flight screen open.
        ActivityController<ActStPlay> host = StPlayHost.open();
        ActStPlay play = host.get();
        Bundle bl = new Bundle();
        bl.putInt(ActHAlbum.eAlbumFromKey, ActHAlbum.eAlbumFromPlay);
        cybeRel.GotoActivityRs(play, ActHAlbum.class, bl, 100);
        ShadowActivity.IntentForResult r = shadowOf(play).getNextStartedActivityForResult();
        ActHAlbum b = start(ActHAlbum.class, r.intent);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, b.getRequestedOrientation());
        b.onBackPressed();
        assertTrue(b.isFinishing());
        shadowOf(play).receiveResult(r.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertFalse(play.isFinishing());
        StPlayHost.close(host);
    }

    @Test
    public void phoneFolderRules_typesAndDayPrefix() throws Exception {
        for (String n : new String[]{"20240501_a.JPG", "20240430_b.jpeg", "a.png", "IMG_0001.jpg", "20240501_c.mp4.pic",
                "20240501_d.txt", "20240501_e.MOV", "20240501_f.avi"}) put(lc, n);
        ActHAlbum a = openFromMain();
        List<String> pics = shown(a);
        assertEquals(List.of("#2024-05-01", "20240501_a.JPG", "#2024-04-30", "20240430_b.jpeg"), pics.subList(0, 4));
        // Names without a yyyyMMdd prefix form one group, last.
        assertEquals(List.of("a.png", "IMG_0001.jpg"), pics.subList(5, pics.size()));
        click(a, R.id.ActAlbumRecBtn);
        assertEquals(List.of("#2024-05-01", "20240501_f.avi", "20240501_e.MOV"), shown(a));
    }

    @Test
    public void downloadQueue_queuedWhileOfflineStartsOnReconnect() throws Exception {
        put(card, "20240502_130000.mp4");
        put(card, "20240502_140000.mp4");
        ActHAlbum a = openFromMain();
        click(a, R.id.ActAlbumSdIcon);
        click(a, R.id.ActAlbumRecBtn);
        until(() -> item(a, "20240502_140000.mp4") != null && item(a, "20240502_140000.mp4").ThumState == 2
                && item(a, "20240502_130000.mp4").ThumState == 2);

        // The link drops; the user queues one video, and queues then cancels the other.
        lgPro pro = lxSigPro.getLogicInstance();
        pro.DisConnect();
        StPlayHost.idle(0);
        Thread.sleep(500);                               // the album's download thread sees the card gone
        tap(a, "20240502_130000.mp4");
        tap(a, "20240502_140000.mp4");
        tap(a, "20240502_140000.mp4");
        assertEquals(0, item(a, "20240502_130000.mp4").DlState);
        assertEquals(-1, item(a, "20240502_140000.mp4").DlState);

        pro.Connect("172.16.11.1");
        until(() -> item(a, "20240502_130000.mp4").DlState == 2);
        assertTrue(new File(sdCopies, "20240502_130000.mp4").isFile());
        Thread.sleep(200);
        StPlayHost.idle(0);
        assertEquals(-1, item(a, "20240502_140000.mp4").DlState);
        assertFalse(new File(sdCopies, "20240502_140000.mp4").exists());
    }
}
