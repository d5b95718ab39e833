package com.calrario.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher icon does. Given -Dphoto=FILE, chooses that photo on the
 * launcher screen as a user does and opens the editor. Writes a PNG of the screen it ends on.
 * Run: mvn -q test -Dtest=StartApp -Dphoto=some.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String photo = System.getProperty("photo");
        Activity screen = photo == null ? launch() : openEditor(new File(photo));
        View decor = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }

    static Main_Activity launch() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Main_Activity.class, icon).setup().get();
    }

    /** The user's path: the launcher's button, the gallery's answer, the editor it asks for. */
    static FaceChange_Activity openEditor(File photo) {
        Main_Activity launcher = launch();
        launcher.findViewById(R.id.btnchoose).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(FaceChange_Activity.class, editor).setup().get();
    }
}
