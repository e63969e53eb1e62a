package org.kymjs.kjframe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the unserved library KJFrameForAndroid (org.kymjs.kjframe): keeps plain objects in
 * SQLite. Each class gets a table named after it (created on first use) with one column per field
 * of type String, number or boolean, named like the field; a numeric field named id becomes the
 * auto-numbered primary key and is filled in on save. Where clauses are SQL on those columns.
 */
public class KJDB {

    private static final String DB_NAME = "kjdb.db";
    private static Context sApplication;
    private static SQLiteDatabase sDatabase;
    private static final Set<String> sCheckedTables = new HashSet<>();

    protected final SQLiteDatabase mDb;

    protected KJDB(Context context) {
        synchronized (KJDB.class) {
            Context application = context.getApplicationContext();
            if (sDatabase == null || !sDatabase.isOpen() || sApplication != application) {
                sApplication = application;
                sDatabase = application.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
                sCheckedTables.clear();
            }
            mDb = sDatabase;
        }
    }

    /** Opens the database with the running application's context. */
    public static KJDB create() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new KJDB(application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    /**
     * Here save writes the new row id back into an unset id field, which the library leaves to its
     * saveBindId call; the library's save only inserts.
     */
    public void save(Object entity) {
        checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        Field autoId = null;
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (isAutoId(field)) {
                    if (value == null || ((Number) value).longValue() == 0) {
                        autoId = field;
                        continue;
                    }
                }
                put(values, field.getName(), value);
            }
            long rowId = mDb.insert(tableName(entity.getClass()), null, values);
            if (autoId != null && rowId != -1) {
                Class<?> type = autoId.getType();
                autoId.set(entity, type == long.class || type == Long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, false, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, false, where, null);
    }

    protected <T> List<T> query(Class<T> clazz, boolean distinct, String where, String orderBy) {
        checkTable(clazz);
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(clazz);
        String[] names = null;
        if (distinct) {
            names = new String[fields.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = fields.get(i).getName();
            }
        }
        Cursor cursor = mDb.query(distinct, tableName(clazz), names, where, null, null, null, orderBy, null);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + clazz.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    protected void checkTable(Class<?> clazz) {
        String table = tableName(clazz);
        synchronized (sCheckedTables) {
            if (sCheckedTables.contains(table)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            boolean hasId = false;
            for (Field field : columns(clazz)) {
                if (isAutoId(field)) {
                    hasId = true;
                    sql.append(field.getName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
                } else {
                    sql.append(field.getName()).append(' ').append(sqlType(field.getType())).append(',');
                }
            }
            // A class without a numeric id field gets a hidden _kjdb_id key here, where the
            // library refuses a class with no primary key and throws.
            if (!hasId) {
                sql.append("_kjdb_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            }
            sql.setCharAt(sql.length() - 1, ')');
            mDb.execSQL(sql.toString());
            sCheckedTables.add(table);
        }
    }

    protected static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only a field named id becomes the key here; the library also takes a field named _id or one
     * marked with its Id annotation.
     */
    private static boolean isAutoId(Field field) {
        return field.getName().equals("id") && "INTEGER".equals(sqlType(field.getType()))
                && field.getType() != boolean.class && field.getType() != Boolean.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
