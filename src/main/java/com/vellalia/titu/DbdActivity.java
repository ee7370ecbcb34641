/*
 * Shows a screen that, from a leg b, an angle d in degrees and an optional value e, computes a
 * slope length, a horizontal distance and a cut size. Before that it needs response data in td. If
 * a JSON reply is cached under the request URL it parses that; otherwise it POSTs to the server
 * and caches a successful reply. Only once td is set does it load three images, wire button2 to
 * open WbActivity and call Btn to wire the calculate button. If the stored id is empty, the user
 * is sent to LoginActivity and this screen closes.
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

public class DbdActivity extends AppCompatActivity {
    private Button button1;
    private Button button2;
    private Button button3;
    private ImageView imageView3;
    private ImageView imageView2;
    /**
     * Parsed response data, null until the cached or network path in onCreate sets it; both button
     * listeners that depend on data are attached only after it is set.
     */
    private Td td;
    private ConfigUtil configUtil;
    private ImageView imageView4;
    /**
     * Output views written by the calculate handler in Btn; textView2 and textView4 always receive
     * the same cut-size text.
     */
    TextView slopeView;
    TextView horizontalDistanceView;
    /**
     * editb holds the leg b and editd the angle in degrees, both required; edite is the optional
     * value that enables the cut-size result.
     */
    EditText editb;
    EditText editd;
    TextView dimensionView;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    EditText edite;
    double sideLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window content as secure, blocking screenshots
        // and display on non-secure screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_dbd);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Shared config that supplies the login id checked below and the username sent with the
        // request.
        configUtil=ConfigUtil.getConfigUtil(getApplicationContext());
        editb = findViewById(R.id.a);
        editd = findViewById(R.id.b);
        edite = findViewById(R.id.e);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        slopeView = findViewById(R.id.c);
        horizontalDistanceView = findViewById(R.id.d);
        dimensionView = findViewById(R.id.x);
        textView5 = findViewById(R.id.textView5);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        imageView3 = findViewById(R.id.imageView3);
        imageView2 = findViewById(R.id.imageView2);
        imageView4 = findViewById(R.id.imageView4);
        // button3 only shows a long notice toast and never navigates.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"正在更新视频，请耐心等候！",Toast.LENGTH_LONG).show();
            }
        });
        // A non-empty stored id counts as logged in; any other case takes the else branch that
        // redirects to login.
        if(!configUtil.getid().equals("")&&configUtil.getid()!=null){
            final  String url="https://www.app.example/ap/dbb.php";
            // The cache key is the request URL itself, so a reply stored after a successful POST
            // is reused on later launches without contacting the server; an empty or missing entry
            // falls through to the network path.
            final String json= CacheUtils.getString(getApplicationContext(), url);
            if (!TextUtils.isEmpty(json)) {
                // Cached text is parsed without checking its code, because this class writes to
                // this key only after a reply with code 200.
                TdResponse response=new Gson().fromJson(json,TdResponse.class);
                td =response.getData();
                // The listener reads td when clicked and passes its value to WbActivity under the
                // extra key lj.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getApplicationContext(),WbActivity.class);
                        intent.putExtra("lj", td.getLj());
                        startActivity(intent);
                    }
                });
                String url2= td.getPicb();
                // Each image view keeps its URL as its tag before Picasso loads the image into it
                // asynchronously.
                imageView3.setTag(url2);
                Picasso.get().load(url2).into(imageView3);
                String url3= td.getPicc();
                imageView2.setTag(url3);
                Picasso.get().load(url3).into(imageView2);
                String url4= td.getPicd();
                imageView4.setTag(url4);
                Picasso.get().load(url4).into(imageView4);
                // button1 gets its listener only here, after td is set, so tapping it before data
                // is available does nothing.
                Btn();
            }
            else{
                // No cached reply: POST the stored username and a fixed yk value to the same URL.
                AsyncHttpClient client=new AsyncHttpClient();
                RequestParams params=new RequestParams();
                params.put("username",configUtil.getusername());
                params.put("yk","想不到");
                client.post(getApplicationContext(),url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String newData=new String(responseBody);
                        TdResponse response=new Gson().fromJson(newData,TdResponse.class);
                        // Only code 200 fills the screen and caches the body; 400 shows an error
                        // toast, and any other code does nothing, leaving td null and button1
                        // unwired.
                        if (response.getCode()==200) {
                            td =response.getData();
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getApplicationContext(),WbActivity.class);
                                    intent.putExtra("lj", td.getLj());
                                    startActivity(intent);
                                }
                            });
                            String url2= td.getPicb();
                            imageView3.setTag(url2);
                            Picasso.get().load(url2).into(imageView3);
                            String url3= td.getPicc();
                            imageView2.setTag(url3);
                            Picasso.get().load(url3).into(imageView2);
                            String url4= td.getPicd();
                            imageView4.setTag(url4);
                            Picasso.get().load(url4).into(imageView4);
                            // Stores the raw body, not the parsed object, so the next onCreate
                            // takes the cached path and parses it again.
                            CacheUtils.putString(getApplicationContext(), url,newData);
                            Btn();
                        }
                        else if(response.getCode()==400) {
                            Toast.makeText(getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(getApplicationContext(),"无网络",Toast.LENGTH_SHORT).show();
                    }
                });
            }


        }
        else{
            // Not logged in: open LoginActivity and finish this activity so Back does not return
            // to it.
            Toast.makeText(getApplicationContext(),"未登录账号！",Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
            finish();
        }
    }//Create结束
    /**
     * Attaches the calculate handler to button1; both data-loading paths in onCreate call it once
     * td is set.
     */
    private void Btn(){
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty b or d, or any text parseDouble rejects, leads to the same centred toast,
                // and the result views keep their old text.
                String b = editb.getText().toString();
                String d= editd.getText().toString();
                String e= edite.getText().toString();
                try {
                    if(b!=null&&d!=null&&!b.equals("")&&!d.equals("")){
                        // The third input is optional. Without it, only slope and horizontal distance
                        // are computed, and the cut-size views are cleared.
                        if(e!=null&&!e.equals("")) {
                            // A run with valid b and d makes button2 and the three images visible
                            // in both branches.
                            button2.setVisibility(View.VISIBLE);
                            imageView3.setVisibility(View.VISIBLE);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView4.setVisibility(View.VISIBLE);
                            double bb = Double.parseDouble(b);
                            double dd = Double.parseDouble(d);
                            double ee= Double.parseDouble(e);
                            // Rounds to at most two decimals (HALF_EVEN by default) and drops
                            // trailing zeros.
                            NumberFormat nf = new DecimalFormat("##.##");//保留两位
                            double radian = Math.PI / 180;//角度转弧度
                            // Because cos(90° − d) equals sin(d), slope is b / sin(d). Example: b
                            // = 30 and d = 30 give cos(60°) = 0.5, so slope = 60; d = 90 gives
                            // slope = b.
                            double degree1 = (90 - dd) * radian;
                            double slope = bb / Math.cos(degree1);
                            String horizontalslope = nf.format(slope);//斜坡c
                            slopeView.setText("斜坡c值为:" + horizontalslope + "cm");
                            textView3.setText("爬坡C:" + horizontalslope + "cm");
                            // Pythagoras with slope as hypotenuse and b as one leg. Example:
                            // sqrt(60² − 30²) = sqrt(2700) ≈ 51.96; for d = 90 the result is 0.
                            double horizontaldistance = Math.sqrt(Math.pow(slope, 2) - Math.pow(bb, 2));
                            String horizontal= nf.format(horizontaldistance);
                            horizontalDistanceView.setText("水平距离b值为：" + horizontal + "cm");
                            // Cut size is 2·e·tan(d/2). Example: e = 10 and d = 30 give
                            // 2·10·tan(15°) ≈ 5.36, and textView5 shows half of it, 2.68.
                            double t = ee * 2 * Math.tan(dd / 2 * radian);
                            String t2=nf.format(t);
                            String t3=nf.format(t/2);
                            // dd is concatenated as a raw double, so an angle of 30 shows as 30.0.
                            dimensionView.setText(dd+"度下料尺寸为:"+t2+"cm");
                            textView2.setText("下料x:"+t2+"cm");
                            textView4.setText("下料x:"+t2+"cm");
                            textView5.setText("下料尺寸一边为:"+t3+"cm");


                        }
                        else{
                            // Same slope and distance steps as above; the four cut-size views are
                            // emptied so results from an earlier run with e do not remain on
                            // screen.
                            button2.setVisibility(View.VISIBLE);
                            imageView3.setVisibility(View.VISIBLE);
                            imageView2.setVisibility(View.VISIBLE);
                            imageView4.setVisibility(View.VISIBLE);
                            double bb = Double.parseDouble(b);
                            double dd = Double.parseDouble(d);
                            NumberFormat nf = new DecimalFormat("##.##");//保留两位
                            double radian = Math.PI / 180;//角度转弧度
                            double degree1 = (90 - dd) * radian;
                            double slope = bb / Math.cos(degree1);
                            String horizontalslope = nf.format(slope);//斜坡c
                            slopeView.setText("斜坡c值为:" + horizontalslope + "cm");
                            textView3.setText("爬坡C:" + horizontalslope + "cm");
                            double horizontaldistance = Math.sqrt(Math.pow(slope, 2) - Math.pow(bb, 2));
                            String horizontal= nf.format(horizontaldistance);
                            horizontalDistanceView.setText("水平距离b值为：" + horizontal + "cm");
                            dimensionView.setText("");
                            textView2.setText("");
                            textView4.setText("");
                            textView5.setText("");
                        }
                    }
                    else {
                        toast("必须输入数字");
                    }
                } catch (NumberFormatException ex) {
                    toast("必须输入数字");
                }

            }
        });
    }
    /**
     * Long toast centred on screen, used for every input error in this class.
     */
    private void  toast(String text){
        Toast toast = Toast.makeText(DbdActivity.this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }


    /**
     * The home arrow enabled in onCreate closes this screen; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: finish();return true;
            default: return super.onOptionsItemSelected(item); //没有捕获返回键该有的处理
        }
    }
}
