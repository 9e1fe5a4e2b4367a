/*
 * Null-tolerant size checks; isEmpty goes through sizeOf, so a null collection counts as empty.
 */
package com.telbelix.base.util;

import java.util.Collection;

public class CollectionUtils extends BaseUtils {

    /**
     * null 视为 0
     */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return sizeOf(collection) == 0;
    }

}
