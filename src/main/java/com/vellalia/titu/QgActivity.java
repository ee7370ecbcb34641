/*
 * Shows a list of categories and lets a tap open one only when the level from ViUtil allows it.
 * onCreate first reads a cached JSON reply stored under the list endpoint. It sends a POST only
 * when that cache is empty, and a 200 reply fills the list and writes the raw JSON back to the
 * cache, so later launches skip the network. The data field holds the same items the adapter
 * shows, and the click handler reads it by position. A tap either starts QgsActivity with the
 * chosen category's url extra or opens the membership dialog.
 */
package com.vellalia.titu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vellalia.titu.model.CacheUtils;
import com.vellalia.titu.model.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QgActivity extends AppCompatActivity {
/**
 * Starts empty and is replaced by the parsed list. The click listener indexes it by list position,
 * so it must stay in the same order as the adapter's items.
 */
private List<Qg> data;
private ListView listView1;
private QgAdapter adapter;
private ViUtil viUtil;

    @Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_qg);
listView1 = findViewById(R.id.listView1);
adapter = new QgAdapter(getApplicationContext());
// The ListView has no adapter until a reply or cache hit arrives, so no row can be tapped while
// this list is still empty.
data=new ArrayList<Qg>();
    viUtil = ViUtil.getConfigUtil(getApplicationContext());
    listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight into data because the adapter was filled from this same
            // list with addAll.
            Qg qg=data.get(position);
            // Only the "11" and "10" levels may open the images; others are offered membership
            if (viUtil.getvi().equals("11")){
                Intent intent = new Intent(getApplicationContext(),QgsActivity.class);
                intent.putExtra("url",qg.getUrl());
                startActivity(intent);

            }
            else if (viUtil.getvi().equals("10")){
                Intent intent = new Intent(getApplicationContext(),QgsActivity.class);
                intent.putExtra("url",qg.getUrl());
                startActivity(intent);

            }else{
                showVipDialog();
            }
        }
    });

    String qgs = CacheUtils.getString(getApplicationContext(),"https://www.app.example/ap/qaa.php");
    // TextUtils.isEmpty treats both null and an empty string as a cache miss, and either one sends
    // the request.
    if(!TextUtils.isEmpty(qgs)){
        // The cached JSON is parsed without checking its code, because this class writes only 200
        // replies under this key.
        QgResponse ls = new Gson().fromJson(qgs,QgResponse.class);
        data = ls.getData();
        adapter.addAll(data);
        listView1.setAdapter(adapter);
    }else {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("yk", "想不到");
        // The callback runs after onCreate has returned. Until it fires, the list has no adapter
        // and shows nothing.
        client.post(getApplicationContext(), "https://www.app.example/ap/qaa.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                QgResponse ls = new Gson().fromJson(json, QgResponse.class);
                // Any code other than 200 or 400 falls through silently, so nothing is shown and
                // nothing is cached.
                if (ls.getCode() == 200) {
                    data = ls.getData();
                    adapter.addAll(data);
                    listView1.setAdapter(adapter);
                    // The raw reply is cached only after a 200, so a 400 reply or a network
                    // failure sends the request again on the next launch.
                    CacheUtils.putString(getApplicationContext(), "https://www.app.example/ap/qaa.php", json);

                } else if (ls.getCode() == 400) {
                    Toast.makeText(getApplicationContext(), "错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(), "链接失败，请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
    }
}


    /**
     * Builds the membership prompt. The positive button opens CzActivity, and the negative button
     * has a null listener, so it only dismisses the dialog.
     */
    private void showVipDialog(){
        AlertDialog.Builder  builder =   new  AlertDialog.Builder
                (this);
        builder.setTitle("温馨提示").setIcon(R.mipmap.ic_launcher)
                .setMessage("成为VIP永久会员才可以看图解哦！")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {


                                Toast.makeText(getApplicationContext(), "跳转成功！", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), CzActivity.class);
                                startActivity(intent);
                            }
                        }).setNegativeButton("放弃机会", null);

        builder.create().show();
    }

}
