/*
 * Checks MainActivity's home screen: the announcement loaded from the server, the 17-cell grid,
 * and where cells and buttons lead. Cells 0 to 13 open one calculator each when setvi has stored a
 * level, and cell 3 without one shows a purchase dialog leading to CzActivity. Cells 14 to 16 open
 * WbActivity with a fixed page, and two buttons open a chat or show a service account.
 */
package com.vellalia.titu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vellalia.titu.model.ViUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    private GridView grid(MainActivity main) {
        return main.findViewById(R.id.gridView2);
    }

    @Test
    public void showsGridAndAnnouncement() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView ts = main.findViewById(R.id.ts);
        // The announcement comes from the server's ap/at.php answer after the screen starts, so
        // the test waits for any text before comparing it.
        await(() -> ts.getText().length() > 0);
        assertEquals("欢迎使用桥架计算！开通会员、购买图书教程请联系客服。", ts.getText().toString());
        GridView grid = grid(main);
        // Cell 16 is the last of 17, one of the three page cells checked below.
        assertEquals(17, grid.getAdapter().getCount());
        TextView last = grid.getAdapter().getView(16, null, grid).findViewById(R.id.text1);
        assertEquals("学员作品展示", last.getText().toString());
    }

    @Test
    public void unpaidUserGetsPurchaseDialogLeadingToCz() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No level is stored, so the click must start nothing; next() being null shows that the
        // dialog comes instead of a launch.
        grid(main).performItemClick(null, 3, 3);
        assertNull(next());
        AlertDialog dialog = dialog();
        assertEquals("购买会员才可以继续使用哦！！如有问题联系Q客服：100000000", message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CzActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void memberLevelsOpenEachPlacesTool() {
        // tools[i] is the activity expected for cell i. These 14 cells and the 3 page cells make
        // up the grid's 17.
        Class<?>[] tools = {JxActivity.class, OfActivity.class, QAbActivity.class, DbdActivity.class,
                QbdActivity.class, OiActivity.class, DcActivity.class, DctActivity.class, DccActivity.class,
                OdActivity.class, OlActivity.class, OgActivity.class, OmActivity.class, OhActivity.class};
        // Levels cycle by i mod 5, so each level is tried on several cells: cells 0, 5 and 10 get
        // "11", cells 1, 6 and 11 get "2", and cell 13 gets "31". The message "place i" names the
        // cell that fails.
        String[] levels = {"11", "2", "12", "31", "10"};
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < tools.length; i++) {
            ViUtil.getConfigUtil(context).setvi(levels[i % levels.length]);
            grid(main).performItemClick(null, i, i);
            assertEquals("place " + i, tools[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void lastThreePlacesOpenTheirPages() {
        String[] pages = {"http://www.app-host.example/index.php/Home/Sho/index",
                "http://www.app-host.example/index.php/Home/Rj/index",
                "http://www.app-host.example/index.php/Home/Xue/index"};
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < pages.length; i++) {
            // Cells 14, 15 and 16 open WbActivity with the page in the "lj" extra, and no level is
            // set in this test.
            grid(main).performItemClick(null, 14 + i, 14 + i);
            Intent intent = next();
            assertEquals(WbActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("lj"));
        }
    }

    @Test
    public void qqButtonNeedsQq() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // With no such package in the package manager, the click only toasts and starts nothing.
        main.findViewById(R.id.flbutton).performClick();
        assertEquals("请安装QQ客户端", toast());
        assertNull(next());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering that package name with Robolectric's package manager shadow is all the
        // button needs before it sends ACTION_VIEW with the chat URI.
        shadowOf(main.getPackageManager()).installPackage(qq);
        main.findViewById(R.id.flbutton).performClick();
        Intent chat = next();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000&version=1", chat.getDataString());
    }

    @Test
    public void weChatButtonShowsServiceAccount() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fx).performClick();
        assertEquals("微信客服号：service_demo", message(dialog()));
    }
}
