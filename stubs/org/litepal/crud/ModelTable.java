/*
 * Part of the stand-in for LitePal (LitePal 1.x API), which is not served by Maven Central; written
 * from the app's calls. Maps one DataSupport subclass to one SQLite table by reflection:
 * - table: lower-case simple class name, with "id integer primary key autoincrement";
 * - a column per non-static, non-transient field of a simple type (String, boolean, int, long, short,
 *   byte, float, double, char, their boxes, java.util.Date), named as the field; SQLite matches
 *   names case-insensitively, so conditions such as "bookId=?" find them;
 * - a field named id of an integer type is the primary key (set after save and on load);
 * - a field of a model type P keeps P's row id in column "p_id" (p = lower-case simple name);
 * - a List/Set field of model C is one-to-many: C's table gets column "<this class>_id".
 * Tables are created on first use and ALTERed when a model gains fields. Values in conditions are
 * bound as arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ModelTable {

    private static final String TAG = "LitePal";

    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();
    /** The database the two caches below describe; another database (re-initialised) empties them. */
    private static SQLiteDatabase schemaDb;
    /** Lower-case column names of each table in schemaDb. */
    private static final Map<String, Set<String>> COLUMNS = new HashMap<>();
    /** Models whose tables and columns are in place in schemaDb. */
    private static final Set<Class<?>> ENSURED = new HashSet<>();

    private final Class<?> type;
    private final String table;
    private Constructor<?> constructor;
    private Field idField;
    /** Fields stored in columns of their own name. */
    private final List<Field> columns = new ArrayList<>();
    /** Fields of a model type; their row id is stored in fk(field type). */
    private final List<Field> parents = new ArrayList<>();
    /** Collections of a model type; the element's table stores this row's id in fk(type). */
    private final List<Field> children = new ArrayList<>();

    private ModelTable(Class<?> type) {
        if (!DataSupport.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " does not extend DataSupport");
        }
        this.type = type;
        this.table = type.getSimpleName().toLowerCase(Locale.US);
        for (Class<?> c = type; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Class<?> ft = f.getType();
                if (f.getName().equalsIgnoreCase("id")) {
                    if (ft == long.class || ft == Long.class || ft == int.class || ft == Integer.class) {
                        idField = f;
                    } else {
                        continue;
                    }
                } else if (sqlType(ft) != null) {
                    columns.add(f);
                } else if (DataSupport.class.isAssignableFrom(ft)) {
                    parents.add(f);
                } else if (elementModel(f) != null
                        && (ft.isAssignableFrom(ArrayList.class) || ft.isAssignableFrom(LinkedHashSet.class))) {
                    children.add(f);
                } else {
                    continue;
                }
                f.setAccessible(true);
            }
        }
    }

    private static ModelTable of(Class<?> type) {
        ModelTable t = TABLES.get(type);
        if (t == null) {
            t = new ModelTable(type);
            TABLES.put(type, t);
        }
        return t;
    }

    // ---- entry points used by DataSupport and ClusterQuery (one lock for schema and data) ----

    static synchronized boolean save(DataSupport obj) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            of(obj.getClass()).write(db, obj);
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "save failed: " + obj.getClass().getName(), e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    static synchronized void saveAll(Collection<? extends DataSupport> collection) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (DataSupport obj : collection) {
                of(obj.getClass()).write(db, obj);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static synchronized <T> List<T> find(Class<T> type, String[] conditions, String orderBy, boolean eager) {
        SQLiteDatabase db = db();
        ModelTable t = of(type);
        t.ensure(db);
        return t.query(db, where(conditions), args(conditions), orderBy, eager);
    }

    static synchronized <T> List<T> findByIds(Class<T> type, boolean eager, long... ids) {
        SQLiteDatabase db = db();
        ModelTable t = of(type);
        t.ensure(db);
        if (ids == null || ids.length == 0) {
            return t.query(db, null, null, "id", eager);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return t.query(db, in.append(')').toString(), args, "id", eager);
    }

    static synchronized int updateAll(Class<?> type, ContentValues values, String[] conditions) {
        SQLiteDatabase db = db();
        ModelTable t = of(type);
        t.ensure(db);
        return db.update(q(t.table), values, where(conditions), args(conditions));
    }

    static synchronized int deleteAll(Class<?> type, String[] conditions) {
        SQLiteDatabase db = db();
        ModelTable t = of(type);
        t.ensure(db);
        return db.delete(q(t.table), where(conditions), args(conditions));
    }

    // ---- schema ----

    private static SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != schemaDb) {
            COLUMNS.clear();
            ENSURED.clear();
            schemaDb = db;
        }
        return db;
    }

    /** Creates this model's table and adds missing columns, here and in the tables it links to. */
    private void ensure(SQLiteDatabase db) {
        // Tables and columns are made the first time a model is used on a database, with no
        // litepal.xml mapping list or version number, unlike LitePal, which builds the mapped
        // tables when the database is opened and upgrades them when that version goes up.
        if (!ENSURED.add(type)) {
            return;
        }
        for (Field f : columns) {
            addColumn(db, table, f.getName(), sqlType(f.getType()));
        }
        for (Field f : parents) {
            of(f.getType()).ensure(db);
            addColumn(db, table, fk(f.getType()), "integer");
        }
        for (Field f : children) {
            ModelTable child = of(elementModel(f));
            child.ensure(db);
            addColumn(db, child.table, fk(type), "integer");
        }
        columnsOf(db, table);
    }

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> have = COLUMNS.get(table);
        if (have == null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + q(table) + " (id integer primary key autoincrement)");
            have = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + q(table) + ")", null);
            try {
                while (c.moveToNext()) {
                    have.add(c.getString(1).toLowerCase(Locale.US));
                }
            } finally {
                c.close();
            }
            COLUMNS.put(table, have);
        }
        return have;
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String sqlType) {
        Set<String> have = columnsOf(db, table);
        if (have.add(column.toLowerCase(Locale.US))) {
            // Columns are only ever added here. A field that is removed or changes type leaves its
            // old column as it was, whereas LitePal's upgrade also drops removed columns.
            db.execSQL("ALTER TABLE " + q(table) + " ADD COLUMN " + q(column) + " " + sqlType);
        }
    }

    // ---- rows ----

    private void write(SQLiteDatabase db, DataSupport obj) {
        ensure(db);
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            put(values, f.getName(), get(f, obj));
        }
        for (Field f : parents) {
            DataSupport parent = (DataSupport) get(f, obj);
            if (parent != null && parent.baseObjId > 0) {
                values.put(fk(f.getType()), parent.baseObjId);
            }
        }
        if (obj.baseObjId > 0) {
            if (values.size() > 0) {
                db.update(q(table), values, "id = ?", new String[]{String.valueOf(obj.baseObjId)});
            }
        } else {
            setId(obj, db.insertOrThrow(q(table), "id", values));
        }
        for (Field f : children) {
            Collection<?> list = (Collection<?>) get(f, obj);
            if (list == null) {
                continue;
            }
            String childTable = of(elementModel(f)).table;
            ContentValues link = new ContentValues();
            link.put(fk(type), obj.baseObjId);
            for (Object child : list) {
                if (child != null && ((DataSupport) child).baseObjId > 0) {
                    db.update(q(childTable), link, "id = ?",
                            new String[]{String.valueOf(((DataSupport) child).baseObjId)});
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(SQLiteDatabase db, String where, String[] args, String orderBy, boolean eager) {
        String[] cols = new String[1 + columns.size() + parents.size()];
        cols[0] = "id";
        for (int i = 0; i < columns.size(); i++) {
            cols[1 + i] = q(columns.get(i).getName());
        }
        for (int i = 0; i < parents.size(); i++) {
            cols[1 + columns.size() + i] = q(fk(parents.get(i).getType()));
        }
        List<T> rows = new ArrayList<>();
        List<Long[]> parentIds = new ArrayList<>();
        Cursor c = db.query(q(table), cols, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                DataSupport obj = newInstance();
                setId(obj, c.getLong(0));
                for (int i = 0; i < columns.size(); i++) {
                    Field f = columns.get(i);
                    Object value = read(c, 1 + i, f.getType());
                    if (value != null || !f.getType().isPrimitive()) {
                        set(f, obj, value);
                    }
                }
                Long[] ids = new Long[parents.size()];
                for (int i = 0; i < ids.length; i++) {
                    int col = 1 + columns.size() + i;
                    ids[i] = c.isNull(col) ? null : c.getLong(col);
                }
                rows.add((T) obj);
                parentIds.add(ids);
            }
        } finally {
            c.close();
        }
        if (eager) {
            for (int r = 0; r < rows.size(); r++) {
                loadAssociations(db, (DataSupport) rows.get(r), parentIds.get(r));
            }
        }
        return rows;
    }

    /** One level: the rows of the collections, and the rows of the model fields, without their own links. */
    private void loadAssociations(SQLiteDatabase db, DataSupport obj, Long[] parentIds) {
        String[] id = {String.valueOf(obj.baseObjId)};
        for (Field f : children) {
            List<Object> found = of(elementModel(f)).query(db, q(fk(type)) + " = ?", id, "id", false);
            set(f, obj, f.getType().isAssignableFrom(ArrayList.class)
                    ? new ArrayList<>(found) : new LinkedHashSet<>(found));
        }
        for (int i = 0; i < parents.size(); i++) {
            if (parentIds[i] != null) {
                Field f = parents.get(i);
                List<Object> found = of(f.getType()).query(db, "id = ?",
                        new String[]{String.valueOf(parentIds[i])}, null, false);
                if (!found.isEmpty()) {
                    set(f, obj, found.get(0));
                }
            }
        }
    }

    private DataSupport newInstance() {
        try {
            if (constructor == null) {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            }
            return (DataSupport) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    private void setId(DataSupport obj, long id) {
        obj.baseObjId = id;
        if (idField != null) {
            Class<?> t = idField.getType();
            set(idField, obj, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    // ---- helpers ----

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static String fk(Class<?> owner) {
        return owner.getSimpleName().toLowerCase(Locale.US) + "_id";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == Date.class) {
            return "integer";
        }
        return null;
    }

    /** The model class C of a field declared as a collection of C, else null. */
    private static Class<?> elementModel(Field f) {
        if (!Collection.class.isAssignableFrom(f.getType())) {
            return null;
        }
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] a = ((ParameterizedType) g).getActualTypeArguments();
            if (a.length == 1 && a[0] instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) a[0])) {
                return (Class<?>) a[0];
            }
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == String.class) {
            return c.getString(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getLong(i) != 0;
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == Date.class) {
            return new Date(c.getLong(i));
        } else {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
