/*
 * Shows the steering system check items and steps through them in CheckCarItemDetailsActivity.
 * onCreateView takes the item list and progress from the fragment arguments. A row tap or the
 * adapter's click callback opens the details screen with request code 59 and notes the row in
 * itemIndex. On return with data, onActivityResult stores the sent-back item at that row, redraws
 * the list and gives the host CheckCarActivity new progress and the failed count. It then chains
 * to the next item, or hands the last item's parent id to switchChoose.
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

/**
 * 转向系统页面
 */
public class SteeringSystemFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, before initViews uses it.
     */
    @BindView(R.id.lv_steering_system_content)
    ListView lv_steering_system_content;
    View view;
    Unbinder unbinder;
    LayoutInflater layoutInflater;
    CheckCarSecondaryItemAdapter checkCarSecondaryItemAdapter;
    /**
     * The adapter is built over this list, and onActivityResult replaces elements in it before
     * calling notifyDataSetChanged.
     */
    List<ModelItems> modelItemsList;
    int progress;
    /**
     * Position of the item opened last. It is -1 until the first open, and the write-back in
     * onActivityResult is skipped while it is -1.
     */
    int itemIndex = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent and binds first, because initViews needs the bound ListView and
        // the loaded list. The bundle must contain a serializable "modelItemsList"; getInt returns
        // 0 when "progress" is absent.
        view = inflater.inflate(R.layout.steering_system_fragment, null);
        setTitle(getString(R.string.check_car_steering_system));
        unbinder = ButterKnife.bind(this, view);
        layoutInflater = LayoutInflater.from(getActivity());
        modelItemsList = (List<ModelItems>) getArguments().getSerializable("modelItemsList");
        progress = getArguments().getInt("progress");
        initViews();
        return view;
    }

    private void initViews() {
        checkCarSecondaryItemAdapter = new CheckCarSecondaryItemAdapter(modelItemsList, getActivity());
        lv_steering_system_content.setAdapter(checkCarSecondaryItemAdapter);
        lv_steering_system_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the details intent from the item, its name as the title and
                // CheckCarActivity's progress at tap time. The cast throws if the host is another
                // activity.
                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                intent.putExtra("modelItems", modelItemsList.get(position));
                intent.putExtra("title", modelItemsList.get(position).getItemName());
                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                startActivityForResult(intent, 59);
                // Kept after launching so the later result can be stored at this row.
                itemIndex = position;
            }
        });
        // The adapter's click callback reports a position in the same list and opens the same
        // screen as a row tap.
        checkCarSecondaryItemAdapter.setOnClickListener(new CheckCarSecondaryItemAdapter.onClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                intent.putExtra("modelItems", modelItemsList.get(position));
                intent.putExtra("title", modelItemsList.get(position).getItemName());
                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                startActivityForResult(intent, 59);
                itemIndex = position;
            }
        });
    }

    /**
     * 检查项返回后更新列表和异常数，并跳转到下一项
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request 59 only when data is non-null, whatever the resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 59:
                    ((CheckCarActivity) getActivity()).updateProgress();
                    // ElementId names the item just finished and leads to the next one below.
                    // modelItem is the item the details screen sent back.
                    String ElementId = data.getStringExtra("ElementId");
                    ModelItems modelItem = (ModelItems) data.getSerializableExtra("modelItem");

                    // Writes to the remembered row, not to the ElementId match. The bound check
                    // avoids an exception from set.
                    if (itemIndex != -1 && itemIndex < modelItemsList.size()) {
                        modelItemsList.set(itemIndex, modelItem);
                    }

                    // Redraws the rows from the changed list.
                    checkCarSecondaryItemAdapter.notifyDataSetChanged();

                    // Counts the rows whose result equals "不合格" and skips null results. For
                    // example, results "不合格", null, "不合格" give 2. The count is reported with the
                    // first row's parent id, which is the id of its category in the menu.
                    int errorNumber = 0;
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        if (modelItemsList.get(i).getResults() != null) {
                            if (modelItemsList.get(i).getResults().equals("不合格")) {
                                errorNumber++;
                            }
                        }
                    }

                    // 更新异常总数
                    if (modelItemsList != null && modelItemsList.size() > 0)
                        ((CheckCarActivity) getActivity()).updateAbnormalNumber(Utils.getInt(modelItemsList.get(0).getParentId()), errorNumber);


                    // Advances through the items. With ids A, B, C, a result for B opens C and
                    // sets itemIndex to 2. For C, the last, switchChoose receives C's parent id,
                    // parsed by Integer.parseInt, which throws NumberFormatException on a
                    // non-numeric value.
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
            }
        }
    }

    /**
     * Returns the layout that onCreateView inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.steering_system_fragment;
    }

    /**
     * Undoes the ButterKnife.bind made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
