/*
 * Renders recommended goods as cards with a name, price, promotional price, promotion type and a
 * square product image. Each row is inflated fresh on every getView call and tagged with its
 * GoodsRecommond, and setGoods swaps the list and redraws.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.contact.GoodsRecommond;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * Description:推荐商品适配器
 * <p>
 */
public class GoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GoodsRecommond> goods;
    private Context context;

    public GoodsAdapter(Context context, List<GoodsRecommond> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
        this.context = context;
    }

    public void setGoods(List<GoodsRecommond> list) {
        this.goods = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {

        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsRecommond rec = goods.get(position);
        // Because each row is freshly inflated, the GONE set below never needs resetting for a
        // later row.
        convertView = inflater.inflate(R.layout.recommond_goods_layout, null);

        TextView desc = (TextView) convertView.findViewById(R.id.tv_desc);
        TextView price = (TextView) convertView.findViewById(R.id.tv_price);
        TextView salecount = (TextView) convertView.findViewById(R.id.tv_salecount);
        TextView promotionType = (TextView) convertView.findViewById(R.id.promotio_type);
        TextView promotionPrice = (TextView) convertView.findViewById(R.id.promotio_price);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_recommond);

        desc.setText(rec.getName());
        // Price and promotional price are each joined to the spec with a tab character between
        // them.
        price.setText(rec.getPrice() + "\t" + rec.getSpec());
        promotionPrice.setText(rec.getPromotionPrice() + "\t" + rec.getSpec());
        // An empty or null promotion type hides its label; the text is still set afterwards, which
        // has no visible effect in that case.
        if(TextUtils.isEmpty(rec.getPromotionType())){
            promotionType.setVisibility(View.GONE);
        }
        promotionType.setText(rec.getPromotionType());
        // The cast relies on the image's parent in the layout being a RelativeLayout.
        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Width and height both come from (screen width - 10 dp) / 2, making the image square.
        // With a 1080 px screen where 10 dp is 30 px, each side is 525 px.
        laParams.height = (DeviceUtil.getScreenWidth() - Utils.dip2px(context, 10.0F)) / 2;
        laParams.width = (DeviceUtil.getScreenWidth() - Utils.dip2px(context, 10.0F)) / 2;
        imageView.setLayoutParams(laParams);
        ImageLoader.load(rec.getImgUrl(), imageView);
        // The row's tag is the bound record, the same object that getItem returns.
        convertView.setTag(rec);

        return convertView;
    }
}
