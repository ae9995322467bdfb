/*
 * Shows one banner image as a rounded image inside a pager page. getFragmentInner puts the
 * banner's image path into the fragment arguments; onCreateView inflates the layout and finds the
 * views, and onActivityCreated reads the path back and loads it with Glide. onCreateView must run
 * first because it sets mImageView, which the Glide load targets.
 */
package com.calvilia.maxxisscan.view.YViewPager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Notice;
import com.calvilia.maxxisscan.entity.ScanBanner;

public class FragmentInner extends Fragment {
    public static final String KEY_IMG = "KEY_IMG";
    /**
     * The key getFragmentInner uses to store the image path and onActivityCreated uses to read it
     * back.
     */
    public static final String KEY_IMG_SmallImgPath = "KEY_IMG_SmallImgPath";

    public static final String KEY_TITLE = "KEY_TITLE";

    private RelativeLayout ll_gg;
    private RoundedImageView mImageView;
    private TextView tv_content;
    /**
     * Callback that receives a Notice, set through setOnMyClickListener.
     */
    OnMyClickListener onMyClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_inner, container, false);
        Bundle bundle = getArguments();

        mImageView = (RoundedImageView) view.findViewById(R.id.img1);
        ll_gg = (RelativeLayout) view.findViewById(R.id.ll_gg);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    public interface OnMyClickListener {
        void onMyClick(Notice notice);
    }

    /**
     * Builds the page from a banner, storing only its image path in the arguments.
     */
    public static FragmentInner getFragmentInner(ScanBanner notice) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMG_SmallImgPath, notice.getImgPath());

        FragmentInner fragment = new FragmentInner();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments exist only when the fragment came from getFragmentInner; otherwise args is
        // null and the next line throws.
        Bundle args = getArguments();

        // Glide.with(this) ties the load to the fragment's lifecycle.
        Glide.with(this).load(args.getString(KEY_IMG_SmallImgPath)).into(mImageView);
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }
}
