package com.alsarel.weisq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the server replacement, launches the manifest's launcher as Android does, lets the app's own
 * flow run, and saves a picture of each screen it reaches in target/screens/.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    public static final String LOCATION = "121.4379,31.1956,上海市,上海市,徐汇区,漕溪北路,88号";

    @Test
    public void start() throws Exception {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.foreground(app);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; next != null && n <= 8; n++) {
            Activity a = launch(next);
            settle(800);
            save(a, n + "-" + a.getClass().getSimpleName());
            throughGuide(a);
            if (a instanceof TabActivity) {
                settle(2000);
                save(a, n + "-" + a.getClass().getSimpleName());
            }
            next = waitForNext(app, 5000);
        }
    }

    /** Launches the app as Android does and follows the activities it starts, up to the tabs. */
    static Activity toTabs(Application app) throws Exception {
        TestServer.quiet();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity a = null;
        while (next != null) {
            a = launch(next);
            if (a instanceof TabActivity) {
                break;
            }
            throughGuide(a);
            next = waitForNext(app, 20000);
        }
        if (!(a instanceof TabActivity)) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            throw new AssertionError("stopped at " + a + ": " + text(a.getWindow().getDecorView())
                    + (d != null && d.isShowing() ? " / dialog: " + text(d.getWindow().getDecorView()) : "") + " / toast: " + toast());
        }
        return a;
    }

    /** Starts the activity an Intent names, as the system would. */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** On the first-run guide, swipes to its last page and taps 立即体验, as a person does. */
    static void throughGuide(Activity a) {
        ViewPager guide = find(a.getWindow().getDecorView(), ViewPager.class);
        if (guide != null && !(a instanceof TabActivity)) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            click(a.getWindow().getDecorView(), "立即体验");
        }
    }

    /** Lets the main looper run, and the answers arrive, for about this long. */
    static void settle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            TestServer.step();
        }
    }

    /** The next activity the app starts, waiting for its answers to arrive. */
    static Intent waitForNext(Application app, long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            TestServer.step();
        }
        return next;
    }

    static void save(Activity a, String name) throws IOException {
        View decor = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The latest toast's text: the app's DialogUtil makes its toast once and shows later messages in its view. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        View v = ShadowToast.getLatestToast().getView();
        TextView t = v == null ? null : v.findViewById(R.id.txt_toastshow);
        return t != null ? t.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void click(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                click(((ViewGroup) v).getChildAt(i), label);
            }
        }
    }
}
