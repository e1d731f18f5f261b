/*
 * Handles JPush broadcasts: opening a notification posts a switch to home tab 0 and brings
 * HomeActivity forward, while a received custom message only has its extra string logged; other
 * actions are ignored.
 */
package lorridor.canteen.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import lorridor.canteen.user.activity.HomeActivity;
import lorridor.canteen.user.eventbus.EventFactory;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            EventFactory.sendTransitionHomeTab(0);
            Intent i = new Intent(context, HomeActivity.class);
            // NEW_TASK is required when starting an activity from a receiver's non-activity
            // context; CLEAR_TOP closes activities above an existing HomeActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i("消息", "接受到推送下来的自定义消息" + extra);
        }

    }
}
