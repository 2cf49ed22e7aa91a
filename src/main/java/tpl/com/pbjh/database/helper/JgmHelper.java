/*
 * Keeps scanned codes (jgm) for each line of a document in TABLE_JGM_MX and per-line summary
 * records, telling rows apart by a fixed tag in the type column. Each helper opens its own SqlData
 * from AppManager.context when constructed and keeps one read and one write handle until close().
 * insertJgm refuses a code already stored for the same djbh and dj_sn, queryJgm reads a line's
 * codes back as JgmEntity objects, the delete methods remove one code, a whole line or a whole
 * document, and the summary methods record and read whether a line is finished.
 */
package tpl.com.pbjh.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import tpl.com.pbjh.bean.JgmEntity;
import tpl.com.pbjh.database.SqlData;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.ShowUtils;

public class JgmHelper {
    /**
     * Field initializers run on construction, so AppManager.context must already be set before any
     * JgmHelper is created.
     */
    private SqlData sql = new SqlData(AppManager.context);
    private SQLiteDatabase dbWrite = sql.getWritableDatabase();
    private SQLiteDatabase dbReader = sql.getReadableDatabase();

    /**
     * 插入一条监管码记录
     **/
    public boolean insertJgm(String djbh, String dj_sn, String jgm, Float num, String lx) {
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_JGM_MX + " where type = ? and djbh = ? and dj_sn =? and jgm =?",
                new String[]{"出库复核_监管码", djbh, dj_sn, jgm});
        if (c.getCount() > 0) {
            c.close();
            ShowUtils.showToast("监管码:" + jgm + ",不能重复录入");
            return false;
        } else {
            c.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", "出库复核_监管码");
            contentValues.put("djbh", djbh);
            contentValues.put("dj_sn", dj_sn);
            contentValues.put("jgm", jgm);
            // num arrives as a Float but the column is TEXT; queryJgm reads it back as a string.
            contentValues.put("num", num);
            contentValues.put("lx", lx);
            // New codes start as "n"; queryJgm turns only an exact "y" into true.
            contentValues.put("state", "n");
            dbWrite.insert(SqlData.TABLE_JGM_MX, null, contentValues);
            return true;
        }
    }

    /**
     * 删除一条监管码记录，如果监管码为空，则删除该行所有的监管码记录
     **/
    public boolean deleteJGM(String djbh, String djsn, String jgm) {
        // jgm must not be null; an empty string widens the delete to every code on the line, as
        // the method comment says.
        if (jgm.isEmpty()) {
            return dbWrite.delete(SqlData.TABLE_JGM_MX, "type = ? and djbh = ? and dj_sn = ? ",
                    new String[]{"出库复核_监管码", djbh, djsn}) > 0;
        } else {
            return dbWrite.delete(SqlData.TABLE_JGM_MX, "type = ? and djbh = ? and dj_sn = ?  and jgm =?",
                    new String[]{"出库复核_监管码", djbh, djsn, jgm}) > 0;
        }
    }

    /**
     * 删除单据下所有监管码
     **/
    public boolean deleteDjJGM(String djbh) {
        // Only rows carrying the code tag go; rows of the document with other type values stay.
        return dbWrite.delete(SqlData.TABLE_JGM_MX, "type = ? and djbh = ?",
                new String[]{"出库复核_监管码", djbh}) > 0;
    }

    /**
     * 查询一个单据某一行下的所有监管码
     **/
    public ArrayList<JgmEntity> queryJgm(String djbh, String djsn) {
        ArrayList<JgmEntity> list = new ArrayList<>();
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_JGM_MX + " where type = ? and djbh = ? and dj_sn =?",
                new String[]{"出库复核_监管码", djbh, djsn});
        while (c.moveToNext()) {
            String num = c.getString(c.getColumnIndex("num"));
            JgmEntity bean = new JgmEntity(
                    c.getString(c.getColumnIndex("jgm")),
                    num,
                    c.getString(c.getColumnIndex("lx")),
                    c.getString(c.getColumnIndex("state")).equals("y")
            );
            list.add(bean);
        }
        c.close();
        return list;
    }

    /**
     * 将监管码状态置为 y
     * **/
    public boolean updateJgm(String djbh, String djsn){
        ContentValues values = new ContentValues();
        values.put("state", "y");
        int i =  dbWrite.update(SqlData.TABLE_JGM_MX, values, "type = ? and djbh=? and dj_sn=?", new String[]{"出库复核_监管码", djbh, djsn});
        return i>0?true:false;
    }

    /**
     * 更新监管码录入完成状态
     * */
    public boolean updateJgmState(String djbh, String djsn, Boolean isOver){
        ContentValues values = new ContentValues();
        values.put("jgm_over", isOver ? "y" : "n");
        int i =  dbWrite.update(SqlData.TABLE_JGM_MX, values, "djbh=? and dj_sn=?", new String[]{djbh,djsn});
        return i>0?true:false;
    }

    /**
     * 遍历单据信息，若不存在该单据，则添加该单据
     * **/
    public void insertJgmDjhz(String djbh, String dj_sn) {
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_JGM_HZ + " where type = ? and djbh = ? and dj_sn =?",
                new String[]{"出库复核_单据汇总", djbh, dj_sn});
        // When the lookup finds a summary record, nothing is written.
        if (c.getCount() > 0) {
            c.close();
        } else {
            c.close();
            //若该单据没有添加到数据库中,则添加
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", "出库复核_单据汇总");
            contentValues.put("djbh", djbh);
            contentValues.put("dj_sn", dj_sn);
            contentValues.put("over", "n");
            dbWrite.insert(SqlData.TABLE_JGM_HZ, null, contentValues);
        }
    }

    /**
     * 更改单据某一产品的录入状态
     * **/
    public boolean updateJgmDjhz(String djbh,String djsn) {
        ContentValues values = new ContentValues();
        // Sets the flag on every row for that document line; isDjJgmOver reads it back.
        values.put("over", "y");
        int i = dbWrite.update(SqlData.TABLE_JGM_HZ, values, "djbh=? and dj_sn=?", new String[]{djbh,djsn});
        return i>0?true:false;
    }

    /**
     * 判断单据汇总中某一行是否录入完成
     * **/
    public boolean isDjJgmOver(String djbh,String djsn) {
        ArrayList<JgmEntity> list = new ArrayList<>();
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_JGM_HZ + " where type = ? and djbh = ? and dj_sn =?",
                new String[]{"出库复核_单据汇总", djbh, djsn});
        Boolean isOver = false;
        while (c.moveToNext()) {
            // If several rows match, the last one read decides; with no row the result is false.
            isOver = c.getString(c.getColumnIndex("over")).equalsIgnoreCase("y");
        }
        c.close();
        return isOver;
    }

    /**
     * 关闭数据库连接
     * */
    public void close(){
        if (dbReader!=null){
            dbReader.close();
            dbReader=null;
        }
        if (dbWrite!=null){
            dbWrite.close();
            dbWrite=null;
        }
        if (sql!=null){
            sql.close();
            sql = null;
        }
    }
}
