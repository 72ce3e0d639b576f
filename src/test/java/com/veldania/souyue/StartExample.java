/*
 * Runs the app under Robolectric so a person can look at the result; it makes no assertions. The
 * single start method launches the replacement server, optionally signs in, builds the chosen
 * activity with its extras and picks a tab. It then waits for network replies and delays through
 * TestServer.settle, prints the visible texts and renders the decor view to a PNG. All settings
 * come from system properties, so every run is chosen on the command line.
 */
package com.veldania.souyue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.net.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import server.ReplacementServer;

/**
 * The start: does the host's part and no more. It creates the application, launches the launcher
 * activity (or the one that -Dstart.activity names, with -Dstart.extras="key=value;key=value"),
 * shows the tab that -Dstart.tab names (e.g. MY),
 * prints the texts on screen and writes target/start.png. The replacement server runs on the port
 * of the host_url setting; -Dstart.user=name:password signs a stored user in first. Run by the README's start command; not
 * part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // The backend: the replacement server on the port of the app's host_url setting.
        URL host = new URL(UrlConfig.HOST);
        // Started directly rather than through TestServer.start, so the host setting stays as
        // configured and the settle calls below are what install TestServer's counting executor.
        ReplacementServer server = ReplacementServer.start(host.getPort());
        System.out.println("Replacement server on " + host);
        String user = System.getProperty("start.user", "");
        if (user.contains(":")) {
            // Split at the first colon: "zhangsan:123456" gives the name "zhangsan" and the
            // password "123456", and any later colons stay in the password.
            TestServer.signIn(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        String name = System.getProperty("start.activity", "com.veldania.souyue.activity.MainActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        String extras = System.getProperty("start.extras", "");
        // An empty property splits into one empty string, which has no '=' and is skipped. Pairs
        // with no '=', or with '=' first, are dropped, and a value keeps any later '=' signs, so
        // "a=1;b;c=x=y" adds a=1 and c=x=y as string extras.
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // Class.forName throws if the named class is absent, and the cast itself checks nothing.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() drives the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        String tab = System.getProperty("start.tab", "");
        // The tag must be one the tab host was given, such as MY; an empty property keeps the
        // activity's default tab.
        if (tab.length() > 0) {
            ((MyFragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTabByTag(tab);
        }
        // Let replies from the network arrive on the main thread, and the screen's short delays run.
        TestServer.settle();
        // A second settle follows the one-second idle because delayed posts run during the idle
        // can send new requests.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TestServer.settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + name + ":");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which for the 360dp by 640dp xhdpi
        // configuration is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen picture: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden views are skipped along with everything under them, since isShown also checks the
        // view's ancestors.
        if (!view.isShown()) {
            return;
        }
        // Any TextView subclass with text, buttons and edit fields included, is printed in
        // depth-first layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
