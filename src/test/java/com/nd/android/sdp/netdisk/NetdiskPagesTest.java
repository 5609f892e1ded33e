/*
 * Opens the net disk's screens the way the rest of the program does, through AppFactory page urls
 * and events. Each test follows the page into the activity it starts, built by Robolectric with
 * that same intent. Every test signs in first, which gives the uid the dentry urls are built from,
 * and the server is given listings for the root and for folder d1. The lists fill in later, so
 * waitFor polls the adapter counts while running the main looper. The tests cover listing and
 * opening a folder, a failed load, saving a file through an event, choosing a file for a caller,
 * going back out of a folder, signing out and the group files menu entry.
 */
package com.nd.android.sdp.netdisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The net disk's pages as the container opens them, with the user's files from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetdiskPagesTest {

    /**
     * Prefix of the container's page urls for the net disk component; page names and query strings
     * are appended to it.
     */
    private static final String CMP = "cmp://com.nd.social.netdisk/";
    private static StandInServer server;
    private Application app;
    private Activity host;
    /**
     * Base url of the signed-in user's dentry list, rebuilt in every signIn because it embeds the
     * uid from the login.
     */
    private String dentries;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The login gives the uid the server paths depend on, and the EVENT_LOGIN trigger passes
        // the sign-in on through the container's event.
        long uid = UCManager.getInstance().login("nina", "pw", null).getUid();
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
        dentries = "http://netdisk.example/v0.1/users/" + uid + "/dentries";
        // The root lists folder d1 (type 1) and file f1 (type 0, 2048 bytes), so the main page
        // should show two rows with the folder at position 0; d1 itself holds one file, b.doc.
        server.put(dentries + "?parent_id=root", "{\"items\":[{\"dentry_id\":\"d1\",\"name\":\"合同\",\"type\":1},"
                + "{\"dentry_id\":\"f1\",\"name\":\"a.pdf\",\"type\":0,\"size\":2048}]}");
        server.put(dentries + "?parent_id=d1", "{\"items\":[{\"dentry_id\":\"f2\",\"name\":\"b.doc\",\"type\":0,\"size\":10}]}");
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 200 polls, 20 ms apart, running main looper tasks in between; the assert after
        // the loop fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Fails with "a screen opens" when nothing was started and checks that the intent targets the
     * expected class. It then builds and sets up that class with the same intent, so the page sees
     * the extras the caller sent.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("a screen opens", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView list(Activity page) {
        // Every list screen uses the netdisk_list id, so one lookup serves all of them.
        return (ListView) page.findViewById(R.id.netdisk_list);
    }

    @Test
    public void mainPageListsTheUsersFilesAndOpensAFolder() throws Exception {
        AppFactory.instance().goPage(host, CMP + "netdisk_main");
        // goPage starts its activity from host, so the intent is taken from host's shadow.
        final FileListActivity main = open(shadowOf(host).getNextStartedActivity(), FileListActivity.class);
        waitFor(() -> list(main).getAdapter().getCount() == 2);
        // Clicking position 0, folder d1, must open DirectoryListActivity titled with the folder's
        // name and listing its one file.
        list(main).performItemClick(null, 0, 0);
        final DirectoryListActivity folder = open(shadowOf(main).getNextStartedActivity(), DirectoryListActivity.class);
        assertEquals("合同", ((android.widget.TextView) folder.findViewById(R.id.netdisk_title)).getText().toString());
        waitFor(() -> list(folder).getAdapter().getCount() == 1);
    }

    @Test
    public void aFolderThatFailsToLoadSaysSo() throws Exception {
        // Dentry id gone has no listing on the server, so the load is expected to fail and the
        // empty view to show netdisk_load_fail.
        AppFactory.instance().goPage(host, CMP + "netdisk_page_directory_list?dentry_id=gone&title=x");
        final DirectoryListActivity folder = open(shadowOf(host).getNextStartedActivity(), DirectoryListActivity.class);
        waitFor(() -> app.getString(R.string.netdisk_load_fail)
                .equals(((android.widget.TextView) folder.findViewById(R.id.netdisk_empty)).getText().toString()));
    }

    @Test
    public void saveToNetdiskEventSavesTheFileIntoTheFolderChosen() throws Exception {
        MapScriptable<String, Object> file = new MapScriptable<String, Object>();
        file.put("md5", "DB5648964B6F8B12CD668DBEBD10783D");
        file.put("filename", "photo.jpg");
        // answer sets the reply for the quick save post; get later returns what the page sent
        // there, so the request body can be checked.
        server.answer(dentries + "/actions/quick", "{\"dentry_id\":\"f9\",\"name\":\"photo.jpg\",\"type\":0}");
        AppFactory.instance().triggerEvent(host, "event_save_to_netdisk", file);
        // The event starts its screen from the application rather than from host, so the intent is
        // read from app's shadow.
        final DirectoryListActivity save = open(shadowOf(app).getNextStartedActivity(), DirectoryListActivity.class);
        // The save happens from the folder the screen opened at, the root, so the request must
        // name parent_id root along with the file's md5.
        save.findViewById(R.id.netdisk_action).performClick();
        waitFor(() -> app.getString(R.string.netdisk_saved).equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.get(dentries + "/actions/quick");
        assertTrue(sent, sent.contains("\"md5\":\"DB5648964B6F8B12CD668DBEBD10783D\"") && sent.contains("\"parent_id\":\"root\""));
    }

    @Test
    public void saveToNetdiskWithoutAFileOpensNothing() {
        // No md5 is given, so the event is expected to start nothing and only show the
        // netdisk_no_file toast.
        MapScriptable<String, Object> file = new MapScriptable<String, Object>();
        file.put("filename", "photo.jpg");
        AppFactory.instance().triggerEvent(host, "event_save_to_netdisk", file);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.netdisk_no_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingAFileAnswersItsAddress() throws Exception {
        // need_url=true with request code 7 opens the chooser, which finishes with the chosen
        // file's name and download url as its result.
        AppFactory.instance().goPageForResult(new PageUri(CMP + "netdisk_main?need_url=true"), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return host;
            }

            @Override
            public int getRequestCode() {
                return 7;
            }
        });
        final ChooseNetDiskFileActivity choose = open(shadowOf(host).getNextStartedActivity(), ChooseNetDiskFileActivity.class);
        waitFor(() -> list(choose).getAdapter().getCount() == 2);
        // The first click enters d1, which shows one row once loaded; the second click picks
        // b.doc, which ends the chooser.
        list(choose).performItemClick(null, 0, 0);
        waitFor(() -> list(choose).getAdapter().getCount() == 1);
        list(choose).performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("b.doc", result.getStringExtra("name"));
        // The url is built from the dentry id of the chosen file, f2.
        assertEquals("http://netdisk.example/v0.1/download?dentry_id=f2", result.getStringExtra("url"));
    }

    @Test
    public void backFromAnInnerFolderNamesTheFolderListed() throws Exception {
        // Replaces the d1 listing put in signIn with a single folder d2, so the second click goes
        // one level deeper before back is pressed.
        server.put(dentries + "?parent_id=d1", "{\"items\":[{\"dentry_id\":\"d2\",\"name\":\"2026\",\"type\":1}]}");
        // Built directly with no intent, so the chooser starts at the root.
        final ChooseNetDiskFileActivity choose = Robolectric.buildActivity(ChooseNetDiskFileActivity.class).setup().get();
        waitFor(() -> list(choose).getAdapter().getCount() == 2);
        list(choose).performItemClick(null, 0, 0);
        waitFor(() -> list(choose).getAdapter().getCount() == 1);
        list(choose).performItemClick(null, 0, 0);
        // Back from d2 returns to d1: one row again, and the title set back to 合同.
        choose.onBackPressed();
        waitFor(() -> list(choose).getAdapter().getCount() == 1);
        assertEquals("合同", ((android.widget.TextView) choose.findViewById(R.id.netdisk_title)).getText().toString());
    }

    @Test
    public void signingOutClosesTheNetdiskScreens() {
        FileListActivity main = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // EVENT_LOGOUT with success "true" must finish the open net disk screen at once, with no
        // looper run.
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGOUT, new MapScriptable(java.util.Collections.singletonMap("success", "true")));
        assertTrue(main.isFinishing());
    }

    @Test
    public void groupHistoryFilesEntryOpensItsPageThroughTheContainer() throws Exception {
        // The net disk registers one key-value provider under the IM contact menu filter. Its
        // getString result (asked with key "any") is a JSON array of menu items, and the first
        // item holds the group files title and a page url.
        List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                .queryKvProviderByFilter("com.nd.social.im.GetRecentContactTitleMenuItem");
        assertEquals(1, providers.size());
        JSONArray menu = new JSONArray(providers.get(0).getString("any"));
        assertEquals(R.string.netdisk_group_his_file, menu.getJSONObject(0).getInt("title"));
        // The entry's url gets a dentry id and a title appended, and opening it must list d1's one
        // file.
        AppFactory.instance().goPage(host, menu.getJSONObject(0).getString("url") + "?dentry_id=d1&title=g");
        DirectoryListActivity files = open(shadowOf(host).getNextStartedActivity(), DirectoryListActivity.class);
        waitFor(() -> list(files).getAdapter().getCount() == 1);
    }
}
