/*
 * Tests the launcher by clicking its choose button, checking the pick intent it starts, and
 * feeding a result back with receiveResult; the tests then check which screen opens next and what
 * Main_Activity.selectedImagePath holds.
 */
package com.calrario.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Returns the intent the launcher starts after the result, or null if it starts none.
     */
    private Intent choose(Main_Activity launcher, int result, Uri photo) {
        launcher.findViewById(R.id.btnchoose).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(launcher).receiveResult(pick, result, new Intent().setData(photo));
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void choosingAPhotoOpensTheEditorWithIt() {
        Intent editor = choose(StartApp.launch(), Activity.RESULT_OK, Uri.parse("file:///sdcard/me.jpg"));
        assertEquals(FaceChange_Activity.class.getName(), editor.getComponent().getClassName());
        // A file Uri's own path is kept as it is.
        assertEquals("/sdcard/me.jpg", Main_Activity.selectedImagePath);
    }

    @Test
    public void aGalleryContentUriIsReadFromTheMediaStore() {
        Main_Activity launcher = StartApp.launch();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "7.jpg");
        // Adds a row to the emulated media store, which answers with a content Uri for it.
        Uri photo = launcher.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        choose(launcher, Activity.RESULT_OK, photo);
        // The store files it under Pictures with a name of its own that begins with the given one.
        assertTrue(Main_Activity.selectedImagePath.contains("/Pictures/7"));
    }

    @Test
    public void backingOutOfTheGalleryStaysOnTheLauncher() {
        // A cancelled pick starts nothing, so the queue of started intents is empty.
        assertNull(choose(StartApp.launch(), Activity.RESULT_CANCELED, null));
    }
}
