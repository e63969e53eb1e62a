/*
 * Inflates one fixed layout with no parent and returns it; the stored type does not change the
 * result.
 */
package com.quavalin.medicine.ui.page.symptom;

import android.content.Context;
import android.view.View;

import com.quavalin.medicine.R;

public class SymptomPage {

    private int mType;

    public SymptomPage(int mType) {
        this.mType = mType;
    }

    public View createPage(Context context){
        return View.inflate(context, R.layout.symptom_career_fragment,null);
    }
}
