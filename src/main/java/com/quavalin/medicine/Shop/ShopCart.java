/*
 * Keeps one shopping cart in static state: a map from medicine name to its MedicineGood entry, the
 * running fee of selected entries (mTotalMedFee) and an extra fee string. addGood and removeGood
 * change counts, capped by each entry's maxNum, and adjust the running fee. addKindFood and
 * removeKindFood toggle selection by calling them with num -1, and selectAll and removeAll loop
 * over those two. addGood and removeGood report to the registered ShopCartListener with the entry,
 * the medicine fee and that fee combined with the extra fee. getAllGood turns selected entries
 * into order request lines.
 */
package com.quavalin.medicine.Shop;

import com.quavalin.medicine.common.bean.GoodOrderRequest;
import com.quavalin.medicine.common.bean.MedicineGood;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.mathUtils.BigDecimalUtil;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户购药购物车逻辑的封装者，以单例形式存在。
 */
public class ShopCart {
    /**
     * Running fee of selected entries, changed step by step by the add, remove and clear paths
     * rather than recomputed from mGoodMap. It is public and static, so direct writes from outside
     * reach no listener.
     */
    public static double mTotalMedFee = 0;
    /**
     * Set to the time field of the last good passed to addGood; -1 means nothing was added since
     * clearCart.
     */
    private static long mNewstTime = -1;
    private static double mTotalFee = 0;
    /**
     * Keyed by medicine name, so two goods with the same name share one entry. A new good is
     * stored as the caller's own object, so later changes the caller makes to it show up in the
     * cart.
     */
    private static Map<String, MedicineGood> mGoodMap = new HashMap<>();
    /**
     * Extra fee kept as a string and combined with mTotalMedFee for the allfee callback argument;
     * clearCart leaves it unchanged.
     */
    private static String mExtralFee = "0";
    private static final ShopCart mCart = new ShopCart();
    private ShopCartListener mListener;

    public static void setmExtralFee(String mExtralFee) {
        ShopCart.mExtralFee = mExtralFee;
    }

    private ShopCart() {
    }

    public static double getmTotalFee() {
        return mTotalFee;
    }

    public static String getExtralFee() {
        return mExtralFee;
    }


    public static void setExtralFee(String extralFee) {
        ShopCart.mExtralFee = extralFee;
    }

    /**
     * Every cart name yields the same instance, and the cart data lives in static fields, so all
     * callers share one cart.
     */
    public static ShopCart getInstance(String cartName) {
        return mCart;
    }

    private static void initCartFromLocal(String cartName) {
    }

    /**
     * Holds one listener: registering replaces the previous one, and clearCart drops it.
     */
    public void regeisteListener(ShopCartListener listener) {
        this.mListener = listener;
    }

