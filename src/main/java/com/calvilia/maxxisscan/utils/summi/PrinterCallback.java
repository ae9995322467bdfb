/*
 * Contract through which printer helpers hand back a string result.
 */
package com.calvilia.maxxisscan.utils.summi;

/**
 * 打印机工具返回参数的定义协议
 *
 */
public interface PrinterCallback {
    /**
     * 返回字符串结果
     * @param data
     */
    public void onReturnString(String data);

    public String getResult();
}
