/*
 * Lists point-of-interest search results from the Baidu map SDK. Each row shows the name with a
 * type suffix and the address, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.alsarel.weisq.R;

import java.util.ArrayList;

public class SearchResultListAdapter extends BaseAdapter {

	private ArrayList<MKPoiInfo> poiInfos;
	
	private Context context;
	public SearchResultListAdapter(ArrayList<MKPoiInfo> infos,
			Context context) {
		super();
		this.poiInfos = infos;
		this.context=context;
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return poiInfos!=null?poiInfos.size():0;
	}

	@Override
	public Object getItem(int position) {
		return poiInfos!=null?poiInfos.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view ==null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.search_result_list_item, null);
			viewHolder.txtTitle=(TextView) view.findViewById(R.id.txt_search_list_title);
			viewHolder.txtContent=(TextView) view.findViewById(R.id.txt_search_list_content);
			view.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) view.getTag();
		}

		// The title is the POI name plus the suffix from addressType; for example, a result with
		// ePoiType 3 gets "(地铁站)" appended.
		viewHolder.txtTitle.setText(poiInfos.get(position).name+addressType(position));
		viewHolder.txtContent.setText(poiInfos.get(position).address);
		return view;
	}
	/**
	 * 判断地址类型
	 */
	public String addressType(int position){
		// ePoiType values 1 to 4 map to bus stop, bus line, subway station and subway line
		// suffixes. A value of 0, or any other value, adds nothing.
		return (poiInfos.get(position).ePoiType==0?"":
			poiInfos.get(position).ePoiType==1?"(公交站)":
				poiInfos.get(position).ePoiType==2?"(公交线路)":
					poiInfos.get(position).ePoiType==3?"(地铁站)":
						poiInfos.get(position).ePoiType==4?"(地铁线路)":"");
	}
	
	class ViewHolder {
		public TextView txtTitle, txtContent;
	}

}
