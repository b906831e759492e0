/*
 * Defines the feed_channel table and moves the channel list between memory and it. saveChannelList
 * replaces the whole table in one transaction: it deletes all rows, inserts one row per
 * ChannelItem through DatabaseManager.insertData, and commits only if every insert succeeded.
 * loadChannelList reads all rows back into ChannelItem objects in the order the query returns
 * them.
 */
package com.zalvovel.news.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.utils.Logger;

import java.util.ArrayList;

public class ChannelTable {
    public static final String TABLE = "feed_channel";


    public static final String ID = "_id";
    public static final String CHANNEL_ID = "channelId";
    public static final String CHANNEL_NAME = "channelName";
    public static final String CHANNEL_SELECT = "channelSelect";
    public static final String CHANNEL_DRAG_ENABLE = "isDragEnable";

    /**
     * With the current constants it yields: CREATE TABLE IF NOT EXISTS feed_channel (_id INTEGER
     * PRIMARY KEY AUTOINCREMENT,channelId INTEGER default -1 , channelName TEXT , channelSelect
     * INTEGER default 0 , isDragEnable INTEGER default 0). IF NOT EXISTS lets it run again on an
     * existing database.
     */
    public static String createTableSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(TABLE);
        sb.append(" (");
        sb.append(ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(CHANNEL_ID);
        sb.append(" INTEGER default -1 , ");
        sb.append(CHANNEL_NAME);
        sb.append(" TEXT , ");
        sb.append(CHANNEL_SELECT);
        sb.append(" INTEGER default 0 , ");
        sb.append(CHANNEL_DRAG_ENABLE);
        sb.append(" INTEGER default 0");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Static synchronized, so two saveChannelList calls run one after the other. An empty list
     * still clears the table and commits, leaving it empty, and returns true.
     */
    public static synchronized boolean saveChannelList( ArrayList<ChannelItem> channelList) {
        if (Logger.enabled) Logger.debug("saveChannelList.");
        ArrayList<ContentValues> bulkValues = new ArrayList<>();
        DatabaseManager.openDatabase().beginTransaction();
        try {
            clearChannels();
            ContentValues values;
            for (ChannelItem item : channelList) {
                values = new ContentValues();
                values.put(CHANNEL_ID, item.getId());
                values.put(CHANNEL_NAME, item.getName());
                // SQLite stores the booleans as 1 or 0; isEditable goes into channelSelect and
                // isFixed into isDragEnable, the columns loadChannelList reads back as the third
                // and fourth constructor arguments.
                values.put(CHANNEL_SELECT, item.isEditable());
                values.put(CHANNEL_DRAG_ENABLE, item.isFixed());
                bulkValues.add(values);
            }
            if (!DatabaseManager.getAppInstance().insertData(ChannelTable.TABLE, bulkValues)) {
                return false;
            }
            // Skipped when an insert fails or an exception escapes the block, in which case
            // endTransaction rolls back the delete and the inserts.
            DatabaseManager.openDatabase().markTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DatabaseManager.openDatabase().endTransaction();
        }
        return true;
    }

    /**
     * Returns null, not an empty list, when the table has no rows or the query fails, since a
     * failing query outside a transaction yields the empty FallbackCursor whose moveToFirst is
     * false. An exception part way through returns the rows read so far.
     */
    public static ArrayList<ChannelItem> loadChannelList() {
        ArrayList<ChannelItem> list = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.openDatabase().query(TABLE, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    // Column indexes are looked up by name on each row, so the loop does not
                    // depend on column order.
                    int id = cursor.getInt(cursor.getColumnIndex(CHANNEL_ID));
                    String name = cursor.getString(cursor.getColumnIndex(CHANNEL_NAME));
                    int select = cursor.getInt(cursor.getColumnIndex(CHANNEL_SELECT));
                    int dragEnable = cursor.getInt(cursor.getColumnIndex(CHANNEL_DRAG_ENABLE));
                    ChannelItem item = new ChannelItem(id,name,select,dragEnable);
                    list.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * A null where clause deletes every row; deleteData returns true whenever the operator does
     * not throw, even if no row was removed.
     */
    public static boolean clearChannels() {
        return DatabaseManager.getAppInstance().deleteData(TABLE, null, null);
    }
}
