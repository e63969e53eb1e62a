package com.quavalin.medicine.data.model;

/**
 * 我的公开咨询：即自己发的公开咨询帖, 字段同 Post (PublicConsultationFragment 用 MyPostAdapter 显示).
 */
public class PublicConsultation extends Post {
}
