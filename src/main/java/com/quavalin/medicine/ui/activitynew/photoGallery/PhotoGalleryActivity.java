/*
 * Shows the device's local photos in a grid and lets the user pick photos up to a limit set by the
 * caller, then passes the picked paths on. init reads the limit and the count already held from
 * the launching intent. initView finds the grid, and initData, which needs that grid, loads the
 * photo list and binds it. Each tap passes a limit check in the item listener, then goes to
 * handleSelect, which updates the item, its cell widgets, mSelectedPath and mAlreadySelected
 * together. The preview button opens the picked paths in another screen, and the confirm button
 * posts them on the RxBus before closing.
 */
package com.quavalin.medicine.ui.activitynew.photoGallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalin.medicine.R;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.photo.util.SystemPhotoHelper;
import com.quavalin.medicine.ui.basenew.BaseNoNetActivity;
import com.quavalin.medicine.ui.holder.PhotoGalleryHolder;
import com.quavalin.medicine.ui.intentEvent.IntentEvent;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryActivity extends BaseNoNetActivity {
    private GridView gv_gallery;
    private List<MyImageItem> mList;
    private MyAdapter<MyImageItem> mAdapter;
    /**
     * Maximum number of photos allowed, read from the intent. -1 means no limit was passed, and
     * then every tap only shows a toast.
     */
    private int mCanSelected = -1;
    /**
     * Starts at the count the caller already holds and changes by one on each select or deselect
     * here, so it can be compared against mCanSelected.
     */
    private int mAlreadySelected = 0;
    private TextView title_left;
    private TextView title_right;
    private TextView title_middle;
    private ImageView title_left_iv;
    private TextView tv_enter;
    private TextView tv_pre;
    /**
     * Paths picked on this screen, in the order they were picked. A deselect removes the first
     * equal path.
     */
    private List<String> mSelectedPath = new ArrayList<>();

    @Override
    protected void setDefaultTitle(int titleLeft, int titleMiddle, int titleRight, int titleLeftImage) {
        super.setDefaultTitle(titleLeft, titleMiddle, titleRight, titleLeftImage);
        title_left = (TextView) findViewById(titleLeft);
        title_right = (TextView) findViewById(titleRight);
        title_middle = (TextView) findViewById(titleMiddle);
        title_left_iv = (ImageView) findViewById(titleLeftImage);
        title_middle.setText("图片选择");
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        mAlreadySelected = intent.getIntExtra("ALREADY_SELECTED", 0);
        mCanSelected = intent.getIntExtra("CANSELECTED", -1);
    }

    @Override
    public void initData() {
        super.initData();
        LogUtils.print("图片");
        mList = SystemPhotoHelper.getDefault().getPhotoLocalPath();
        LogUtils.print(mList + "=============图片路径");
        mAdapter = new MyAdapter<>(mList, new PhotoGalleryHolder(this), this);
        gv_gallery.setAdapter(mAdapter);
    }

    @Override
    public void initView() {
        gv_gallery = (GridView) findViewById(R.id.gv_gallery);
        hiddenNetProgress();
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        tv_pre = (TextView) findViewById(R.id.tv_pre);
    }

    @Override
    public void fillFromNet() {

    }

    @Override
    public void initListener() {
        gv_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing mList by grid position works because the adapter was built over this
                // same list.
                MyImageItem item = mList.get(position);
                if (mCanSelected != -1) {
                    // Remaining room is mCanSelected minus mAlreadySelected. With no room left,
                    // only an already-picked photo may be tapped, which unpicks it. Example: a
                    // limit of 3 with 1 held leaves 2 free, and picking an unpicked photo leaves
                    // 1.
                    if (mCanSelected - mAlreadySelected <= 0 && !item.isSelected) {
                        ToastUtils.show("最多选择" + mCanSelected + "张照片");
                    } else {
                        if (mCanSelected - mAlreadySelected > 0) {
                            handleSelect(view, item);
                        } else {
                            if (item.isSelected) {
                                handleSelect(view, item);
                            }
                        }
                    }
                } else {
                    ToastUtils.show("需要限定张数！");
                }
            }
        });
        tv_enter.setOnClickListener(this);
        tv_pre.setOnClickListener(this);
    }

    private void handleSelect(View view, MyImageItem item) {
        // Flips the model first, then copies the new state into this cell's toggle and marker, so
        // the grid shows it without rebinding the adapter.
        item.isSelected = !item.isSelected;
        ToggleButton toggle_button = (ToggleButton) view.findViewById(R.id.toggle_button);
        View btn_chose = view.findViewById(R.id.btn_chose);
        toggle_button.setChecked(item.isSelected);
        btn_chose.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        // The path list and the counter must change together, or the limit check in the listener
        // drifts from what is actually picked.
        if (item.isSelected) {
            mSelectedPath.add(item.path);
            mAlreadySelected++;
        } else {
            mSelectedPath.remove(item.path);
            mAlreadySelected--;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre:
                LogUtils.print("预览");
                // mAlreadySelected also counts photos the caller already held, so only the photos
                // picked on this screen decide whether preview opens.
                if (this.mSelectedPath.size() > 0) {
                    IntentEvent.go2PreActivity(this, this.mSelectedPath);
                }
                break;
            case R.id.tv_enter:
                LogUtils.print("确定");
                // An empty pick sends nothing, but the screen closes either way.
                if (this.mSelectedPath.size() > 0) {
                    RxBus.getDefault().post(this.mSelectedPath);
                }
                onBackPressed();
                break;
        }
    }
}
