/*
 * Pages through six drawables in one ImageView using Prev and Next buttons. Both handlers change
 * the shared index, which begins at 0 and is clamped into 0..5 after each step.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class JsbActivity extends AppCompatActivity {
    ImageView image;
    int[] resIds = {
            R.drawable.jbjw,
            R.drawable.jbjw1,
            R.drawable.jbjw2,
            R.drawable.jbjw3,
            R.drawable.jbjw4,
            R.drawable.jbjw5,

    };
    /**
     * Index of the image last shown by a click; it is shared by both button handlers.
     */
    int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_jsb);
        image = findViewById(R.id.imageView1);

        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index--;
                // Stepping back from 0 gives -1, which is pulled back to 0, so the first image is
                // redrawn.
                if (index < 0) { index = 0; }
                image.setImageResource(resIds[index]);
            }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index++;
                // With six entries the last valid index is 5, so Next at 5 gives 6 and is reset to
                // 5.
                if (index > (resIds.length - 1)) { index = resIds.length - 1; }
                Drawable drawable=getResources().getDrawable(resIds[index]);
                image.setImageDrawable(drawable);
            }
        });
    }
}
