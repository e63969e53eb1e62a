package kjDataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Stand-in for the unserved library kjDataBase (a KJFrameForAndroid KJDB variant): the same object
 * store as the org.kymjs.kjframe.KJDB stand-in, over the same database, with its extra calls.
 */
public class KJDB extends org.kymjs.kjframe.KJDB {

    private KJDB(Context context) {
        super(context);
    }

    public static KJDB create(Context context) {
        return new KJDB(context);
    }

    /** All rows, without repeats when distinct. */
    public <T> List<T> findAll(Class<T> clazz, boolean distinct) {
        return query(clazz, distinct, null, null);
    }

    /** All rows, ordered by the given SQL order clause. */
    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, false, null, orderBy);
    }

    /** Deletes every row of the class's table. */
    public void delete(Class<?> clazz) {
        checkTable(clazz);
        mDb.delete(tableName(clazz), null, null);
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return mDb;
    }
}
