/*
 * Request body for creating a consultation, exposed as public mutable fields with no accessors:
 * doctor and patient ids, message, body-part and duration data, pictures, used medicines,
 * relation, coupon, article and disease-answer ids, and four history text fields.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 创建咨询的请求体.
 */
public class Consultation {
    public long doctorId;
    public long patientId;
    public String message;
    public List<Integer> pointList;// 患病部位
    public int sickTime;// 患病时长
    public List<String> picList;
    public List<UsedMedicineInfo> usedMedicineList;
    public int relation;
    public long userTicketId;// 使用的优惠券
    public Long articleId;// 日记转咨询, 无则为 null
    public long diseaseAnswerId;
    public String drugAllergyHistory;
    public String badHabits;
    public String geneticHistory;
    public String procreationStatus;
}
