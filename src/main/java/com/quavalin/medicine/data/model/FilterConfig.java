/*
 * Holds search filter options as three public lists; Category nests subcategories of its own type,
 * forming a tree whose depth this class does not bound.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 搜索条件配置器
 */

public class FilterConfig {

    public List<Category> categories;
    public List<JobTitle> jobTitles;
    public List<DoctorLevel> doctorLevels;

    public static class Category {

        public int id;
        public String name;
        /**
         * Left null unless set, so code walking the tree has to handle null as well as empty at
         * each level.
         */
        public List<Category> subcategories;
    }

    public static class JobTitle {

        public int id;
        public String name;
    }

    public static class DoctorLevel {

        public int id;
        public String name;
    }
}
