/*
 * Binds notifications to RecyclerView rows inflated from a layout chosen by the caller, which must
 * contain tvDate, tvTitle and tvMessage. Each row shows its title and message, but shows its date
 * only when the bean's firstOfDate flag is set. The list should therefore go through
 * NotificationsUtils.updateGroups first; otherwise every flag stays false and no date headings
 * appear.
 */
package com.zenmevan.icarec.notifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmevan.icarec.R;

import java.util.List;

/** One row per notification; rows marked by NotificationsUtils.updateGroups show their date. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
	private final Context context;
	private final int layout;
	/**
	 * The caller's list is held as given, so after changing it the caller must notify the adapter.
	 */
	private final List<MainNotificationBean> notifications;

	public NotificationAdapter(Context context, int layout, List<MainNotificationBean> notifications) {
		this.context = context;
		this.layout = layout;
		this.notifications = notifications;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		MainNotificationBean notification = notifications.get(position);
		holder.tvDate.setText(notification.date);
		// Rows are recycled, so visibility is set on every bind in both directions. GONE rather
		// than INVISIBLE means a row without a heading takes no space for it.
		holder.tvDate.setVisibility(notification.firstOfDate ? View.VISIBLE : View.GONE);
		holder.tvTitle.setText(notification.title);
		holder.tvMessage.setText(notification.message);
	}

	@Override
	public int getItemCount() {
		return notifications.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvDate)
		TextView tvDate;
		@BindView(R.id.tvTitle)
		TextView tvTitle;
		@BindView(R.id.tvMessage)
		TextView tvMessage;

		ViewHolder(View itemView) {
			super(itemView);
			// ButterKnife fills the three TextView fields by looking up their ids in this row
			// view.
			ButterKnife.bind(this, itemView);
		}
	}
}
