/*
 * A list page of the comments on one post: the base list fragment does the loading, and this class
 * only builds a PostCommentPresenter for the post id kept in its arguments.
 */
package com.quavalin.medicine.presentation.post;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;

public class PostCommentFragment extends BaseListFragment<BaseListContract.Presenter> {

    private static final String K_BUNDLE_POST_ID = "post_id";

    public static PostCommentFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong(K_BUNDLE_POST_ID, id);
        PostCommentFragment fragment = new PostCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public BaseListContract.Presenter createPresenter() {
        // The arguments exist only when the fragment is built through newInstance.
        return new PostCommentPresenter(getArguments().getLong(K_BUNDLE_POST_ID));
    }
}
