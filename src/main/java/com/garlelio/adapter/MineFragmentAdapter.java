/*
 * Drives a RecyclerView-based user center screen: position 0 is a profile header and every later
 * position is a grid of recommended goods. All data comes from keyMap, a caller-supplied list of
 * integer-keyed maps. onBindViewHolder copies the header map's values into string fields and sets
 * isLogin, then setUserInfo fills the texts and wires the click handlers. The recommend row builds
 * a nested two-column RecyclerView whose clicks open goods detail or call the AddShopCarListener.
 * Every header click except customer service, and the add-to-cart click, checks isLogin and falls
 * back to startLogin.
 */
package com.garlelio.adapter;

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
import com.garlelio.R;
import com.symerel.adapter.UserRecommandAdapter;
import com.symerel.base.GridSpaceItemDecoration;
import com.symerel.bean.MemberInfo;
import com.symerel.componet.main.pindan.SpellOrderListActivity;
import com.symerel.componet.type.good.GoodsDetailActivity;
import com.garlelio.componet.usercenter.BusResidencesActivity;
import com.symerel.componet.usercenter.collect.MineCollectActivity;
import com.symerel.componet.usercenter.member.MemberActivity;
import com.symerel.componet.usercenter.order.MineOrderActivity;
import com.garlelio.componet.usercenter.setting.SettingActivity;
import com.symerel.componet.usercenter.user.LoginActivity;
import com.symerel.componet.usercenter.user.MineChapiaoActivity;
import com.symerel.componet.usercenter.wallet.MineChaBiActivity;
import com.symerel.componet.usercenter.wallet.MineWalletActivity;
import com.symerel.utils.ConstantUtils;
import com.symerel.utils.ToolUtil;

import java.util.List;
import java.util.Map;

