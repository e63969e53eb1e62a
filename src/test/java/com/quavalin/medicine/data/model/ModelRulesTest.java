/*
 * Checks values the beans derive from their own fields, and checks that two beans survive a write
 * and read through an Android Parcel.
 */
package com.quavalin.medicine.data.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Rules the beans carry for their screens: which drug rows can still be edited, which tag layout a
 * tag gets, the order id the payment screens parse, the patient texts, and a diagnosis and a
 * patient's details handed to the next screen through an Intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelRulesTest {

    @Test
    public void paidDrugRowsAreShownOnly() {
        DrugGoods goods = new DrugGoods();
        // Without an order id the item type is 0. Setting any order id makes it 1.
        assertEquals(0, goods.getItemType());
        goods.setOrderId("11");
        assertEquals(1, goods.getItemType());
    }

    @Test
    public void drugTagLayoutFollowsTagLength() {
        // Item types follow character count. Lengths 2 and 0 give 2, length 3 gives 3, and lengths
        // 4 and 7 give 4.
        assertEquals(2, new DrugTagBean("包邮").getItemType());
        assertEquals(2, new DrugTagBean("").getItemType());
        assertEquals(3, new DrugTagBean("医生荐").getItemType());
        assertEquals(4, new DrugTagBean("限时特价").getItemType());
        assertEquals(4, new DrugTagBean("皮肤科医生推荐").getItemType());
    }

    @Test
    public void orderIdThatIsNotANumberGivesZero() {
        OrderInfo info = new OrderInfo();
        // An unset order id and a non-numeric "x12" both give 0 instead of throwing.
        assertEquals(0, info.getOrderIdLong());
        info.orderId = "x12";
        assertEquals(0, info.getOrderIdLong());
        info.orderId = "2018061200001";
        // This 13-digit id is above Integer.MAX_VALUE (2147483647), so it checks the full long
        // range of the parse.
        assertEquals(2018061200001L, info.getOrderIdLong());
    }

    @Test
    public void patientTextsComeFromServerOrCodes() {
        Patient patient = new Patient();
        // Gender 2 and relation 1 map to fixed texts.
        patient.setGender(2);
        patient.setRelation(1);
        assertEquals("女", patient.getGenderString());
        assertEquals("本人", patient.getRelationString());
        patient.setRelation(9);
        // Relation 9 has no text, so the result is an empty string.
        assertEquals("", patient.getRelationString());
        patient.setRelationString("其他");
        // An explicitly set relation string overrides the text derived from the code.
        assertEquals("其他", patient.getRelationString());
    }

    @Test
    public void diagnosisSurvivesParcel() {
        // Fills a nested list of prescriptions, a list of diseases and a buy-info object, so each
        // nested part of the Parcelable is written and read.
        Prescription drug = new Prescription();
        drug.drug = "阿达帕林凝胶";
        drug.price = 3500;
        drug.explanations = Arrays.asList("每晚一次");
        drug.setEnable(true);
        Diagnosis.DieaseInfo disease = new Diagnosis.DieaseInfo();
        disease.name = "痤疮";
        Diagnosis diagnosis = new Diagnosis();
        diagnosis.id = 7;
        diagnosis.payStatus = 1;
        diagnosis.prescriptionList = Arrays.asList(drug);
        diagnosis.diseaseInfos = Arrays.asList(disease);
        diagnosis.buyDrugInfo = new Diagnosis.BuyDrugInfo();
        diagnosis.buyDrugInfo.logisticsDynamicInfo = "已发货";

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(diagnosis, 0);
        // Rewinds the parcel to the start. Otherwise the read would begin at the end of the
        // written data.
        parcel.setDataPosition(0);
        // The class loader lets the parcel find the Diagnosis creator, and recycle then returns
        // the parcel to Android's pool.
        Diagnosis copy = parcel.readParcelable(Diagnosis.class.getClassLoader());
        parcel.recycle();

        assertEquals(7, copy.id);
        assertEquals(1, copy.payStatus);
        assertEquals("阿达帕林凝胶", copy.prescriptionList.get(0).drug);
        assertEquals(3500, copy.prescriptionList.get(0).price);
        assertEquals(Arrays.asList("每晚一次"), copy.prescriptionList.get(0).explanations);
        // The enable flag is checked too, so a boolean field must survive the round trip.
        assertEquals(true, copy.prescriptionList.get(0).isEnable());
        assertEquals("痤疮", copy.diseaseInfos.get(0).getName());
        assertEquals("已发货", copy.buyDrugInfo.logisticsDynamicInfo);
    }

    @Test
    public void patientDetailsSurviveParcel() {
        // Only the four free-text fields are set and checked after the round trip.
        AddPatientInfoBean info = new AddPatientInfoBean();
        info.setAllergyStr("青霉素过敏");
        info.setHabitStr("熬夜");
        info.setHeredityStr("无");
        info.setBearStr("未育");

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(info, 0);
        parcel.setDataPosition(0);
        AddPatientInfoBean copy = parcel.readParcelable(AddPatientInfoBean.class.getClassLoader());
        parcel.recycle();

        assertEquals("青霉素过敏", copy.getAllergyStr());
        assertEquals("熬夜", copy.getHabitStr());
        assertEquals("无", copy.getHeredityStr());
        assertEquals("未育", copy.getBearStr());
    }
}
