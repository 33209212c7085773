/*
 * Adapts a two-part list of maps into a user-centre screen with a header row of account figures
 * and order shortcuts, then rows that each hold a two-column grid of recommended goods. Binding
 * the header copies its strings into adapter fields and sets the shared login flag. Every click
 * listener, including those on the recommendation grid, reads those fields when it fires. Actions
 * that need a session either start the target activity or, when not logged in, open the login
 * screen. Adding a good to the cart is handed to an outside listener.
 */
package com.symerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symerel.R;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.MemberInfo;
import com.symerel.componet.main.pindan.SpellOrderListActivity;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.symerel.componet.usercenter.BusResidencesActivity;
import com.symerel.componet.usercenter.collect.MineCollectActivity;
import com.symerel.componet.usercenter.member.MemberActivity;
import com.symerel.componet.usercenter.order.MineOrderActivity;
import com.symerel.componet.usercenter.setting.SettingActivity;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.componet.usercenter.user.MineChapiaoActivity;
import com.symerel.componet.usercenter.wallet.MineChaBiActivity;
import com.symerel.componet.usercenter.wallet.MineWalletActivity;
import com.symerel.utils.ConstantUtils;
import com.symerel.utils.ToolUtil;

import java.util.List;
import java.util.Map;

/**
 * Position 0 is always the header and every later position is a recommendation row, so the list
 * must hold the header map at index 0 and the goods map at index 1.
 */
