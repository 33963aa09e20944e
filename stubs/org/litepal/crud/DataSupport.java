/*
 * Stand-in for LitePal's DataSupport (LitePal 1.x API), which is not served by Maven Central; written
 * from the app's calls. Each subclass is one SQLite table (lower-case simple class name) with an
 * auto-increment "id" and one column per non-static, non-transient field of a simple type; see
 * ModelTable. Conditions are LitePal-style: a where clause with ? placeholders, then its values,
 * which are bound, never pasted into the SQL.
 */
package org.litepal.crud;

import android.content.ContentValues;

import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Row id once saved or loaded; 0 while unsaved. Transient so Gson and Java serialization skip it. */
    transient long baseObjId;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        return ModelTable.save(this);
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    /** Rows with the given ids, or every row when no id is given. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    /** As findAll(Class, long...); isEager also loads associated models (one level). */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        return ModelTable.findByIds(modelClass, isEager, ids);
    }

    /** Deletes the rows matching the conditions (all rows without conditions); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelTable.deleteAll(modelClass, conditions);
    }

    /** Writes the values (keys are field names) to the rows matching the conditions; returns how many. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return ModelTable.updateAll(modelClass, values, conditions);
    }

    /** Saves each object, in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        ModelTable.saveAll(collection);
    }
}
