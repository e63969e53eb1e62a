package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved library NineGridImageView (com.jaeger): shows up to nine images as a
 * grid of square cells, three to a row (two for exactly four images), 4dp apart. The adapter makes
 * each cell's ImageView once and shows the items in them; a tap reports the cell's index.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int mGap;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;
    private List<T> mImagesData = new ArrayList<>();
    private int mColumnCount = 3;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes are not read here: the gap is always 4dp and a lone image gets an
        // ordinary cell. The library instead reads imgGap, singleImgSize, showStyle and maxSize
        // from the layout.
        mGap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        mItemImageClickListener = listener;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        mImagesData = list == null ? new ArrayList<T>() : list;
        int count = Math.min(mImagesData.size(), MAX_COUNT);
        if (mAdapter == null || count == 0) {
            requestLayout();
            return;
        }
        mColumnCount = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, mImagesData.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViews.size()) {
            return mImageViews.get(position);
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemImageClickListener != null) {
                    mItemImageClickListener.onItemImageClick(getContext(), (ImageView) v, position, mImagesData);
                }
            }
        });
        mImageViews.add(imageView);
        return imageView;
    }

    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - mGap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int cell = cellSize(width);
            int rows = (count + mColumnCount - 1) / mColumnCount;
            height += cell * rows + mGap * (rows - 1);
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % mColumnCount) * (cell + mGap);
            int top = getPaddingTop() + (i / mColumnCount) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
