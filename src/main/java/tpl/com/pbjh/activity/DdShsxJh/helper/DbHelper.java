/*
 * Reads and writes the local task table SqlData.TABLE_NEWDDJH_RWMX, one ddjhdjbh at a time.
 * insertDdjhRwmx stores server JSON with one row per lzh entry of a goods line. getRwmx and
 * getRwmxDx read the rows back, grouped by spid, jwh and pihao into RwMxEntity objects that hold
 * one LzhEntity per row. The update methods write jhwc and the edited xgshl back under the same
 * keys. An instance keeps its reader and writer handles open from initDb until destory.
 */
package tpl.com.pbjh.activity.DdShsxJh.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.activity.DdShsxJh.entity.LzhEntity;
import tpl.com.pbjh.activity.DdShsxJh.entity.RwMxEntity;
import tpl.com.pbjh.database.SqlData;
import tpl.com.pbjh.utils.ShowUtils;

public class DbHelper {

    private SQLiteDatabase dbWrite; // 数据库引用
    private SQLiteDatabase dbReader; // 数据库引用
    private SqlData sqlData;

    /**
     * Private, so initDb is the only way to get an instance; both handles are opened here, so the
     * table is usable straight away.
     */
    private DbHelper(Activity src) {
        sqlData = new SqlData(src);
        dbReader = sqlData.getReadableDatabase();// 获取可操作的数据表
        dbWrite = sqlData.getWritableDatabase();
    }

    public static DbHelper initDb(Activity src) {
        return new DbHelper(src);
    }

    /**
     * Closes the SqlData object and both handles, then nulls them. Call it once, after the last
     * read or write, because any later call, including a second destory, throws
     * NullPointerException.
     */
    public void destory() {
        sqlData.close();
        sqlData = null;

        dbWrite.close();
        dbWrite = null;

        dbReader.close();
        dbReader = null;
    }


