/*
 * Shows the pictures of one category, whose endpoint arrives in the url extra. A cached reply
 * stored under that url is reused. On a miss, the activity posts a fixed parameter plus the
 * username from ConfigUtil. A 200 reply fills the list and is cached under the same url, while a
 * 400 reply shows a message and reveals textView1.
 */
package com.vellalia.titu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vellalia.titu.model.CacheUtils;
import com.vellalia.titu.model.ConfigUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QgsActivity extends AppCompatActivity {
    private ImageView image;
    private ListView listView1;
    private TextView textView1;
    private List<Qgs> data;
    private QgsAdapter adapter;
    private ConfigUtil configUtil;

    @Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        // Marks the window secure, so the system keeps these pictures out of screenshots and
        // screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_qgs);
image = findViewById(R.id.imageView1);
listView1 = findViewById(R.id.listView1);
        textView1 = findViewById(R.id.textView1);
        data=new ArrayList<Qgs>();
        adapter=new QgsAdapter(getApplication());
        // Declared final so the callback can use it as the cache key. Without the extra, null is
        // passed to both CacheUtils and the post.
        final String url=getIntent().getStringExtra("url");
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        // Cached per category URL
        String lists =  CacheUtils.getString(getApplicationContext(),url);
        if(!TextUtils.isEmpty(lists)){
            QgsResponse ls = new Gson().fromJson(lists,QgsResponse.class);
            data = ls.getData();
            adapter.addAll(data);
            listView1.setAdapter(adapter);
        }else{
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("yk","想不到");
            // Only the network path sends the username, and the cached path makes no request at
            // all.
            params.put("username",configUtil.getusername());
            client.post(getApplicationContext(), url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    QgsResponse ls = new Gson().fromJson(json,QgsResponse.class);
                    // A 400 reply leaves the list empty and the cache unwritten, so each later
                    // visit asks the server again.
                    if(ls.getCode()==200){
                        data=ls.getData();
                        adapter.addAll(data);
                        listView1.setAdapter(adapter);
                        CacheUtils.putString(getApplicationContext(),url,json);
                    }else if (ls.getCode() == 400) {
                        Toast.makeText(getApplicationContext(), "非法会员", Toast.LENGTH_SHORT).show();
                        // textView1 is made visible only here, so its message appears solely after
                        // a 400 reply.
                        textView1.setVisibility(View.VISIBLE);
                        textView1.setText("无法查看，请走正规渠道开通会员！");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(getApplicationContext(),"链接失败，请检查网络",Toast.LENGTH_SHORT).show();

                }
            });
        }
    }
}
