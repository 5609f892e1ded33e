/*
 * Parses a card message's raw JSON into a FlexBoxContent and a parameter map, then fills in either
 * the default template at once, or, where the card lists the app language, a template fetched on
 * an io thread and filled in on the main thread. mTemplateSubscription holds the one pending
 * fetch, and both replaceRawMessage and destroy drop it.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox.multilanguage;

import android.text.TextUtils;

import com.nd.android.coresdk.message.multiLanguage.IReplace;
import com.nd.android.coresdk.message.multiLanguage.impl.DefaultParamReplaceImpl;
import com.nd.module_im.im.widget.chat_listitem.flexbox.FlexBoxContent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.torsavio.smartbaseutils.utils.JackJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Turns a card message into the markup to show: the card's template in the app's language where
 * the card offers that language (fetched from the template server), else its default template,
 * with its parameters ($name$) filled. A message that is no card JSON is shown as the markup it
 * holds.
 */
public class TemplatePresenter {

    private static final String TEMPLATE_SERVER = "http://im.example/v0.1/flexbox/templates/";

    /**
     * Receives the markup to show, directly on the caller's thread when no fetch is needed and on
     * the main thread after a fetch.
     */
    public interface View {
        void setRealContent(CharSequence content);
    }

    private final View mView;
    private final IReplace mReplace = new DefaultParamReplaceImpl();
    private Subscription mTemplateSubscription;

    public TemplatePresenter(View view) {
        mView = view;
    }

    public void replaceRawMessage(ICustomMessage message) {
        // Drops the previous message's fetch first, so a reused row is not later overwritten with
        // another card's template.
        destroy();
        String raw = message.getRawMessage();
        final FlexBoxContent content;
        final Map<String, String> parameters = new HashMap<>();
        try {
            content = new JackJsonParser().parseObject(raw, FlexBoxContent.class);
            JSONObject values = new JSONObject(raw).optJSONObject("parameter-value");
            // A missing "parameter-value" object leaves the map empty, and each value is read as a
            // string, so {"n":5} maps n to "5".
            for (Iterator<String> keys = values == null ? null : values.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, values.optString(key));
            }
        } catch (IOException | JSONException e) {
            // Content that is not card JSON is shown raw, with no parameters filled in.
            mView.setRealContent(raw);
            return;
        }
        final String language = AppFactory.instance().getAppLanguageType();
        // Fetching needs a template id and the app language as an exact entry of the
        // comma-separated list: "zh,en" fetches for "en", but "zh, en" does not, because of the
        // space.
        if (TextUtils.isEmpty(content.getTemplateId()) || TextUtils.isEmpty(content.getSupportlanguages())
                || !Arrays.asList(content.getSupportlanguages().split(",")).contains(language)) {
            mView.setRealContent(mReplace.replace(content.getDefaulttemplate(), parameters));
            return;
        }
        mTemplateSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String template;
                try {
                    String answer = new ClientResource(TEMPLATE_SERVER + content.getTemplateId() + "?lang=" + language).get();
                    // An answer without "template" falls back to the default template, and so does
                    // any exception here, so an exception never reaches onError and the default
                    // template is emitted instead.
                    template = new JSONObject(answer).optString("template", content.getDefaulttemplate());
                } catch (Exception e) {
                    template = content.getDefaulttemplate();
                }
                subscriber.onNext(template);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String template) {
                mView.setRealContent(mReplace.replace(template, parameters));
            }
        });
    }

    /** Drops a template still being fetched. */
    public void destroy() {
        if (mTemplateSubscription != null && !mTemplateSubscription.isUnsubscribed()) {
            mTemplateSubscription.unsubscribe();
        }
    }
}
