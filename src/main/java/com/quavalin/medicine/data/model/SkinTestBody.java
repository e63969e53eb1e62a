/*
 * Holds a skin test submission as public fields with no accessors: a source image reference, an
 * isSelf int, and two nested beans. One bean holds face attributes and angles; the other holds
 * analysis levels, counts, area percents, rectangle strings and a list of types. Callers read and
 * write the fields directly.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SkinTestBody {

    public String sourceImg;
    public int isSelf;
    public SkinFaceDataBean skinFaceData;
    public SkinAnalysisDataBean skinAnalysisData;

    public static class SkinFaceDataBean {

        public String gender;
        public String race;
        public int age;
        public int avgBright;
        public String pitchAngle;
        /**
         * The three angle fields are Strings, not numbers, so any parsing into numeric angles
         * happens outside this class.
         */
        public String rollAnge;
        public String yawAngle;
    }

    public static class SkinAnalysisDataBean {

        /**
         * The explicit 0 and null initializers equal Java's defaults, so removing them would not
         * change any value. Counts are ints, while the rectangle and area percent values are
         * Strings that are stored exactly as given.
         */
        public int skinLevel = 0;
        public int grayValue = 0;
        public String shinyRects = null;
        public String nevusRects = null;
        public String blackRects = null;
        public String fleckRects;
        public int fleckCount = 0;
        public String fleckAreaPercent;
        public int shinyCount = 0;
        public String shinyAreaPercent;
        public int nevusCount = 0;
        public String nevusAreaPercent;
        public int blackHeadsCount = 0;
        public String blackHeadsAreaPercent;
        public int blackEyeLocation = 0;
        /**
         * A boxed Integer list that stays null until it is assigned. It may also contain null
         * elements, which would throw on unboxing.
         */
        public List<Integer> blackEyeTypeList;
    }
}
