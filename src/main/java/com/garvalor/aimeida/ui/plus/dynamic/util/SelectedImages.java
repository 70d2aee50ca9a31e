/*
 * The fields are static, so the selection lasts while screens close and reopen; callers change the
 * list directly.
 */
package com.garvalor.aimeida.ui.plus.dynamic.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态已选的图片（最多9张），相册、预览和发布界面共用
 */
public class SelectedImages {
    // 发布界面已加载的张数
    public static int count = 0;
    public static List<ImageItem> images = new ArrayList<ImageItem>();
}
