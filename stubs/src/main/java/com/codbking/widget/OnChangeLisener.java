// Stand-in for the codbking date picker's OnChangeLisener (com.codbking.widget), which is not served: told of
// each change of the date shown in the dialog.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
