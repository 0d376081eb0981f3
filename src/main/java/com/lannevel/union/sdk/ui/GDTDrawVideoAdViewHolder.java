/*
 * Holds the views of one draw video ad item built around a NativeAdContainer and a MediaView, each
 * looked up once by id in the constructor. The fields form three groups: the countdown text, the
 * bottom info block with title, description and action, and the detail card with app icon, name,
 * description, action and close view. Which group a caller uses depends on the scene, as the field
 * comments say.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 广点通 Draw 信息流的视图，对应 R.layout.listitem_gdt_ad_draw_video
 */
public class GDTDrawVideoAdViewHolder {
    /**
     * 广点通要求点击区域都在 NativeAdContainer 之内
     */
    public final NativeAdContainer layout_container_ad;
    /**
     * The generic findViewById casts to the field's type, so the view with this id must be a
     * MediaView in the layout or the constructor throws.
     */
    public final MediaView video_layout;
    /**
     * 场景1的倒计时
     */
    public final TextView ad_video_time;
    /**
     * 底部广告信息（场景 1/2/3），场景3下延迟滑入
     */
    public final RelativeLayout adInfoContainer;
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final View layoutAction;
    public final TextView ad_action;
    /**
     * 详情卡片（场景0）
     */
    public final View rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final View iv_close;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;

    /**
     * @param itemView 由 R.layout.listitem_gdt_ad_draw_video 填充的视图
     */
    public GDTDrawVideoAdViewHolder(View itemView) {
        // Each id must map to a view of the matching type, and a missing id leaves its field null.
        layout_container_ad = itemView.findViewById(R.id.layout_container_ad);
        video_layout = itemView.findViewById(R.id.video_layout);
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        ad_title = itemView.findViewById(R.id.ad_title);
        tv_ad_desc = itemView.findViewById(R.id.tv_ad_desc);
        layoutAction = itemView.findViewById(R.id.layoutAction);
        ad_action = itemView.findViewById(R.id.ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        iv_close = itemView.findViewById(R.id.iv_close);
        tv_app_name = itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = itemView.findViewById(R.id.tv_video_ad_action);
    }
}
