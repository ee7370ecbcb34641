/*
 * Lists the widths of cable-tray layers 2 to n. It uses the first layer's width S1, the spacing e,
 * the angle d in degrees and the layer count n. Pressing the button reads all four fields. An
 * empty field or text that does not parse shows a centred toast; otherwise every layer's line is
 * built and shown in one TextView.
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

/**
 * DcActivity's layer calculator for n layers: layer k is S1 + (k−1)·e·tan(d/2).
 */
public class DctActivity extends AppCompatActivity {

    private Button btn;
    private EditText firstInput;
    private EditText secondInput;
    private EditText angleInput;
    private EditText countInput;
    private TextView bridgesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dct);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        firstInput = findViewById(R.id.s1);
        secondInput = findViewById(R.id.e);
        angleInput = findViewById(R.id.d);
        countInput = findViewById(R.id.n);
        bridgesView = findViewById(R.id.s);
        btn = findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String Sa=firstInput.getText().toString();
                String Sb=secondInput.getText().toString();
                String Ag=angleInput.getText().toString();
                String Sn=countInput.getText().toString();
                // "##.##" keeps at most two decimals and drops trailing zeros, so 60.0 prints as
                // "60".
                NumberFormat nf = new DecimalFormat("##.##");//保留两位
                try {
                    // All four fields must be filled; if any is empty the calculation is skipped
                    // and the previous result stays on screen.
                    if(!Sa.equals("")&&!Sb.equals("")&&!Ag.equals("")&&!Sn.equals("")){
                        double s1= Double.parseDouble(Sa);
                        double e= Double.parseDouble(Sb);
                        double d= Double.parseDouble(Ag);//角度
                        // n is parsed as an integer, so "2.5" lands in the catch below.
                        int n= Integer.parseInt(Sn);//层数
                        double radian=Math.PI / 180;//角度转弧度
                        StringBuilder bridges=new StringBuilder();
                        // Layer 1 is the input itself and is not listed; with n below 2 the loop
                        // does not run and the result is blank.
                        for(int k=2;k<=n;k++){
                            // With S1 = 50, e = 10 and d = 90, tan(45°) is 0.9999999999999999, so
                            // S2 = 59.99… prints as 60, S3 as 70 and S4 as 80.
                            double sk=s1+(k-1)*e*Math.tan((d/2)*radian);
                            bridges.append("第"+k+"层桥架S"+k+"："+nf.format(sk)+"cm\n");
                        }
                        // trim drops the newline after the last layer.
                        bridgesView.setText(bridges.toString().trim());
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
    /**
     * Shows the message centred on screen for the long duration.
     */
    private void  toast(String text){
        Toast toast = Toast.makeText(DctActivity.this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: finish();return true;
            default: return super.onOptionsItemSelected(item);
        }
    }
}
