/*
 * Contract for a profile row: an avatar as a resource or a URL, a name, a description, a click
 * action and an id.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;

/**
 * 资料摘要
 */
public interface ProfileSummary {

    int getAvatarRes();

    String getAvatarUrl();

    String getName();

    String getDescription();

    void onClick(Context context);

    String getIdentify();
}
