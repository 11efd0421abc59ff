/*
 * A Fragment base class that gives screens a shared top bar (title, back image, and either an
 * image menu or a text menu button), one reusable toast, a drop-down popup menu built from
 * name-to-listener pairs, and one non-cancelable loading dialog. A subclass must call one of the
 * initTopBaseViews overloads with its inflated root before any other top-bar method, because those
 * methods use the view fields it fills in. setMenuDialog turns a map into MenuItem objects, and
 * each tap on the image menu opens or closes a popup that makePopupWindow builds around a
 * MenuAdapter. The pop and dialog fields are created when first needed and kept for reuse.
 */
package com.alsarel.weisq.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alsarel.weisq.R;
import com.alsarel.weisq.view.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {

	/**
	 * These top-bar views are null until an initTopBaseViews overload looks them up in the root
	 * layout.
	 */
	protected TextView tvTopTitle;
	protected ImageView imgbtnTopBack;
	protected ImageView imgbtnTopMenu;
	
	protected Button btnTopMenu;
	protected PopupWindow pop;
	protected ProgressDialogLoading dialog;
	protected Toast mToast;

	/**
	 * 初始化topbar
	 * @param root onCreateView 加载的布局
	 * @param titleStr 标题
	 * @param isBack 是否返回
	 * @param isImgMenu 是否图片菜单
	 * @param imgMenuResId 图片菜单id
	 */
	protected void initTopBaseViews(View root,String titleStr,boolean isBack,boolean isImgMenu,int imgMenuResId){
		tvTopTitle = (TextView) root.findViewById(R.id.tv_top_title);
		imgbtnTopBack = (ImageView) root.findViewById(R.id.imgbtn_top_back);
		imgbtnTopMenu = (ImageView) root.findViewById(R.id.imgbtn_top_menu);
		btnTopMenu = (Button) root.findViewById(R.id.btn_top_menu);
		
		btnTopMenu.setVisibility(View.GONE);
		
		if(isBack)
			imgbtnTopBack.setImageResource(R.drawable.logo_125);
		
		setTopTitle(titleStr);
		showBackAndImgMenu(isBack, isImgMenu);
		if(isImgMenu)
			setMenuIcon(imgMenuResId);
	}
	
	/**
	 * The text-menu counterpart hides the image menu instead and applies btnMenuStr only when
	 * isBtnMenu is true.
	 */
	protected void initTopBaseViews(View root,String titleStr,boolean isBack,boolean isBtnMenu,String btnMenuStr){
		tvTopTitle = (TextView) root.findViewById(R.id.tv_top_title);
		imgbtnTopBack = (ImageView) root.findViewById(R.id.imgbtn_top_back);
		imgbtnTopMenu = (ImageView) root.findViewById(R.id.imgbtn_top_menu);
		imgbtnTopMenu.setVisibility(View.GONE);
		btnTopMenu = (Button) root.findViewById(R.id.btn_top_menu);
		
		if(isBack)
			imgbtnTopBack.setImageResource(R.drawable.logo_125);
		
		setTopTitle(titleStr);
		showBackAndBtnMenu(isBack, isBtnMenu);
		if(isBtnMenu)
			setMenuString(btnMenuStr);
	}
	/**
	 * 设置按钮菜单文字
	 * @param str
	 */
	protected void setMenuString(String str){
		btnTopMenu.setText(str);
	}
	protected void showBackAndBtnMenu(boolean isBack,boolean isBtnMenu){
		imgbtnTopBack.setVisibility(isBack?View.VISIBLE:View.GONE);
		btnTopMenu.setVisibility(isBtnMenu?View.VISIBLE:View.GONE);
	}
	/**
	 * 设置标题
	 * @param titleStr
	 */
	protected void setTopTitle(String titleStr){
		tvTopTitle.setText(titleStr);
	}
	/**
	 * 设置返回按钮和图片菜单的显示状态
	 * @param isBack
	 * @param isImgMenu
	 */
	protected void showBackAndImgMenu(boolean isBack,boolean isImgMenu){
		imgbtnTopBack.setVisibility(isBack?View.VISIBLE:View.GONE);
		imgbtnTopMenu.setVisibility(isImgMenu?View.VISIBLE:View.GONE);
	}
	protected void setMenuIcon(int resId){
		imgbtnTopMenu.setImageResource(resId);
	}
	protected void addBackClickListener(OnClickListener listener){
		imgbtnTopBack.setOnClickListener(listener);
	}
	/**
	 * The same listener goes on both menu views, so it works whichever overload set up the bar;
	 * setMenuDialog replaces the image view's listener, so whichever of the two is called last
	 * decides what a tap on the image does.
	 */
	protected void addMenuClickListener(OnClickListener listener){
		imgbtnTopMenu.setOnClickListener(listener);
		btnTopMenu.setOnClickListener(listener);
	}
	protected void simpleToast(String msg){
		// Later calls change the text of the toast already made and show it again, so quick
		// messages replace each other instead of queueing.
		if(mToast==null)
			mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
		else
			mToast.setText(msg);
		mToast.show();
	}

    protected void setMenuDialog(Map<String,OnClickListener> listeners){
        // A null or empty map leaves the image menu's current click listener in place.
        if(listeners==null||listeners.size()==0)
            return ;
        // Menu order follows the map's iteration order, for example insertion order for a
        // LinkedHashMap; names and listeners are copied now, so later changes to the map are not
        // seen by the menu.
        Iterator<Map.Entry<String,OnClickListener>> iterator = listeners.entrySet().iterator();
        final List<MenuItem> list = new ArrayList<MenuItem>();
        while (iterator.hasNext()){
            Map.Entry<String, OnClickListener> object = iterator.next();
            MenuItem menuItem = new MenuItem();
            menuItem.setName(object.getKey());
            menuItem.setListener(object.getValue()==null?null:object.getValue());
            list.add(menuItem);
        }
        imgbtnTopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the menu icon toggles the menu: it closes a showing popup, and
                // otherwise builds a new one from the captured list and drops it below the icon,
                // offset down by the menu_dialog_yoff dimension.
                if(pop!=null&&pop.isShowing())
                    pop.dismiss();
                else{
                    pop = makePopupWindow(getActivity(),list);
                    pop.showAsDropDown(imgbtnTopMenu,0,(int)getActivity().getResources().getDimension(R.dimen.menu_dialog_yoff));
                }
            }
        });
    }
    public static class MenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final List<MenuItem> list;
        public MenuAdapter(Context context,List<MenuItem> items){
            list = items;
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            // When list is null this returns the Integer 0, not a MenuItem.
            return list==null?0:list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a new row, and the click listener goes on the name TextView; an
            // item whose listener is null still shows but does nothing when tapped.
            View v = mInflater.inflate(R.layout.item_menu_dialog,null);
            TextView tv = (TextView) v.findViewById(R.id.tv_menu_dialog_name);
            tv.setText(list.get(i).getName());
            if(list.get(i).getListener()!=null)
                tv.setOnClickListener(list.get(i).getListener());
            return v;
        }
    }

    public static class MenuItem {
        private String name;

        private View.OnClickListener listener;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
    public static PopupWindow makePopupWindow(Context cx, List<MenuItem> list) {
        PopupWindow w = new PopupWindow(cx);
        final LayoutInflater inflater = LayoutInflater.from(cx);
        View v = inflater.inflate(R.layout.menu_dialog,null);
        ListView manulist = (ListView) v.findViewById(R.id.menu_dialog_content);
        MenuAdapter adapter = new MenuAdapter(cx,list);
        manulist.setAdapter(adapter);
        w.setContentView(v);
        w.setBackgroundDrawable(null);
        w.setWidth((int)(cx.getResources().getDimension(R.dimen.menu_dialog_width)));
        // The height is one item's height times the item count, with the cast applied before
        // multiplying: an item height of 40.5 px and 3 items give 40 × 3 = 120 px.
        w.setHeight((int)cx.getResources().getDimension(R.dimen.menu_dialog_height_item)*list.size());

        // 设置透明背景，去掉白色边框
        final ColorDrawable dw = new ColorDrawable(0);
        w.setBackgroundDrawable(dw);
        // With focusable and outside-touchable set, a tap outside the popup or the Back key closes
        // it.
        w.setFocusable(true);
        w.setTouchable(true);
        w.setOutsideTouchable(true);
        return w;
    }

    protected void closeMenuDialog(){
        if(pop!=null&&pop.isShowing())
            pop.dismiss();
    }
	
	public void startProgressDialog() {
		// The dialog is made only once; with setCancelable(false) the Back key cannot close it, so
		// every start needs a matching stopProgressDialog call.
		if (dialog == null) {
			dialog = new ProgressDialogLoading(getActivity(), R.style.PbTheme, "正在拼命加载中...");
			dialog.setCancelable(false);
			dialog.show();
		} else {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * The dialog is hidden but kept, so the next start shows the same instance again.
	 */
	public void stopProgressDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		
	}
}
