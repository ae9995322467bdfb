// Stand-in for the codbking date picker's OnSureLisener (com.codbking.widget), which is not served: handed
// the date picked when the dialog's confirm button is pressed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
