package com.tv.ciyuan.bean;

/**
 * 是否已收藏；collected 为 "1" 表示已收藏。Also posted as an event when the collection state
 * changes.
 */
public class CollectedData {
    private String collected;

    /**
     * Stores "1" for true and "0" for false.
     */
    public void setCollected(boolean collected) {
        this.collected = collected ? "1" : "0";
    }

    /**
     * Only the exact string "1" counts as collected. Null or any other value gives false.
     */
    public boolean isCollected() {
        return "1".equals(collected);
    }

    public String getCollected() {
        return collected;
    }
}
