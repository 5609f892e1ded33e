package com.nd.android.coresdk.message.multiLanguage.impl;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.coresdk.message.multiLanguage.IReplace;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认的参数替换实现类
 * 范例数据:
 *
 * 1) map = {{username,value}}
 * 2) templateStr = "I am $username$"
 * 3) 最后得到的字符串为 I am value
 *
 */

public class DefaultParamReplaceImpl implements IReplace{

    public DefaultParamReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public CharSequence replace(CharSequence templateStr, Map<String, String> map) {
        // An empty template, a null map, or an empty map returns the input unchanged.
        if (TextUtils.isEmpty(templateStr)
                || map == null
                || map.size() <= 0) {
            return templateStr;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(templateStr);

        //正则表达式
        Matcher matcher = Pattern.compile("\\$([a-zA-Z|_]+)\\$").matcher(ssb);
        while (matcher.find()) {
            Object value;
            int start = matcher.start();
            int end = matcher.end();
            String sub = ssb.subSequence(start + 1, end - 1).toString();
            // Unknown names are left as they are and the search continues past them.
            if (map.containsKey(sub)) {
                value = map.get(sub);
                // A null map value makes this replace throw.
                ssb.replace(start, end, (String) value);
                // Editing changes the text lengths, so the matcher is reset and continues after
                // the inserted value; text taken from the map is not expanded again.
                matcher.reset(ssb);
                matcher.region(start + ((String) value).length(), ssb.length());
            }
        }
        return ssb;
    }
}
