/*
 * Room type converter that turns a char array into one searchable keyword string: pinyin spellings
 * from PinyinUtils followed by the text itself. longIds2String splits the text into PinyinModel
 * entries and asks hasHanyu whether any is hanyu. transferKeyWords then builds every combination
 * of readings, either as full spellings or as initials, by growing a list of StringBuilders.
 * List2String joins that list with commas.
 */
package com.pelronor.uimchat.service.db.converter;

import android.arch.persistence.room.TypeConverter;

import com.pelronor.uimchat.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class KeywordsConverter {
    @TypeConverter
    public static char[] string2longIds(String value) {
        return null;
    }

    @TypeConverter
    public static String longIds2String(char[] list) {
        // A null array is stored as the empty string, not as SQL NULL.
        if (list == null ) {
            return "";
        }

        List<PinyinUtils.PinyinModel> pinyinModelList=PinyinUtils.getPinyinKeyWords(String.valueOf(list));
        // Layout is initials, then full spellings, then the raw text, all joined by commas; each
        // pinyin part may itself hold several comma-separated variants. Example: readings [chang,
        // zhang] then [san] give "cs,zs,changsan,zhangsan," followed by the text.
        if(hasHanyu(pinyinModelList)){
            //全
            String fPinyinNames = transferKeyWords(pinyinModelList,true);
            //简
            String sPinyinNames = transferKeyWords(pinyinModelList,false);
            return sPinyinNames+","+fPinyinNames+","+String.valueOf(list);

        }else{
            //简
            String sPinyinNames = transferKeyWords(pinyinModelList,false);
            // With no hanyu model isFull changes nothing, since non-hanyu models always append
            // their first entry whole, so a single pass is enough.
            return sPinyinNames+","+String.valueOf(list);
        }
    }

    /**
     * Returns true at the first hanyu model; an empty list gives false.
     */
    private static boolean hasHanyu(List<PinyinUtils.PinyinModel> pinyinModelList){

        for(PinyinUtils.PinyinModel pinyinModel:pinyinModelList){
            if (pinyinModel.isHanyu()){
                return true;
            }
        }
        return false;
    }

    private static String List2String(List<StringBuilder> list) {
        StringBuilder sb = new StringBuilder();
        for (StringBuilder builder : list) {
            builder.append(sb.toString());
        }
        // Joins with commas and no trailing separator, e.g. builders "cs" and "zs" give "cs,zs".
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(list.get(i).toString());
        }
        return sb.toString();
    }

    /**
     * Begins with one empty builder and extends every builder by each model in turn. The builder
     * count ends up as the product of the reading counts, e.g. 2 readings times 3 readings gives 6
     * variants.
     */
    private static String transferKeyWords(List<PinyinUtils.PinyinModel> pinyinModelList,boolean isFull){
        List<StringBuilder> sbList = new ArrayList<>();
        //初始化StringBuilder
        sbList.add(new StringBuilder());
        for(int i=0;i<pinyinModelList.size();i++){
            PinyinUtils.PinyinModel model=pinyinModelList.get(i);
            if(model.isHanyu()){
                // A hanyu model with no readings creates no branches and leaves the builders
                // unchanged.
                List<StringBuilder>[] branches = new ArrayList[model.getChars().length];
                // Branch 0 reuses sbList itself. The others are copies taken before any reading is
                // appended, so each copy can receive a different reading.
                for(int j=0;j<model.getChars().length;j++){
                    if(j==0){
                        branches[j]=sbList;
                    }
                    else{
                        branches[j]=cloneSBList(sbList);
                    }
                }
                //汉字变化后的追加到StringBuilder里
                for(int j=0;j<model.getChars().length;j++){
                    List<StringBuilder> branch=branches[j];
                    // Reading j goes only into branch j; in initials mode only its first letter is
                    // used, e.g. "zhang" becomes "z".
                    String name=isFull?getFullhanyu(model,j):getSimplehanyu(model,j);
                    addCharToList(branch,name);
                }
                //所有分支合并
                for(int j=0;j<branches.length;j++){
                    List<StringBuilder> branch=branches[j];
                    // Branch 0 is sbList itself, so adding it would duplicate every entry; the
                    // other branches are appended after it in reading order.
                    if (j!=0){
                        sbList.addAll(branch);
                    }
                }
            }else{
                // Non-hanyu models add their first entry unchanged in both modes.
                String name=getFullhanyu(model,0);
                addCharToList(sbList,name);
            }
        }
        String pinyinNames = List2String(sbList);
        sbList.clear();
        return pinyinNames;
    }
    /**
     * 获取汉字全拼
     * @param pinyinModel
     * @param index
     * @return
     */
    private static String getFullhanyu(PinyinUtils.PinyinModel pinyinModel,int index){

        // Returns "" when there are no readings or index is past the end, so callers need no
        // bounds check.
        return pinyinModel.getChars()!=null && pinyinModel.getChars().length>index?pinyinModel.getChars()[index]:"";
    }
    /**
     * 获取汉字简拼
     * @param pinyinModel
     * @param index
     * @return
     */
    private static String getSimplehanyu(PinyinUtils.PinyinModel pinyinModel,int index){

        return pinyinModel.getChars()!=null && pinyinModel.getChars().length>index?pinyinModel.getChars()[index].substring(0,1):"";
    }
    /**
     * 向列表里的所有StringBuilder追加char
     * @param sbList
     * @param name
     */
    private static void addCharToList(List<StringBuilder> sbList,String name){
        for (StringBuilder builder : sbList) {
            builder.append(name);
        }
    }
    private static List<StringBuilder> cloneSBList(List<StringBuilder> sbList){
        List<StringBuilder> clones=new ArrayList<>();
        for (StringBuilder builder : sbList) {
            // Copies the current content into new builders so that later appends to one branch do
            // not reach another.
            StringBuilder clone=new StringBuilder().append(builder.toString());
            clones.add(clone);
        }
        return clones;
    }

}
