package com.calrario.photoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The more-apps screen that saving ends on: shows its title.
 */
public class MoreApps extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        setContentView(title);
    }
}