    /**
     * Appends one row per array element and deletes nothing, so replacing a task's rows needs a
     * deleteRwmx call first. sn is the array index, restarts at 0 on every call, and is the column
     * getRwmx orders by. Rows are inserted one at a time, so if a JSONException occurs partway,
     * the rows before it stay stored.
     */
    public void insertDdjhRwmx(JSONArray array) throws JSONException {

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("sn", i);
            contentValues.put("jwh", obj.optString("jwh"));
            contentValues.put("spmch", obj.optString("spmch"));
            contentValues.put("pihao", obj.optString("pihao"));
            contentValues.put("spid", obj.optString("spid"));
            contentValues.put("lzxh", obj.optString("lzxh"));
            contentValues.put("lanzi", obj.optString("lanzi"));
            contentValues.put("djbh", obj.optString("djbh"));
            contentValues.put("dj_sn", obj.optString("dj_sn"));
            contentValues.put("shpgg", obj.optString("shpgg"));
            contentValues.put("shengccj", obj.optString("shengccj"));
            contentValues.put("jlgg", obj.optString("jlgg"));
            contentValues.put("zbz", obj.optString("zbz"));
            contentValues.put("dw", obj.optString("dw"));
            contentValues.put("dwmch", obj.optString("dwmch"));
            contentValues.put("shl", obj.optString("shl"));
            contentValues.put("ddjhdjbh", obj.optString("ddjhdjbh"));
            contentValues.put("fhtzcw", obj.optString("fhtzcw"));
            contentValues.put("dzyid", obj.optString("dzyid"));
            // Every row starts with xgshl "0"; updateRwmxLzNum changes it later.
            contentValues.put("xgshl", "0");
            // Only a jhzt of exactly "0" stores "n". Any other value, including a missing key that
            // optString reads as empty text, stores "y".
            contentValues.put("jhwc",obj.optString("jhzt").equals("0")?"n":"y");
            contentValues.put("other_msg", obj.optString("other_msg",""));
            // Defaults to "Y" when the key is absent, which getRwmx reads as isScanJwh true.
            contentValues.put("is_sm_jwh", obj.optString("is_sm_jwh", "Y"));
            dbWrite.insert(SqlData.TABLE_NEWDDJH_RWMX, null, contentValues);
        }
    }

    public void deleteRwmx(String ddjhdjbh){
        dbWrite.delete(SqlData.TABLE_NEWDDJH_RWMX, "ddjhdjbh=?", new String[]{ddjhdjbh});
    }

    /**
     * True when at least one row exists for ddjhdjbh; the rows are fetched only to be counted.
     */
    public boolean hasRwmx(String ddjhdjbh){
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_NEWDDJH_RWMX + " where ddjhdjbh =?", new String[]{ddjhdjbh});
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * Rows come in sn order and are grouped by equal spid, jwh and pihao. The first row of a group
     * supplies the descriptive fields and isScanJwh, and every row adds one LzhEntity with
     * isCanCheck true. Example: rows with sn 0 and 1 that share spid A, jwh J and pihao P, with
     * lzxh 1 and 2, give one RwMxEntity holding two entries. Afterwards, checkTdJhzt updates lList
     * against the result.
     */
    public ArrayList<RwMxEntity> getRwmx(String ddjhdjbh, ArrayList<LzhEntity> lList){
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_NEWDDJH_RWMX + " where ddjhdjbh =? ORDER BY sn ASC", new String[]{ddjhdjbh});
        ArrayList<RwMxEntity> list = new ArrayList<>();
        while (c.moveToNext()) {
            RwMxEntity rme = new RwMxEntity();
            rme.setSpid(c.getString(c.getColumnIndex("spid")));
            rme.setJwh(c.getString(c.getColumnIndex("jwh")));
            rme.setPihao(c.getString(c.getColumnIndex("pihao")));
            rme.setScanJwh(c.getString(c.getColumnIndex("is_sm_jwh")).equalsIgnoreCase("Y"));
            boolean hasSp = false;
            // At most one group can match, because a new group is created only when none did.
            for (RwMxEntity rwMxEntity : list) {
                if (rwMxEntity.getSpid().equals(rme.getSpid()) && rwMxEntity.getJwh().equals(rme.getJwh()) && rwMxEntity.getPihao().equals(rme.getPihao())) {
                    hasSp = true;
                    // Maps jhwc "y" in any case to done, lzxh to xh, lanzi to lzh and dj_sn to
                    // djsn.
                    rwMxEntity.getLzhs().add(new LzhEntity(true, c.getString(c.getColumnIndex("jhwc")).equalsIgnoreCase("y"), c.getString(c.getColumnIndex("lzxh")), c.getString(c.getColumnIndex("lanzi")), c.getString(c.getColumnIndex("shl")), c.getString(c.getColumnIndex("xgshl")), c.getString(c.getColumnIndex("dj_sn"))));
                }
            }
            if (!hasSp) {
                rme.setSpmch(c.getString(c.getColumnIndex("spmch")));
                rme.setDjbh(c.getString(c.getColumnIndex("djbh")));
                rme.setShpgg(c.getString(c.getColumnIndex("shpgg")));
                rme.setShengccj(c.getString(c.getColumnIndex("shengccj")));
                rme.setJlgg(c.getString(c.getColumnIndex("jlgg")));
                rme.setZbz(c.getString(c.getColumnIndex("zbz")));
                rme.setDw(c.getString(c.getColumnIndex("dw")));
                rme.setDwmch(c.getString(c.getColumnIndex("dwmch")));
                rme.setDdjhdjbh(c.getString(c.getColumnIndex("ddjhdjbh")));
                rme.setFhtzcw(c.getString(c.getColumnIndex("fhtzcw")));
                rme.setDzyid(c.getString(c.getColumnIndex("dzyid")));
                rme.setOtherMag(c.getString(c.getColumnIndex("other_msg")));
                ArrayList<LzhEntity> lzhs = new ArrayList<>();
                lzhs.add(new LzhEntity(true, c.getString(c.getColumnIndex("jhwc")).equalsIgnoreCase("y"), c.getString(c.getColumnIndex("lzxh")), c.getString(c.getColumnIndex("lanzi")), c.getString(c.getColumnIndex("shl")), c.getString(c.getColumnIndex("xgshl")), c.getString(c.getColumnIndex("dj_sn"))));
                rme.setLzhs(lzhs);
                list.add(rme);
            }
        }
        c.close();
        //根据商品检查
        checkTdJhzt(lList, list);
        return list;
    }

    /**
     * Sets jhwc on each lList entry. An entry starts as done and becomes not done when any goods
     * line whose jwh contains its lzh has an entry that is checkable but not done; the labelled
     * continue then moves on to the next entry. An empty lzh is contained in every jwh. Example:
     * lzh X against a line with jwh AXB whose checkable entries are done and not done gives false;
     * with no matching line, the entry stays true.
     */
    public void checkTdJhzt(ArrayList<LzhEntity> lList, ArrayList<RwMxEntity> list) {
        loop:
        for (LzhEntity td : lList) {
            td.setJhwc(true);
            for (RwMxEntity rme : list) {
                if (rme.getJwh().contains(td.getLzh())) {
                    for (LzhEntity lz : rme.getLzhs()) {
                        ShowUtils.showLog(lz.isJhwc() + "," + rme.getJwh());
                        if (!lz.isJhwc() && lz.isCanCheck()) {
                            td.setJhwc(false);
                            //继续外层循环
                            continue loop;
                        }
                    }
                }
            }
        }
    }

    /**
     * Groups rows like getRwmx but in descending sn order, so each group's descriptive fields come
     * from its highest-sn row and its lzhs run from high sn to low. No lList check runs here.
     */
    public ArrayList<RwMxEntity> getRwmxDx(String ddjhdjbh) {
        Cursor c = dbReader.rawQuery("select * from " + SqlData.TABLE_NEWDDJH_RWMX + " where ddjhdjbh =? ORDER BY sn DESC", new String[]{ddjhdjbh});
        ArrayList<RwMxEntity> list = new ArrayList<>();
        while (c.moveToNext()) {
            RwMxEntity rme = new RwMxEntity();
            c.getString(c.getColumnIndex("xh"));
            rme.setSpid(c.getString(c.getColumnIndex("spid")));
            rme.setJwh(c.getString(c.getColumnIndex("jwh")));
            rme.setPihao(c.getString(c.getColumnIndex("pihao")));
            boolean hasSp = false;
            for (RwMxEntity rwMxEntity : list) {
                if (rwMxEntity.getSpid().equals(rme.getSpid()) && rwMxEntity.getJwh().equals(rme.getJwh()) && rwMxEntity.getPihao().equals(rme.getPihao())) {
                    hasSp = true;
                    rwMxEntity.getLzhs().add(new LzhEntity(true, c.getString(c.getColumnIndex("jhwc")).equalsIgnoreCase("y"), c.getString(c.getColumnIndex("lzxh")), c.getString(c.getColumnIndex("lanzi")), c.getString(c.getColumnIndex("shl")), c.getString(c.getColumnIndex("xgshl")), c.getString(c.getColumnIndex("dj_sn"))));
                }
            }
            if (!hasSp) {
                rme.setSpmch(c.getString(c.getColumnIndex("spmch")));
                rme.setDjbh(c.getString(c.getColumnIndex("djbh")));
                rme.setShpgg(c.getString(c.getColumnIndex("shpgg")));
                rme.setShengccj(c.getString(c.getColumnIndex("shengccj")));
                rme.setJlgg(c.getString(c.getColumnIndex("jlgg")));
                rme.setZbz(c.getString(c.getColumnIndex("zbz")));
                rme.setDw(c.getString(c.getColumnIndex("dw")));
                rme.setDwmch(c.getString(c.getColumnIndex("dwmch")));
                rme.setDdjhdjbh(c.getString(c.getColumnIndex("ddjhdjbh")));
                rme.setFhtzcw(c.getString(c.getColumnIndex("fhtzcw")));
                rme.setDzyid(c.getString(c.getColumnIndex("dzyid")));
                rme.setOtherMag(c.getString(c.getColumnIndex("other_msg")));
                ArrayList<LzhEntity> lzhs = new ArrayList<>();
                lzhs.add(new LzhEntity(true, c.getString(c.getColumnIndex("jhwc")).equalsIgnoreCase("y"), c.getString(c.getColumnIndex("lzxh")), c.getString(c.getColumnIndex("lanzi")), c.getString(c.getColumnIndex("shl")), c.getString(c.getColumnIndex("xgshl")), c.getString(c.getColumnIndex("dj_sn"))));
                rme.setLzhs(lzhs);
                list.add(rme);
            }
        }
        c.close();
        return list;
    }

    /**
     * Writes jhwc to the one lzh row of the goods line in slot lzxh. getRwmx reads "y" back as
     * done.
     */
    public void updateRwmxOver(boolean over, String ddjhdjbh, String jwh, String pihao, String spid, String lzxh) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("jhwc", over ? "y" : "n");
        dbWrite.update(SqlData.TABLE_NEWDDJH_RWMX, contentValues, "ddjhdjbh = ? and jwh=?and pihao=? and spid=? and lzxh = ?", new String[]{ddjhdjbh, jwh, pihao, spid, lzxh});
    }

    /**
     * Adds lzxh and lanzi to the goods-line keys to reach a single row and stores num unchanged as
     * text; if no row matches, nothing is updated.
     */
    public void updateRwmxLzNum(String ddjhdjbh, String jwh, String pihao, String spid, String xh, String lzh, String num) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("xgshl", num);
        dbWrite.update(SqlData.TABLE_NEWDDJH_RWMX, contentValues, "ddjhdjbh = ? and jwh=?and pihao=? and spid=? and lzxh = ? and lanzi =?", new String[]{ddjhdjbh, jwh, pihao, spid, xh, lzh});
    }

}
