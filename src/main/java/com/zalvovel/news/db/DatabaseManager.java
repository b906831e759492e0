/*
 * Application-wide singleton over DatabaseHelper: getInstance creates it once from the application
 * context, and the static openDatabase hands out its DatabaseOperator for transactions and
 * queries. insertData and deleteData add bulk insert and delete on top of the operator and turn
 * exceptions into a false result.
 */
package com.zalvovel.news.db;

import android.content.ContentValues;
import android.content.Context;

import com.zalvovel.news.App;
import com.zalvovel.news.utils.Logger;

import java.util.List;

public class DatabaseManager extends DatabaseHelper {

    private static DatabaseManager sInstance = null;

    private DatabaseManager(Context context) {
        super(context);
    }

    public static DatabaseOperator openDatabase(){
        return getAppInstance().getOperator();
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * and return the existing one, and only the application context is kept.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Passes App.getInstance() as the context, so openDatabase and ChannelTable need no context of
     * their own.
     */
    public synchronized static DatabaseManager getAppInstance() {
        return getInstance(App.getInstance());
    }

    /**
     * Each ContentValues is cleared after its insert, which empties the caller's objects. A failed
     * insert returns false at once: the operator answers -1, or rethrows inside a transaction.
     */
    public boolean insertData(String tableName, List<ContentValues> list) {
        if (Logger.enabled) {
            Logger.debug("DBAdapter -> insertData. 2");
        }

        try {
            for (ContentValues values : list) {
                if (this.operator.insert(tableName, null, values) == -1) {
                    return false;
                }
                values.clear();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The deleted row count from the operator is discarded; true means only that no exception
     * reached here.
     */
    public boolean deleteData(String tableName, String where, String[] args) {
        if (Logger.enabled) {
            Logger.debug("DBAdapter -> deleteData.");
        }
        try {
            this.operator.delete(tableName, where, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
