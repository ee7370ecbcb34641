/*
 * Checks that both fields are filled, posts them to the server and reads the answer as a
 * UserResponse. A code of 200 stores the account through ConfigUtil and ViUtil, shows a toast and
 * closes the screen. A code of 400 shows a wrong-password toast, and other codes do nothing. A
 * network failure shows its own toast.
 */
package com.vellalia.titu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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
 * Logs in with username and password. On success the account's id, username and member level are
 * stored and the screen closes.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText username;
    private EditText password;
    /**
     * Both stores are fetched once in onCreate and used later from the response callback.
     */
    private ConfigUtil configUtil;
    private ViUtil viUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        configUtil = ConfigUtil.getConfigUtil(getApplicationContext());
        viUtil = ViUtil.getConfigUtil(getApplicationContext());
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = username.getText().toString();
                String pass = password.getText().toString();
                // This check runs before any request, so an empty field never reaches the server.
                if (name.equals("") || pass.equals("")) {
                    toast("用户名和密码不能为空");
                    return;
                }
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("username", name);
                params.put("password", pass);
                client.post(getApplicationContext(), "https://www.app.example/ap/login.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        UserResponse response = new Gson().fromJson(new String(responseBody), UserResponse.class);
                        if (response.getCode() == 200) {
                            UserResponse.User user = response.getData();
                            // setLogined comes last because ConfigUtil.getid returns "" until it
                            // is true, so the id only counts once the whole account is stored.
                            configUtil.setid(user.getId());
                            configUtil.setusername(user.getUsername());
                            viUtil.setvi(user.getLevel());
                            configUtil.setLogined(true);
                            toast("登录成功");
                            // The toast is queued before finish and still shows after the screen
                            // closes.
                            finish();
                        } else if (response.getCode() == 400) {
                            toast("用户名或密码错误");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        toast("链接失败，请检查网络");
                    }
                });
            }
        });
    }

    /**
     * Shows the message centred on screen for the long duration.
     */
    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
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
