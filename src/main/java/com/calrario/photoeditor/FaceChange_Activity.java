/*
 * Shows a chosen photo, lets the user stack sticker images on top of it, and saves the stacked
 * result as a PNG, with ads and sharing around those steps. onCreate reads the path left in
 * Main_Activity.selectedImagePath, sizes and rotates the photo to fit the display, and places it
 * as the first SandboxView inside photoBg. The frames button opens a gallery of pack thumbnails;
 * picking one fills a second gallery with that pack's drawables, and picking one of those adds
 * another SandboxView on top. Undo pops the topmost layer. Save flattens photoBg, crops away
 * transparent edges, writes the file, then opens sharing and another screen, while interstitials
 * from two ad networks appear after counted actions.
 */
package com.calrario.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceChange_Activity extends Activity
{
    Button frames, save,share;
    /**
     * Public static toggle flipped by the transparency button and reset to false when the packs
     * gallery opens; being static, it outlives this activity instance.
     */
    public static boolean transs = false;
    /**
     * The fitted, rotated base photo built in onCreate; public static, so other classes can reach
     * it.
     */
    public static Bitmap resizeimage = null;
    View view;
    Dialog dialog;
    Button facebook;
    Button fxbut;
    private Button undo;
    String fieName1;
    RelativeLayout ownphoto,rel;
    private FrameLayout photoBg;
    View v1, v2, v3;
    Gallery frame, packs_ga;
    File isfile;

    private InterstitialAd interstitialAd;


    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    Uri uri;
    /**
     * Count sticker placements and undo presses; each resets to zero on reaching its threshold (4
     * and 2), whether or not an ad was shown.
     */
    int placedCount = 0;
    int undoCount = 0;
    GoogleAnalytics analytics;
    Tracker tracker;

    /**
     * Target size of the base photo in pixels, filled by getAspectRatio and read by
     * getResizedOriginalBitmap.
     */
    int imagewidth, imageheight;
    final Context context = this;
    float degree = 45;

    String shareImageFileName;

    int height, width ;
    float maxResolution = 0;

    Button transparency;

    Drawable images1;

    /**
     * Output folder path, made of the external storage root plus the app name; built in onCreate
     * and used by SaveBackground.
     */
    StringBuilder sb;

    int currenteffect = 0;
    String ImagePath;
    /**
     * EXIF rotation in degrees (0, 90, 180 or 270), applied when the base photo is decoded.
     */
    float Orientation;

    /**
     * Maps a one-letter pack key to the drawable IDs whose names reduce to that letter once digits
     * are removed; for example a1, a2 and a12 all land under a.
     */
    private HashMap<String,List<Integer>> IDsMap;

    /**
     * Fits the source image to the display and keeps its shape. Landscape images (ratio above 1)
     * take the display width, and all others, including square ones, take the display height.
     * Example: a 4000x3000 image gives ratio 1.333, which becomes 1080x810 on a display 1080 wide.
     * Only the bounds are decoded, so no pixels are loaded.
     */
    private void getAspectRatio() {
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;

        BitmapFactory.decodeFile(Main_Activity.selectedImagePath,options);
        WindowManager wm = getWindowManager();

        float ratio = (float)options.outWidth/(float)options.outHeight;
        float newWidth,newHeight;
        if(ratio>1){
            newWidth = wm.getDefaultDisplay().getWidth();
            newHeight = newWidth/ratio;
        }else{
            newHeight = wm.getDefaultDisplay().getHeight();
            newWidth = newHeight*ratio;
        }
        imagewidth = (int)newWidth;
        imageheight = (int)newHeight;
    }

    /**
     * Reads the orientation tag from the file at the ImagePath field, so that field must be set
     * first; onCreate assigns it just before this call. Tags other than the three rotations, or an
     * unreadable file, give 0.
     */
    private float getImageOrientation(String imageFilePath) {
        int State = ExifInterface.ORIENTATION_NORMAL;
        float Orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(ImagePath);
            State = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (State == ExifInterface.ORIENTATION_ROTATE_90) {
                Orientation = 90;
            }
            else if (State == ExifInterface.ORIENTATION_ROTATE_180) {
                Orientation = 180;
            }
            else if (State == ExifInterface.ORIENTATION_ROTATE_270) {
                Orientation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Orientation;
    }

    /**
     * Needs imagewidth, imageheight and Orientation to be set first. Decodes at a power-of-two
     * sample size, then scales exactly to the target and rotates by the EXIF angle. Returns null
     * when the image cannot be opened or decoded.
     */
    public Bitmap getResizedOriginalBitmap(){
        Bitmap resizeImage = null;
        try {
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inJustDecodeBounds=true;
            FileInputStream boundsStream = new FileInputStream(ImagePath);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();

            int width = options.outWidth;
            int height = options.outHeight;
            int newWidth = imagewidth;
            int newHeight = imageheight;

            // Calculate inSampleSize
            options.inSampleSize = 1;
            // Halves the size while the halved width still exceeds the target, doubling
            // inSampleSize each time, so the decoded bitmap stays at least as wide as the target.
            // Example: width 4000 with target 1080 stops after one halving, at sample size 2 and
            // width 2000. Only width drives the loop; height is halved alongside to match.
            while((width/2) > newWidth){
                width = width/2;
                height = height/2;
                options.inSampleSize = options.inSampleSize*2;
            }

            // Calculate the scale.
            float scaleWidth = (float)newWidth/(float)width;
            float scaleHeight = (float)newHeight/(float)height;

            // Full decode at 32-bit colour with no density scaling, so the decoded size depends
            // only on inSampleSize and the scale factors above still fit.
            options.inJustDecodeBounds = false;
            options.inDither=false;
            options.inScaled=false;
            options.inPreferredConfig= Bitmap.Config.ARGB_8888;
            Bitmap bm;
            // Keep retrying until the image file can be opened
            while (true) {
                try {
                    FileInputStream imageStream = new FileInputStream(ImagePath);
                    bm = BitmapFactory.decodeStream(imageStream, null, options);
                    imageStream.close();
                    break;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // A null decode of unsupported or corrupt data makes the method return null, which
            // onCreate treats as a failed open.
            if (bm == null) {
                return null;
            }

            // Resize the bitmap using scaling.
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // Scaling comes before rotation. At 90 or 270 degrees the result is imageheight wide
            // and imagewidth high.
            matrix.postRotate(Orientation);

            // The filter flag set to true applies bilinear filtering while scaling and rotating.
            resizeImage = Bitmap.createBitmap(bm, 0, 0,bm.getWidth(), bm.getHeight(), matrix, true);
        }catch(IOException e){
        }
        return resizeImage;
    }

    /**
     * Drops views still animating out of ownphoto, frees its drawing cache, then asks the VM to
     * collect garbage.
     */
    private void clearPhotoCache() {
        ownphoto.clearDisappearingChildren();
        ownphoto.destroyDrawingCache();
        System.gc();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only request code 30 is handled here; every result passes through the superclass first.
        switch (requestCode)
        {
            case 30:
                clearPhotoCache();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facechange_activity);

        analytics = GoogleAnalytics.getInstance(getApplicationContext());
        tracker = analytics.newTracker("YOUR_TRACKING_ID");
        tracker.setScreenName("Calrario Screen");
        // One analytics event goes out each time onCreate runs.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Calrario Screen").setAction("Viewers").setLabel("submit").build());

        sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(getString(R.string.app_name));
        rel = findViewById(R.id.home);
        ownphoto = findViewById(R.id.ownphoto);
        photoBg = findViewById(R.id.photoBg);

        frame = findViewById(R.id.ga);
        packs_ga = findViewById(R.id.packs_gallery);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        MarginLayoutParams frameMargins = (MarginLayoutParams)frame.getLayoutParams();
        // Both galleries get a left margin of minus half the display width, which moves their left
        // edge that far off screen; their other margins are kept.
        frameMargins.setMargins(-(displayMetrics.widthPixels / 2), frameMargins.topMargin, frameMargins.rightMargin, frameMargins.bottomMargin);
        MarginLayoutParams packsMargins = (MarginLayoutParams)packs_ga.getLayoutParams();
        packsMargins.setMargins(-(displayMetrics.widthPixels / 2), packsMargins.topMargin, packsMargins.rightMargin, packsMargins.bottomMargin);
        frames = findViewById(R.id.btntatoo);
        save = findViewById(R.id.btnsave);
        transparency = findViewById(R.id.btntrans);
        share = findViewById(R.id.btnshare);
        facebook = findViewById(R.id.btnchangecolor);
        undo = findViewById(R.id.btnundo);

        // Both galleries start hidden. FramesClass shows the packs gallery, and ClassPack swaps it
        // for the sticker gallery.
        frame.setVisibility(View.GONE);
        packs_ga.setVisibility(View.GONE);

        Display display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
        maxResolution = width - 20;
        // In pack mode the adapter scans the drawables itself and replaces the passed ID list.
        packs_ga.setAdapter(new ImageAdapter(true,null));

        // ImagePath, Orientation and the target size must all be set before
        // getResizedOriginalBitmap runs below, because it reads them.
        ImagePath = Main_Activity.selectedImagePath;
        Orientation = getImageOrientation(Main_Activity.selectedImagePath);
        getAspectRatio();

        // Create the interstitial.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Create ad listener.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // Initialize an Interstitial Ad instance
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                requestNewFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        requestNewFacebookInterstitial();

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        resizeimage = getResizedOriginalBitmap();
        // On failure the activity closes before any listener is attached, so no button can act on
        // a missing photo.
        if (resizeimage == null) {
            Toast.makeText(this, "Image Open Failed", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The base photo becomes child 0 of photoBg; stickers are added above it, and undo never
        // removes below it.
        view = new SandboxView(this, resizeimage);
        photoBg.addView(view);

        facebook.setOnClickListener(new FacebookClass());
        frames.setOnClickListener(new FramesClass());
        frame.setOnItemClickListener(new FrameClass());
        packs_ga.setOnItemClickListener(new ClassPack());
        share.setOnClickListener(new ShareClass());
        transparency.setOnClickListener(new TranspaClass());
        save.setOnClickListener(new SaveClass());
        undo.setOnClickListener(new UndoClass());

        // Group the single-letter drawables by their letter.
        Field[] files = R.drawable.class.getDeclaredFields();

        IDsMap = new HashMap<String, List<Integer>>();

        for(Field file:files){

            // Strips every digit from the field name; a name left as one letter is a sticker in
            // that letter's pack. Example: b7 becomes b, while pack_2 becomes pack_ and is skipped
            // here.
            String fileName = file.getName().replaceAll("\\d","");

            if(fileName.length()==1){
                if(!IDsMap.containsKey(fileName)){
                    IDsMap.put(fileName,new ArrayList<Integer>());
                }
                // getIdentifier looks the ID up by name; each list keeps the order in which
                // getDeclaredFields returned the fields.
                IDsMap.get(fileName).add(
                        getResources().
                                getIdentifier(
                                        file.getName(),
                                        "drawable",
                                        context.getPackageName()
                                )
                );
            }
        }
    }

    /**
     * Google Mobile Ads request with the test-device setting applied; its listener calls this
     * again after each close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void requestNewFacebookInterstitial() {
        interstitialAd.loadAd();
    }

    /**
     * Captures everything drawn in photoBg, crops it to its non-transparent area, and writes a
     * timestamped PNG under the app-named folder. Returns the full path, or null when the file
     * cannot be opened.
     */
    public String SaveBackground() {
        // The snapshot is read from the drawing cache before caching is switched off, since
        // switching it off discards the cached bitmap.
        photoBg.invalidate();
        photoBg.setDrawingCacheEnabled(true);
        photoBg.buildDrawingCache();
        Bitmap recheckBitmap = CropBitmapTransparency(Bitmap.createBitmap(photoBg.getDrawingCache()));
        photoBg.setDrawingCacheEnabled(false);

        File folder = new File(sb.toString());
        // mkdir creates only the last folder level, under the external storage root.
        if (!folder.isDirectory()) {
            folder.mkdir();
        }
        FileOutputStream fileOutputStream = null;
        // A millisecond timestamp names each file, so separate saves get separate names.
        String fileName = "Face_Change_" + System.currentTimeMillis() + ".png";
        try {
            fileOutputStream = new FileOutputStream(new File(folder, fileName));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // PNG is lossless, so the quality value 100 has no effect, and transparent pixels are kept
        // in the file.
        recheckBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

        StringBuilder path = new StringBuilder();
        path.append(sb.toString()).append(File.separator).append(fileName);

        try {
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Tells the media scanner about the new file so media apps can list it; the listener does
        // nothing with the result.
        MediaScannerConnection.scanFile(this, new String[]{path.toString()}, null, new ScanListener());
        return path.toString();
    }

    /**
     * Finds the smallest rectangle holding every pixel with nonzero alpha and returns that region,
     * or null if there is none. Example: a 5x4 bitmap whose only visible pixels are at (1,1) and
     * (3,2) gives minX 1, maxX 3, minY 1 and maxY 2, so the crop is 3x2 from (1,1).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimums start past the last index and the maximums at -1, so any visible pixel
        // moves both; if none does, each maximum stays below its minimum.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        final int[] pixels = new int[minX * minY];
        sourceBitmap.getPixels(pixels, 0, minX, 0, 0, minX, minY);
        // Pixels are read row by row with the width as stride, so pIndex equals y*width+x.
        int pIndex = 0;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++, pIndex++) {
                // Alpha is the top byte of the ARGB int.
                int alpha = (pixels[pIndex] >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        if ((maxX < minX) || (maxY < minY)) {
            return null; // Bitmap is entirely transparent
        }

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Shares the store link through the Facebook app when one is installed, else through the web
     * sharer page. Any package starting with that name counts.
     */
    public void shareOnFacebook() {
        String url="https://play.google.com/store/apps/details?id=com.calrario.photoeditor";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        boolean facebookAppFound = false;
        // Lists the activities that accept a plain-text send. The first whose package name starts
        // with the Facebook app's package is set with setPackage, so only that app receives the
        // intent.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                shareIntent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        if (!facebookAppFound) {
            // The fallback replaces the send intent with a view intent that opens the web sharer,
            // with the store link appended to its query.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;
            shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        startActivity(shareIntent);
    }

    /**
     * Removes the topmost sticker but never child 0, the base photo. Every press counts toward the
     * ad, even when nothing was removed; on the second press the Facebook interstitial shows if it
     * is loaded, and the count restarts.
     */
    class UndoClass implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(photoBg.getChildCount() >1){
                photoBg.removeViewAt(photoBg.getChildCount() - 1);
            }
            undoCount++;
            if(undoCount==2){
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                undoCount = 0;
            }
        }
    }

    /**
     * Flips transs and reports the new mode in a toast: true asks the user to hold the picture to
     * lower brightness, and false asks them to hold it to raise brightness.
     */
    class TranspaClass implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            if(transs == false)
            {
                transs= true;
            }
            else
            {
                transs= false;
            }
            if(transs == true)
            {
                Toast.makeText(FaceChange_Activity.this, "Hold the picture to Lower Brightness",Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(FaceChange_Activity.this, "Hold the picture to Increase Brightness",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets transs to false before showing the packs gallery.
     */
    class FramesClass implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            transs = false;
            packs_ga.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Decodes the tapped drawable from the adapter currently set on frame, stacks it as a new
     * SandboxView on top of photoBg, then hides the gallery. Every fourth placement shows the
     * Facebook interstitial if one is loaded; the count restarts either way.
     */
    class FrameClass implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id)
        {
            if(images1!=null)
            {
                images1 = null;
                System.gc();
            }
            photoBg.refreshDrawableState();
            ImageAdapter ia = ((ImageAdapter)frame.getAdapter());
            Bitmap foreground = BitmapFactory.decodeResource(getResources(),ia.Ids.get(position));
            photoBg.addView(new SandboxView(FaceChange_Activity.this, foreground));
            frame.setVisibility(View.GONE);
            placedCount++;
            if(placedCount==4){
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                placedCount = 0;
            }
        }
    }

    /**
     * Turns the tapped pack position into its letter and shows that letter's drawables in the
     * sticker gallery. IDsMap and packs are built by the same digit-stripping rule over the same
     * fields, so every letter here has an entry.
     */
    class ClassPack implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ImageAdapter ia = ((ImageAdapter)packs_ga.getAdapter());
            packs_ga.setVisibility(View.GONE);
            frame.setAdapter(new ImageAdapter(false,IDsMap.get(ia.packs.get(position))));
            frame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Serves one of two lists. In pack mode, packs holds the letter keys and Ids holds the pack_
     * thumbnail drawables; otherwise Ids is the given sticker list. A thumbnail and the letter it
     * opens are paired only by index, so both lists must stay in matching order.
     */
    class ImageAdapter extends BaseAdapter {

        List<Integer> Ids;
        List<String> packs;
        boolean isPacks;

        public ImageAdapter(boolean isPack,List<Integer> Id){

            isPacks = isPack;
            Ids = Id;
            if(isPack){
                Field[] files = R.drawable.class.getDeclaredFields();
                packs = new ArrayList<String>();
                Ids = new ArrayList<Integer>();

                for(Field file:files){

                    String fileName = file.getName().replaceAll("\\d","");

                    // One-letter names are pack keys, each added once. Names that still hold pack_
                    // after digit removal, such as pack_3, are thumbnails.
                    if(fileName.length()==1){
                        if(!packs.contains(fileName))
                            packs.add(fileName);
                    }
                    else if(fileName.contains("pack_")){
                        Ids.add(
                                getResources().
                                        getIdentifier(
                                                file.getName(),
                                                "drawable",
                                                getPackageName()
                                        )
                        );
                    }
                }
            }

        }

        /**
         * In pack mode the count follows packs, while getView reads Ids at the same position.
         */
        public int getCount() {
            return (isPacks)?packs.size():Ids.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new 200x200 pixel ImageView on every call; convertView is not reused.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(context);
            i.setImageResource(Ids.get(position));
            i.setLayoutParams(new Gallery.LayoutParams(200, 200));
            return i;
        }
    }

    /**
     * Opens ContestActivity and passes nothing in the intent.
     */
    class ShareClass implements View.OnClickListener
    {
        public void onClick(View v)
        {
            Intent in = new Intent(FaceChange_Activity.this,ContestActivity.class);
            startActivity(in);
        }
    }

    /**
     * Shows a Google Mobile Ads interstitial if one is loaded, otherwise a Facebook one. It then
     * saves, starts the Facebook share, reports the save result and opens MoreApps. The save runs
     * whether or not an ad was shown.
     */
    class SaveClass implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
            String savedPath = SaveBackground();
            shareOnFacebook();
            Toast.makeText(FaceChange_Activity.this, savedPath != null ? "Image Save Sucessfull" : "Image Save Failed",Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(),MoreApps.class));
        }
    }
    /**
     * Repeats the steps of shareOnFacebook inline: it sends to the Facebook app when one is
     * present, otherwise it opens the web sharer.
     */
    class FacebookClass implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {

            String url="https://play.google.com/store/apps/details?id=com.calrario.photoeditor";
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            boolean facebookAppFound = false;
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(shareIntent, 0);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    shareIntent.setPackage(info.activityInfo.packageName);
                    facebookAppFound = true;
                    break;
                }
            }
            if (!facebookAppFound) {
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;
                shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            }
            startActivity(shareIntent);
        }
    }


}
