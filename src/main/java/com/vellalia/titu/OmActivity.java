/*
 * Runs a second sizing calculator whose load, cache and login flow mirrors the other activity, but
 * against its own endpoint, which is also its cache key. On create it checks the stored id, then
 * takes a Td record from the cache or by POSTing the username. It binds the record's three image
 * URLs to the image views and its link to button2, and only then calls Btn. Btn parses inputs A
 * and B, computes X, the A and B side length, and the C value, and writes each result to a
 * labelled text view and to a short caption view. The td field is read by the button2 listener at
 * click time.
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

public class OmActivity extends AppCompatActivity {
    Button button1;
    TextView lowerXText;//下料X宽
    TextView cValueText;//下料C值
    TextView sideText;//下料A宽和B宽

    TextView textView2;//下面三个跟上面对应一样的
    TextView textView3;
    TextView textView4;

    /**
     * Assigned by the cached or network load path, and dereferenced when button2 is clicked.
     */
    private Td td;
    private ImageView imageView3;
    private ImageView imageView2;
    private ImageView imageView4;
    private Button button2;
    private Button button3;
    private ConfigUtil configUtil;
    EditText edita;                //A输入的
    EditText editb;                //B输入的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_om);
        //返回上级按钮
        ActionBar actionBar = getSupportActionBar();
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
        // The C value view is bound to the layout id x.
        cValueText = findViewById(R.id.x);

        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        button1 = findViewById(R.id.button1);
        lowerXText = findViewById(R.id.c);
        sideText = findViewById(R.id.d);
        // Only shows a notice that videos are being updated.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "正在更新视频，请耐心等候！", Toast.LENGTH_LONG).show();
            }
        });

        // A non-empty stored id counts as logged in; otherwise the user goes to LoginActivity and
        // this activity finishes.
        if (!configUtil.getid().equals("")&& configUtil.getid()!=null){
            // Looks up a response body cached earlier under this endpoint's URL.
            String resultCache = CacheUtils.getString(getApplicationContext(), "https://www.appserver.example/ap/dmm.php");
            if (!TextUtils.isEmpty(resultCache)){
                Gson gson = new Gson();
                // No code check is needed here, because only code-200 bodies are ever written to
                // this cache entry.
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
                // The tag keeps each image URL on its view, next to the Picasso load.
                imageView3.setTag(picb);
                Picasso.get().load(picb).into(imageView3);
                String picc = td.getPicc();
                imageView2.setTag(picc);
                Picasso.get().load(picc).into(imageView2);
                String picd = td.getPicd();
                imageView4.setTag(picd);
                Picasso.get().load(picd).into(imageView4);
                // button1 gets its listener only here or in the network success branch, so it is
                // inert until data arrives.
                Btn();
            }else {
                // Cache miss: the same data is requested asynchronously, and the screen is filled
                // from the callback.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("username", configUtil.getusername());
                params.put("yk", "想不到");
                client.post(getApplicationContext(), "https://www.appserver.example/ap/dmm.php",params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String resultResponse = new String(responseBody);
                        Gson gson = new Gson();
                        TdResponse tdResponse = gson.fromJson(resultResponse, TdResponse.class);
                        // A code of 200 fills the screen and caches the body; 400 shows an error
                        // toast; any other code changes nothing.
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


                            // Caching happens after binding, so the next visit takes the cached
                            // branch.
                            CacheUtils.putString(getApplicationContext(), "https://www.appserver.example/ap/dmm.php", resultResponse);
                            Btn();
                        } else if (tdResponse.getCode() == 400) {
                            Toast.makeText(getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Transport failures and non-2xx statuses both end here with a no-network
                        // toast.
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
     * Registers the calculation on button1; called only after td is set.
     */
    private void Btn() {
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拿到输入的值并且判断
                String a = edita.getText().toString();
                String b = editb.getText().toString();
                try {
                    // Empty inputs fall to the else toast; unparsable text is caught as
                    // NumberFormatException.
                    if (null != a && null != b && !a.equals("") && !b.equals("")){
                        // The views become visible before any checks on the values, so they stay
                        // shown even when an input is rejected.
                        button2.setVisibility(View.VISIBLE);
                        imageView3.setVisibility(View.VISIBLE);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView4.setVisibility(View.VISIBLE);
                        // A and B are the parsed inputs, BC is half of B, X is the cut value, and
                        // C is the side length shown as A=B.
                        double A,B,BC,C,X;
                        A = Double.parseDouble(a);
                        B = Double.parseDouble(b);
                        NumberFormat nf = new DecimalFormat("##.##");
                        // A larger than B is rejected with a toast, and no results are written.
                        if (A>B){
                            toast("输入错误！桥架宽必须大于边高");
                        }else {
                            // In the default case X = B/2 + A, so C = X - A later comes out as
                            // B/2.
                            BC = B/2;
                            X = BC+A;
                            // Compares BC scaled by 1.414 with X to choose between the two sizing
                            // rules.
                            if (BC*1.414>X){
                                // Example: A=2, B=30 gives BC=15 and X=17; 21.21 > 17, so X
                                // becomes 4.
                                X = A*2;
                                // Only when B exceeds the new X are results written; otherwise no
                                // text changes and earlier results stay on screen.
                                if (B>X){
                                    // Continuing the example, C = 4 - 2 = 2, and the C value shows
                                    // as 2.83.
                                    C = X-A;
                                    String thereA = nf.format(X);
                                    String twoAB = nf.format(C);
                                    // The displayed C value is the side length C multiplied by
                                    // 1.414.
                                    String three = nf.format(1.414*C);
                                    lowerXText.setText("下料X值= "+thereA+"cm");
                                    sideText.setText("A=B =  "+twoAB+"cm");
                                    cValueText.setText("C值 =  "+three+"cm");

                                    // The caption views repeat the same three results in shorter
                                    // form.
                                    textView3.setText("下料X值= "+thereA+"cm");
                                    textView2.setText("A=B = "+twoAB+"cm");
                                    textView4.setText("C值= "+three+"cm");
                                }

                            }else {
                                // Example: A=10, B=30 gives BC=15 and X=25; 21.21 is not greater
                                // than 25, so C=15, and the display shows X 25, A=B 15 and C value
                                // 21.21.
                                C = X-A;
                                String thereA = nf.format(X);
                                String twoAB = nf.format(C);
                                String three = nf.format(1.414*C);

                                lowerXText.setText("下料X值= "+thereA+"cm");
                                sideText.setText("A=B =  "+twoAB+"cm");
                                cValueText.setText("C值 =  "+three+"cm");

                                textView3.setText("下料X值= "+thereA+"cm");
                                textView2.setText("A=B = "+twoAB+"cm");
                                textView4.setText("C值= "+three+"cm");
                            }
                        }
                    }else {
                        //提示输入宽高
                        toast("必须输入数字");
                    }
                } catch (NumberFormatException ex) {
                    // A parse failure on either input shows the same message as an empty field.
                    toast("必须输入数字");
                }
            }
        });
    }
    //toast提示语
    private void toast(String text) {
        // A long toast centred on the screen, used for input errors and the A>B rejection.
        Toast toast = Toast.makeText(this,text,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //返回上级按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar finishes this activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
