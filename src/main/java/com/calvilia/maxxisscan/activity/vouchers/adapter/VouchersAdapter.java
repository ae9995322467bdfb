/*
 * Binds a list of ShopCouponNew records into voucher cards for a RecyclerView, with one extra
 * footer row at the end while isLoadMore is set. Each card's images, backgrounds and visible
 * sections come from the adapter-wide status and type, not from the record, so notifyData restyles
 * every card at once. Cards expand and collapse on tap. In the selectable status, a check box lets
 * the user pick coupons: the adapter sums the picked amounts against totalPrice and reports each
 * accepted pick, and each uncheck, through OnClickListener.OnCheckClick. Links inside a card start
 * MallActivity or OrderDetailsActivity from the context given at construction.
 */
package com.calvilia.maxxisscan.activity.vouchers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.MallActivity;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.ShopCouponNew;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VouchersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list held by reference from the caller; click handlers write the isShow and isCheck
     * flags straight into its items, so those flags outlive scrolling and rebinding.
     */
    List<ShopCouponNew> data;
    private Context mContext;
    private int type; //1 车主优惠券 2 门店优惠券
    /**
     * Display state shared by every card; onBindViewHolder styles cards for 1, 2, 3, 4, 11111 and
     * 22222, and any other value skips that styling block.
     */
    private int status;
    /**
     * Only compared with zero: the source-shop line can appear only when this is 0.
     */
    private int parentId;
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * When true, getItemCount reports one row more than the list holds, and that last row uses the
     * footer layout.
     */
    private boolean isLoadMore;
    /**
     * Order amount that the sum of checked coupons must stay below; the five-argument constructor
     * leaves it at 0.0.
     */
    private double totalPrice;
    /**
     * Result of totalCouponPrice, rebuilt from zero on each check rather than adjusted
     * incrementally.
     */
    private double couponTotal;

    @Override
    public int getItemViewType(int position) {
        // The footer can only be the last position, and only while loading more; e.g. with 5 items
        // and loading on, the count is 6 and position 5 is the footer.
        if (position + 1 == getItemCount() && isLoadMore) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * totalPrice is not set here and stays 0.0, which matters only in the status that shows the
     * check box.
     */
    public VouchersAdapter(Context mContext,ArrayList<ShopCouponNew> data,int type,int status,int parentId){
        this.mContext=mContext;
        this.data=data;
        this.type=type;
        this.status=status;
        this.parentId=parentId;
        // The inflater is created once from the given context and reused for every row.
        inflater=LayoutInflater.from(mContext);
    }

    /**
     * Takes the order amount that caps the sum of checked coupons.
     */
    public VouchersAdapter(Context mContext,ArrayList<ShopCouponNew> data,int type,int status,int parentId,double totalPrice){
        this.mContext=mContext;
        this.data=data;
        this.type=type;
        this.status=status;
        this.parentId=parentId;
        this.totalPrice=totalPrice;
        inflater=LayoutInflater.from(mContext);
    }
    /**
     * Changes how all cards look without touching the list; a full rebind is needed because status
     * and type are read during each bind, not stored per holder.
     */
    public void notifyData(int type,int status){
        this.type=type;
        this.status=status;
        notifyDataSetChanged();
    }
    private LayoutInflater inflater;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // viewType comes from getItemViewType, so a footer holder is created only for the last
        // position while loading more.
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.view_footer,parent,false);
            holder=new VouchersAdapter.FootViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_vouchers,parent,false);
            holder=new VouchersAdapter.MyRecycleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows get no data; only content rows are cast to MyRecycleHolder, matching the
        // holder type created for that view type.
        if(getItemViewType(position) != TYPE_FOOTER) {
            final MyRecycleHolder holder= (MyRecycleHolder) viewHolder;
            final ShopCouponNew shopCouponNew=data.get(position);
            // Expanded state lives on the item, not the view, so a recycled holder is reset to
            // this item's own state on every bind.
            if (shopCouponNew.isShow) {//展开
                holder.ll_content.setVisibility(View.VISIBLE);
                holder.iv_3.setImageResource(R.mipmap.up_djq);
            } else {//折叠
                holder.ll_content.setVisibility(View.GONE);
                holder.iv_3.setImageResource(R.mipmap.down_djq);
            }
            holder.ll_more.setOnClickListener(new View.OnClickListener() {//展开
                @Override
                public void onClick(View v) {
                    // Toggles from what the view currently shows and writes the result back to
                    // isShow, so the next bind restores the same state.
                    if(holder.ll_content.getVisibility()==View.VISIBLE){
                        holder.ll_content.setVisibility(View.GONE);
                        holder.iv_3.setImageResource(R.mipmap.down_djq);
                        shopCouponNew.isShow=false;
                    }else {
                        holder.ll_content.setVisibility(View.VISIBLE);
                        holder.iv_3.setImageResource(R.mipmap.up_djq);
                        shopCouponNew.isShow=true;
                    }
                }
            });

            // Hidden here and made visible only in the 22222 branch below, so every other status
            // shows no check box even when isCheck is set.
            holder.cb_item.setVisibility(View.GONE);
            // Restoring the checked state does not fire the handler below, because a
            // View.OnClickListener reacts only to clicks, not to setChecked.
            holder.cb_item.setChecked(shopCouponNew.isCheck);
            holder.cb_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb= (CheckBox) v;
                    // The flag is written before the total is computed, so the sum already
                    // includes this coupon.
                    shopCouponNew.isCheck=cb.isChecked();
                    if (cb.isChecked()){
                        //所有选中的优惠券金额之和
                        totalCouponPrice();
                        // Equality also rejects: with totalPrice 100, coupons of 30 and 50 already
                        // checked and a new one of 20, the sum is 100, so the new check is undone
                        // and the listener is not told.
                        if(couponTotal>=totalPrice){
                            ToastUtil.show("使用优惠券金额不能大于等于订单金额");
                            // Both the box and the flag are reverted, so later sums and rebinds no
                            // longer count this coupon.
                            cb.setChecked(false);
                            shopCouponNew.isCheck = false;
                        }else {
                            if(onClickListener!=null){
                                // The listener receives the clicked box and the position captured
                                // at bind time.
                                onClickListener.OnCheckClick(v,position);
                            }
                        }
                    }else {
                            // Unchecking always reaches the listener, since removing a coupon can
                            // only lower the sum.
                            if(onClickListener!=null){
                                onClickListener.OnCheckClick(v,position);
                            }
                    }

                }
            });

            // status is adapter-wide, so every content card in the list takes the same branch.
            switch (status){
                case 1:
                    holder.iv_1.setImageResource(R.mipmap.djq);
                    // A resource id of 0 clears the image instead of loading one.
                    holder.iv_2.setImageResource(0);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_djh);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_blue_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_blue_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_white_line);
                    if(type==2){//门店的
                        holder.tv_failure.setVisibility(View.VISIBLE);
                        holder.tv_failure.setText(shopCouponNew.getNotActive());
                    }else {//车主的
                        holder.tv_failure.setVisibility(View.GONE);
                    }

                    holder.tv_carcode.setVisibility(View.GONE);

                    break;
                case 2:
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_wsy);
                    holder.iv_4.setVisibility(View.INVISIBLE);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_bg);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    // In this status, tv_ljsy is made visible only when
                    // MyApplication.scanActivityCountdown exists and has entries.
                    if(MyApplication.scanActivityCountdown!=null&&MyApplication.scanActivityCountdown.size()>0){
                        holder.tv_ljsy.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://已使用
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq_gq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_gq);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_ysy);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    break;
                case 4://已失效
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq_gq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_gq);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_ysx);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    break;
                // Drawn like status 4 except for the image placed in iv_4.
                case 11111:
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq_gq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_gq);
                    holder.iv_4.setVisibility(View.VISIBLE);
                    holder.iv_4.setImageResource(R.mipmap.djq_bky);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_ysy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_ysy_bottom_bg);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    break;
                case 22222://订单抵用券，可勾选
                    holder.tv_failure.setVisibility(View.GONE);
                    holder.tv_carcode.setVisibility(View.VISIBLE);
                    holder.iv_1.setImageResource(R.mipmap.djq);
                    holder.iv_2.setImageResource(R.mipmap.qpl_wsy);
                    holder.iv_4.setVisibility(View.INVISIBLE);
                    holder.v_top.setBackgroundResource(R.drawable.shape_vouchers_dsy_top_bg);
                    holder.rl_bottom.setBackgroundResource(R.drawable.shape_vouchers_dsy_bottom_bg);
                    // The only branch that reveals the check box, so selection and the price limit
                    // apply only in this status.
                    holder.cb_item.setVisibility(View.VISIBLE);
                    holder.tv_ljsy.setVisibility(View.INVISIBLE);
                    holder.v_line.setBackgroundResource(R.drawable.shape_dash_line);
                    break;
            }

            // Attached in every status, but the link can be tapped only while the branch above has
            // left it visible; it starts MallActivity from the adapter's context.
            holder.tv_ljsy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, MallActivity.class);
                    mContext.startActivity(intent);
                }
            });


            holder.tv_price.setText(shopCouponNew.getDeAmount());
            holder.tv_price_content.setText(shopCouponNew.getCouponFull());
            // With no car code, the label keeps only its prefix text instead of being hidden.
            if(TextUtils.isEmpty(shopCouponNew.getCarCode())){
                holder.tv_carcode.setText("来源：");
            }else {
                holder.tv_carcode.setText("来源："+shopCouponNew.getCarCode());
            }

            // Validity and creation times here go through Utils.getYYYYMMDDHHMM; the store section
            // below formats creation time with Utils.getDate and an explicit pattern instead.
            holder.tv_time.setText("到期时间："+ Utils.getYYYYMMDDHHMM(shopCouponNew.getValidityTime()));
            holder.tv_qm.setText(shopCouponNew.getCouponNum());
            holder.tv_hqsj.setText(Utils.getYYYYMMDDHHMM(shopCouponNew.getCreateTime()));
            holder.tv_sygz.setText(shopCouponNew.getCouponDetail());
            // The rule line collapses entirely when there is no usage rule, so no empty row takes
            // up space.
            if (!TextUtils.isEmpty(shopCouponNew.getUsageRule())){
                holder.tv_gz.setText(shopCouponNew.getUsageRule());
                holder.tv_gz.setVisibility(View.VISIBLE);
            }else{
                holder.tv_gz.setVisibility(View.GONE);
            }

            // Shown only when parentId is 0 and either the list is type 1 or the item's source is
            // 1; e.g. type 2 with source 3 hides it, while type 2 with source 1 shows it.
            if(parentId==0&&(type==1||shopCouponNew.getSource()==1)){
                holder.tv_lymd.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(shopCouponNew.getShopName())){
                    holder.tv_lymd.setText("来源门店：");
                }else {
                    holder.tv_lymd.setText("来源门店："+shopCouponNew.getShopName());
                }
            }else {
                holder.tv_lymd.setVisibility(View.GONE);
            }

            // Chooses between the store block ll_md and the ll_cz block; every type other than 2
            // falls to the default branch.
            switch (type){
                case 2://门店
                    // In the store view, the use-time and use-order rows appear only for status 3.
                    if(status==3){//已使用
                        holder.ll_md_use_up_time.setVisibility(View.VISIBLE);
                        holder.ll_md_use_up_order_code.setVisibility(View.VISIBLE);
                    }else {
                        holder.ll_md_use_up_time.setVisibility(View.GONE);
                        holder.ll_md_use_up_order_code.setVisibility(View.GONE);
                    }

                    holder.ll_cz.setVisibility(View.GONE);
                    holder.ll_md.setVisibility(View.VISIBLE);
                    holder.tv_md_barcode.setText(shopCouponNew.getBarCode());
                    holder.tv_md_specifications.setText(shopCouponNew.getSpecifications());
                    holder.tv_md_order_code.setText(shopCouponNew.getOrderCode());
                    // An order link is offered only for an order id that is non-empty and not the
                    // string "0".
                    if(TextUtils.isEmpty(shopCouponNew.getOrderId())||shopCouponNew.getOrderId().equals("0")){
                        holder.tv_md_order_code_look.setVisibility(View.GONE);
                    }else {
                        holder.tv_md_order_code_look.setVisibility(View.VISIBLE);
                        // The listener is replaced only when the link is shown; whenever it is not
                        // replaced, the link is hidden, so a stale listener from a recycled card
                        // cannot be tapped.
                        holder.tv_md_order_code_look.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent= new Intent(mContext, OrderDetailsActivity.class);
                                intent.putExtra("OrderId",shopCouponNew.getOrderId());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    holder.tv_md_coupon_num.setText(shopCouponNew.getCouponNum());
                    holder.tv_md_create_time.setText(Utils.getDate(shopCouponNew.getCreateTime(),"yyyy/MM/dd HH:mm:ss"));
                    holder.tv_md_use_up_time.setText(shopCouponNew.getUseUpTime());
                    holder.tv_md_use_up_order_code.setText(shopCouponNew.getUseUpOrderCode());
                    // Visibility follows the use order code, but the page that opens receives
                    // getUseOrderId, a separate field.
                    if(TextUtils.isEmpty(shopCouponNew.getUseUpOrderCode())){
                        holder.tv_md_use_up_order_code_look.setVisibility(View.GONE);
                    }else {
                        holder.tv_md_use_up_order_code_look.setVisibility(View.VISIBLE);
                        holder.tv_md_use_up_order_code_look.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent= new Intent(mContext, OrderDetailsActivity.class);
                                intent.putExtra("OrderId",shopCouponNew.getUseOrderId());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    holder.tv_md_remark.setText(shopCouponNew.getRemark());
                    // Coupon detail is hidden when empty here, while tv_sygz above receives the
                    // same text in every case.
                    if(TextUtils.isEmpty(shopCouponNew.getCouponDetail())){
                        holder.tv_md_coupon_detail.setVisibility(View.GONE);
                    }else {
                        holder.tv_md_coupon_detail.setVisibility(View.VISIBLE);
                        holder.tv_md_coupon_detail.setText(shopCouponNew.getCouponDetail());
                    }

                    break;
                default:
                    // Non-store lists show ll_cz and hide the store block; the store fields are
                    // not bound on this path.
                    holder.ll_cz.setVisibility(View.VISIBLE);
                    holder.ll_md.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Rebuilds couponTotal by converting each checked item's getDeAmount with Utils.getDouble and
     * summing the results across the whole list, including items that are off screen; an empty
     * list leaves it at 0.
     */
    private void totalCouponPrice() {
        couponTotal=0;
        if(data.size()>0){
            for (ShopCouponNew shopCouponNew:data){
                if(shopCouponNew.isCheck){
                    couponTotal+= Utils.getDouble(shopCouponNew.getDeAmount());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer while isLoadMore is true.
        return isLoadMore? data.size()+1:data.size();
    }

    /**
     * Looks up every view of a voucher card once, when the holder is created, so binding does no
     * findViewById calls.
     */
    class MyRecycleHolder extends  RecyclerView.ViewHolder{

        View v_top;
        TextView tv_price;
        TextView tv_price_content;
        TextView tv_carcode;
        TextView tv_time;
        TextView tv_qm;
        TextView tv_hqsj;
        TextView tv_sygz;
        TextView tv_gz;
        TextView tv_lymd;
        LinearLayout ll_more;
        LinearLayout ll_content;
        LinearLayout rl_bottom;
        ImageView iv_1;
        ImageView iv_2;
        ImageView iv_3;
        ImageView iv_4;
        CheckBox cb_item;
        LinearLayout ll_cz;//车主
        LinearLayout ll_md;//门店
        TextView tv_md_barcode;
        TextView tv_md_specifications;
        TextView tv_md_order_code;
        TextView tv_md_order_code_look;
        TextView tv_md_coupon_num;
        TextView tv_md_create_time;
        TextView tv_md_use_up_time;
        TextView tv_md_use_up_order_code;
        TextView tv_md_use_up_order_code_look;
        TextView tv_md_coupon_detail;
        TextView tv_md_remark;
        TextView tv_ljsy;
        TextView tv_failure;
        LinearLayout ll_md_use_up_time;
        LinearLayout ll_md_use_up_order_code;
        View v_line;
        public MyRecycleHolder(View view) {
            super(view);

            v_top=view.findViewById(R.id.v_top);
            tv_price=view.findViewById(R.id.tv_price);
            tv_price_content=view.findViewById(R.id.tv_price_content);
            tv_carcode=view.findViewById(R.id.tv_carcode);
            tv_time=view.findViewById(R.id.tv_time);
            tv_qm=view.findViewById(R.id.tv_qm);
            tv_hqsj=view.findViewById(R.id.tv_hqsj);
            tv_sygz=view.findViewById(R.id.tv_sygz);
            tv_gz=view.findViewById(R.id.tv_gz);
            tv_lymd=view.findViewById(R.id.tv_lymd);
            ll_more=view.findViewById(R.id.ll_more);
            ll_content=view.findViewById(R.id.ll_content);
            rl_bottom=view.findViewById(R.id.rl_bottom);
            iv_1=view.findViewById(R.id.iv_1);
            iv_2=view.findViewById(R.id.iv_2);
            iv_3=view.findViewById(R.id.iv_3);
            iv_4=view.findViewById(R.id.iv_4);
            cb_item=view.findViewById(R.id.cb_item);
            ll_cz=view.findViewById(R.id.ll_cz);
            ll_md=view.findViewById(R.id.ll_md);
            tv_md_barcode=view.findViewById(R.id.tv_md_barcode);
            tv_md_specifications=view.findViewById(R.id.tv_md_specifications);
            tv_md_order_code=view.findViewById(R.id.tv_md_order_code);
            tv_md_order_code_look=view.findViewById(R.id.tv_md_order_code_look);
            tv_md_coupon_num=view.findViewById(R.id.tv_md_coupon_num);
            tv_md_create_time=view.findViewById(R.id.tv_md_create_time);
            tv_md_use_up_time=view.findViewById(R.id.tv_md_use_up_time);
            tv_md_use_up_order_code=view.findViewById(R.id.tv_md_use_up_order_code);
            tv_md_use_up_order_code_look=view.findViewById(R.id.tv_md_use_up_order_code_look);
            tv_md_coupon_detail=view.findViewById(R.id.tv_md_coupon_detail);
            tv_md_remark=view.findViewById(R.id.tv_md_remark);
            tv_ljsy=view.findViewById(R.id.tv_ljsy);
            tv_failure=view.findViewById(R.id.tv_failure);
            ll_md_use_up_time=view.findViewById(R.id.ll_md_use_up_time);
            ll_md_use_up_order_code=view.findViewById(R.id.ll_md_use_up_order_code);
            v_line=view.findViewById(R.id.v_line);
        }
    }

    /**
     * Holds the footer row; onBindViewHolder binds no data to it.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_footer;

        public FootViewHolder(View itemView) {
            super(itemView);
            rl_footer =itemView.findViewById(R.id.rl_footer);
        }
    }

    /**
     * Adds or removes the footer row, then redraws the whole list because the item count changes
     * at the end.
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops the check callbacks.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    /**
     * Callback contract for the hosting screen; OnCheckClick receives the clicked check box and
     * the position the card was bound at.
     */
    public interface OnClickListener{
        void OnClick(LinearLayout ll_left,String title);
        void OnCheckClick(View view,int position);
    }
}
