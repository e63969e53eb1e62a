/*
 * Parcelable group of drugs with an id, name, description, image URL, order value and create and
 * update times, holding a list of nested DrugBean entries that are also Parcelable. writeToParcel
 * and the Parcel constructor handle the fields in the same fixed order, and CREATOR calls that
 * constructor, so the two sequences must change together or later reads will misalign. DrugBean
 * bases equality and hashing on drugStockId and drugCode only, so two entries with different
 * prices or names still count as equal in sets and maps.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchDrugsItem implements Parcelable {
    public long id;
    public String name, description, imageURL;
    public int orderBy;
    public long createAt, updateAt;
    public List<DrugBean> drugList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.imageURL);
        dest.writeInt(this.orderBy);
        dest.writeLong(this.createAt);
        dest.writeLong(this.updateAt);
        // writeTypedList writes a -1 count for a null list, and createTypedArrayList on the read
        // side turns that back into null rather than an empty list.
        dest.writeTypedList(this.drugList);
    }

    public SearchDrugsItem() {
    }

    protected SearchDrugsItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.imageURL = in.readString();
        this.orderBy = in.readInt();
        this.createAt = in.readLong();
        this.updateAt = in.readLong();
        // Each element is rebuilt through DrugBean.CREATOR, so DrugBean's own write and read
        // orders must also match.
        this.drugList = in.createTypedArrayList(DrugBean.CREATOR);
    }

    public static final Parcelable.Creator<SearchDrugsItem> CREATOR = new Parcelable.Creator<SearchDrugsItem>() {
        @Override
        public SearchDrugsItem createFromParcel(Parcel source) {
            return new SearchDrugsItem(source);
        }

        @Override
        public SearchDrugsItem[] newArray(int size) {
            return new SearchDrugsItem[size];
        }
    };

    public static class DrugBean implements Parcelable {
        public long drugCode, drugStockId, price, stock;
        public long primePrice;//-原价
        public String name, imageURL, reductionName, specification;

        @Override
        public boolean equals(Object o) {
            if (o instanceof DrugBean) {
                DrugBean d = (DrugBean) o;
                // Price, stock, name and the other fields play no part in equality.
                return d.drugStockId == drugStockId && d.drugCode == drugCode;
            }
            // Any non-DrugBean argument, including null, yields false, because Object.equals
            // compares identity and o cannot be this object.
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // Starts from 12 and folds in each id with the usual multiply-by-31 step, so it agrees
            // with equals: equal id pairs always give equal hashes.
            int code = 12;
            // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
            // does; for example, drugStockId 5 gives 31*12+5 = 377, and then drugCode 7 gives
            // 31*377+7 = 11694.
            code = 31 * code + (int) (drugStockId ^ (drugStockId >>> 32));
            code = 31 * code + (int) (drugCode ^ (drugCode >>> 32));
            return code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.drugCode);
            dest.writeLong(this.drugStockId);
            dest.writeString(this.name);
            dest.writeString(this.imageURL);
            dest.writeLong(this.price);
            dest.writeLong(this.stock);
            dest.writeLong(this.primePrice);
            dest.writeString(this.reductionName);
            dest.writeString(this.specification);
        }

        public DrugBean() {
        }

        protected DrugBean(Parcel in) {
            this.drugCode = in.readLong();
            this.drugStockId = in.readLong();
            this.name = in.readString();
            this.imageURL = in.readString();
            this.price = in.readLong();
            this.stock = in.readLong();
            this.primePrice = in.readLong();
            this.reductionName = in.readString();
            this.specification = in.readString();
        }

        public static final Creator<DrugBean> CREATOR = new Creator<DrugBean>() {
            @Override
            public DrugBean createFromParcel(Parcel source) {
                return new DrugBean(source);
            }

            @Override
            public DrugBean[] newArray(int size) {
                return new DrugBean[size];
            }
        };
    }
}
