/*
 * Builds the home screen as one RecyclerView whose positions 0 to 4 each show a different section:
 * an ad carousel, a card with price and gift info plus four tappable tiles, a three-column grid of
 * group-buy goods, a static header, and a two-column grid of sale goods. getItemViewType turns a
 * position into a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * pulls that section's list out of keyMap and hands it to the holder. Taps on the category card go
 * to OnCategeryItemClick, and add-to-cart taps in the goods grid go to AddShopCarListener; both
 * are registered through setters and may be set after the adapter is attached. The sales field is
 * shared state: it is written when the goods row binds and read later by that row's add-to-cart
 * handler.
 */
package com.symerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symerel.R;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.HomeInfo;
import com.symerel.componet.main.pindan.PinDanGoodDetailActivity;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.symerel.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.List;
import java.util.Map;

public class MainFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //轮播图
    public static final int ADVANCE_TYPE = 1;
    /**
     * View type ids returned by getItemViewType for positions 1, 2, 3 and 4 respectively.
     */
    public static final int CATEGORY_TYPE = 2;
    public static final int RECOMMAND_TYPE = 3;
    public static final int GOOD_TYPE_HEADER = 4;
    public static final int GOOD_TYPE = 5;
    private Context mContext;
    /**
     * One map per row, keyed by small integers. Reads used below: row 0 key 1 ads, row 1 key 2 tea
     * cards, row 2 key 3 gift bags, row 3 key 5 group-buy goods, row 4 key 4 sale goods.
     */
    private List<Map<Integer, ?>> keyMap ;
    private OnCategeryItemClick itemClick;
    private AddShopCarListener mListener;
    /**
     * Goods list of the last bound goods row; the add-to-cart handler turns a grid position into a
     * goods id through this list.
     */
    private List<HomeInfo.GoodsSalesBean> sales;

    public MainFragmentAdapter(Context context, List<Map<Integer, ?>> keyMap) {
        this.mContext = context;
        this.keyMap = keyMap;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with the parent but attachToRoot false gives each view RecyclerView layout
        // params while leaving RecyclerView to attach it.
        LayoutInflater from = LayoutInflater.from(mContext);
        View view;
        // i is the view type produced by getItemViewType, not a position.
        switch (i) {
            case ADVANCE_TYPE: //轮播图
                view = from.inflate(R.layout.item_main_adv, viewGroup, false);
                return new AdvanceHolder(view);
            case CATEGORY_TYPE:// 类别
                view = from.inflate(R.layout.item_main_category, viewGroup, false);

                return new CategoryHolder(view);
            case RECOMMAND_TYPE://推荐
                view = from.inflate(R.layout.item_main_recommand, viewGroup, false);
                return new RecommandHolder(view);
            case GOOD_TYPE_HEADER:
                view = from.inflate(R.layout.child_item_good_type_header, viewGroup, false);
                return new TypeHeaderHolder(view);
            case GOOD_TYPE:
                view = from.inflate(R.layout.item_main_good, viewGroup, false);
                return new GoodHolder(view);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AdvanceHolder) {
            AdvanceHolder advanceHolder = (AdvanceHolder) viewHolder;
            // The cast is unchecked, so key 1 of this row's map must hold a List of AdsBean or a
            // ClassCastException surfaces only when the list is used.
            advanceHolder.setBanner((List<HomeInfo.AdsBean>) keyMap.get(i).get(1));
            // Banner taps are accepted but do nothing.
            advanceHolder.banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                }
            });
        } else if (viewHolder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) viewHolder;
            // Tea cards come from this row's key 2, while gift bags are read from row 2's key 3
            // whatever i is; setInfo reads index 0 of both, so both lists need at least one
            // element.
            categoryHolder.setInfo((List<HomeInfo.TeaCard>) keyMap.get(i).get(2), (List<HomeInfo.GiftBag>) keyMap.get(2).get(3));
            // Listeners are re-attached on every bind; they look up itemClick when tapped, so a
            // callback set after binding still takes effect.
            categoryHolder.setListener();
        } else if (viewHolder instanceof RecommandHolder) {
            RecommandHolder recommandHolder = (RecommandHolder) viewHolder;
            // Reads row 3's key 5 regardless of the position being bound.
            recommandHolder.setData((List<HomeInfo.SpellGood>) keyMap.get(3).get(5));
        } else if (viewHolder instanceof GoodHolder) {
            GoodHolder goodHolder = (GoodHolder) viewHolder;
            // Stored in the field, not only passed on, because GoodHolder's add-to-cart handler
            // needs the list at tap time.
            sales = (List<HomeInfo.GoodsSalesBean>) keyMap.get(i).get(4);
            goodHolder.setData(sales);
        } else if (viewHolder instanceof TypeHeaderHolder) {

        }


    }

    /**
     * Fixed layout: 0 banner, 1 category, 2 recommend, 3 header, 4 goods; any further position
     * gets the base class default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return ADVANCE_TYPE;
        }
        if (1 == position) {
            return CATEGORY_TYPE;
        }
        if (2 == position) {
            return RECOMMAND_TYPE;
        }
        if (3 == position) {
            return GOOD_TYPE_HEADER;
        }
        if (4 == position) {
            return GOOD_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // With five entries in keyMap, positions 0 to 4 each get their section.
        return keyMap.size();
    }

    /**
     * Holds the carousel for row 0; the banner view is looked up once and reused across binds.
     */
    class AdvanceHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner banner;

        public AdvanceHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.adv_banner);
        }

        /**
         * setPages gives a creator that builds one MyHolder per page, then startTurning(4000)
         * advances the page every 4000 ms; both run again on each bind.
         */
        public void setBanner(List<HomeInfo.AdsBean> bannerList) {

            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new MyHolder();
                }
            }, bannerList);
            banner.startTurning(4000);


        }
    }

    /**
     * One page of the carousel: createView makes a stretched full-size ImageView and UpdateUI
     * loads the ad's image URL into it with Glide.
     */
    class MyHolder implements Holder<HomeInfo.AdsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int i, HomeInfo.AdsBean re) {
            Glide.with(context).load(re.getImgurl()).into(imageView);

        }
    }

    /**
     * Row 1: four tappable tiles, a tappable price area and text for today's price, its day, week
     * and month change, fund amount and gift count.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_first, rl_twoth, rl_threeTh, rl_fourth, rl_price;
        private TextView tv_todayPrice, tv_Month, tv_Week, tv_Date, tv_foundMoney, tv_giftNum;


        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            rl_first = itemView.findViewById(R.id.rl_first);
            rl_twoth = itemView.findViewById(R.id.rl_twoth);
            rl_threeTh = itemView.findViewById(R.id.rl_threeTh);
            rl_fourth = itemView.findViewById(R.id.rl_fourth);
            tv_todayPrice = itemView.findViewById(R.id.tv_today_price);
            tv_Month = itemView.findViewById(R.id.tv_month_zhangfu);
            tv_Week = itemView.findViewById(R.id.tv_week_zhangfu);
            tv_Date = itemView.findViewById(R.id.tv_date_zhangfu);
            rl_price = itemView.findViewById(R.id.rl_day_price);
            tv_foundMoney = itemView.findViewById(R.id.tv_found_money);
            tv_giftNum = itemView.findViewById(R.id.tv_gift_num);
        }

        /**
         * Only element 0 of each list is shown. The quantity is joined with "" so setText receives
         * a string rather than an int, which Android would treat as a resource id.
         */
        public void setInfo(List<HomeInfo.TeaCard> cardList, List<HomeInfo.GiftBag> giftList) {
            tv_todayPrice.setText("￥" + cardList.get(0).getPrice());
            tv_Date.setText(cardList.get(0).getDay());
            tv_Week.setText((cardList.get(0).getWeek()));
            tv_Month.setText(cardList.get(0).getMonth());
            tv_foundMoney.setText("￥" + giftList.get(0).getFund());
            tv_giftNum.setText(giftList.get(0).getQuantity() + "");
        }

        /**
         * Each area forwards to one callback method; while itemClick is null, taps are ignored.
         */
        public void setListener() {
            rl_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.first();
                }
            });
            rl_twoth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.twoTh();
                }
            });

            rl_threeTh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.threeTh();
                }
            });

            rl_fourth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.fourTh();
                }
            });

            rl_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.toPriceHistory();
                }
            });

        }
    }

    /**
     * Row 2: a three-column grid whose inner adapter starts with null data and is filled in
     * setData.
     */
    class RecommandHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_mainSpellGood;
        private HomeRecommandAdapter mAdapter;

        public RecommandHolder(@NonNull View itemView) {
            super(itemView);
            rv_mainSpellGood = itemView.findViewById(R.id.rv_main_spellgood);
            rv_mainSpellGood.setLayoutManager(new GridLayoutManager(mContext, 3));
            mAdapter = new HomeRecommandAdapter(R.layout.child_item_recommand_right, null);
            rv_mainSpellGood.setAdapter(mAdapter);
            // The dp_5 dimension in pixels, cut to an int, used as spacing between the three
            // columns.
            int spance = (int) mContext.getResources().getDimension(R.dimen.dp_5);
            rv_mainSpellGood.addItemDecoration(new GridSpaceItemDecoration(3, spance, true));
        }

        /**
         * setNewData replaces the grid contents; the click listener is rebuilt here so it captures
         * this list, and a tap at position p opens PinDanGoodDetailActivity with the sgoods_id of
         * mList.get(p) as "goodId".
         */
        public void setData(List<HomeInfo.SpellGood> mList) {
            mAdapter.setNewData(mList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PinDanGoodDetailActivity.class);
                    intent.putExtra("goodId", mList.get(position).getSgoods_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row 4: a two-column grid of sale goods with its own adapter and spacing built once per
     * holder.
     */
    class GoodHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv;
        private ChildMainGoodAdapter mAdapter;

        public GoodHolder(@NonNull View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.rv_main_good);
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            mAdapter = new ChildMainGoodAdapter(R.layout.child_item_main_good, null);
            // Only taps on rl_good_add_shop are handled. When logged in, the goods id at that
            // position in sales is passed to addShopCar; otherwise a toast asks the user to log in
            // first and startLogin is called.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.rl_good_add_shop) {
                        if (ToolUtil.hasLogin()) {
                            mListener.addShopCar(sales.get(position).getGoods_id());
                        } else {
                            ToastUtil.Companion.toast(mContext, "请先登录");
                            mListener.startLogin();
                        }

                    }

                }
            });
            rv.setAdapter(mAdapter);
            int spance = (int) mContext.getResources().getDimension(R.dimen.dp_3);
            rv.addItemDecoration(new GridSpaceItemDecoration(2, spance, true));
        }

        /**
         * Tapping a goods cell opens GoodsDetailActivity with the cell's goods id stored as an int
         * "goodId" in the extras bundle.
         */
        public void setData(List<HomeInfo.GoodsSalesBean> goodsSales) {
            mAdapter.setNewData(goodsSales);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodId", goodsSales.get(position).getGoods_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
        }
    }

    /**
     * Row 3 shows a fixed layout, so nothing is bound to it.
     */
    class TypeHeaderHolder extends RecyclerView.ViewHolder {

        public TypeHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the five category-card taps, one method per tappable area, in the order the areas
     * are wired in setListener.
     */
    public interface OnCategeryItemClick {
        void first();

        void twoTh();

        void threeTh();

        void fourTh();

        void toPriceHistory();
    }

    public void setOnCategeryListener(OnCategeryItemClick onCategeryListener) {
        this.itemClick = onCategeryListener;
    }

    /**
     * Receives add-to-cart requests with the goods id, or a login request when the user is not
     * logged in.
     */
    public interface AddShopCarListener {
        void addShopCar(int goodId);

        void startLogin();
    }

    public void setAddShopListener(AddShopCarListener listener) {
        this.mListener = listener;
    }


}
