/*
 * Holds a list of VipPriceItem options. Each item pairs its data fields with an isSelected flag
 * that starts false and changes only through setSelected. Nothing here keeps just one item
 * selected at a time, so any exclusivity has to come from the caller.
 */
package com.tv.ciyuan.bean;

import java.util.List;

/**
 * vip价格
 */
public class VipPriceData {
    private List<VipPriceItem> list;

    public List<VipPriceItem> getList() {
        return list;
    }

    public void setList(List<VipPriceItem> list) {
        this.list = list;
    }

    public static class VipPriceItem {
        private String itemCode;
        private String itemVlaue;
        /**
         * sequence is kept as delivered; the list is not sorted by it here.
         */
        private int sequence;
        private int months;
        private double price;
        private int gold;
        private String remark;

        private boolean isSelected;

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemVlaue() {
            return itemVlaue;
        }

        public void setItemVlaue(String itemVlaue) {
            this.itemVlaue = itemVlaue;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(int price) {
            // The int argument widens to double, so a price set here never has a fractional part;
            // for example, setPrice(30) stores 30.0.
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
