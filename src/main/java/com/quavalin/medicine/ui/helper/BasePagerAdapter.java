/*
 * PagerAdapter with one page per list item. instantiateItem builds a page with getView, binds it
 * with the subclass's convert and adds it to the container. The returned view itself is the page
 * key checked by isViewFromObject. Destroyed pages are removed and not reused; each
 * instantiateItem builds a new view.
 */
package com.quavalin.medicine.ui.helper;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * View pager adapter with one page per item. Pages are inflated from layoutId, or are plain
 * ImageViews without one; subclasses may build them in getView and bind them in convert.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected List<T> mData;
    /**
     * 0 means no layout: pages become plain ImageViews.
     */
    private int mLayoutId;

    public BasePagerAdapter(List<T> data) {
        // Layout id 0 selects the ImageView pages of getView.
        this(data, 0);
    }

    public BasePagerAdapter(List<T> data, int layoutId) {
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    protected abstract void convert(View view, T item, int position);

    protected View getView(ViewGroup parent, int position) {
        if (mLayoutId != 0) {
            // Inflates without attaching, since instantiateItem adds the view itself after
            // convert.
            return LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        }
        ImageView imageView = new ImageView(parent.getContext());
        // CENTER_CROP fills the page with the image, cropping whichever side overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        // Binds before adding, so the page enters the container already filled.
        convert(view, mData.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
