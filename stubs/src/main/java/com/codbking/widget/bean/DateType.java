// Stand-in for the codbking date picker's DateType (com.codbking.widget.bean), which is not served: which
// parts of a date the dialog asks for (TYPE_YMDHM: year, month, day, hour, minute).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMDHM
}
