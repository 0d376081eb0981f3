/*
 * Holds the views of one draw video ad item, found once by id in the constructor: the container
 * and video area with a thumbnail, the countdown text, and the bottom info block with title,
 * description and action views.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * 穿山甲 Draw 信息流（场景 1/2/3）的视图，对应 R.layout.listitem_tt_ad_draw_video
 */
public class TTDrawVideoAdViewHolder {
    public final ViewGroup layout_container_ad;
    public final ViewGroup video_layout;
    public final ImageView img_thumb;
    /**
     * 场景1的倒计时
     */
    public final TextView ad_video_time;
    /**
     * 底部广告信息，场景3下延迟滑入
     */
    public final RelativeLayout adInfoContainer;
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final View layoutAction;
    public final TextView ad_action;

    /**
     * @param itemView 由 R.layout.listitem_tt_ad_draw_video 填充的视图
     */
    public TTDrawVideoAdViewHolder(View itemView) {
        // Each lookup infers its cast from the field type, so a view of another type under the id
        // throws ClassCastException, and a missing id leaves the field null.
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        ad_title = itemView.findViewById(R.id.ad_title);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutAction = itemView.findViewById(R.id.layoutAction);
        ad_action = itemView.findViewById(R.id.ad_action);
    }
}
