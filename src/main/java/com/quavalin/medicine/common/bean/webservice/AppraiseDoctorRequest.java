/*
 * One rating submission: three int scores (experience, service_level, technical_level), an effect
 * score, written content, an is_ano flag, and the ids of the rating user, the order and the
 * service. Every int reads 0 if its setter never runs, so an unset score cannot be told apart from
 * a real score of 0.
 */
package com.quavalin.medicine.common.bean.webservice;

public class AppraiseDoctorRequest {
    /**
     * No range is enforced on any score; each setter stores whatever int it is given.
     */
    private int experience;
    private int service_level;
    private int technical_level;
    private String content;
    private String create_user_id;
    private int effect;
    /**
     * An int used as a flag; nothing limits it to 0 or 1.
     */
    private int is_ano;
    private String order_id;
    private String service_id;

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getService_level() {
        return service_level;
    }

    public void setService_level(int service_level) {
        this.service_level = service_level;
    }

    public int getTechnical_level() {
        return technical_level;
    }

    public void setTechnical_level(int technical_level) {
        this.technical_level = technical_level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getIs_ano() {
        return is_ano;
    }

    public void setIs_ano(int is_ano) {
        this.is_ano = is_ano;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
