package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Stand-in for the unserved library ZrcListView (zrc.widget): a ListView with pull-to-refresh and
 * load-more.
 * <p>
 * Pulling down from the top past the header's height, or calling refresh(), starts a refresh: the
 * header shows above the rows and the refresh listener runs until setRefreshSuccess/Fail, whose
 * message shows briefly. After startLoadMore, reaching the last row runs the load-more listener
 * once, with the footer showing below the rows, until setLoadMoreSuccess; stopLoadMore turns
 * loading more off (no more pages).
 */
public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private static final int MESSAGE_MILLIS = 800;

    private final int mHeaderHeight;
    private SimpleHeader mHeader;
    private SimpleFooter mFooter;
    private OnStartListener mOnRefreshStartListener;
    private OnStartListener mOnLoadMoreStartListener;
    private boolean mRefreshing;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private String mHeaderText;
    private float mDownY = -1;
    private int mBasePaddingTop = -1;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing) {
                showHeader(null, 0);
            }
        }
    };

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = Math.round(48 * context.getResources().getDisplayMetrics().density);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadingMore();
                }
            }
        });
    }

    public void setHeadable(SimpleHeader header) {
        mHeader = header;
    }

    public void setFootable(SimpleFooter footer) {
        mFooter = footer;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mOnRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        mOnLoadMoreStartListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    public void refresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        removeCallbacks(mHideHeader);
        showHeader("正在刷新...", mHeaderHeight);
        setSelection(0);
        // the listener runs once the header is shown, after the caller's current work (screens call
        // refresh() in initView, before initData)
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnRefreshStartListener != null) {
                    mOnRefreshStartListener.onStart();
                }
            }
        });
    }

    public void setRefreshSuccess() {
        setRefreshSuccess("刷新成功");
    }

    public void setRefreshSuccess(String message) {
        endRefresh(message);
    }

    public void setRefreshFail() {
        setRefreshFail("刷新失败");
    }

    public void setRefreshFail(String message) {
        endRefresh(message);
    }

    private void endRefresh(String message) {
        mRefreshing = false;
        showHeader(message, mHeaderHeight);
        removeCallbacks(mHideHeader);
        postDelayed(mHideHeader, MESSAGE_MILLIS);
    }

    public void startLoadMore() {
        mLoadMoreEnabled = true;
    }

    public void stopLoadMore() {
        mLoadMoreEnabled = false;
        endLoadingMore();
    }

    public void setLoadMoreSuccess() {
        endLoadingMore();
    }

    private void startLoadingMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshing || mOnLoadMoreStartListener == null) {
            return;
        }
        mLoadingMore = true;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mHeaderHeight);
        mOnLoadMoreStartListener.onStart();
    }

    private void endLoadingMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
    }

    /** The header takes the top padding; a null text hides it. */
    private void showHeader(String text, int height) {
        if (mBasePaddingTop < 0) {
            mBasePaddingTop = getPaddingTop();
        }
        mHeaderText = text;
        setPadding(getPaddingLeft(), mBasePaddingTop + (text == null ? 0 : height), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mRefreshing && mOnRefreshStartListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = atTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDownY < 0 && atTop()) {
                        mDownY = ev.getY();
                    }
                    if (mDownY >= 0) {
                        int pull = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                        if (pull > 0) {
                            removeCallbacks(mHideHeader);
                            showHeader(pull >= mHeaderHeight ? "松开刷新" : "下拉刷新", Math.min(pull, mHeaderHeight * 2));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean release = mDownY >= 0 && (ev.getY() - mDownY) / 2 >= mHeaderHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    mDownY = -1;
                    if (release) {
                        refresh();
                    } else if (mHeaderText != null) {
                        showHeader(null, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderText != null && mHeader != null) {
            mHeader.draw(canvas, 0, mBasePaddingTop, getWidth(), getPaddingTop(), mHeaderText);
        }
        if (mLoadingMore && mFooter != null) {
            mFooter.draw(canvas, 0, getHeight() - getPaddingBottom(), getWidth(), getHeight(), "加载中...");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideHeader);
        super.onDetachedFromWindow();
    }
}
