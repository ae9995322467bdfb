package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.SettlementAccountLabelListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.AccountLabel;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * 收银
 */
public class SettlementActivity extends BaseTwoActivity {
    /**
     * 第三方支付名称
     */
    String ThirdPartyPayName;
    /**
     * 显示第三方支付名称
     */
    String showThirdPartyPayName;
    /**
     * 是否选择的支付方式
     */
    boolean isSelelctPaymentMenthod;
    /**
     * 账目标签
     */
    AccountLabel selectAccountLabel;
    /**
     * 微信账目标签集合
     */
    List<AccountLabel> weChatAccountLabel;
    /**
     * 支付宝账目标签集合
     */
    List<AccountLabel> alipayAccountLabel;
    /**
     * 银行卡账目标签集合
     */
    List<AccountLabel> bankCardAccountLabel;
    /**
     * 转账账目标签集合
     */
    List<AccountLabel> transferAccountLabel;
    /**
     * 汇款账目标签集合
     */
    List<AccountLabel> remittanceAccountLabel;

    /**
     * 第三方支付
     */
    @BindView(R.id.tv_settlement_third_party_pay)
    TextView tv_settlement_third_party_pay;

    /**
     * 展示支付方式
     *
     * @param v 控件对象
     */
    private void showThirdPartyPayPop(View v) {
        // The five label lists are created empty on first use because the adapters, the clear-all
        // loops in every item handler and the size checks below all read them; after this point
        // none of them is null.
        if (weChatAccountLabel == null) {
            weChatAccountLabel = new ArrayList<>();
        }
        if (alipayAccountLabel == null) {
            alipayAccountLabel = new ArrayList<>();
        }
        if (bankCardAccountLabel == null) {
            bankCardAccountLabel = new ArrayList<>();
        }
        if (transferAccountLabel == null) {
            transferAccountLabel = new ArrayList<>();
        }
        if (remittanceAccountLabel == null) {
            remittanceAccountLabel = new ArrayList<>();
        }
        // Cleared on every opening, so any dismissal without a pick (outside touch, back key)
        // makes the dismiss listener fall back to the generic payment-methods text and drop the
        // account label.
        isSelelctPaymentMenthod = false;
        // 第三方支付
        final View paymentMenthodPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_payment_method_pop, null);
        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 转账、汇款及外部支付项
        LinearLayout layout = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_transfer);
        LinearLayout layout1 = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_remittance);
        LinearLayout ll_copm_xtwWx = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwWx);
        LinearLayout ll_copm_xtwZfb = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwZfb);
        LinearLayout ll_copm_xtwSk = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwSk);
        LinearLayout ll_copm_transfer = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_transfer);
        LinearLayout ll_copm_remittance = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_remittance);
        // 内部支付项
        RelativeLayout rl_copm_xtnWx = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnWx);
        RelativeLayout rl_copm_xtnZfb = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnZfb);
        RelativeLayout rl_copm_xtnSk = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnSk);
        // 选择
        View view_copm_xtwWx_selected = paymentMenthodPopView.findViewById(R.id.view_copm_xtwWx_selected);
        View view_copm_xtwZfb_selected = paymentMenthodPopView.findViewById(R.id.view_copm_xtwZfb_selected);
        View view_copm_xtwSk_selected = paymentMenthodPopView.findViewById(R.id.view_copm_xtwSk_selected);
        View view_copm_transfer_selected = paymentMenthodPopView.findViewById(R.id.view_copm_transfer_selected);
        View view_copm_remittance_selected = paymentMenthodPopView.findViewById(R.id.view_copm_remittance_selected);
        // 同行外部微信选中标示
        final ImageView iv_copm_isXtwWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwWxSelect);
        // 同行外部支付宝选中标示
        final ImageView iv_copm_isXtwZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwZfbSelect);
        // 同行外部刷卡选中标示
        final ImageView iv_copm_isXtwSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwSkSelect);
        // 转账选中标示
        final ImageView iv_copm_isTransferSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isTransferSkSelect);
        // 汇款选中标示
        final ImageView iv_copm_isRemittanceSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isRemittanceSkSelect);
        // 同行内部微信选中标示
        ImageView iv_copm_isXtnWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnWxSelect);
        // 同行内部支付宝选中标示
        ImageView iv_copm_isXtnZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnZfbSelect);
        // 同行内部刷卡选中标示
        ImageView iv_copm_isXtnSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnSkSelect);

        View view_copm_fgx1 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        View view_copm_fgx2 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);
        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);
        // 微信
        final LinearLayout ll_settlement_weChat_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_weChat_item);
        ListView lv_settlement_weChat_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_weChat_item);
        final SettlementAccountLabelListViewAdapter weChatAdapter = new SettlementAccountLabelListViewAdapter(this, weChatAccountLabel);
        lv_settlement_weChat_item.setAdapter(weChatAdapter);
        // The label lists sit inside the pop-up's own layout, so each ListView's height is set
        // from its rows once the adapter is attached; it must come after setAdapter or there are
        // no rows to measure.
        setPullLvHeight(lv_settlement_weChat_item);
        lv_settlement_weChat_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.wechatWai);
                showThirdPartyPayName = getString(R.string.wechatWai);
                selectAccountLabel = weChatAccountLabel.get(position);
                // An id of -1 marks a placeholder row rather than a real account label, so it
                // selects the channel with no label. The row is still flagged selected below, so
                // the list keeps showing it as chosen.
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                // Selection is exclusive across all five channels: every row in every list is
                // cleared before the clicked row is flagged, so at most one row in the whole
                // pop-up carries the selected flag.
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                // Flagged after the clear loops. Putting it before them would wipe it out again,
                // since the clicked list is one of those cleared.
                weChatAccountLabel.get(position).setIsSelected(true);
                // Dismissing runs the dismiss listener, which builds the label text shown on the
                // settlement screen from the fields set above.
                paymentMenthodPop.dismiss();
            }
        });
        // 支付宝
        final LinearLayout ll_settlement_alipay_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_alipay_item);
        ListView lv_settlement_alipay_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_alipay_item);
        final SettlementAccountLabelListViewAdapter alipayAdapter = new SettlementAccountLabelListViewAdapter(this, alipayAccountLabel);
        lv_settlement_alipay_item.setAdapter(alipayAdapter);
        setPullLvHeight(lv_settlement_alipay_item);
        lv_settlement_alipay_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.alipayWai);
                showThirdPartyPayName = getString(R.string.alipayWai);
                selectAccountLabel = alipayAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                alipayAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 银行卡
        final LinearLayout ll_settlement_bankCard_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_bankCard_item);
        ListView lv_settlement_bankCard_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_bankCard_item);
        final SettlementAccountLabelListViewAdapter bankCardAdapter = new SettlementAccountLabelListViewAdapter(this, bankCardAccountLabel);
        lv_settlement_bankCard_item.setAdapter(bankCardAdapter);
        setPullLvHeight(lv_settlement_bankCard_item);
        lv_settlement_bankCard_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.bankCardWai);
                showThirdPartyPayName = getString(R.string.bankCardWai);
                selectAccountLabel = bankCardAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                bankCardAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 转账
        final LinearLayout ll_settlement_transfer_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_transfer_item);
        ListView lv_settlement_transfer_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_transfer_item);
        final SettlementAccountLabelListViewAdapter transferAdapter = new SettlementAccountLabelListViewAdapter(this, transferAccountLabel);
        lv_settlement_transfer_item.setAdapter(transferAdapter);
        setPullLvHeight(lv_settlement_transfer_item);
        lv_settlement_transfer_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.transfer);
                showThirdPartyPayName = getString(R.string.transfer);
                selectAccountLabel = transferAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                transferAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 汇款
        final LinearLayout ll_settlement_remittance_item = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_settlement_remittance_item);
        ListView lv_settlement_remittance_item = (ListView) paymentMenthodPopView.findViewById(R.id.lv_settlement_remittance_item);
        final SettlementAccountLabelListViewAdapter remittanceAdapter = new SettlementAccountLabelListViewAdapter(this, remittanceAccountLabel);
        lv_settlement_remittance_item.setAdapter(remittanceAdapter);
        setPullLvHeight(lv_settlement_remittance_item);
        lv_settlement_remittance_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.remittance);
                showThirdPartyPayName = getString(R.string.remittance);
                selectAccountLabel = remittanceAccountLabel.get(position);
                if (selectAccountLabel.getAccountLabelId() == -1) {
                    selectAccountLabel = null;
                }
                for (int i = 0; i < bankCardAccountLabel.size(); i++) {
                    bankCardAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < alipayAccountLabel.size(); i++) {
                    alipayAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < weChatAccountLabel.size(); i++) {
                    weChatAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < transferAccountLabel.size(); i++) {
                    transferAccountLabel.get(i).setIsSelected(false);
                }
                for (int i = 0; i < remittanceAccountLabel.size(); i++) {
                    remittanceAccountLabel.get(i).setIsSelected(false);
                }
                remittanceAccountLabel.get(position).setIsSelected(true);
                paymentMenthodPop.dismiss();
            }
        });
        // 判断机型
        switch (Utils.getModel()) {
            case "N900":
                iv_copm_xtn.setImageResource(R.mipmap.zf_syt); // 收银通
                tv_copm_xtnFs.setText("收银通");
                break;
            case "APOS A8":
                // 判断是否安装收银宝
                if (Utils.isApplicationAvilible(this, "com.landicorp.android.shouyinbao")) {
                    iv_copm_xtn.setImageResource(R.mipmap.zf_ect); // e财通
                    tv_copm_xtnFs.setText("收银宝");
                } else {
                    iv_copm_xtn.setImageResource(R.mipmap.zf_ect); // e财通
                    tv_copm_xtnFs.setText("e财通");
                }
                break;
            case "P1N":
                iv_copm_xtn.setImageResource(R.mipmap.zf_syt); // 收银通
                tv_copm_xtnFs.setText("通联支付");
                break;
            default:
                iv_copm_xtn.setImageResource(R.mipmap.zf_ect); // e财通
                tv_copm_xtnFs.setText("扫码支付");
                view_copm_fgx2.setVisibility(View.GONE);
                rl_copm_xtnSk.setVisibility(View.GONE);
                break;
        }
        // 初始化显示
        if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (transferAccountLabel != null && transferAccountLabel.size() > 0) {
            iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {
            iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_xl);
        } else {
            iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }
        // Restores the previous choice from the name stored when the pop-up was last closed. The
        // checks run in a fixed order and only the first match applies; a name matching none of
        // them (such as the generic payment-methods text) leaves every row in its default look.
        if (ThirdPartyPayName.equals(getString(R.string.alipayWai))) {
            if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) {               // 支付宝有账目标签
                // With a label chosen, the channel's label list opens expanded with the up-arrow
                // icon. With no label chosen, the channel row itself is shaded and its selection
                // marker shown, while every other external row is reset to white with its marker
                // hidden.
                if (selectAccountLabel != null) {                                            // 选择了账目标签
                    iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_alipay_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.VISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                           // 支付宝无账目标签
                iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_alipay_item.setVisibility(View.GONE);
            }
            // Only the chosen channel's label list may be open; the other four are collapsed
            // whatever their previous state.
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            // An external channel is selected, so all three in-house rows show unchecked.
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.wechatWai))) {
            if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) {               // 微信有账目标签
                if (selectAccountLabel != null) {                                            // 选择了账目标签
                    iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_weChat_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.VISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                           // 微信无账目标签
                iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_weChat_item.setVisibility(View.GONE);
            }
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.bankCardNei))) {
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.bankCardWai))) {
            if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) {               // 银行卡有账目标签
                if (selectAccountLabel != null) {                                            // 选择了账目标签
                    iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_bankCard_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.VISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                           // 银行卡无账目标签
                iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_bankCard_item.setVisibility(View.GONE);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.transfer))) {
            if (transferAccountLabel != null && transferAccountLabel.size() > 0) {              // 转账有账目标签
                if (selectAccountLabel != null) {                                               // 选择了账目标签
                    iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_transfer_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.white));

                    view_copm_transfer_selected.setVisibility(View.VISIBLE);
                    view_copm_remittance_selected.setVisibility(View.INVISIBLE);
                }
            } else {                                                 // 转账无账目标签
                iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_transfer_item.setVisibility(View.GONE);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_remittance_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.remittance))) {
            if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) {              // 汇款有账目标签
                if (selectAccountLabel != null) {                                                   // 选择了账目标签
                    iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_sl);
                    ll_settlement_remittance_item.setVisibility(View.VISIBLE);
                } else {
                    ll_copm_xtwWx.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwWxSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwZfb.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwZfbSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_xtwSk.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isXtwSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    view_copm_xtwWx_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwZfb_selected.setVisibility(View.INVISIBLE);
                    view_copm_xtwSk_selected.setVisibility(View.INVISIBLE);

                    ll_copm_transfer.setBackgroundColor(getResources().getColor(R.color.white));
                    iv_copm_isTransferSkSelect.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_copm_remittance.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    iv_copm_isRemittanceSkSelect.setBackgroundColor(getResources().getColor(R.color.EDF0F5));

                    view_copm_transfer_selected.setVisibility(View.INVISIBLE);
                    view_copm_remittance_selected.setVisibility(View.VISIBLE);
                }
            } else {                                                 // 汇款无账目标签
                iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
                ll_settlement_remittance_item.setVisibility(View.GONE);
            }
            ll_settlement_weChat_item.setVisibility(View.GONE);
            ll_settlement_alipay_item.setVisibility(View.GONE);
            ll_settlement_bankCard_item.setVisibility(View.GONE);
            ll_settlement_transfer_item.setVisibility(View.GONE);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.alipayNei))) {
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);

            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (ThirdPartyPayName.equals(getString(R.string.wechatNei))) {
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        // The background drawable is set alongside outside-touch so that touching outside the
        // pop-up (and the back key) closes it, which runs the dismiss listener.
        paymentMenthodPop.setOutsideTouchable(true); // 点击外部可关闭
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true); // 设置popupwindow可点击
        paymentMenthodPop.setFocusable(true); // 设置popupwindow获取焦点
        // Dims the activity window to half opacity while the pop-up is up. The dismiss listener
        // puts alpha back to 1 and is the only place that does so, so every close path must go
        // through dismiss().
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.5f;
        this.getWindow().setAttributes(params);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // The listener is attached after showAtLocation, which is fine because dismissal can only
        // happen once the pop-up is shown.
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // No option was tapped during this opening, so the selection falls back to the
                // generic payment-methods text with no label.
                if (!isSelelctPaymentMenthod) {
                    ThirdPartyPayName = getString(R.string.paymentMethods);
                    showThirdPartyPayName = getString(R.string.paymentMethods);
                    selectAccountLabel = null;
                }
                // The stored name is shown as is unless an account label is set; then an external
                // channel name is replaced by a short channel word with the label name in
                // brackets, for example a WeChat label named "Store 1" gives "微信(Store 1)".
                String str = ThirdPartyPayName;
                if (selectAccountLabel != null) {
                    // Matching uses showThirdPartyPayName, which for external channels equals
                    // ThirdPartyPayName. In-house choices set it to model-specific text that
                    // matches none of these, so they keep the plain stored name.
                    if (showThirdPartyPayName.equals(getString(R.string.alipayWai))) {
                        str = "支付宝(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.wechatWai))) {
                        str = "微信(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.bankCardWai))) {
                        str = "刷卡(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.transfer))) {
                        str = "转账(" + selectAccountLabel.getAccountLabelName() + ")";
                    } else if (showThirdPartyPayName.equals(getString(R.string.remittance))) {
                        str = "汇款(" + selectAccountLabel.getAccountLabelName() + ")";
                    }
                }
                tv_settlement_third_party_pay.setText(str);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // 同行外部微信点击事件
        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.wechatWai);
                showThirdPartyPayName = getString(R.string.wechatWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 同行外部微信收起点击事件
        iv_copm_isXtwWxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weChatAccountLabel != null && weChatAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_weChat_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_weChat_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_weChat_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.wechatWai);
                    showThirdPartyPayName = getString(R.string.wechatWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 内部微信点击事件
        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                // The stored name is the generic in-house WeChat string, so the restore step above
                // matches it on the next opening whatever the device model.
                ThirdPartyPayName = getString(R.string.wechatNei);
                switch (Utils.getModel()) {
                    case "N900":
                        showThirdPartyPayName = "收银通-微信";
                        break;
                    case "APOS A8":
                        showThirdPartyPayName = "e财通-微信";
                        break;
                    case "P1N":
                        showThirdPartyPayName = "通联-微信";
                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });
        // 同行外部支付宝点击事件
        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.alipayWai);
                showThirdPartyPayName = getString(R.string.alipayWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 同行外部支付宝收起点击事件
        iv_copm_isXtwZfbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alipayAccountLabel != null && alipayAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_alipay_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_alipay_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_alipay_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.alipayWai);
                    showThirdPartyPayName = getString(R.string.alipayWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 内部支付宝点击事件
        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.alipayNei);
                switch (Utils.getModel()) {
                    case "N900":
                        showThirdPartyPayName = "收银通-支付宝";
                        break;
                    case "APOS A8":
                        showThirdPartyPayName = "e财通-支付宝";
                        break;
                    case "P1N":
                        showThirdPartyPayName = "通联-支付宝";
                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });
        // 内部刷卡点击事件
        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.bankCardNei);
                switch (Utils.getModel()) {
                    case "N900":
                        showThirdPartyPayName = "收银通-刷卡";
                        break;
                    case "APOS A8":
                        showThirdPartyPayName = "e财通-刷卡";
                        break;
                    case "P1N":
                        showThirdPartyPayName = "通联-刷卡";
                        break;
                }
                paymentMenthodPop.dismiss();
            }
        });
        // 外部刷卡点击事件
        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.bankCardWai);
                showThirdPartyPayName = getString(R.string.bankCardWai);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 外部刷卡收起点击事件
        iv_copm_isXtwSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bankCardAccountLabel != null && bankCardAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_bankCard_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_bankCard_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_bankCard_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.bankCardWai);
                    showThirdPartyPayName = getString(R.string.bankCardWai);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 转账点击事件
        ll_copm_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.transfer);
                showThirdPartyPayName = getString(R.string.transfer);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 转账收起点击事件
        iv_copm_isTransferSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (transferAccountLabel != null && transferAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_transfer_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_transfer_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_transfer_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isTransferSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.transfer);
                    showThirdPartyPayName = getString(R.string.transfer);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
        // 汇款点击事件
        ll_copm_remittance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                ThirdPartyPayName = getString(R.string.remittance);
                showThirdPartyPayName = getString(R.string.remittance);
                selectAccountLabel = null;
                paymentMenthodPop.dismiss();
            }
        });
        // 汇款收起点击事件
        iv_copm_isRemittanceSkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (remittanceAccountLabel != null && remittanceAccountLabel.size() > 0) { // 有账目标签
                    if (ll_settlement_remittance_item.getVisibility() == View.VISIBLE) {  // 账目标签可见
                        ll_settlement_remittance_item.setVisibility(View.GONE);     // 账目标签隐藏
                        iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_xl);
                    } else {                                                        // 账目标签不可见
                        ll_settlement_remittance_item.setVisibility(View.VISIBLE); // 账目标签可见
                        iv_copm_isRemittanceSkSelect.setImageResource(R.mipmap.cr_sl);
                    }
                } else {
                    isSelelctPaymentMenthod = true;
                    ThirdPartyPayName = getString(R.string.remittance);
                    showThirdPartyPayName = getString(R.string.remittance);
                    selectAccountLabel = null;
                    paymentMenthodPop.dismiss();
                }
            }
        });
    }


}
