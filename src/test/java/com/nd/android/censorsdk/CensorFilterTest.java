/*
 * Runs the filter with the container started in-process and a local test server answering the
 * settings, the lexicon lookup and the word-file download, each registered by address before the
 * filter needs it. The first test follows a listed word from the served file to its caught
 * position, its mode and the send page's toast; the other two point the base address at a host
 * that cannot answer and expect the text to pass, through the direct call and through the
 * observable.
 */
package com.nd.android.censorsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.android.censorsdk.utils.CensorCheckUtil;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.observers.TestSubscriber;
import standin.StandInServer;

/** The sensitive-word filter as the container starts it, with the censor and content services on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CensorFilterTest {
    static final String CENSOR = "http://censor.example/v0.1/";
    static final String WORDS_ID = "6f1b2c3d-0000-4000-8000-000000000001";

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).pointAppAt();
        // Resets the static base address and the filter singleton, so a value or instance left by
        // another test does not carry over.
        CensorSdkConfig.BASE_URL = null;
        CensorFilter.clearInstance();
        // The settings stay valid for an hour past now and hold a single word-check item, for
        // "weibo" in FORBID_PROMPT mode.
        server.put(CENSOR + "forbid_settings", "{\"client_expire_at\":" + (System.currentTimeMillis() + 3600000L)
                + ",\"items\":[{\"scope_code\":\"weibo\",\"type\":\"WORD\",\"mode\":\"FORBID_PROMPT\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the container with the filter's component pointed at the censor service. */
    static void startWithCensorService(Application app) {
        // Properties go under the filter's component id; censor_cs_server_name must match the
        // serviceName in the download address that the test serves.
        AppFactory.instance().init(app, new AppFactoryConfig("zhCN") {
            @Override
            public Map<String, Object> getComponentsConfig() {
                // Starts from the default configuration so the other components keep their
                // settings.
                Map<String, Object> config = new LinkedHashMap<String, Object>(super.getComponentsConfig());
                Map<String, Object> properties = new LinkedHashMap<String, Object>();
                properties.put("censor_url", CENSOR);
                properties.put("censor_cs_server_name", "censor_lib");
                Map<String, Object> component = new LinkedHashMap<String, Object>();
                component.put("properties", properties);
                config.put("com.nd.sdp.sensitivewordfilter.sensitivewordfilter", component);
                return config;
            }
        });
    }

    /**
     * Asks up to 200 times, 50 ms apart (about ten seconds), until the answer matches caught, and
     * returns the last answer even when it never does, so the calling test's own assertion reports
     * the failure.
     */
    private SensitiveWordBean checkUntil(String text, boolean caught) throws InterruptedException {
        SensitiveWordBean bean = null;
        for (int i = 0; i < 200; i++) {
            bean = CensorFilter.getInstance(app).getCensorWord(text, "weibo", 0, "font");
            if (bean.isContainSensitive() == caught) {
                break;
            }
            Thread.sleep(50);
        }
        return bean;
    }

    @Test
    public void aTextWithAListedWordIsCaughtAndOneWithoutPasses() throws Exception {
        server.put(CENSOR + "lexicon_dentries", "{\"base_word\":\"" + WORDS_ID + "\"}");
        // The word file lists one word per line, and its id must equal the base_word named by the
        // lexicon answer; the container starts only after both answers are in place.
        server.put("http://cs.example/v0.1/download?dentryId=" + WORDS_ID + "&serviceName=censor_lib", "赌博\n代开发票\n");
        startWithCensorService(app);

        SensitiveWordBean caught = checkUntil("这里可以代开发票", true);
        assertTrue(caught.isContainSensitive());
        assertEquals("FORBID_PROMPT", caught.getWordMode());
        // The listed word follows four characters and is four long, so its start and end are 4 and
        // 8.
        assertArrayEquals(new int[]{4, 8}, caught.getCensorWordListAndIndexList().get(0).getCensorWordIndex());
        assertFalse(CensorFilter.getInstance(app).getCensorWord("今天天气很好", "weibo", 0, "font").isContainSensitive());
        // a business with no setting of its own checks nothing
        assertFalse(CensorFilter.getInstance(app).getCensorWord("代开发票", "im", 0, "font").isContainSensitive());
        assertEquals("base_word slot kept as key + file id", "baseDentryId" + WORDS_ID,
                PreferenceManager.getDefaultSharedPreferences(app).getString("baseDentryId", ""));

        // the sending page asks what to do: the business's mode forbids with a prompt
        EditText box = new EditText(app);
        box.setText("这里可以代开发票");
        final String[] toast = new String[1];
        // Only onToast is overridden, so a send, highlight or exchange answer fails the test.
        CensorCheckUtil.selectWordModeAndPostSend(app, new EditText[]{box}, false, Arrays.asList(caught),
                new Listener() {
                    @Override
                    public void onToast(String warnToast) {
                        toast[0] = warnToast;
                    }
                });
        assertEquals(app.getString(R.string.censor_toast), toast[0]);
    }

    @Test
    public void aCensorServiceThatCannotAnswerLetsTheTextPass() {
        CensorSdkConfig.BASE_URL = "http://nothing.example/";
        assertFalse(CensorFilter.getInstance(app).getCensorWord("代开发票", "weibo", 0, "font").isContainSensitive());
    }

    @Test
    public void aCheckWhoseSettingsCannotBeFetchedStillCompletes() {
        CensorSdkConfig.BASE_URL = "http://nothing.example/";
        TestSubscriber<SensitiveWordBean> checked = new TestSubscriber<SensitiveWordBean>();
        // Even with the settings unreachable, the observable must emit exactly one result and then
        // complete.
        CensorFilter.getInstance(app).getCensorWordObservable("代开发票", "weibo", 0, "font", null).subscribe(checked);
        checked.assertValueCount(1);
        checked.assertCompleted();
    }

    /** Fails on any answer but the one a test waits for. */
    abstract static class Listener implements CensorCheckUtil.PostSendResultListener {
        @Override
        public void onSend() {
            throw new AssertionError("sent");
        }

        @Override
        public void onToast(String warnToast) {
            throw new AssertionError("toast " + warnToast);
        }

        @Override
        public void onHighLightToast(String warnToast, List<? extends List<int[]>> censorIndexArray) {
            throw new AssertionError("highlight " + warnToast);
        }

        @Override
        public void onExchange(List<? extends List<int[]>> censorIndexArray) {
            throw new AssertionError("exchange");
        }
    }
}
