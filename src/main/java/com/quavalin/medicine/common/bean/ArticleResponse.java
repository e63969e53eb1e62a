/*
 * Holds an article id, a typed list of Key entries and an untyped list, each printable through
 * toString.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class ArticleResponse {

    public String articleId;
    public List<Key> keylist;
    /**
     * Raw List, so element types are not checked and readers must cast each element.
     */
    public List article;

    @Override
    public String toString() {
        return "ArticleResponse [articleId=" + articleId + ", keylist="
                + keylist + ", article=" + article + "]";
    }

    /**
     * Static nested, so Key instances need no enclosing ArticleResponse; all six fields are
     * strings.
     */
    public static class Key {
        public String title;
        public String description;
        public String icon;
        public String label;
        public String createTime;
        public String articleUrl;

        @Override
        public String toString() {
            return "Key [title=" + title + ", description=" + description
                    + ", icon=" + icon + ", label=" + label + ", createTime="
                    + createTime + ", articleUrl=" + articleUrl + "]";
        }
    }
}
