/*
 * Shows a second calculator whose calculate button only works once a record is loaded. Users with
 * an empty stored id go to LoginActivity. Otherwise a TdResponse from the local cache, or from a
 * POST to the server, fills videoInfo, points button2 at WbActivity, and loads two cover images.
 * Only then is Btn called. Btn attaches a handler to button1 that scales input a by 0.828 and
 * input b by 1.414, then shows both results and half of the first across several text views.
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

public class OiActivity extends AppCompatActivity {
    EditText edita,editb;
    Button button1;
    private Button button2, button3;
    /**
     * elbowDistanceView (id c) and textView3 show the b result. cutSizeView (id d), textView2 and
     * textView4 show the a result. sideCutView (id x) shows half of the a result.
     */
    TextView sideCutView, elbowDistanceView, textView4, textView2, cutSizeView, textView3;
    private ImageView imageView2, imageView3;
    /**
     * Filled before Btn runs; read by the button2 click handlers when clicked.
     */
    private Td videoInfo;
    private ConfigUtil configUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_oi);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        imageView3 = findViewById(R.id.imageView3);
        imageView2 = findViewById(R.id.imageView2);
        edita = findViewById(R.id.a);
        editb = findViewById(R.id.b);
        sideCutView = findViewById(R.id.x);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        button1 = findViewById(R.id.button1);
        elbowDistanceView = findViewById(R.id.c);
        cutSizeView = findViewById(R.id.d);


        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // button3 only shows an "updating video" notice; it starts no work.
                Toast.makeText(getApplicationContext(),"正在更新视频，请耐心等候！",Toast.LENGTH_LONG).show();

            }
        });


        //判断用户是否已经登录

        if(configUtil.getid().equals("") || configUtil.getid() == null){
            // An empty stored id means logged out. The user is sent to LoginActivity and the
            // activity finishes before any loading or calculator setup.
            Toast.makeText(getApplicationContext(),"未登录账号！",Toast.LENGTH_LONG).show();


            Intent it = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(it);
            finish();
        }else{
            //已经登录了
            //从本地取出缓存
            String json = CacheUtils.getString(getApplicationContext(),"https://www.server.example/ap/djj.php");
            // The cache key is this screen's endpoint URL. A non-empty entry is used without
            // checking its code, and no request is made.
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                TdResponse tdResponse = gson.fromJson(json, TdResponse.class);
                videoInfo = tdResponse.getData();
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent ii = new Intent(getApplicationContext(), WbActivity.class);
                        // Passes the record's "lj" link to WbActivity.
                        ii.putExtra("lj",videoInfo.getLj());
                        startActivity(ii);
                    }
                });
                String url = videoInfo.getPicb();
                imageView3.setTag(url);
                //加载封面
                Picasso.get().load(url).into(imageView3);

                String urls = videoInfo.getPicc();
                imageView2.setTag(urls);
                //加载封面
                Picasso.get().load(urls).into(imageView2);


                // button1 gets its handler only here and in the code-200 branch below.
                Btn();
            }else{
                //本地没有缓存，走网络请求服务端
                AsyncHttpClient client = new AsyncHttpClient();
                final RequestParams params = new RequestParams();
                // The request body is the stored username plus a fixed "yk" value.
                params.put("username",configUtil.getusername());

                params.put("yk","想不到");
                // On success the body is parsed as TdResponse. Only code 200 sets up the screen;
                // code 400 shows an error toast, and any other code does nothing.
                client.post(getApplicationContext(), "https://www.server.example/ap/djj.php", params, new AsyncHttpResponseHandler() {@Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        //请求成功
                        String json = new String(responseBody);
                        Gson gson = new Gson();
                        TdResponse tdResponse = gson.fromJson(json,TdResponse.class);
                        if(tdResponse.getCode() == 200){ //请求成功
                            videoInfo = tdResponse.getData();
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent ii = new Intent(getApplicationContext(), WbActivity.class);
                                    ii.putExtra("lj",videoInfo.getLj());
                                    startActivity(ii);
                                }
                            });

                            String url = videoInfo.getPicb();
                            imageView3.setTag(url);
                            //加载封面
                            Picasso.get().load(url).into(imageView3);

                            String urls = videoInfo.getPicc();
                            imageView2.setTag(urls);
                            //加载封面
                            Picasso.get().load(urls).into(imageView2);

                            //拿到结果后缓存至本地
                            CacheUtils.putString(getApplicationContext(),"https://www.server.example/ap/djj.php",json);
                            // The reply is cached only after a 200, so later visits skip the
                            // network.
                            Btn();
                        }else if(tdResponse.getCode() == 400){
                            Toast.makeText(getApplicationContext(),"错误",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On a network failure or error status, only a toast appears and button1
                        // stays inert.
                        Toast.makeText(getApplicationContext(),"无网络",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    /**
     * Attaches the calculator to button1, replacing any earlier listener.
     */
    private  void  Btn () {

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String aText = edita.getText().toString();
                String bText = editb.getText().toString();

                try {
                    // Empty fields are rejected here. Non-numeric text reaches parseDouble and is
                    // caught as NumberFormatException.
                    if (aText == null || bText == null || aText.equals("") || bText.equals("")  )
                    {
                        toast("必须输入数字");
                    }else {
                        // The video button and covers are revealed before parsing, so they stay
                        // visible if parsing fails.
                        button2.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);

                        double a =Double.parseDouble(edita.getText().toString());
                        double b = Double.parseDouble(editb.getText().toString());

                         // Formats with at most two decimals and no trailing zeros.
                         NumberFormat nf = new DecimalFormat("##.##");

                         // For example, a = 10 gives x = 8.28 and b = 10 gives y = 14.14.
                         double  x = a *0.828;
                        double  y= b*1.414;

                        String c = nf.format(y);
                        String c0 = nf.format(x);
                        c = c + "cm";
                        c0 = c0 + "cm";
                        // c3 is half the a result: 8.28 / 2 = 4.14.
                        double  c3 = x/2;
                        String  c33 = nf.format(c3);
                        c33 = c33 + "cm";

                        // The same formatted strings are written to more than one view.
                        elbowDistanceView.setText("弯头之间距离C ： " + c);
                        textView3.setText("中间C： " + c);
                        textView2.setText("下料x： " + c0);
                        cutSizeView.setText("下料尺寸为 ： " + c0);
                        textView4.setText("下料x： " + c0 );
                        sideCutView.setText("下料尺寸一边为:" + c33 );


                    }
                } catch (NumberFormatException ex) {
                    toast("必须输入数字");
                }
            }
        });


    }





    private void toast(String text) {
        // Long toast centred on screen, used for input errors.
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    //返回点
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and finishes the
            // activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
