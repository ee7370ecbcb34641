/*
 * Computes two values, S2 and S3, from a base s1, a value e and an angle d in degrees, each time
 * button1 is tapped. S2 adds e·tan(d/2) to s1, and S3 adds the same amount again to S2. Both are
 * shown rounded to two decimals. Empty or non-numeric input shows a centred toast, and the home
 * arrow closes the screen.
 */
package com.vellalia.titu;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DcActivity extends AppCompatActivity {

    private Button btn;
    double sideLength;
    private EditText firstInput;
    private EditText secondInput;
    private EditText angleInput;
    private TextView bridge2View;
    private TextView bridge3View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dc);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Field-to-view mapping: s1 is the base value, e the value multiplied by the tangent, and
        // d the angle.
        firstInput = findViewById(R.id.s1);
        secondInput = findViewById(R.id.e);
        angleInput = findViewById(R.id.d);
        bridge2View = findViewById(R.id.s2);
        bridge3View = findViewById(R.id.s3);
        btn = findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String Sa=firstInput.getText().toString();
                String Sb=secondInput.getText().toString();
                String Ag=angleInput.getText().toString();
                // Rounds to at most two decimals and omits trailing zeros.
                NumberFormat nf = new DecimalFormat("##.##");//保留两位
                try {
                    // All three fields are required; if any is empty the toast shows and the
                    // result views are left unchanged.
                    if(Sa!=null&&Sb!=null&&Ag!=null&&!Sa.equals("")&&!Sb.equals("")&&!Ag.equals("")){
                        double s1= Double.parseDouble(Sa);
                        double e= Double.parseDouble(Sb);
                        double d= Double.parseDouble(Ag);//角度
                        double radian=Math.PI / 180;//角度转弧度
                        //以上为角度转换
                        double s2=s1+e*Math.tan((d/2)*radian);
                        String bridge2=nf.format(s2);
                        bridge2View.setText("第二层桥架S2："+bridge2+"cm");//第二层桥架得出
                        // S3 adds the same step to S2, so the example gives 90; each layer grows
                        // by the same amount.
                        double s3=s2+e*Math.tan((d/2)*radian);
                        String bridge3=nf.format(s3);
                        bridge3View.setText("第三次桥架S3："+bridge3+"cm");
                    }
                    else{
                        toast("必须输入数字");
                    }
                } catch (NumberFormatException ex) {
                    toast("必须输入数字");
                }

            }

        });
    }
    private void  toast(String text){
        Toast toast = Toast.makeText(DcActivity.this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    /**
     * The action-bar home arrow finishes this screen; other items fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: finish();return true;
            default: return super.onOptionsItemSelected(item); //没有捕获返回键该有的处理
        }
    }
}
