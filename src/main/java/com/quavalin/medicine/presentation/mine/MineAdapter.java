/*
 * Binds personal-center menu rows, setting each title and loading its icon from the item's image
 * URL. A fixed mapping from known titles to bundled drawables supplies the placeholder shown until
 * the remote icon loads. Titles outside the mapping fall back to the white color resource.
 */
package com.quavalin.medicine.presentation.mine;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.MineItemBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

/**
 * desscribe：个人中心的适配器
 */
public class MineAdapter extends CommonAdapter<MineItemBean> {
    public MineAdapter(int layoutResId, @android.support.annotation.Nullable List<MineItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, MineItemBean item) {
        int tempRefId = getImage(item);
        // A zero id is turned into null rather than passed on as a resource.
        Integer refId = tempRefId == 0 ? null : tempRefId;
        helper
                .setText(R.id.tv_name, item.getTitle());
        GlideApp.with(mContext).load(item.getImgUrl()).placeholder(refId).into((ImageView) helper.getView(R.id.iv_icon));

    }

    /**
     * Matches on the exact title text, so a renamed title falls to the default case. The title
     * must not be null, because a string switch calls hashCode on it. Two titles, 我的测肤 and 咨询人信息,
     * share one drawable.
     */
    private int getImage(MineItemBean bean) {
        int refId;
        switch (bean.getTitle()) {
            case "积分中心":
                refId = R.drawable.mine_point_center;
                break;
            case "我的医生":
                refId = R.drawable.mine_doctors;
                break;
            case "我的测肤":
            case "咨询人信息":
                refId = R.drawable.mine_skin_repost;
                break;
            case "优惠码":
                refId = R.drawable.mine_ticket;
                break;
            case "公开咨询":
                refId = R.drawable.mine_public_consult;
                break;
            case "护肤日记":
                refId = R.drawable.mine_skin_diary;
                break;
            case "咨询订单":
                refId = R.drawable.mine_consult_order;
                break;
            case "售后服务":
                refId = R.drawable.mine_service;
                break;
            case "美购订单":
                refId = R.drawable.mine_shop_order;
                break;
            case "收货地址":
                refId = R.drawable.mine_address;
                break;
            case "帮助说明":
                refId = R.drawable.mine_helper;
                break;
            case "会员中心":
                refId = R.drawable.mine_member_center;
                break;
            case "赠品":
                refId = R.drawable.mine_gifts;
                break;
            default:
                refId = R.color.white;
        }
        return refId;
    }

}
