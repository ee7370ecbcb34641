/*
 * Launches MainActivity, waits for the announcement to load, then prints it and every grid cell's
 * title numbered from 1. It asserts nothing, so it passes whenever the screen starts and the text
 * arrives.
 */
package com.vellalia.titu;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start: launches MainActivity with the backend stand-in and prints the home screen. */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView ts = main.findViewById(R.id.ts);
        await(() -> ts.getText().length() > 0);
        System.out.println("公告: " + ts.getText());
        GridView grid = main.findViewById(R.id.gridView2);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.text1);
            System.out.println((i + 1) + ". " + name.getText());
        }
    }
}
