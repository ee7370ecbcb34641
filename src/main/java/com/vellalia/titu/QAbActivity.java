/*
 * Computes, from two entered lengths a and b, the slope length sqrt(a^2 + b^2) and the angle
 * atan(a / b) in degrees. When a third value e is given, it also computes a cut size for that
 * angle and half of it. One click listener on button1 reads and validates the fields and writes
 * the results to four labels; a parse failure shows a centred toast.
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

public class QAbActivity extends AppCompatActivity {
	TextView c,d;
	TextView x;
	TextView textView5;
	EditText edita, editb,edite;

    private Button button1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qab);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// 显示返回按钮
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}


		edita = findViewById(R.id.a);
		editb = findViewById(R.id.b);
		edite = findViewById(R.id.e);

		button1 = findViewById(R.id.button1);
		c = findViewById(R.id.c);
		d = findViewById(R.id.d);

		x = findViewById(R.id.x);
		textView5 = findViewById(R.id.textView5);




        button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String a = edita.getText().toString();
				String b = editb.getText().toString();
                String e = edite.getText().toString();

				// With a and b present, an empty e selects the two-result branch and clears the cut
				// size. Otherwise the cut size is computed as well.
				try {
					// Both a and b must be present before anything is parsed; e alone may be
					// empty.
					if (a == null || b == null   || a.equals("") || b.equals("")   ) {
						toast("必须输入数字");

					}else if (e == null   || e.equals("")    )  {

                        double aa = Double.parseDouble(a);
                        double bb = Double.parseDouble(b);

                        java.text.DecimalFormat f = new java.text.DecimalFormat("##.##");

                        double A = Math.sqrt(Math.pow(aa,2) + Math.pow(bb,2));

                        // The radians from atan(a / b) are converted to degrees. With b = 0 and a
                        // > 0, the double division gives infinity and the angle becomes 90.
                        double B =  Math.atan((aa / bb))* 180 / Math.PI;


                        String A1=f.format(A);
                        String B1=f.format(B);


                        c.setText("斜坡距离为:"+A1+"cm");

                        d.setText("角度为:"+B1+"度");
                        x.setText("");
                        textView5.setText("");


                    }else{


                        double aa = Double.parseDouble(a);
                        double bb = Double.parseDouble(b);
                        double ee = Double.parseDouble(e);

                        // This branch formats with one decimal ("##.#") while the other uses two,
                        // so the same a and b display differently depending on whether e is
                        // filled.
                        java.text.DecimalFormat f = new java.text.DecimalFormat("##.#");

                        double A = Math.sqrt(Math.pow(aa,2) + Math.pow(bb,2));

                        double B =  Math.atan((aa / bb))* 180 / Math.PI;
                        // C = 2 * e * tan(B / 2), with the half angle converted back to radians.
                        // Example: a = 30, b = 40, e = 10 gives A = 50 and B ≈ 36.87 (shown 36.9).
                        // tan(18.43°) = 1/3, so C ≈ 6.67 (shown 6.7) and one side ≈ 3.3.
                        double C =  ee*2*Math.tan((B/2)* (Math.PI / 180));


                        String A1=f.format(A);
                        String B1=f.format(B);
                        String C1=f.format(C);
                        String C2=f.format(C/2);


                        c.setText("斜坡距离c为:"+A1+"cm");

                        d.setText("角度为:"+B1+"度");

                        x.setText(B1+"度下料尺寸为:"+C1+"cm");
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
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


}