    /**
     * 往购物车里添加商品信息
     *
     * @param myGood
     * @param num    如果num为-1，往购物车里添加的商品数量以商品原始数量为准，否则在已有数量上增加num
     */
    public void addGood(MedicineGood myGood, int num) {
        // A null good, or one with no positive maxNum, is ignored and mNewstTime is not touched.
        if (myGood == null || myGood.maxNum <= 0) return;
        LogUtils.print("商品" + myGood.name + "被加入购物车========数量：" + myGood.count + "价格：" + myGood.price);
        MedicineGood uGood = mGoodMap.get(myGood.name);
        if (uGood != null) {

            // An existing entry whose count already exceeds maxNum is left unchanged, and no
            // callback fires.
            if (!(uGood.count > uGood.maxNum)) {
                String countBefore = uGood.count + "";
                if (num != -1) {
                    // Example: count 3, maxNum 5 and num 2 give 5, which is not below 5, so the
                    // else branch clamps to 5 without flagging. The fee block then sees count
                    // equal to maxNum, sets isAlreadyMax, shows the limit toast and adds the fee
                    // derived from the change from 3 to 5. If count was already 5, the flag is set
                    // here and the fee block only shows the toast.
                    if (uGood.count + num < uGood.maxNum) {
                        uGood.count += num;
                    } else {
                        if (uGood.count == uGood.maxNum) uGood.isAlreadyMax = true;
                        uGood.count = uGood.maxNum;

                    }
                } else {
                    // With num -1, the passed good's count replaces the stored one, and the fee
                    // below is based on the whole count. This matches reselecting an entry whose
                    // whole fee was deducted when it was deselected.
                    uGood.count = myGood.count;
                }
                //使用传入商品的选中状态
                uGood.isWant = myGood.isWant;
                mGoodMap.put(uGood.name, uGood);
                if (myGood.isWant) {
                    LogUtils.print("计算前总价" + mTotalMedFee);
                    if (num != -1) {
                        LogUtils.print(BigDecimalUtil.x("" + num, uGood.price) + "======================" + num + "=============" + uGood.price);
                        if (!uGood.isAlreadyMax) {
                            if (uGood.count == uGood.maxNum) {
                                uGood.isAlreadyMax = true;
                                ToastUtils.show("最多购买" + uGood.maxNum + uGood.unit);
                            }
                            // The change is measured against countBefore, which was captured as a
                            // string before the count moved.
                            mTotalMedFee = BigDecimalUtil.add(mTotalMedFee + "", BigDecimalUtil.x(BigDecimalUtil.min(uGood.count + "", countBefore) + "", uGood.price) + "");
                        } else {
                            ToastUtils.show("最多购买" + uGood.maxNum + uGood.unit);
                        }
                    } else {
                        if (!uGood.isAlreadyMax) {
                            if (uGood.count == uGood.maxNum) {
                                uGood.isAlreadyMax = true;
                                ToastUtils.show("最多购买" + uGood.maxNum + uGood.unit);
                            }
                            mTotalMedFee = BigDecimalUtil.add(mTotalMedFee + "", BigDecimalUtil.x(uGood.count + "", uGood.price) + "");
                        } else {
                            ToastUtils.show("最多购买" + uGood.maxNum + uGood.unit);
                        }
                    }
                }
                if (mListener != null) {
                    LogUtils.print("LISTENER===============" + mTotalMedFee + mExtralFee);
                    mListener.onAddGood(uGood, mTotalMedFee, BigDecimalUtil.add((mTotalMedFee) + "", (mExtralFee) + ""));
                }
            }
        } else {
            //先初始化good的数量
            if (myGood.count == 0) {
                // A new good with count 0 starts at num when num is positive, else at 0, so num -1
                // gives 0. A preset count is kept unless it is at or above maxNum.
                myGood.count = num <= 0 ? 0 : num;
            } else if (myGood.count >= myGood.maxNum) {
                myGood.count = myGood.maxNum;
            }
            mGoodMap.put(myGood.name, myGood);
            if (myGood.isWant) {
                mTotalMedFee = BigDecimalUtil.add(mTotalMedFee + "", BigDecimalUtil.x(myGood.count + "", myGood.price) + "");
            }
            if (mListener != null) {
                mListener.onAddGood(myGood, mTotalMedFee, BigDecimalUtil.add((mTotalMedFee) + "", mExtralFee + ""));
            }
        }
        // Runs in both branches, including the case where an over-max entry was left unchanged.
        mNewstTime = myGood.time;
    }

    /**
     * myGood must be non-null. Nothing happens unless an entry exists and its count is at least
     * num; num -1 passes that check for any non-negative count and leaves the count as it is.
     */
    public void removeGood(MedicineGood myGood, int num) {
        MedicineGood uGood = mGoodMap.get(myGood.name);
        if (uGood != null && uGood.count >= num) {
            if (num != -1) {
                uGood.count -= num;
            }
            mGoodMap.put(myGood.name, uGood);
            // The fee path depends on the passed good's isWant, not on the stored entry's.
            if (myGood.isWant) {
                // This clears the flag on the stored entry uGood.
                uGood.isAlreadyMax = false;
                mTotalMedFee = BigDecimalUtil.min(mTotalMedFee + "", BigDecimalUtil.x(num + "", uGood.price) + "");
            } else {
                // An unselected good with num -1 is the deselect path from removeKindFood: the fee
                // for the whole remaining count is deducted while the count is kept for a later
                // reselect.
                if (num == -1) {
                    uGood.isAlreadyMax = false;
                    mTotalMedFee = BigDecimalUtil.min(mTotalMedFee + "", BigDecimalUtil.x(uGood.count + "", uGood.price) + "");
                }
            }
            if (mListener != null) {
                mListener.onRemoveGood(uGood, mTotalMedFee, BigDecimalUtil.add(mTotalMedFee + "", mExtralFee + ""));
            }
        }
    }

