/*
 * Lists product items with name, price, brand, spec, model, remark, available stock and a selected
 * quantity that the user changes with minus and plus buttons or by typing. The price depends on
 * priceType when the item has car-grade pricing on. uiType decides whether the buttons change the
 * quantity here or pass the item to the item listener. Quantity edits go straight into the shared
 * ProdItemModel list, keeping selectNumber and selectNumberPart equal, and the sub and add
 * listeners hear of each button change afterwards. Typed text reaches the model through index,
 * which the touch listener sets, together with the row tag on the quantity field.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.List;

public class PeiJianContentSetAdapter extends BaseAdapter {
    List<ProdItemModel> pimList;
    Context context;
    /**
     * Picks which price a car-grade item shows: 0 base, 1 normal, 2 medium, 3 top.
     */
    int priceType;
    private subClickLinstener subClickLinstener;
    private addClickLinstener addClickLinstener;
    private ItemClickLinstener ItemClickLinstener;
    private TextView tv;
    boolean isShowUpdate = false;
    /**
     * index holds the row of the quantity field touched last and is set by the touch listener;
     * typed text is written back to that row's model.
     */
    private int index = -1;
    /**
     * Values 2 and 8 hand button presses to the item listener, 4 limits the quantity to one, and
     * any other value steps the count up freely and down to zero.
     */
    int uiType;
    public PeiJianContentSetAdapter(List<ProdItemModel> pimList, Context context, int priceType, int uiType) {
        this.pimList = pimList;
        this.context = context;
        this.priceType = priceType;
        this.uiType = uiType;
    }

    /**
     * priceType is read only in getView, so a new value shows once rows are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setIsShowUpdate(boolean isShowUpdate) {
        this.isShowUpdate = isShowUpdate;
    }

    @Override
    public int getCount() {
        return pimList.size();
    }

    @Override
    public Object getItem(int i) {
        return pimList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        H h = null;
        if (convertView == null) {
            h = new H();
            convertView = LayoutInflater.from(context).inflate(R.layout.peijian_content_set_list_item, parent, false);
            h.tv_pcsli_name = (TextView) convertView.findViewById(R.id.tv_pcsli_name);
            h.tv_pcsli_model = (TextView) convertView.findViewById(R.id.tv_pcsli_model);
            h.tv_pcsli_size = (TextView) convertView.findViewById(R.id.tv_pcsli_size);
            h.tv_pcsli_brand = (TextView) convertView.findViewById(R.id.tv_pcsli_brand);
            h.tv_pcsli_price = (TextView) convertView.findViewById(R.id.tv_pcsli_price);
            h.tv_service_complete_number = (TextView) convertView.findViewById(R.id.tv_service_complete_number);
            h.tv_pcsli_car_model = (TextView) convertView.findViewById(R.id.tv_pcsli_car_model);
            h.tv_pcsli_kykc = (TextView) convertView.findViewById(R.id.tv_pcsli_kykc);
            h.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
            h.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(h);
        } else {
            h = (H) convertView.getTag();
        }

        final ProdItemModel pim = pimList.get(i);
        h.tv_pcsli_name.setText(pim.getProdItemName());

        if (pim.isCarGradeSetting()) {//判断是否打开了车型等级分档
            switch (priceType) {
                case 0:
                    // The base price goes through Utils.doubleTwo here and in the non-grade
                    // branch, while the tier prices below are joined to the prefix as they are.
                    h.tv_pcsli_price.setText("\uffe5" + Utils.doubleTwo(pim.getPrice()));
                    break;
                case 1:
                    // A missing tier price falls back to the base price; any priceType outside 0
                    // to 3 sets no price text on this bind.
                    if (pim.getNormalPrice() == null) {
                        h.tv_pcsli_price.setText("\uffe5" + pim.getPrice());
                    } else {
                        h.tv_pcsli_price.setText("\uffe5" + pim.getNormalPrice());
                    }
                    break;
                case 2:
                    if (pim.getMediumPrice() == null) {
                        h.tv_pcsli_price.setText("\uffe5" + pim.getPrice());
                    } else {
                        h.tv_pcsli_price.setText("\uffe5" + pim.getMediumPrice());
                    }
                    break;
                case 3:
                    if (pim.getTopPrice() == null) {
                        h.tv_pcsli_price.setText("\uffe5" + pim.getPrice());
                    } else {
                        h.tv_pcsli_price.setText("\uffe5" + pim.getTopPrice());
                    }
                    break;
            }
        } else {
            h.tv_pcsli_price.setText("\uffe5" + Utils.doubleTwo(pim.getPrice()));
        }
        h.tv_pcsli_brand.setText(pim.getBrandName());
        h.tv_pcsli_size.setText(pim.getSpec());
        h.tv_pcsli_model.setText(pim.getModelNum());
        h.tv_pcsli_car_model.setText(pim.getRemark());
        // Available stock is stock minus locked, each converted by Utils.getDouble, subtracted
        // with Arith.sub and cut to an int: 10 and 3 show 7, and a difference of 2.9 shows 2.
        h.tv_pcsli_kykc.setText((int) Arith.sub(Utils.getDouble(pim.getStoreNum()), Utils.getDouble(pim.getLockNum())) + "");
        // In uiType 4, every bound item gets type 2 written into its model, not only the ones the
        // user touches.
        if (uiType == 4) {
            pim.setType(2);
        }

        // The tag holds the position the field now shows; the watcher and the touch listener read
        // it to map the field back to its row.
        h.tv_service_complete_number.setTag(i);
        // setText fires every watcher on this field, but each writes only when index equals this
        // row, so a rebind writes back the same count.
        h.tv_service_complete_number.setText(pimList.get(i).getSelectNumber() + "");
        final H h1 = h;
        // A new watcher is added on every bind and none is removed, so a recycled field collects
        // watchers. They write only while the field shows the touched row.
        h.tv_service_complete_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the field of the last touched row writes; index is -1 until the first
                // touch, so nothing is written before then.
                if (index == (int) h1.tv_service_complete_number.getTag()) {
                    ProdItemModel pim = pimList.get(index);
                    // Cleared text counts as 0; text Integer.parseInt cannot read, such as a lone
                    // minus sign, throws NumberFormatException.
                    if (charSequence.toString().equals("")) {
                        pim.setSelectNumber(0);
                        pim.setSelectNumberPart(0);
                    } else {
                        pim.setSelectNumber(Integer.parseInt(charSequence.toString()));
                        pim.setSelectNumberPart(Integer.parseInt(charSequence.toString()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        h.tv_service_complete_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The row is recorded when the finger lifts; returning false leaves the event to
                // the field, so focus and editing proceed as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    tv = (TextView) v;
                    index = (int) tv.getTag();

                }
                return false;
            }
        });
        h.iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自定义包上面有数量所以走这个方法
                if (uiType == 2 || uiType == 8) {
                    // In these modes the quantity is not changed here; the item goes to the item
                    // listener if one is set.
                    if (ItemClickLinstener != null) {
                        ItemClickLinstener.onItemClickLinstener(pimList.get(i));
                    }
                } else {

                    int tempNumber = pimList.get(i).getSelectNumber();
                    if (tempNumber > 0) {//当等于零不能减小
                        // The field text and both model counts are updated before the listener
                        // runs, so it sees the new count.
                        tempNumber--;
                        h1.tv_service_complete_number.setText(tempNumber + "");
                        pimList.get(i).setSelectNumber(tempNumber);
                        pimList.get(i).setSelectNumberPart(tempNumber);
                        if (subClickLinstener != null) {
                            subClickLinstener.onSubClickLinstener(pimList.get(i));
                        }
                    }
                }
            }
        });
        h.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (uiType == 2 || uiType == 8) {
                    if (ItemClickLinstener != null) {
                        ItemClickLinstener.onItemClickLinstener(pimList.get(i));
                    }
                } else {
                    int tempNumber = pimList.get(i).getSelectNumber();
                    // uiType 4 allows at most one: from 0 a press gives 1, and from 1 or more it
                    // does nothing and calls no listener.
                    if (uiType == 4 && tempNumber >= 1) {
                    } else {
                        tempNumber++;
                        h1.tv_service_complete_number.setText(tempNumber + "");
                        pimList.get(i).setSelectNumber(tempNumber);
                        pimList.get(i).setSelectNumberPart(tempNumber);
                        if (addClickLinstener != null) {
                            addClickLinstener.onAddClickLinstener(pimList.get(i));
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Called after a minus press has lowered the count, with the updated model.
     */
    public interface subClickLinstener {
        void onSubClickLinstener(ProdItemModel prodItemModel);
    }

    /**
     * Called after a plus press has raised the count, with the updated model.
     */
    public interface addClickLinstener {
        void onAddClickLinstener(ProdItemModel prodItemModel);
    }

    /**
     * Called for uiType 2 or 8 on either button, with the model unchanged.
     */
    public interface ItemClickLinstener {
        void onItemClickLinstener(ProdItemModel prodItemModel);
    }

    /**
     * One listener of each kind is held; setting another replaces it, and null turns that callback
     * off.
     */
    public void setOnSubClickLinstener(PeiJianContentSetAdapter.subClickLinstener subClickLinstener) {
        this.subClickLinstener = subClickLinstener;
    }

    public void setOnAddClickLinstener(PeiJianContentSetAdapter.addClickLinstener addClickLinstener) {
        this.addClickLinstener = addClickLinstener;
    }

    public void setOnItemClickLinstener(PeiJianContentSetAdapter.ItemClickLinstener ItemClickLinstener) {
        this.ItemClickLinstener = ItemClickLinstener;
    }

    class H {
        TextView tv_pcsli_name;//名称
        TextView tv_pcsli_model;//型号
        TextView tv_pcsli_size;//规格
        TextView tv_pcsli_brand;//品牌
        TextView tv_pcsli_price;//单价
        TextView tv_service_complete_number;//数量
        TextView tv_pcsli_car_model;//车型
        TextView tv_pcsli_kykc;//可用库存
        ImageView iv_sub;
        ImageView iv_add;
    }
}
