/*
 * Binds a list of PersonCenterBO entries to list rows, each showing the entry's icon and title
 * plus a gray arrow. The adapter keeps the caller's list by reference, so count, items and ids all
 * read from that same list. getView inflates a row only when no recycled view is offered, and
 * caches the row's three views in a ViewHolder stored as the view tag so later rebinds skip the
 * lookups.
 */
package com.selrorel.oa.lfoa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.lfoa.bean.PersonCenterBO;

import java.util.List;

public class PersonalCenterAdapter extends BaseAdapter {
    private Context context;
    private List<PersonCenterBO> personCenterBOs;

    public PersonalCenterAdapter(Context context, List<PersonCenterBO> personCenterBOs) {
        this.context = context;
        this.personCenterBOs = personCenterBOs;
    }

    @Override
    public int getCount() {
        return personCenterBOs.size();
    }

    @Override
    public PersonCenterBO getItem(int position) {
        return personCenterBOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is attached as the tag. A recycled row reuses the holder already stored in its
        // tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_center,null);
            viewHolder.img_head = convertView.findViewById(R.id.img_head);
            viewHolder.txt_title = convertView.findViewById(R.id.txt_bar_title);
            viewHolder.img_jump = convertView.findViewById(R.id.img_jump);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PersonCenterBO personCenterBO = getItem(position);
        // A null entry leaves the row showing whatever the recycled view last held.
        if (personCenterBO != null){
            viewHolder.img_head.setImageResource(personCenterBO.getDrawableId());
            viewHolder.txt_title.setText(personCenterBO.getTitle());
            // The arrow is set on every bind rather than only at inflation, so every row shows it.
            viewHolder.img_jump.setImageResource(R.mipmap.ic_arrow_gray);
        }


        return convertView;
    }

    private static class ViewHolder{
        ImageView img_head;
        TextView txt_title;
        ImageView img_jump;
    }
}
