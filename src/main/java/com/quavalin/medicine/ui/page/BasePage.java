/*
 * Contract for a page that builds its own view, wires its clicks and reports the selected part
 * labels.
 */
package com.quavalin.medicine.ui.page;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public interface BasePage {
    /**
     * Fields in an interface are implicitly static and final, so every implementer shares this one
     * mutable list.
     */
    static ArrayList<String> mPartlist = new ArrayList<>();
    public abstract void setClickEvent(View view);
    public abstract View setRootView(Context context);
    public abstract void initView();
    public abstract ArrayList<String> getPart();
}
