// Stand-in for Umeng one-tap phone sign-in's custom-view delegate (com.umeng.umverify.view), which is not
// served: told when the custom layout of the sign-in page is made, and finds views in it.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
