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

/**
 * Lists the driving-system category's check items and opens a details screen for each tapped item,
 * then steps through the remaining items one by one. The list from the arguments is shared with
 * the adapter and updated in place, and itemIndex ties each open details screen to the position
 * its result replaces. Results with request code 59 update the host's progress, report the
 * category's unqualified count, and either open the next item or hand control back to the host's
 * category switch. The host must be CheckCarActivity, because each handler casts getActivity() to
 * it.
 */
public class DrivingSystemFragment extends BaseFragment {

    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    @BindView(R.id.lv_driving_system_content)
    ListView lv_driving_system_content;

    List<ModelItems> modelItemsList;
    int progress;

    CheckCarSecondaryItemAdapter checkCarSecondaryItemAdapter;
    LayoutInflater layoutInflater;
    /**
     * -1 means no item has been opened yet. The result handler writes back only when this index
     * lies inside the list.
     */
    int itemIndex = -1;

    View view;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.driving_system_fragment, null);
        setTitle(getString(R.string.check_car_driving_system));
        // Binding must happen after inflating and before initViews, which reads the bound
        // ListView.
        unbinder = ButterKnife.bind(this, view);
        layoutInflater = LayoutInflater.from(getActivity());

        // Requires the arguments to be set. This same list object is handed to the adapter, so
        // later in-place changes show after notifyDataSetChanged.
        modelItemsList = (List<ModelItems>) getArguments().getSerializable("modelItemsList");
        progress = getArguments().getInt("progress");

        initViews();

        return view;
    }

    private void initViews() {
        checkCarSecondaryItemAdapter = new CheckCarSecondaryItemAdapter(modelItemsList, getActivity());
        lv_driving_system_content.setAdapter(checkCarSecondaryItemAdapter);

        // The list-item click and the adapter's row callback below are two entry points with
        // identical effect: the same extras, code 59 and the recorded index.
        lv_driving_system_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                intent.putExtra("modelItems", modelItemsList.get(i));
                intent.putExtra("title", modelItemsList.get(i).getItemName());
                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                // Code 59 selects the branch in onActivityResult. The result arrives later, so
                // assigning itemIndex after the launch is still in time.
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
        // A result without a data Intent is ignored entirely, and progress is not updated.
        if (data != null) {
            switch (requestCode) {
                case 59:
                    ((CheckCarActivity) getActivity()).updateProgress();
                    // The id of the item just finished, compared with getCarCheckItemId below. It
                    // must be present, because equals is called on it.
                    String ElementId = data.getStringExtra("ElementId");
                    ModelItems modelItem = (ModelItems) data.getSerializableExtra("modelItem");
                    // Writes the returned item over the entry that was opened, then the adapter
                    // redraws its status and result.
                    if (itemIndex != -1 && itemIndex < modelItemsList.size()) {
                        modelItemsList.set(itemIndex, modelItem);
                    }
                    checkCarSecondaryItemAdapter.notifyDataSetChanged();


                    // Counts results equal to the unqualified literal. For example, with two such
                    // results and one null, errorNumber is 2.
                    int errorNumber = 0;
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        if (modelItemsList.get(i).getResults() != null && modelItemsList.get(i).getResults().equals("不合格")) {
                            errorNumber++;
                        }
                    }
                    // Reported only when the list has at least one item. The first item's parent
                    // id is used as the menu key, so every item here is treated as sharing that
                    // parent.
                    if (modelItemsList != null && modelItemsList.size() > 0) {
                        ((CheckCarActivity) getActivity()).updateAbnormalNumber(Utils.getInt(modelItemsList.get(0).getParentId()), errorNumber);
                    }

                    // Each match with i before the last index opens item i + 1 with code 59, which
                    // returns here again. With 3 items, finishing index 2 calls switchChoose
                    // instead.
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        if (ElementId.equals(modelItemsList.get(i).getCarCheckItemId())) {
                            if (i < modelItemsList.size() - 1) {
                                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                                intent.putExtra("modelItems", modelItemsList.get(i + 1));
                                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                                intent.putExtra("title", modelItemsList.get(i + 1).getItemName());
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

    @Override
    protected int getLayoutId() {
        // The same layout that onCreateView inflates.
        return R.layout.driving_system_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView once the fragment's view is destroyed.
        unbinder.unbind();
    }
}
