/*
 * Pages through seven fixed drawables with previous and next buttons that share one index clamped
 * to 0..6. Unlike the sibling galleries, it does not set the secure window flag.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SkkActivity extends AppCompatActivity {

    ImageView image;
    int[] resIds = new int[]{R.drawable.smtl,R.drawable.skk2,R.drawable.skk3,
            R.drawable.spjs6,R.drawable.skk7,R.drawable.skk9,
            R.drawable.skk10};
    int index = 0;
    @Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skk);
        image = findViewById(R.id.imageView1);
        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener(){
        public void onClick(View v){
        index--;
        // Below zero the index is held at 0, so tapping previous on the first picture redraws that
        // picture.
        if(index<0){
        index=0;
        }
        image.setImageResource(resIds[index]);
        }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener(){
        public void onClick(View v){
        index++;
        // resIds.length - 1 is 6 here. A next tap from 6 would reach 7, and this clamp keeps it at
        // 6, so the array index never goes out of bounds.
        if(index>resIds.length-1){
        index=resIds.length-1;
        }
        Drawable drawable= getResources().getDrawable(resIds[index]);
        image.setImageDrawable(drawable);

        }
        });
}
}
