/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which is not served; not the real SDK.
 * A message to share: text and an optional picture.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
