/*
 * Defines the app's SQLite database "mysql" and builds its whole schema by replaying numbered
 * upgrade steps. A fresh install goes through onCreate, which calls onUpgrade from
 * FIRST_DATABASE_VERSION, so new and existing installs run the same statements in the same order.
 * The table names are kept in fields so the helper classes build their SQL from them.
 */
package tpl.com.pbjh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class SqlData extends SQLiteOpenHelper {
    /**
     * Not a version handed to SQLiteOpenHelper; onCreate uses it as the loop start so the chain
     * begins at the step that creates the first table.
     */
    private static final int FIRST_DATABASE_VERSION = 1000;
    /**
     * The version given to SQLiteOpenHelper, and the loop bound in onUpgrade: a step keyed on v
     * runs only when oldVersion <= v < DATABASE_VERSION, so with 10010 every case from 1000 to
     * 1009 is inside the range.
     */
    private static final int DATABASE_VERSION = 10010;
    public static String TABLE_JGM_MX = "table_jgm_mx";
    public static String TABLE_JGM_HZ = "table_jgm_hz";
    public static String TABLE_NEWDDJH_RWMX = "table_newddjh_rwmx";
    public static String TABLE_THKP_ORDER = "table_thkp_order";

    /**
     * An instance field, unlike the static names above, so callers reach it through a SqlData
     * object.
     */
    public String TableDdjh = "table_ddjh";

    public SqlData(@Nullable Context context) {
        super(context,"mysql",null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, FIRST_DATABASE_VERSION, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each pass moves from version i to i+1, e.g. oldVersion 1006 runs cases 1006, 1007, 1008
        // and 1009 in that order, adding sn, other_msg and is_sm_jwh and then creating the order
        // table; values with no case do nothing.
        for (int i=oldVersion;i<newVersion;i++) {
            switch (i) {
                case FIRST_DATABASE_VERSION:
                    upgradeToVersion1001(db);
                    break;
                case 1001:
                    upgradeToVersion1002(db);
                    break;
                case 1002:
                    upgradeToVersion1003(db);
                    break;
                case 1004:
                    upgradeToVersion1005(db);
                    break;
                case 1005:
                    // This ALTER needs TABLE_NEWDDJH_RWMX to exist, which case 1004 creates
                    // earlier in the same ascending loop.
                    db.execSQL("alter table " + TABLE_NEWDDJH_RWMX + " add column xh TEXT");
                    break;
                case 1006:
                    db.execSQL("alter table " + TABLE_NEWDDJH_RWMX + " add column sn int");
                    break;
                case 1007:
                    db.execSQL("alter table " + TABLE_NEWDDJH_RWMX + " add column other_msg TEXT");
                    break;
                case 1008:
                    db.execSQL("alter table " + TABLE_NEWDDJH_RWMX + " add column is_sm_jwh TEXT");
                    break;
                case 1009:
                    db.execSQL("CREATE TABLE " + TABLE_THKP_ORDER + "(djbh TEXT,kprq TEXT,thrq TEXT,dwmch TEXT,dwbh TEXT,goods TEXT)");
                    break;
            }
        }
    }

    private void upgradeToVersion1001(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TableDdjh + "(djbh TEXT,jhbh TEXT,djsn TEXT, num TEXT, over TEXT)";
        db.execSQL(sql);
    }

    private void upgradeToVersion1002(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_JGM_MX
                +"(jgm TEXT,lx text,num Text,djbh Text,dj_sn Text,type Text,czy Text,state TEXT)");
    }

    private void upgradeToVersion1003(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_JGM_HZ + "(djbh Text,dj_sn Text,type Text,over TEXT)");
    }

    private void upgradeToVersion1005(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NEWDDJH_RWMX +
                "(ddjhdjbh Text,jwh Text,spmch Text,pihao Text,spid Text,lzxh Text,lanzi Text,djbh Text,dj_sn Text,shpgg Text,shengccj Text," +
                "jlgg Text,zbz Text,dw Text,dwmch Text,shl Text,fhtzcw Text,dzyid Text,xgshl Text,jhwc Text)");
    }
}
