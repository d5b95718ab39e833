/*
 * Drives the layers of a live editor with a red circle sticker placed over the photo, sending
 * synthetic MotionEvents to photoBg so that the frame layout offers them to the top layer first,
 * then renders single layers to bitmaps to see where they moved and how opaque they are.
 */
package com.calrario.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches go to the photo area as the screen hands them on; the layers are the app's own. */
@RunWith(RobolectricTestRunner.class)
public class SandboxViewTest {
    private FrameLayout photoBg;
    /**
     * Kept from the last down event, because every event of one gesture must carry the same down
     * time.
     */
    private long downTime;

    @Before
    public void placeTheRedCircleSticker() throws Exception {
        FaceChange_Activity activity = FaceChangeActivityTest.editor();
        FaceChangeActivityTest.placeSticker(activity, 0, 0);
        // Running the pending main-thread work lets the new layer be laid out, so it has a size
        // before it is touched or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        photoBg = FaceChangeActivityTest.photoBg(activity);
    }

    /** Sends one event of the given action, with a pointer at each x, y pair. */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index, so the pointer-down and pointer-up actions below can
            // name the second finger as index 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        photoBg.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private Bitmap layer(int index) {
        View view = photoBg.getChildAt(index);
        // The layer is drawn on its own, so pixels it does not cover stay fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void hold() {
        touch(MotionEvent.ACTION_DOWN, 48, 48);
        // One second exceeds the long-press timeout, so each hold fires exactly one long press and
        // one opacity step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, 48, 48);
    }

    @Test
    public void aDragMovesTheLayerByTheDrag() {
        touch(MotionEvent.ACTION_DOWN, 48, 48);
        // Two moves of (50, 20) and (50, 100) add up to (100, 120), which takes the centre from
        // (48, 48) to (148, 168).
        touch(MotionEvent.ACTION_MOVE, 98, 68);
        touch(MotionEvent.ACTION_MOVE, 148, 168);
        touch(MotionEvent.ACTION_UP, 148, 168);
        // The old centre now lies about 156 pixels from the circle, far outside its radius of 38.
        assertEquals(0, Color.alpha(layer(1).getPixel(48, 48)));
        assertTrue(FaceChangeActivityTest.isRed(layer(1).getPixel(148, 168)));
    }

    @Test
    public void twoFingersScaleAndTurnTheLayerAboutTheirMidpoint() {
        touch(MotionEvent.ACTION_DOWN, 28, 48);
        // The pointer index shifted into the action marks finger 1 as the new one; the fingers
        // start 20 apart at angle 0, about (38, 48).
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 28, 48, 48, 48);
        // Twice as far apart, and turned by 90 degrees about (38, 48).
        touch(MotionEvent.ACTION_MOVE, 38, 28, 38, 68);
        // Finger 1 lifts, so finger 0 at (38, 28) becomes the point later moves are measured from.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 38, 28, 38, 68);
        touch(MotionEvent.ACTION_UP, 38, 28);
        // The circle of radius 38 about (48, 48) is now one of radius 76 about (38, 68).
        assertTrue(FaceChangeActivityTest.isRed(layer(1).getPixel(38, 138)));
        // (130, 48) is about 94 from the new centre (38, 68), beyond the radius of 76.
        assertEquals(0, Color.alpha(layer(1).getPixel(130, 48)));
    }

    @Test
    public void aTouchOffTheTopStickerReachesTheLayerBelow() {
        // The photo's red top half meets its blue bottom half at y 160.
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        // (200, 100) is off the circle, so the sticker declines the touch and the photo under it
        // is dragged down by 50.
        touch(MotionEvent.ACTION_MOVE, 200, 150);
        touch(MotionEvent.ACTION_UP, 200, 150);
        // Red once reached y 159 on the base; moved 50 down, y 190 matches the former y 140, which
        // lies in the red half.
        assertTrue(FaceChangeActivityTest.isRed(layer(0).getPixel(120, 190)));
        assertTrue(FaceChangeActivityTest.isRed(layer(1).getPixel(48, 48)));
    }

    @Test
    public void holdingLowersOrRaisesTheOpacityAsTheHoldModeSays() {
        FaceChange_Activity.transs = true;
        hold();
        hold();
        // 255 lowered by 25 twice gives 205.
        assertEquals(205, Color.alpha(layer(1).getPixel(48, 48)));
        FaceChange_Activity.transs = false;
        hold();
        // One raise takes 205 back up to 230.
        assertEquals(230, Color.alpha(layer(1).getPixel(48, 48)));
    }
}
