package com.vellalia.titu;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void showsGridAndAnnouncement() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView ts = main.findViewById(R.id.ts);
        await(() -> ts.getText().length() > 0);
        assertEquals("欢迎使用桥架计算！开通会员、购买图书教程请联系客服。", ts.getText().toString());
        GridView grid = main.findViewById(R.id.gridView2);
        assertEquals(17, grid.getAdapter().getCount());
    }
}
