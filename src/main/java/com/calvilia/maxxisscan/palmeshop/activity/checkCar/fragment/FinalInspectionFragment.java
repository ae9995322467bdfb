/*
 * Presents the final inspection sub-items in a list and walks the user through them one at a time
 * in CheckCarItemDetailsActivity. onCreateView loads the list from the fragment arguments, and
 * initViews attaches it to the ListView and opens the detail screen with request code 59 on a row
 * choice. onActivityResult puts the returned item back in its slot, has the host update total
 * progress and the failure count, and then opens the following item or sends the host back to the
 * parent category. getActivity() is cast to CheckCarActivity in every callback, so that activity
 * must host this fragment.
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

public class FinalInspectionFragment extends BaseFragment {

    //记录当前修改的位置的角标
    int itemIndex = -1;

    //适配器
    CheckCarSecondaryItemAdapter checkCarSecondaryItemAdapter;
    //项目id、名称、status状态的集合
    List<ModelItems> modelItemsList;
    //总进度
    int progress;
    Unbinder unbinder;
    View view;
    LayoutInflater layoutInflater;

    @BindView(R.id.lv_final_inspection_content)
    ListView lv_final_inspection_content;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.final_inspection_fragment, null);
        setTitle(getString(R.string.check_car_final_inspection));

        // Binding must follow inflation and come before initViews, which reads
        // lv_final_inspection_content; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        layoutInflater = LayoutInflater.from(getActivity());

        // The arguments Bundle must carry "modelItemsList" and "progress"; the list read here is
        // the one onActivityResult later edits.
        modelItemsList = (List<ModelItems>) getArguments().getSerializable("modelItemsList");
        progress = getArguments().getInt("progress");

        initViews();
        return view;
    }


    private void initViews() {
        // The adapter is built on this list, and onActivityResult refreshes it with
        // notifyDataSetChanged after editing the list.
        checkCarSecondaryItemAdapter = new CheckCarSecondaryItemAdapter(modelItemsList, getActivity());
        lv_final_inspection_content.setAdapter(checkCarSecondaryItemAdapter);
        //ListView条目的点击事件
        lv_final_inspection_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the item, its name as the title, and the host's progress read at click
                // time instead of the progress field.
                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                intent.putExtra("modelItems", modelItemsList.get(i));
                intent.putExtra("title", modelItemsList.get(i).getItemName());
                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                // Request code 59 must match the case handled in onActivityResult.
                startActivityForResult(intent, 59);
                itemIndex = i;
            }
        });
        // The adapter's own click path mirrors the row click, so both paths record the opened slot
        // in itemIndex.
        checkCarSecondaryItemAdapter.setOnClickListener(new CheckCarSecondaryItemAdapter.onClickListener() {
            @Override
            public void onClickListener(int i) {
                //带参跳转到检测项详情页面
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
        // Nothing runs when no Intent comes back. Because resultCode is not checked, every
        // returned Intent with code 59 goes through the update.
        if (data != null) {
            switch (requestCode) {
                //检测项详情页面跳转而回
                case 59:
                    //更新总进度值
                    ((CheckCarActivity) getActivity()).updateProgress();
                    //从上一个页面返回携带的总id
                    String ElementId = data.getStringExtra("ElementId");
                    ModelItems modelItem = (ModelItems) data.getSerializableExtra("modelItem");
                    //刷新当前的项目条目
                    if (itemIndex != -1 && itemIndex < modelItemsList.size()) {
                        modelItemsList.set(itemIndex, modelItem);
                    }
                    checkCarSecondaryItemAdapter.notifyDataSetChanged();
                    //统计当前大项的异常个数
                    int errorNumber = 0;
                    // Counts entries whose results equal the fixed failing-result string; null
                    // results do not count. For example, 3 matches among 6 items report
                    // errorNumber 3 for the first item's parentId.
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        //不为空并且是不合格
                        if (modelItemsList.get(i).getResults() != null && modelItemsList.get(i).getResults().equals("\u4e0d\u5408\u683c")) {
                            errorNumber++;
                        }
                    }
                    //更新异常数量
                    if (modelItemsList != null && modelItemsList.size() > 0) {
                        ((CheckCarActivity) getActivity()).updateAbnormalNumber(Utils.getInt(modelItemsList.get(0).getParentId()), errorNumber);
                    }

                    //跳转到下一个检测项，最后一项时返回大项
                    for (int i = 0; i < modelItemsList.size(); i++) {
                        // Matches ElementId against each item's check id. In a 2-item list, a
                        // match at index 0 opens index 1 and sets itemIndex to 1. A match at index
                        // 1, the last, switches the host to the category parsed from that item's
                        // parentId.
                        if (ElementId.equals(modelItemsList.get(i).getCarCheckItemId())) {
                            if (i < modelItemsList.size() - 1) {
                                Intent intent = new Intent(getActivity(), CheckCarItemDetailsActivity.class);
                                intent.putExtra("modelItems", modelItemsList.get(i + 1));
                                intent.putExtra("title", modelItemsList.get(i + 1).getItemName());
                                intent.putExtra("progress", ((CheckCarActivity) getActivity()).getProgress());
                                startActivityForResult(intent, 59);
                                itemIndex = i + 1;
                            } else {
                                //跳回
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
        return R.layout.final_inspection_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Do not use lv_final_inspection_content after this unbind.
        unbinder.unbind();
    }
}
