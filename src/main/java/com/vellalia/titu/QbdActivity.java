/*
 * Computes, from a side length b and an angle d in degrees, the hypotenuse b / sin(d) and the
 * remaining side. When a third value e is given, it also computes a cut size for angle d and half
 * of it. One click listener on button1 validates the fields, computes and fills four labels; a
 * parse failure shows a centred toast.
 */
package com.vellalia.titu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class QbdActivity extends AppCompatActivity {
	TextView c,horizontalDistanceView;
	TextView x;
	TextView textView5;
	EditText editb, editd,edite;

    double cc;
    private Button button1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qbd);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// 显示返回按钮
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}


		// Field names do not follow the ids: editb reads R.id.a and editd reads R.id.b.
		editb = findViewById(R.id.a);
		editd = findViewById(R.id.b);
		edite = findViewById(R.id.e);

		button1 = findViewById(R.id.button1);
		c = findViewById(R.id.c);
		horizontalDistanceView = findViewById(R.id.d);

		x = findViewById(R.id.x);
		textView5 = findViewById(R.id.textView5);




        button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String b = editb.getText().toString();
				String d = editd.getText().toString();
                String e = edite.getText().toString();

				try {
					// b and d are required. An empty e selects the two-result branch, which clears
					// the cut-size labels.
					if (b == null || d == null   || b.equals("") || d.equals("")   ) {
						toast("必须输入数字");

					}else if (e == null   || e.equals("")    )  {

                        double bb = Double.parseDouble(b);
                        double dd = Double.parseDouble(d);

                        java.text.DecimalFormat f = new java.text.DecimalFormat("##.##");

                        // cos((90 - d)°) equals sin(d), so A = b / sin(d) and B = sqrt(A^2 - b^2)
                        // = b / tan(d). Example: b = 30 and d = 30 give A = 60 and B ≈ 51.96.
                        double A = (bb / (Math.cos((90 - dd)* (Math.PI / 180))));
                        double B = Math.sqrt(Math.pow(A,2) - Math.pow(bb,2));


                        String A1=f.format(A);
                        String B1=f.format(B);


                        c.setText("斜坡c值为:"+A1+"cm");

                        horizontalDistanceView.setText("水平距离b值为："+B1+"cm");
                        x.setText("");
                        textView5.setText("");


                    }else{


                        double bb = Double.parseDouble(b);
                        double dd = Double.parseDouble(d);
                        double ee = Double.parseDouble(e);

                        java.text.DecimalFormat f = new java.text.DecimalFormat("##.##");


                        double A = (bb / (Math.cos((90 - dd)* (Math.PI / 180))));
                        double B = Math.sqrt(Math.pow(A,2) - Math.pow(bb,2));
                        // The cut size uses the entered angle directly: C = 2 * e * tan(d / 2).
                        // With e = 10 and d = 30, tan(15°) ≈ 0.268, so C ≈ 5.36 and one side ≈
                        // 2.68.
                        double C =  ee*2*Math.tan((dd/2)* (Math.PI / 180));


                        String A1=f.format(A);
                        String B1=f.format(B);
                        String C1=f.format(C);
                        String C2=f.format(C/2);


                        c.setText("斜坡c值为:"+A1+"cm");

                        horizontalDistanceView.setText("水平距离b值为："+B1+"cm");

                        // dd is concatenated unformatted, so an entry of 30 prints as 30.0 before
                        // the degree text.
                        x.setText(dd+"度下料尺寸为:"+C1+"cm");
                        textView5.setText("下料尺寸一边为:"+C2+"cm");

                    }
				} catch (NumberFormatException ex) {
					toast("必须输入数字");
				}

			}

		});

	}

	/**
	 * Long toast centred on screen for input errors.
	 */
	private void toast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);

		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();
	}

	//监听返回按钮事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home button finishes the activity; other items use the default handling.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


}
