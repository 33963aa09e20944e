/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which is not served; not the real SDK.
 * The text part of a message to share.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
