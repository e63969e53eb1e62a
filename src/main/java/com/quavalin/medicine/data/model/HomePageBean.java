package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * One home page section: a title, an optional 'more' link, a type key and a list of content items.
 */
public class HomePageBean {

    public static final String TYPE_BANNER     = "banner";
    public static final String TYPE_SHORTCUT   = "shortcut";
    /**
     * 名医大腕
     */
    public static final String FAMOUSDOCTORLIST      = "famousdoctorlist";
    /**
     * This key is separate from FAMOUSDOCTORLIST, and its value does not follow the lowercase
     * naming of the other keys. Keep the literal exactly as it is.
     */
    public static final String FAMOUSDOCTORLISTNEW      = "doctorsCache02";
    /**
     * 特惠好药
     */
    public static final String DISCOUNTDRUGLIST = "discountdruglist";
    /**
     * home page item for recommend drug list
     */
    public static final String RECOMMENDDRUGLIST = "recommenddruglist";
    /**
     * home page item for imported Drug List
     */
    public static final String IMPORTEDDRUGLIST= "importeddruglist";
    /**
     * home page item for new drug list
     */
    public static final String NEWDRUGLIST= "newdruglist";
    /**
     * home page item for discount doctor list
     */
    public static final String DISCOUNTDOCTORLIST = "discountdoctorlist";
    /**
     * home page item for doctor video list
     */
    public static final String DOCTORVIEDO = "doctorviedo";


    private HomePageItemTitle title;
    /**
     * Plain string rather than an enum, so keys not among the constants above are stored
     * unchanged.
     */
    private String type;

    private HomePageMoreBean more;

    private List<HomePageItemContent> content;

    public HomePageMoreBean getMore() {
        return more;
    }

    public void setMore(HomePageMoreBean more) {
        this.more = more;
    }

    public HomePageItemTitle getTitle() {
        return title;
    }

    public void setTitle(HomePageItemTitle title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<HomePageItemContent> getContent() {
        return content;
    }

    public void setContent(List<HomePageItemContent> content) {
        this.content = content;
    }
}
