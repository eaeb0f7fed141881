/*
 * Shows goods entries as rows with a picture, name, weight, maker, area, an optional badge and two
 * number fields built from each entry's kvList. getView inflates a row only when none is recycled,
 * caching the eight widgets in a holder kept in the view's tag, then sets every widget from the
 * entry at that position. Each widget is written on every bind, including cleared or hidden ones,
 * so reused rows carry nothing over. setGoods swaps the whole list and refreshes the view.
 */
package com.dorravex.OAConnect.adapter.pigmap;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.pig.PigMapJingJiaGoodsInfo;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaGoodsInfoChild;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 商品列表的Adapter
 */
public class PigGoodsAdapter extends BaseAdapter {
    Context context;
    List<PigMapJingJiaGoodsInfo> goods;


    public PigGoodsAdapter(Context context, List<PigMapJingJiaGoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setGoods(List<PigMapJingJiaGoodsInfo> goods) {
        this.goods = goods;
        // notifyDataSetChanged makes the list view request rows again, so they are rebound from
        // the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids do not survive a setGoods call.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PigMapJingJiaGoodsInfo goodsInfo = goods.get(i);

        GoodsViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the row is not attached here; the list view adds it.
            convertView = View.inflate(context, R.layout.map_pig_jingjia_adapter_item, null);
            viewHolder = new GoodsViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.map_pig_jingjia_list_item_goods_img);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.map_pig_jingjia_list_item_goods_goodsName);
            viewHolder.firstNum = (TextView) convertView.findViewById(R.id.map_pig_jingjia_list_item_goodsNum01);
            viewHolder.secondNum = (TextView) convertView.findViewById(R.id.map_pig_jingjia_list_item_goodsNum02);
            viewHolder.weight = (TextView) convertView.findViewById(R.id.map_pig_jingjia_list_item_weight);
            viewHolder.authIcon = (ImageView) convertView.findViewById(R.id.map_pig_jingjia_list_item_authSign);
            viewHolder.manuName = (TextView) convertView.findViewById(R.id.map_pig_jingjia_list_item_goods_manuName);
            viewHolder.areaName = (TextView) convertView.findViewById(R.id.map_pig_jingjia_list_item_goods_areaName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        viewHolder.goodsName.setText(goodsInfo.goodsName);
        viewHolder.weight.setText(goodsInfo.weight);
        // Visibility is reset first because a reused row may still be GONE from an entry with no
        // known sign.
        viewHolder.authIcon.setVisibility(View.VISIBLE);
        LogUtils.info(" adapter goodsInfo.authSign===" + goodsInfo.authSign);
        // "1" and "2" pick two different badge drawables, and any other value hides the badge;
        // equals is called on authSign, so it must not be null.
        if (goodsInfo.authSign.equals("1")){
            viewHolder.authIcon.setImageResource(R.drawable.pig_map_jingjia_geren);
        }else if (goodsInfo.authSign.equals("2")){
            viewHolder.authIcon.setImageResource(R.drawable.pig_map_jingjia_qiye);
        }else{
            viewHolder.authIcon.setVisibility(View.GONE);
        }

        viewHolder.manuName.setText(goodsInfo.manuName);
        viewHolder.areaName.setText(goodsInfo.areaName);



        // The picture is requested at 90dp square in pixels for this context's density, with the
        // default contact drawable passed as fallback.
        ImageLoader.loadResized(goodsInfo.img, R.drawable.contacts_user_default, Utils.dip2px(context, 90.0F), Utils.dip2px(context, 90.0F), viewHolder.image);
        List<PigMapJingJiaGoodsInfoChild> values = goodsInfo.kvList;
        // Fewer than two kvList entries clear both number fields, and entries after the
        // second are never shown. Each field renders v in red followed by k. For example, v "120"
        // and k "kg" show a red "120" then "kg".
        if (values != null && values.size() > 1) {
            LogUtils.info("kv-list-0-k:" + goodsInfo.kvList.get(0).k);
            LogUtils.info("kv-list-1-k:" + goodsInfo.kvList.get(1).k);
            viewHolder.firstNum.setText(Html.fromHtml("<font color='red'>" + goodsInfo.kvList.get(0).v + "</font>" + goodsInfo.kvList.get(0).k));
            viewHolder.secondNum.setText(Html.fromHtml("<font color='red'>" + goodsInfo.kvList.get(1).v + "</font>" + goodsInfo.kvList.get(1).k));
        } else {
            // Clearing both fields keeps a reused row from showing the numbers of the entry it
            // last displayed.
            viewHolder.firstNum.setText("");
            viewHolder.secondNum.setText("");
        }
        return convertView;
    }


    class GoodsViewHolder {
        ImageView image;
        TextView goodsName;
        TextView firstNum;
        TextView secondNum;
        TextView weight;
        ImageView authIcon;
        TextView manuName;
        TextView areaName;
    }

}
