package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved library ImagePicker (com.lzy.imagepicker): a grid of the device's
 * images from the MediaStore, newest first, led by a camera tile when ImagePicker's showCamera is
 * on. Tapping tiles selects up to ImagePicker's select limit; images passed in EXTRAS_IMAGES start
 * selected. "完成" answers RESULT_CODE_ITEMS with the selection under EXTRA_RESULT_ITEMS; a photo
 * taken with the camera is added to the selection and answered the same way.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRAS_IMAGES = "IMAGES";

    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int COLOR_BAR = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF2EB5C8;

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private ImagePicker mPicker;
    private GridAdapter mAdapter;
    private TextView mDoneView;
    private File mPhotoFile;
    private int mTileSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = ImagePicker.getInstance();
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (images != null) {
            for (ImageItem item : images) {
                if (item != null && item.path != null) {
                    mSelected.add(item);
                }
            }
        }
        int columns = 3;
        mTileSize = getResources().getDisplayMetrics().widthPixels / columns;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(COLOR_BAR);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText("图片");
        title.setGravity(Gravity.CENTER);
        mDoneView = barText("");
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mDoneView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();

        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            if (path != null && new File(path).exists()) {
                                paths.add(path);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        mImages.addAll(paths);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void toggle(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        if (mSelected.remove(item)) {
            updateDone();
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(item);
            updateDone();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getExternalCacheDir() + "/photo");
        dir.mkdirs();
        mPhotoFile = new File(dir, System.currentTimeMillis() + "Photo.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".photo.provider", mPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhotoFile != null && mPhotoFile.length() > 0) {
            ImageItem item = new ImageItem();
            item.path = mPhotoFile.getAbsolutePath();
            mSelected.add(item);
            finishWithSelection();
        }
    }

    private void finishWithSelection() {
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mSelected);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private void updateDone() {
        mDoneView.setText("完成(" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")");
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int cameraCount() {
            return mPicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return cameraCount() + mImages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout tile = new FrameLayout(ImageGridActivity.this);
            tile.setLayoutParams(new RecyclerView.LayoutParams(mTileSize, mTileSize));
            tile.setPadding(dp(1), dp(1), dp(1), dp(1));
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(ImageGridActivity.this);
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            tile.addView(mark, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FrameLayout tile = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) tile.getChildAt(0);
            TextView mark = (TextView) tile.getChildAt(1);
            if (position < cameraCount()) {
                image.setImageDrawable(null);
                image.setBackgroundColor(COLOR_BAR);
                mark.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mark.setBackgroundColor(Color.TRANSPARENT);
                mark.setText("拍照");
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return;
            }
            final String path = mImages.get(position - cameraCount());
            ImageItem item = new ImageItem();
            item.path = path;
            int index = mSelected.indexOf(item);
            image.setBackgroundColor(0xFFDDDDDD);
            mPicker.displayImage(ImageGridActivity.this, path, image, mTileSize, mTileSize);
            mark.setLayoutParams(new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            mark.setBackgroundColor(index >= 0 ? COLOR_SELECTED : 0x66000000);
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
        }
    }
}
