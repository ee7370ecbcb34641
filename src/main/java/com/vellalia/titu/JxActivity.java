/*
 * Turns an angle in degrees into two coefficients when the button is pressed and writes them into
 * x and c. Empty or unparseable input shows a centred toast and leaves the results as they were.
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

/**
 * Formula calculator: for an elbow angle θ, the cut coefficient 2·tan(θ/2) and the hypotenuse
 * coefficient 1/sin θ that the other screens use (0.828 and 1.414 at 45 degrees).
 */
public class JxActivity extends AppCompatActivity {
	TextView x, c;
	EditText editd;

	private Button button1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jx);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// 显示返回按钮
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		editd = findViewById(R.id.d);
		button1 = findViewById(R.id.button1);
		x = findViewById(R.id.x);
		c = findViewById(R.id.c);

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String d = editd.getText().toString();
				try {
					if (d == null || d.equals("")) {
						toast("必须输入数字");
					} else {
						double dd = Double.parseDouble(d);
						// "0.##" keeps the leading zero of a coefficient below 1.
						java.text.DecimalFormat f = new java.text.DecimalFormat("0.##");
						// At 45 degrees tan(22.5°) = 0.4142, so X = 0.8284, shown as 0.83; at 30
						// degrees X = 2·tan(15°) = 0.5359, shown as 0.54.
						double X = 2 * Math.tan((dd / 2) * (Math.PI / 180));
						// At 30 degrees sin is 0.5, so C is 2 and prints as "2"; at 0 degrees the
						// sine is zero and C is infinite.
						double C = 1 / Math.sin(dd * (Math.PI / 180));
						x.setText("下料系数为:" + f.format(X));
						c.setText("斜边系数为:" + f.format(C));
					}
				} catch (NumberFormatException ex) {
					toast("必须输入数字");
				}
			}
		});
	}

	/**
	 * Shows the message centred on screen for the long duration.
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
