/*
 * Tracks per-document progress rows in the table named by TableDdjh, keyed by djbh, jhbh and djsn,
 * each holding a num text and an over flag saved as "y" or "n". Both handles are opened once in
 * the constructor and kept for the helper's lifetime, with reads on dbReader and writes on
 * dbWrite. insertJhwc adds a row, the update methods change num or the flag, and clear removes
 * every row of a document.
 */
package tpl.com.pbjh.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import tpl.com.pbjh.database.SqlData;

public class DdjhSqlHelper {
    private SqlData sqlData;
    private SQLiteDatabase dbReader,dbWrite;
    public DdjhSqlHelper(Context context) {
        sqlData = new SqlData(context);
        dbReader = sqlData.getReadableDatabase();
        dbWrite = sqlData.getWritableDatabase();
    }

    public Boolean isExist(String djbh){
        // Only the count is used, so any row for the document makes this true.
        Cursor c = dbReader.rawQuery("select * from "+sqlData.TableDdjh+" where djbh = ?",new String[]{djbh});
        int l = c.getCount();
        c.close();
        return l>0;
    }

    public String getNum(String djbh,String jhbh,String djsn) {
        Cursor c = dbReader.rawQuery("select * from "+sqlData.TableDdjh+" where djbh = ? and jhbh=? and djsn=?",new String[]{djbh,jhbh,djsn});
        String num = "";
        // If several rows match, the last one read wins; no match returns the empty string.
        while (c.moveToNext()) {
            num = c.getString(c.getColumnIndex("num"));
        }
        c.close();
        return num;
    }

    public Boolean isOver(String djbh,String jhbh,String djsn) {
        Cursor c = dbReader.rawQuery("select * from "+sqlData.TableDdjh+" where djbh = ? and jhbh=? and djsn=?",new String[]{djbh,jhbh,djsn});
        Boolean over = false;
        while (c.moveToNext()) {
           // The flag check ignores case, so "Y" counts as finished; with no matching row the
           // result stays false.
           over = c.getString(c.getColumnIndex("over")).equalsIgnoreCase("y");
        }
        c.close();
        return over;
    }

    public Boolean insertJhwc(String djbh,String jhbh,String djsn,String num,Boolean isOver) {
        ContentValues cv = new ContentValues();
        cv.put("djbh",djbh);
        cv.put("jhbh",jhbh);
        cv.put("djsn",djsn);
        cv.put("num",num);
        cv.put("over",isOver?"y":"n");
        // SQLiteDatabase.insert returns the new row id or -1 on failure, so this is true only when
        // a row was added.
        return dbWrite.insert(sqlData.TableDdjh,null,cv) > 0;
    }

    public Boolean updateNum(String djbh,String jhbh,String djsn,String num) {
        ContentValues cv = new ContentValues();
        cv.put("num",num);
        return dbWrite.update(sqlData.TableDdjh,cv,"djbh=? and jhbh=? and djsn=?",new String[]{djbh,jhbh,djsn})>0;
    }

    public Boolean updateJhwc(String djbh,String jhbh,String djsn,Boolean isOver) {
        ContentValues cv = new ContentValues();
        cv.put("over",isOver?"y":"n");
        return dbWrite.update(sqlData.TableDdjh,cv,"djbh=? and jhbh=? and djsn=?",new String[]{djbh,jhbh,djsn})>0;
    }

    public Boolean clear(String djbh) {
        // True when at least one row was removed; a document with no rows gives false.
        return dbWrite.delete(sqlData.TableDdjh,"djbh=?",new String[]{djbh})>0;
    }
}
