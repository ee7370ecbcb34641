/*
 * Runs the lesson calculators, DbdActivity and the screens named Od to On, under Robolectric. Each
 * screen needs a stored account and loads its record of picture URLs and a video link from the
 * server or its cache. Only after that record arrives does button1 get a listener, which computes
 * lengths from the numbers typed into fields a, b, e and ha. The tests cover loading and caching,
 * missing or unknown accounts, non-numeric input, each screen's results for worked inputs, and
 * OnActivity's refusal without a light sensor or on an emulator fingerprint.
 */
package com.vellalia.titu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The lesson calculators: a stored account, their record from the stand-in or the cache, then the rule. */
public class LessonTest extends AppTest {

    /**
     * Waits for button1's listener, which the unknown-account test shows is missing when no record
     * loads. Clicking earlier would hit a button that does nothing.
     */
    private <T extends Activity> T lesson(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.setupActivity(screen);
        View button1 = activity.findViewById(R.id.button1);
        await(button1::hasOnClickListeners);
        return activity;
    }

    private static void calculate(Activity activity, String... values) {
        // Values fill fields in this order: two values set a and b, three add e, and four add ha.
        // Fields not named keep whatever an earlier call typed.
        int[] ids = {R.id.a, R.id.b, R.id.e, R.id.ha};
        for (int i = 0; i < values.length; i++) {
            type(activity, ids[i], values[i]);
        }
        activity.findViewById(R.id.button1).performClick();
    }

