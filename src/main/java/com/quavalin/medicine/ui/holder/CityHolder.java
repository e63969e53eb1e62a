/*
 * Binds a supported city's name in a list cell and highlights it with a white rounded background
 * and the theme colour when it equals the address passed in at construction.
 */
package com.quavalin.medicine.ui.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.resultbean.CitySupportResponse;

public class CityHolder extends BaseHolder<CitySupportResponse.SupportCity> {

  private TextView tv_city_name;
  private ColorStateList mDefaultTextColors;
  private String mAddress;
  private Context mContext;

  public CityHolder(String address, Context context) {
    this.mAddress = address;
    this.mContext = context;
  }

  @Override
  public int getLayout() {
    return R.layout.item_pop_search_city;
  }

  @Override
  public void initView(View root) {
    tv_city_name = (TextView) root.findViewById(R.id.tv_city_name);
    // Saved once per cell so a recycled cell that was highlighted can return to its original text
    // colours.
    mDefaultTextColors = tv_city_name.getTextColors();
  }

  @Override
  public void setData(CitySupportResponse.SupportCity data, int mDataSize, int position) {
    tv_city_name.setText(data.name);
    // data.name must not be null, because equals is called on it; a null address never matches any
    // city.
    if (data.name.equals(mAddress)) {
      tv_city_name.setBackgroundResource(R.drawable.rounded_button_white);
      tv_city_name.setTextColor(mContext.getResources().getColor(R.color.theme));
    } else {
      tv_city_name.setBackgroundResource(R.drawable.rounded_button_black);
      tv_city_name.setTextColor(mDefaultTextColors);
    }
  }
}
