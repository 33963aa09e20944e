/*
 * Declares no fields or methods, so instances carry no data at all.
 */
package com.tv.ciyuan.bean;

public class TransactionBean{
    
}
