/*
 * Shows six drawables one at a time, with Prev and Next buttons moving through them. Both handlers
 * share an index that starts at 0 and is clamped into 0..5 after each change.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PgActivity extends AppCompatActivity {
    ImageView image;
    int[] resIds = {
            R.drawable.pg,
            R.drawable.pg1,
            R.drawable.pg2,
            R.drawable.pg3,
            R.drawable.pg4,
            R.drawable.pg5
    };
    /**
     * Position of the last image requested, moved by one per click.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pg);
        image = findViewById(R.id.imageView1);
        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index--;
                // Going back from 0 gives -1, which is clamped to 0, so the first image is simply
                // redrawn.
                if (index < 0) { index = 0; }
                image.setImageResource(resIds[index]);
            }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index++;
                // Six entries give a last index of 5, so Next at 5 gives 6, which is clamped back
                // to 5.
                if (index > (resIds.length - 1)) { index = resIds.length - 1; }
                Drawable drawable=getResources().getDrawable(resIds[index]);
                image.setImageDrawable(drawable);
            }
        });
    }
}
