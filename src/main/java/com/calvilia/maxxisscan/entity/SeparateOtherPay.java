package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * The pre-order of a WeChat payment, handed to the payment SDK as it came.
 */
public class SeparateOtherPay implements Serializable {
}
