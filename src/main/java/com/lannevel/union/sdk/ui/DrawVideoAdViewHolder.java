/*
 * Holds the views of one draw video ad item, each looked up once by id in the constructor so
 * callers can fill and toggle them without repeated lookups. The fields cover the video area with
 * its thumbnail and head icon, the bottom detail bar with nickname, description and action button,
 * the detail card with app icon, name, description, action text and close view, and a progress
 * bar.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * 穿山甲 Draw 信息流（非 1/2/3 场景）的视图，对应 R.layout.listitem_ad_draw_video
 */
public class DrawVideoAdViewHolder {
    public final ViewGroup layout_container_ad;
    public final ViewGroup video_layout;
    public final ImageView img_thumb;
    public final ImageView iv_head_icon;
    /**
     * 底部详情条
     */
    public final View ll_ad_detail;
    public final TextView user_nick_name;
    public final TextView tv_desc;
    public final TextView btn_video_ad_action;
    /**
     * 详情卡片
     */
    public final View rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final View iv_close;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final ProgressBar pb_ad;

    /**
     * @param itemView 由 R.layout.listitem_ad_draw_video 填充的视图
     */
    public DrawVideoAdViewHolder(View itemView) {
        // findViewById returns null for an id not found under itemView, so a view inflated from a
        // different layout leaves that field null.
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        img_thumb = itemView.findViewById(R.id.img_thumb);
        iv_head_icon = itemView.findViewById(R.id.iv_head_icon);
        ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        user_nick_name = itemView.findViewById(R.id.user_nick_name);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        btn_video_ad_action = itemView.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        iv_close = itemView.findViewById(R.id.iv_close);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
        // The generic findViewById casts to the field's type, so this id must name a ProgressBar
        // or the constructor throws ClassCastException.
        pb_ad = itemView.findViewById(R.id.pb_ad);
    }
}
