/*
 * Holds one gallery photo's path and whether the user has picked it.
 */
package com.quavalin.medicine.ui.activitynew.photoGallery;

public class MyImageItem {

    public String path;
    public boolean isSelected = false;
}
