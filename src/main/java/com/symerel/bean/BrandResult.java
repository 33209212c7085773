/*
 * Lists every brand from brand_url.
 */
package com.symerel.bean;

import java.util.List;

/**
 * Payload of brand_url: every brand.
 */
public class BrandResult {
    private List<Brand> list;

    public List<Brand> getList() {
        return list;
    }

    public static class Brand {
        /**
         * Only brand_name has a getter; brand_id and brand_pic are filled but cannot be read.
         */
        private int brand_id;
        private String brand_name;
        private String brand_pic;

        public String getBrand_name() {
            return brand_name;
        }
    }
}
