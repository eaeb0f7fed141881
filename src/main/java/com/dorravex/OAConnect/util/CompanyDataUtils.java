/*
 * Converts between lists of Industry tags and comma-separated text. It joins tag ids for storage
 * or requests and builds a short display label that names at most two industries plus a total
 * count. It also parses parallel name and id strings back into Industry objects.
 */
package com.dorravex.OAConnect.util;

import android.text.TextUtils;

import com.dorravex.OAConnect.model.organize.Industry;

import java.util.ArrayList;
import java.util.List;

public class CompanyDataUtils {


    /**
     * 行业类型id
     */
    public static String connectIds(List<Industry> list){
        // Joins the ids with "," and no trailing separator; ids 3, 7 and 9 give "3,7,9". A null or
        // empty list gives "".
        String connectIds="";
        if (list==null||list.size()==0){
            return connectIds;
        }else {
            for (int index=0;index<list.size();index++){
                connectIds+=list.get(index).getTagId();
                if (index!=list.size()-1){
                    connectIds+=",";
                }
            }
        }
        return connectIds;
    }

    /**
     * 行业类型名称  最多显示两个  多余显示 等多少个
     */
    public static String connectName(List<Industry> list){
        // The first two names are joined with a full-width "，". For [A, B, C, D]: A and "，" are
        // added, then B, then "等4个" once; the result is "A，B等4个". [A] gives "A", and [A, B] gives
        // "A，B".
        String connectName="";
        boolean isFirst=true;

        if (list==null||list.size()==0){
            return connectName;
        }else {
            for (int index=0;index<list.size();index++){
                Industry industry = list.get(index);
                if (index<2){
                    connectName+=industry.getTagName();
                    if (index!=1&&list.size()>1){
                        connectName+="，";
                    }
                }else if (isFirst){
                    connectName+="等"+list.size()+"个";
                    isFirst=false;
                }
            }
        }
        return connectName;
    }

    /**
     * 解析行业类型名称及id
     */
    public static List<Industry> resolveIndustry(String name,String id){
        List<Industry> list=new ArrayList<>();
        if (TextUtils.isEmpty(name)||TextUtils.isEmpty(id)){
            return list;
        }else {
            // Names and ids are paired by position. String.split drops trailing empty pieces, so
            // the two arrays can differ in length.
            String[] splitName = name.split(",");
            String[] splitId = id.split(",");
            // Looping only to the shorter length keeps both index reads in bounds. Unpaired extra
            // names or ids are ignored.
            int lenght=splitName.length<=splitId.length?splitName.length:splitId.length;
            for (int index=0;index<lenght;index++){
                String industryName = splitName[index];
                String industryId = splitId[index];
                // Empty pieces are skipped, and later pairs keep their positions. For name
                // "IT,,Fin" and id "1,2,3", the result is IT/1 and Fin/3.
                if(TextUtils.isEmpty(industryName)||TextUtils.isEmpty(industryId)){
                    continue;
                }else {
                    Industry indu=new Industry();
                    indu.setTagId(splitId[index]);
                    indu.setTagName(splitName[index]);
                    list.add(indu);
                }
            }
        }
        return list;
    }
}
