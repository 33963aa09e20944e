/*
 * Empty serializable payload type for responses that carry no data fields.
 */
package com.tv.ciyuan.bean.base;

import java.io.Serializable;

public class BaseJson  implements Serializable {
}
