/*
 * Shows an HTML5 document in a WebView with JavaScript on, launched through start with the
 * Document carried as a serializable extra. Online documents load their address as is. Local ones
 * go through localAddress, which unpacks a zip package beside itself and points at the package's
 * threescreen/index.html, or loads a plain file or folder directly.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.reader.core.model.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 三分屏（HTML5）文档: online from its address, or from its downloaded package (a folder or a zip,
 * opened at threescreen/index.html).
 */
public class WebViewActivity extends AppCompatActivity {
    private static final String DOCUMENT = "document";
    private static final String ONLINE = "online";
    private static final String INDEX = "threescreen/index.html";

    public static void start(Activity activity, Document document) {
        start(activity, document, false);
    }

    public static void start(Activity activity, Document document, boolean online) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(DOCUMENT, document);
        intent.putExtra(ONLINE, online);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plt_activity_webview);
        Document document = (Document) getIntent().getSerializableExtra(DOCUMENT);
        setTitle(document.getTitle());
        WebView webView = (WebView) findViewById(R.id.wv_document);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The online flag defaults to false when absent, so a missing extra means docUri is
        // treated as a local path.
        webView.loadUrl(getIntent().getBooleanExtra(ONLINE, false) ? document.getDocUri() : localAddress(document.getDocUri()));
    }

    private String localAddress(String path) {
        File pack = new File(path);
        if (pack.isFile() && path.endsWith(".zip")) {
            File dir = new File(pack.getParentFile(), pack.getName() + ".files");
            try {
                unzip(pack, dir);
                pack = dir;
            } catch (IOException e) {
                // On failure pack still names the zip file, so the address built below points at
                // the zip itself.
                Log.e("WebViewActivity", "can't open " + path, e);
            }
        }
        return "file://" + (pack.isDirectory() ? new File(pack, INDEX).getAbsolutePath() : pack.getAbsolutePath());
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                File out = new File(dir, entry.getName());
                // An entry whose name resolves outside dir, for example one starting with ../, is
                // skipped rather than written; the trailing separator keeps a sibling such as
                // pkg.zip.files2 from passing the prefix test.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for each file because a zip need not list directory entries
                // before the files inside them.
                out.getParentFile().mkdirs();
                try (InputStream in = file.getInputStream(entry); OutputStream o = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        o.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
