/*
 * Describes one comment: its content, author, article reference, publish time, support count and
 * two boolean flags. Fields are plain, so every getter returns exactly what was last set. No link
 * is kept between the article object and articleId.
 */
package com.quavalin.medicine.data.model;

public class QAComment {
    private ArticleInfo article;
    /**
     * Set independently of article, and the setters do not keep the two in step.
     */
    private String articleId;
    private ArticleInfo.AuthorBean author;
    private String content;
    private String id;
    private long publishTime;
    /**
     * supportCount and the support flag are separate fields, and setSupport does not change the
     * count. Code that toggles support must update both.
     */
    private int supportCount;
    private boolean owner;
    private boolean support;

    public ArticleInfo getArticle() {
        return article;
    }

    public void setArticle(ArticleInfo article) {
        this.article = article;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public ArticleInfo.AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(ArticleInfo.AuthorBean author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
