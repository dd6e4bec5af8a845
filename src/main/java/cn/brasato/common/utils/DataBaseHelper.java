/*
 * Keeps one process-wide ORMLite helper for NoNeedle.db, built by init from the application
 * context. getHelper returns null until init has run. The first open of the database creates the
 * region and sms_code tables from their annotated classes, and executeSql runs raw SQL on the
 * writable database.
 */
package cn.brasato.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.brasato.common.entity.Region;
import cn.brasato.common.entity.SmsCode;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's local database NoNeedle.db: the region table and the SMS countdown rows.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "NoNeedle.db";
    /**
     * Raising this makes SQLite call onUpgrade, not onCreate, on the next open of an existing
     * file.
     */
    private static final int DATABASE_VERSION = 1;

    private static DataBaseHelper helper;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called once by the application when it starts.
     */
    public static synchronized void init(Context context) {
        // Each call replaces the previous helper instead of reusing it.
        helper = new DataBaseHelper(context.getApplicationContext());
    }

    public static synchronized DataBaseHelper getHelper() {
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // On SQLException the error is only printed and onCreate still returns normally.
            TableUtils.createTableIfNotExists(connectionSource, Region.class);
            TableUtils.createTableIfNotExists(connectionSource, SmsCode.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public void executeSql(String sql) {
        // Opens the database if it is not open yet, which on the very first open runs onCreate
        // before the statement.
        getWritableDatabase().execSQL(sql);
    }
}
