package com.nd.sdp.social3.activitypro.helper;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.regex.Matcher;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbRegexUtils;

/**
 * Builds and unwraps the "<M uid>name</M>" mention markup used in comment text.
 */
public class CommentHelper {

	public CommentHelper() {
		if (Boolean.FALSE) {
			System.out.println(ImAppFix.class);
		}
	}

	public static String atContent(long uid, CharSequence name) {
		StringBuilder builder = new StringBuilder();
		builder.append("<M ").append(uid).append(">@").append(name).append("</M>");
		return builder.toString();
	}

	/**
	 * Same markup without adding "@", so the name is wrapped exactly as passed in.
	 */
	public static String atContentSrc(long uid, CharSequence name) {
		StringBuilder builder = new StringBuilder();
		builder.append("<M ").append(uid).append(">").append(name).append("</M>");
		return builder.toString();
	}

    /**
     * 把 <M uid>@用户名</M> 形式的内容转换成 @用户名 的形式，并记录解析出的at信息
     * @param sourceContent 原内容
     * @param wbAtInfoList 解析出的at信息列表，可为null
     * @return 转换后的内容
     */
    public static String getOnlyAtContent(String sourceContent, ArrayList<WbAtInfo> wbAtInfoList) {
        if(!TextUtils.isEmpty(sourceContent)) {
            Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(sourceContent);

            int lastEnd = 0;
            StringBuffer replace = new StringBuffer();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Copies the plain text between the previous tag and this one; skipped when two
                // tags touch.
                if (start != lastEnd) {
                    // In Arabic the run is wrapped in a left-to-right mark and a pop-directional
                    // char so the plain text and the names keep their order.
                    if (LanguageUtils.isArabic()) {
                        replace.append('\u200E');//add special char
                        replace.append(sourceContent.substring(lastEnd, start));
                        replace.append('\u202C');//add special char
                    }else {
                        replace.append(sourceContent.substring(lastEnd, start));
                    }
                }

                String strM = matcher.group();
                Matcher mBeginTagMatcher = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(strM);//找出begin Tag
                if (mBeginTagMatcher.find()) {
                    String strBegin = mBeginTagMatcher.group();
                    Matcher uidMatcher = WbRegexUtils.AT_UID_PATTERN.matcher(strBegin);
                    Matcher matchtag = WbRegexUtils.AT_USER_PATTERN.matcher(strM);// 查到Tag

                    // A tag whose name or uid cannot be found is left in place; lastEnd moves to
                    // its start, so it is copied raw with the next gap or the tail.
                    if(matchtag.find() && uidMatcher.find()) {
                        WbAtInfo wbAtInfo = new WbAtInfo();
                        wbAtInfo.atName = matchtag.group();

                        try {
                            // A uid that does not parse as a long keeps atUid at its default, but
                            // the mention is still recorded.
                            wbAtInfo.atUid =Long.parseLong(uidMatcher.group());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // beginIndex is the offset in the output text, not in sourceContent,
                        // because earlier tags have already been shortened.
                        wbAtInfo.beginIndex = replace.length();
                        if (wbAtInfoList != null) {
                            wbAtInfoList.add(wbAtInfo);
                        }
                        replace.append(wbAtInfo.atName);
                        lastEnd = end;
                    } else {
                        lastEnd = start;
                    }

                }
            }

            // lastEnd stays 0 while nothing is copied, so the whole source is appended unchanged.
            if (lastEnd == 0) {//没有解析出任何at标签
                replace.append(sourceContent);
            } else {
                // Appends the text after the last tag that was taken, or from a tag left in place.
                if (lastEnd != sourceContent.length()) {
                    replace.append(sourceContent.substring(lastEnd, sourceContent.length()));
                }
            }

            sourceContent = replace.toString();

        }

        return sourceContent;
    }
}
