package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * 快手 Draw 视频的视图。快手自带视图，这里只持有倒计时文本；当前没有代码创建它
 */
public class KSDrawVideoAdViewHolder {
    /**
     * 场景1的倒计时
     */
    public final TextView ad_video_time;

    /**
     * @param itemView 含有 R.id.ad_video_time 的视图
     */
    public KSDrawVideoAdViewHolder(View itemView) {
        ad_video_time = itemView.findViewById(R.id.ad_video_time);
    }
}
