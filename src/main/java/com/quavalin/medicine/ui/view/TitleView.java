/*
 * A title bar that inflates a layout holding a back area, a title and a right-hand text, and sets
 * them up from XML attributes. Construction runs initView first: it inflates and wires the views
 * and, below KitKat, reduces their top padding by the status bar height. initData then applies the
 * title, the visibility flags and the right text from the attribute array. A click on the back
 * area is passed on to the back image's own click listener. The public setters change the same
 * child views afterwards.
 */
package com.quavalin.medicine.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.StatusBarUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public class TitleView extends RelativeLayout {

    private ImageView back_iv;
    private TextView tv_title;
    private TextView save_tv;
	public View fl_back;
	/**
	 * Status bar height in pixels. It is read just before each padding reduction, which subtracts
	 * it from the top padding of the views.
	 */
	private int mSbarHeight;

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        initView(array);
        array.recycle();
    }


    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        initView(array);
        array.recycle();
    }

    public TitleView(Context context) {
        super(context);
        initView(null);
    }


    private void initData(TypedArray array) {
        // 代码创建时没有属性，保留布局默认值
        if (array == null) {
            return;
        }
        // Attributes are read by index into R.styleable.TitleView: 0 is the title, 1 and 2 are the
        // left and right visibility, 3 is the right text and 4 is isNeedSetBar. Each boolean
        // defaults to true when it is absent.
        String title = array.getString(0);
        boolean isLeftVisible = array.getBoolean(1, true);
        boolean isRightVisible  = array.getBoolean(2, true);
		boolean isNeedSetBar = array.getBoolean(4, true);

		// When isNeedSetBar is false on KitKat or later, the same padding reduction that initView
		// applies below KitKat is done here. For example, a 40 px top padding with a 24 px status
		// bar becomes 16.
		if (!isNeedSetBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			mSbarHeight = StatusBarUtils.getSbarHeight(getContext());
			adapterAPIBelowKITKAT(fl_back);
			adapterAPIBelowKITKAT(tv_title);
			adapterAPIBelowKITKAT(save_tv);
		}

        String rightName = array.getString(3);
        tv_title.setText(title);
        // Hidden sides use INVISIBLE rather than GONE, so they keep their space in the layout.
        back_iv.setVisibility(isLeftVisible ? VISIBLE : INVISIBLE);
        save_tv.setVisibility(isRightVisible ? VISIBLE : INVISIBLE);
        // When there is no right text attribute, save_tv keeps the text from the layout.
        if (rightName != null){
            save_tv.setText(rightName);
        }
    }

    private void initView(TypedArray array) {
        View view = View.inflate(getContext(), R.layout.basetitle, null);
		fl_back = view.findViewById(R.id.fl_back);
        // back_iv is read only when a click happens, so it can be assigned after this listener is
        // created. callOnClick runs whatever click listener is set on back_iv.
        fl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
				LogUtils.print("代理============");
                back_iv.callOnClick();
            }
        });
        back_iv = (ImageView) view.findViewById(R.id.back_iv);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        save_tv = (TextView) view.findViewById(R.id.save_tv);


    	//统一处理Android不同版本的Padding问题
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			mSbarHeight = StatusBarUtils.getSbarHeight(getContext());
			adapterAPIBelowKITKAT(fl_back);
			adapterAPIBelowKITKAT(tv_title);
			adapterAPIBelowKITKAT(save_tv);
		}
        addView(view);
        // initData runs last because it writes to the child views found above.
        initData(array);
    }

	/**
	 * 顶部内边距减去状态栏高度
	 */
	private void adapterAPIBelowKITKAT(View view) {
		int paddingTop = view.getPaddingTop();
		view.setPadding(view.getPaddingLeft(),paddingTop - mSbarHeight, view.getPaddingRight(), view.getPaddingBottom());
	}

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setRight(String right) {
        save_tv.setText(right);
    }

    public void setRightVisible(boolean isVisible) {
        save_tv.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setLeftVisible(boolean isVisible) {
        back_iv.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}
