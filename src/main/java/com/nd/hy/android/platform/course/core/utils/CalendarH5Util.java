/*
 * Builds an HTML course card from a CalendarData object by filling a fixed template that holds
 * inline CSS and markup. The card shows the course image, the title, and the price and hours, each
 * beside an icon. The template constant marks each slot with a double-brace token, and getHtml
 * copies the template and swaps each token for a value. The icons and the fallback course image
 * are embedded as data URIs, so the card needs no extra image requests. All members are static and
 * the constants are final, so calls share no changing state.
 */
package com.nd.hy.android.platform.course.core.utils;

import android.text.TextUtils;

import com.nd.hy.android.platform.course.core.model.CalendarData;
import com.nd.sdp.imapp.fix.ImAppFix;

public class CalendarH5Util {
    // Fallback image used when the course has no background URL
    public static final String DEFAULT_COURSE_IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAcIAAAEsCAYAAABQVrO3AAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAABmJLR0QAAAAAAAD5Q7t/AAAACXBIWXMAAAsSAAALEgHS3X78AAAxm0lEQVR42u2dW6wl2XnX/6tq3+/ndLf7dI9tZzyOE5MxxLESK7qYCGwMCuEaKcgiiiKBjIQfsMQDSPAAEjw4SCBwIpnISeQB1JnIJMEPDiIhsh2c2B7PxJ4ZT8+p7nNtzrXuC5Z6eagqddWuXVW7ru/0/aS9Vet0n959qv/99fet73tLiqIIIIIIIogggggigggiiCCCCCKIIIIIIogggggiiCCCCCKIIIIIIogggggiiCCCCCKIIIIIIogggggiiCCCCCKIIIIIIogggggOobT8AdJTPps1gugtzmoiiCCCCCwhn/YHSKotUqFxWgGUxWSD5QwNNP7if9tv/UkJQNpiQwa8MYEva4djkCtuM+YttC0Ynr+ELESP1rLG39hpwRf6TKtYemlH3Y7Wgw4D1zmM3gdKPydJynfMhFW2FTnHWQ2NwAZ2alI3HYZopCj1J0QUjxYXmhFUtMo8RugyYfXCbMQZVNfaLoil8AtsK1hdG2RSS5JEjBAkkahA3Yktd8Ghwzce4xSj/AgddDsUavbRQp0Oq+dmI84EHbr/iVVE6RzQkTKCXZlhsoxvX2KZwWxzP7dhnJsMtGNaVljHIe53qxTwWiax5hF6kafpOEgS+zdqt0r+SzLp1qIVkZM4bIHnrB+F8QDb2lB5TlCa+6x8F6JsP7RE82HOJVwv7kiAy9VGKLXgSjatZymsD6XH0QtCXMyeoqy38bGMC8G2hj996A6/OXaC1tHVfL+4YegZqqsAri6rXoDPthWO3UP5eQDeBGnbYFgsMAtqRY8CN1JtmgNk9S3BltpWZrX87M5Abidau1ufszETsBmrQjVFYa6lsoZGNJ5U7bjMUoDTL45rqb8wU63TgNHBEnam4M5Lg7z6KoTwizYxh7XHxoJqj3gXLuyfOjl3ztIqQ/K9zOQtz9Pvtg6ZLFcZbjUn58OEX9sca9HtqlVUaoPT4QwZh9pbts9GZeAlJIhLZkfarTn+/9d8KofUIRTaOhYp9G1WrYhBQ1dhIHcjK/FskvbKpUqrGUFIsOl+mm41+NDgODp/5FU5l+6uJmUj0EWTKhD3AOzNKuE6s/9QJ/+PDM/0hQb2hYc+Az4HQwqUb4uMlJ8HHRxtoBSXe6AY0rNZl1f+tC8E4ALpaZxRiFvqNcP5u3bN5tnvqvBbbHI/0x3IAD8aC9fVoMBFf5zOvZLDqbcF3SVsAxUovvSjjytk4jxLZtm+E3yEP4BqaTZnUI3o60uT3P+SEGqq7Kgf4FySZ5d+KvPFS+mXbE9xP1PvzXXl2xItn9vKnAAnRnrn51ZNfEe5BN8l5bHSt86P5eN9w3tuE5CgUNqvpIf7X0tvTf+rp9X3gnz35xu+rJn0OqCw9OGFp/KYlvz/+pKa+fuzY6T7h/Rz6Kh4iX6ukIfUBy9S8cO5tT7zMcv5cuG3wcHLeJHxE2RJQu5aw7d/xUHHd25kJfA2c8lEqg0Otbm6jP1y/3vuCDRx+YV0vozKPOq+e+FZPnY1h5t3Is7t0/kF0hAF9B5pQ6pgRNcP8Vh4vHr9OwVBbAQADUUCHTeO9tyJ5VWmGH2nqDSbcl9eC0yk5Hf0yZFnmE5x0yqkP3RwpyEGmWvCRsdXyqZ8WyJg1wjzpKCqA2S2x8GHZ5j5Np8ZYEh5MnZsx3RUdutfGSZ2oLP2VEbmJx0z+Ekz6n0hw/0kN1o5m0bq6JJxSMnDq2QSgE2XxS+aJ3u6hfvdP1uVmjfHfWmt54DBZTGBcF1r5lb/MAqOyA9cQ1VI8PEx31kWqPRNhtlsy9mSrPJRsaMNm/+PfT+DCuSFYfFDMiYaZ8hwBQGFuvJTJ9rhe5KxeyZutK1XCcGEAidwxc3abeagEWQ1JyZz9BSl/5yxXkvGsjwxd8WE5KIJ3nkx3Dv0QM4F4y62HvO6JhYs53J+mA0GhTeCvh3Z7VbTeGcFL2HWK+tlivV9ehVgRhHb6/CB2AuSM2Thw4o3Sb1pkCprD/pV92YFWFRTXyn5GrfUx0BFgVcBZcSb93FTqNK03znkQH4HVk1SGZTSiGGc40DEIhS9aMsU3a4r1vLMwW6WYhvYAm3ax2LBXWBW+pyc0T5bn7E/D3v1JfcWcoJ+66OthDGwtHe7y/UHQ5DVt+k3LJ/vqDvnWUtcVbVcPr1ukNTFqbxD2/MkVi3pHNbhd1qGBPQDG3Kcs6B0Ie/F0mJjVbD8xW7y+GGpJBFKeRP/ACTsQLKqHkLvQn2ewZjGTjqNKhO7DugqHbM7Y4w5UPwWH1kbRq8qkK82EEG+0bEzutr5ePwmB3UKjDHTEs+UvJeRHNyOCCUrwNHz9prZHljZu4wCzcgEYpeVOsuj0t/1ZkjrNRBaSMCj22WUO+TpIAAf4eefGhdQfPOnzm3/Mn/+h5D9SzGzuF7qjvbPtdrCRRt7lSxNpNx9fFk+bKGFM4kkmhrA4rWNDu6ZWYx3lmphGhRPHLu2SvCpUnRpz7smffK1Wwt43vcOqW32HWI5ScG9YfubQv81SNbhpsuJfSUT5q7Rr5+ebJyYZKRfl0fRMLSm/0bGWtn3UHvi5s1l8JUZpNffFHkzaqcCZUP2BvMfkcWxIXt/l7yCIeUm9HlH/7QC1Vpzz0WQqE9v1vEEEAAAASUVORK5CYII=";
    /**
     * Each marker constant is both concatenated into HTML and passed to replace in getHtml, so
     * changing a marker's value keeps the template and the substitution in step.
     */
    public static final String COURSE_TITLE = "{{COURSE_TITLE}}";
    public static final String COURSE_PRICE = "{{COURSE_PRICE}}";
    public static final String COURSE_HOURS = "{{COURSE_HOURS}}";
    public static final String COURSE_IMAGE = "{{COURSE_IMAGE}}";
    public static final String ICON_PRICE = "{{ICON_PRICE}}";
    /**
     * This data URI has no quote or angle bracket, so getHtml inserts it into the src attribute
     * without htmlEncode.
     */
    public static final String ICON_PRICE_DRAWABLE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAIAAABvFaqvAAAC20lEQVQ4jbVVPU/jQBD1x64dex2SOA7QAJFCKICChoKSKg0df4BIiP/CL0hBTUlLT0UTCQmJJggUxaGIE69l5I3jje2cwiLLOOHukO5eY3s083b9duYtP5vNuAWEYeh5nu/7lNIoinieBx9QFAUhBCFcLMkShWFo2zYhZDE1AUKoXC4DAL4lIoRYlrV0j9n1eb5SqWiatoTIdV3btv9IkYau68VikQUE9vA876csHMdhjD3PY++A6TIcDtk3IeTh4aHf72OMCSFxHHMcp6qqruvr6+sHBwflcjnNNRwOc7kcAGD+a5ZlJcStVqtWq+3s7BiGoaqqIAiz2cz3fYxxt9ttt9vn5+dpaZj2a2trYDqdJiwcx72/v7++vrJtK4oCAIjjOCEKgmA8HmeICCHT6RRkTlqW5dPT016vhzGeTCaUUgihLMuFQqHRaNzd3S0VixACfN/PRCsf+JHqvu8DSmk6FMdxGIaZZmM6uq47Ho97vZ4gCIZhpBMopfzLy0s6dHl5qSjK1tYWExsAMBgMnp6e8vm8rutBEIii6DgOpfT4+Hh3dzcp/LIy06jZbJqm6TgOm5Xn5+dms5k59W63e3Nz84VIFMUoitJJ+Xw+yXBdt9PpXF9fV6vVQqEgSVIQBKPR6O3tLV0liqIgSdKiRumIYRhnZ2f1ej2Xy0VRJMvy/v7+xcVFulCSpLkzpA9ub2+v1WolGlFKbdt+fHzc3t6u1WqSJE0mE4zx/f19EARJ1bzjEEIY4yTUaDSOjo76/b5t24PBwPd9Vnx7e+u6LqVUluVisVitVtOuhBACEEKEULotV1ZWEo0opVdXV6qqnpyclEolCCGldDQadTodhFDCAiGcz1oYhqZpfmdDjuO0223TNJMdlUqlzc3Nw8NDTdN4nt/Y2PgcWmYjlmUtJfo9VldX2eh9+pGmaZlO+Rvoup4M8H+wWoZ/Y/5puvR1xHpXkqTvriOO434B7IyzPRXyEdkAAAAASUVORK5CYII=";
    public static final String ICON_HOURS = "{{ICON_HOURS}}";
    public static final String ICON_HOURS_DRAWABLE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAABmJLR0QAAAAAAAD5Q7t/AAAACXBIWXMAAAsSAAALEgHS3X78AAACxklEQVRIx62Wz0obYRTFf06C2aQaEsdNoY1enEUjA4I+gAxuRii4sFUfoF2WLop9hLpon6JaFSFSJIKL2L2CjFTwD19ipat2lAgVHEuSLiYJ4ySmpvSshnOHc7575977TRdtoJR6BMwB48ATQAd+A9+Bb8AXYEVEindpdLURfgc8AyK0RwVYAd6KyNlfDZRST4GPwAM6wy/ghYh8CpJaSPwVkP0HcYA4sKiUet0yA6XUc+BTOCvXddnf36dQKFAqlQBIJBIMDg5imiZ9fX1hoyowKyIrDYNazQ9qpwCgXC6Tz+c5PDxkbGwMESGZTAJwcXGBUoqdnR0Mw8CyLKLRaLhcGRE5qxss4ndLQ3xtbY3u7m5s2yYWi7Wsied5bG5ucn19zfT0NJHIrX5YFpHZLqXUY6AQ/B5bW1tcXV0xNTV1S/Dg4IBMJtNklM1micfjTExMBOkKMKgBM0Fx13U5Pj7Gtu0moY2NjZaZ2LbN0dERrusGaQ2Y0fCHqAHHcRgZGbmzLK0Qi8UYHR3FcZxwaFwDhoNMsVhkaGjo3uJ1iAjFYtNAD2vArT4rlUqkUqmODZLJZKONA9CjnQotLCw0nicnJxke9gtQLpfDXQRAFHCBh3UikUhwfn5Of39/08vz8/N3Gl9eXtLT0xOmf2r4A9bAwMAAJycnHZdIKUU6nQ7TXzUgH2RM02Rvbw/P8+4t7nkeu7u7mKYZDm1r+Ku2Umd0XccwDHK53L0NcrkchmGg63qQrgArmoicAqvBiGVZ3NzckM1m22bieR7r6+t4nodlWeHwqoicdrTsUqkU1Wq182VXM5kBlmixrh3HaazrSCRCb28v6XQa0zTDZQF/Xc+JyDJhsdqF84HQRdQBqsAbEXlfJ/73lflSRJaCZNNJReQz/n5aJtBdbVCpvZsJi7fMIJRN8LclA9TH+wd+U2zjd0vhLo0/dFEYV2uAn5MAAAAASUVORK5CYII=";

