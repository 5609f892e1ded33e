/*
 * Collects every item from an offset/limit paged source by calling a caller-supplied page request
 * over and over, moving the offset forward by each page's size, until a page comes back empty or
 * shorter than the page size.
 */
package com.nd.sdp.nduc.base.util;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.NdUcSdkException;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Pages of 100 are requested. With 250 items the calls use offsets 0, 100 and 200, and the
     * third page of 50 ends the loop, giving 250 items. With exactly 200 items a third call at
     * offset 200 is still needed, and its empty page ends the loop. An exception from any page
     * propagates and discards the pages already gathered.
     */
    public static <T> List<T> getAllPages(OnePageRequest<T> onePageRequest) throws NdUcSdkException {

        int offset = 0;
        int limit = 100;

        List<T> result = new ArrayList<>();

        while (true) {
            List<T> oneRequest = onePageRequest.request(offset, limit);

            if (CollectionUtils.isEmpty(oneRequest)) {
                break;
            } else {
                result.addAll(oneRequest);

                int size = oneRequest.size();

                if (size < limit) {
                    break;
                } else {
                    offset += size;
                }
            }
        }

        return result;
    }

    /**
     * A request must return at most limit items starting at offset. Returning null or an empty
     * list is how the end of the data is signalled.
     */
    public interface OnePageRequest<T> {
        List<T> request(int offset, int limit) throws NdUcSdkException;
    }

}
