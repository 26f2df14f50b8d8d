package com.galberix.parkingspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PublishItemClickListener implements AdapterView.OnItemClickListener {

    final PublishActivity activity;

    PublishItemClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens PurposePublishActivity with the tapped entry's "type" as an int extra; that value must
     * be a non-null Integer, or the cast throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击发布选项
        int type = (Integer) activity.publishItems.get(position).get("type");

        // define a new intent
        Intent intent = new Intent();

        // define a new bundle
        Bundle bundle = new Bundle();

        // bundle parameter
        bundle.putInt("type", type);

        // set intent type and bundle
        intent.putExtras(bundle);

        // set class
        intent.setClass(activity, PurposePublishActivity.class);

        // start activity
        activity.startActivity(intent);
    }
}
