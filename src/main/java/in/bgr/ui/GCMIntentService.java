/*
 * Receives GCM callbacks for the sender id from CommonUtilities. Registration ids are reported to
 * the server, or withdrawn from it, through ServerUtilities. Each pushed message with a "message"
 * extra becomes a notification, and messages without one are dropped. With a "url" extra the
 * notification gets save and share buttons, and tapping it opens WebviewNotification on that url;
 * without one, tapping it opens WelcomeActivity. Each notification gets a random id, so successive
 * pushes normally appear as separate notifications.
 */
package in.bgr.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import in.bgr.R;
import in.bgr.gcm.CommonUtilities;
import in.bgr.gcm.NotifyActivityHandler;
import in.bgr.gcm.ServerUtilities;

import java.util.Random;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// The server is told to unregister only if GCMRegistrar records a completed server
		// registration.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId, "");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String title = extras.getString("message");
			String url = extras.getString("url");
			// The title is required; the url only chooses the layout and tap target.
			if (title != null) {
				if (url != null) {
					generateNotificationLaunch(context, title, url);
				} else {
					generateNotificationLaunchWithoutURL(context, title);
				}
			}
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */

	@SuppressLint("NewApi")
	private void generateNotificationLaunch(Context context, String title,
			String url) {
		// Serves both as the notification id and as the base for the three PendingIntent request
		// codes.
		int notificationId = new Random().nextInt();
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_bar);
		Notification.Builder builder = new Notification.Builder(this);

		// The second setPriority overrides the first, so the effective priority is PRIORITY_MAX;
		// the message text is treated as HTML via Html.fromHtml.
		Notification notification = builder.setContentTitle("BGR")
				.setContentText(Html.fromHtml(title)).setSmallIcon(getNotificationIcon())
				.setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
				.setPriority(Notification.PRIORITY_MAX).build();

		// The same RemoteViews serves as both the collapsed and the expanded layout, so the save
		// and share buttons appear in both.
		notification.bigContentView = mRemoteViews;
		Intent activityIntent1 = new Intent(context,
				NotifyActivityHandler.class);
		// NotifyActivityHandler receives both button intents, which differ only in do_action; each
		// also carries the plain-text title, the url and the notification id.
		activityIntent1.putExtra("do_action", "save");
		activityIntent1.putExtra("title", Html.fromHtml(title).toString());
		activityIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityIntent1.putExtra("url", url);
		activityIntent1.putExtra("id", notificationId);
		// Request codes id+1, id+2 and id for the body tap keep the three PendingIntents distinct,
		// so FLAG_UPDATE_CURRENT cannot overwrite one's extras with another's; for example, id 41
		// gives 42 and 43. The addition wraps on overflow and the codes still differ.
		PendingIntent contentIntent1 = PendingIntent.getActivity(context,
				(notificationId + 1), activityIntent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.saved_articles,
				contentIntent1);

		Intent activityIntent2 = new Intent(context,
				NotifyActivityHandler.class);
		activityIntent2.putExtra("do_action", "share");
		activityIntent2.putExtra("title", Html.fromHtml(title).toString());
		activityIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityIntent2.putExtra("url", url);
		activityIntent2.putExtra("id", notificationId);
		PendingIntent contentIntent2 = PendingIntent.getActivity(context,
				(notificationId + 2), activityIntent2,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.share,
				contentIntent2);

		mRemoteViews.setTextViewText(R.id.title, Html.fromHtml(title));

		Intent activityIntent = new Intent(this, WebviewNotification.class);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activityIntent.putExtra("url", url);
		// The notification's own id as request code keeps each notification's url.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = mRemoteViews;
		notification.contentIntent = contentIntent;

		// Assigning rather than OR-ing replaces whatever flags the builder set, leaving only
		// auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// DEFAULT_ALL adds the default sound, vibration and lights.
		notification.defaults |= Notification.DEFAULT_ALL;
		mNotificationManager.notify(notificationId, notification);

	}

	private int getNotificationIcon() {
		// API 21 and above use the lollipop drawable; older versions use the launcher drawable.
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.bgr_icon_lollypop : R.drawable.launch;
	}

	private void generateNotificationLaunchWithoutURL(Context context,
			String title) {
		int notificationId = new Random().nextInt();
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_bar_wo_url);
		Notification.Builder builder = new Notification.Builder(this);

		// No priority is set here, unlike the url variant.
		Notification notification = builder.setContentTitle("BGR")
				.setContentText(Html.fromHtml(title)).setSmallIcon(getNotificationIcon()).setAutoCancel(true)
				.build();

		notification.bigContentView = mRemoteViews;
		mRemoteViews.setTextViewText(R.id.title, Html.fromHtml(title));

		Intent activityIntent = new Intent(this, WelcomeActivity.class);
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The request code is the title length; the intent carries no extras, so notifications
		// that share a code have no extras for FLAG_UPDATE_CURRENT to overwrite.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				title.length(), activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = mRemoteViews;
		notification.contentIntent = contentIntent;

		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_ALL;
		mNotificationManager.notify(notificationId, notification);

	}

}
