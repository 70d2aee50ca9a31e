/*
 * Adapts a TIMUserProfile to ProfileSummary for contact lists, reading name, avatar and id from
 * the profile and keeping a selection flag that lives only in this wrapper.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;

import com.garvalor.aimeida.R;
import com.tencent.TIMUserProfile;

public class FriendProfile implements ProfileSummary{

    private TIMUserProfile profile;
    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile){
        this.profile = profile;
    }


    @Override
    public int getAvatarRes() {
        return R.drawable.head_other;
    }

    @Override
    public String getAvatarUrl() {
        return profile.getFaceUrl();
    }

    @Override
    public String getName() {
        // Falls back from remark to nickname to identifier: a remark of "" and a nickname of
        // "nick" yield "nick". A null remark or nickname would throw here, since equals is called
        // on it.
        return !profile.getRemark().equals("") ? profile.getRemark() : (!profile.getNickName().equals("") ? profile.getNickName() : profile.getIdentifier());
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean select) {
        isSelected = select;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark(){
        return profile.getRemark();
    }

}
