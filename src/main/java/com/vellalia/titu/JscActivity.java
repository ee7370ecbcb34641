/*
 * Pages through eight drawables with Prev and Next buttons, but first checks for a stored account
 * id. Without one it shows a toast and finishes; with one it posts the stored username to a server
 * and clears the stored login flag when the reply carries code 400. Paging uses the shared index,
 * kept within 0..7, and does not wait for that request.
 */
package com.vellalia.titu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vellalia.titu.model.ConfigUtil;
import com.vorlonsoft.android.http.AsyncHttpClient;
import com.vorlonsoft.android.http.AsyncHttpResponseHandler;
import com.vorlonsoft.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class JscActivity extends AppCompatActivity {
    ImageView image;
    int[] resIds = {
            R.drawable.jsd1,
            R.drawable.jsd2,
            R.drawable.jsd3,
            R.drawable.jsd4,
            R.drawable.jsd5,
            R.drawable.jsd6,
            R.drawable.jsd7,
            R.drawable.jsd8
    };
    int index = 0;
    /**
     * Read in onCreate and used again inside the HTTP callback to change the login flag.
     */
    private ConfigUtil configUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_jsc);
        image = findViewById(R.id.imageView1);

        // 获取配置信息
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());

        // A null id and an empty id are both treated as not logged in.
        if (configUtil.getid() == null || (configUtil.getid().equals(""))) {
            Toast.makeText(getApplicationContext(), "未登录账号！", Toast.LENGTH_SHORT).show();
            // finish() only asks for the activity to close, so the rest of onCreate, including the
            // button setup, still runs.
            finish();
        } else {
            // 验证账号
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("username", configUtil.getusername());
            client.post(getApplicationContext(), "http://www.site.example/ap/usv.php", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The body bytes are decoded with the platform default charset, then Gson maps
                    // the JSON text onto a UserResponse.
                    String responseString = new String(responseBody);
                    UserResponse response = new Gson().fromJson(responseString, UserResponse.class);
                    // Code 200 leaves the login state unchanged, 400 marks the user as logged out,
                    // and any other code is ignored.
                    if (200 == response.getCode()) {
                        // Do nothing
                    } else if (response.getCode() == 400) {
                        configUtil.setLogined(false);
                    }
                }

                // A failed request changes nothing, so the stored login state is kept.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                }
            });
        }


        findViewById(R.id.butPre).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index--;
                if (index < 0) { index = 0; }
                image.setImageResource(resIds[index]);
            }
        });
        findViewById(R.id.butNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                index++;
                // Next at index 7 gives 8, which is clamped back to 7.
                if (index > (resIds.length - 1)) { index = resIds.length - 1; }
                Drawable drawable=getResources().getDrawable(resIds[index]);
                image.setImageDrawable(drawable);
            }
        });
    }
}
