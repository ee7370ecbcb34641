/*
 * Steps through six drawables in an ImageView with Prev and Next buttons. Both handlers move one
 * shared index by a single step and clamp it, so it stays within 0..5.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PgtActivity extends AppCompatActivity {
    ImageView image;
    int[] resIds = {
            R.drawable.spt1,
            R.drawable.spt2,
            R.drawable.spt3,
            R.drawable.spt4,
            R.drawable.spt5,
            R.drawable.stp6

    };
    /**
     * Index into resIds for the image last shown, starting at the first entry.
     */
    int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pgt);
        image = findViewById(R.id.imageView1);

        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index--;
                // Prev at index 0 gives -1, which is clamped to 0, and the first image is set
                // again.
                if (index < 0) { index = 0; }
                image.setImageResource(resIds[index]);
            }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index++;
                // The last valid index is 5, so a Next click at 5 gives 6, which is pulled back to
                // 5.
                if (index > (resIds.length - 1)) { index = resIds.length - 1; }
                Drawable drawable=getResources().getDrawable(resIds[index]);
                image.setImageDrawable(drawable);
            }
        });
    }
}
