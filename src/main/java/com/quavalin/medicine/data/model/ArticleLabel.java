package com.quavalin.medicine.data.model;

/**
 * 文章标签 (关注的标签列表存在偏好里).
 */
public class ArticleLabel {
}
