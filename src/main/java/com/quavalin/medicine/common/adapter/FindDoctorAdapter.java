/*
 * Feeds a list of doctors to a list view, showing each doctor's avatar and name plus an optional
 * radio button for picking one doctor. Avatars load through a Volley ImageLoader backed by a small
 * in-memory LruCache, and each recycled row cancels its earlier download before starting a new
 * one. Selection lives in the states map rather than in the views, so getView reapplies it on
 * every bind. A click rewrites the map, refreshes the whole list and stores the position in
 * FindDoctorActivity.RADIO_ID.
 */
package com.quavalin.medicine.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.quavalin.medicine.R;
import com.quavalin.medicine.resultbean.DoctorBean;
import com.quavalin.medicine.ui.activity.FindDoctorActivity;

import java.util.HashMap;
import java.util.List;

public class FindDoctorAdapter extends BaseAdapter {

    Context mContext;
    List<DoctorBean> mList;
    /**
     * Holds at most 20 bitmaps keyed by the full image URL, counted by entry because no size
     * function is given; it is the memory cache the ImageLoader below reads and fills.
     */
    final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
    ImageLoader imageLoader;
    RequestQueue requestQueue;
    /**
     * Checked state per row, keyed by the position as a string; a missing key means unchecked, and
     * after any click at most one entry is true.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    // 表示单选框是否整个显示还是隐藏
    boolean flot = false;

    public FindDoctorAdapter(Context mContext, List<DoctorBean> mList, RequestQueue requestQueue) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.requestQueue = requestQueue;
        // 得到ImageLoader
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                lruCache.put(url, bitmap);

            }

            @Override
            public Bitmap getBitmap(String url) {
                return lruCache.get(url);
            }
        };
        // Uses the caller's request queue, so avatar downloads share it with that caller's other
        // Volley requests.
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public boolean isFlot() {
        return flot;
    }

    public void setFlot(boolean flot) {
        this.flot = flot;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DoctorBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the doctor, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are inflated once and then recycled; the holder kept in the view's tag spares
        // repeated lookups of the portrait and name views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.doctor_find_itme, null);
            viewHolder.portrait = (ImageView) convertView
                    .findViewById(R.id.iv_doctor_portrait);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_doctor_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RadioButton whether = (RadioButton) convertView.findViewById(R.id.rd_doctor_find);
        viewHolder.whether = whether;



        // A recycled row may still have a download pending for the doctor it showed before;
        // cancelling it stops that late image from landing on this row.
        if (viewHolder.imageContainer != null) {
            viewHolder.imageContainer.cancelRequest();
            viewHolder.imageContainer = null;
        }
        String path = mList.get(position).getUser_avatar();
        // Null or empty avatar paths skip the network and show the default picture; otherwise the
        // default shows while loading and stays if the request fails.
        if ("".equals(path) || path == null) {
            viewHolder.portrait.setImageResource(R.drawable.my_defualt);
        } else {
            viewHolder.imageContainer = imageLoader.get("http://api.clinic-service.example/YCYL/"
                            + mList.get(position).getUser_avatar(),
                    ImageLoader.getImageListener(viewHolder.portrait,
                            R.drawable.my_defualt,
                            R.drawable.my_defualt));
        }
        viewHolder.tv_name.setText(mList.get(position).getDoctor_name());

        // The flag set through setFlot applies to every row at once, but it is read only at bind
        // time, so visible rows change only after the list redraws.
        if (flot) {
            viewHolder.whether.setVisibility(View.VISIBLE);
        } else {
            viewHolder.whether.setVisibility(View.GONE);
        }

        viewHolder.whether.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing every stored key before setting the clicked one keeps a single
                // selection: with states {"1"=true}, a click on row 3 leaves {"1"=false,
                // "3"=true}, and the redraw then unchecks row 1.
                for (String key : states.keySet()) {
                    states.put(key, false);

                }
                states.put(String.valueOf(position), whether.isChecked());
                FindDoctorAdapter.this.notifyDataSetChanged();
                // The chosen position is published through a static field on FindDoctorActivity
                // for that screen to read.
                FindDoctorActivity.RADIO_ID = position;
            }
        });
        // State is reapplied on every bind because a recycled RadioButton still carries the check
        // of the row it showed before.
        Boolean checked = states.get(String.valueOf(position));
        viewHolder.whether.setChecked(checked != null && checked);
        return convertView;
    }

    private class ViewHolder {
        public ImageView portrait;
        public TextView tv_name;
        public RadioButton whether;
        public ImageLoader.ImageContainer imageContainer;
    }

}
