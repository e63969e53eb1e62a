/*
 * Flattens a list of day records into the ordered rows the skincare feed displays. For each day
 * the output starts with a day header. Each detail entry in that day then adds, in order: a time
 * row (every entry except the first), the rows for its business type, one image row per pair of
 * images, and an info row. A count row closes the day. The static factories each build one row,
 * and call fixes the order in which they run.
 */
package com.quavalin.medicine.presentation.skincare;

import com.quavalin.medicine.data.model.CosmeceuticalInfoBean;
import com.quavalin.medicine.data.model.DiagnosisDetailBean;
import com.quavalin.medicine.data.model.DiscoveryArchive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.functions.Func1;

/**
 * Used as an Rx mapping function from the fetched day list to adapter rows.
 */
public class SkincareItemFunc implements Func1<List<DiscoveryArchive.DiscoveryDaysBean>, List<SkincareItem>> {
    /**
     * Copied unchanged into every day header. The no-argument constructor leaves it false.
     */
    private boolean sort;

    public SkincareItemFunc() {
        sort = false;
    }

    public SkincareItemFunc(boolean sort) {
        this.sort = sort;
    }

    @Override
    public List<SkincareItem> call(List<DiscoveryArchive.DiscoveryDaysBean> discoveryDaysBeen) {
        ArrayList<SkincareItem> skincareItems = new ArrayList<SkincareItem>();
        SkincareItem skincareItem;
        for (DiscoveryArchive.DiscoveryDaysBean discoveryDaysBean : discoveryDaysBeen) {

            // The list is empty only before the first day header is added, so only the first day
            // gets top = true. With days A and B, A is top and B is not.
            skincareItem = SkincareItemFunc.createSkincareDayItem(discoveryDaysBean, skincareItems.size() == 0, sort);
            skincareItems.add(skincareItem);

            for (int i = 0; i < discoveryDaysBean.details.size(); i++) {
                DiscoveryArchive.DetailsBean detailsBean = discoveryDaysBean.details.get(i);
                // The first entry of a day follows straight after the day header, which already
                // shows an HH:mm time, so only later entries get their own time row.
                if (i != 0)
                    skincareItems.add(SkincareItemFunc.createSkincareTimeItem(detailsBean));

                // Private consults, public consults and skin posts can add extra rows, while
                // common posts and unknown types add none. The image and info rows below are added
                // in every case.
                switch (detailsBean.businessType) {
                    case SkincareItem.BUSINESS_TYPE_PRIVATE_CONSULT:
                        if (detailsBean.doctorInfo != null)
                            skincareItems.add(SkincareItemFunc.createSkincareDoctorItem(detailsBean));
                        break;
                    case SkincareItem.BUSINESS_TYPE_PUBLIC_CONSULT:
                        // A public consult needs both the doctor and the diagnosis. If either is
                        // missing, it adds no doctor or diagnosis rows, but its images and info
                        // still appear.
                        if (detailsBean.diagnosisDetail == null || detailsBean.doctorInfo == null) {
                            break;
                        }
                        skincareItems.add(SkincareItemFunc.createSkincareDoctorItem(detailsBean));
                        // These flags are written onto the diagnosis object inside the input data.
                        // An isOwner value of 0 means owner, and a showMsgOrDiagnosis value of 1
                        // shows the diagnosis.
                        detailsBean.diagnosisDetail.isOwner = detailsBean.isOwner == 0;
                        detailsBean.diagnosisDetail.isShow = detailsBean.showMsgOrDiagnosis == 1;
                        skincareItems.add(SkincareItemFunc.createSkincareDiagnosisItem(detailsBean.diagnosisDetail));
                        break;
                    case SkincareItem.BUSINESS_TYPE_SKIN_POST:
                        // Adds one goods row per product, in list order. A null or empty list adds
                        // none.
                        if (detailsBean.cosmeceuticalInfo != null && detailsBean.cosmeceuticalInfo.size() > 0) {
                            for (CosmeceuticalInfoBean cosmeceuticalInfoBean : detailsBean.cosmeceuticalInfo) {
                                skincareItems.add(SkincareItemFunc.createSkincareGoodsItem(cosmeceuticalInfoBean));
                            }
                        }
                        break;
                    case SkincareItem.BUSINESS_TYPE_COMMON_POST:
                        break;
                }
                // Image rows come before the info row, so the entry reads images first and text
                // after.
                SkincareItemFunc.addSkincareImageItem(detailsBean, skincareItems);
                skincareItem = SkincareItemFunc.createSkincareInfoItem(detailsBean);
                skincareItems.add(skincareItem);
            }

            skincareItem = SkincareItemFunc.createSkincareCountItem(discoveryDaysBean);
            skincareItems.add(skincareItem);
        }
        return skincareItems;
    }