    /**
     * The three course-tip blocks have no left offset, so each keeps its static horizontal
     * position after the inline 200px course image. The first block has no top, the second sits at
     * top 45px and the third at 70px, which stacks the title, price and hours beside the image.
     * The tips are calc(100% - 220px) wide, and the title uses nowrap with hidden overflow and an
     * ellipsis, so a long title stays on one line and is cut. Each marker appears exactly once in
     * this markup.
     */
    public static final String HTML =
            "<style>\n" +
                    ".cousre-header { line-height: 28px; height: 28px; font-size: 16px; margin: 5px 0; } \n" +
                    ".course-title { font-size: 16px; display: inline-block; overflow:hidden; white-space:nowrap;text-overflow:ellipsis; width:100% }\n" +
                    ".course-image { width: 200px; } \n" +
                    ".price-image { width: 20px; height:20px;} \n" +
                    ".course-body { position: relative; } \n" +
                    ".course-tip { position: absolute; display: inline-block; margin: 0 15px 0 15px; width:calc(100% - 220px)} \n" +
                    ".course-tip-price { font-size: 12px; display: inline-block; margin: 0 0 10px 0; vertical-align:middle; height:20px; line-height:20px }\n" +
                    "</style>\n" +
                    "<div style=\"margin: 20px 0 0 5px;\">\n" +
                    " \n" +
                    "  <div class=\"course-body\">\n" +
                    "    \n" +
                    "    <img class=\"course-image\" src=\"" + COURSE_IMAGE + "\">\n" +
                    "\t\n" +
                    "\t<div class=\"course-tip\">\n" +
                    "      <div class=\"course-title\">" + COURSE_TITLE + "</div>\n" +
                    "    </div>\n" +
                    "\t\n" +
                    "    <div class=\"course-tip\" style=\"top:45px\">\n" +
                    "      <img class=\"price-image\" src=\"" + ICON_PRICE + "\">\n" +
                    "      <div class=\"course-tip-price\">" + COURSE_PRICE + "</div>\n" +
                    "    </div>\n" +
                    "    <div class=\"course-tip\" style=\"top:70px\">\n" +
                    "      <img class=\"price-image\" src=\"" + ICON_HOURS + "\">\n" +
                    "      <div class=\"course-tip-price\">" + COURSE_HOURS + "</div>\n" +
                    "    </div>\n" +
                    "  </div>\n" +
                    "</div>";

