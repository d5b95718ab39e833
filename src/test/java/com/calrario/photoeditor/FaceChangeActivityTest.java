/*
 * Tests the editor by opening it the way a user does, through StartApp.openEditor on a generated
 * JPEG, then clicking its buttons and checking the layers in photoBg, the galleries, toasts, saved
 * files and started intents through Robolectric shadows. The static helpers here are also used by
 * SandboxViewTest. FaceChange_Activity's static fields resizeimage and transs are read and set
 * directly and outlive each test, so any test that relies on transs sets it first.
 */
package com.calrario.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceChangeActivityTest {
    /**
     * The link both share paths must carry: as EXTRA_TEXT to the app, and as the u parameter of
     * the web sharer address.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.calrario.photoeditor";

    /** A JPEG whose left half is red and right half blue, with the given EXIF orientation. */
    static File photo(int width, int height, int orientation) throws Exception {
        // The whole bitmap is painted blue first; the clip then limits the red fill to the left
        // half, so for 400 wide only x 0 to 199 turns red.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 keeps colours only roughly, which is why isRed checks thresholds
            // and not exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is written after compressing, because compress stores no EXIF;
        // saveAttributes rewrites the file in place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** The editor on a 400x300 photo taken turned by 90 degrees. */
    static FaceChange_Activity editor() throws Exception {
        // A 400x300 landscape photo tagged as turned by 90 degrees, so the editor must both scale
        // and rotate it.
        return StartApp.openEditor(photo(400, 300, ExifInterface.ORIENTATION_ROTATE_90));
    }

    static Gallery gallery(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static FrameLayout photoBg(Activity activity) {
        return activity.findViewById(R.id.photoBg);
    }

    /** Taps the packs button, then the pack and the image at the given places. */
    static void placeSticker(Activity activity, int pack, int image) {
        // The packs gallery is shown first, then one pack's images, so the three clicks must come
        // in this order.
        activity.findViewById(R.id.btntatoo).performClick();
        // Position and id are passed as the same number.
        gallery(activity, R.id.packs_gallery).performItemClick(null, pack, pack);
        gallery(activity, R.id.ga).performItemClick(null, image, image);
    }

    /**
     * Loose bounds allow for JPEG artefacts and scaling blur: pure red (255, 0, 0) passes, pure
     * blue fails, and a half-and-half blend (about 128, 0, 128) fails on its red channel.
     */
    static boolean isRed(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    @Test
    public void opensThePhotoFittedToTheScreenAndTurnedByItsExif() throws Exception {
        FaceChange_Activity activity = editor();
        // 400x300 fits the 320-wide screen as 320x240, then turns clockwise: the red left half
        // ends on top.
        Bitmap base = FaceChange_Activity.resizeimage;
        assertEquals(240, base.getWidth());
        assertEquals(320, base.getHeight());
        // After the turn, x 120 near the top is in the former left half, so it is red; y 280 near
        // the bottom is in the former right half, so it is blue.
        assertTrue(isRed(base.getPixel(120, 40)));
        assertFalse(isRed(base.getPixel(120, 280)));
        // Only the base photo is on screen before any sticker is placed.
        assertEquals(1, photoBg(activity).getChildCount());
        assertTrue(photoBg(activity).getChildAt(0) instanceof SandboxView);

        // A portrait photo with no turn fits the screen's height.
        StartApp.openEditor(photo(300, 400, ExifInterface.ORIENTATION_NORMAL));
        // The first activity's display serves, since both editors run on the same emulated screen.
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(screenHeight, FaceChange_Activity.resizeimage.getHeight());
        // From the 300:400 ratio, with integer division dropping any fraction of a pixel.
        assertEquals(screenHeight * 3 / 4, FaceChange_Activity.resizeimage.getWidth());
        // With no turn the red half stays on the left, so a point near the top-left corner is red.
        assertTrue(isRed(FaceChange_Activity.resizeimage.getPixel(10, 10)));
    }

    @Test
    public void thePacksButtonShowsAThumbnailAPackAndResetsTheHoldMode() throws Exception {
        FaceChange_Activity activity = editor();
        // Starts from true, so the assertion below shows that opening the packs turns the hold
        // mode back off.
        FaceChange_Activity.transs = true;
        activity.findViewById(R.id.btntatoo).performClick();
        assertFalse(FaceChange_Activity.transs);
        Gallery packs = gallery(activity, R.id.packs_gallery);
        assertEquals(View.VISIBLE, packs.getVisibility());
        FaceChange_Activity.ImageAdapter adapter = (FaceChange_Activity.ImageAdapter) packs.getAdapter();
        // The pack letters and their thumbnails are expected in the same order, position for
        // position.
        assertEquals(Arrays.asList("a", "b"), adapter.packs);
        assertEquals(Arrays.asList(R.drawable.pack_a, R.drawable.pack_b), adapter.Ids);
    }

    @Test
    public void tappingAPackListsTheImagesFiledUnderItsLetter() throws Exception {
        FaceChange_Activity activity = editor();
        activity.findViewById(R.id.btntatoo).performClick();
        // Position 1 is pack "b".
        gallery(activity, R.id.packs_gallery).performItemClick(null, 1, 1);
        assertEquals(View.GONE, gallery(activity, R.id.packs_gallery).getVisibility());
        Gallery images = gallery(activity, R.id.ga);
        assertEquals(View.VISIBLE, images.getVisibility());
        // Pack "b" lists the drawables b1 and b2, matched by the pack's letter.
        assertEquals(Arrays.asList(R.drawable.b1, R.drawable.b2), ((FaceChange_Activity.ImageAdapter) images.getAdapter()).Ids);
    }

    @Test
    public void tappingAnImagePlacesItAsANewLayer() throws Exception {
        FaceChange_Activity activity = editor();
        placeSticker(activity, 0, 0);
        // The base photo plus the new sticker.
        assertEquals(2, photoBg(activity).getChildCount());
        // The image gallery is hidden again once an image is chosen.
        assertEquals(View.GONE, gallery(activity, R.id.ga).getVisibility());
    }

    @Test
    public void theTransparencyButtonFlipsTheHoldMode() throws Exception {
        FaceChange_Activity activity = editor();
        // Starts from false, so the first click sets the flag and shows the lower-brightness hint.
        FaceChange_Activity.transs = false;
        activity.findViewById(R.id.btntrans).performClick();
        assertTrue(FaceChange_Activity.transs);
        assertEquals("Hold the picture to Lower Brightness", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btntrans).performClick();
        assertFalse(FaceChange_Activity.transs);
        assertEquals("Hold the picture to Increase Brightness", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoRemovesTheTopStickerButNeverThePhoto() throws Exception {
        FaceChange_Activity activity = editor();
        placeSticker(activity, 0, 0);
        placeSticker(activity, 1, 1);
        View base = photoBg(activity).getChildAt(0);
        View first = photoBg(activity).getChildAt(1);
        activity.findViewById(R.id.btnundo).performClick();
        assertEquals(2, photoBg(activity).getChildCount());
        // The first sticker is still at index 1, so undo took off the topmost layer, at index 2.
        assertSame(first, photoBg(activity).getChildAt(1));
        activity.findViewById(R.id.btnundo).performClick();
        // The second undo removes the remaining sticker; the third finds only the photo and leaves
        // it.
        activity.findViewById(R.id.btnundo).performClick();
        assertEquals(1, photoBg(activity).getChildCount());
        assertSame(base, photoBg(activity).getChildAt(0));
    }

    @Test
    public void saveWritesTheCroppedPhotoAreaSharesAndEndsOnMoreApps() throws Exception {
        FaceChange_Activity activity = editor();
        activity.findViewById(R.id.btnsave).performClick();

        // The test expects exactly one file in the "Photo Editor" folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Photo Editor").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Face_Change_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG matches the base photo's 240x320, not the whole screen.
        assertEquals(240, png.getWidth());
        assertEquals(320, png.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        // getNextStartedActivity removes the intent it returns, so this line and the next check
        // two different intents: first the MoreApps screen, then a VIEW intent.
        assertEquals(MoreApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Image Save Sucessfull", ShadowToast.getTextOfLatestToast());

        // A file where the folder should be: nothing is written or scanned, and the user is told.
        saved[0].delete();
        // The folder is replaced by a plain file of the same name, so the next save cannot write
        // into it.
        saved[0].getParentFile().delete();
        saved[0].getParentFile().createNewFile();
        activity.findViewById(R.id.btnsave).performClick();
        // Still only the one path scanned by the first save.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertEquals("Image Save Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFacebookButtonSharesTheStoreLinkThroughTheAppOrTheWeb() throws Exception {
        FaceChange_Activity activity = editor();
        activity.findViewById(R.id.btnchangecolor).performClick();
        // With no app answering a plain-text ACTION_SEND, the share falls back to opening the web
        // sharer.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE_LINK, web.getDataString());

        // Registers an app under the Facebook package for plain-text ACTION_SEND, so the next
        // click takes the app path.
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new android.content.pm.ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        activity.findViewById(R.id.btnchangecolor).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, app.getAction());
        // The send intent names the package, so it goes straight to that app.
        assertEquals("com.facebook.katana", app.getPackage());
        assertEquals(STORE_LINK, app.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theShareButtonOpensTheContestShowingThePhoto() throws Exception {
        FaceChange_Activity activity = editor();
        activity.findViewById(R.id.btnshare).performClick();
        Intent contest = shadowOf(activity).getNextStartedActivity();
        // The contest screen is built from the intent the editor started.
        ContestActivity screen = Robolectric.buildActivity(ContestActivity.class, contest).setup().get();
        ImageView shown = (ImageView) ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The very same bitmap instance, since ContestActivity reads the editor's static field.
        assertSame(FaceChange_Activity.resizeimage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void returningFromRequest30DropsThePhotoAreaDrawingCache() throws Exception {
        FaceChange_Activity activity = editor();
        View ownphoto = activity.findViewById(R.id.ownphoto);
        // A cache is built first, so there is something for the result to drop.
        ownphoto.buildDrawingCache();
        // Request code 31 leaves the cache alone; only 30 drops it.
        activity.onActivityResult(31, Activity.RESULT_OK, null);
        assertNotNull(ownphoto.getDrawingCache());
        activity.onActivityResult(30, Activity.RESULT_OK, null);
        assertNull(ownphoto.getDrawingCache());
    }

    @Test
    public void theBannerStaysHiddenUntilAnAdLoads() throws Exception {
        // The AdView here never loads an ad or calls its listener, so the banner's initial GONE is
        // what stays.
        assertEquals(View.GONE, editor().findViewById(R.id.adView).getVisibility());
    }
}
