/*
 * Shows the bitmap held in FaceChange_Activity's static resizeimage, full screen in an ImageView,
 * so it shows whatever photo the editor stored there last.
 */
package com.calrario.photoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The contest screen: shows the edited photo's base.
 */
public class ContestActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(FaceChange_Activity.resizeimage);
        setContentView(photo);
    }
}
