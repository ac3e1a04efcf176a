/*
 * Feeds a RecyclerView with a profile header row and a service row, picked per item by
 * MineViewModel.getViewType(): 0 builds a UserHolder, 1 a ServiceHolder. Binding the header reads
 * the row's SysUserInfoModel plus the shared SystemContext user info and token, so login state
 * decides what the header shows. Every clickable view reports (layout position, action code) to
 * one OnItemClickListener, which the caller must register with setOnItemClickListener before any
 * click. The list is the adapter's own ArrayList, replaced through setList or one slot at a time
 * through setItemAtIndex.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.me.MineViewModel;
import com.calnorio.apps.android.yclp.model.me.SysUserInfoModel;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list; callers' lists are copied in by addAll, so later changes to the
     * caller's list are not seen until setList runs again.
     */
    private List<MineViewModel> list = new ArrayList<>();
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Read without a null check in every click handler, so a click before setOnItemClickListener
     * throws a NullPointerException.
     */
    private OnItemClickListener listener;

    public MineAdapter(Context context, Activity activity, List<MineViewModel> list) {
        this.context = context;
        this.activity = activity;

        // A null list leaves the adapter empty rather than failing.
        this.list.clear();
        if (list != null)
            this.list.addAll(list);

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and redraws everything through notifyDataSetChanged; passing null empties
     * the adapter.
     */
    public void setList(List<MineViewModel> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes, including any index on an empty list, are ignored silently and trigger
     * no redraw.
     */
    public void setItemAtIndex(int index, MineViewModel mineViewModel) {
        if (index >= 0 && index < list.size()) {
            list.set(index, mineViewModel);
            notifyItemChanged(index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only view types 0 and 1 are handled; any other value returned by getItemViewType reaches the
     * default branch and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View itemView = inflater.inflate(R.layout.item_mine_top, parent, false);

                return new UserHolder(itemView);
            }
            case 1: {
                View itemView = inflater.inflate(R.layout.item_mine_service, parent, false);

                return new ServiceHolder(itemView);
            }

            default:
                return null;
        }
    }

    /**
     * Chooses the bind path by holder class, not by viewType, so a row's holder must match the
     * model it was created for.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof UserHolder) {
            UserHolder userHolder = (UserHolder) holder;
            // Header rows must carry a SysUserInfoModel or null as their model; any other type
            // fails this cast.
            SysUserInfoModel sysUserInfoModel = (SysUserInfoModel) list.get(position).getModel();

            // Re-enabling the order entries on every bind restores them if something else disabled
            // a recycled holder.
            userHolder.llayoutToPay.setEnabled(true);
            userHolder.llayoutToDeliver.setEnabled(true);
            userHolder.llayoutToReceive.setEnabled(true);
            userHolder.llayoutToAppraise.setEnabled(true);
            userHolder.llayoutToRefund.setEnabled(true);

            // Avatar source order: the row model's avatar URL first, then the SystemContext user
            // icon, else the default drawable; an empty string counts as absent.
            if (sysUserInfoModel != null && sysUserInfoModel.getAvatar() != null && !sysUserInfoModel.getAvatar().equalsIgnoreCase("")) {
                ImageUtils.loadImage(sysUserInfoModel.getAvatar(), userHolder.imgvAvatar);
            } else if (sysUserInfoModel != null && sysUserInfoModel.getAvatar() != null && !sysUserInfoModel.getAvatar().equalsIgnoreCase("")) {
                userHolder.imgvAvatar.setImageResource(R.drawable.ic_avatar_default);
            } else {
                // Reached when the row model or its avatar is null or empty.
                UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
                if (userInfoModel != null && userInfoModel.getIcon() != null && !userInfoModel.getIcon().equalsIgnoreCase("")) {
                    ImageUtils.loadImage(userInfoModel.getIcon(), userHolder.imgvAvatar);
                } else {
                    userHolder.imgvAvatar.setImageResource(R.drawable.ic_avatar_default);
                }
            }

            // Phone starts empty so a missing user or a null phone both end as an empty name line.
            String phone = "";
            if (SystemContext.getInstance().getUserInfo() != null)
                phone = SystemContext.getInstance().getUserInfo().getPhone();
            if (phone == null || phone.equalsIgnoreCase("")) phone = "";
            // Mask the middle digits of the phone number
            if (phone.length() >= 11) {
                // Keeps the first three and the four digits at indexes 7 to 10, so 13812345678
                // becomes 138****5678; numbers over 11 characters lose everything after index 10,
                // and shorter ones are shown unmasked.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }

            userHolder.txtvName.setText(phone);

            // getIntegration is cast to int, so any fraction is dropped, e.g. 12.9 shows as 12;
            // with no user the text is 0 plus the suffix.
            int point = 0;
            UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
            if (userInfoModel != null)
                point = (int) userInfoModel.getIntegration();
            userHolder.txtvPoint.setText(point + "分");

            // A null or empty token counts as logged out: name and points are hidden and the login
            // prompt shown. INVISIBLE keeps their space so the header layout does not shift.
            String token = SystemContext.getInstance().getToken();
            if (token == null || token.equalsIgnoreCase("")) {
                userHolder.txtvName.setVisibility(View.INVISIBLE);
                userHolder.imgvPoint.setVisibility(View.INVISIBLE);
                userHolder.txtvPoint.setVisibility(View.INVISIBLE);
                userHolder.txtvLoginPrompt.setVisibility(View.VISIBLE);
            } else {
                userHolder.txtvName.setVisibility(View.VISIBLE);
                userHolder.imgvPoint.setVisibility(View.VISIBLE);
                userHolder.txtvPoint.setVisibility(View.VISIBLE);
                userHolder.txtvLoginPrompt.setVisibility(View.INVISIBLE);
            }

            ((TextView) userHolder.llayoutWallet.getChildAt(0)).setText((sysUserInfoModel != null ? sysUserInfoModel.getWallet() : 0.0F) + "");
            ((TextView) userHolder.llayoutMyFootprint.getChildAt(0)).setText((sysUserInfoModel != null ? sysUserInfoModel.getHistoryCount() : "0") + "");
            ((TextView) userHolder.llayoutMyCollection.getChildAt(0)).setText((sysUserInfoModel != null ? sysUserInfoModel.getCollectionCount() : "0") + "");
            ((TextView) userHolder.llayoutDiscountCoupon.getChildAt(0)).setText((sysUserInfoModel != null ? sysUserInfoModel.getCouponCount() : "0") + "");

        } else if (holder instanceof ServiceHolder) {
            // Service rows carry no data; binding only re-enables their six entries.
            ServiceHolder serviceHolder = (ServiceHolder) holder;

            serviceHolder.llayoutInviteGift.setEnabled(true);
            serviceHolder.llayoutMyAddress.setEnabled(true);
            serviceHolder.order_after.setEnabled(true);
            serviceHolder.llayoutSetting.setEnabled(true);
            serviceHolder.llayoutFeedback.setEnabled(true);
            serviceHolder.llayoutVip.setEnabled(true);
        }
    }

    /**
     * Indexes straight into the list, so position must be below getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the header row's views; ButterKnife fills the annotated fields, so they must not be
     * private.
     */
    class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvService4ItemMineInfo)
        TextView txtvService;

        @BindView(R.id.imgvAvatar4ItemMineInfo)
        RoundedImageView imgvAvatar;
        @BindView(R.id.txtvName4ItemMineInfo)
        TextView txtvName;
        @BindView(R.id.imgvPoint4ItemInfo)
        ImageView imgvPoint;
        @BindView(R.id.txtvPoint4ItemInfo)
        TextView txtvPoint;
        @BindView(R.id.txtvLoginPrompt4ItemInfo)
        TextView txtvLoginPrompt;

        @BindView(R.id.llayoutWallet4ItemMineInfo)
        LinearLayout llayoutWallet;
        @BindView(R.id.llayoutMyFootprint4ItemMineInfo)
        LinearLayout llayoutMyFootprint;
        @BindView(R.id.llayoutMyCollection4ItemMineInfo)
        LinearLayout llayoutMyCollection;
        @BindView(R.id.llayoutDiscountCoupon4ItemMineInfo)
        LinearLayout llayoutDiscountCoupon;

        @BindView(R.id.txtvAllOrder4MineOrder)
        TextView txtvAllOrder;

        @BindView(R.id.llayoutToPay4MineOrder)
        LinearLayout llayoutToPay;
        @BindView(R.id.llayoutToDeliver4MineOrder)
        LinearLayout llayoutToDeliver;
        @BindView(R.id.llayoutToReceive4MineOrder)
        LinearLayout llayoutToReceive;
        @BindView(R.id.llayoutToAppraise4MineOrder)
        LinearLayout llayoutToAppraise;
        @BindView(R.id.llayoutToRefund4MineOrder)
        LinearLayout llayoutToRefund;

        /**
         * bind must run before any listener is attached, because the fields are null until then.
         */
        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txtvService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row as currently laid out; 20 is the action code
                    // reported for the service text.
                    listener.onItemClick(getLayoutPosition(), 20);

                }
            });
            // Avatar, name and points all report code 18, so the listener cannot tell these three
            // apart.
            imgvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 18);

                }
            });
            txtvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 18);

                }
            });
            txtvPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 18);
                }
            });
            txtvLoginPrompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login prompt reports 21, separate from the profile code 18, and is
                    // visible only when logged out.
                    listener.onItemClick(getLayoutPosition(), 21);

                }
            });
            llayoutWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Summary counters report 15 wallet, 16 footprint, 17 collection and 19
                    // coupon.
                    listener.onItemClick(getLayoutPosition(), 15);

                }
            });
            llayoutMyFootprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 16);

                }
            });
            llayoutMyCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 17);

                }
            });
            llayoutDiscountCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 19);

                }
            });
            txtvAllOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order entries report 0 for all orders, then 1 to pay, 2 to deliver, 3 to
                    // receive, 4 to appraise and 6 to refund.
                    listener.onItemClick(getLayoutPosition(), 0);

                }
            });
            llayoutToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 1);

                }
            });
            llayoutToDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 2);

                }
            });
            llayoutToReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 3);

                }
            });
            llayoutToAppraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 4);

                }
            });
            llayoutToRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 6);

                }
            });


        }
    }

    /**
     * Holds the service row's six entries, each bound by id and given a click listener that
     * reports an action code.
     */
    class ServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llayoutInviteGift4MineService)
        LinearLayout llayoutInviteGift;

        @BindView(R.id.llayoutMyAddress4MineService)
        LinearLayout llayoutMyAddress;


        @BindView(R.id.llayoutMemberCenter4MineServiceCopy)
        LinearLayout llayoutVip;
        @BindView(R.id.llayoutFeedback4MineService)
        LinearLayout llayoutFeedback;

        @BindView(R.id.order_after)
        LinearLayout order_after;

        @BindView(R.id.llayoutSetting4MineService)
        LinearLayout llayoutSetting;

        public ServiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llayoutVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 22);

                }
            });


            // Invite gift reports 9 and address reports 10.
            llayoutInviteGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 9);

                }
            });
            llayoutMyAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 10);

                }
            });
            llayoutVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 11);

                }
            });
            // Feedback reports 12, setting 14 and the after-sales entry order_after 8.
            llayoutFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 12);

                }
            });
            llayoutSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 14);

                }
            });
            order_after.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition(), 8);
                }
            });
        }
    }

    /**
     * position is the holder's layout position; id is the action code set by the clicked view's
     * handler.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }
}
