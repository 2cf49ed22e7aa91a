/*
 * Fills in a caller-owned TableConfig and builds selection lists. The config gets fixed paddings
 * and fonts, hidden title and sequence bars, and background stripes on alternate rows.
 * getSelectData pairs parallel name and id arrays into SelectEntity objects.
 */
package tpl.com.pbjh.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

import tpl.com.pbjh.R;
import tpl.com.pbjh.bean.SelectEntity;

public class TableUtils {
    public static void getTableConfig(Context src, final TableConfig config){
        config.setShowTableTitle(false);
        // Paddings are given in dp and converted to pixels: 10 dp horizontally on all cells, with
        // 15 dp vertically on column titles and 8 dp on content.
        config.setColumnTitleHorizontalPadding(DensityUtil.dp2px( 10));
        config.setColumnTitleVerticalPadding(DensityUtil.dp2px( 15));
        config.setHorizontalPadding(DensityUtil.dp2px( 10));
        config.setVerticalPadding(DensityUtil.dp2px( 8));
        config.setFixedYSequence(true);
        // Column titles use 22 dp text in black_101010. Content cells below use 20 dp text in
        // black_7E7E7E.
        config.setColumnTitleStyle(new FontStyle(DensityUtil.dp2px( 22), src.getResources().getColor(R.color.black_101010)));
        config.setContentStyle(new FontStyle(DensityUtil.dp2px( 20), src.getResources().getColor(R.color.black_7E7E7E)));

        config.setShowXSequence(false);
        config.setShowYSequence(false);
        ICellBackgroundFormat<CellInfo> backgroundFormatContent = new BaseCellBackgroundFormat<CellInfo>() {


            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Even rows get the white_ECF0F1 colour and odd rows get 0. For example, rows 0, 2
                // and 4 are striped while rows 1 and 3 are not.
                return cellInfo.row % 2 == 0 ? ContextCompat.getColor(AppManager.activity, R.color.white_ECF0F1) : 0;
            }
        };
        ICellBackgroundFormat<Integer> backgroundFormatY = new BaseCellBackgroundFormat<Integer>() {

            @Override
            public int getTextColor(Integer integer) {
                return 0;
            }

            @Override
            public int getBackGroundColor(Integer integer) {
                // Y-sequence cells follow the same even-row striping as the content, with text
                // colour 0, even though setShowYSequence(false) hides that column.
                return integer % 2 == 0 ? ContextCompat.getColor(AppManager.activity, R.color.white_ECF0F1) : 0;
            }
        };
        config.setContentCellBackgroundFormat(backgroundFormatContent).setYSequenceCellBgFormat(backgroundFormatY);
        config.setMinTableWidth(10);
    }

    public static  ArrayList<SelectEntity> getSelectData(String[] names , int[] ids){
        ArrayList<SelectEntity> list = new ArrayList<>() ;
        // Entries are paired by index. For example, names {"A","B"} with ids {1,2} yield A→1 and
        // B→2. If the lengths differ, a toast is shown and an empty list is returned. A null array
        // throws.
        if ( names.length == ids.length){
            for ( int i = 0 ; i < names.length ; i++ ){
                SelectEntity se = new SelectEntity() ;
                se.setName(names[i]);
                se.setId(ids[i]);
                list.add(se) ;
            }
        }else {
           ShowUtils.showToast("名称和ID长度不一致");
        }
        return list ;
    }
}
