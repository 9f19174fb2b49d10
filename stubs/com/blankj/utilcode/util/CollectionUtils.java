// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.CollectionUtils): the one check called here.
package com.blankj.utilcode.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