    private void addLightSensor() {
        // OnActivity refuses to run without a light sensor, so tests that open it add one first.
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    @Test
    public void firstLaunchLoadsRecordThenCacheServesSecond() throws Exception {
        login("zhangsan", "1001");
        DbdActivity dbd = lesson(DbdActivity.class);
        String origin = System.getProperty("titu.backend");
        assertEquals(origin + "/pic/dbb_picb.png", dbd.findViewById(R.id.imageView3).getTag());
        assertEquals(origin + "/pic/dbb_picd.png", dbd.findViewById(R.id.imageView4).getTag());
        // button2 opens the lesson's video through WbActivity, passing the URL in the "lj" extra.
        dbd.findViewById(R.id.button2).performClick();
        Intent video = next();
        assertEquals(WbActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(origin + "/video/dbb.mp4", video.getStringExtra("lj"));

        // With the server stopped and titu.backend cleared, the second DbdActivity can only take
        // its record from what the first launch cached. The picc tag and a working calculation,
        // with no await, show that it did. Restarting the server at the end leaves the backend
        // field running for later use.
        backend.stop();
        DbdActivity again = Robolectric.setupActivity(DbdActivity.class);
        assertEquals(origin + "/pic/dbb_picc.png", again.findViewById(R.id.imageView2).getTag());
        calculate(again, "10", "30");
        // With a = 10 and b = 30, c = 10 / sin 30° = 20.
        assertEquals("斜坡c值为:20cm", text(again, R.id.c));
        backend = stub.Backend.start();
    }

    @Test
    public void unknownAccountGetsError() throws Exception {
        login("wangwu", "9999");
        DbdActivity dbd = Robolectric.setupActivity(DbdActivity.class);
        // stub.Backend answers code 400 for a lesson when the username matches no user. The screen
        // reports this as 错误 and never gives button1 a listener.
        await(() -> "错误".equals(toast()));
        assertEquals("错误", toast());
        assertFalse(dbd.findViewById(R.id.button1).hasOnClickListeners());
    }

    @Test
    public void withoutAccountOpensLogin() {
        // With no login, the screen toasts, opens LoginActivity and finishes itself.
        OdActivity od = Robolectric.setupActivity(OdActivity.class);
        assertEquals("未登录账号！", toast());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(od.isFinishing());
    }

    @Test
    public void nonNumbersAreRefused() throws Exception {
        login("zhangsan", "1001");
        // OnActivity is in the list below, and it needs a light sensor to open.
        addLightSensor();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(DbdActivity.class, OdActivity.class,
                OeActivity.class, OfActivity.class, OgActivity.class, OhActivity.class, OiActivity.class,
                OjActivity.class, OkActivity.class, OlActivity.class, OmActivity.class, OnActivity.class)) {
            Activity activity = lesson(screen);
            // A lone "." is text but not a number, so every screen must toast 必须输入数字. The toast is
            // reset each round so that the next screen's toast is the one read.
            typeInEveryField(activity, ".");
            activity.findViewById(R.id.button1).performClick();
            assertEquals(screen.getSimpleName(), "必须输入数字", toast());
            ShadowToast.reset();
        }
    }

    @Test
    public void dbdSlopeWithAndWithoutCutWidth() throws Exception {
        login("zhangsan", "1001");
        DbdActivity dbd = lesson(DbdActivity.class);
        calculate(dbd, "10", "30");
        assertEquals("斜坡c值为:20cm", text(dbd, R.id.c));
        // The horizontal distance is 20 · cos 30° = 17.32. The cut line stays empty while e is not
        // given.
        assertEquals("水平距离b值为：17.32cm", text(dbd, R.id.d));
        assertEquals("", text(dbd, R.id.x));
        assertEquals(View.VISIBLE, dbd.findViewById(R.id.button2).getVisibility());
        // Adding e = 10 fills the cut lines: 2 · 10 · tan 15° = 5.36, where 15° is half of 30°,
        // and one side is half of that, 2.68.
        calculate(dbd, "10", "30", "10");
        assertEquals("30.0度下料尺寸为:5.36cm", text(dbd, R.id.x));
        assertEquals("下料尺寸一边为:2.68cm", text(dbd, R.id.textView5));
    }

    @Test
    public void elbowScreensUse0828And1414() throws Exception {
        login("zhangsan", "1001");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                OdActivity.class, OiActivity.class, OjActivity.class, OkActivity.class)) {
            Activity activity = lesson(screen);
            // With a = 20 and b = 30, the results are C = 30 · 1.414 = 42.42, cut = 20 · 0.828 =
            // 16.56, and one side 8.28. Here 0.828 is 2 · tan 22.5°.
            calculate(activity, "20", "30");
            assertEquals("弯头之间距离C ： 42.42cm", text(activity, R.id.c));
            assertEquals("下料尺寸为 ： 16.56cm", text(activity, R.id.d));
            assertEquals("下料尺寸一边为:8.28cm", text(activity, R.id.x));
        }
    }

    @Test
    public void slopeScreensFromRiseAndRun() throws Exception {
        login("zhangsan", "1001");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                OfActivity.class, OgActivity.class, OhActivity.class)) {
            Activity activity = lesson(screen);
            // Rise 30 and run 40 give C = 50 by Pythagoras and an angle of atan(30 / 40) = 36.87°.
            // With e = 10 the cut is 2 · 10 · tan 18.43° = 6.67, and half of it is 3.33. ha = 5
            // comes back as H 5.0.
            calculate(activity, "30", "40", "10", "5");
            assertEquals("斜坡C值为:50cm", text(activity, R.id.c));
            assertEquals("角度为:36.87度", text(activity, R.id.d));
            assertEquals("36.87度下料尺寸为:6.67cm", text(activity, R.id.x));
            assertEquals("下料尺寸一边为:3.33cm", text(activity, R.id.textView5));
            assertEquals("H值为:5.0cm", text(activity, R.id.textView4));
        }
    }

    @Test
    public void oeSpacingAnd45DegreeCut() throws Exception {
        login("zhangsan", "1001");
        OeActivity oe = lesson(OeActivity.class);
        // The results are C = 10 · 1.414 = 14.14 and L = 50 − 20 = 30. The 45° cut with e = 20 is
        // 20 · 0.828 = 16.56.
        calculate(oe, "10", "50", "20");
        assertEquals("C值为:14.14cm", text(oe, R.id.c));
        assertEquals("中间距离L值为：30cm", text(oe, R.id.d));
        assertEquals("45度下料尺寸为:16.56cm", text(oe, R.id.x));
        assertEquals("下料尺寸一边为:8.28cm", text(oe, R.id.textView5));
    }

    @Test
    public void olThreeThirtyDegreeElbows() throws Exception {
        login("zhangsan", "1001");
        OlActivity ol = lesson(OlActivity.class);
        // The cut is 2 · 10 · tan 15° = 5.36 and one side is 2.68. C is shown with one decimal,
        // 7.3.
        calculate(ol, "10", "10");
        assertEquals("弯头之间距离C ： 7.3cm", text(ol, R.id.c));
        assertEquals("下料尺寸为 ： 5.36cm", text(ol, R.id.d));
        assertEquals("下料尺寸一边为:2.68cm", text(ol, R.id.x));
    }

    @Test
    public void omWidthCheckAndBothBranches() throws Exception {
        login("zhangsan", "1001");
        OmActivity om = lesson(OmActivity.class);
        // a = 10 with b = 5 is refused with a toast. The two later inputs take different branches:
        // with 30, A=B is half of b, 15, and X = 15 + 10 = 25. With 60, A=B is a, 10, and X = 10 +
        // 10 = 20. C is A · 1.414 in both cases.
        calculate(om, "10", "5");
        assertEquals("输入错误！桥架宽必须大于边高", toast());
        calculate(om, "10", "30");
        assertEquals("下料X值= 25cm", text(om, R.id.c));
        assertEquals("A=B =  15cm", text(om, R.id.d));
        assertEquals("C值 =  21.21cm", text(om, R.id.x));
        calculate(om, "10", "60");
        assertEquals("下料X值= 20cm", text(om, R.id.c));
        assertEquals("A=B =  10cm", text(om, R.id.d));
        assertEquals("C值 =  14.14cm", text(om, R.id.x));
    }

    @Test
    public void onRangeChecksAndResult() throws Exception {
        login("zhangsan", "1001");
        addLightSensor();
        OnActivity on = lesson(OnActivity.class);
        int[] ids = {R.id.a, R.id.b, R.id.c, R.id.d};
        // Only b changes across the three input sets. With 5 the input is refused, with 20 the
        // screen warns and computes nothing, and with 30 it succeeds. The results of that last run
        // are checked after the loop.
        String[][] inputs = {{"1", "5", "10", "20"}, {"1", "20", "10", "20"}, {"1", "30", "10", "20"}};
        for (String[] input : inputs) {
            for (int i = 0; i < ids.length; i++) {
                type(on, ids[i], input[i]);
            }
            on.findViewById(R.id.button1).performClick();
            if (input == inputs[0]) {
                assertEquals("输入错误！主桥架宽不得小于次桥架边高", toast());
            } else if (input == inputs[1]) {
                assertEquals("警告！主桥架宽距离不足够！", toast());
                assertEquals("", text(on, R.id.textView5));
            }
        }
        // From the last input, A shows d = 20, B=C shows c = 10, and E = 10 · 1.414 = 14.14.
        assertEquals("主桥架A值= 20.0cm", text(on, R.id.ts1));
        assertEquals("主桥架B=C= 10.0cm", text(on, R.id.ts2));
        assertEquals("次桥架E =  14.14cm", text(on, R.id.textView5));
        assertEquals("盖板F =  17.31cm", text(on, R.id.textView6));
    }

    @Test
    public void onRefusesEmulators() throws Exception {
        login("zhangsan", "1001");
        // Without a light sensor the screen shows the dialog, and pressing its positive button
        // finishes the activity.
        OnActivity noSensor = Robolectric.setupActivity(OnActivity.class);
        assertEquals("在模拟器上无法打开", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(noSensor.isFinishing());

        addLightSensor();
        // Even with a light sensor present, an emulator-style build fingerprint brings the same
        // dialog, and button1 never gets its listener.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        OnActivity emulator = Robolectric.setupActivity(OnActivity.class);
        assertEquals("在模拟器上无法打开", message(dialog()));
        assertFalse(emulator.findViewById(R.id.button1).hasOnClickListeners());
    }
}
