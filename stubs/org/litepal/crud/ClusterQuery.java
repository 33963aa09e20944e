/*
 * Stand-in for LitePal's ClusterQuery (LitePal 1.x API), which is not served by Maven Central; written
 * from the app's calls: DataSupport.where(...) / DataSupport.order(...) followed by find.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    /** Where clause with ? placeholders, then the values bound to them; null for all rows. */
    String[] conditions;
    /** ORDER BY text as the caller wrote it, e.g. "time desc"; null for row order. */
    String orderBy;

    ClusterQuery() {
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** isEager also loads associated models (one level): List fields of models, and model fields. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return ModelTable.find(modelClass, conditions, orderBy, isEager);
    }
}
