package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.content.Intent;

import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;

/**
 * Lets the user pick a service category: first the business category (categories under parentId 1),
 * then one of its subcategories, and returns the service category with its business category to the caller
 * (request 20). A business category with no subcategories is returned as both.
 */
public class ServiceClassifyContentActivity extends PeiJianClassifyContentActivity {

    /**
     * Same two-level pick, starting at first level parent id "1".
     */
    public ServiceClassifyContentActivity() {
        super("服务分类", "1");
    }

    /**
     * Unlike the parent, it returns the picked name and id rather than the model, with result code
     * 20. business is set here, as in the parent.
     */
    @Override
    void returnPick(ProdCateModel picked) {
        Intent intent = new Intent();
        intent.putExtra("ServiceClassify", picked.getProdCateName());
        intent.putExtra("ProdCateID", picked.getProdCateId());
        intent.putExtra("BusinessName", business.getProdCateName());
        intent.putExtra("BusinessID", business.getProdCateId());
        setResult(20, intent);
        finish();
    }
}
