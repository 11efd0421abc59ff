/*
 * Binds a list of EleVol ticket records to rows of the ele_ticket_item layout for a list view.
 * getView fills the text fields, then picks a row background, title background, code color and
 * stamp from the pair of ETSTYPECODE and ETDSTATUS, and hands them to one of the two
 * setTicketStyle overloads. The Holder keeps each row's views together with the styles they had
 * when first inflated, so a recycled row is reset before the next ticket is styled. The status
 * constants drive both the style choice and the status label.
 */
package com.alsarel.weisq.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.bean.EleVol;

import java.util.ArrayList;

public class EleTicketAdapter extends BaseAdapter {
	private ArrayList<EleVol> list;
	private Context context;
	private LayoutInflater layoutInflater;
	public static final String TICKET_STATE_UNUSED = "0"; // 未使用
	public static final String TICKET_STATE_USED = "1"; // 已使用
	public static final String TICKET_STATE_GIVEN = "2"; // 已经转赠
	/**
	 * No branch in getView compares against this value, so a ticket with this status gets neither
	 * a style nor a status label.
	 */
	public static final String TICKET_STATE_TH = "3";

	public EleTicketAdapter(ArrayList<EleVol> list, Context context) {
		this.list = list;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports no rows, so the list view never asks getView, which reads list
		// without a null check, for any position.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.ele_ticket_item, null);
			holder = new Holder();
			holder.rlt = (RelativeLayout) convertView.findViewById(R.id.rlt_ele_ticket_root);
			holder.tvTicketName = (TextView) convertView.findViewById(R.id.ele_detail_item_type);
			holder.tvCode = (TextView) convertView.findViewById(R.id.tv_ele_detail_item_code);
			holder.tvValid = (TextView) convertView.findViewById(R.id.tv_ele_detail_item_valid);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_ele_detail_item_price);
			holder.tvSource = (TextView) convertView.findViewById(R.id.tv_ele_detail_item_source);
			holder.imgState = (ImageView) convertView.findViewById(R.id.img_ele_detail_item_qg);
			holder.tvState = (TextView) convertView.findViewById(R.id.ele_state_tv);
			// These five values are read once, right after inflation and before any setTicketStyle
			// call, so they hold the layout's own styling and can be put back on every later bind
			// of this row.
			holder.rltBg = holder.rlt.getBackground();
			holder.nameBg = holder.tvTicketName.getBackground();
			holder.codeColors = holder.tvCode.getTextColors();
			holder.imgStateBg = holder.imgState.getBackground();
			holder.imgStateVisibility = holder.imgState.getVisibility();
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.tvCode = holder.tvCode;
		// Text fields are set on every bind. Styles below are set only for the listed type codes
		// with status 0, 1 or 2. Any other pair shows the backgrounds and colors the row had when
		// first inflated.
		holder.rlt.setBackgroundDrawable(holder.rltBg);
		holder.tvTicketName.setBackgroundDrawable(holder.nameBg);
		holder.tvCode.setTextColor(holder.codeColors);
		holder.imgState.setBackgroundDrawable(holder.imgStateBg);
		holder.imgState.setVisibility(holder.imgStateVisibility);
		// Each label is joined with its getter's value, so a null value shows as the word null
		// after the label.
		holder.tvCode.setText("电子券券码:" + list.get(position).getETCODE());
		holder.tvValid.setText("有效期:" + list.get(position).getYXQ());
		holder.tvPrice.setText(list.get(position).getETSCASHVALUE());
		holder.tvSource.setText("来源:" + list.get(position).getETDORG());