    public void addKindFood(MedicineGood myGood) {
        // Selects only a good that is missing or unselected, so an already selected entry's fee is
        // not added twice.
        if (mGoodMap.get(myGood.name) == null || !mGoodMap.get(myGood.name).isWant) {
            myGood.isWant = true;
            mCart.addGood(myGood, -1);
        }
    }

    public void removeKindFood(MedicineGood myGood) {
        if (mGoodMap.get(myGood.name) != null && mGoodMap.get(myGood.name).isWant) {
            // Both the passed object and the stored entry are unselected first, so removeGood
            // takes its num -1 deselect branch.
            myGood.isWant = false;
            mGoodMap.get(myGood.name).isWant = false;
            mCart.removeGood(myGood, -1);
        }
    }

    /**
     * Returns 0 for an unknown name; otherwise the value is derived from price and count whether
     * or not the entry is selected.
     */
    public double getKindFee(String name) {
        MedicineGood good = mGoodMap.get(name);
        return good != null ? BigDecimalUtil.x(good.price, good.count + "") : 0;
    }

    public void addGood(MedicineGood myGood) {
        addGood(myGood, 1);
    }

    public void addGood(List<MedicineGood> myGood) {
        if (myGood != null && myGood.size() > 0) {
            for (MedicineGood good : myGood) {
                // Each good is added with its own count as num, so an existing entry grows by that
                // amount, capped at maxNum.
                addGood(good, good.count);
            }
        }
    }

    public void removeGood(MedicineGood myGood) {
        removeGood(myGood, 1);
    }

    /**
     * 直接清空购物车里的数量
     *
     * @param myGood
     */
    public void clearGood(MedicineGood myGood) {
        // This removes the entry, deducts a selected entry's fee from mTotalMedFee, and does not
        // notify the listener.
        MedicineGood uGood = mGoodMap.remove(myGood.name);
        if (uGood != null && uGood.isWant) {
            mTotalMedFee = BigDecimalUtil.min(mTotalMedFee + "", BigDecimalUtil.x(uGood.count + "", uGood.price) + "");
        }
    }

    /**
     * After this, the owner must call regeisteListener again to receive callbacks.
     */
    public void clearCart() {
        LogUtils.print("清空购物车");
        mGoodMap.clear();
        this.mNewstTime = -1;
        this.mTotalMedFee = 0;
        this.mListener = null;
    }

    public void selectAll(List<MedicineGood> goods) {
        // goods must be non-null; an empty list does nothing.
        if (goods.size() > 0) {
            for (MedicineGood good : goods) {
                LogUtils.print(good.name + "=========个数======" + good.count);
                mCart.addKindFood(good);
            }
        }
    }

    public void removeAll(List<MedicineGood> goods) {
        if (goods.size() > 0) {
            for (MedicineGood good : goods) {
                mCart.removeKindFood(good);
            }
        }
    }

    public List<GoodOrderRequest.Medicine> getAllGood() {
        List<GoodOrderRequest.Medicine> alist = new ArrayList<>();
        GoodOrderRequest.Medicine mymedicine;
        Iterator iter = mGoodMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = entry.getKey().toString();
            MedicineGood good = mGoodMap.get(key);
            // Only selected entries with a positive count become order lines, and HashMap
            // iteration gives them in no fixed order.
            if (good.isWant && good.count > 0) {
                mymedicine = new GoodOrderRequest.Medicine();
                mymedicine.drugId = good.id;
                mymedicine.drugName = good.name;
                mymedicine.price = good.price;
                mymedicine.num = (good.count);
                mymedicine.specifications = good.specifications;
                mymedicine.unit = good.unit;
                alist.add(mymedicine);
            }
        }
        return alist;
    }

    public double getTotalMedFee() {
        return mTotalMedFee;
    }


    /**
     * 购物车监听,在增删商品之后发生的回调事件
     */
    public interface ShopCartListener {
        void onAddGood(MedicineGood good, double fee, double allfee);

        void onRemoveGood(MedicineGood good, double fee, double allfee);
    }


}
