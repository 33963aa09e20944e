package com.tv.ciyuan.bean;

import java.util.List;

/**
 * 次元币充值价格
 */
public class CoinPriceData {
    private List<CoinPriceItem> list;

    public List<CoinPriceItem> getList() {
        return list;
    }

    /**
     * One coin top-up option; price is in yuan.
     */
    public static class CoinPriceItem {
        private String itemCode;
        private String itemVlaue;
        private double price;

        /**
         * Selection flag of the price list, false by default; clearing the other options is left
         * to the caller.
         */
        private boolean isSelected;

        public String getItemCode() {
            return itemCode;
        }

        public String getItemVlaue() {
            return itemVlaue;
        }

        public double getPrice() {
            return price;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