public class MineFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 maps integer keys 0 to 11 to strings for the header; index 1 maps key 1 to the
     * recommended goods list. Neither map is copied, so changes made by the caller show on the
     * next bind.
     */
    private List<Map<Integer, ?>> keyMap;

    /**
     * These values must match what getItemViewType returns, because onCreateViewHolder picks the
     * layout by comparing against them.
     */
    private final int HEADER = 0;
    private final int RECOMAND = 1;
    private Context mContext;

    /**
     * These strings are filled only by a header bind and then read by setUserInfo and by the click
     * listeners, so they hold whatever the last bound header carried.
     */
    private String noPayCount;
    private String noReceiptCount;
    private String noTakesCount;
    private String avator;
    private String cardQuan;
    private String kardMoney;
    private String walletAccount;
    private String chabi;
    private String chapiao;
    private String rank;
    private String score;


    /**
     * Set from the login-state string on each header bind and read when any guarded click happens,
     * including clicks in the recommendation grid. It stays false until a header bind sees "3".
     */
    private boolean isLogin;

    /**
     * May be null; an add-to-cart click is then silently dropped even when logged in.
     */
    private AddShopCarListener mListener;

    public MineFragmentAdapter(Context mContext, List<Map<Integer, ?>> keyMap) {
        this.mContext = mContext;
        this.keyMap = keyMap;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stays null only for a view type other than HEADER or RECOMAND, which getItemViewType
        // never produces.
        RecyclerView.ViewHolder holder = null;
        if (i == HEADER) {
            View view = getView(R.layout.user_center_top);
            holder = new UserCenterHolder(view);
        } else if (i == RECOMAND) {
            View view = getView(R.layout.user_center_recommand);
            holder = new UserRecommandHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof UserCenterHolder) {
            UserCenterHolder holder = (UserCenterHolder) viewHolder;
            // Every value is cast to String, so a non-string under any of these keys throws
            // ClassCastException. A missing key gives null.
            noPayCount = (String) keyMap.get(0).get(0);
            noReceiptCount = (String) keyMap.get(0).get(1);
            noTakesCount = (String) keyMap.get(0).get(2);
            String loginState = (String) keyMap.get(0).get(3);
            avator = (String) keyMap.get(0).get(4);
            cardQuan = (String) keyMap.get(0).get(5);
            kardMoney = (String) keyMap.get(0).get(6);
            walletAccount = (String) keyMap.get(0).get(7);
            // Key 11 is read before keys 8 to 10; the order of these reads does not matter because
            // each one is independent.
            rank = (String) keyMap.get(0).get(11);

            chabi = (String) keyMap.get(0).get(8);
            chapiao = (String) keyMap.get(0).get(9);
            score = (String) keyMap.get(0).get(10);
            // A null login state throws here. Any value other than "3" or "4" leaves isLogin as it
            // was from the previous bind.
            if (loginState.equals("3")) {
                isLogin = true;
            } else if (loginState.equals("4")) {
                isLogin = false;
            }
            setUserInfo(holder);
        } else if (viewHolder instanceof UserRecommandHolder) {
            // An unchecked cast: whatever list sits under key 1 of the second map is treated as
            // goods. Every recommendation position reads this same entry, whatever its index.
            List<MemberInfo.MemberInfoBean.GoodsBean> goodsBeans = (List<MemberInfo.MemberInfoBean.GoodsBean>) keyMap.get(1).get(1);
            setRecomandInfo((UserRecommandHolder) viewHolder, goodsBeans);
        }
    }

    private void setRecomandInfo(UserRecommandHolder viewHolder, final List<MemberInfo.MemberInfoBean.GoodsBean> goodsBeans) {
        // A new two-column layout manager and adapter are built on every bind, replacing those
        // from the last bind of this holder.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        viewHolder.rv_recommands.setLayoutManager(layoutManager);
        final UserRecommandAdapter recomandAdapter = new UserRecommandAdapter(R.layout.item_recomand, goodsBeans);
        // getDimension returns pixels as a float and the cast truncates, so a value of 4.5 px
        // becomes a spacing of 4.
        int space = (int) mContext.getResources().getDimension(R.dimen.dp_3);
        // Added once: a rebind of the row keeps the decoration it has.
        if (viewHolder.rv_recommands.getItemDecorationCount() == 0) {
            viewHolder.rv_recommands.addItemDecoration(new GridSpaceItemDecoration(2, space, true));
        }
        viewHolder.rv_recommands.setAdapter(recomandAdapter);
        // The listener indexes the captured goodsBeans by the clicked position, so it relies on
        // that list matching what the adapter shows.
        recomandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The good's id is passed under the key "goodId" in the extras bundle.
                bundle.putInt("goodId", goodsBeans.get(position).getGoods_id());
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        recomandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add-to-cart child view acts. Its login check reads the shared field at
                // click time, not the value at bind time.
                if (view.getId() == R.id.rl_add_shop) {
                    if(isLogin){
                        if(mListener != null){
                            mListener.addShop(goodsBeans.get(position).getGoods_id());
                        }
                    }else{
                        startLogin();

                    }
                }
            }
        });
    }

    /**
     * Fills the header texts from the cached fields and wires every header click. It relies on
     * onBindViewHolder having set the fields and isLogin first.
     */
    private void setUserInfo(UserCenterHolder holder) {
        // Each count is appended to its localized label, so a label "A" with count "2" shows "A2".
        // A null count is appended as the text "null".
        holder.tv_noReceiptCount.setText(mContext.getString(R.string.pending_shipment) + noReceiptCount);
        // The pending-order label is placed in tv_noevalCount and carries noPayCount.
        holder.tv_noevalCount.setText(mContext.getString(R.string.pending_order) + noPayCount);
        holder.tv_noTakesCount.setText(mContext.getString(R.string.pending_receipt) + noTakesCount);
        holder.tv_chabi.setText(chabi);
        holder.tv_chapiao.setText(chapiao);
        holder.tv_wallet.setText(walletAccount);
        holder.tv_rank.setText(rank);
        holder.tv_score.setText(score);

        // Only a non-null, non-empty avatar URL is loaded, cropped to a circle. Otherwise the
        // default header image is set directly, which also replaces any image left over when the
        // view is reused.
        if(avator != null && !avator.equals("")){
            Glide.with(mContext).load(avator)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(R.mipmap.pic_default_header)).into(holder.iv_header);
        }else{
            holder.iv_header.setImageResource(R.mipmap.pic_default_header);
        }
       if(isLogin){
           // Reads the username from the static ToolUtil.user, so that object must be set whenever
           // the login flag is "3".
           holder.tv_nickName.setText(ToolUtil.user.getUsername());
       }else{
           // When not logged in, a fixed literal is shown in place of the name.
           holder.tv_nickName.setText("请登录");
       }
        // Listeners are replaced on every bind. Each one checks isLogin when clicked, so a later
        // header bind changes their behaviour.
        holder.rl_pending_shipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    // The four order shortcuts all open MineOrderActivity and differ only in the
                    // order-state value sent under ConstantUtils.TAG_FRAGMENT.
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_PAID);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }

            }
        });
        holder.rl_all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_ALL);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }

            }
        });
        holder.rl_pending_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_UNPAID);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }

            }
        });

        holder.rl_pending_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_UNRECEIVED);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }

            }
        });

        // Tapping the avatar and tapping the settings icon both open SettingActivity.
        holder.iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    mContext.startActivity(new Intent(mContext, SettingActivity.class));
                }else{
                    startLogin();
                }
            }
        });

        holder.iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(isLogin){
                   Intent intent = new Intent(mContext, SettingActivity.class);
                   mContext.startActivity(intent);
               }else{
                   startLogin();
               }
            }
        });

        holder.rl_shop_ruzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, BusResidencesActivity.class);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }
            }
        });
        holder.rl_mine_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(isLogin){
                   Intent intent = new Intent(mContext, MineCollectActivity.class);
                   mContext.startActivity(intent);
               }else{
                   startLogin();
               }

            }
        });
        holder.rl_mine_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineCollectActivity.class);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }

            }
        });

        holder.ll_chabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineChaBiActivity.class);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }
            }
        });

        // The account row opens the spell-order list, not a wallet screen.
        holder.rl_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, SpellOrderListActivity.class);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }
            }
        });

        holder.ll_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineWalletActivity.class);
                    // The balance is passed on as the same string that was displayed, under the
                    // key "yue".
                    intent.putExtra("yue",walletAccount);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }
            }
        });

        holder.ll_chapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin){
                    Intent intent = new Intent(mContext, MineChapiaoActivity.class);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }
            }
        });

        holder.ll_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin ){
                    Intent intent = new Intent(mContext, MemberActivity.class);
                    mContext.startActivity(intent);
                }else{
                    startLogin();
                }

            }
        });


        // This is the only header action with no login check; it dials a fixed number through
        // ToolUtil.
        holder.rl_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtil.dialPhone(mContext,"10000000000");
            }
        });

    }

    /**
     * Opens the login screen with "type" set to 1 in the extras. It is public, so code outside the
     * adapter can start the same flow.
     */
    public void startLogin(){
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        loginIntent.putExtras(bundle);
        mContext.startActivity(loginIntent);

    }

    @Override
    public int getItemCount() {
        // One row per list entry: an empty list shows nothing, one entry shows only the header,
        // and each entry past index 1 shows another grid built from the same goods list.
        return keyMap.size();
    }

    private View getView(int layoutId) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        return View.inflate(mContext, layoutId, null);
    }

    /**
     * Looks up every header view once when the holder is created, so binds avoid repeated
     * findViewById calls.
     */
    public static class UserCenterHolder extends RecyclerView.ViewHolder {

        private ImageView iv_header;
        private TextView tv_nickName;
        private ImageView iv_setting;
        private RelativeLayout rl_pending_shipment;
        private RelativeLayout rl_pending_order;
        private RelativeLayout rl_pending_receipt;
        private RelativeLayout rl_mine_collect;
        private RelativeLayout rl_mine_shop;
        private RelativeLayout rl_shop_ruzhu;
        private RelativeLayout rl_all_order;
        private TextView tv_noevalCount;
        private TextView tv_noReceiptCount;
        private TextView tv_noTakesCount;
        private RelativeLayout rl_customer_service;
        private LinearLayout ll_yue;
        private LinearLayout ll_chabi;
        private LinearLayout ll_chapiao;
        private LinearLayout ll_score;
        private TextView tv_rank;
        private RelativeLayout rl_account;
        private TextView  tv_chabi;
        private TextView  tv_chapiao;
        private TextView  tv_score;
        private TextView  tv_wallet;

        public UserCenterHolder(@NonNull View view) {
            super(view);
            tv_nickName = view.findViewById(R.id.tv_nickName);
            iv_header = view.findViewById(R.id.iv_header);
            iv_setting = view.findViewById(R.id.iv_setting);
            rl_pending_shipment = view.findViewById(R.id.rl_pending_shipment);
            rl_pending_order = view.findViewById(R.id.rl_pending_order);
            rl_pending_receipt = view.findViewById(R.id.rl_pending_receipt);
            rl_mine_collect = view.findViewById(R.id.rl_mine_collect);
            rl_mine_shop = view.findViewById(R.id.rl_mine_shop);
            rl_shop_ruzhu = view.findViewById(R.id.rl_shop_ruzhu);
            rl_all_order = view.findViewById(R.id.rl_all_order);
            tv_noevalCount = view.findViewById(R.id.tv_noevalCount);
            tv_noReceiptCount = view.findViewById(R.id.tv_noReceiptCount);
            tv_noTakesCount = view.findViewById(R.id.tv_noTakesCount);
            rl_customer_service = view.findViewById(R.id.rl_customer_service);
            ll_yue = view.findViewById(R.id.ll_yue);
            ll_chabi = view.findViewById(R.id.ll_chabi);
            ll_chapiao = view.findViewById(R.id.ll_chapiao);
            ll_score = view.findViewById(R.id.ll_score);
            // The field names differ from the layout ids here: tv_rank reads tv_user_rank and,
            // below, tv_wallet reads tv_yue.
            tv_rank = view.findViewById(R.id.tv_user_rank);
            rl_account = view.findViewById(R.id.rl_account);

            tv_chabi = view.findViewById(R.id.tv_chabi);
            tv_chapiao = view.findViewById(R.id.tv_chapiao);
            tv_score = view.findViewById(R.id.tv_score);
            tv_wallet = view.findViewById(R.id.tv_yue);

        }
    }


    public static class UserRecommandHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv_recommands;

        public UserRecommandHolder(@NonNull View view) {
            super(view);
            rv_recommands = view.findViewById(R.id.rv_recommand);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else {
            return RECOMAND;
        }
    }

    /**
     * Receives only the good's id from a recommendation grid when a logged-in user taps
     * add-to-cart.
     */
    public interface AddShopCarListener{
        void addShop(int goodId);
    }

    /**
     * May be called at any time, since the add-to-cart listener reads the field when a click
     * happens. Passing null turns the action off.
     */
    public void setAddShopCarListener(AddShopCarListener listener){
        this.mListener = listener;
    }
}
