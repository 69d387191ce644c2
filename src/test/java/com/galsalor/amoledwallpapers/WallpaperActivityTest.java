/*
 * Tests WallpaperActivity reached as a user reaches it, through category2's grid and its second
 * thumbnail, so the image is Abstract's a2 served at 120x240. Helpers draw views into bitmaps to
 * read pixels, decode saved PNGs for their height, and build multi-pointer touch events for a
 * pinch. Tests cover the loaded bitmap and zoom, the favourite toggle, download with and without
 * storage permission, sharing through the file provider, a pipeline that keeps no decoded images,
 * failures before the bitmap arrives, the crop dialog and crop screen that set the system
 * wallpaper, back, and the progress drawable's arc.
 */
package com.galsalor.amoledwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.galsalor.amoledwallpapers.data.FavoritesStore;
import com.galsalor.amoledwallpapers.layout.CircularProgressDrawable;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WallpaperActivityTest extends AppTestBase {
    private WallpaperActivity openWallpaper() throws Exception {
        return openWallpaper(startMain());
    }

    /** Category 2's grid, its second thumbnail, then waits until the wallpaper is set. */
    private WallpaperActivity openWallpaper(MainActivity main) throws Exception {
        click(main.findViewById(R.id.category2));
        GridActivity grid = next(main, GridActivity.class);
        click(grid.gridRecyclerView.findViewHolderForAdapterPosition(1).itemView);
        WallpaperActivity wallpaper = next(grid, WallpaperActivity.class);
        // The download button showing is used as the sign that the image load has ended.
        waitUntil(() -> wallpaper.downloadFAB.isShown());
        return wallpaper;
    }

    private static int pixel(View view, int x, int y) {
        // Draws the whole view into a fresh bitmap on each call, so each read reflects the current
        // state, including any fade or zoom.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static int pngHeight(File png) throws Exception {
        byte[] bytes = Files.readAllBytes(png.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getHeight();
    }

    private static MotionEvent touch(int action, float... xs) {
        // Pointer ids follow their index, 0 and 1, so each finger keeps its id across events.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            // Every pointer shares y 150, so the pinch moves only along x.
            coords[i].y = 150;
        }
        long now = SystemClock.uptimeMillis();
        // One pointer count per xs entry, pressure and size 1, every other field 0, with down time
        // equal to event time.
        return MotionEvent.obtain(now, now, action, xs.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void imageLoadsShowsTheButtonsAndZoomsOnPinch() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        assertTrue(wallpaper.shareFAB.isShown() && wallpaper.wallpaperFAB.isShown() && wallpaper.favoriteFAB.isShown());
        assertEquals(120, wallpaper.wallpaperBitmap.getWidth());
        assertEquals(240, wallpaper.wallpaperBitmap.getHeight());

        View view = wallpaper.draweeView;
        pixel(view, 0, 0); // the first draw starts the 300 ms fade-in
        // Advancing a second of looper time ends the fade, so pixels show the final colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At scale 1 the centre shows the image colour and x 40 does not.
        assertEquals(0xFF3366CC, pixel(view, view.getWidth() / 2, view.getHeight() / 2));
        assertNotEquals(0xFF3366CC, pixel(view, 40, view.getHeight() / 2));
        // The first finger goes down at 110, the second at 210, then both spread: the span grows
        // from 100 to 200 to 300, driving onScale until the image covers x 40.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 110));
        // Pointer index 1 goes into the action's index bits to mark the second finger's down.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 210));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 260));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 310));
        assertEquals(0xFF3366CC, pixel(view, 40, view.getHeight() / 2));
    }

    @Test
    public void favoriteToggleKeepsTheUrlAndFlipsTheHeart() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        String url = base + "/abstract/walls/a2.png";
        click(wallpaper.favoriteFAB);
        // Adding stores the full walls URL of a2, not its thumbnail.
        assertArrayEquals(new String[]{url}, FavoritesStore.getFavorites(wallpaper));
        assertSame(wallpaper.fullHeart, wallpaper.favoriteFAB.getDrawable());

        // A new activity on the same intent reads the stored favourite and starts with the full
        // heart.
        WallpaperActivity again = Robolectric.buildActivity(WallpaperActivity.class, wallpaper.getIntent()).setup().get();
        assertSame(again.fullHeart, again.favoriteFAB.getDrawable());
        click(again.favoriteFAB);
        // After toggling off, getFavorites yields one empty string.
        assertArrayEquals(new String[]{""}, FavoritesStore.getFavorites(again));
        assertSame(again.emptyHeart, again.favoriteFAB.getDrawable());
    }

    @Test
    public void downloadAsksForStorageThenSavesThePng() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        // Downloads go to this folder; its absence before the grant shows nothing was written.
        File folder = new File(Environment.getExternalStorageDirectory(), "AMOLEDWallpapers");
        click(wallpaper.downloadFAB);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(wallpaper).getLastRequestedPermission().requestedPermissions);
        assertFalse(folder.exists());

        // After the grant a second tap saves without asking again.
        shadowOf(wallpaper.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(wallpaper.downloadFAB);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // Height 240 shows the full-size wallpaper was saved, not a 60-high thumbnail.
        assertEquals(240, pngHeight(saved[0]));
        assertEquals("Image saved to External Storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheCachedPngThroughTheFileProvider() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        click(wallpaper.shareFAB);
        Intent chooser = shadowOf(wallpaper).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getType().startsWith("image/"));
        // The image is written to images/share.png in the cache dir and handed out under the file
        // provider authority.
        assertEquals(Uri.parse("content://com.galsalor.amoledwallpapers.fileprovider/images/share.png"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(240, pngHeight(new File(wallpaper.getCacheDir(), "images/share.png")));
    }

    @Test
    public void aWallpaperNotKeptInMemoryStillReachesTheBitmapAndTheCropScreen() throws Exception {
        MainActivity main = startMain();
        // Fresco keeps no decoded image, so each fetch of one is delivered after subscribe returns.
        Fresco.initialize(main, ImagePipelineConfig.newBuilder(main)
                .setBitmapMemoryCacheParamsSupplier(() -> new MemoryCacheParams(0, 0, 0, 0, 0)).build());
        WallpaperActivity wallpaper = openWallpaper(main);
        // Here the bitmap can arrive after the buttons show, so it is awaited on its own.
        waitUntil(() -> wallpaper.wallpaperBitmap != null);
        // Point 60,120 is the centre of the 120x240 image.
        assertEquals(0xFF3366CC, wallpaper.wallpaperBitmap.getPixel(60, 120));

        click(wallpaper.wallpaperFAB);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.free_crop));
        CropActivity crop = next(wallpaper, CropActivity.class);
        // The crop view decodes on its own, so the test waits for its first result.
        waitUntil(() -> crop.cropImageView.getCroppedImage() != null);
        assertEquals(0xFF3366CC, crop.cropImageView.getCroppedImage().getPixel(60, 120));
    }

    @Test
    public void downloadAndShareBeforeTheBitmapArrivesSayTheyFailed() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        // Clearing the field puts both actions in the state before the bitmap arrives.
        wallpaper.wallpaperBitmap = null;
        shadowOf(wallpaper.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(wallpaper.downloadFAB);
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        click(wallpaper.shareFAB);
        assertEquals("Share Failed", ShadowToast.getTextOfLatestToast());
        // Neither failure starts an activity.
        assertEquals(null, shadowOf(wallpaper).getNextStartedActivity());
    }

    @Test
    public void cropDialogOpensTheCropScreenWhichSetsTheSystemWallpaper() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        click(wallpaper.wallpaperFAB);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and starts nothing.
        click(dialog.findViewById(R.id.cancel_dialog));
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(wallpaper).getNextStartedActivity());

        click(wallpaper.wallpaperFAB);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.free_crop));
        CropActivity free = next(wallpaper, CropActivity.class);
        // The crop screen gets the same image URL; with freeCrop 1 the first crop keeps the full
        // 240 height.
        assertEquals(wallpaper.imageUrl, free.imageUrl);
        assertEquals(1, free.freeCrop);
        assertEquals(240, free.cropImageView.getCroppedImage().getHeight());

        click(wallpaper.wallpaperFAB);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.phone_dimensions));
        CropActivity phone = next(wallpaper, CropActivity.class);
        Point screen = new Point();
        phone.getWindowManager().getDefaultDisplay().getSize(screen);
        Bitmap cropped = phone.cropImageView.getCroppedImage();
        assertEquals(120, cropped.getWidth());
        // The phone-dimensions crop keeps the image width and the screen's ratio: on a 320x470
        // screen, width 120 gives 120*470/320 = 176 after integer division.
        assertEquals(120 * screen.y / screen.x, cropped.getHeight());

        click(phone.findViewById(R.id.set_wallpaper_button));
        // The WallpaperManager shadow keeps the bitmap set for the system flag, which must match
        // the crop.
        Bitmap set = shadowOf(WallpaperManager.getInstance(phone)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(set.sameAs(cropped));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void backClosesTheWallpaperScreen() throws Exception {
        WallpaperActivity wallpaper = openWallpaper();
        wallpaper.onBackPressed();
        assertTrue(wallpaper.isFinishing());
    }

    @Test
    public void progressDrawableDrawsAnArcForItsLevel() {
        CircularProgressDrawable progress = new CircularProgressDrawable();
        // Drawable levels run 0 to 10000, so 2500 is a quarter and 7500 three quarters.
        progress.setBounds(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        progress.setLevel(2500);
        progress.draw(new Canvas(bitmap));
        // The centre is 150,150 and the arc radius about 100: at a quarter the upper right is
        // drawn and the bottom is empty; at three quarters the bottom is drawn but the upper left
        // is still empty, so the arc starts at the top and runs clockwise.
        assertNotEquals(0, bitmap.getPixel(221, 79));
        assertEquals(0, bitmap.getPixel(150, 250));
        progress.setLevel(7500);
        progress.draw(new Canvas(bitmap));
        assertNotEquals(0, bitmap.getPixel(150, 250));
        assertEquals(0, bitmap.getPixel(79, 79));
    }
}
