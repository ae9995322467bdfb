package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件：page of the vehicle check showing the check's attached photos ("fjImageUrlList", those
 * with code 1 are kept) for the car "carId".
 */
public class FuJianFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    List<ImageItem> fjImageUrlList;
    String carId;
    PhotoAdapter photoAdapter;
    ArrayList<String> selectedPhotos = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cha_che_fj, null);
        fjImageUrlList = (List<ImageItem>) getArguments().getSerializable("fjImageUrlList");
        carId = getArguments().getString("carId");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        if (fjImageUrlList != null) {
            for (int i = 0; i < fjImageUrlList.size(); i++) {
                if (fjImageUrlList.get(i).getCode() == 1) {
                    selectedPhotos.add(fjImageUrlList.get(i).getImageUrl());
                }
            }
        }
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        photoAdapter.setMAX(9);
        recyclerView.setAdapter(photoAdapter);
        return view;
    }
}
