package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * The pre-order of an Alipay payment, handed to the payment SDK as it came.
 */
public class SeparateAlipay implements Serializable {
}
