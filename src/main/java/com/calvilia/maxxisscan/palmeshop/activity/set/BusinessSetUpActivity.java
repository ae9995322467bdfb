/*
 * Menu screen whose four rows open the service, accessory, member package and boss WeChat reminder
 * screens. Rows the employee lacks permission for are hidden. On a first run, a guided tour chains
 * overlays and screens: the intro overlay's dismissal highlights the service row; dismissing each
 * row's overlay opens an add screen for result with request code 10001, 10002 or 10003; and
 * onActivityResult uses that code to highlight the next row. The same three codes link
 * showGuideViewTwo and onActivityResult, so they must stay in step.
 */
package com.calvilia.maxxisscan.palmeshop.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddAccessoriesActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AddServiceActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Permission;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.GuideUtil;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponent;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;

public class BusinessSetUpActivity extends BaseTwoActivity {
    RelativeLayout rl_mc_fwsz, rl_mc_pjsz, rl_mc_hyktcsz,rl_mc_lbwxtx;
    TextView tv_bsu_guide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_set_up);
        initBaseViews();
        this.setTitle("业务设置");
        initViews();
        // post queues the tour to run after the current layout pass, when the target views have a
        // position on screen that the guide can highlight.
        if (GuideUtil.getGuideState("BusinessSetUpGuideView")) {
            tv_bsu_guide.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    private void initViews() {
        rl_mc_fwsz = (RelativeLayout) findViewById(R.id.rl_mc_serviceSet);
        // All four rows use this activity as their click listener, and onClick tells them apart by
        // view id.
        rl_mc_fwsz.setOnClickListener(this);
        rl_mc_pjsz = (RelativeLayout) findViewById(R.id.rl_mc_pjSet);
        rl_mc_pjsz.setOnClickListener(this);
        rl_mc_hyktcsz = (RelativeLayout) findViewById(R.id.rl_mc_hyktcsz);
        rl_mc_hyktcsz.setOnClickListener(this);
        rl_mc_lbwxtx = (RelativeLayout) findViewById(R.id.rl_mc_lbwxtx);
        rl_mc_lbwxtx.setOnClickListener(this);
        tv_bsu_guide = (TextView) findViewById(R.id.tv_bsu_guide);
        // Without basic business permission, both the service and accessory rows are hidden.
        // Without order permission, only the member package row is hidden. The reminder row is
        // always shown.
        if (!Utils.getPermission(Permission.POS_Basic_Business, this, false)) {
            rl_mc_fwsz.setVisibility(View.GONE);
            rl_mc_pjsz.setVisibility(View.GONE);
        }
        if (!Utils.getPermission(Permission.POS_Order, this, false)) {
            rl_mc_hyktcsz.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first, then the switch acts on the ids of the four rows.
        // Other ids fall to default and do nothing.
        super.onClick(view);
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_mc_serviceSet:
                intent = new Intent(this, SeviceInformationSetActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_mc_pjSet:
                intent = new Intent(this, AccessoriesInformationSetActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl_mc_hyktcsz:
                intent = new Intent(this, MemberPackageSetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_mc_lbwxtx:
                intent = new Intent(this, BossWeChatRemindActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so the tour moves on whenever the add screen returns,
        // whether the user saved or went back. For example, code 10001 returns from the service
        // screen, highlights the accessory row and passes 10002 for the next step.
        switch (requestCode) {
            case 10001:
                showGuideViewTwo(rl_mc_pjsz, getString(R.string.bsu_guide_pj), 10002);
                break;
            case 10002:
                showGuideViewTwo(rl_mc_hyktcsz, getString(R.string.bsu_guide_hytc), 10003);
                break;
            case 10003:
                // Final step: false is stored for the key onCreate checks through GuideUtil and
                // for the main screen's key, and then this screen closes.
                SharedTools.saveData("BusinessSetUpGuideView",false);
                SharedTools.saveData("MainGuideView", false);
                finish();
                break;
        }
    }

    /**
     * First tour step: highlights tv_bsu_guide with a panel from the guide layout. Its dismissal
     * starts the row-by-row steps.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_bsu_guide)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Posting waits until the current guide has finished dismissing, so the next
                // overlay is shown after it and does not overlap it.
                rl_mc_fwsz.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideViewTwo(rl_mc_fwsz, getString(R.string.bsu_guide_two), 10001);
                    }
                });
            }
        });
        builder.addComponent(new SimpleComponent(R.layout.business_set_up_guide_view, 4, 48));
        Guide guide = builder.createGuide();
        // Asks the guide to check where the target sits in the window before drawing the
        // highlight.
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * Highlights targetView with textContext as its caption. code does two things: it picks which
     * add screen opens when the overlay is dismissed, and it is passed on as the request code that
     * onActivityResult reads. A code other than 10001, 10002 or 10003 opens nothing, and the tour
     * stops there.
     */
    private void showGuideViewTwo(View targetView, String textContext, final int code) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // The service screen gets type 8, and the accessory and package screens get type
                // 2.
                if (code == 10001) {
                    Intent intent = new Intent(BusinessSetUpActivity.this, AddServiceActivity.class);
                    intent.putExtra("type", 8);
                    startActivityForResult(intent, code);
                } else if (code == 10002) {
                    Intent intent = new Intent(BusinessSetUpActivity.this, AddAccessoriesActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, code);
                } else if (code == 10003) {
                    Intent intent = new Intent(BusinessSetUpActivity.this, AddMemberPackageActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, code);
                }
            }
        });
        // The guide layout is inflated by hand, unlike in showGuideView, so each step can put its
        // own text into tv_content before the component is built.
        View view = LayoutInflater.from(this).inflate(R.layout.business_set_up_guide_view, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(textContext);
        builder.addComponent(new SimpleComponentTwo(view, 4, 48));
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }
}
