/*
 * Runs the profile page of a shop account. It fills the shop name, code and avatar from the stored
 * Employee, fetches coupon counts, builds a four-column shortcut grid, and opens order, voucher
 * and setting screens from fixed rows. Tapping the avatar checks camera and storage permissions,
 * then offers gallery or camera; both paths lead to compress, which shrinks the image, uploads it
 * with OkHttp, and passes the returned Result to BindUserImg, which links it to the user through
 * Volley. Accounts whose ParentShopID is not 0 get a shorter menu, hidden coupon and order
 * sections, and no coupon-count request. The field path and the list selectedPhotos carry the
 * chosen image between showPhotoPop, onActivityResult, setPhotos and compress.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ChangeBindPhoneActivity;
import com.calvilia.maxxisscan.activity.ExchangeDetailActivity;
import com.calvilia.maxxisscan.activity.FeedbackActivity;
import com.calvilia.maxxisscan.activity.MyOrderActivity;
import com.calvilia.maxxisscan.activity.ShopInformationActivity;
import com.calvilia.maxxisscan.activity.StaffManagementActivity;
import com.calvilia.maxxisscan.activity.SystemSettingActivity;
import com.calvilia.maxxisscan.activity.UpdatePasswordActivity;
import com.calvilia.maxxisscan.activity.WebViewActivity;
import com.calvilia.maxxisscan.activity.return_goods.ReturnGoodsListActivity;
import com.calvilia.maxxisscan.activity.vouchers.VerificationRecordsActivity;
import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;
import com.calvilia.maxxisscan.adapter.MenuAdapter;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Menu;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CircleImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

// 个人界面
public class PersonFragment extends Fragment {
    /**
     * The view fields below are injected by ButterKnife.bind in onCreateView and set back to null
     * by unbind in onDestroyView, so a network callback that arrives after that sees null fields;
     * GetShopCouponCount checks for this.
     */
    @BindView(R.id.tv_person_name)
    TextView tv_person_name;
    @BindView(R.id.tv_person_bh)
    TextView tv_person_bh;
    @BindView(R.id.iv_set)
    ImageView iv_set;
    @BindView(R.id.ll_dsh)
    LinearLayout ll_dsh;
    @BindView(R.id.ll_ywc)
    LinearLayout ll_ywc;
    @BindView(R.id.ll_yqx)
    LinearLayout ll_yqx;
    @BindView(R.id.tv_ckdd)
    TextView tv_ckdd;
    @BindView(R.id.ll_vouchersv_dsy)
    LinearLayout ll_vouchersv_dsy;
    @BindView(R.id.ll_vouchersv_ysy)
    LinearLayout ll_vouchersv_ysy;
    @BindView(R.id.tv_ckyhq)
    TextView tv_ckyhq;
    /**
     * Circular avatar. onViewCreated loads the saved UserImg into it with Glide, a freshly picked
     * or captured local file replaces it before upload finishes, and tapping it starts the
     * permission and photo flow.
     */
    @BindView(R.id.civ)
    CircleImageView civ;
    /**
     * Root layout of the page; showPhotoPop uses it only as the anchor that gives the popup a
     * window to attach to.
     */
    @BindView(R.id.ll_person_fragment)
    LinearLayout ll_person_fragment;
    /**
     * The coupon section and the order section below are hidden in onResume for accounts whose
     * ParentShopID is not 0.
     */
    @BindView(R.id.ll_person_fragment_yhq)
    LinearLayout ll_person_fragment_yhq;
    @BindView(R.id.ll_person_fragment_hddd)
    LinearLayout ll_person_fragment_hddd;
    @BindView(R.id.ll_vouchersv_djh)
    LinearLayout ll_vouchersv_djh;
    /**
     * The four count labels are filled by GetShopCouponCount from the Result fields Activated,
     * Use, AlreadyUse and Beoverdue, in that order.
     */
    @BindView(R.id.tv_vouchersv_djh)
    TextView tv_vouchersv_djh;
    @BindView(R.id.tv_vouchersv_dsy)
    TextView tv_vouchersv_dsy;
    @BindView(R.id.tv_vouchersv_ysy)
    TextView tv_vouchersv_ysy;
    @BindView(R.id.tv_vouchersv_ygq)
    TextView tv_vouchersv_ygq;
    @BindView(R.id.tv_phone_content)
    TextView tv_phone_content;
    /**
     * Shortcut grid, backed by mMenuList and laid out in onViewCreated.
     */
    @BindView(R.id.rcv_person_fragment)
    RecyclerView rcv_person_fragment;
    @BindView(R.id.ll_vouchersv_yyq)
    LinearLayout ll_vouchersv_yyq;


    /**
     * Returned by ButterKnife.bind and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    View view;

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, the main
     * thread here, so OkHttp and Volley callbacks post to it to show toasts and dialogs on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by compress when the file is missing or Luban reports an error.
                case 3://图片路径错误
                    ToastUtil.show(getActivity(), "图片出现问题,请重新拍照选择!");
                    break;

                // Nothing in this class sends 1001; the handler is also handed to HttpVolley in
                // GetShopCouponCount.
                case 1001://错误弹框
                    Utils.showBuilder(null, getActivity());
                    break;

                // Carries either a server message or an empty string. For example, saveImage's
                // onFailure sends "", which falls to the generic network-error toast, while
                // BindUserImg sends the server's Message text, which is shown as is.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the page layout; ButterKnife then binds the annotated fields to views inside
        // it.
        view = inflater.inflate(R.layout.person_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // Read before onViewCreated, which runs after this method and uses employee without a null
        // check.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        return view;
    }

    /**
     * Runs each time the page becomes visible again, so the coupon counts are fetched afresh on
     * every return from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored account if the field is still empty.
        if (employee == null) {
            employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        }
        // Uses the same ParentShopID test that onViewCreated uses to decide which menu items
        // exist.
        if (employee.getParentShopID() == 0) {
            GetShopCouponCount();
        } else {
            if (ll_person_fragment_hddd != null) {
                ll_person_fragment_hddd.setVisibility(View.GONE);
            }
            if (ll_person_fragment_yhq != null) {
                ll_person_fragment_yhq.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(employee.getShopName())) {
            tv_person_name.setText(employee.getShopName());
        }
        if (!TextUtils.isEmpty(employee.getShopCode())) {
            tv_person_bh.setText(employee.getShopCode());
        }
        if (!TextUtils.isEmpty(employee.getUserImg())) {
            Glide.with(getActivity()).load(employee.getUserImg()).into(civ);
        }
        // Created once per view. onActivityResult and setPhotos show it with a maximum of 1; the
        // failure and response paths of compress and saveImage dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // mMenuList is a field that outlives the view, so clearing it stops items from doubling
        // when the view is built again for the same fragment.
        mMenuList.clear();
        // 换绑手机
        Menu hbsj = new Menu("换绑手机", R.mipmap.change_bing_phone_11);
        mMenuList.add(hbsj);
        // 修改密码
        Menu xgmm = new Menu("修改密码", R.mipmap.c_password_11);
        mMenuList.add(xgmm);

        // 门店员工
        if (employee.getParentShopID() == 0) {
            Menu mdyg = new Menu("门店员工", R.mipmap.shop_employees_11);
            mMenuList.add(mdyg);
        }

        //意见反馈
        Menu yjfk = new Menu("意见反馈", R.mipmap.feed_back_11);
        mMenuList.add(yjfk);


        if (employee.getParentShopID() == 0) {
            // 帮助中心
            Menu bzzx = new Menu("帮助中心", R.mipmap.look_help_11);
            mMenuList.add(bzzx);

            // 手持端购买
            Menu scdgm = new Menu("手持端购买", R.mipmap.pos_11);
            mMenuList.add(scdgm);

            //退货管理
            Menu thgl = new Menu("退货管理", R.mipmap.thgl);
            mMenuList.add(thgl);

            //门店信息
            Menu mdxx = new Menu("门店信息", R.mipmap.mdxx);
            mMenuList.add(mdxx);
        }

        // 核销记录
        Menu hxjl = new Menu("核销记录", R.mipmap.hxjl);
        mMenuList.add(hxjl);


        // Vertical scrolling is turned off, so the grid does not take vertical drags; all items
        // are laid out at full size.
        rcv_person_fragment.setLayoutManager(
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
        MenuAdapter menuAdapter = new MenuAdapter(getActivity(), mMenuList);
        rcv_person_fragment.setAdapter(menuAdapter);

        // The click handler looks up the item by its adapter position, then branches on its icon
        // resource rather than the position, because positions shift between the nine-item and
        // four-item layouts.
        menuAdapter.setOnClickListener(new MenuAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {

                Menu menu = mMenuList.get(position);

                // The icon id is the switch key, so every menu item must use a different mipmap.
                switch (menu.getRes()) {
                    case R.mipmap.change_bing_phone_11:

                        //换绑手机
                        if (Utils.getPermission(PermissionMsf.POS_ChangeBind, getActivity())) {
                            Intent intent = new Intent(getActivity(), ChangeBindPhoneActivity.class);
                            startActivity(intent);
                        }
                        break;

                    case R.mipmap.c_password_11:
                        //修改密码
                        if (Utils.getPermission(PermissionMsf.POS_Change_Password, getActivity())) {
                            Intent updatePasswordActivity = new Intent(getActivity(), UpdatePasswordActivity.class);
                            // Passes type 2 to UpdatePasswordActivity.
                            updatePasswordActivity.putExtra("type", 2);
                            startActivity(updatePasswordActivity);    //修改密码
                        }
                        break;

                    case R.mipmap.shop_employees_11:
                        //门店员工
                        if (employee.isManager()) {
                            Intent staffManagementActivity = new Intent(getActivity(), StaffManagementActivity.class);
                            startActivity(staffManagementActivity);
                        } else {
                            ToastUtil.show(getActivity(), "该账号暂无此功能权限");
                        }

                        break;

                    case R.mipmap.lxkf:
                        //联系客服
                        alertDialog = new AlertDialog.Builder(
                                new ContextThemeWrapper(getActivity(), R.style.mystyle)).create();

                        // show() runs before the window is adjusted. The code then zeroes the
                        // decor padding, sets full width and wrap-content height at the bottom,
                        // and replaces the content with dialog_lxkf, so the dialog sits at the
                        // bottom edge across the full width.
                        alertDialog.show();
                        Window win = alertDialog.getWindow();
                        win.setWindowAnimations(R.style.mypopwindow_anim_style);

                        win.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams lp = win.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        win.setGravity(Gravity.BOTTOM);
                        win.setAttributes(lp);
                        win.setContentView(R.layout.dialog_lxkf);

                        final View tv_bd = win.findViewById(R.id.tv_bd);
                        final View tv_qx = win.findViewById(R.id.tv_qx);
                        tv_bd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // For the listed device models the dialer is not opened and a
                                // toast is shown instead. saveImage tests the same list of models
                                // to send LoginDevice as POS.
                                if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
                                    ToastUtil.show(getActivity(), "POS机不支持电话功能，请使用手机联系客服");
                                } else {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it does not place the call and needs no call permission.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:0000-12345678");
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }
                        });
                        tv_qx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        break;

                    case R.mipmap.feed_back_11:
                        //意见反馈
                        if (Utils.getPermission(PermissionMsf.POS_Yjfk, getActivity())) {
                            Intent feedback = new Intent(getActivity(), FeedbackActivity.class);
                            startActivity(feedback);
                        }
                        break;

                    case R.mipmap.look_help_11:
                        Intent szhz = new Intent(getActivity(), WebViewActivity.class);
                        // WebViewActivity reads the url and title extras; help opens Urls.PDF.
                        szhz.putExtra("url", Urls.PDF);
                        szhz.putExtra("title", "帮助");
                        startActivity(szhz);
                        break;

                    case R.mipmap.pos_11:
                        Intent www = new Intent(getActivity(), WebViewActivity.class);
                        // Appends the stored AUTHORIZATION value as the sessionId query parameter
                        // of the page opened in WebViewActivity.
                        String url = "http://dms.example/Account/Login?sessionId=" + SharedTools.getString(SharedTools.AUTHORIZATION);
                        www.putExtra("url", url);
                        www.putExtra("title", "手持端购买");
                        startActivity(www);
                        break;

                    case R.mipmap.hxjl:
                        Intent intent8 = new Intent(getActivity(), VerificationRecordsActivity.class);
                        startActivity(intent8);
                        break;

                    case R.mipmap.thgl:
                        Intent returnGoods = new Intent(getActivity(), ReturnGoodsListActivity.class);
                        startActivity(returnGoods);
                        break;
                    case R.mipmap.dhmx:
                        Intent intent2 = new Intent(getActivity(), ExchangeDetailActivity.class);
                        startActivity(intent2);
                        break;
                    case R.mipmap.mdxx:
                        Intent intent7 = new Intent(getActivity(), ShopInformationActivity.class);
                        startActivity(intent7);
                        break;
                }
            }
        });


    }

    /**
     * Hands the system result to AndPermission, which calls listener with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Handles request code 300, the code used when the avatar is tapped. Success opens the photo
     * popup. If a permission was denied with "don't ask again", a dialog that leads to the
     * settings screen is shown under the same code.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 300) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                AndPermission.defaultSettingDialog(getActivity(), 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    //显示相册/拍照选择pop
    private void showPhotoPop() {
        // Builds a bottom popup with three actions: gallery, camera and cancel.
        View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platforms; setOutsideTouchable alone is not enough.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        //背景变暗
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the host activity to half opacity while the popup is up. The dismiss listener
        // restores alpha 1, and every exit path (the three buttons and outside touches) goes
        // through dismiss.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        //这里使用view来获取根布局对象
        photpPop.showAtLocation(ll_person_fragment, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows one photo, shows a camera tile, turns off preview and preselects
                // selectedPhotos. The picker is started on the activity, so its result goes to the
                // activity, and the fragment sees it only if that Intent is passed to setPhotos.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(getActivity());
                photpPop.dismiss();
            }
        });
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
                // Builds the capture target as an image folder under the external storage root,
                // creating the folder if missing, plus a timestamped .jpg name, for example
                // .../image/<timestamp>.jpg. The path is kept in the field path so
                // onActivityResult can find the file.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                File file = new File(path);
                // Creates the empty file in advance; an IOException is only printed and the camera
                // is still launched.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File tempFile = new File(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoOutputUri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_CAPTURE.
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i("拍照图片保存路径:" + path);
            }
        });
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
            }
        });
    }

    /**
     * Request code for the camera Intent, checked in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel is treated as success: the capture path becomes the only
        // selected photo, the progress dialog appears, compression starts, and the avatar shows
        // the local file before the upload finishes.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode != Activity.RESULT_CANCELED) {
                selectedPhotos.clear();
                selectedPhotos.add(path);
                if (selectedPhotos.size() > 0) {
                    progressDialog.setMax(1);
                    progressDialog.show();
                    compress(selectedPhotos.get(0));
                }
                Glide.with(getActivity()).load(selectedPhotos.get(0)).into(civ);
            } else {
                // On cancel, the empty file created before launching the camera is deleted.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
    }

    /**
     * Holds at most one path in practice. Each new pick or capture replaces it, and it is also
     * passed to PhotoPicker as the preselection.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * If the Intent is null or has no SELECTED_PHOTOS extra, the list is cleared and nothing else
     * happens. Otherwise the first path is compressed, uploaded and shown in the avatar.
     */
    public void setPhotos(Intent data) {
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        selectedPhotos.clear();
        if (photos != null) {
            selectedPhotos.addAll(photos);
            if (selectedPhotos.size() > 0) {
                progressDialog.setMax(1);
                progressDialog.show();
                compress(selectedPhotos.get(0));
            }
            Glide.with(getActivity()).load(selectedPhotos.get(0)).into(civ);
        }
    }

    /**
     * Checks that the file exists; if it does not, sends code 3 and stops.
     */
    private void compress(String path) {
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
        if (file != null && file.exists()) {
            // Luban compresses in the background at THIRD_GEAR and reports through the listener:
            // success passes the compressed file to saveImage, error dismisses the progress dialog
            // and sends code 3.
            Luban.get(getActivity())
                    .load(file)                     //传人要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            saveImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            handler.sendEmptyMessage(3);
                        }
                    }).launch();    //启动压缩

        } else {
            handler.sendEmptyMessage(3);
        }

    }

    /**
     * Uploads the compressed image as a multipart form with a "file" part named after the file and
     * a "type" field of 1. It adds the stored Authorization token, the app version, the device
     * kind and the update flag as headers, then enqueues the call so the result arrives on an
     * OkHttp background thread.
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "1");
        String device = "";
        // LoginDevice is POS for the same device models that cannot dial, and Android for
        // everything else.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        RequestBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(Urls.AddCarImages_MSF)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                progressDialog.dismiss();
                // An empty message makes the handler show the generic network-error toast.
                handler.sendMessage(handler.obtainMessage(2001, ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                progressDialog.dismiss();
                try {
                    // The body can be read only once. Its Result string is taken as the uploaded
                    // image address and bound to the user; if the body is not JSON or has no
                    // Result, a JSONException is printed and no binding request is sent.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String Result = jsonObject.getString("Result");
                    BindUserImg(Result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //绑定用户头像
    private void BindUserImg(String url) {
        // Posts UserImg equal to the uploaded address. A Success of true shows a toast; otherwise
        // the server's Message goes to the handler as code 2001. Volley errors are only logged.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserImg", url);
        MLog.i("绑定用户头像:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("绑定用户头像:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(getActivity(), "上传成功");
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        // When the device is offline the request is skipped without any message, so the avatar
        // shows the new image but it is not bound to the account.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.volleStringRequestPost(Urls.BindUserImg, map, ncbv);
        }
    }

    //获取优惠券数量
    private void GetShopCouponCount() {
        // Fetches the shop's coupon counts and writes the four Result fields into their labels.
        // Each label is null-checked because the reply can arrive after onDestroyView has unbound
        // the views.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取代金券数量:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        if (result != null) {
                            if (tv_vouchersv_djh != null) {
                                tv_vouchersv_djh.setText(result.getString("Activated"));
                            }
                            if (tv_vouchersv_dsy != null) {
                                tv_vouchersv_dsy.setText(result.getString("Use"));
                            }
                            if (tv_vouchersv_ysy != null) {
                                tv_vouchersv_ysy.setText(result.getString("AlreadyUse"));
                            }
                            if (tv_vouchersv_ygq != null) {
                                tv_vouchersv_ygq.setText(result.getString("Beoverdue"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(getActivity())) {
            // The handler is passed to HttpVolley together with the callback.
            HttpVolley.volleStringRequestGetString(Urls.GetShopCouponCount, ncbv, handler);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, which is why the network callbacks above check
        // them before use.
        unbinder.unbind();
    }

    /**
     * Voucher rows open VouchersActivity with a Status extra: none for the pending-activation row,
     * 2 for the to-use row and the view-vouchers link, 3 for used and 4 for overdue. Order rows
     * open MyOrderActivity with a type extra: none for view-all, then 2, 3 and 4.
     */
    @OnClick({R.id.ll_vouchersv_yyq, R.id.iv_set, R.id.ll_vouchersv_djh, R.id.ll_vouchersv_dsy, R.id.tv_ckyhq, R.id.ll_vouchersv_ysy, R.id.civ, R.id.tv_ckdd, R.id.ll_dsh, R.id.ll_ywc, R.id.ll_yqx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_vouchersv_yyq://已逾期
                Intent intent12 = new Intent(getActivity(), VouchersActivity.class);
                intent12.putExtra("Status",4);
                startActivity(intent12);
                break;
            case R.id.iv_set://系统设置
                Intent intent1 = new Intent(getActivity(), SystemSettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_vouchersv_djh://待激活
                Intent intent9 = new Intent(getActivity(), VouchersActivity.class);
                startActivity(intent9);
                break;
            case R.id.ll_vouchersv_dsy://待使用
            case R.id.tv_ckyhq://查看优惠券
                Intent intent10 = new Intent(getActivity(), VouchersActivity.class);
                intent10.putExtra("Status", 2);
                startActivity(intent10);
                break;
            case R.id.ll_vouchersv_ysy://已使用
                Intent intent11 = new Intent(getActivity(), VouchersActivity.class);
                intent11.putExtra("Status", 3);
                startActivity(intent11);
                break;


            case R.id.civ://图片
                // The popup opens only if camera, read-storage and write-storage are all granted.
                // If any one is missing, all three are requested under code 300, and the answer
                // returns through onRequestPermissionsResult to listener.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA) &&
                        AndPermission.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPhotoPop();
                } else {
                    // 用AndPermission申请权限
                    AndPermission.with(getActivity())
                            .requestCode(300)
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .send();
                }

                break;

            case R.id.tv_ckdd://查看订单
                Intent intent3 = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent3);
                break;

            case R.id.ll_dsh://启动待收货
                Intent intent4 = new Intent(getActivity(), MyOrderActivity.class);
                intent4.putExtra("type", 2);
                startActivity(intent4);
                break;

            case R.id.ll_ywc://已完成
                Intent intent5 = new Intent(getActivity(), MyOrderActivity.class);
                intent5.putExtra("type", 3);
                startActivity(intent5);
                break;

            case R.id.ll_yqx://已取消
                Intent intent6 = new Intent(getActivity(), MyOrderActivity.class);
                intent6.putExtra("type", 4);
                startActivity(intent6);
                break;
        }
    }

    /**
     * Path of the last camera capture, set by showPhotoPop and read by onActivityResult; empty
     * until the first capture.
     */
    String path = "";
    /**
     * Kept in a field so the dialog's button listeners can dismiss it.
     */
    private AlertDialog alertDialog;
    Employee employee;

    Gson gson;

    /**
     * Backing list for MenuAdapter. Click positions index into it, and onViewCreated rebuilds it.
     */
    private ArrayList<Menu> mMenuList = new ArrayList<>();
    ProgressDialog progressDialog;

    /**
     * Content type given to the image part in saveImage.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
}
