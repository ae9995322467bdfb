// Stand-in for Umeng verify's (one-tap phone login SDK, not served) delegate of a custom view on its login page.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
