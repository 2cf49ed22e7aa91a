/*
 * Stores orders in TABLE_THKP_ORDER, one row per djbh when written through insertGoods, with the
 * kprq and thrq dates, the dwmch and dwbh fields and a goods text. insertGoods either adds an
 * order or only replaces its goods, the update methods each change one field group of the order
 * matched by djbh, and queryOrder returns a single order. Like JgmHelper, the helper builds its
 * own SqlData from AppManager.context on construction and keeps both handles open until close().
 */
package tpl.com.pbjh.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import tpl.com.pbjh.bean.ThkpEntity;
import tpl.com.pbjh.database.SqlData;
import tpl.com.pbjh.utils.AppManager;

public class ThkpDbHelper {
    private SqlData sql = new SqlData(AppManager.context);
    private SQLiteDatabase dbWrite = sql.getWritableDatabase();
    private SQLiteDatabase dbReader = sql.getReadableDatabase();

    /**
     * 插入一条单据记录，已存在则只更新商品
     **/
    public void insertGoods(String djbh,String kprq,String thrq,String dwmch,String dwbh,String goods) {
        // Existence is judged by djbh alone; for a known order only goods is replaced and the
        // stored kprq, thrq, dwmch and dwbh are kept even if new values are passed.
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_THKP_ORDER + " where djbh = ?",new String[]{djbh});
        if (c.getCount()==0) {
            ContentValues cv = new ContentValues();
            cv.put("djbh",djbh);
            cv.put("kprq",kprq);
            cv.put("thrq",thrq);
            cv.put("dwmch",dwmch);
            cv.put("dwbh",dwbh);
            cv.put("goods",goods);
            dbWrite.insert(SqlData.TABLE_THKP_ORDER,null,cv);
        } else {
            updateGoods(djbh,goods);
        }
        // The count was read before the branch, so closing here, after the insert or update, is
        // fine.
        c.close();
    }

    public boolean deleteDjbh(String djbh) {
        return dbWrite.delete(SqlData.TABLE_THKP_ORDER,"djbh = ?",new String[]{djbh}) > 0;
    }

    public ThkpEntity queryOrder() {
        // No filter: every row is read and each one replaces bean, so the result is the last row
        // returned; an empty table returns null.
        Cursor c = dbReader.rawQuery("select * from "+SqlData.TABLE_THKP_ORDER,null);
        ThkpEntity bean = null;
        while (c.moveToNext()) {
            bean = new ThkpEntity();
            bean.setDjbh(c.getString(c.getColumnIndex("djbh")));
            bean.setDwmch(c.getString(c.getColumnIndex("dwmch")));
            bean.setDwbh(c.getString(c.getColumnIndex("dwbh")));
            bean.setKprq(c.getString(c.getColumnIndex("kprq")));
            bean.setThrq(c.getString(c.getColumnIndex("thrq")));
            bean.setGoods(c.getString(c.getColumnIndex("goods")));
        }
        c.close();
        return bean;
    }

    public boolean updateGoods(String djbh, String goods){
        ContentValues values = new ContentValues();
        values.put("goods", goods);
        // A count above zero means the djbh existed; a missing order is never created here.
        int i =  dbWrite.update(SqlData.TABLE_THKP_ORDER, values, "djbh=?", new String[]{djbh});
        return i>0?true:false;
    }

    public boolean updateDw(String djbh, String dwmch,String dwbh){
        ContentValues values = new ContentValues();
        values.put("dwmch", dwmch);
        values.put("dwbh", dwbh);
        int i =  dbWrite.update(SqlData.TABLE_THKP_ORDER, values, "djbh=?", new String[]{djbh});
        return i>0?true:false;
    }

    public boolean updateThrq(String djbh, String thrq){
        ContentValues values = new ContentValues();
        values.put("thrq", thrq);
        int i =  dbWrite.update(SqlData.TABLE_THKP_ORDER, values, "djbh=?", new String[]{djbh});
        return i>0?true:false;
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
