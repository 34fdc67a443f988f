/*
 * Binds ServiceContent items to rows with an icon, a title and a description. Each inflated row's
 * views are reused through a ServiceDetailsViewHolder.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.ServiceContent;

import java.util.ArrayList;

/**
 * List adapter that shows one row per ServiceContent and picks the row icon from the item's type code.
 */
public class ServiceDetailsAdapter extends BaseListAdapter
{

    private  LayoutInflater inflater;
    private  Context context;

    public ServiceDetailsAdapter(Context context , ArrayList _items)
    {
        this.context = context;
        this.items = _items;
        inflater = LayoutInflater.from( this.context );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ServiceDetailsViewHolder holder;
        
        if ( convertView == null )  //holder 模式
        {
            convertView = inflater.inflate(R.layout.include_service_details_item, null); //item view 
            holder = new ServiceDetailsViewHolder( this );
            holder.icon = (ImageView) convertView.findViewById(R.id.details_ctma_service_pro_pic);
            holder.name = (TextView) convertView.findViewById(R.id.details_ctma_service_name);
            holder.desc = (TextView) convertView.findViewById( R.id.details_ctma_service_name_desc );
            
            convertView.setTag( holder ); //设置view的 tag
        }
        else
        {
            holder = (ServiceDetailsViewHolder) convertView.getTag();
        }

        //为item视图控件绑定数据 ，items
        ServiceContent item = (ServiceContent) getItem( position );
        holder.name.setText( item.getTitle() );
        holder.desc.setText( item.getDescription() );
        // Code 000400010002 picks email_video and 000400010001 picks email_doc_img; any other code
        // gets email_offline_phone. Every branch sets a background, so a recycled row's old icon
        // is always replaced. getType must not return null.
        if(item.getType().equals( "000400010002"))
        {
            holder.icon.setBackgroundResource( R.drawable.email_video );
        }
        else if(item.getType().equals( "000400010001" ) )
        {
            holder.icon.setBackgroundResource( R.drawable.email_doc_img );
        }
        else
        {
            holder.icon.setBackgroundResource( R.drawable.email_offline_phone );
        } 
        
        return convertView;
    }
}
