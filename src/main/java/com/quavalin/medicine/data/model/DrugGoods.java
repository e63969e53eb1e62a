/*
 * A goods item carried between screens as a Parcelable and shown in a multi-type list. The view
 * type depends on orderId alone: getItemType returns 0 when it is null or empty and 1 otherwise.
 * writeToParcel and the Parcel constructor move all twenty-four fields in one fixed order, with
 * the checked flag written as a byte and tagsList as a string list. The checked flag has two
 * getter/setter pairs, and both act on the same field.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 药品/护肤品商品. 在配送单列表里, 已支付的条目(orderId 非空)不能再编辑.
 */
public class DrugGoods implements Parcelable, MultiItemEntity {
    private String buyStr;
    private int count;
    private String detailUrl;
    private String drugName;
    /**
     * drugStockId and id are separate longs. Both are parcelled, and this class does not relate
     * them.
     */
    private long drugStockId;
    /**
     * goodsIdx and goodsType are plain ints with no range checks here. goodsType does not feed
     * getItemType.
     */
    private int goodsIdx;
    private int goodsType;
    private long id;
    private String imageURL;
    /**
     * Backs both getIsChecked/setIsChecked and isChecked/setChecked, so a value set through either
     * pair is read back by the other.
     */
    private boolean isChecked;
    private int maximum;
    private String name;
    /**
     * The four price fields are plain ints. This class neither converts their units nor keeps any
     * relation between them, such as presentPrice not exceeding originPrice.
     */
    private int originPrice;
    private int presentPrice;
    private int price;
    private int primePrice;
    private String recommend;
    private int recommendCount;
    private String skill;
    private String specification;
    /**
     * count, maximum and stock are independent ints. Nothing here keeps count within maximum or
     * stock, so any limit must be applied where count is set.
     */
    private int stock;
    /**
     * May be null. It is parcelled with writeStringList and read back with createStringArrayList,
     * which yields a new ArrayList, or null when null was written.
     */
    private List<String> tagsList;
    private String title;
    /**
     * The only input to getItemType. Both null and the empty string count as no order.
     */
    private String orderId;

    public String getBuyStr() {
        return buyStr;
    }

    public void setBuyStr(String buyStr) {
        this.buyStr = buyStr;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public long getDrugStockId() {
        return drugStockId;
    }

    public void setDrugStockId(long drugStockId) {
        this.drugStockId = drugStockId;
    }

    public int getGoodsIdx() {
        return goodsIdx;
    }

    public void setGoodsIdx(int goodsIdx) {
        this.goodsIdx = goodsIdx;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrimePrice() {
        return primePrice;
    }

    public void setPrimePrice(int primePrice) {
        this.primePrice = primePrice;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<String> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * A second setter for the same flag as setIsChecked. Either one changes what both getters
     * return.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 0: 可勾选和改数量的条目, 1: 已支付的条目, 只展示.
     */
    @Override
    public int getItemType() {
        // TextUtils.isEmpty treats null and "" alike, so orderId null gives 0 and "A1" gives 1. A
        // whitespace-only id is not empty and also gives 1.
        return TextUtils.isEmpty(orderId) ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. Each one maps to exactly one read in the Parcel
     * constructor, so inserting a field means changing both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buyStr);
        dest.writeInt(this.count);
        dest.writeString(this.detailUrl);
        dest.writeString(this.drugName);
        dest.writeLong(this.drugStockId);
        dest.writeInt(this.goodsIdx);
        dest.writeInt(this.goodsType);
        dest.writeLong(this.id);
        dest.writeString(this.imageURL);
        // true is written as byte 1 and false as 0. The constructor maps any nonzero byte back to
        // true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maximum);
        dest.writeString(this.name);
        dest.writeInt(this.originPrice);
        dest.writeInt(this.presentPrice);
        dest.writeInt(this.price);
        dest.writeInt(this.primePrice);
        dest.writeString(this.recommend);
        dest.writeInt(this.recommendCount);
        dest.writeString(this.skill);
        dest.writeString(this.specification);
        dest.writeInt(this.stock);
        // writeStringList accepts a null list, so tagsList need not be set before parcelling.
        dest.writeStringList(this.tagsList);
        dest.writeString(this.title);
        dest.writeString(this.orderId);
    }

    public DrugGoods() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Adding or moving a field without
     * the same change in both places makes every later value land in the wrong field.
     */
    protected DrugGoods(Parcel in) {
        this.buyStr = in.readString();
        this.count = in.readInt();
        this.detailUrl = in.readString();
        this.drugName = in.readString();
        this.drugStockId = in.readLong();
        this.goodsIdx = in.readInt();
        this.goodsType = in.readInt();
        this.id = in.readLong();
        this.imageURL = in.readString();
        this.isChecked = in.readByte() != 0;
        this.maximum = in.readInt();
        this.name = in.readString();
        this.originPrice = in.readInt();
        this.presentPrice = in.readInt();
        this.price = in.readInt();
        this.primePrice = in.readInt();
        this.recommend = in.readString();
        this.recommendCount = in.readInt();
        this.skill = in.readString();
        this.specification = in.readString();
        this.stock = in.readInt();
        // Produces a fresh list, or null if null was written, rather than the list instance that
        // was parcelled. Changes to the original list afterwards are not seen here.
        this.tagsList = in.createStringArrayList();
        this.title = in.readString();
        this.orderId = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances and typed arrays, so
     * its name and modifiers must stay.
     */
    public static final Creator<DrugGoods> CREATOR = new Creator<DrugGoods>() {
        @Override
        public DrugGoods createFromParcel(Parcel source) {
            return new DrugGoods(source);
        }

        @Override
        public DrugGoods[] newArray(int size) {
            return new DrugGoods[size];
        }
    };
}