    public CalendarH5Util() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Returns a new string and leaves HTML unchanged, because Java strings are immutable and
     * replace returns a copy. calendarData is dereferenced right away, so a null argument throws
     * NullPointerException. Replacements run in a fixed order: title, image, the two icons, then
     * price and hours.
     */
    public static String getHtml(CalendarData calendarData) {
        String rst = HTML;
        // Each placeholder is replaced with String.replace, which swaps every occurrence, so a
        // marker used twice in HTML is filled in both places. Course name, URL, price and hours
        // are HTML-escaped before insertion, so a title like "A<B" arrives as "A&lt;B" instead of
        // opening a tag. A null field is passed straight to htmlEncode and then to replace, so
        // callers should supply non-null name, price and hours.
        rst = rst.replace(COURSE_TITLE, TextUtils.htmlEncode(calendarData.courseName));

        // TextUtils.isEmpty is true for both null and "", so either case falls back to
        // DEFAULT_COURSE_IMAGE.
        String img = calendarData.courseBGUrl;
        if (TextUtils.isEmpty(calendarData.courseBGUrl)) {
            img = DEFAULT_COURSE_IMAGE;
        }
        // htmlEncode escapes ampersands and quotes, so a URL such as a.png?w=1&h=2 is written as
        // a.png?w=1&amp;h=2. The HTML parser decodes the attribute back to the original URL, and a
        // quote in the URL cannot end the src attribute early. The fallback data URI holds only
        // base64 characters plus its prefix, so encoding leaves it as it is.
        rst = rst.replace(COURSE_IMAGE, TextUtils.htmlEncode(img));

        // The icon data URIs are fixed constants and are inserted without encoding, unlike the
        // course fields.
        rst = rst.replace(ICON_PRICE, ICON_PRICE_DRAWABLE);
        rst = rst.replace(ICON_HOURS, ICON_HOURS_DRAWABLE);

        // These run after the title and image are inserted, and htmlEncode leaves braces alone. If
        // the title text contained {{COURSE_PRICE}} or {{COURSE_HOURS}}, those calls would replace
        // it as well.
        rst = rst.replace(COURSE_PRICE, TextUtils.htmlEncode(calendarData.coursePrice));
        rst = rst.replace(COURSE_HOURS, TextUtils.htmlEncode(calendarData.courseHours));

        // Every marker in HTML has been replaced by this point, because each marker constant is
        // substituted exactly once above.
        return rst;
    }

}
