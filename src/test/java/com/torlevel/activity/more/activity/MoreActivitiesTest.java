/*
 * Robolectric tests for the about-us, introduction, welcome and change-skin screens. Each test
 * starts a fresh PhoneApiServer that reads site data from a temporary file, so editing or deleting
 * the file changes what the next about-us load receives. openAboutUs waits until the shared
 * loading dialog closes, and tests then read the shown text or the intent a click started. Skin
 * tests write color_info directly and compare title-bar colours.
 */
package com.torlevel.activity.more.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.torlevel.activity.R;
import com.torlevel.activity.net.SysApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import phoneapi.PhoneApiServer;

@RunWith(RobolectricTestRunner.class)
public class MoreActivitiesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File siteData;
    private HttpServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file and key that SetTitleBackground reads, so writes here decide the
     * title-bar colour.
     */
    private final SharedPreferences colorInfo = app.getSharedPreferences("color_info", Context.MODE_PRIVATE);

    @Before
    public void startServer() throws Exception {
        siteData = folder.newFile();
        // Every test starts with all four keys present.
        writeSite("我们是测试网站");
        server = PhoneApiServer.start(0, siteData);
        // A proxy at the server's port takes the app's requests whatever host they name, and the
        // server matches only the /phone/index.php path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the host is enough, since http.proxyPort is not used without http.proxyHost.
        System.clearProperty("http.proxyHost");
        server.stop(0);
    }

    private void writeSite(String introduce) throws Exception {
        Files.writeString(siteData.toPath(),
                "sitename=测试站\ntel=0571-8888\nwebsite=http://site.example/\nintroduce=" + introduce);
    }

    /** Starts the activity from its launcher entry in the manifest. */
    private <T extends Activity> T launch(Class<T> activityClass) {
        // Only activities declared with MAIN and LAUNCHER in this package's manifest are found, so
        // launch also checks the manifest entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(activityClass.getName())) {
                return open(activityClass, main.setClassName(app, info.activityInfo.name));
            }
        }
        throw new AssertionError("no launcher entry for " + activityClass);
    }

    private static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // Fails if the intent names another class, so a click that opens the wrong screen is
        // caught here.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private MoreAboutUsActivity openAboutUs() throws InterruptedException {
        MoreAboutUsActivity activity = launch(MoreAboutUsActivity.class);
        // The latest dialog must be the one kept in SysApplication.pd, which the loop below polls.
        assertSame(SysApplication.pd, ShadowDialog.getLatestDialog());
        // Waits up to 200 × 50 ms = 10 s for the background request, idling the main looper so
        // that work posted there by the reply can close the dialog.
        for (int i = 0; i < 200 && SysApplication.pd.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(SysApplication.pd.isShowing());
        return activity;
    }

    /** Clicks the view and returns the intent the screen sent. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, which websiteRowViewsWebsite relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private AboutSharkOffActivity introduction(String about) {
        return open(AboutSharkOffActivity.class, new Intent(app, AboutSharkOffActivity.class).putExtra("about", about));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertTitleColour(Activity activity, int colour) {
        // Compares resolved colour values. The title bar's background must be a ColorDrawable, or
        // the cast fails.
        assertEquals(activity.getColor(colour), ((ColorDrawable) activity.findViewById(R.id.titlebar).getBackground()).getColor());
    }

    @Test
    public void aboutUsShowsSiteDataFromServer() throws Exception {
        MoreAboutUsActivity activity = openAboutUs();
        assertEquals("测试站", text(activity, R.id.txt_sitename));
        assertEquals("0571-8888", text(activity, R.id.txt_phone));
        assertEquals("http://site.example/", text(activity, R.id.txt_address));
    }

    @Test
    public void aboutUsToastsServerError() throws Exception {
        // With no file the server answers status 0 with errormsg 暂无网站信息, which the screen must
        // toast while leaving the fields empty.
        assertTrue(siteData.delete());
        assertEquals("", text(openAboutUs(), R.id.txt_sitename));
        assertEquals("暂无网站信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introduceRowOpensIntroduction() throws Exception {
        Intent sent = click(openAboutUs(), R.id.rel_introduce);
        // The introduction text travels to AboutSharkOffActivity in the intent's about extra.
        assertEquals("我们是测试网站", text(open(AboutSharkOffActivity.class, sent), R.id.txt_describe));
        writeSite("");
        // An empty introduce value is replaced by 暂无信息 before it is sent.
        assertEquals("暂无信息", click(openAboutUs(), R.id.rel_introduce).getStringExtra("about"));
        // A missing extra and the literal string null both show as empty text.
        assertEquals("", text(introduction(null), R.id.txt_describe));
        assertEquals("", text(introduction("null"), R.id.txt_describe));
        assertTrue(siteData.delete());
        assertEquals("暂无信息", click(openAboutUs(), R.id.rel_introduce).getStringExtra("about"));
    }

    @Test
    public void phoneRowDialsShownNumber() throws Exception {
        // The row with id rel_push_set dials the shown number, prefixed with tel:.
        Intent dial = click(openAboutUs(), R.id.rel_push_set);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-8888", dial.getDataString());
    }

    @Test
    public void websiteRowViewsWebsite() throws Exception {
        Intent view = click(openAboutUs(), R.id.rel_version_updating);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://site.example/", view.getDataString());
        assertTrue(siteData.delete());
        // Without site data the website row starts nothing.
        assertNull(click(openAboutUs(), R.id.rel_version_updating));
    }

    @Test
    public void welcomeRowOpensWelcomePage() throws Exception {
        Activity welcome = open(WelcomeActivity.class, click(openAboutUs(), R.id.rel_shark_it_off));
        assertNotNull(((ImageView) welcome.findViewById(R.id.welcome)).getDrawable());
    }

    @Test
    public void changeSkinRestoresSavedSkin() {
        // commit writes synchronously, so the value is stored before the screen is launched.
        colorInfo.edit().putString("color", "蓝色").commit();
        Activity skin = launch(MoreChangeSkinActivity.class);
        assertTrue(((RadioButton) skin.findViewById(R.id.radio_blue)).isChecked());
        assertTitleColour(skin, R.color.blue);
        // Any stored value other than 蓝色 counts as the black skin.
        colorInfo.edit().putString("color", "红色").commit();
        skin = launch(MoreChangeSkinActivity.class);
        assertTrue(((RadioButton) skin.findViewById(R.id.radio_black)).isChecked());
        assertTitleColour(skin, R.color.black);
    }

    @Test
    public void pickedSkinIsStoredAndColoursEveryTitleBar() {
        Activity skin = launch(MoreChangeSkinActivity.class);
        skin.findViewById(R.id.radio_blue).performClick();
        // Blue is stored as 蓝色, and black, below, as 默认.
        assertEquals("蓝色", colorInfo.getString("color", null));
        assertTitleColour(skin, R.color.blue);
        // A screen created after the pick already gets the blue title bar.
        ActivityController<AboutSharkOffActivity> other = Robolectric.buildActivity(AboutSharkOffActivity.class).setup();
        assertTitleColour(other.get(), R.color.blue);
        // Pausing and later resuming shows that the other screen re-reads the colour on resume,
        // not only at creation.
        other.pause();
        skin.findViewById(R.id.radio_black).performClick();
        assertEquals("默认", colorInfo.getString("color", null));
        assertTitleColour(skin, R.color.black);
        assertTitleColour(other.resume().get(), R.color.black);
    }

    @Test
    public void backImageAndKeyCloseEachScreen() throws Exception {
        // There are two instances of each screen: the first is closed by the back view, the second
        // by the back key.
        Activity[][] screens = {{openAboutUs(), openAboutUs()}, {introduction("x"), introduction("x")},
                {launch(MoreChangeSkinActivity.class), launch(MoreChangeSkinActivity.class)}};
        for (Activity[] screen : screens) {
            screen[0].findViewById(R.id.back).performClick();
            assertTrue(screen[0].isFinishing());
            // Only the key-down event is sent, so the screen must finish on that alone.
            screen[1].onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen[1].isFinishing());
        }
    }
}
