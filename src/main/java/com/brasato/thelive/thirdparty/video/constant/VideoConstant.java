package com.brasato.thelive.thirdparty.video.constant;

/**
 * Scaling modes are plain ints from 0 to 3, so callers must pass one of these values.
 */
public class VideoConstant {
    /**
     * 视频显示的缩放模式
     */
    public static final int VIDEO_SCALING_MODE_NONE = 0;      // 按照视频分辨率及码率显示视频, 短边小于边界则使用Fit
    public static final int VIDEO_SCALING_MODE_FIT = 1;       // 视频按照原始比例全屏展示, 缩短边会保持在显示区域内, 长边超出的部分不显示
    public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;// 缩放视频到填充显示区域。我们优先保持视频缩放的原始长宽比, 然后在另一个边进行裁剪, 并且用黑色填充剩下的区域
    public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;// 缩放视频到填充显示区域。我们优先保持视频缩放的原始长宽比, 然后另一个边进行裁剪
}
