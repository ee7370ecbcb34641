/*
 * Checks the calculator screens through their UI: refusing empty or non-numeric input, and the
 * exact text of results. Inputs are typed into fields by id, button1 is clicked, and the text
 * views are read back. Every calculation runs inside the click, so no await is needed.
 */
package com.vellalia.titu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The plain calculators: typed input, 计算, the shown results. */
public class CalculatorTest extends AppTest {

    /**
     * Types values[i] into ids[i], so values must be at least as long as ids; fields not listed
     * stay empty.
     */
    private static <T extends Activity> T calculate(Class<T> screen, int[] ids, String... values) {
        T activity = Robolectric.setupActivity(screen);
        for (int i = 0; i < ids.length; i++) {
            type(activity, ids[i], values[i]);
        }
        activity.findViewById(R.id.button1).performClick();
        return activity;
    }

    @Test
    public void emptyInputIsRefused() {
        Class<?>[] screens = {QAbActivity.class, QbdActivity.class, DcActivity.class, DccActivity.class,
                JxActivity.class, DctActivity.class};
        for (Class<?> screen : screens) {
            // No ids are given, so every field is empty and each screen must answer with the
            // toast.
            calculate(screen.asSubclass(Activity.class), new int[0]);
            assertEquals(screen.getSimpleName(), "必须输入数字", toast());
            // Resetting lets the next screen's toast be checked on its own.
            ShadowToast.reset();
        }
    }

    @Test
    public void nonNumbersAreRefused() {
        Class<?>[] screens = {QAbActivity.class, QbdActivity.class, DcActivity.class, DccActivity.class,
                JxActivity.class, DctActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            // "." is not empty yet does not parse as a number, so this reaches the parse failure
            // rather than the empty check.
            typeInEveryField(activity, ".");
            activity.findViewById(R.id.button1).performClick();
            assertEquals(screen.getSimpleName(), "必须输入数字", toast());
            ShadowToast.reset();
        }
    }

    @Test
    public void qabWithoutCutWidth() {
        QAbActivity qab = calculate(QAbActivity.class, new int[]{R.id.a, R.id.b}, "30", "40");
        // 30 and 40 give a slope of 50 and an angle of atan(30/40) = 36.87 degrees; with no cut
        // width, the cut text stays empty.
        assertEquals("斜坡距离为:50cm", text(qab, R.id.c));
        assertEquals("角度为:36.87度", text(qab, R.id.d));
        assertEquals("", text(qab, R.id.x));
    }

    @Test
    public void qabWithCutWidth() {
        QAbActivity qab = calculate(QAbActivity.class, new int[]{R.id.a, R.id.b, R.id.e}, "30", "40", "10");
        assertEquals("斜坡距离c为:50cm", text(qab, R.id.c));
        assertEquals("角度为:36.9度", text(qab, R.id.d));
        // 6.7 matches 10 × 2·tan(36.87°/2) = 6.67 at one decimal, and 3.3 is its half.
        assertEquals("36.9度下料尺寸为:6.7cm", text(qab, R.id.x));
        assertEquals("下料尺寸一边为:3.3cm", text(qab, R.id.textView5));
    }

    @Test
    public void qbdFromHeightAndAngle() {
        QbdActivity qbd = calculate(QbdActivity.class, new int[]{R.id.a, R.id.b, R.id.e}, "30", "30", "10");
        // With a height of 30 and an angle of 30 degrees, c = 30 / sin 30° = 60, b = 30 / tan 30°
        // = 51.96, and 10 × 2·tan 15° = 5.36, whose half is 2.68.
        assertEquals("斜坡c值为:60cm", text(qbd, R.id.c));
        assertEquals("水平距离b值为：51.96cm", text(qbd, R.id.d));
        assertEquals("30.0度下料尺寸为:5.36cm", text(qbd, R.id.x));
        assertEquals("下料尺寸一边为:2.68cm", text(qbd, R.id.textView5));
    }

    @Test
    public void layersAddSpacingTimesHalfAngleTangent() {
        int[] ids = {R.id.s1, R.id.e, R.id.d};
        DcActivity dc = calculate(DcActivity.class, ids, "50", "10", "90");
        // tan 45° is 1, so Dc steps by the spacing of 10, while Dcc's expected values step by 20.
        assertEquals("第二层桥架S2：60cm", text(dc, R.id.s2));
        assertEquals("第三次桥架S3：70cm", text(dc, R.id.s3));
        DccActivity dcc = calculate(DccActivity.class, ids, "50", "10", "90");
        assertEquals("第二层桥架S2:70cm", text(dcc, R.id.s2));
        assertEquals("第三次桥架S3:90cm", text(dcc, R.id.s3));
    }

    @Test
    public void dctForFourLayers() {
        DctActivity dct = calculate(DctActivity.class, new int[]{R.id.s1, R.id.e, R.id.d, R.id.n}, "50", "10", "90", "4");
        // Layers 2 to 4 come to 60, 70 and 80, one per line, with no newline after the last.
        assertEquals("第2层桥架S2：60cm\n第3层桥架S3：70cm\n第4层桥架S4：80cm", text(dct, R.id.s));
    }

    @Test
    public void jxCoefficients() {
        JxActivity jx = calculate(JxActivity.class, new int[]{R.id.d}, "45");
        assertEquals("下料系数为:0.83", text(jx, R.id.x));
        assertEquals("斜边系数为:1.41", text(jx, R.id.c));
        jx = calculate(JxActivity.class, new int[]{R.id.d}, "30");
        assertEquals("下料系数为:0.54", text(jx, R.id.x));
        // 1/sin 30° comes out as 2.0000000000000004 and prints as "2".
        assertEquals("斜边系数为:2", text(jx, R.id.c));
    }
}
