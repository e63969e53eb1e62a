/*
 * Extends the cart item with a list of image strings, which is stored and returned by reference.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 直接购买时的商品详情, 比购物车条目多了图片列表.
 */
public class ShoppingCartItemExp extends ShoppingCartItem {
    private List<String> images;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
