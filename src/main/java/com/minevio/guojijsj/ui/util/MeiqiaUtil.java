/*
 * Builds a Meiqia chat intent from an activity, reading the signed-in state and member id from
 * UserPreference and the member's name from the JSON stored under member.
 */
package com.minevio.guojijsj.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.dorrovo.base.preference.JsonPreference;
import com.dorrovo.base.preference.UserPreference;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.minevio.guojijsj.ui.account.bean.MemberBean;

import java.util.HashMap;

/**
 * 美洽客服
 */
public class MeiqiaUtil {

    /**
     * Opens the Meiqia conversation. A signed-in member is the client (id and name); anyone else
     * talks as a visitor.
     */
    public static void jumpMeiqiaService(Activity activity) {
        MQIntentBuilder builder = new MQIntentBuilder(activity);
        MemberBean memberBean = JsonPreference.getInstance().extractData("member", MemberBean.class);
        // All three checks must hold; if the stored member or its data is null, the chat opens as
        // a visitor even when signed in.
        if (UserPreference.getInstance().isSignIn() && memberBean != null && memberBean.getData() != null) {
            HashMap<String, String> clientInfo = new HashMap<>();
            clientInfo.put("name", memberBean.getData().getName());
            builder.setClientInfo(clientInfo);
            // The customized id comes from the member_id preference, not from the stored member
            // object.
            builder.setCustomizedId(String.valueOf(UserPreference.getInstance().getLong("member_id")));
        }
        Intent intent = builder.build();
        activity.startActivity(intent);
    }
}
