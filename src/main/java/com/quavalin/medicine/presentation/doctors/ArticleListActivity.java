/*
 * Hosts one article list screen. The Intent built by newIntent carries a doctor id, a search
 * keyword and a type. The type picks the toolbar title, and the id and keyword are handed to an
 * ArticleListFragment placed in the container.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class ArticleListActivity extends AppCompatActivity {

    private long doctorId;
    ArticleListFragment fragment;
    String keyValue;
    String titleName;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);

        doctorId = getIntent().getLongExtra("doctorId", 0);
        keyValue = getIntent().getStringExtra("keyValue");
        type = getIntent().getIntExtra("type",0);

        // Types 1 and 2 each choose a fixed title string. Any other value leaves titleName null
        // when the toolbar is built.
        switch (type){
            case 1:
                titleName="医生分享的文章";
                break;
            case 2:
                titleName="相关文章列表";
                break;
        }

        new ToolbarHelper(this).title(titleName).canBack(true).build();

        // On recreation the fragment manager restores the old fragment itself, so only a first
        // launch adds one. Replacing again would stack a second copy, so the else branch just
        // looks the restored fragment up.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fragment = ArticleListFragment.newInstance(doctorId, keyValue);
            transaction.replace(R.id.fl_container, fragment);
            transaction.commit();
        } else {
            fragment = (ArticleListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    public static Intent newIntent(Context context, long doctorId,String keyValue,int type){
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("doctorId",doctorId);
        intent.putExtra("keyValue", keyValue);
        intent.putExtra("type",type);
        return intent;
    }
}
