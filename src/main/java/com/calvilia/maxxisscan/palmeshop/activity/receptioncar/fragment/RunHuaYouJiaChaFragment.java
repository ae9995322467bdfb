/*
 * Shows five radio groups and a photo grid for one car check, reading and editing the record and
 * image lists passed in through the fragment arguments. onCreateView reads the arguments, restores
 * each group's checked button from records with first kind 5 and second kind 501 to 505, and only
 * then installs change listeners. Those listeners write the chosen value back into the matching
 * record, or add a new one. Tapping the grid's add cell checks camera and storage permissions,
 * then opens a pop-up to pick from the gallery or take a photo. onActivityResult merges the
 * picker, preview or camera result into both the adapter's path list and the coded image list.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCarsDetail;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

//检车维修：润滑油及滤清器检查
public class RunHuaYouJiaChaFragment extends Fragment{
	/**
	 * Each group is tied to one record second kind: in declaration order 501, 502, 504, 503 and
	 * 505.
	 */
	RadioGroup rg_cha_che_rhyxg_yqrhy;
	RadioGroup rg_cha_che_rhyxg_qylqq;
	RadioGroup rg_cha_che_rhyxg_ktlqq;
	RadioGroup rg_cha_che_rhyxg_kqlqq;
	RadioGroup rg_cha_che_rhyxg_lqy;

	RecyclerView recyclerView;
	/**
	 * Entries with code 1 are shown in the grid. Reconciliation sets code 2 on entries dropped
	 * from the selection instead of removing them, so they stay in this list.
	 */
	List<ImageItem> rhyImageUrlList; //添加的的图片保存到数据库的集合
	PhotoAdapter photoAdapter;
	/**
	 * The adapter is built on this same list instance, so it is changed in place with clear and
	 * add, followed by notifyDataSetChanged, and never reassigned.
	 */
	ArrayList<String> selectedPhotos = new ArrayList<>();
	/**
	 * Serves both as the permission request code and the camera activity request code. The
	 * listener and onActivityResult both dispatch on it.
	 */
	private static final int REQUEST_CAPTURE = 100;
	/**
	 * Receives results forwarded from onRequestPermissionsResult. When the REQUEST_CAPTURE grant
	 * succeeds it opens the photo pop-up. On failure, the settings dialog appears only when a
	 * permission was permanently denied.
	 */
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantedPermissions) {
			switch (requestCode) {
				case REQUEST_CAPTURE: { // 调用系统相机申请拍照权限回调
					showPhotoPop();
					break;
				}
			}
		}
		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// 申请权限失败回调
			if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
				AndPermission.defaultSettingDialog(getActivity(), 300)
						.setTitle(getString(R.string.permission_fail_apply))
						.setMessage(getString(R.string.permission_fail_apply_message_one))
						.setPositiveButton(getString(R.string.permission_set)).show();
			}
		}
	};
	/**
	 * Path of the most recent camera output file. It is set before the camera starts and read back
	 * in onActivityResult to add or delete that file, so only one pending capture is tracked.
	 */
	String path ="";

	/**
	 * Listeners set values on matching records here and append new records, so every edit made on
	 * this screen ends up in this list.
	 */
	List<CheckCarsDetail> yqList; //项目封装集合
	String carId; //保存ID
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cha_che_rhyjc, null);
		/**拿到传递的数据*/
		Bundle bundle = getArguments();
		// The arguments must carry the keys CheckCarsDetail, carId and rhyImageUrlList; both lists
		// are unchecked casts of the serializable values.
		yqList = (List<CheckCarsDetail>) bundle.getSerializable("CheckCarsDetail");
		carId = bundle.getString("carId");
		rhyImageUrlList = (List<ImageItem>) bundle.getSerializable("rhyImageUrlList");
		/**初始化数据*/
		initViews();
		// Restoring the checked buttons must happen before the listeners are attached. Otherwise
		// each rg.check call would fire a listener and write or create a record during startup.
		initRadioGroup();
		setOnCheckedChangeListenerAll();
		return view;
	}

	private void initViews() {
		rg_cha_che_rhyxg_yqrhy = (RadioGroup)view.findViewById(R.id.rg_cha_che_rhyxg_yqrhy);
		rg_cha_che_rhyxg_qylqq = (RadioGroup)view.findViewById(R.id.rg_cha_che_rhyxg_qylqq);
		rg_cha_che_rhyxg_ktlqq = (RadioGroup)view.findViewById(R.id.rg_cha_che_rhyxg_ktlqq);
		rg_cha_che_rhyxg_kqlqq = (RadioGroup)view.findViewById(R.id.rg_cha_che_rhyxg_kqlqq);
		rg_cha_che_rhyxg_lqy = (RadioGroup)view.findViewById(R.id.rg_cha_che_rhyxg_lqy);
		// Only code 1 entries become visible paths. For example, entries with codes [1, 2, 1] show
		// the first and third.
		for (int i = 0; i < rhyImageUrlList.size(); i++) {
			if(rhyImageUrlList.get(i).getCode() == 1){
				selectedPhotos.add(rhyImageUrlList.get(i).getImageUrl());
			}
		}
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// Four columns, filled vertically.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
		photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
		photoAdapter.setMAX(9); //图片最多添加个数
		recyclerView.setAdapter(photoAdapter);
		// Grid taps go through this touch listener rather than through the adapter. The position
		// is the adapter position.
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// 判断RecycleView当前item是否是添加图标，是就添加照片，否则预览图片
				if (photoAdapter.getItemViewType(position) == 1) {
					// 调用系统照相申请Camera权限回调。
					if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA) && AndPermission.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						showPhotoPop();//添加照片Pop
					} else {
						// The result arrives in onRequestPermissionsResult, which passes it to the
						// listener. The pop-up opens there on success.
						AndPermission.with(getActivity())
								.requestCode(REQUEST_CAPTURE)
								.permission(Manifest.permission.CAMERA , Manifest.permission.WRITE_EXTERNAL_STORAGE)
								.send();
					}
				} else {
					// 预览照片：
					PhotoPreview.builder()
							.setPhotos(selectedPhotos)
							.setCurrentItem(position)
							.start(getActivity(), RunHuaYouJiaChaFragment.this);
				}
			}
		}));
	}

	// 申请权限回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the raw permission result to the library, which calls onSucceed or onFailed on
		// the listener.
		AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
	}

	/** 初始化RadioGroup，用于复选框数据回显 */
	private void initRadioGroup() {
		// Stays -1 when no matching record exists; -1 matches no case in setValueYqrhy, so the
		// group is left unchecked.
		int yqrhy = -1;
		//先循环查找集合中是否有相应项目的封装
		for (int i = 0; i < yqList.size(); i++) {
			// Third kinds 5011 to 5013 are excluded so those records under 501 do not drive this
			// group. With no break, the last match wins. Integer.parseInt throws if the stored
			// value is not numeric.
			if (yqList.get(i).getFirstKind() == 5 && yqList.get(i).getSecondKind() == 501&&yqList.get(i).getThirdKind()!=5013&&yqList.get(i).getThirdKind()!=5012&&yqList.get(i).getThirdKind()!=5011) {
				yqrhy = Integer.parseInt(yqList.get(i).getValue());
			}
		}
		setValueYqrhy(yqrhy, rg_cha_che_rhyxg_yqrhy,R.id.rb_cha_che_rhyxg_yqrhy_zc, R.id.rb_cha_che_rhyxg_yqrhy_ywgd,R.id.rb_cha_che_rhyxg_yqrhy_bz);
		int jylqq = -1;
		for (int i = 0; i < yqList.size(); i++) {
			if (yqList.get(i).getFirstKind() == 5 && yqList.get(i).getSecondKind() == 502) {
				jylqq = Integer.parseInt(yqList.get(i).getValue());
			}
		}
		setValue(jylqq, rg_cha_che_rhyxg_qylqq, R.id.rb_cha_che_rhyxg_qylqq_zc,R.id.rb_cha_che_rhyxg_qylqq_yc);
		int ktlqq = -1;
		for (int i = 0; i < yqList.size(); i++) {
			if (yqList.get(i).getFirstKind() == 5 && yqList.get(i).getSecondKind() == 504) {
				ktlqq = Integer.parseInt(yqList.get(i).getValue());
			}
		}
		setValue(ktlqq, rg_cha_che_rhyxg_ktlqq, R.id.rb_cha_che_rhyxg_ktlqq_zc,R.id.rb_cha_che_rhyxg_ktlqq_yc);
		int kqlqq = -1;
		for (int i = 0; i < yqList.size(); i++) {
			if (yqList.get(i).getFirstKind() == 5 && yqList.get(i).getSecondKind() == 503) {
				kqlqq = Integer.parseInt(yqList.get(i).getValue());
			}
		}
		setValue(kqlqq, rg_cha_che_rhyxg_kqlqq, R.id.rb_cha_che_rhyxg_kqlqq_zc,R.id.rb_cha_che_rhyxg_kqlqq_yc);
		int lqy = -1;
		for (int i = 0; i < yqList.size(); i++) {
			if (yqList.get(i).getFirstKind() == 5 && yqList.get(i).getSecondKind() == 505) {
				lqy = Integer.parseInt(yqList.get(i).getValue());
			}
		}
		setValue(lqy, rg_cha_che_rhyxg_lqy, R.id.rb_cha_che_rhyxg_lqy_zc,R.id.rb_cha_che_rhyxg_lqy_yc);
	}

	/** RadioGroup勾选方法 */
	private void setValue(int zt, RadioGroup rg, int zc, int yc) {
		// Value 0 checks the first button and 1 the second. Any other value, such as the -1
		// default, leaves the group as it is.
		switch (zt) {
			case 0:
				rg.check(zc);
				break;
			case 1:
				rg.check(yc);
				break;
		}
	}
	/**
	 * Accepts 0, 6 and 7, the same values the 501 listener writes. Anything else leaves the group
	 * unchecked.
	 */
	private void setValueYqrhy(int zt, RadioGroup rg, int zc, int ywgd,int bz) {
		switch (zt) {
			case 0:
				rg.check(zc);
				break;
			case 6:
				rg.check(ywgd);
				break;
			case 7:
				rg.check(bz);
				break;
		}
	}

	/** 所有复选框监听器 */
	private void setOnCheckedChangeListenerAll() {
		// The numbers 12 to 15 pick the branch in setOnCheckedChangeListener: 12 maps to 502, 13
		// to 504, 14 to 503, and any other value to 505.
		setOnCheckedChangeListenerYqrhy(11,rg_cha_che_rhyxg_yqrhy, R.id.rb_cha_che_rhyxg_yqrhy_zc,R.id.rb_cha_che_rhyxg_yqrhy_ywgd,R.id.rb_cha_che_rhyxg_yqrhy_bz);
		setOnCheckedChangeListener(12, rg_cha_che_rhyxg_qylqq, R.id.rb_cha_che_rhyxg_qylqq_zc,R.id.rb_cha_che_rhyxg_qylqq_yc);
		setOnCheckedChangeListener(13, rg_cha_che_rhyxg_ktlqq, R.id.rb_cha_che_rhyxg_ktlqq_zc,R.id.rb_cha_che_rhyxg_ktlqq_yc);
		setOnCheckedChangeListener(14, rg_cha_che_rhyxg_kqlqq, R.id.rb_cha_che_rhyxg_kqlqq_zc,R.id.rb_cha_che_rhyxg_kqlqq_yc);
		setOnCheckedChangeListener(15, rg_cha_che_rhyxg_lqy, R.id.rb_cha_che_rhyxg_lqy_zc,R.id.rb_cha_che_rhyxg_lqy_yc);
	}

	/** 单个复选框监听器 */
	private void setOnCheckedChangeListenerYqrhy(final int id, RadioGroup rg,final int zc, final int ywgd,final int bz) {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checkedId that is neither the first nor the second button writes "7". That
				// includes -1 when the group is cleared.
				String azt = "-1"; // 复选框赋值变量
				if (checkedId == zc) {
					azt = "0";
				} else if (checkedId == ywgd) {
					azt = "6";
				} else {
					azt = "7";
				}
				CheckCarsDetail yqrhy = null; // 声明目标项目对象
				// 先判断集合中是否有目标项目对象，有就返回目标对象，没有就new一个
				for (int i = 0; i < yqList.size(); i++) {
					// Uses the same filter as initRadioGroup, so reads and writes hit the same
					// record. A record created here has no third kind set, so it passes this
					// filter on later taps.
					if (yqList.get(i).getFirstKind() == 5	&& yqList.get(i).getSecondKind() == 501&&yqList.get(i).getThirdKind()!=5013&&yqList.get(i).getThirdKind()!=5012&&yqList.get(i).getThirdKind()!=5011) {
						yqrhy = yqList.get(i);
					}
				}
				if (yqrhy == null) {
					yqrhy = new CheckCarsDetail();
					yqrhy.setCheckCarId(carId);
					yqrhy.setFirstKind(5);
					yqrhy.setSecondKind(501);
					yqrhy.setStatus(1);
					yqList.add(yqrhy);
				}
				yqrhy.setValue(azt); // 最后赋值
			}
		});
	}
	private void setOnCheckedChangeListener(final int id, RadioGroup rg, final int zc, final int yc) {
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Two-state groups: the first button writes "0" and any other id writes "1".
				String azt = "-1"; // 复选框赋值变量
				if (checkedId == zc) {
					azt = "0";
				} else {
					azt = "1";
				}
				if (id == 12) {
					CheckCarsDetail jylqq = null; // 声明目标项目对象
					// 先判断集合中是否有目标项目对象，有就返回目标对象，没有就new一个
					for (int i = 0; i < yqList.size(); i++) {
						// Unlike the 501 case, there is no third-kind filter. The last record with
						// second kind 502 gets the value.
						if (yqList.get(i).getFirstKind() == 5
								&& yqList.get(i).getSecondKind() == 502) {
							jylqq = yqList.get(i);
						}
					}
					if (jylqq == null) {
						jylqq = new CheckCarsDetail();
						jylqq.setCheckCarId(carId);
						jylqq.setFirstKind(5);
						jylqq.setSecondKind(502);
						jylqq.setStatus(1);
						yqList.add(jylqq);
					}
					jylqq.setValue(azt); // 最后赋值
				} else if (id == 13) {
					CheckCarsDetail ktlqq = null; // 声明目标项目对象
					// 先判断集合中是否有目标项目对象，有就返回目标对象，没有就new一个
					for (int i = 0; i < yqList.size(); i++) {
						if (yqList.get(i).getFirstKind() == 5
								&& yqList.get(i).getSecondKind() == 504) {
							ktlqq = yqList.get(i);
						}
					}
					if (ktlqq == null) {
						ktlqq = new CheckCarsDetail();
						ktlqq.setCheckCarId(carId);
						ktlqq.setFirstKind(5);
						ktlqq.setSecondKind(504);
						ktlqq.setStatus(1);
						yqList.add(ktlqq);
					}
					ktlqq.setValue(azt); // 最后赋值
				} else if (id == 14) {
					CheckCarsDetail kqlqq = null; // 声明目标项目对象
					// 先判断集合中是否有目标项目对象，有就返回目标对象，没有就new一个
					for (int i = 0; i < yqList.size(); i++) {
						if (yqList.get(i).getFirstKind() == 5
								&& yqList.get(i).getSecondKind() == 503) {
							kqlqq = yqList.get(i);
						}
					}
					if (kqlqq == null) {
						kqlqq = new CheckCarsDetail();
						kqlqq.setCheckCarId(carId);
						kqlqq.setFirstKind(5);
						kqlqq.setSecondKind(503);
						kqlqq.setStatus(1);
						yqList.add(kqlqq);
					}
					kqlqq.setValue(azt); // 最后赋值
				} else {
					CheckCarsDetail lqy = null; // 声明目标项目对象
					// 先判断集合中是否有目标项目对象，有就返回目标对象，没有就new一个
					for (int i = 0; i < yqList.size(); i++) {
						if (yqList.get(i).getFirstKind() == 5
								&& yqList.get(i).getSecondKind() == 505) {
							lqy = yqList.get(i);
						}
					}
					if (lqy == null) {
						lqy = new CheckCarsDetail();
						lqy.setCheckCarId(carId);
						lqy.setFirstKind(5);
						lqy.setSecondKind(505);
						lqy.setStatus(1);
						yqList.add(lqy);
					}
					lqy.setValue(azt); // 最后赋值
				}
			}
		});
	}

	/** 对各项目的值进行初始化的方法 */
	private void initDataAll() {
		// Makes sure a record exists for each of 501 to 505, in that order, with default value
		// "0".
		initData(501);
		initData(502);
		initData(503);
		initData(504);
		initData(505);
	}

	/** 项目的值进行初始化的方法，没有从数据库拿到数据就吧这些数据赋值为0 */
	private void initData(int code) {
		boolean isZcm = false;
		for (int j = 0; j < yqList.size(); j++) {
			// Matches on second kind alone and ignores first kind. Any existing record with that
			// code, whatever its value, prevents the default from being added.
			if (yqList.get(j).getSecondKind() == code) {
				isZcm = true;
			}
		}
		if (!isZcm) {
			CheckCarsDetail ccd = new CheckCarsDetail();
			ccd.setCheckCarId(carId);
			ccd.setFirstKind(5);
			ccd.setSecondKind(code);
			ccd.setStatus(1);
			ccd.setValue("0");
			yqList.add(ccd);
		}
	}

	/** 选择照片方式的Pop */
	private void showPhotoPop() {
		View photoPopView = LayoutInflater.from(getActivity()).inflate(R.layout.photograph_pop, null);
		TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
		TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
		TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);

		// Full width, sized to its content, shown at the bottom of the grid's window.
		PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photpPop.setOutsideTouchable(true);
		//背景
		photpPop.setBackgroundDrawable(new BitmapDrawable());
		photpPop.setTouchable(true);
		photpPop.setFocusable(true);

		//窗口透明
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		// Dims the whole activity window to half opacity while the pop-up is shown. The dismiss
		// listener restores it to 1, whichever button or outside touch closed it.
		params.alpha = 0.5f;
		getActivity().getWindow().setAttributes(params);
		photpPop.setAnimationStyle(R.style.mypopwindow_anim_style); //渐变动画

		photpPop.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
		//pop点击空白处消失后重置窗口透明
		photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 1f;
				getActivity().getWindow().setAttributes(params);
			}
		});
		tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker with up to 9 photos and the current selection preselected. Its
				// result returns under PhotoPicker.REQUEST_CODE with the full selected list.
				PhotoPicker.builder()
						.setPhotoCount(9)
						.setShowCamera(true)
						.setPreviewEnabled(false) // true: 支持预览功能  false: 不支持预览功能
						.setSelected(selectedPhotos)
						.start(getActivity(), RunHuaYouJiaChaFragment.this);

				photpPop.dismiss();
			}

		});
		tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//调用系统相机拍照
				photpPop.dismiss();
				//创建文件夹
				path = Environment.getExternalStorageDirectory().getPath() + "/image/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				//获取当前时间，进行拍照命名
				path = path + System.currentTimeMillis() + ".jpg";
				//创建文件路径
				File file = new File(path);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Android 7.0以上通过FileProvider获取地址
				// FileProvider：一个特殊的 ContentProvider，使用了和ContentProvider类似的机制来保护数据，可以配置成为URI
				File tempFile = new File(path);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				Uri photoOutputUri;
				// On API 24 and above, a FileProvider content URI is used with authority package
				// name plus ".provider". Older versions pass a plain file URI.
				if (Build.VERSION.SDK_INT >= 24) {
					photoOutputUri = FileProvider.getUriForFile(
							getActivity(), getActivity().getPackageName() + ".provider", tempFile);
				} else {
					photoOutputUri = Uri.fromFile(file);
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
				// The camera writes into the file at path. onActivityResult then keeps it or
				// deletes it based on the result code.
				startActivityForResult(intent, REQUEST_CAPTURE);
				MLog.i(path);
			}
		});
		tv_pp_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				photpPop.dismiss();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK is a static constant reached through the activity instance.
		if (resultCode == getActivity().RESULT_OK) {  //这里的RESULT_OK是Activity里的，所以前面获取RESULT_OK就让他获取Activity里的RESULT_OK，就不会报红了
			switch (requestCode) {
				// Results from the photo picker or preview both carry
				// the full selected path list, so the local image list is reconciled against it.
				case PhotoPicker.REQUEST_CODE:
				case PhotoPreview.REQUEST_CODE:
					List<String> photos = null;
					if (data != null) {
						photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
					}
					// The visible list is emptied first and refilled from the returned paths once
					// the image list has been reconciled.
					selectedPhotos.clear();
					// Example: the image list holds A and B, both code 1, and the returned paths
					// are [B, C]. A gets code 2, B keeps code 1, C is appended with code 1, and
					// selectedPhotos becomes [B, C].
					if (rhyImageUrlList.size()!= 0) {
						// 找出需要删除的图片，查找当前本地的集合中有的图片，在刚选中去的图片中找出来，如果有就覆盖到当前,如果没有就删除
						for (int i = 0; i < rhyImageUrlList.size(); i++) {
							boolean isExists = false;
							for (int j = 0; j < photos.size(); j++) {
								if(rhyImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
									isExists = true;
								}
							}
							if(!isExists){
								rhyImageUrlList.get(i).setCode(2);
							}
						}
						// 找出新加的图片
						for (int j = 0; j < photos.size(); j++) {
							boolean isExists = false;
							for (int i = 0; i < rhyImageUrlList.size(); i++) {
								if(rhyImageUrlList.get(i).getImageUrl().equals(photos.get(j))){
									isExists = true;
									rhyImageUrlList.get(i).setCode(1);
								}
							}
							if(!isExists){
								ImageItem imageItem = new ImageItem();
								imageItem.setCode(1);
								imageItem.setImageUrl(photos.get(j));
								rhyImageUrlList.add(imageItem);
							}
						}
					}else{ // 如果本地没图片
						// 就说明这时第一次添加图片
						for (int j = 0; j < photos.size(); j++) {
							ImageItem imageItem = new ImageItem();
							imageItem.setCode(1);
							imageItem.setImageUrl(photos.get(j));
							rhyImageUrlList.add(imageItem);
						}
					}
					if (photos != null) {
						selectedPhotos.addAll(photos);
					}
					photoAdapter.notifyDataSetChanged();
					break;
			}
		}

		// This switch runs whatever the result code, separately from the RESULT_OK block above.
		// For a camera request, any result other than canceled adds the file at path as a code 1
		// image.
		switch (requestCode){
			case REQUEST_CAPTURE:
				if (resultCode != Activity.RESULT_CANCELED){
					ImageItem imageItem = new ImageItem();
					imageItem.setCode(1);
					imageItem.setImageUrl(path);
					rhyImageUrlList.add(imageItem);
					selectedPhotos.add(path);
					photoAdapter.notifyDataSetChanged();
				}else{ // 如果点击取消删除图片
					// A cancel deletes the empty file created before the camera started, so no
					// blank image is left in the folder.
					File file1 = new File(path);
					if(file1.exists()){
						file1.delete();
						MLog.i( "删除图片");
					}
				}
				break;
			default:
				break;
		}
	}
}
