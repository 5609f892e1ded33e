/*
 * Script module "fileReader" that reads a text file relative to the page's data_path value. It
 * refuses paths that resolve outside that folder and reports either the content or the failure
 * through the NativeContext.
 */
package com.nd.smartcan.appfactory.js;

import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files of a script page's own data folder (the page's "data_path"), read as UTF-8 text.
 */
public class FileReader implements IJsModule {

    @Override
    public String getEntryName() {
        return "fileReader";
    }

    /** The text of {"path": "..."}, a path in the page's data folder. */
    @JsMethod(sync = false)
    public void readText(NativeContext context, JSONObject param) {
        String path = param == null ? null : param.optString("path");
        Object folder = context.getValue("data_path");
        // A missing path and a missing data_path both report the same "path is null" error.
        if (TextUtils.isEmpty(path) || folder == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "path is null"));
            return;
        }
        File file = new File(folder.toString(), path);
        try {
            // Canonical paths resolve "..", so "../x" is refused; the trailing separator also
            // refuses the folder itself and a sibling such as "data2" for the folder "data".
            if (!file.getCanonicalPath().startsWith(new File(folder.toString()).getCanonicalPath() + File.separator)) {
                context.fail(ProtocolUtils.getErrorMessage(false, "path is outside the page's data"));
                return;
            }
            // The whole file is read into memory and decoded as UTF-8, and the text goes under
            // "returnMessage".
            context.success(ProtocolUtils.getSuccessMessage(true, "returnMessage",
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            // A missing file or a read error fails with the exception's message.
            context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }
}
