/*
 * Lists the brake category's check items and opens a details screen for the tapped item, then
 * leads the user through the following items one at a time. The items and progress come from the
 * fragment arguments. itemIndex records which position the open details screen belongs to, so the
 * item it returns can replace that entry. Each result with request code 59 updates progress on the
 * host, recounts the unqualified items for the host's menu, and then either opens the next item or
 * asks the host to switch category after the last one. The host must be CheckCarActivity, because
 * every handler casts getActivity() to it.
 */
package com.calvilia.maxxisscan.palmeshop.activity.checkCar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.orderfragment.BaseFragment;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarItemDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.adapter.CheckCarSecondaryItemAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.ModelItems;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class BrakeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    @BindView(R.id.lv_break_content)
    ListView lv_break_content;

    int progress;
    List<ModelItems> modelItemsList;

    CheckCarSecondaryItemAdapter checkCarSecondaryItemAdapter;
    LayoutInflater layoutInflater;
    /**
     * -1 means that no details screen has been opened yet. onActivityResult replaces an entry only
     * when this index is in range.
     */
    int itemIndex = -1;

    View view;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.break_fragment, null);
        setTitle(getString(R.string.check_car_brake));
        // Binding must come after the inflate and before initViews, which uses the bound ListView.
        unbinder = ButterKnife.bind(this, view);
        layoutInflater = LayoutInflater.from(getActivity());

        // The arguments must be present. The list read here is the same object that the adapter
        // shows and that onActivityResult changes in place.
        progress = getArguments().getInt("progress");
        modelItemsList = (List<ModelItems>) getArguments().getSerializable("modelItemsList");

        initViews();
        return view;
    }

    private void initViews() {
        checkCarSecondaryItemAdapter = new CheckCarSecondaryItemAdapter(modelItemsList, getActivity());
        lv_break_content.setAdapter(checkCarSecondaryItemAdapter);

        // Both tap paths, this list-item click and the adapter's row callback, launch the same
        // details screen with the same extras and record the same index.
        lv_break_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                intent.putExtra("modelItems", modelItemsList.get(i));
                intent.putExtra("title", modelItemsList.get(i).getItemName());
                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                // Request code 59 is the one onActivityResult matches. The result comes back
                // later, so setting itemIndex after this call still takes effect in time.
                startActivityForResult(intent, 59);
                itemIndex = i;
            }
        });

        checkCarSecondaryItemAdapter.setOnClickListener(new CheckCarSecondaryItemAdapter.onClickListener() {
            @Override
            public void onClickListener(int i) {
                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                intent.putExtra("modelItems", modelItemsList.get(i));
                intent.putExtra("title", modelItemsList.get(i).getItemName());
                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                startActivityForResult(intent, 59);
                itemIndex = i;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no data Intent skips all handling, including the progress update.
        if (data != null) {
            switch (requestCode) {
                case 59:
                    ((CheckCarActivity) getActivity()).updateProgress();
                    // Identifies the item just completed. It is matched against getCarCheckItemId
                    // below to find the next item, so it must be present, because equals is called
                    // on it.
                    String ElementId = data.getStringExtra("ElementId");
                    ModelItems modelItem = (ModelItems) data.getSerializableExtra("modelItem");
                    // Replaces the tapped entry with the item returned by the details screen, so
                    // the adapter redraws it with its new status and result.
                    if (itemIndex != -1 && itemIndex < modelItemsList.size()) {
                        modelItemsList.set(itemIndex, modelItem);
                    }
                    checkCarSecondaryItemAdapter.notifyDataSetChanged();

                    // Counts results equal to the unqualified literal. For example, the results
                    // literal, null and literal give 2.
                    int errorNumber = 0;
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        if (modelItemsList.get(i).getResults() != null && modelItemsList.get(i).getResults().equals("不合格")) {
                            errorNumber++;
                        }
                    }
                    // The count goes to the menu category whose id is the items' parent id.
                    if (modelItemsList != null && modelItemsList.size() > 0) {
                        ((CheckCarActivity) getActivity()).updateAbnormalNumber(Utils.getInt(modelItemsList.get(0).getParentId()), errorNumber);
                    }

                    // Chains through the list: opening the next item with code 59 brings control
                    // back here. With 4 items, finishing index 1 opens index 2, and finishing
                    // index 3 calls switchChoose.
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        if (ElementId.equals(modelItemsList.get(i).getCarCheckItemId())) {
                            if (i < modelItemsList.size() - 1) {
                                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                                intent.putExtra("modelItems", modelItemsList.get(i + 1));
                                intent.putExtra("title", modelItemsList.get(i + 1).getItemName());
                                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                                startActivityForResult(intent, 59);
                                // Uses the position of ElementId, so the next result replaces
                                // position i + 1.
                                itemIndex = i + 1;
                            } else {
                                ((CheckCarActivity) getActivity()).switchChoose(Integer.parseInt(modelItemsList.get(i).getParentId()));
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.break_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the view hierarchy is gone. It relies on bind having run
        // in onCreateView.
        unbinder.unbind();
    }

}
