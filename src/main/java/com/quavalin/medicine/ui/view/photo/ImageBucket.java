/*
 * Groups image items under a bucket name, with a count field that starts at zero and is stored
 * separately from the list.
 */
package com.quavalin.medicine.ui.view.photo;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
