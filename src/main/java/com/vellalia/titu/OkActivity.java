/*
 * Runs a length calculator, shown in centimetres, the same way OjActivity does, but it loads from
 * its own endpoint and layout and fills four images. onCreate rejects a missing stored id by
 * opening LoginActivity and finishing. Otherwise it takes the record from the cache keyed by the
 * endpoint URL, or requests it with the username and caches a code-200 body. Once the Td object is
 * set, it fills the images and the button2 link and calls Btn. Btn then converts the two inputs
 * into the derived lengths.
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

public class OkActivity extends AppCompatActivity {

    EditText edita;
    EditText editb;
    TextView sideCutView;
    TextView cutSizeView;
    TextView elbowDistanceView;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    private Button button2;
    private Button button3;
    Button button1;

    /**
     * Set by whichever load path succeeds. The button2 click reads it at click time rather than
     * capturing a copy.
     */
    private Td td;

    private ConfigUtil configUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recordings of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_ok);

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow is enabled only when the theme provides an action bar; its press is handled
        // in onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        configUtil = ConfigUtil.getConfigUtil(OkActivity.this.getApplicationContext());

        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        imageView3 = findViewById(R.id.imageView3);
        imageView2 = findViewById(R.id.imageView2);
        imageView4 = findViewById(R.id.imageView4);
        imageView5 = findViewById(R.id.imageView5);

        edita = findViewById(R.id.a);
        editb = findViewById(R.id.b);
        sideCutView = findViewById(R.id.x);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        button1 = findViewById(R.id.button1);
        elbowDistanceView = findViewById(R.id.c);
        cutSizeView = findViewById(R.id.d);

        // button3 only shows a notice and is active whether or not data has loaded.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "正在更新视频，请耐心等候！", Toast.LENGTH_LONG).show();
            }
        });

        // Any id other than the empty string is accepted as logged in here.
        if (!configUtil.getid().equals("") && configUtil.getid() != null) {

            // The URL serves both as the POST target and as the cache key, so each endpoint keeps
            // its own cached record.
            final String key = "https://www.app.example/ap/dll.php";
            String tdString = CacheUtils.getString(OkActivity.this.getApplicationContext(), key);

            // A cached body is parsed and used directly with no status check. In this class only
            // code-200 bodies are ever written to this key.
            if (!TextUtils.isEmpty(tdString)) {
                Gson g = new Gson();
                TdResponse tdResponse = g.fromJson(tdString, TdResponse.class);
                td = tdResponse.getData();

                button2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(OkActivity.this.getApplicationContext(), WbActivity.class);
                        intent.putExtra("lj", td.getLj());
                        startActivity(intent);
                    }
                });
                // The four picture URLs map as follows: pica to imageView3, picb to imageView2,
                // picc to imageView4 and picd to imageView5. Each URL is also set as that view's
                // tag.
                String a = td.getPica();
                imageView3.setTag(a);
                Picasso.get().load(a)
                        .into(imageView3);
                String b = td.getPicb();
                imageView2.setTag(b);
                Picasso.get().load(b)
                        .into(imageView2);
                String c = td.getPicc();
                imageView4.setTag(c);
                Picasso.get().load(c)
                        .into(imageView4);
                String d = td.getPicd();
                imageView5.setTag(d);
                Picasso.get().load(d)
                        .into(imageView5);

                // Btn runs only after the record is set, so button1 gets no listener from this
                // class before then.
                Btn();

            } else {

                // Cache miss: post the username together with the fixed yk value to the same URL
                // used as the key.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("username", configUtil.getusername());
                params.put("yk", "想不到");
                client.post(OkActivity.this.getApplicationContext(), key, params, new AsyncHttpResponseHandler() {
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        // On Android the default charset used by new String(bytes) is UTF-8.
                        String str = new String(responseBody);

                        Gson g = new Gson();
                        TdResponse tdResponse = g.fromJson(str, TdResponse.class);

                        // Code 200 loads the record, caches it and enables the calculator. Code
                        // 400 shows a short error, and other codes are ignored without feedback.
                        if (tdResponse.getCode() == 200) {

                            td = tdResponse.getData();

                            button2.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent intent = new Intent(OkActivity.this.getApplicationContext(), WbActivity.class);
                                    intent.putExtra("lj", td.getLj());
                                    startActivity(intent);
                                }
                            });
                            String a = td.getPica();
                            imageView3.setTag(a);
                            Picasso.get().load(a)
                                    .into(imageView3);
                            String b = td.getPicb();
                            imageView2.setTag(b);
                            Picasso.get().load(b)
                                    .into(imageView2);
                            String c = td.getPicc();
                            imageView4.setTag(c);
                            Picasso.get().load(c)
                                    .into(imageView4);
                            String d = td.getPicd();
                            imageView5.setTag(d);
                            Picasso.get().load(d)
                                    .into(imageView5);

                            // Storing the unparsed body lets the next launch skip the network
                            // entirely.
                            CacheUtils.putString(OkActivity.this.getApplicationContext(), key, str);// 缓存记录

                            Btn();


                        }else if (tdResponse.getCode() == 400) {
                            Toast.makeText(OkActivity.this.getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Btn is not called on failure, so button1 stays without a listener for
                        // this launch.
                        Toast.makeText(OkActivity.this.getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();
                    }

                });

            }

        } else {
            // No id: send the user to login and finish, so this screen is not left on the back
            // stack.
            Toast.makeText(getApplicationContext(), "未登录账号！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            OkActivity.this.finish();
        }

    }

    /**
     * Sets the single click listener on button1 that validates the inputs and writes the results;
     * a later call overrides the earlier listener.
     */
    private void Btn(){

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String a = edita.getText().toString();
                String b = editb.getText().toString();

                try {
                    // Empty input shows the prompt and leaves any results from an earlier tap in
                    // place.
                    if(a == null || b == null || a.equals("") || b.equals(""))
                    {
                        OkActivity.this.toast("必须输入数字");
                    }else {
                        // The link button and all four images become visible before the numbers
                        // are parsed. So malformed input still reveals them, and only the catch
                        // prompt appears.
                        button2.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView4.setVisibility(View.VISIBLE);
                        imageView5.setVisibility(View.VISIBLE);

                        double a1 = Double.parseDouble(a);
                        double b1 = Double.parseDouble(b);
                        // The "##.##" pattern rounds half-even to at most two decimals and omits
                        // trailing zeros; 6.0 prints "6".
                        NumberFormat f = new DecimalFormat("##.##");

                        // Traced example: a = 5 gives x = 4.14, so d = "4.14" and e = "2.07".
                        // Likewise b = 10 gives 14.14, so c = "14.14".
                        double x = a1 * 0.828;
                        String c = f.format(b1 * 1.414);
                        String d = f.format(x);
                        String e = f.format(x / 2);

                        // Two views show c and three show d, all from the same formatted strings,
                        // so they cannot disagree.
                        elbowDistanceView.setText("弯头之间距离C ： " + c + "cm");
                        textView3.setText("中间C： " + c + "cm");

                        cutSizeView.setText("下料尺寸为 ： " + d + "cm");
                        textView2.setText("下料x： " + d + "cm");
                        textView4.setText("下料x： " + d + "cm");

                        // sideCutView is the only view given the halved value.
                        sideCutView.setText("下料尺寸一边为:" + e + "cm");
                    }
                } catch (NumberFormatException ex) {
                    OkActivity.this.toast("必须输入数字");
                }

            }
        });

    }

    /**
     * Centres a long toast for input prompts; load-status messages use plain short toasts instead.
     */
    private void toast(String str) {

        Toast toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this activity and returns to the previous screen; all other items
        // use the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
