/*
 * Steps through six fixed drawables with previous and next buttons, clamping at both ends instead
 * of wrapping. index is the only state, and both click listeners share it. The window is marked
 * secure, so the pictures cannot be captured.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SfjqActivity extends AppCompatActivity {

    ImageView image;
    int[] resIds = new int[]{R.drawable.sfjq,R.drawable.sfjq1,R.drawable.sfjq2,
            R.drawable.sfjq3,R.drawable.sfjq4,R.drawable.sfjq5,
          };
    int index = 0;
    @Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sfjq);
        image = findViewById(R.id.imageView1);
        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener(){
        public void onClick(View v){
        index--;
        // At the first picture a tap moves index to -1, and it is reset to 0, so the same picture
        // is drawn again.
        if(index<0){
        index=0;
        }
        image.setImageResource(resIds[index]);
        }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener(){
        public void onClick(View v){
        index++;
        // With six ids the last valid index is 5. A tap at 5 moves to 6 and is clamped back to 5.
        if(index>resIds.length-1){
        index=resIds.length-1;
        }
        // This button loads the Drawable itself while the previous button passes the id. Both end
        // up showing resIds[index].
        Drawable drawable= getResources().getDrawable(resIds[index]);
        image.setImageDrawable(drawable);

        }
        });
}
}
