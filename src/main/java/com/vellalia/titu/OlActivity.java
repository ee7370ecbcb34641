/*
 * Runs a cutting-size calculator behind a login check. On create it needs a Td record: it takes it
 * from a cache keyed by the request URL when one is stored, and otherwise POSTs the username to
 * the server. The record's three image URLs go into the image views, and its link goes to button2.
 * Btn wires button1 only once a Td is in hand, so the calculation does nothing while the request
 * is pending or has failed. The td field is shared between the load path and the button2 listener,
 * which reads it at click time rather than when the listener is set.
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

public class OlActivity extends AppCompatActivity {

    /**
     * Runs the calculation, but only once Btn has attached its listener after a successful load.
     */
    Button button1;
    TextView distanceText;//间距
    TextView cutSizeText;//下料尺寸
    TextView cutEdgeText;//下料尺寸一边
    private Button button3;
    private Button button2;
    private ImageView imageView3;
    private ImageView imageView2;
    private ImageView imageView4;
    /**
     * Input a; the calculation scales it by 0.536 to get the cut size.
     */
    EditText edita;
    /**
     * Input b; the calculation scales it by 1.46 and halves it to get the spacing.
     */
    EditText editb;

    TextView textView3;//间距
    TextView textView2;//下料
    TextView textView4;//下料

    /**
     * Set by whichever load path succeeds, and read later by the button2 click listener, so it
     * must be assigned before that listener can fire.
     */
    private Td td;
    private ConfigUtil configUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_ol);
        //返回上级按钮
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up button is
        // set only when one exists.
        if(actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        imageView3 = findViewById(R.id.imageView3);
        imageView2 = findViewById(R.id.imageView2);
        imageView4 = findViewById(R.id.imageView4);

        edita = findViewById(R.id.a);
        editb = findViewById(R.id.b);
        cutEdgeText = findViewById(R.id.x);

        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        button1 = findViewById(R.id.button1);
        distanceText = findViewById(R.id.c);
        cutSizeText = findViewById(R.id.d);
        // This button only shows a notice that videos are being updated; it has no other action.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "正在更新视频，请耐心等候！", Toast.LENGTH_LONG).show();
            }
        });

        // A non-empty stored id counts as logged in; otherwise the user is sent to LoginActivity
        // and this screen is closed.
        if (!configUtil.getid().equals("")&& configUtil.getid()!=null){
            // The endpoint URL doubles as the cache key, and the value is a response body stored
            // earlier by the network path.
            String resultCache = CacheUtils.getString(getApplicationContext(), "https://www.appserver.example/ap/dnn.php");
            if (!TextUtils.isEmpty(resultCache)){
                Gson gson = new Gson();
                // The cached path does not check the response code, because the network path
                // caches only bodies whose code is 200.
                TdResponse tdResponse = gson.fromJson(resultCache, TdResponse.class);
                td = tdResponse.getData();
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), WbActivity.class);
                        intent.putExtra("lj",td.getLj());
                        startActivity(intent);
                    }
                });
                String picb = td.getPicb();
                // Each image view carries its source URL as its tag, alongside the Picasso load.
                imageView3.setTag(picb);
                Picasso.get().load(picb).into(imageView3);
                String picc = td.getPicc();
                imageView2.setTag(picc);
                Picasso.get().load(picc).into(imageView2);
                String picd = td.getPicd();
                imageView4.setTag(picd);
                Picasso.get().load(picd).into(imageView4);
                // Enables the calculation now that td and the images are set.
                Btn();
            }else {
                // No cached body, so the same data is fetched asynchronously; the UI is filled in
                // from the callback.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("username", configUtil.getusername());
                params.put("yk", "想不到");
                client.post(getApplicationContext(), "https://www.appserver.example/ap/dnn.php",params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String resultResponse = new String(responseBody);
                        Gson gson = new Gson();
                        TdResponse tdResponse = gson.fromJson(resultResponse, TdResponse.class);
                        // Only 200 fills the screen and writes the cache, and only 400 shows an
                        // error toast; any other code leaves the screen as it was.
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
                            String picb = td.getPicb();
                            imageView3.setTag(picb);
                            Picasso.get().load(picb).into(imageView3);
                            String picc = td.getPicc();
                            imageView2.setTag(picc);
                            Picasso.get().load(picc).into(imageView2);
                            String picd = td.getPicd();
                            imageView4.setTag(picd);
                            Picasso.get().load(picd).into(imageView4);

                            // The body is stored after the UI is filled, so later openings take
                            // the cached path and skip the network.
                            CacheUtils.putString(getApplicationContext(), "https://www.appserver.example/ap/dnn.php", resultResponse);
                            Btn();
                        } else if (tdResponse.getCode() == 400) {
                            Toast.makeText(getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Any transport failure or non-2xx HTTP status lands here with a generic
                        // no-network toast.
                        Toast.makeText(getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else {
            Toast.makeText(getApplicationContext(), "未登录账号！", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }
    /**
     * Attaches the calculation to button1; this is called only after td has been loaded.
     */
    private void Btn() {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String a = edita.getText().toString();
                String b = editb.getText().toString();
                try {
                    // Empty fields are rejected here, and non-numeric text is caught by the
                    // NumberFormatException handler below.
                    if (null != a && null != b && !a.equals("") && !b.equals("")){
                        // The result views are made visible before parsing, so they stay visible
                        // even if a later parse fails.
                        button2.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView4.setVisibility(View.VISIBLE);
                        double a1,b1;
                        a1 = Double.parseDouble(a);
                        b1 = Double.parseDouble(b);
                        // The "##.##" pattern gives at most two decimals with half-even rounding
                        // and no trailing zeros.
                        NumberFormat nf = new DecimalFormat("##.##");
                        // Example: a=10, b=20 gives pipe_spacing 29.2 (shown halved as 14.6),
                        // x_size 5.36 and cut_long 2.68.
                        double pipe_spacing = b1*1.46;
                        double x_size = a1*0.536;
                        double cut_long = x_size/2;
                        String pipe_spacing1 = nf.format(pipe_spacing/2);
                        String x_size1 = nf.format(x_size);
                        String cut_long1 = nf.format(cut_long);
                        // The same halved spacing and cut size are written both to the labelled
                        // text views and to the short textView2 to textView4 captions.
                        distanceText.setText("弯头之间距离C ： "+pipe_spacing1+"cm");
                        textView3.setText("C=： "+pipe_spacing1+"cm");
                        cutSizeText.setText("下料尺寸为 ： "+x_size1+"cm");
                        textView2.setText("下料x： "+x_size1+"cm");
                        textView4.setText("下料x： "+x_size1+"cm");
                        cutEdgeText.setText("下料尺寸一边为:"+cut_long1+"cm");
                    }else {
                        //提示输入宽高
                        toast("必须输入数字");
                    }
                } catch (NumberFormatException ex) {
                    toast("必须输入数字");
                }
            }
        });
    }
    //toast提示语
    private void toast(String text) {
        // A long toast centred on the screen, used for input errors.
        Toast toast = Toast.makeText(this,text,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    //返回上级按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this activity and returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
