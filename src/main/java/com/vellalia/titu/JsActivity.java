/*
 * Shows a fixed set of eight drawables one at a time in a single ImageView, with Prev and Next
 * buttons moving through them. Both click handlers share the index field, which starts at 0 and
 * stays within 0..7.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class JsActivity extends AppCompatActivity {
    ImageView image;
    int[] resIds = {
            R.drawable.spjs,
            R.drawable.spjs1,
            R.drawable.spjs2,
            R.drawable.spjs3,
            R.drawable.spjs4,
            R.drawable.spjs5,
            R.drawable.spjs6,
            R.drawable.spjs7


    };
    /**
     * Position of the image last requested; every click moves it by one and then clamps it at the
     * ends.
     */
    int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_js);
        image = findViewById(R.id.imageView1);

        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index--;
                // At the first image a Prev click gives -1, which is clamped to 0, so resIds[0] is
                // shown again.
                if (index < 0) { index = 0; }
                image.setImageResource(resIds[index]);
            }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index++;
                // With eight entries, Next at index 7 gives 8, which is clamped back to 7 so the
                // array is never read past its end.
                if (index > (resIds.length - 1)) { index = resIds.length - 1; }
                Drawable drawable=getResources().getDrawable(resIds[index]);
                image.setImageDrawable(drawable);
            }
        });
    }
}