		// 龙虾
		if ("ET012".equals(list.get(position).getETSTYPECODE())) {
			if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
				// The six-argument overload is used, so the stamp keeps the background restored
				// above while it is set to GONE.
				setTicketStyle(position, holder, R.drawable.ele_lx_ticket_bg, R.drawable.ele_lx_ticket, context.getResources().getColor(R.color.mine_ticket_cg_code), View.GONE);
			} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_lx_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_used);
			} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_lx_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_given);
			}
		} // 鲜菜
		else if ("ET011".equals(list.get(position).getETSTYPECODE())) {
			if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_xc_ticket_bg, R.drawable.ele_xc_ticket, context.getResources().getColor(R.color.mine_ticket_xc_code), View.GONE);
			} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_xc_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_used);
			} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_xc_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_given);
			}
		} // 退货凭证
		else if ("ET013".equals(list.get(position).getETSTYPECODE())) {
			if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_th_ticket_bg, R.drawable.ele_th_ticket, context.getResources().getColor(R.color.orange), View.GONE);
			} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_th_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_used);
			} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_th_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_given);
			}
		} // 小火锅
		else if ("ET014".equals(list.get(position).getETSTYPECODE())) {
			if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.hotpot_normal, R.drawable.hotpot_title_normal, context.getResources().getColor(R.color.orange), View.GONE);
			} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.hotpot_disable, R.drawable.hotpot_title_disable, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_used);
			} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.hotpot_disable, R.drawable.hotpot_title_disable, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_given);
			}
		} // 蛋糕
		else if ("ET015".equals(list.get(position).getETSTYPECODE())) {
			if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_dj_ticket, R.drawable.ele_dj_ticket, context.getResources().getColor(R.color.orange), View.GONE);
			} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_dj_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_used);
			} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.ele_ticket_grey_bg, R.drawable.ele_dj_ticket_g, context.getResources().getColor(R.color.white), View.VISIBLE, R.drawable.ele_ticket_given);
			}
		} // 生虾
		else if ("ET016".equals(list.get(position).getETSTYPECODE())) {
			if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.shrimp_default, R.drawable.shrimp_title_default, context.getResources().getColor(R.color.shrimp_text_default), View.GONE);
			} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.shrimp_used, R.drawable.shrimp_title_used, context.getResources().getColor(R.color.shrimp_text_used), View.VISIBLE, R.drawable.ele_ticket_used);
			} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
				setTicketStyle(position, holder, R.drawable.shrimp_used, R.drawable.shrimp_title_used, context.getResources().getColor(R.color.shrimp_text_used), View.VISIBLE, R.drawable.ele_ticket_given);
			}
		}

		// The label depends only on the status, not on the type code, so a ticket with an unlisted
		// type code still shows its status text.
		String eleState = "";
		if (TICKET_STATE_UNUSED.equals(list.get(position).getETDSTATUS())) {
			eleState = "未使用"; // 未使用
		} else if (TICKET_STATE_USED.equals(list.get(position).getETDSTATUS())) {
			eleState = "已使用"; // 已使用
		} else if (TICKET_STATE_GIVEN.equals(list.get(position).getETDSTATUS())) {
			eleState = "已转赠"; // 已经转赠
		}
		holder.tvState.setText(eleState);
		return convertView;
	}

	/**
	 * Stored as the row's view tag: the view references avoid repeated findViewById calls, and the
	 * last five fields hold the inflated styling that resets a recycled row.
	 */
	class Holder {
		RelativeLayout rlt;
		TextView tvTicketName;
		TextView tvCode;
		TextView tvValid;
		TextView tvPrice;
		TextView tvSource;
		ImageView imgState;
		TextView tvState;
		Drawable rltBg;
		Drawable nameBg;
		ColorStateList codeColors;
		Drawable imgStateBg;
		int imgStateVisibility;
	}

	/**
	 * 设置下样式
	 * @param position
	 * @param holder
	 * @param rltResid
	 * @param nameResid
	 * @param tvColorRes
	 * @param visibility
	 * @param imageResid
	 */
	public void setTicketStyle(int position, Holder holder, int rltResid, int nameResid, int tvColorRes, int visibility, int imageResid) {
		// Callers pass tvColorRes as a color value already resolved by getColor, which
		// setTextColor takes directly; the stamp gets both its visibility and its background here.
		holder.rlt.setBackgroundResource(rltResid);
		holder.tvTicketName.setBackgroundResource(nameResid);
		holder.tvCode.setTextColor(tvColorRes);
		holder.imgState.setVisibility(visibility);
		holder.imgState.setBackgroundResource(imageResid);
	}

	/**
	 * 设置下样式
	 * @param position
	 * @param holder
	 * @param rltResid
	 * @param nameResid
	 * @param tvColorRes
	 * @param visibility
	 */
	public void setTicketStyle(int position, Holder holder, int rltResid, int nameResid, int tvColorRes, int visibility) {
		// Same as the seven-argument overload, except the stamp's background is left untouched and
		// keeps whatever getView restored before the call.
		holder.rlt.setBackgroundResource(rltResid);
		holder.tvTicketName.setBackgroundResource(nameResid);
		holder.tvCode.setTextColor(tvColorRes);
		holder.imgState.setVisibility(visibility);
	}
}