    /**
     * Reads createAt as epoch milliseconds and formats it as hours:minutes in the device's default
     * locale and time zone. The date is dropped.
     */
    public static SkincareItem createSkincareTimeItem(DiscoveryArchive.DetailsBean discoveryDaysBean) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_TIME);
        SkincareTimeBean timeBean = new SkincareTimeBean();
        Date date = new Date(discoveryDaysBean.createAt);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeStr = sdf.format(date);
        timeBean.setTime(timeStr);
        skincareItem.setTimeBean(timeBean);
        return skincareItem;
    }

    /**
     * Turns a dayIndex of 3 into "第3天". The time is the day's createAt formatted as HH:mm.
     */
    public static SkincareItem createSkincareDayItem(DiscoveryArchive.DiscoveryDaysBean discoveryDaysBean, boolean top, boolean sort) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_DAY);
        SkincareDayBean skincareDayBean = new SkincareDayBean();
        skincareDayBean.setDay("第" + discoveryDaysBean.dayIndex + "天");
        Date date = new Date(discoveryDaysBean.createAt);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeStr = sdf.format(date);
        skincareDayBean.setTime(timeStr);
        skincareDayBean.setTop(top);
        skincareDayBean.setSort(sort);
        skincareItem.setDayBean(skincareDayBean);
        return skincareItem;
    }

    /**
     * Expects doctorInfo to be non-null, which both callers check first. The pay button shows only
     * for a public consult (type 2) whose showMsgOrDiagnosis is 0, the opposite of the diagnosis
     * isShow flag. An isOwner value of 0 marks the owner.
     */
    public static SkincareItem createSkincareDoctorItem(DiscoveryArchive.DetailsBean discoveryDaysBean) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_DOCTOR);
        SkincareDoctorBean skincareDoctorBean = new SkincareDoctorBean();
        DiscoveryArchive.DoctorInfo doctorInfo = discoveryDaysBean.doctorInfo;
        skincareDoctorBean.setDoctorId(doctorInfo.doctorId);
        skincareDoctorBean.setDoctorHead(doctorInfo.figureUri);
        skincareDoctorBean.setDoctorName(doctorInfo.doctorName);
        skincareDoctorBean.setHospital(doctorInfo.hospitalName);
        skincareDoctorBean.setButtonMessage(discoveryDaysBean.showMsg);
        skincareDoctorBean.setShowPay(discoveryDaysBean.businessType == 2 && discoveryDaysBean.showMsgOrDiagnosis == 0);
        skincareDoctorBean.setOwner(discoveryDaysBean.isOwner == 0);
        skincareDoctorBean.setJobTitleName(doctorInfo.jobTitleName);
        skincareDoctorBean.setDiagnosisId(discoveryDaysBean.diagnosisId);
        skincareDoctorBean.setViewCount(doctorInfo.diagnosisCounter);
        skincareItem.setDoctorBean(skincareDoctorBean);
        return skincareItem;
    }

    /**
     * Wraps the given diagnosis bean as it is, without building a new one.
     */
    public static SkincareItem createSkincareDiagnosisItem(DiagnosisDetailBean diagnosisDetailBean) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_DIAGNOSIS);
        skincareItem.setDiagnosisBean(diagnosisDetailBean);
        return skincareItem;
    }

    public static SkincareItem createSkincareGoodsItem(CosmeceuticalInfoBean cosmeceuticalInfoBean) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_GOODS);
        skincareItem.setGoodsBean(cosmeceuticalInfoBean);
        return skincareItem;
    }

    /**
     * Both the before and after lists get the full URL list and its size. The before image is the
     * first URL, and the after image is the second URL if one exists. For [a, b, c], before is a,
     * after is b, and both counts are 3. Tags like "dry,oily" become ["dry", "oily"]. Null or
     * empty tags leave the labels unset.
     */
    public static SkincareItem createSkincareInfoItem(DiscoveryArchive.DetailsBean detailsBean) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_INFO);
        SkincareInfoBean skincareInfoBean = new SkincareInfoBean();
        skincareInfoBean.setId(detailsBean.id);
        if (detailsBean.imageUrls != null && detailsBean.imageUrls.size() > 0) {
            skincareInfoBean.setAfterImages(detailsBean.imageUrls);
            skincareInfoBean.setBeforeImages(detailsBean.imageUrls);
            skincareInfoBean.setAfterImageCount(detailsBean.imageUrls.size());
            skincareInfoBean.setBeforeImageCount(detailsBean.imageUrls.size());
            skincareInfoBean.setBeforeImage(detailsBean.imageUrls.get(0));
            if (detailsBean.imageUrls.size() > 1) {
                skincareInfoBean.setAfterImage(detailsBean.imageUrls.get(1));
            }
        }
        skincareInfoBean.setPrivateConsult(detailsBean.businessType == SkincareItem.BUSINESS_TYPE_PRIVATE_CONSULT);
        if (detailsBean.tags != null && detailsBean.tags.length() > 0) {
            skincareInfoBean.setSkinLabels(detailsBean.tags.split(","));
        }

        skincareInfoBean.setContent(detailsBean.content);
        skincareInfoBean.setDateTimeStamp(detailsBean.createAt);
        // The private flag and the show-private flag both come from the same test, business type
        // 1.
        skincareInfoBean.setShowPrivate(detailsBean.businessType == SkincareItem.BUSINESS_TYPE_PRIVATE_CONSULT);

        skincareItem.setInfoBean(skincareInfoBean);
        return skincareItem;
    }

    public static void addSkincareImageItem(DiscoveryArchive.DetailsBean detailsBean, ArrayList<SkincareItem> skincareItems) {
        if (detailsBean.imageUrls == null) {
            return;
        }
        //生成图片，每两张一组
        int groupCount = (detailsBean.imageUrls.size() + 2 - 1) / 2;
        for (int i = 0; i < groupCount; i++) {
            SkincareImageBean imageBean;
            SkincareItem imageItem = new SkincareItem();
            imageItem.setItemType(SkincareItem.TYPE_IMAGE);
            imageBean = new SkincareImageBean();
            imageBean.setId(detailsBean.id);
            // Group i shows images 2i and 2i+1. When the count is odd, the last group has only a
            // before image.
            imageBean.setBeforeImage(detailsBean.imageUrls.get(i * 2));
            int index = i * 2 + 1;
            if (index < detailsBean.imageUrls.size()) {
                imageBean.setAfterImage(detailsBean.imageUrls.get(index));
            }
            imageBean.setContent(detailsBean.content);
            imageBean.setDateTimeStamp(detailsBean.createAt);
            // Every group row still carries the full list, so any row can open the whole set.
            imageBean.setAfterImages(detailsBean.imageUrls);
            imageBean.setBeforeImages(detailsBean.imageUrls);
            imageItem.setImageBean(imageBean);
            skincareItems.add(imageItem);

        }
    }


    /**
     * Counts come straight from the day record. The row is marked as supported only when isSupport
     * equals 1.
     */
    public static SkincareItem createSkincareCountItem(DiscoveryArchive.DiscoveryDaysBean discoveryDaysBean) {
        SkincareItem skincareItem = new SkincareItem();
        skincareItem.setItemType(SkincareItem.TYPE_COUNT);
        SkincareCountBean countBean = new SkincareCountBean();
        countBean.setCommentCount(discoveryDaysBean.commentCount);
        countBean.setReadCount(discoveryDaysBean.readCount);
        countBean.setSupportCount(discoveryDaysBean.supportCount);
        countBean.setDiscoveryId(discoveryDaysBean.id);
        countBean.setSupport(discoveryDaysBean.isSupport == 1);

        skincareItem.setCountBean(countBean);
        return skincareItem;
    }
}
