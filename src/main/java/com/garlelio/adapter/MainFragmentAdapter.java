/*
 * Builds a home-screen list of five sections from a list of integer-keyed maps: a rotating ad
 * banner, a price-and-gift panel, a three-column grid of group-buy goods, a static header and a
 * two-column product grid. getItemViewType maps list positions 0 to 4 onto the section types,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder pulls each section's list
 * out of the maps by fixed index and key. Clicks either go to the host through two callback
 * interfaces or start detail activities directly. The product list bound last is kept in the sales
 * field so the add-to-cart handler can look up goods ids.
 */
package com.garlelio.adapter;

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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlelio.R;
import com.symerel.adapter.ChildMainGoodAdapter;
import com.symerel.adapter.HomeRecommandAdapter;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.HomeInfo;
import com.symerel.componet.main.pindan.PinDanGoodDetailActivity;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.garlelio.utils.ToastUtil;
import com.symerel.utils.ToolUtil;

import java.util.List;
import java.util.Map;

public class MainFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Section view types. getItemViewType gives them to positions 0 to 4 in this order, and
     * onCreateViewHolder picks a layout and holder by them.
     */
    public static final int ADVANCE_TYPE = 1;
    public static final int CATEGORY_TYPE = 2;
    public static final int RECOMMAND_TYPE = 3;
    public static final int GOOD_TYPE_HEADER = 4;
    public static final int GOOD_TYPE = 5;


    /**
     * Receives add-to-cart and login requests from the product grid. It is called without a null
     * check, so setAddShopListener must run before a cart button can be tapped.
     */
    private AddShopCarListener mListener;

    /**
     * Category panel callbacks. The field is read at click time, so it may be set before or after
     * binding, and while it is null those clicks do nothing.
     */
    private OnCategeryItemClick itemClick;
    private Context mContext;
    /**
     * One map per list row, and getItemCount is its size. Section data sits under fixed integer
     * keys: 1 ads, 2 cards, 3 gifts, 4 products and 5 group-buy goods. The values are untyped, so
     * the caller must store the list type each binder casts to.
     */
    private List<Map<Integer, ?>> keyMap;
    /**
     * Product list from the last product-row bind, shared with the add-to-cart handler built in
     * GoodHolder's constructor.
     */
    private List<HomeInfo.GoodsSalesBean> sales;




    /**
     * Keeps the caller's list itself, so later changes to it show only after the host calls a
     * notify method.
     */
    public MainFragmentAdapter(Context context, List<Map<Integer, ?>> keys){
        mContext = context;
        keyMap = keys;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any other type, including the 0 used past position 4, reaches the default branch and
        // returns null.
        switch (viewType){
            case ADVANCE_TYPE:
                view = inflater.inflate(R.layout.item_main_adv, viewGroup, false);
                return new AdvanceHolder(view);
            case CATEGORY_TYPE:
                view = inflater.inflate(R.layout.item_main_category, viewGroup, false);
                return new CategoryHolder(view);
            case RECOMMAND_TYPE:
                view = inflater.inflate(R.layout.item_main_recommand, viewGroup, false);
                return new RecommandHolder(view);
            case GOOD_TYPE_HEADER:
                view = inflater.inflate(R.layout.child_item_good_type_header, viewGroup, false);
                return new TypeHeaderHolder(view);
            case GOOD_TYPE:
                view = inflater.inflate(R.layout.item_main_good, viewGroup, false);
                return new GoodHolder(view);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdvanceHolder){

            AdvanceHolder advh = (AdvanceHolder) holder;
            // The cast checks only that the value is a List; a wrong element type surfaces later,
            // when the banner reads an element.
            List<HomeInfo.AdsBean> value = (List<HomeInfo.AdsBean>) keyMap.get(position).get(1);
            advh.setBanner(value);

            //设置轮播图点击监听
            advh.banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });

        }else if (holder instanceof CategoryHolder){

            CategoryHolder holder1 = (CategoryHolder) holder;
            // Cards come from this row's own map under key 2, while gifts are read from the map at
            // index 2 under key 3. Both lists need at least one element because setInfo reads
            // index 0.
            List<HomeInfo.TeaCard> cardList = (List<HomeInfo.TeaCard>) keyMap.get(position).get(2);
            List<HomeInfo.GiftBag> giftList = (List<HomeInfo.GiftBag>) keyMap.get(2).get(3);
            holder1.setInfo(cardList,giftList);
            holder1.setListener();

        }else if (holder instanceof RecommandHolder){

            RecommandHolder holder1= (RecommandHolder) holder;
            // Group-buy goods are read from the map at index 3 under key 5, not from this row's
            // own map.
            List<HomeInfo.SpellGood> spellGoods = (List<HomeInfo.SpellGood>) keyMap.get(3).get(5);
            holder1.setData(spellGoods);

        }else if (holder instanceof GoodHolder){

            GoodHolder holder1 = (GoodHolder) holder;
            // Stored in the field rather than a local so the add-to-cart handler in GoodHolder
            // sees the list bound most recently.
            sales = (List<HomeInfo.GoodsSalesBean>) keyMap.get(position).get(4);
            holder1.setData(sales);

        }else if (holder instanceof TypeHeaderHolder){

        }

    }

    @Override
    public int getItemViewType(int position) {
         if (position == 0){
             return ADVANCE_TYPE;
         }else if (position == 1){
             return CATEGORY_TYPE;
         }else if (position == 2){
             return RECOMMAND_TYPE;
         }else if (position == 3){
             return GOOD_TYPE_HEADER;
         }else if (position == 4){
             return GOOD_TYPE;
         }
        // Past position 4 this yields RecyclerView's default type 0, for which onCreateViewHolder
        // has no holder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return keyMap.size();
    }

    public void setOnCategeryListener(OnCategeryItemClick itemClick){
            this.itemClick = itemClick;
    }

    /**首页第一部分适配器，轮播图*/
    class AdvanceHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner banner;
        public AdvanceHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.adv_banner);
        }

        /**
         * Runs on every bind, so the pages are reset to the given ad list and startTurning is
         * called again each time.
         */
        public void setBanner(final List<HomeInfo.AdsBean> value) {

            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                        return new MyHolder();
                    }
            }, value);

             // The interval is in milliseconds, so a new page comes every 4 seconds.
             banner.startTurning(4000);

        }
    }

    /**
     * Page view for one ad. createView builds the ImageView for a page, and UpdateUI then loads
     * that ad's image URL into it with Glide.
     */
    class MyHolder implements com.bigkoo.convenientbanner.holder.Holder<HomeInfo.AdsBean>{
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page in both directions, ignoring its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeInfo.AdsBean data) {
            Glide.with(context).load(data.getImgurl()).into(imageView);
        }
    }

    /**首页第二部分适配器，实物卡和礼包*/
    class CategoryHolder extends RecyclerView.ViewHolder {

        private TextView tv_todayPrice,tv_Date,tv_Week,tv_Month,tv_foundMoney,tv_giftNum;
        private RelativeLayout rl_first,rl_twoth,rl_threeTh,rl_fourth,rl_price;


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
         * Shows only the first card and the first gift. An empty list throws
         * IndexOutOfBoundsException, and the day, week and month texts are shown as given.
         */
        public void setInfo(List<HomeInfo.TeaCard> cardList, List<HomeInfo.GiftBag> giftList) {
            // Example: a price of 12.5 shows as ￥12.5.
            tv_todayPrice.setText(String.format("￥%s", cardList.get(0).getPrice()));
            tv_Date.setText(cardList.get(0).getDay());
            tv_Week.setText(cardList.get(0).getWeek());
            tv_Month.setText(cardList.get(0).getMonth());
            
            tv_foundMoney.setText("￥" + giftList.get(0).getFund());
            // Appending an empty string turns the quantity into text, so an int value is not taken
            // by setText as a string resource id.
            tv_giftNum.setText(giftList.get(0).getQuantity()+"");
        }

        //设置事件监听
        public void setListener() {
            // Each region forwards to one OnCategeryItemClick method. The listeners are attached
            // again on every bind, and itemClick is read only when a region is tapped.
            rl_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        itemClick.first();
                    }
                }
            });
            rl_twoth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        itemClick.twoTh();
                    }
                }
            });
            rl_threeTh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        itemClick.threeTh();
                    }
                }
            });
            rl_fourth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        itemClick.fourTh();
                    }
                }
            });
            rl_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null){
                        itemClick.toPriceHistory();
                    }
                }
            });
        }
    }

    /**首页第三部分适配器，推荐拼单*/
    class RecommandHolder extends RecyclerView.ViewHolder{

        private RecyclerView rv_mainSpellGood;
        private HomeRecommandAdapter mAdapter;

        public RecommandHolder(@NonNull View itemView) {
            super(itemView);
            rv_mainSpellGood = itemView.findViewById(R.id.rv_main_spellgood);
            // Three columns. The adapter starts with no data and gets its list in setData.
            rv_mainSpellGood.setLayoutManager(new GridLayoutManager(mContext,3));
            mAdapter = new HomeRecommandAdapter(R.layout.child_item_recommand_right, null);
            rv_mainSpellGood.setAdapter(mAdapter);

            // Spacing is added here, once per holder, because adding it in setData would stack one
            // more decoration on every rebind.
            int rvPadding = (int) mContext.getResources().getDimension(R.dimen.dp_5);
            rv_mainSpellGood.addItemDecoration(new GridSpaceItemDecoration(3,rvPadding,true));
        }

        public void setData(final List<HomeInfo.SpellGood> mList) {

            // setNewData swaps the adapter's list. The click listener below is replaced on each
            // bind so that it reads goods ids from this same list.
            mAdapter.setNewData(mList);

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PinDanGoodDetailActivity.class);
                    // The goods id goes in as the goodId extra, the same key the product grid puts
                    // inside a Bundle as an int.
                    intent.putExtra("goodId",mList.get(position).getSgoods_id());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**首页第四部分适配器，商品列表*/
    class GoodHolder extends RecyclerView.ViewHolder{

        private RecyclerView recyclerView;
        private ChildMainGoodAdapter mAdapter;

        public GoodHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_main_good);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
            mAdapter = new ChildMainGoodAdapter(R.layout.child_item_main_good, null);
            // A tap on the cart button adds the tapped goods to the cart when a user is logged in.
            // Otherwise a toast asks the user to log in first and the host is told to start login.
            // The id comes from the sales field, which onBindViewHolder sets to the same list it
            // passes to setData.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final int viewId = view.getId();
                    if (viewId == R.id.rl_good_add_shop){

                        if (ToolUtil.hasLogin()){
                            mListener.addShopCar(sales.get(position).getGoods_id());
                        }else {
                            ToastUtil.Companion.toast(mContext, "请先登录");
                            mListener.startLogin();
                        }

                    }
                }
            });
            recyclerView.setAdapter(mAdapter);

            //设置RecyclerView的间距
            int rvPadding = (int)mContext.getResources().getDimension(R.dimen.dp_3);
            // Two columns spaced by the dp_3 dimension, added once per holder so rebinding does
            // not stack decorations.
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2,rvPadding, true));
        }

        public void setData(final List<HomeInfo.GoodsSalesBean> list) {

            mAdapter.setNewData(list);

            //设置商品item的点击监听
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the goods detail page for the tapped item, with its goods id as an int
                    // named goodId.
                    Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodId",list.get(position).getGoods_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * Static header row. Its layout needs no data, so onBindViewHolder leaves it untouched.
     */
    class TypeHeaderHolder extends RecyclerView.ViewHolder{

        public TypeHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Callbacks for the five clickable regions of the category panel, matched one to one by
     * setListener.
     */
    public interface OnCategeryItemClick{
        void first();
        void twoTh();
        void threeTh();
        void fourTh();
        /**点击今日价格*/
        void toPriceHistory();
    }

    public void setAddShopListener(AddShopCarListener listener){
        mListener = listener;
    }

    /**
     * Host hooks for the product grid: addShopCar gets the goods id to add, and startLogin is
     * called when no user is logged in.
     */
    public interface AddShopCarListener{
        void addShopCar(int goodId);

        void startLogin();
    }
}
