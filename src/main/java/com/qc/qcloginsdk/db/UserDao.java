/*
 * SQLite store of saved users in qc_user.db: one table keyed by openid, plus a marker row "cur"
 * whose token names the current user. getCurUser() follows that link with a self-join. add, update
 * and delete write rows by openid, and findUserAccount tells whether an insert or an update
 * applies. One instance serves the process, built from the application context.
 */
package com.qc.qcloginsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qc.qcsmallsdk.login.UserInfo;

/**
 * Saved users, one row per openid. The row whose openid is "cur" is a marker: its token holds the
 * openid of the current user, or "" when nobody is signed in.
 */
public class UserDao extends SQLiteOpenHelper {

    private static final String TABLE = "user";
    private static UserDao instance;

    /**
     * The application context is taken, so the process-wide instance holds no Activity.
     */
    public static UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context.getApplicationContext());
        }
        return instance;
    }

    private UserDao(Context context) {
        super(context, "qc_user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (openid TEXT PRIMARY KEY, token TEXT, user_account TEXT, phone TEXT)");
        // The marker row exists from the start, so update() of "cur" always finds it.
        db.execSQL("INSERT INTO " + TABLE + " (openid, token) VALUES (?, ?)", new Object[]{"cur", ""});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The user the marker points at, or null when there is none.
     */
    public UserInfo getCurUser() {
        // Self-join: c is the marker row and u is the user whose openid equals the marker's token.
        // When the token names no saved user, no row comes back and null is returned.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT u.openid, u.token, u.user_account, u.phone FROM "
                + TABLE + " c JOIN " + TABLE + " u ON u.openid = c.token WHERE c.openid = ?", new String[]{"cur"});
        UserInfo userInfo = null;
        if (cursor.moveToFirst()) {
            userInfo = new UserInfo();
            userInfo.setOpenid(cursor.getString(0));
            userInfo.setToken(cursor.getString(1));
            userInfo.setUser_account(cursor.getString(2));
            userInfo.setPhone(cursor.getString(3));
        }
        cursor.close();
        return userInfo;
    }

    public boolean findUserAccount(String openid) {
        // Any row counts, the "cur" marker included.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT openid FROM " + TABLE + " WHERE openid = ?", new String[]{openid});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void add(UserInfo userInfo) {
        // insert() returns -1 rather than throwing when the openid already exists, so an existing
        // row has to go through update().
        getWritableDatabase().insert(TABLE, null, values(userInfo));
    }

    public void update(UserInfo userInfo) {
        // Every column is overwritten, so null fields on userInfo clear the stored values. For
        // "cur" this is how the current user is switched, with the new openid put in token.
        getWritableDatabase().update(TABLE, values(userInfo), "openid = ?", new String[]{userInfo.getOpenid()});
    }

    public void delete(String openid) {
        getWritableDatabase().delete(TABLE, "openid = ?", new String[]{openid});
    }

    private static ContentValues values(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("openid", userInfo.getOpenid());
        values.put("token", userInfo.getToken());
        values.put("user_account", userInfo.getUser_account());
        values.put("phone", userInfo.getPhone());
        return values;
    }
}
