/*
 * Lets the user write a diary entry with text, up to nine pictures and a visibility switch, then
 * post it through the presenter. The presenter holds the chosen pictures and reports the full list
 * to onChosePictures. That method redraws the grid as filled slots with delete buttons, then one
 * add slot, with the remaining slots hidden. The save menu item posts the trimmed text and the
 * isOpen flag, and a successful post opens the diary list and closes this screen. Back asks for
 * confirmation when any text or picture has been entered.
 */
package com.quavalin.medicine.presentation.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
import com.quavalin.medicine.presentation.activity.ShowImagesActivity;
import com.quavalin.medicine.presentation.presenter.WriteDailyPresenter;
import com.quavalin.medicine.presentation.view.WriteDailyView;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WriteDailyActivity extends BaseActivity<WriteDailyPresenter> implements WriteDailyView {

    /**
     * The nine picture slots in grid order, so an index into this list is a slot position.
     */
    @BindViews({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4,
            R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8})
    List<ImageView> ivPics;
    /**
     * Runs parallel to ivPics: the delete button at index i belongs to picture slot i.
     */
    @BindViews({R.id.iv_pic0_delete, R.id.iv_pic1_delete, R.id.iv_pic2_delete, R.id.iv_pic3_delete, R.id.iv_pic4_delete,
            R.id.iv_pic5_delete, R.id.iv_pic6_delete, R.id.iv_pic7_delete, R.id.iv_pic8_delete})
    List<ImageView> ivPicsDelete;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.swt_openDaily)
    Switch swtOpenDaily;

    /**
     * Holds the last list reported by the presenter; it is passed to the image viewer when a
     * filled slot is tapped.
     */
    private ArrayList<String> picList;
    /**
     * Sent with the post. The listener sets it to 0 when the switch is checked and to 1 when it is
     * unchecked, and it stays 1 until the switch is first toggled.
     */
    private int isOpen = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_daily);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).navigationIcon(R.drawable.ic_vector_back_arrow)
                .canBack(true).title("写日记").build();
        // Binding has to follow setContentView so the views exist, and it has to precede the
        // switch listener setup below.
        ButterKnife.bind(this);
        picList = new ArrayList<>();
        presenter = new WriteDailyPresenter(this);
        swtOpenDaily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isOpen = 0;
                } else {
                    isOpen = 1;
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.create_daily, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the save item is handled here; every other item falls through to the superclass.
        if (id == R.id.action_save_daily) {
            UmengAction.onEvent("266071905");
            presenter.writeDailyPost(etContent.getText().toString().trim(), isOpen);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void backDaily() {
        // Finishes at once only when the trimmed text is empty and no picture is chosen. Text made
        // only of whitespace counts as empty.
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && presenter.getChosedPictures().size() == 0) {
            finish();
        } else {
            PFBAlertDialog dialog = new PFBAlertDialog(this);
            dialog.setTitle("退出编辑日记？");
            dialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WriteDailyActivity.this.finish();
                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back always goes through backDaily and leaves only by
        // finish.
        backDaily();
    }


    @OnClick({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3, R.id.iv_pic4,
            R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8})
    public void onPicturesGridClick(ImageView view) {
        // 已选图片的路径存放在该tag中，为空表示是添加按钮
        if (view.getTag(2131558528) == null) {
            presenter.chosePicture();
        } else {
            // Maps the tapped view's id to its slot index, which is the same as its index in
            // ivPics.
            int position = 0;
            switch (view.getId()) {
                case R.id.iv_pic0:
                    position = 0;
                    break;
                case R.id.iv_pic1:
                    position = 1;
                    break;
                case R.id.iv_pic2:
                    position = 2;
                    break;
                case R.id.iv_pic3:
                    position = 3;
                    break;
                case R.id.iv_pic4:
                    position = 4;
                    break;
                case R.id.iv_pic5:
                    position = 5;
                    break;
                case R.id.iv_pic6:
                    position = 6;
                    break;
                case R.id.iv_pic7:
                    position = 7;
                    break;
                case R.id.iv_pic8:
                    position = 8;
                    break;
            }
            Intent intent = new Intent(getCurrentActivity(), ShowImagesActivity.class);
            intent.putExtra("position", position);
            // The viewer gets the whole list together with the tapped index.
            intent.putStringArrayListExtra("listurl", picList);
            startActivity(intent);
        }
    }

    @OnClick({R.id.iv_pic0_delete, R.id.iv_pic1_delete, R.id.iv_pic2_delete, R.id.iv_pic3_delete, R.id.iv_pic4_delete,
            R.id.iv_pic5_delete, R.id.iv_pic6_delete, R.id.iv_pic7_delete, R.id.iv_pic8_delete})
    public void onPicturesDeleteClick(ImageView view) {
        // Delete buttons share their slot's index, so indexOf gives the position of the picture to
        // remove.
        int position = ivPicsDelete.indexOf(view);
        presenter.deleteChosePicture(position);
    }

    @Override
    public void onChosePictures(ArrayList<String> list) {
        // count must be at most nine, because ivPics.get(i) fails past the ninth slot.
        int count = list.size();
        picList = list;
        for (int i = 0; i < count; i++) {
            ImageView imageView = ivPics.get(i);
            ImageView delete = ivPicsDelete.get(i);
            String picture = list.get(i);
            imageView.setVisibility(View.VISIBLE);
            // A non-null tag marks the slot as filled, so a tap opens the viewer instead of the
            // picker.
            imageView.setTag(2131558528, picture);
            delete.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.main_bar_bg);
            // Loads the local file as a 200 by 200 centre-cropped thumbnail, with no fade
            // animation.
            GlideApp.with(this).load(new File(picture)).dontAnimate().centerCrop().thumbnail(0.5f).override(200, 200).into(imageView);
        }
        // With fewer than nine pictures, the slot right after the last picture becomes the add
        // button and has its tag cleared.
        if (count < 9) {
            ImageView imageView = ivPics.get(count);
            ImageView delete = ivPicsDelete.get(count);
            imageView.setVisibility(View.VISIBLE);
            imageView.setTag(2131558528, null);
            delete.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.picture_add);

        }
        // Hides the slots from 8 down past the add slot. For 3 pictures, differ is 5, so slots 8
        // to 4 are hidden, 0 to 2 show pictures and 3 is the add button. For 8 or 9 pictures
        // differ is 0 or negative, so this loop does nothing.
        int differ = 8 - list.size();
        for (int i = 0; i < differ; i++) {
            ImageView imageView = ivPics.get(8 - i);
            ImageView delete = ivPicsDelete.get(8 - i);
            imageView.setVisibility(View.GONE);
            imageView.setTag(2131558528, null);

            imageView.setImageDrawable(null);
            delete.setVisibility(View.GONE);

        }
    }

    @Override
    public void onWriteDailySuccess(String sn) {
        // Opens the diary list and then finishes, so back from there does not return to the
        // editor.
        startActivity(new Intent(this, MyDialyActivity.class));
        finish();
    }

    @Override
    public void checkWriteDailyAvailableResp(CreateConsultationStatus response) {

    }

    @Override
    public void onWriteDailyFailed() {

    }


}
