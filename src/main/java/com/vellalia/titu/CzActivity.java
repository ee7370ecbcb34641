/*
 * Sends the stored username to the server when the button is pressed and shows the outcome in
 * textView1. The answer is read as a UserResponse. A code of 200 saves the level it carries
 * through ViUtil, 400 shows the unpaid message, and any other code leaves the text as it was. A
 * failed request shows a network message instead.
 */
package com.vellalia.titu;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vellalia.titu.model.ConfigUtil;
import com.vellalia.titu.model.ViUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Membership purchase: asks the server to open the stored account's membership and shows its
 * answer. Only an answer of 200 stores the new member level.
 */
public class CzActivity extends AppCompatActivity {
    private TextView textView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        textView1 = findViewById(R.id.textView1);
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new client is made for each press, so pressing twice sends two requests.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                // ConfigUtil gives "" when no username is stored, and that empty name is still
                // sent.
                params.put("username", ConfigUtil.getConfigUtil(getApplicationContext()).getusername());
                client.post(getApplicationContext(), "http://www.app.example/ap/cz.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform's default charset.
                        UserResponse response = new Gson().fromJson(new String(responseBody), UserResponse.class);
                        if (response.getCode() == 200) {
                            // Only the level is stored here; the stored id and username stay as
                            // they were.
                            ViUtil.getConfigUtil(getApplicationContext()).setvi(response.getData().getLevel());
                            textView1.setText("会员开通成功！");
                        } else if (response.getCode() == 400) {
                            textView1.setText("未付款，会员未开通");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        textView1.setText("链接失败，请检查网络");
                    }
                });
            }
        });
    }

    /**
     * The home item is the up arrow enabled in onCreate, and it closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: finish(); return true;
            default: return super.onOptionsItemSelected(item);
        }
    }
}
