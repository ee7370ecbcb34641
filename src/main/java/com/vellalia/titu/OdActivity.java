/*
 * Runs a calculator screen for a logged-in user, backed by a record holding two picture URLs and a
 * link. onCreate binds the views and checks the stored id. With an id, it takes the record from a
 * cached response or POSTs to the server for one; either way it wires the link button, loads both
 * pictures with Picasso and then calls Btn. Btn's click handler turns two typed numbers into cut
 * sizes shown in several labels. Without an id the user is sent to LoginActivity and this screen
 * closes.
 */
package com.vellalia.titu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.vellalia.titu.model.CacheUtils;
import com.vellalia.titu.model.ConfigUtil;
import com.vellalia.titu.model.Td;
import com.vellalia.titu.model.TdResponse;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class OdActivity extends AppCompatActivity {
	
	TextView x;
    EditText edita,editb;
    TextView c,d,textView2,textView3,textView4;
    Button button1;
	private Td td;
	private Button button2,button3;
	private ImageView imageView2,imageView3;
	private ConfigUtil configUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and blanks this window in the recent-apps preview.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_od);

		// The home button is enabled so onOptionsItemSelected receives android.R.id.home and can
		// close the screen.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		//返回键
		configUtil = ConfigUtil.getConfigUtil(OdActivity.this.getApplicationContext());
		button2 = findViewById(R.id.button2);
		button3 = findViewById(R.id.button3);
		imageView3 = findViewById(R.id.imageView3);
		imageView2 = findViewById(R.id.imageView2);
		edita = findViewById(R.id.a);
		editb = findViewById(R.id.b);
		x = findViewById(R.id.x);
		textView2 = findViewById(R.id.textView2);
		textView3 = findViewById(R.id.textView3);
		textView4 = findViewById(R.id.textView4);
		button1 = findViewById(R.id.button1);
		c = findViewById(R.id.c);
		d = findViewById(R.id.d);
		// Wired before the login check, so this button answers with the same long toast whatever
		// happens to the record.
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(OdActivity.this.getApplicationContext(),"正在更新视频，请耐心等候！",Toast.LENGTH_LONG).show();
			}

		});
		if (!configUtil.getid().equals("") && configUtil.getid() != null) {
			//网络请求
			final String urls = "https://www.app.example/ap/dee.php";
			// The URL doubles as the cache key; onSuccess writes the raw response under this same
			// key, so later visits skip the network.
			String cache = CacheUtils.getString(getApplicationContext(), urls);
			if (!TextUtils.isEmpty(cache)) {
				Gson gson = new Gson();
				// The response code is not checked here: in this file the cache is written only
				// after a code 200 reply.
				TdResponse tdResponse = gson.fromJson(cache, TdResponse.class);
				td = tdResponse.getData();
				// The listener reads td when clicked, so it forwards whichever record the field
				// holds at that moment as the "lj" extra.
				button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(OdActivity.this.getApplicationContext(), WbActivity.class);
						intent.putExtra("lj", OdActivity.this.td.getLj());
						startActivity(intent);

					}

				});
				String other_pic1 = td.getPicb();
				// The URL is kept as the view's tag alongside the Picasso load.
				imageView3.setTag(other_pic1);
				Picasso.get().load(other_pic1).into(imageView3);
				String other_pic2 = td.getPicc();
				imageView2.setTag(other_pic2);
				Picasso.get().load(other_pic2).into(imageView2);
				// Btn runs only after td is set, so the calculate button does nothing until a
				// record has arrived from cache or server.
				Btn();
			} else {
				// The POST sends the stored username plus a fixed "yk" field.
				RequestParams params = new RequestParams();
				AsyncHttpClient client = new AsyncHttpClient();
				params.put("username", configUtil.getusername());
				params.put("yk", "想不到");
				client.post(OdActivity.this.getApplicationContext(), urls, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {

						// Decoded with the platform default charset, which is UTF-8 on Android.
						String result = new String(bytes);
						Gson gson = new Gson();
						TdResponse tdResponse = gson.fromJson(result, TdResponse.class);
						// Only 200 and 400 are acted on; any other code leaves the screen without
						// pictures and with an inactive calculate button.
						if (tdResponse.getCode() == 200) {
							td = tdResponse.getData();
							button2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(OdActivity.this.getApplicationContext(), WbActivity.class);
									intent.putExtra("lj", OdActivity.this.td.getLj());
									startActivity(intent);

								}
							});
							String other_pic1 = td.getPicb();
							imageView3.setTag(other_pic1);
							Picasso.get().load(other_pic1).into(imageView3);
							String other_pic2 = td.getPicc();
							imageView2.setTag(other_pic2);
							Picasso.get().load(other_pic2).into(imageView2);
							//保存
							CacheUtils.putString(OdActivity.this.getApplicationContext(), urls, result);
							//正常启动

							Btn();
						} else if (tdResponse.getCode() == 400) {
							Toast.makeText(OdActivity.this.getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
						}
					}

					//网络故障
					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						// Reached on transport errors and on non-2xx HTTP status, with no retry.
						Toast.makeText(OdActivity.this.getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();
					}

				});}
		} else {
			Toast.makeText(this.getApplicationContext(), "未登录账号！", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
			startActivity(intent);
			// Finishing removes this screen, so going back from the login screen does not return
			// here.
			this.finish();
		}
	}
	private void Btn() {
		button1.setOnClickListener(new View.OnClickListener() {//计算

			@Override
			public void onClick(View v) {
				String at = edita.getText().toString();
				String bt = editb.getText().toString();
				try {
					// Both fields must be non-empty; text such as "abc" or "." passes this check
					// and falls to the catch below.
					if(at != null && bt != null && !at.equals("") && !bt.equals("")){
						// These views are revealed before parsing, so they stay visible even if
						// the catch fires.
						button2.setVisibility(View.VISIBLE);
						imageView3.setVisibility(View.VISIBLE);
						imageView2.setVisibility(View.VISIBLE);
						double c0 = Double.parseDouble(at);
						double di = Double.parseDouble(bt);
						// "##.##" keeps at most two fraction digits, drops trailing zeros, rounds
						// half-even and uses the default locale's separators.
						NumberFormat ddf1=new DecimalFormat("##.##");
						// With a = 10, da = 8.28, shown as "8.28" in d, textView2 and textView4;
						// half of it, 4.14, goes to x.
						double da = c0*0.828;
						// With b = 10 this gives 14.14; b = 3 gives 4.242, shown as "4.24".
						String dc = ddf1.format(di*1.414);
						String d1 = ddf1.format(da);
						String d2 = ddf1.format(da/2);
						c.setText("弯头之间距离C ： " + dc + "cm");
						textView3.setText("中间C： " + dc + "cm");
						d.setText("下料尺寸为 ： " + d1 + "cm");
						textView2.setText("下料x： " + d1 + "cm");
						textView4.setText("下料x： " + d1 + "cm");
						x.setText("下料尺寸一边为:"+d2+"cm");
					}else{
						toast("必须输入数字");}
				} catch (NumberFormatException ex) {
					toast("必须输入数字");
				}
			}
		});
	}
	/**
	 * Unlike the other toasts, this one is built on the activity context and centred on screen.
	 */
	private void toast(String text){
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
