/*
 * Steps through each picture tutorial with its next and previous buttons, reading the drawable
 * resource shown after each run of presses. Each table row gives the activity, its first, second
 * and last pictures and a press count. The last picture must show after that many further next
 * presses, and the first after as many previous presses. It also checks that JscActivity closes
 * without a stored account and clears an account the server does not know.
 */
package com.vellalia.titu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.vellalia.titu.model.ConfigUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The picture tutorials, and JscActivity's account check. */
public class TutorialTest extends AppTest {

    private static int shown(Activity activity) {
        ImageView image = activity.findViewById(R.id.imageView1);
        // Robolectric's drawable shadow reports the resource id the drawable was created from, so
        // pictures are compared by id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Differs from the inherited press(dialog, button) by taking an Activity and a repeat count.
     */
    private static void press(Activity activity, int button, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(button).performClick();
        }
    }

    @Test
    public void picturesStepAndStopAtBothEnds() {
        login("zhangsan", "1001");
        Object[][] tutorials = {
                {JsActivity.class, R.drawable.spjs, R.drawable.spjs1, R.drawable.spjs7, 8},
                {JsbActivity.class, R.drawable.jbjw, R.drawable.jbjw1, R.drawable.jbjw5, 6},
                {JscActivity.class, R.drawable.jsd1, R.drawable.jsd2, R.drawable.jsd8, 8},
                {LdActivity.class, R.drawable.ldwt, R.drawable.ldwt1, R.drawable.ldwt6, 7},
                {LdtActivity.class, R.drawable.ldwtt, R.drawable.ldwtt1, R.drawable.ldwtt7, 8},
                {PgActivity.class, R.drawable.pg, R.drawable.pg1, R.drawable.pg5, 6},
                {PgtActivity.class, R.drawable.spt1, R.drawable.spt2, R.drawable.stp6, 6},
                {PpActivity.class, R.drawable.spp1, R.drawable.spp2, R.drawable.spp6, 6},
                {SpActivity.class, R.drawable.x, R.drawable.x1, R.drawable.x5, 6},
                {SpiActivity.class, R.drawable.p, R.drawable.p1, R.drawable.p5, 6},
                {SpjActivity.class, R.drawable.l, R.drawable.l1, R.drawable.l3, 4},
                {SpssActivity.class, R.drawable.spss, R.drawable.spss1, R.drawable.spss5, 6},
                {SpwjActivity.class, R.drawable.spj, R.drawable.spj1, R.drawable.spj3, 4},
                {SfjqActivity.class, R.drawable.sfjq, R.drawable.sfjq1, R.drawable.sfjq5, 6},
                {SkkActivity.class, R.drawable.smtl, R.drawable.skk2, R.drawable.skk10, 7},
        };
        for (Object[] t : tutorials) {
            // asSubclass gives the Class the Activity type that setupActivity needs.
            Activity activity = Robolectric.setupActivity(((Class<?>) t[0]).asSubclass(Activity.class));
            String name = activity.getClass().getSimpleName();
            int count = (Integer) t[4];
            assertEquals(name, t[1], shown(activity));
            press(activity, R.id.butNext, 1);
            assertEquals(name, t[2], shown(activity));
            press(activity, R.id.butNext, count);
            assertEquals(name, t[3], shown(activity));
            press(activity, R.id.butPre, count);
            assertEquals(name, t[1], shown(activity));
        }
    }

    @Test
    public void jscNeedsAnAccount() {
        // No login has happened, so JscActivity toasts and finishes at once.
        JscActivity jsc = Robolectric.setupActivity(JscActivity.class);
        assertEquals("未登录账号！", toast());
        assertTrue(jsc.isFinishing());
    }

    @Test
    public void jscLogsOutAnUnknownAccount() throws Exception {
        ConfigUtil config = ConfigUtil.getConfigUtil(context);
        login("wangwu", "9999");
        Robolectric.setupActivity(JscActivity.class);
        // The account check runs asynchronously, so the test waits until the stored id is empty.
        // The next DbdActivity then finds no account and opens LoginActivity.
        await(() -> config.getid().isEmpty());
        assertEquals("", config.getid());
        Robolectric.setupActivity(DbdActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
