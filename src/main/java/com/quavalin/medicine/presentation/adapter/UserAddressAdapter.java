/*
 * Lists shipping addresses in a ListView. Each row shows name, phone, address text and a default
 * tag, and in choose mode a check appears on the row whose id matches the chosen address. The edit
 * label calls back into UserAddressActivity, so the context passed in must be that activity. The
 * constructor without a chosen address leaves nothing ticked.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.presentation.activity.UserAddressActivity;

import java.util.List;

/**
 * 收货地址列表：选择模式下已选的一项打勾，每项可点"编辑"
 */
public class UserAddressAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserAddress> mAddresses;
    private UserAddress mChosedAddress;
    /**
     * When false, no row shows a check, even if a chosen address was given.
     */
    private boolean mIsChoose;

    public UserAddressAdapter(Context context, List<UserAddress> addresses, boolean isChoose) {
        this(context, addresses, null, isChoose);
    }

    public UserAddressAdapter(Context context, List<UserAddress> addresses, UserAddress chosedAddress, boolean isChoose) {
        mContext = context;
        mAddresses = addresses;
        mChosedAddress = chosedAddress;
        mIsChoose = isChoose;
    }

    @Override
    public int getCount() {
        return mAddresses.size();
    }

    @Override
    public UserAddress getItem(int position) {
        return mAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the address id, widened to long.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_user_address, parent, false);
        final UserAddress item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_phone)).setText(item.getPhone());
        // 服务器拼好的省市地址，没有时显示详细地址
        ((TextView) view.findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(item.getFullAddress())
                ? item.getAddressDetail() : item.getFullAddress());
        // Only isDefault == 1 shows the default tag; any other value hides it with GONE.
        view.findViewById(R.id.tv_default).setVisibility(item.isDefault == 1 ? View.VISIBLE : View.GONE);
        ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        // Matches by id rather than by instance, so a chosen address loaded separately still ticks
        // its row. A null choice ticks nothing, and INVISIBLE keeps the icon's space so row
        // layouts stay aligned.
        ivCheck.setVisibility(mIsChoose && mChosedAddress != null && mChosedAddress.id == item.id
                ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, so a recycled row edits the address it shows now.
        // The context is cast to UserAddressActivity on tap, so any other context throws
        // ClassCastException there.
        view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UserAddressActivity) mContext).editItemForClick(item, item.isDefault == 1);
            }
        });
        return view;
    }
}