public class MineFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder switches on the same two
     * values to choose the layout and holder class.
     */
    private final int HEADER = 0;
    private final int RECOMAND = 1;
    /**
     * Index 0 must hold the header map, with String values under keys 0 to 11. Index 1 must hold,
     * under key 1, a List of GoodsBean. The list size is the item count.
     */
    private List<Map<Integer, ?>> keyMap;
    private Context mContext;
    /**
     * These strings are copied from the header map on each header bind. Click handlers read some
     * of them later, for example walletAccount as the "yue" extra, so they always hold the most
     * recently bound values.
     */
    private String noPayCount;
    private String noReceiptCount;
    private String noTakesCount;
    private String cardQuan;
    private String walletAccount;
    private String chabi;
    private String chapiao;
    private String score;
    private String rank;
    private String kardMoney;
    private String avator;
    /**
     * Starts false and changes only when loginState is "3" or "4". The header and recommend
     * listeners read it at click time, not at bind time, so a later header bind changes how
     * earlier listeners behave.
     */
    private boolean isLogin;
    private AddShopCarListener mListener;

    public MineFragmentAdapter(Context mContext, List<Map<Integer, ?>> keyMap) {
        this.mContext = mContext;
        this.keyMap = keyMap;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type. With two maps, position 0 is HEADER and position 1
        // is RECOMAND; a third map would also show as RECOMAND.
        if (position == 0) {
            return HEADER;
        } else {
            return RECOMAND;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than HEADER or RECOMAND returns a null holder.
        if (viewType == HEADER) {
            View view = getView(R.layout.user_center_top);
            holder = new UserCenterHolder(view);
        } else if (viewType == RECOMAND) {
            View view = getView(R.layout.user_center_recommand);
            holder = new UserRecommandHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserCenterHolder) {
            UserCenterHolder userCenterHolder = (UserCenterHolder) holder;
            // Each value is cast to String, so a non-String value under a key throws
            // ClassCastException. A missing key yields null, and the text later shows as the label
            // followed by "null".
            noPayCount = (String) keyMap.get(0).get(0);
            noReceiptCount = (String) keyMap.get(0).get(1);
            noTakesCount = (String) keyMap.get(0).get(2);
            // loginState must be non-null, because equals is called on it below.
            String loginState = (String) keyMap.get(0).get(3);

            avator = (String) keyMap.get(0).get(4);
            cardQuan = (String) keyMap.get(0).get(5);
            kardMoney = (String) keyMap.get(0).get(6);
            walletAccount = (String) keyMap.get(0).get(7);

            rank = (String) keyMap.get(0).get(11);
            chabi = (String) keyMap.get(0).get(8);
            chapiao = (String) keyMap.get(0).get(9);
            score = (String) keyMap.get(0).get(10);

            // "3" means logged in and "4" means logged out. Any other value leaves isLogin as it
            // was from the previous bind.
            if (loginState.equals("3")) {
                isLogin = true;
            } else if (loginState.equals("4")) {
                isLogin = false;
            }
            setUserInfo(userCenterHolder);
        } else if (holder instanceof UserRecommandHolder) {
            // This always reads keyMap.get(1), whatever the position, so every recommend row binds
            // the same goods list. The cast is unchecked: a wrong element type fails only when an
            // element is used.
            List<MemberInfo.MemberInfoBean.GoodsBean> recomands = (List<MemberInfo.MemberInfoBean.GoodsBean>) keyMap.get(1).get(1);
            setRecomandInfo((UserRecommandHolder) holder, recomands);

        }
    }

    // 初始化推荐商品列表
    private void setRecomandInfo(UserRecommandHolder holder, final List<MemberInfo.MemberInfoBean.GoodsBean> recomands) {
        // A new layout manager and adapter are created on every bind, which replaces whatever the
        // recycled holder showed before.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        holder.rv_recommands.setLayoutManager(manager);

        final UserRecommandAdapter adapter = new UserRecommandAdapter(R.layout.item_recomand, recomands);
        // getDimension returns pixels as a float; the cast truncates it toward zero.
        int spaceSize = (int) mContext.getResources().getDimension(R.dimen.dp_3);
        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(2, spaceSize, true);
        // Holders are recycled and rebound. Without this check each bind would add another
        // decoration, and the spacing would grow each time.
        if (holder.rv_recommands.getItemDecorationCount() == 0) {
            holder.rv_recommands.addItemDecoration(spaceItemDecoration);
        }
        holder.rv_recommands.setAdapter(adapter);
        // Both listeners capture the recomands list and index it with the clicked position. The
        // goods id passed on therefore comes from the list that was bound with this adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("goodId", recomands.get(position).getGoods_id());
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Only the rl_add_shop child is handled. When the user is logged in but no
                // listener is set, the click does nothing.
                if (view.getId() == R.id.rl_add_shop) {
                    if (isLogin) {
                        if (mListener != null) {
                            mListener.addShop(recomands.get(position).getGoods_id());
                        }
                    } else {
                        startLogin();
                    }
                }
            }
        });


    }

    // 初始化页面展示内容
    private void setUserInfo(UserCenterHolder holder) {
        // Each label string from resources is concatenated with its count string. For example,
        // label "X" and count "2" give "X2".
        holder.tv_noReceiptCount.setText(mContext.getString(R.string.pending_shipment) + noReceiptCount);
        holder.tv_noevalCount.setText(mContext.getString(R.string.pending_order) + noPayCount);
        holder.tv_noTakesCount.setText(mContext.getString(R.string.pending_receipt) + noTakesCount);
        holder.tv_chabi.setText(chabi);
        holder.tv_chapiao.setText(chapiao);
        holder.tv_wallet.setText(walletAccount);
        holder.tv_rank.setText(rank);
        holder.tv_score.setText(score);
        // A null or empty URL sets the default image directly. Otherwise Glide loads a
        // circle-cropped image and shows the default image while it loads.
        if (avator != null && !avator.equals("")){
            Glide.with(mContext).load(avator)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.pic_default_header))
                    .into(holder.iv_header);
        }else {
            holder.iv_header.setImageResource(R.mipmap.pic_default_header);
        }

        if (isLogin) {
            // The name is read from the static ToolUtil.user only when logged in. Otherwise the
            // fixed prompt text below is shown.
            holder.tv_nickName.setText(ToolUtil.user.getUsername());
        } else {
            holder.tv_nickName.setText("请登录");
        }

        // setOnClickListener replaces the listener from the previous bind, so rebinding does not
        // stack handlers.
        holder.rl_pending_shipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    // MineOrderActivity receives the order state under TAG_FRAGMENT. The four
                    // order entries differ only in this value: PAID, ALL, UNPAID or UNRECEIVED.
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_PAID);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }

            }
        });

        holder.rl_all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_ALL);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.rl_pending_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_UNPAID);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }

            }
        });

        holder.rl_pending_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineOrderActivity.class);
                    intent.putExtra(ConstantUtils.TAG_FRAGMENT, ConstantUtils.ORDER_STAET_UNRECEIVED);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });


        holder.iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    // The avatar and the settings icon both open SettingActivity once logged in.
                    mContext.startActivity(new Intent(mContext, SettingActivity.class));
                } else {
                    startLogin();
                }
            }
        });


        holder.iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, SettingActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.rl_shop_ruzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, BusResidencesActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.rl_mine_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineCollectActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.rl_mine_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineCollectActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.ll_chabi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineChaBiActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.rl_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, SpellOrderListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.ll_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineWalletActivity.class);
                    // walletAccount is read when the click happens, so it carries the value from
                    // the latest header bind.
                    intent.putExtra("yue", walletAccount);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.ll_chapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MineChapiaoActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.ll_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent = new Intent(mContext, MemberActivity.class);
                    mContext.startActivity(intent);
                } else {
                    startLogin();
                }
            }
        });

        holder.rl_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Customer service is the one header action with no login check; it dials the
                // fixed number through ToolUtil.
                ToolUtil.dialPhone(mContext, "13000000000");
            }
        });
    }

    /**
     * Opens LoginActivity with the int extra "type" set to 1. Every login-gated click in this
     * adapter calls it when isLogin is false.
     */
    public void startLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        // Equals the number of maps, so keyMap needs at least two entries for the recommend row to
        // appear.
        return keyMap.size();
    }

    private View getView(int layoutId) {
        // Inflates the layout without a parent; the RecyclerView attaches the returned view
        // itself.
        return View.inflate(mContext, layoutId, null);
    }

    /**
     * May be set to null. Add-cart clicks are then ignored even when the user is logged in.
     */
    public void setAddShopCarListener(AddShopCarListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Implemented by the host screen to add the goods id to the cart; it is called only when the
     * user is logged in.
     */
    public interface AddShopCarListener {
        void addShop(int goodId);
    }

    /**
     * Looks up every header view once, when the holder is created, so each bind only sets text and
     * listeners.
     */
    public static class UserCenterHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_pending_order;
        private RelativeLayout rl_pending_receipt;
        private TextView tv_nickName;
        private RelativeLayout rl_pending_shipment;
        private ImageView iv_header;
        private RelativeLayout rl_mine_collect;
        private RelativeLayout rl_mine_shop;
        private RelativeLayout rl_shop_ruzhu;
        private RelativeLayout rl_all_order;
        private RelativeLayout rl_customer_service;
        private ImageView iv_setting;
        private TextView tv_noTakesCount;
        private TextView tv_noevalCount;
        private TextView tv_noReceiptCount;
        private TextView tv_chapiao;
        private TextView tv_chabi;
        private RelativeLayout rl_account;
        private LinearLayout ll_chapiao;
        private LinearLayout ll_chabi;
        private LinearLayout ll_score;
        private LinearLayout ll_yue;
        private TextView tv_rank;
        private TextView tv_wallet;
        private TextView tv_score;

        public UserCenterHolder(@NonNull View view) {
            super(view);
            tv_nickName = view.findViewById(R.id.tv_nickName);
            iv_header = view.findViewById(R.id.iv_header);
            iv_setting = view.findViewById(R.id.iv_setting);
            rl_pending_order = view.findViewById(R.id.rl_pending_order);
            rl_pending_shipment = view.findViewById(R.id.rl_pending_shipment);
            rl_pending_receipt = view.findViewById(R.id.rl_pending_receipt);
            rl_mine_collect = view.findViewById(R.id.rl_mine_collect);
            rl_mine_shop = view.findViewById(R.id.rl_mine_shop);
            rl_shop_ruzhu = view.findViewById(R.id.rl_shop_ruzhu);
            rl_all_order = view.findViewById(R.id.rl_all_order);
            tv_noTakesCount = view.findViewById(R.id.tv_noTakesCount);
            tv_noevalCount = view.findViewById(R.id.tv_noevalCount);
            tv_noReceiptCount = view.findViewById(R.id.tv_noReceiptCount);
            rl_customer_service = view.findViewById(R.id.rl_customer_service);
            ll_yue = view.findViewById(R.id.ll_yue);
            ll_chabi = view.findViewById(R.id.ll_chabi);
            ll_chapiao = view.findViewById(R.id.ll_chapiao);
            ll_score = view.findViewById(R.id.ll_score);
            // The field name differs from the layout id here: tv_rank comes from tv_user_rank, and
            // tv_wallet below comes from tv_yue.
            tv_rank = view.findViewById(R.id.tv_user_rank);
            rl_account = view.findViewById(R.id.rl_account);
            tv_chabi = view.findViewById(R.id.tv_chabi);
            tv_chapiao = view.findViewById(R.id.tv_chapiao);
            tv_score = view.findViewById(R.id.tv_score);
            tv_wallet = view.findViewById(R.id.tv_yue);

        }
    }

    /**
     * Holds only the nested RecyclerView; its adapter and layout manager are set in
     * setRecomandInfo on each bind.
     */
    public static class UserRecommandHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_recommands;

        public UserRecommandHolder(@NonNull View view) {
            super(view);
            rv_recommands = view.findViewById(R.id.rv_recommand);
        }
    }
}
