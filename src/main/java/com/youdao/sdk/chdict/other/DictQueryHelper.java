/*
 * Runs a raw SQL query on the SQLiteDatabase it was given and copies each result row into a String
 * array, one element per column. The cursor and the database are both closed after the first
 * query. Any later call on the same instance then finds the database not open and returns an empty
 * list.
 */
package com.youdao.sdk.chdict.other;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**对数据库执行查询并返回所有行
 */
@Instrumented
public class DictQueryHelper {

    private SQLiteDatabase db = null;

    public DictQueryHelper(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     *  根据查询sql 查询出所有对应行数据,查询后关闭数据库
     */
    public List<String[]> queryRows(String sqlQuery, String[] selectionArgs) {
        List<String[]> rows = new ArrayList<>();
        // When the database is already closed, no query runs and the empty list is returned.
        if (db.isOpen()) {
            Cursor cursor = null;
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sqlQuery, selectionArgs);
            } else {
                cursor = SQLiteInstrumentation.rawQuery(db, sqlQuery, selectionArgs);
            }
            int cursorColumnCount = cursor.getColumnCount();
            // 查询结果
            while (cursor.moveToNext()) {
                // Every column is read through getString, so each value comes back as text.
                String[] row = new String[cursorColumnCount];
                for (int i = 0; i < cursorColumnCount; ++i) {
                    String str = cursor.getString(i);
                    row[i] = str;
                }
                rows.add(row);
            }
            cursor.close();

            // Closing here makes the helper single-use. Callers such as the offline dictionary
            // lookup must give each query a newly opened database.
            db.close();
        }
        return rows;
    }


}
