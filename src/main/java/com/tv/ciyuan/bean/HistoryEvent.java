/*
 * Declares no members; an instance carries no data beyond its type.
 */
package com.tv.ciyuan.bean;

public class HistoryEvent {
}
