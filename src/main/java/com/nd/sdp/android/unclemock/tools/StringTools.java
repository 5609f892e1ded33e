/*
 * String helpers for parsing test expressions: counting, joining and splitting text, taking the
 * argument list from a call, normalizing whitespace, listing true/false combinations of conditions
 * and comparing values loosely.
 */
package com.nd.sdp.android.unclemock.tools;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析测试表达式用的字符串工具。
 */
public class StringTools {

    public static int characterCount(String str, String part) {
        int count = 0;
        // Occurrences do not overlap: counting "aa" in "aaaa" gives 2, since the search resumes
        // after each match.
        for (int i = str.indexOf(part); i >= 0; i = str.indexOf(part, i + part.length())) {
            count++;
        }
        return count;
    }

    public static String concatString(String[] strings, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(strings[i]);
        }
        return sb.toString();
    }

    /**
     * n个条件的所有真假组合，如n=2时为"00","01","10","11"；'1'表示该条件为真，最后一项全真。
     */
    public static String[] getAllMatchCase(int count) {
        // A count of 3 gives eight strings, "000" through "111", in counting order.
        String[] cases = new String[1 << count];
        for (int i = 0; i < cases.length; i++) {
            StringBuilder sb = new StringBuilder(Integer.toBinaryString(i));
            while (sb.length() < count) {
                sb.insert(0, '0');
            }
            cases[i] = sb.toString();
        }
        return cases;
    }

    public static boolean[] getCaseDetail(String matchCase) {
        boolean[] result = new boolean[matchCase.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = matchCase.charAt(i) == '1';
        }
        return result;
    }

    /**
     * "foo(1,bar(2))"取"1,bar(2)"：第一个"("与最后一个")"之间的内容。
     */
    public static String getParam(String call) {
        int start = call.indexOf("(");
        int end = call.lastIndexOf(")");
        // Without "(" or with the last ")" before it the result is empty; e.g. "a)b(" gives an
        // empty string.
        return start < 0 || end < start ? "" : call.substring(start + 1, end).trim();
    }

    /**
     * null与null相等；数值按大小比较（int的0等于long的0），数组按元素比较。
     */
    public static boolean isEqual(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number && b instanceof Number) {
            // Comparing as doubles makes Integer 1, Long 1L and Double 1.0 all equal.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        // Arrays of any component type, primitive ones included, are compared element by element
        // with the same rules, recursively.
        if (a.getClass().isArray() && b.getClass().isArray()) {
            int length = Array.getLength(a);
            if (length != Array.getLength(b)) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                if (!isEqual(Array.get(a, i), Array.get(b, i))) {
                    return false;
                }
            }
            return true;
        }
        return a.equals(b);
    }

    /**
     * 去掉引号外的空白，只保留"new"之后的那个空格，如" new  Foo( a, b )"得"new Foo(a,b)"。
     */
    public static String keepNew(String statement) {
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        String text = statement.trim();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Quote tracking ignores escapes, so whitespace inside a string literal is kept as is.
            if (c == '"') {
                quoted = !quoted;
            }
            if (!quoted && Character.isWhitespace(c)) {
                // A space is kept only after a standalone word new: "new Foo" keeps it, while
                // "renew x" gives "renewx" because the character before new is part of an
                // identifier.
                if (sb.length() >= 3 && sb.substring(sb.length() - 3).equals("new")
                        && (sb.length() == 3 || !Character.isJavaIdentifierPart(sb.charAt(sb.length() - 4)))) {
                    sb.append(' ');
                }
                while (i + 1 < text.length() && Character.isWhitespace(text.charAt(i + 1))) {
                    i++;
                }
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 按separator切分，括号和引号里的不切，每段去掉首尾空白。
     */
    public static List<String> splitString(String str, String separator) {
        List<String> result = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == '(' || c == '<' || c == '{')) {
                depth++;
            } else if (!quoted && (c == ')' || c == '>' || c == '}')) {
                depth--;
            } else if (!quoted && depth == 0 && str.startsWith(separator, i)) {
                result.add(str.substring(start, i).trim());
                start = i + separator.length();
                i = start - 1;
            }
        }
        // The last piece is always added, so an empty input yields one empty string and a trailing
        // separator yields a final empty piece.
        result.add(str.substring(start).trim());
        return result;
    }
}
