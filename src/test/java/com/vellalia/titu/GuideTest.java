/*
 * Drives the illustrated guides under Robolectric against the server run by stub.Backend.
 * QgActivity lists the categories once its load returns. A click on row 0 then opens QgsActivity
 * with that category's url, or shows a dialog that leads to CzActivity. QgsActivity fetches the
 * category's pictures and fills a list whose rows load their images asynchronously, or it shows a
 * refusal. Each test logs in first, and the member test also sets both the server's level and the
 * locally stored level.
 */
package com.vellalia.titu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.titu.model.ViUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The illustrated guides: categories for everyone, their pictures for members only. */
public class GuideTest extends AppTest {

    /**
     * Polls until the list has an adapter, so rows are read after the category load rather than
     * while the list is still empty.
     */
    private ListView categories(QgActivity qg) throws InterruptedException {
        ListView list = qg.findViewById(R.id.listView1);
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsCategoriesAndMemberOpensPictures() throws Exception {
        login("zhangsan", "1001");
        // Two levels are set here. setLevel decides what stub.Backend answers for the picture
        // request, where only "11" and "10" get pictures. setvi stores the level on the device,
        // and with "2" instead the second test gets the VIP dialog.
        backend.setLevel("zhangsan", "10");
        ViUtil.getConfigUtil(context).setvi("10");
        ListView list = categories(Robolectric.setupActivity(QgActivity.class));
        // The count of 2 and the name at row 1 come from the categories that stub.Backend reads
        // from stubs/backend/data.json.
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.textView1);
        assertEquals("多层桥架图解", name.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent pictures = next();
        String origin = System.getProperty("titu.backend");
        // stub.Backend builds each category's url as its own origin plus the category's path, so
        // the expected url is that origin plus ap/qga.php.
        assertEquals(origin + "/ap/qga.php", pictures.getStringExtra("url"));
        QgsActivity qgs = Robolectric.buildActivity(QgsActivity.class, pictures).setup().get();
        ListView pics = qgs.findViewById(R.id.listView1);
        await(() -> pics.getAdapter() != null);
        assertEquals(3, pics.getAdapter().getCount());
        View row = pics.getAdapter().getView(1, null, pics);
        ImageView picture = row.findViewById(R.id.imageView1);
        // Passing the row back as convertView must return that same view, so recycled rows are
        // reused rather than inflated again.
        assertSame(row, pics.getAdapter().getView(1, row, pics));
        // The ImageView's tag holds the URL the row loads. For row 1 that is the category's second
        // picture, qga2.
        assertEquals(origin + "/pic/qga2.png", picture.getTag());
        // The bitmap arrives after the download. Waiting for a 64-pixel width and then checking a
        // height of 40 confirms the PNG served by stub.Backend was decoded into the view.
        await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void nonMemberGetsVipDialogAndIsRefusedPictures() throws Exception {
        login("zhangsan", "1001");
        ViUtil.getConfigUtil(context).setvi("2");
        ListView list = categories(Robolectric.setupActivity(QgActivity.class));
        list.performItemClick(null, 0, 0);
        assertEquals("成为VIP永久会员才可以看图解哦！", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(CzActivity.class.getName(), next().getComponent().getClassName());

        // Opening QgsActivity directly skips the local dialog, so only the server's answer to the
        // picture request decides what shows. The refusal arrives asynchronously, hence the await
        // on its visibility.
        Intent pictures = new Intent(context, QgsActivity.class)
                .putExtra("url", ((Qg) list.getAdapter().getItem(0)).getUrl());
        QgsActivity qgs = Robolectric.buildActivity(QgsActivity.class, pictures).setup().get();
        TextView refusal = qgs.findViewById(R.id.textView1);
        await(() -> refusal.getVisibility() == View.VISIBLE);
        assertEquals("非法会员", toast());
        assertEquals("无法查看，请走正规渠道开通会员！", refusal.getText().toString());
    }
}
