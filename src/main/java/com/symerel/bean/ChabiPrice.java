package com.symerel.bean;

/**
 * Payload of chabiPrice.
 */
public class ChabiPrice {
    /** price of one 茶币 as text */
    private String price;

    public String getPrice() {
        return price;
    }

}
