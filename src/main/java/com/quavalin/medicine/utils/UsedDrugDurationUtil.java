/*
 * Converts in both directions between Chinese duration labels and integer codes 0 to 8, which are
 * held in a private enum. Both lookups scan values() in order. An unknown label gives 0 (not
 * filled), and an unknown code gives an empty string.
 */
package com.quavalin.medicine.utils;

/**
 * desc: 描述某病名持续时间模块所需枚举。
 */
public class UsedDrugDurationUtil  {


    /**
     * 天数枚举
     */
    private enum DrugDuration{
       NOT_FILLED("未填写",0), THREE_DAYS("三天", 1) ,WEEK("一周", 2), HALF_MONTH("半个月", 3),THREE_MONTHS("三个月", 4) ,HALF_YEAR("半年", 5)
        ,ONE_YEAR("一年", 6) ,MANY_YEARS("多年",7),JUST("刚刚",8);

        DrugDuration(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Returns null when no code matches, whereas getNameForDurationByIndex returns "".
         */
        public static String getName(int index) {
            for (DrugDuration c : DrugDuration.values()) {
                if (c.getIndex() == index) {
                    return c.name;
                }
            }
            return null;
        }

        private String name;
        private int index;

        public String getName() {
            return name;
        }

        /**
         * Enum constants are shared across the JVM, so this setter changes the label that every
         * later lookup sees.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * 从对应文本获取对应的索引
     */
    public static int getIndexForDuration(String name){
        DrugDuration[] durations = DrugDuration.values();
        int index =0;
        for (DrugDuration date : durations){
            // A null or unknown label matches nothing, and index stays at 0.
            if (date.getName().equals(name)){
                index =date.getIndex();
                break;
            }
        }
        return index;
    }

    /**
     * 从对应索引获取对应文本
     */
    public static String getNameForDurationByIndex(int index){
        // An unmatched code such as 9 leaves this empty string as the result.
        String name = "";
        DrugDuration[] durations = DrugDuration.values();
        for (DrugDuration date : durations){
            if (date.getIndex() == index){
                name = date.getName();
                break;
            }
        }
        return name;
    }
}
