package com.symerel.bean;

import java.util.List;

/**
 * Payload of teacard_history: one page of the tea card's daily prices, newest first.
 */
public class TeaPriceHistoryLog {
    private boolean hasmore;
    private List<Price> list;

    public List<Price> getList() {
        return list;
    }

    public static class Price {
        private String date;
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
