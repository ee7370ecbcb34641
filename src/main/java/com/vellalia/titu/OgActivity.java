/*
 * Repeats the calculator screen logic with a different layout and endpoint: it redirects to
 * LoginActivity without a stored account id, otherwise it loads a payload from the cache keyed by
 * its own URL or from a POST, and then shows two images and a link. After a payload arrives, Btn
 * arms button1 to compute slope length, angle and cut size from four numeric inputs and write them
 * to the result TextViews. Its network error toasts differ in wording from the paired calculator
 * screen.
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

public class OgActivity extends AppCompatActivity {
    private ConfigUtil configUtil;

    private Button button2;
    private Button button3;
    private ImageView imageView3;
    private ImageView   imageView2;
    EditText edita;
    EditText editb;
    EditText edite;
    EditText editf;
    private Button button1;
    TextView slopeText;
    TextView angleText;
    TextView cutSizeText;
    double spareValue;
    TextView textView5;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    /**
     * Payload from the cache or the response; button2's listener reads it at click time, after it
     * has been set.
     */
    private Td td;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_og);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Supplies the account id checked below and the username sent with the request.
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        imageView3 = findViewById(R.id.imageView3);
        imageView2 = findViewById(R.id.imageView2);
        edita = findViewById(R.id.a);
        editb = findViewById(R.id.b);
        edite = findViewById(R.id.e);
        editf = findViewById(R.id.ha);
        button1 = findViewById(R.id.button1);
        slopeText = findViewById(R.id.c);
        angleText = findViewById(R.id.d);
        cutSizeText = findViewById(R.id.x);
        textView5 = findViewById(R.id.textView5);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);

        // button3 only shows a toast.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "正在更新视频，请耐心等候！", Toast.LENGTH_LONG).show();
            }
        });

        // Without a login the activity finishes, and no payload listeners are ever installed.
        if (configUtil.getid().equals("") || configUtil.getid() == null) {
            Toast.makeText(getApplicationContext(), "未登录账号！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            String url="https://www.calcapp.example/ap/dhh.php";
            // The endpoint URL is also the cache key, so this screen's payload is stored apart
            // from other screens' payloads.
            String cacheUrl=CacheUtils.getString(getApplicationContext(),url);
            //读取缓存
            if(!TextUtils.isEmpty(cacheUrl)){
                Gson gson = new Gson();
                TdResponse tdResponse = gson.fromJson(cacheUrl,TdResponse.class);
                td=tdResponse.getData();
                // Forwards the payload's getLj value to WbActivity as extra "lj".
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getApplicationContext(),WbActivity.class);
                        intent.putExtra("lj",td.getLj());
                        startActivity(intent);
                    }
                });
                //显示第一个图片
                String picb=td.getPicb();
                // Each image view keeps its URL as a tag and loads the same URL.
                imageView3.setTag(picb);
                Picasso.get().load(picb).into(imageView3);
                //显示第二个图片
                String picc=td.getPicc();
                imageView2.setTag(picc);
                Picasso.get().load(picc).into(imageView2);
                // Btn runs only once td exists, so the calculate button is inert until then.
                Btn();
            }else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The POST sends the stored username and a fixed "yk" value.
            params.put("username", configUtil.getusername());
            params.put("yk", "想不到");
            // The response arrives asynchronously, so the screen stays empty and uncalculable
            // until onSuccess runs.
            client.post(getApplicationContext(), url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Decoded with the default charset before being parsed by Gson.
                    String result = new String(responseBody);
                    // JSON字符串数据解析方案实现
                    Gson gson = new Gson();
                    TdResponse tdResponse = gson.fromJson(result, TdResponse.class);
                    // Only code 200 loads the views and caches; 400 gets a toast, and any other
                    // code is ignored without feedback.
                    if (tdResponse.getCode() == 200) {
                        td = tdResponse.getData();
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), WbActivity.class);
                                intent.putExtra("lj",td.getLj());
                                startActivity(intent);
                            }
                        });


                        //显示第一个图片
                        String picb = td.getPicb();
                        imageView3.setTag(picb);
                        Picasso.get().load(picb).into(imageView3);
                        //显示第二个图片
                        String picc = td.getPicc();
                        imageView2.setTag(picc);
                        Picasso.get().load(picc).into(imageView2);

                        // Caching the raw text means later launches take the cache branch and no
                        // longer contact the server.
                        CacheUtils.putString(getApplicationContext(),url,result);
                        Btn();
                    } else if(tdResponse.getCode()==400){
                        Toast.makeText(getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
                    }
                }

                // A transport failure gets only a short toast; the calculate button stays unarmed.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();
                }
            });
       }}
     }
    /**
     * Installs button1's listener, replacing any earlier one.
     */
    private void Btn() {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field becomes a String, with "" for an empty field.
                String aa = edita.getText().toString();
                String bb = editb.getText().toString();
                String ee = edite.getText().toString();
                String ff = editf.getText().toString();
                try {
                    if (aa!= null &&bb != null && ee!= null && ff != null && !aa.equals("") && !bb.equals("")&& !ee.equals("")&& !ff.equals("")) {
                        // Visibility changes happen before parsing, so a parse failure still
                        // leaves these views visible.
                        button2.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);

                        // Non-numeric text throws NumberFormatException, which shows the same
                        // toast as empty input.
                        double a = Double.parseDouble(aa);
                        double b = Double.parseDouble(bb);
                        double e = Double.parseDouble(ee);
                        double h = Double.parseDouble(ff);


                        // Up to two decimals, trailing zeros dropped: 6.6667 shows as 6.67 and 5.0
                        // as 5.
                        NumberFormat format = new DecimalFormat("##.##");

                        /*计算C斜坡*/
                        final double c = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
                        // With a=3 and b=4 the hypotenuse c is 5.
                        slopeText.setText("斜坡C值为:" + format.format(c) + "cm");

                        /*计算d角度*/
                        final double jd = Math.atan(a / b) * 180 / Math.PI;
                        // atan(3/4) in degrees is about 36.87.
                        angleText.setText("角度为:" + format.format(jd) + "度");

                        /*计算x下料尺寸*/
                        final double x = 2 * e * Math.tan(jd / 2 * (Math.PI / 180));
                        // x = 2·e·tan(jd/2); half of 36.87° has tangent 1/3, so e=10 yields about
                        // 6.67.
                        cutSizeText.setText(format.format(jd) + "度下料尺寸为:" + format.format(x) + "cm");
                        // In that example j is about 3.33.
                        final double j = x / 2;//下料尺寸1边
                        textView5.setText("下料尺寸一边为:" + format.format(j) + "cm");
                        textView2.setText("下料X:" + format.format(x) + "cm");
                        textView3.setText("C值为:" + format.format(c) + "cm");
                        // h skips the formatter, so 12 prints as 12.0.
                        textView4.setText("H值为:" + h + "cm");

                    } else {
                        toast("必须输入数字");
                    }
                } catch (NumberFormatException ex) {
                    toast("必须输入数字");
                }
            }
        });
    }
    /**
     * Centered long toast tied to this activity's context.
     */
    private void  toast(String msg){
        Toast toast =Toast.makeText(OgActivity.this,msg,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()){
            // The action bar up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
