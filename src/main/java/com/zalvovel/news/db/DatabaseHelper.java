/*
 * Opens the app's SQLite database and exposes it through the inner DatabaseOperator, which reads,
 * writes and transactions go through. The constructor builds an OpenHelper and opens a writable
 * database, retrying once, and each operator call reopens the database first if it is missing or
 * closed. query, insert and delete share one error rule: outside a transaction a failure is
 * printed and a neutral value comes back (an empty cursor, -1 or 0), while inside one the
 * exception is rethrown so the caller's transaction ends without being marked successful.
 */
package com.zalvovel.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvovel.news.utils.Logger;

import java.util.ArrayList;

public class DatabaseHelper {
    /**
     * Static, so initDatabase calls from different DatabaseHelper instances are serialized and
     * cannot close or replace a database at the same time.
     */
    private static final Object sLock = new Object();
    protected Context context;
    private OpenHelper openHelper;
    protected DatabaseOperator operator;

    public DatabaseHelper(Context context) {
        this.context = context;
        // A new helper has no operator yet, and a new operator holds no database, so both checks
        // pass and initDatabase runs on every construction.
        if (this.operator == null) {
            this.operator = new DatabaseOperator();
        }
        if (!this.operator.isOpen()) {
            initDatabase();
        }
    }

    /**
     * Any open database is closed before a new one is set. If getWritableDatabase fails, it waits
     * 1500 ms and tries once more; a second failure is only printed, leaving the operator without
     * a database so ensureOpen tries again on the next call.
     */
    private void initDatabase() throws SQLException {

        this.openHelper = new OpenHelper(this.context);
        synchronized (sLock) {
            try {
                if (this.operator != null && this.operator.isOpen()) {
                    this.operator.closeDatabase();
                }
                this.operator.setDatabase(this.openHelper.getWritableDatabase());
            } catch (Exception e) {
                // retry once after a short pause
                try {
                    Thread.sleep(1500);
                    if (this.operator != null && this.operator.isOpen()) {
                        this.operator.closeDatabase();
                    }
                    this.operator.setDatabase(this.openHelper.getWritableDatabase());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public DatabaseOperator getOperator() {
        return this.operator;
    }

    /**
     * Holds the SQLiteDatabase; each query, insert, delete and transaction call goes through
     * ensureOpen first, so a closed or never-opened database is reopened through the outer
     * helper's openHelper.
     */
    public class DatabaseOperator {
        private SQLiteDatabase database = null;

        private void closeDatabase() {
            this.database.close();
        }

        public void ensureOpen() {
            try {
                if (this.database == null || !this.database.isOpen()) {
                    this.database = DatabaseHelper.this.openHelper.getWritableDatabase();
                    this.database.setLockingEnabled(false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Outside a transaction the failure is only printed and the caller goes on with
                // whatever database is held; inside one it is rethrown so the open transaction
                // fails.
                if (!inTransaction()) {
                    return;
                }
                throw e;
            }
        }

        /**
         * Commits if markTransactionSuccessful was called since beginTransaction and otherwise
         * rolls back; it catches nothing, so a failure here reaches the caller.
         */
        public void endTransaction() {
            if (Logger.enabled) {
                Logger.debug("DBHelper", "endTransaction");
            }
            ensureOpen();
            this.database.endTransaction();
        }

        public boolean inTransaction() {
            return this.database != null && this.database.inTransaction();
        }

        public boolean isOpen() {
            return this.database != null && this.database.isOpen();
        }

        public void markTransactionSuccessful() {
            if (Logger.enabled) {
                Logger.debug("DBHelper", "setTransactionSuccessful");
            }
            ensureOpen();
            this.database.setTransactionSuccessful();
        }

        public void setDatabase(SQLiteDatabase database) {
            this.database = database;
        }

        /**
         * Catches Throwable rather than Exception, so errors from reopening or querying both fall
         * under the transaction rule below.
         */
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            if (Logger.enabled) {
                Logger.debug("DBHelper", "query sql:" + table);
            }
            try {
                ensureOpen();
                return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } catch (Throwable e) {
                e.printStackTrace();
                // outside a transaction a substitute cursor is returned instead of failing
                if (!inTransaction()) {
                    return new FallbackCursor();
                }
                throw e;
            }
        }

        /**
         * Returns the new row id, or -1 on failure outside a transaction; SQLiteDatabase.insert
         * also answers -1 on a constraint failure without throwing, and insertData treats both
         * alike.
         */
        public long insert(String table, String nullColumnHack, ContentValues values) {
            if (Logger.enabled) {
                Logger.debug("DBHelper", "insert sql:" + table);
            }
            try {
                ensureOpen();
                return this.database.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                e.printStackTrace();
                if (!inTransaction()) {
                    return -1;
                }
                throw e;
            }
        }

        /**
         * Returns the count of deleted rows, where a null whereClause removes every row; outside a
         * transaction an error also yields 0, so 0 means either nothing matched or the delete
         * failed.
         */
        public int delete(String table, String whereClause, String[] args) {
            if (Logger.enabled) {
                Logger.debug("DBHelper", "delete sql:" + table);
            }
            try {
                ensureOpen();
                return this.database.delete(table, whereClause, args);
            } catch (Exception e) {
                e.printStackTrace();
                if (!inTransaction()) {
                    return 0;
                }
                throw e;
            }
        }

        /**
         * Must be paired with endTransaction in a finally block, as ChannelTable.saveChannelList
         * does; SQLiteDatabase transactions nest, and an inner one not marked successful rolls
         * back the outer one.
         */
        public void beginTransaction() {
            if (Logger.enabled) {
                Logger.debug("DBHelper", "beginTransaction");
            }
            ensureOpen();
            this.database.beginTransaction();
        }
    }

    /**
     * Creates the channel table on first open; onDowngrade, and onUpgrade when the old version is
     * higher or the upgrade throws, drop every user table and recreate it, losing the stored
     * channels.
     */
    protected class OpenHelper extends SQLiteOpenHelper {

        Context context = null;

        public OpenHelper(Context context) {
            // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade on existing
            // databases, and lowering it calls onDowngrade.
            super(context, "FeedNews.db", null, 1);
            this.context = context;
        }

        private void createTable(SQLiteDatabase db, Context context) {
            db.execSQL(ChannelTable.createTableSql());
        }

        /**
         * Drops each table getTableNames reports, so tables not made by createTable are removed
         * too.
         */
        private void dropTables(SQLiteDatabase db) {
            ArrayList<String> tableNames = getTableNames(db);
            if (tableNames != null && tableNames.size() > 0) {
                for (String tableName : tableNames) {
                    db.execSQL(String.format("DROP TABLE IF EXISTS %s ;", tableName));
                }
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db, this.context);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                dropTables(db);
                createTable(db, this.context);
                if (Logger.enabled) {
                    Logger.info("DBHelper", "oldVersion:" + oldVersion + "  newVersion:" + newVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A higher new version only logs and leaves the tables as they are, while a higher old
         * version drops and recreates them. Any exception ends in a full drop and recreate in the
         * catch block.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                if (newVersion > oldVersion) {
                    if (Logger.enabled) {
                        Logger.debug("DBHelper", "old version : " + oldVersion + " -> new version : " + newVersion);
                    }
                } else if (oldVersion > newVersion) {
                    dropTables(db);
                    createTable(db, this.context);
                }
                if (Logger.enabled) {
                    Logger.info("DBHelper", "oldVersion:" + oldVersion + "  newVersion:" + newVersion);
                }
            } catch (Exception e) {
                dropTables(db);
                createTable(db, this.context);
                if (Logger.enabled) {
                    Logger.info("DBHelper", "DB upgrade error! 数据库升级发生错误");
                }
                e.printStackTrace();
            }
        }

        /**
         * Lists every table in sqlite_master by name, skipping android_metadata and
         * sqlite_sequence, which Android and SQLite maintain themselves. On failure it returns the
         * names gathered so far, possibly none.
         */
        public ArrayList<String> getTableNames(SQLiteDatabase db) {
            ArrayList<String> tableNames = new ArrayList<>();
            String sql = "select name from sqlite_master where type='table' order by name";
            Cursor c = null;
            try {
                c = db.rawQuery(sql, null);
                if (c != null) {
                    while (c.moveToNext()) {
                        String name = c.getString(0);
                        if (!(name.equals("android_metadata") || name.equals("sqlite_sequence"))) {
                            tableNames.add(name);
                            if (Logger.enabled) {
                                Logger.debug("DBHelper", "Table Name = " + name);
                            }
                        }
                    }
                    c.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return tableNames;
        }
    }

    /**
     * Empty cursor with no columns, returned when a query fails outside a transaction.
     */
    private static class FallbackCursor extends MatrixCursor {
        FallbackCursor() {
            super(new String[0]);
        }
    }
}
