/*
 * Manages the downloaded word libraries through three Observables. One fetches the current dentry
 * ids, one retires a slot's old file and records the new one in the default SharedPreferences, and
 * one rebuilds the character trees that KeywordFilter searches. Each does its work synchronously
 * on the subscribing thread. The stored value, spKey plus dentry id, doubles as the file name
 * under "censor_lib". updateCensorLibList reads only the files that the preferences name at that
 * moment, so it should run after handlerAfterUpdateCensorLib.
 */
package com.nd.android.censorsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.censorsdk.bean.CensorWordLibraryDentryIdBean;
import com.nd.android.censorsdk.common.CensorSdkConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The word library files: which ones the censor service names, where they are kept, and the
 * keyword trees read from them. A library file is UTF-8 text with one word a line. The app keeps
 * the file of each library slot under the slot's preference key, as the key plus the file's
 * dentry id; the title slot feeds the title tree, the others the word tree.
 */
public final class CensorWordLibUtil {
    /**
     * Preference key of the title library, whose words build the separate "titleCensor" tree.
     */
    private static final String TITLE_SLOT = "titleDentryId";
    /**
     * Preference keys whose libraries are merged into the one "wordCensor" tree. The order does
     * not change the result, because the tree holds a set of words.
     */
    private static final String[] WORD_SLOTS = {"baseDentryId", "customDentryId", "expendDentryId"};

    private CensorWordLibUtil() {
    }

    /** The library files that the censor service names now (BASE_URL + "lexicon_dentries"). */
    public static Observable<CensorWordLibraryDentryIdBean> getCensorWordLibDentryId() {
        return Observable.create(new Observable.OnSubscribe<CensorWordLibraryDentryIdBean>() {
            @Override
            public void call(Subscriber<? super CensorWordLibraryDentryIdBean> subscriber) {
                // The request blocks the subscribing thread. A DaoException becomes onError, and
                // then nothing is emitted.
                try {
                    subscriber.onNext(new LexiconDao().getDentries());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** Where the library file of that name is kept. */
    public static String getCensorLibPath(String fileName) {
        // Only builds the path under the app's files directory; the folder is neither created nor
        // checked here.
        File folder = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "censor_lib");
        return new File(folder, fileName).getPath();
    }

    /**
     * After a slot's new file has come (or the slot went away, newDentryId empty): deletes the
     * old file and keeps the new one under the slot. Emits whether the libraries changed.
     */
    public static Observable<Boolean> handlerAfterUpdateCensorLib(final String spKey, final String oldDentryId,
                                                                  final String newDentryId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                        AppFactory.instance().getApplicationContext());
                // oldDentryId is the stored value, already prefixed with spKey, while newDentryId
                // is bare, so the new id is prefixed before comparing. Example with spKey
                // "baseDentryId" and old "baseDentryIdA": new "B" differs, so file "baseDentryIdA"
                // is deleted; new "A" matches, so the file stays; an empty new id compares against
                // "", so the old file is deleted.
                if (!TextUtils.isEmpty(oldDentryId) && !TextUtils.equals(oldDentryId,
                        TextUtils.isEmpty(newDentryId) ? "" : spKey + newDentryId)) {
                    // The delete result is ignored, so a missing file causes no error.
                    new File(getCensorLibPath(oldDentryId)).delete();
                }
                // An empty new id removes the slot, and updateCensorLibList then skips it.
                if (TextUtils.isEmpty(newDentryId)) {
                    sp.edit().remove(spKey).commit();
                } else {
                    // commit writes synchronously, so the value is in place before the result is
                    // emitted.
                    sp.edit().putString(spKey, spKey + newDentryId).commit();
                }
                // Emits true when the stored value changes. In the example above that is true for
                // "B" or an empty id and false for "A"; it is also false when both ids are empty
                // strings.
                subscriber.onNext(!TextUtils.equals(oldDentryId, TextUtils.isEmpty(newDentryId) ? "" : spKey + newDentryId));
                subscriber.onCompleted();
            }
        });
    }

    /** Reads the kept libraries into the trees "wordCensor" and "titleCensor" (null where a slot has none). */
    public static Observable<Map<String, Map>> updateCensorLibList(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Map>>() {
            @Override
            public void call(Subscriber<? super Map<String, Map>> subscriber) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                try {
                    // A fresh map is built per subscription, so each emission reflects the files
                    // as they are now.
                    Map<String, Map> trees = new HashMap<String, Map>();
                    Map words = null;
                    // words is passed through addWords, which returns it unchanged for a missing
                    // slot or file and creates it on the first readable file. It stays null when
                    // none of the three files exists.
                    for (String slot : WORD_SLOTS) {
                        words = addWords(words, sp.getString(slot, ""));
                    }
                    trees.put("wordCensor", words);
                    // The title tree starts from null, so it never shares nodes with the word
                    // tree.
                    trees.put("titleCensor", addWords(null, sp.getString(TITLE_SLOT, "")));
                    subscriber.onNext(trees);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // A read failure in any file ends the whole rebuild in onError, and no partial
                    // trees are emitted.
                    subscriber.onError(e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Map addWords(Map tree, String fileName) throws IOException {
        // Empty preference values and names with no regular file behind them are skipped without
        // error.
        if (TextUtils.isEmpty(fileName) || !new File(getCensorLibPath(fileName)).isFile()) {
            return tree;
        }
        // Words are added to the given tree in place, so merging libraries means passing the same
        // map each time.
        Map root = tree == null ? new HashMap() : tree;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(getCensorLibPath(fileName)), "UTF-8"));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Lines are trimmed and blank ones dropped, so surrounding spaces never become
                // part of a word.
                String word = line.trim();
                if (word.isEmpty()) {
                    continue;
                }
                Map node = root;
                for (int i = 0; i < word.length(); i++) {
                    // Keys are boxed Characters while END is a String, so the end marker never
                    // collides with a character key. The instanceof check creates a child wherever
                    // none exists yet.
                    Object next = node.get(word.charAt(i));
                    if (!(next instanceof Map)) {
                        next = new HashMap();
                        node.put(word.charAt(i), next);
                    }
                    node = (Map) next;
                }
                // Marks the last node as a word end. A word that is a prefix of another, as "ab"
                // is of "abc", keeps its marker on the inner node, and a repeated word just sets
                // the marker again.
                node.put(KeywordFilter.END, "1");
            }
        } finally {
            // Closed in finally, so the file handle is released even when a read throws.
            reader.close();
        }
        return root;
    }

    /**
     * RestDao for the lexicon_dentries resource; its address is rebuilt from BASE_URL on each
     * call.
     */
    private static final class LexiconDao extends RestDao<CensorWordLibraryDentryIdBean> {
        @Override
        protected String getResourceUri() {
            return CensorSdkConfig.BASE_URL + "lexicon_dentries";
        }

        CensorWordLibraryDentryIdBean getDentries() throws DaoException {
            return get(getResourceUri(), null, new TypeReference<CensorWordLibraryDentryIdBean>() {
            });
        }
    }
}
