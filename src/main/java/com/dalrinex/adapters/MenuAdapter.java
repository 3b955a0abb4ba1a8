/*
 * Supplies the rows of a menu list: each row shows a menu item's title, an icon chosen by the
 * item's numeric id, a percent label and a notification badge. The item list and the notification
 * count are read once, in the constructor. After that, only setPercent changes what the rows show:
 * it stores the new value and asks the list to redraw. getView reuses row views through a holder
 * kept in each view's tag, so child views are looked up only when a row is first inflated.
 */
package com.dalrinex.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrinex.R;
import com.dalrinex.NikiSdk;
import com.dalrinex.utils.FeatureFlags;
import com.dalrinex.models.MenuItem;
import com.dalrinex.models.NotificationRepository;
import com.dalrinex.widgets.NikiCustomTextView;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<MenuItem> menuItems;
    private Context context;
    /**
     * Percent shown on the id-3 row. It is 20 until setPercent replaces it.
     */
    private int percent = 20;
    /**
     * Stays 0 when the notification-center flag is off, which keeps the badge hidden on the id-6
     * row.
     */
    private int notificationCount = 0;

    public MenuAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.menuItems = NikiSdk.getMenuItems(context);
        if(FeatureFlags.getInstance(context).isEnabled("notification-center")){
            notificationCount = NotificationRepository.getNotificationCount(context);
        }
    }


    /**
     * notifyDataSetChanged makes the list call getView again, so the new value appears on the
     * visible rows.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    public MenuItem getMenuItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;

        // A fresh row is inflated and its four child views are looked up once. The holder saved as
        // the tag spares those lookups when the row is recycled later.
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = this.inflater.inflate(R.layout.niki_item_menu,
                    parent, false);

            holder.title = (NikiCustomTextView) convertView
                    .findViewById(R.id.menuTitle);

            holder.icon = (ImageView) convertView
                    .findViewById(R.id.menuIcon);

            holder.percentText = (NikiCustomTextView) convertView
                    .findViewById(R.id.percentCompleted);

            holder.notificationsText = (NikiCustomTextView) convertView
                    .findViewById(R.id.notificationsCount);

            convertView.setTag(holder);

        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        MenuItem item = this.menuItems
                .get(position);

        // A null entry leaves a recycled row showing whatever the previous item left in it.
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.percentText.setText(percent+"%");

            // Each known id sets the percent visibility as well as the icon, because a recycled
            // view may still carry another item's state. An id outside 1 to 7 keeps the recycled
            // icon and percent visibility.
            if (item.getId() == 1) {
                holder.icon.setImageResource(R.drawable.myorders);
                holder.percentText.setVisibility(View.GONE);
            } else if (item.getId() == 2) {
                holder.icon.setImageResource(R.drawable.help);
                holder.percentText.setVisibility(View.GONE);
            } else if (item.getId() == 3) {
                holder.icon.setImageResource(R.drawable.improveexp);
                holder.percentText.setVisibility(View.VISIBLE);
            } else if (item.getId() == 4){
                holder.icon.setImageResource(R.drawable.referearn);
                holder.percentText.setVisibility(View.GONE);
            } else if(item.getId() == 5){
                holder.icon.setImageResource(R.drawable.ic_com_dalrinex_about);
                holder.percentText.setVisibility(View.GONE);
            } else if(item.getId() == 6){
                holder.icon.setImageResource(R.drawable.ic_notification);
                holder.percentText.setVisibility(View.GONE);
            } else if(item.getId() == 7){
                holder.icon.setImageResource(R.drawable.offers);
                holder.percentText.setVisibility(View.GONE);
            }

            // The badge is set on every pass for the same reason. For example, a count of 3 shows
            // "3" on the id-6 row, and every other row hides its badge.
            if(item.getId() == 6){
                if(notificationCount>0) {
                    holder.notificationsText.setText(notificationCount+"");
                    holder.notificationsText.setVisibility(View.VISIBLE);
                } else {
                    holder.notificationsText.setVisibility(View.GONE);
                }
            } else {
                holder.notificationsText.setVisibility(View.GONE);
            }

            // MULTIPLY tints the icon by the menu text color each time the row is bound.
            holder.icon.setColorFilter((context.getResources().getColor(R.color.menuTextColor)), PorterDuff.Mode.MULTIPLY);
        }


        return convertView;
    }

    private static class MenuViewHolder {
        protected NikiCustomTextView title;
        protected NikiCustomTextView percentText;
        protected NikiCustomTextView notificationsText;
        private ImageView icon;
    }
}
