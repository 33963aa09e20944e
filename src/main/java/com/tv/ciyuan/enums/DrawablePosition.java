/*
 * Four side constants declared in left, top, right, bottom order, so their ordinals run 0 to 3.
 */
package com.tv.ciyuan.enums;

public enum DrawablePosition {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
