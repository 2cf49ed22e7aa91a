/*
 * Lays out one goods line's lzh entries in slots numbered 1 to maxLzs, filling gaps with
 * placeholders that cannot be checked.
 */
package tpl.com.pbjh.activity.DdShsxJh.helper;

import java.util.ArrayList;

import tpl.com.pbjh.activity.DdShsxJh.entity.LzhEntity;
import tpl.com.pbjh.activity.DdShsxJh.entity.RwMxEntity;

public class JhHelper {

    /**
     * Entries matching a slot are marked checkable in place, and duplicates are all added; an xh
     * outside the range is dropped. Example with maxLzs 3 and xh values 1 and 3: entry,
     * placeholder "2", entry.
     */
    public static  ArrayList<LzhEntity> getLzhs(RwMxEntity mxEntity, int maxLzs) {
        ArrayList<LzhEntity> list = new ArrayList<>();
        for (int i = 1; i < maxLzs + 1; i++) {
            boolean isCanCheck = false;
            for (LzhEntity lzhEntity : mxEntity.getLzhs()) {
                if (lzhEntity.getXh().equals("" + i)) {
                    isCanCheck = true;
                    lzhEntity.setCanCheck(true);
                    list.add(lzhEntity);
                }
            }
            if (!isCanCheck) {
                LzhEntity entity = new LzhEntity(false, "" + i, "", "", "", "");
                entity.setCanCheck(false);
                list.add(entity);
            }

        }
        return list;
    }
}
