package com.calvilia.maxxisscan.activity.order;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntry;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAxckOrderActivity extends BaseTwoActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    boolean isUpdate = true;

    String httpPath;
    OrderCache orderCache;
    ConsumerEntry consumerEntry;
    ConsumerEntry lastConsumerEntry;
    List<ConsumerCarEntry> ConsumerCars;
    ConsumerCarEntry consumerCarEntry;
    VIN vin;
    Dialog dialog;
    String path;

    /**
     * Looks up a customer by phone and plate, then fills the phone, plate, VIN and car-model
     * fields from the reply. When t is 0, all car fields are reset first and the car comes from
     * the draft or the picker. Otherwise the car is matched by plate. When isStaging is true,
     * draft values from orderCache take the place of the server's.
     */
    private void GetConsumerEntryByEntry(String phone, String CarCode, int t, boolean isStaging) {


        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The loading dialog is closed before parsing, so a failed parse or Success ==
                // false never leaves it on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取的客户信息:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // When Success is false nothing changes: the fields, lastConsumerEntry and
                    // calculateView() are all left as they were.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        ConsumerEntry c = new Gson().fromJson(result, ConsumerEntry.class);
                        // A null customer only clears lastConsumerEntry. The visible fields keep
                        // their old values.
                        if (c != null) {
                            consumerEntry = c;
                            // The car list and the selected car are emptied before each refill, so
                            // cars from an earlier customer never mix into this one.
                            ConsumerCars.clear();
                            consumerCarEntry = null;
                            // When t is 0, every car field is cleared up front. A field the draft
                            // or picker does not fill therefore stays blank instead of showing the
                            // previous car.
                            if (t == 0) {
                                tv_car_code.setText("");
                                tv_vin.setText("");
                                iv_vin.setImageResource(R.mipmap.image_error);
                                httpPath = null;
                                vin = null;
                                tv_car_model.setText("");
                                if (isStaging) {//替换草稿vin码
                                    // isUpdate is set to false before the phone and plate texts
                                    // change, so whatever reads the flag can tell these are
                                    // programmatic edits.
                                    isUpdate = false;
                                    tv_phone.setText(orderCache.getConsumerEntry()
                                            .getConsumerMobile());
                                    tv_car_code.setText(orderCache.getConsumerEntry()
                                            .getCarCode());
                                    // A new car entry is built from the draft rather than matched
                                    // against the server list, so the draft's CarId, plate, VIN
                                    // and type are used as they are.
                                    consumerCarEntry = new ConsumerCarEntry();
                                    consumerCarEntry.setCarId(orderCache.getConsumerEntry()
                                            .getCarId());
                                    consumerCarEntry.setCarCode(orderCache.getConsumerEntry()
                                            .getCarCode());
                                    consumerCarEntry.setVINPhoto(orderCache.getConsumerEntry()
                                            .getVINPhoto());
                                    consumerCarEntry.setVINCode(orderCache.getConsumerEntry()
                                            .getVINCode());
                                    consumerCarEntry.setCarType(orderCache.getConsumerEntry()
                                            .getCarType());
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                                        tv_vin.setText(consumerCarEntry.getVINCode());
                                    } else {
                                        tv_vin.setText("");
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                                        // The image loads asynchronously, but httpPath is set at
                                        // once to the same URL. So httpPath can be non-null before
                                        // the photo is shown, or even if the load fails.
                                        Glide.with(NewAxckOrderActivity.this).load(Urls.BASE + consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                iv_vin.setImageDrawable(resource);
                                            }
                                        });
                                        httpPath = Urls.BASE + consumerCarEntry.getVINPhoto();
                                    } else {
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                    }
                                    // With no car type, vin and the model text stay cleared from
                                    // the reset above.
                                    if (consumerCarEntry.getCarType() != null) {
                                        // The model label joins the non-empty parts, each followed
                                        // by a space except the driving mode. For example, brand
                                        // "A", model "B", year "2015", displacement "1.6L" and
                                        // mode "FWD" give "A B 2015 1.6L FWD". If the mode is
                                        // empty, a trailing space remains.
                                        StringBuffer sf = new StringBuffer("");
                                        vin = new VIN();
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getBrand())) {
                                            sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                                            vin.setBrandName(consumerCarEntry.getCarType()
                                                    .getBrand());
                                            vin.setBrand(consumerCarEntry.getCarType().getBrand());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getModel())) {
                                            sf.append(consumerCarEntry.getCarType().getModel() + " ");
                                            vin.setModel(consumerCarEntry.getCarType().getModel());
                                            vin.setModelName(consumerCarEntry.getCarType().getModel());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getYear())) {
                                            sf.append(consumerCarEntry.getCarType().getYear() + " ");
                                            vin.setYear(consumerCarEntry.getCarType().getYear());
                                            vin.setCarYear(consumerCarEntry.getCarType().getYear());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDisplacement())) {
                                            sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                                            vin.setDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                            vin.setCarDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDrivingMode())) {
                                            sf.append(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                            vin.setDrivingMode(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                        }

                                        tv_car_model.setText(sf.toString());
                                    }
                                } else {
                                    if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars()
                                            .size() > 0) {
                                        ConsumerCars.addAll(consumerEntry.getConsumerCars());
                                        // Opens the picker only when the customer has at least one
                                        // car. The chosen car is handled outside this callback.
                                        if (ConsumerCars.size() > 0) {
                                            showCarCodePopup(ConsumerCars);
                                        }
                                    }
                                }
                            } else {
                                if (isStaging) {//替换草稿页电话
                                    // The draft phone is used only if it is exactly 11 characters.
                                    // Otherwise the field is cleared, and only when the previous
                                    // lookup had shown a mobile, so a number the user typed is
                                    // kept.
                                    if (orderCache.getMobile() != null && orderCache.getMobile().length() == 11) {
                                        isUpdate = false;
                                        tv_phone.setText(orderCache.getMobile());
                                    } else {
                                        if (lastConsumerEntry != null && !TextUtils.isEmpty(lastConsumerEntry.getConsumerMobile())) {
                                            tv_phone.setText("");
                                        }
                                    }
                                } else {//替换新建牌客页电话
                                    if (!TextUtils.isEmpty(consumerEntry.getConsumerMobile())) {
                                        isUpdate = false;
                                        tv_phone.setText(consumerEntry.getConsumerMobile());
                                    } else {
                                        // The phone is cleared only if the previous customer had
                                        // one. This avoids wiping a number the user is still
                                        // typing.
                                        if (lastConsumerEntry != null && !TextUtils.isEmpty(lastConsumerEntry.getConsumerMobile())) {
                                            tv_phone.setText("");
                                        }
                                    }
                                }
                                if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars()
                                        .size() > 0) {
                                    ConsumerCars.addAll(consumerEntry.getConsumerCars());

                                    // Matches on the plate currently in the field, before that
                                    // field is overwritten with CarCode below. When several cars
                                    // share the plate, the last one wins.
                                    for (ConsumerCarEntry carEntry :
                                            consumerEntry.getConsumerCars()) {
                                        if (!TextUtils.isEmpty(carEntry.getCarCode()) && carEntry.getCarCode()
                                                .equals(tv_car_code.getText()
                                                        .toString())) {
                                            consumerCarEntry = carEntry;
                                        }
                                    }

                                    // Draft plate, VIN photo, VIN code and car type overwrite the
                                    // matched car's values, or fill a fresh entry when no car
                                    // matched. The matched car's own CarId is kept.
                                    if (isStaging) {//替换草稿vin码
                                        if (consumerCarEntry == null) consumerCarEntry = new ConsumerCarEntry();
                                        consumerCarEntry.setCarCode(orderCache.getConsumerEntry()
                                                .getCarCode());
                                        consumerCarEntry.setVINPhoto(orderCache.getConsumerEntry()
                                                .getVINPhoto());
                                        consumerCarEntry.setVINCode(orderCache.getConsumerEntry()
                                                .getVINCode());
                                        consumerCarEntry.setCarType(orderCache.getConsumerEntry()
                                                .getCarType());
                                    }
                                    // The plate field always shows the requested CarCode, whether
                                    // or not a car matched.
                                    tv_car_code.setText(CarCode);
                                    if (consumerCarEntry == null) {
                                        tv_vin.setText("");
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                        vin = null;
                                        tv_car_model.setText("");
                                        // This early return skips both the lastConsumerEntry
                                        // update and calculateView(), so neither reflects this
                                        // reply when no car matched.
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                                        tv_vin.setText(consumerCarEntry.getVINCode());
                                    } else {
                                        tv_vin.setText("");
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                                        Glide.with(NewAxckOrderActivity.this).load(Urls.BASE + consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                iv_vin.setImageDrawable(resource);
                                            }
                                        });
                                        httpPath = Urls.BASE + consumerCarEntry.getVINPhoto();
                                    } else {
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                    }
                                    if (consumerCarEntry.getCarType() != null) {
                                        StringBuffer sf = new StringBuffer("");
                                        vin = new VIN();
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getBrand())) {
                                            sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                                            vin.setBrandName(consumerCarEntry.getCarType()
                                                    .getBrand());
                                            vin.setBrand(consumerCarEntry.getCarType().getBrand());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getModel())) {
                                            sf.append(consumerCarEntry.getCarType().getModel() + " ");
                                            vin.setModel(consumerCarEntry.getCarType().getModel());
                                            vin.setModelName(consumerCarEntry.getCarType().getModel());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getYear())) {
                                            sf.append(consumerCarEntry.getCarType().getYear() + " ");
                                            vin.setYear(consumerCarEntry.getCarType().getYear());
                                            vin.setCarYear(consumerCarEntry.getCarType().getYear());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDisplacement())) {
                                            sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                                            vin.setDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                            vin.setCarDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDrivingMode())) {
                                            sf.append(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                            vin.setDrivingMode(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                        }
                                        tv_car_model.setText(sf.toString());
                                    } else {
                                        vin = null;
                                        tv_car_model.setText("");
                                    }
                                } else {
                                    // The customer has no cars, so all car fields are cleared
                                    // while the phone set above is kept.
                                    tv_vin.setText("");
                                    iv_vin.setImageResource(R.mipmap.image_error);
                                    httpPath = null;
                                    vin = null;
                                    tv_car_model.setText("");
                                }
                            }
                            // Recorded only after a successful, non-null reply. The next lookup
                            // uses it to decide whether to clear the phone field.
                            lastConsumerEntry = consumerEntry;
                        } else {
                            lastConsumerEntry = null;
                        }
                        calculateView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A 401 is handed to the handler as message 1001. Every other failure, including a
                // missing network response, shows the generic network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }
            }
        };
        // Without a network connection no request is sent and no dialog is shown, and the caller
        // gets no feedback.
        if (Utils.isNetworkAvailable(this)) {
            // A single dialog is created once and reused, and show() is skipped when it is already
            // visible, so overlapping lookups do not stack dialogs.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            String path = Urls.GetConsumerEntryByEntry;
            path += "?Mobile=" + phone;
            path += "&CarCode=" + CarCode;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

}
