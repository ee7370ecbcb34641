/*
 * Blocks emulators and users without a stored id, then loads a record of four image links and one
 * target link, and enables a calculator that derives lengths D, E and F from the entered values.
 * onCreate applies its checks in a fixed order: device checks first, then the stored id, then the
 * data load. The data comes from a local cache when present, otherwise from a POST request. The
 * listeners on button2 and button1 (set by Btn) are attached only after td holds a record, so
 * button1 does nothing before a load succeeds. A code-200 response is cached under the request URL
 * string, so later launches skip the network.
 */
package com.vellalia.titu;

import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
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

public class OnActivity extends AppCompatActivity {
    /**
     * Record parsed from the cached or fetched response. It stays null until a load succeeds, and
     * button2's listener reads its link at click time.
     */
    private Td td;
    private Button button2,button3;
    /**
     * These labels and textView2-4/8/9 below form two sets of result labels that Btn fills with
     * the same texts.
     */
    private TextView ts1,ts2,x,textView5,textView6,textView8,textView9;
    TextView textView2,textView3,textView4;
    private ImageView imageView2,imageView3,imageView4,imageView5,imageView6,imageView7;
    private EditText edita,editb,editc,editd;
    Button button1;

    private ConfigUtil configUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and keeps it off
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_on);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 显示返回按钮
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // 获取 configUtil 实例
        configUtil = ConfigUtil.getConfigUtil(this.getApplicationContext());


        button2 =  findViewById(R.id.button2);
        button3 =  findViewById(R.id.button3);
        imageView3 = findViewById(R.id.imageView3);
        imageView2 = findViewById(R.id.imageView2);
        imageView4 = findViewById(R.id.imageView4);
        imageView5 = findViewById(R.id.imageView5);
        imageView6 = findViewById(R.id.imageView6);
        imageView7 = findViewById(R.id.imageView7);


        edita = findViewById(R.id.a);
        editb = findViewById(R.id.b);
        editc = findViewById(R.id.c);
        editd = findViewById(R.id.d);

        x = findViewById(R.id.x);
        ts1 = findViewById(R.id.ts1);
        ts2 = findViewById(R.id.ts2);

        textView5 = findViewById(R.id.textView5);
        textView6 = findViewById(R.id.textView6);

        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView8 = findViewById(R.id.textView8);
        textView9 = findViewById(R.id.textView9);


        button1 = findViewById(R.id.button1);


        // button3 only shows a long toast; it does not start any loading.
        button3.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {

                                           Toast.makeText(getApplicationContext(),"正在更新视频，请耐心等候！",Toast.LENGTH_LONG).show();

                                       }
                                   }
        );


        //模拟器检测
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // If any one of the three checks returns true, this branch runs. The dialog is built above
        // for every launch but shown only here, and its OK button finishes the activity, so
        // nothing is loaded on such a device.
        if (Android_ID_Utils.notHasLightSensorManager(this.getApplicationContext())    || Android_ID_Utils.checkIsNotRealPhone()  || Android_ID_Utils.checkPipes() ) {

            dialog.setTitle("注意！");
            dialog.setMessage("在模拟器上无法打开");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(getApplicationContext(), "模拟器上面", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
           dialog.show();

        }else {

            // An empty stored id opens LoginActivity and finishes this screen, so back navigation
            // does not return here without an id.
            if ((configUtil.getid().equals("")) || (configUtil.getid() == null)) {
                Toast.makeText(getApplicationContext(), "未登录账号！", Toast.LENGTH_LONG).show();


                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);

                finish();

            } else {


                //读取缓存
                String b = CacheUtils.getString(this.getApplicationContext(), "https://www.calc.example/ap/don.php");
                // The cache key is the same string as the request URL below. A non-empty cached
                // body is parsed without checking its code field; in this class, only code-200
                // bodies are written to it (see onSuccess).
                if (!TextUtils.isEmpty(b)) {


                    TdResponse response = new Gson().fromJson(b, TdResponse.class);

                    td = response.getData();

                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The link goes to WbActivity under the extra key "lj". td is read
                            // when the button is clicked, not when the listener is attached.
                            Intent bt = new Intent(getApplicationContext(), WbActivity.class);
                            bt.putExtra("lj", td.getLj());
                            startActivity(bt);

                        }
                    });


                    //加载图片
                    String pica = td.getPica();
                    // The URL is stored as the view's tag before Picasso starts its asynchronous
                    // load, so each of the four image views carries the link it shows.
                    imageView3.setTag(pica);
                    Picasso.get()
                            .load(pica)
                            .into(imageView3);

                    String picb = td.getPicb();
                    imageView2.setTag(picb);
                    Picasso.get()
                            .load(picb)
                            .into(imageView2);


                    String picc = td.getPicc();
                    imageView4.setTag(picc);
                    Picasso.get()
                            .load(picc)
                            .into(imageView4);

                    String picd = td.getPicd();
                    imageView5.setTag(picd);
                    Picasso.get()
                            .load(picd)
                            .into(imageView5);

                    // Btn runs only on this path and the code-200 path, so button1 gets its
                    // listener only after a successful load; on failure it stays inert.
                    Btn();


                } else {
                    // 无缓存，从网络获取数据

                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    // The form posts the stored username plus a fixed yk value.
                    params.put("username", configUtil.getusername());
                    params.put("yk", "想不到");
                    client.post(this.getApplicationContext(), "https://www.calc.example/ap/don.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            // new String(byte[]) decodes with the platform default charset before
                            // Gson parses the body.
                            String sRep = new String(responseBody);
                            TdResponse response = new Gson().fromJson(sRep, TdResponse.class);
                            // Only code 200 fills the screen and the cache. Code 400 shows an
                            // error toast, and any other code leaves the screen unchanged with no
                            // message.
                            if (response.getCode() == 200) {

                                td = response.getData();

                                button2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent bt = new Intent(getApplicationContext(), WbActivity.class);
                                        bt.putExtra("lj", td.getLj());
                                        startActivity(bt);


                                    }
                                });


                                //加载图片
                                String pica = td.getPica();
                                imageView3.setTag(pica);
                                Picasso.get()
                                        .load(pica)
                                        .into(imageView3);

                                String picb = td.getPicb();
                                imageView2.setTag(picb);
                                Picasso.get()
                                        .load(picb)
                                        .into(imageView2);


                                String picc = td.getPicc();
                                imageView4.setTag(picc);
                                Picasso.get()
                                        .load(picc)
                                        .into(imageView4);

                                String picd = td.getPicd();
                                imageView5.setTag(picd);
                                Picasso.get()
                                        .load(picd)
                                        .into(imageView5);


                                // 写入缓存
                                CacheUtils.putString(OnActivity.this.getApplicationContext(),"https://www.calc.example/ap/don.php", sRep);

                                // The raw body was cached just above, after the UI was filled, so
                                // the next launch takes the cache branch and does not post again.
                                Btn();


                            } else if (response.getCode() == 400) {

                                Toast.makeText(getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            // A transport failure or a non-2xx status lands here. The screen keeps
                            // no data and button1 stays without a listener.
                            Toast.makeText(getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();

                        }
                    });

                }

            }


        }
    }

    /**
     * Attaches the calculator to button1. Each click reads fields a-d; an empty field, or one
     * Double.parseDouble rejects, shows the must-enter-numbers toast. Otherwise cc (field c) must
     * not exceed bb (field b), then E = cc * 1.414 and F = sqrt((E * 1.414)^2 - cc^2), and cc + E
     * must also fit within bb. Example: c = 10, b = 30, d = 5 gives E = 14.14, F ≈ 17.31 and 24.14
     * ≤ 30. Both label sets then show A = 5.0, B = C = 10.0, D = E = 14.14 and F = 17.31.
     */
    private void Btn() {

            button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//直接计算
				 String a = edita.getText().toString();
				 String b = editb.getText().toString();
				 String c = editc.getText().toString();
				 String d = editd.getText().toString();
				 
					
					try {
						if (a == null || b == null || c==null || d==null ) {
					
						toast("必须输入数字");
					
                    
					} else if (a.equals("") || b.equals("") || c.equals("") || d.equals("") ) {
				
						toast("必须输入数字");
					
					} else {
 
						

								// Visibility is switched before any field is parsed. The result
								// views therefore appear even when a later parse throws and only
								// the toast is shown.
								button2.setVisibility(View.VISIBLE);
							
								imageView3.setVisibility(View.VISIBLE);
								imageView2.setVisibility(View.VISIBLE);
								imageView4.setVisibility(View.VISIBLE);
								imageView5.setVisibility(View.VISIBLE);
								imageView6.setVisibility(View.VISIBLE);
								imageView7.setVisibility(View.VISIBLE);
							
							
								// Field a is parsed too, so a non-numeric a still ends in the
								// catch block.
								double	aa = Double.parseDouble(a);
								double	bb = Double.parseDouble(b);
								double	cc = Double.parseDouble(c);
								double	dd = Double.parseDouble(d);
							
								// "##.##" keeps at most two decimals, drops trailing zeros and
								// prints every integer digit, so 14.140 becomes 14.14 and 20.0
								// becomes 20.
								java.text.DecimalFormat f = new java.text.DecimalFormat("##.##");  
							
								 // This first check rejects cc > bb. The stricter cc + E > bb
								 // check follows once E is known; for example, c = 10 with b = 20
								 // passes here but fails there, since 10 + 14.14 = 24.14.
								 if(cc>bb){
					             toast("输入错误！主桥架宽不得小于次桥架边高") ;


                  }else{

						//次桥架的长度，精度为0.01
					            double	E=cc*1.414;



									// (cc * 1.414 * 1.414)^2 - cc^2 ≈ 2.9976 * cc^2, which is
									// never negative, so the square root never yields NaN and F ≈
									// 1.7314 * |cc|; cc = 0 gives F = 0.
									double A = Math.pow(E*1.414, 2);
									double B = Math.pow(cc, 2);
									double F =Math.sqrt(A-B);//盖板
				            
					            if( (cc+E)>bb){
								toast("警告！主桥架宽距离不足够！") ;
								}else{
								
									String	E2 = f.format(E);
									String	cc2 = f.format(F);
								

									// dd and cc are concatenated as raw doubles, so an entry of 5
									// prints as 5.0, while D, E and F use the formatted strings.
									ts1.setText("主桥架A值= "+dd+"cm");
							
									ts2.setText("主桥架B=C= "+cc+"cm");
									x.setText("主桥架D =  "+E2+"cm");
			
			
									textView5.setText("次桥架E =  "+E2+"cm");
									textView6.setText("盖板F =  "+cc2+"cm");



									
										// The second label set repeats the first set's texts
										// exactly.
										textView3.setText("主桥架A值= "+dd+"cm");
									
										textView2.setText("主桥架B=C= "+cc+"cm");
										textView4.setText("主桥架D =  "+E2+"cm");
									
			
										textView8.setText("次桥架E =  "+E2+"cm");
										textView9.setText("盖板F =  "+cc2+"cm");


								}
					
					}
				}
					} catch (NumberFormatException ex) {
						// Any field Double.parseDouble cannot read, such as "1,5", ends here with
						// the same toast as an empty field.
						toast("必须输入数字");
					}
		}
        });
         


}

	/**
	 * Shows a long toast centred on screen, used for each validation message from Btn.
	 */
	private void toast(String text) {
		
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);

		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();
		
	}

    //监听返回按钮事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button finishes the activity; other items fall through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
