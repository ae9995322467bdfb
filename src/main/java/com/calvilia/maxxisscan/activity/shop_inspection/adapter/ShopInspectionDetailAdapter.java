/*
 * Binds ShopInspectionCycleListModel items to inspection-item rows with a title, remark, score and
 * photo area. Which of these are shown is chosen from two values fixed for the whole list, the
 * status and the audit result passed to the constructor; only the re-upload link also depends on
 * each item's own project status. The photo comes from a local file path when one is set, and
 * otherwise from the item's image value. Taps on the photo area, the re-upload link and the sample
 * block go to an optional listener together with the row's views, so the caller can update the
 * photo in place.
 */
package com.calvilia.maxxisscan.activity.shop_inspection.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.ShopInspectionCycleListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopInspectionDetailAdapter extends RecyclerView.Adapter<ShopInspectionDetailAdapter.MyRecycleHolder> {
    public List<ShopInspectionCycleListModel> mData = new ArrayList<>();
    OnClickListener onClickListener;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The same for every row: with value 1, rows show the upload layout whatever AuditResult
     * holds.
     */
    private int Status;
    /**
     * Read only when Status is not 1; value 4 gives the re-upload layout and any other value gives
     * the scored layout.
     */
    private int AuditResult;

    public ShopInspectionDetailAdapter(Context context, List<ShopInspectionCycleListModel> data, int status,int auditResult) {
        this.mContext = context;
        mData = data;
        Status = status;
        AuditResult = auditResult;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_shop_inspection_detail, null);
        return new MyRecycleHolder(view);
    }


    @Override
    public void onBindViewHolder(MyRecycleHolder holder, final int position) {
        ShopInspectionCycleListModel model = mData.get(position);

        holder.tv_title.setText(model.getProjectName());

        holder.tv_content.setText(model.getProjectRemark());

        holder.tv_score.setText(model.getProjectScore());



        // The local file path in cImg takes precedence over the Img value, so an item with both
        // set shows the local file.
        if (!TextUtils.isEmpty(model.getcImg())) {
            Glide.with(mContext).load(Uri.fromFile(new File(model.getcImg()))).into(holder.iv_photo);
        } else if (!TextUtils.isEmpty(model.getImg())) {
            Glide.with(mContext).load(model.getImg()).into(holder.iv_photo);
        } else {
            Glide.with(mContext).load("").into(holder.iv_photo);
        }

        // Each branch below sets the visibility of all five toggled views (score, content, sample,
        // default icon and upload link) plus the photo background, so a recycled holder never
        // keeps settings from an earlier row.
        switch (Status) {
            case 1:
                holder.tv_score.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.ll_sample.setVisibility(View.VISIBLE);
                holder.ll_photo.setBackgroundResource(R.drawable.button_gray);
                holder.iv_default.setVisibility(View.VISIBLE);
                holder.tv_upload.setVisibility(View.INVISIBLE);

                break;
            default:
                switch (AuditResult){
                    case 4:
                        holder.ll_photo.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        holder.iv_default.setVisibility(View.GONE);
                        holder.tv_score.setVisibility(View.GONE);
                        holder.ll_sample.setVisibility(View.VISIBLE);
                        holder.tv_content.setVisibility(View.VISIBLE);
                        // This is the only per-row check: with AuditResult 4, only items whose
                        // project status is 3 get a visible re-upload link. INVISIBLE keeps the
                        // link's space, so the row layout does not shift.
                        if (model.getProjectStatus() == 3){
                        holder.tv_upload.setVisibility(View.VISIBLE);
                        }else {
                            holder.tv_upload.setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        holder.ll_photo.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                        holder.tv_score.setVisibility(View.VISIBLE);
                        holder.iv_default.setVisibility(View.GONE);
                        holder.tv_content.setVisibility(View.GONE);
                        holder.ll_sample.setVisibility(View.GONE);
                        holder.tv_upload.setVisibility(View.INVISIBLE);
                        break;

                }

        }


        // All three listeners are replaced on every bind, and each captures the position and
        // holder from this bind.
        holder.ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClickUpload(position, holder.ll_photo, holder.iv_default, holder.iv_photo);
                }
            }
        });
        holder.tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClickAgainUpload(position,holder.ll_photo,holder.iv_default,holder.iv_photo);
                }
            }
        });
        holder.ll_sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClickSample(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The upload and re-upload callbacks receive the tapped row's photo container, default icon
     * and photo view, so the caller can change them directly.
     */
    public interface OnClickListener {
        void OnClickUpload(int position, RelativeLayout layout, ImageView default_view, ImageView view);

        void OnClickAgainUpload(int position,RelativeLayout layout,ImageView default_view,ImageView view);

        void OnClickSample(int position);

    }

    class MyRecycleHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_upload;
        TextView tv_score;
        TextView tv_content;
        ImageView iv_default;
        ImageView iv_photo;
        LinearLayout ll_sample;
        RelativeLayout ll_photo;

        public MyRecycleHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_upload = view.findViewById(R.id.tv_upload);
            ll_photo = view.findViewById(R.id.ll_photo);
            iv_photo = view.findViewById(R.id.iv_photo);
            iv_default = view.findViewById(R.id.iv_default);
            tv_score = view.findViewById(R.id.tv_score);
            tv_content = view.findViewById(R.id.tv_content);
            ll_sample = view.findViewById(R.id.ll_sample);
        }
    }
}
