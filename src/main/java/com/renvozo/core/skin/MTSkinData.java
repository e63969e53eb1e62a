/*
 * Plain result holder that the skin-analysis calls fill in place or return: area percentages with
 * matching rectangle lists, per-eye boolean flags and classified types. Each list stays null until
 * an analysis that finds something allocates it.
 */
package com.renvozo.core.skin;

import android.graphics.RectF;

import java.util.ArrayList;

public class MTSkinData {

    /**
     * 肤色等级
     */
    public int skinLevel = 0;

    /**
     * 肤色值
     */
    public int grayValue = 0;

    /**
     * 斑点
     */
    public float fleckAreaPercent = 0f;
    public ArrayList<RectF> fleckRects = null;
    /**
     * Filled in step with fleckRects, so the type at index i describes the rectangle at index i.
     */
    public ArrayList<FLECK_TYPE> fleckTypes = null;

    /**
     * 油光
     */
    public float shinyAreaPercent = 0f;
    public ArrayList<RectF> shinyRects = null;

    /**
     * 黑头
     */
    public float blackHeadsAreaPercent = 0f;
    public ArrayList<RectF> blackRects = null;


    /**
     * 单眼有无黑眼圈分类结果
     */
    public boolean hasBlackEyeLeft;
    public boolean hasBlackEyeRight;

    /**
     * 单眼黑眼圈类型分类结果
     */
    public ArrayList<PANDAEYE_TYPE> leftBlackEyeType;
    public ArrayList<PANDAEYE_TYPE> rightBlackEyeType;


    /**
     * 皱纹分类结果
     */
    public boolean hasWrinkleLeft;
    public boolean hasWrinkleRight;


    /**
     * 鱼尾纹分类结果
     */
    public boolean hasCrowFeedLeft;
    public boolean hasCrowFeedRight;


    /**
     * 黑眼圈类型
     */
    public enum PANDAEYE_TYPE {
        eye_bloodVessel,    //血管
        eye_shadow,         //阴影
        eye_pigment,        //色素
        ;

        /**
         * Maps a native class index to a type: 0, 1 and 2 map in declaration order, and any other
         * value falls back to eye_bloodVessel.
         */
        public static PANDAEYE_TYPE create (int n) {

            switch (n) {
                case 0:
                    return eye_bloodVessel;
                case 1:
                    return eye_shadow;
                case 2:
                    return eye_pigment;
            }

            return eye_bloodVessel;
        }
    }


    /**
     * 斑点类型
     */
    public enum FLECK_TYPE {
        fleck_none/*=0*/,       //0为特殊值，表示不是斑点
        fleck_healthy/*=1*/,
        fleck_pimple,
        fleck_Acne,
        fleck_nevus,
        fleck_spot,
        ;

        /**
         * Maps a rounded native class code: 1 to 5 follow declaration order, while 0 and every
         * unknown code become fleck_healthy, so fleck_none is never returned here.
         */
        public static FLECK_TYPE create (int n) {

            switch (n) {
                case 1:
                    return fleck_healthy;
                case 2:
                    return fleck_pimple;
                case 3:
                    return fleck_Acne;
                case 4:
                    return fleck_nevus;
                case 5:
                    return fleck_spot;
            }

            return fleck_healthy;
        }
    }

}
