/*
 * Lets the user pick up to five phone contacts from the device address book, search them, and
 * return the selection to the caller as a result. getPhoneContacts fills listContacts once,
 * initData restores ticks passed in by the caller and shows the list through AddressBookAdapter,
 * and the search watcher swaps in a new adapter over a filtered list. Filtered lists hold the same
 * Contact objects as listContacts, so a tick made in a search result is counted by onBackPressed
 * and onItemClick, which both count over the full list. The letter scroll bar and the list keep
 * each other in step through onWordHover, onScroll and onTouchUp.
 */
package com.alsarel.weisq.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alsarel.weisq.R;
import com.alsarel.weisq.plistview.PListView;
import com.alsarel.weisq.util.Pinyin;
import com.alsarel.weisq.view.AddressBookScorllBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("DefaultLocale")
public class AddressBookActivity extends BaseActivity implements AdapterView.OnItemClickListener, AddressBookScorllBar.OnWordHoverListener, AbsListView.OnScrollListener, View.OnClickListener{
	
	private ImageView ivClear;
	private EditText edtSearch;
	private PListView plv;
	private AddressBookScorllBar scorllBar;
	private TextView tvWord;
	
	/**
	 * Master list of all usable contacts, sorted by first pinyin letter; it is also what gets
	 * returned to the caller.
	 */
	private ArrayList<Contact> listContacts =new ArrayList<Contact>();
	/**
	 * Replaced on every search change, so it always reflects the list currently shown, filtered or
	 * full.
	 */
	private AddressBookAdapter adapter;
	
	private Handler handler =new Handler();
	
	/**
	 * Set on each letter hover and cleared on touch-up, so the delayed hide in onTouchUp can tell
	 * whether a new hover began in the meantime.
	 */
	private boolean isHovering =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		addViews(R.layout.address_book, "通讯录", "确定", "清除");
		super.onCreate(savedInstanceState);
		
		initView();
		
		initData();
		
	}

	/**
	 * Ticks from the caller's list are copied onto freshly loaded contacts matched by both name
	 * and phone, so a contact whose number changed loses its tick. The list is then scrolled to
	 * the first ticked contact at index plus one, the same header offset that onItemClick removes
	 * with position-1; with nothing ticked it opens at 1, the first contact.
	 */
	private void initData() {
		getPhoneContacts();
		
		ArrayList<Contact> lst =getIntent().getParcelableArrayListExtra("key_contact");
		if (lst !=null) {
			for(Contact contact:listContacts){
				for (Contact c : lst) {
					if (c.name.equals(contact.name) && c.phone.equals(contact.phone)) {
						contact.isSelected =c.isSelected;
						break;
					}
					
				}
				
			}
		}
		
		
		adapter =new AddressBookAdapter(this, listContacts);
		plv.setAdapter(adapter);
		int startIndex =1;
		for (int i =0;i<listContacts.size();i++) {
			if (listContacts.get(i).isSelected) {
				startIndex =i+1;
				break;
			}
			
		}
		plv.setSelection(startIndex);
		
		String s =getIntent().getStringExtra("key_search");
		// Restoring the search text fires the TextWatcher, so the list opens already filtered by
		// the caller's last query.
		if (!TextUtils.isEmpty(s)) {
			edtSearch.setText(s);
		}
	}

	private void initView() {

		plv =(PListView) findViewById(R.id.plv_address_book);
		scorllBar =(AddressBookScorllBar) findViewById(R.id.sb_address_book);
		tvWord =(TextView) findViewById(R.id.tv_address_book_word_mid);
		edtSearch =(EditText) findViewById(R.id.search_bar_content);
		ivClear =(ImageView) findViewById(R.id.search_bar_clear);
		
		ivClear.setOnClickListener(this);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				try {
					if(s.length() != 0){
						// The query is turned into lowercase pinyin and matched as a substring of
						// each contact's pinyin or phone, so one box searches both names and
						// numbers.
						String word =Pinyin.getFullSpell(new String(s.toString().getBytes(),"UTF-8")).toLowerCase();
						
						ArrayList<Contact> searched=new ArrayList<Contact>();
						for (Contact contact : listContacts) {
							if ((contact.getPinyin() != null&&contact.getPinyin().contains(word)) || (contact.getPhone() != null && contact.getPhone().contains(word))) {
								searched.add(contact);
							}
						}
						adapter =new AddressBookAdapter(AddressBookActivity.this, searched);
						plv.setAdapter(adapter);
					}else {
						adapter =new AddressBookAdapter(AddressBookActivity.this, listContacts);
						plv.setAdapter(adapter);
					}
				} catch (UnsupportedEncodingException e) {
				  e.printStackTrace();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		plv.setPullLoadEnable(false);
		plv.setPullRefreshEnable(false);
		plv.setOnItemClickListener(this);
		plv.setOnScrollListener(this);
		scorllBar.setOnWordHoverListener(this);
		
		// Clears ticks only on the contacts currently shown, so while a search is active, ticked
		// contacts outside the results keep their ticks.
		setButtonRightOneOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (Contact contact : adapter.getContent()) {
					contact.isSelected =false;
					adapter.notifyDataSetChanged();
				}
			}
		} );
		
		setButtonLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		int count =0;
		for (Contact contact : listContacts) {
			if (contact.isSelected) {
				count++;
			}
			
		}
		if (count <6) {
			Intent intent =new Intent(this, CommendSmsActivity.class);
			intent.putParcelableArrayListExtra("key_contact", listContacts);
			intent.putExtra("key_search", edtSearch.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}else {
			showToast("一次最多选择5个好友哦");
		}
	}
	
	/**
     * 得到手机通讯录联系人信息
     **/
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	private static final int PHONES_NUMBER_INDEX = 1;
	private void getPhoneContacts() {
        ContentResolver resolver = getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, "display_name COLLATE LOCALIZED");
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);// 得到手机号码
                if(phoneNumber != null){
                	// Spaces are removed first so a number entered as "138 0013 8000" becomes
                	// "13800138000" and can pass the mobile-number check.
                	phoneNumber =phoneNumber.replace(" ", "");
				}
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);// 得到联系人名称
                	
                String utf8Name;
				try {
					
					// Only numbers of 11 to 14 digits starting with 1 are kept, so a number
					// written with a leading "+" is skipped.
					if(phoneNumber.matches("^1\\d{10,13}$")){
						utf8Name = new String(contactName.getBytes(), "UTF-8");
						Contact contact =new Contact(false, contactName, phoneNumber, Pinyin.getFullSpell(utf8Name).toLowerCase());
						listContacts.add(contact);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 
                
            }
            phoneCursor.close();
        }
        // Orders contacts by the first byte of their pinyin, which groups them by initial letter
        // for the scroll bar.
        Collections.sort(listContacts);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The tick count covers the whole list, not just search results. Below five a click
		// toggles the contact; at five or more a click can only untick it, so no sixth contact can
		// be added here.
		int count =0;
		for (Contact contact : listContacts) {
			if (contact.isSelected) {
				count++;
			}
			
		}
		// Subtracts one for the list's header row.
		Contact c =(Contact) adapter.getItem(position-1);
		if (count <5) {
			if (c.isSelected) {
				c.isSelected =false;
			}else {
				c.isSelected =true;
			}
		}else {
			c.isSelected =false;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onWordHover(String word) {
		// Jumps to the first shown contact whose pinyin starts with the hovered letter, case
		// ignored, and shows that letter in the centre overlay; a letter with no match leaves both
		// the list and the overlay unchanged, and "#" returns to the top.
		isHovering =true;
		if (!word.equals("#")) {
			for (int i = 0; i < adapter.getContent().size(); i++) {
				Contact contact = adapter.getContent().get(i);
				if ((word.equalsIgnoreCase(String.valueOf(contact.getPinyin().charAt(0))))) {
					plv.setSelection(i + 1);
					tvWord.setText(word);
					tvWord.setVisibility(View.VISIBLE);
					break;
				}
			}
		} else {
			plv.setSelection(1);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Skipped while the finger is on the scroll bar, so the bar's own hover highlight is not
		// overwritten; the first-visible index is shifted back by one for the header and clamped
		// at 0.
		if (!scorllBar.isOntouch() && adapter != null && adapter.getContent() != null && adapter.getContent().size() != 0) {
			String w =String.valueOf(adapter.getContent().get(Math.max(firstVisibleItem - 1, 0)).getPinyin().charAt(0));
			scorllBar.setCurrentWord(w);
			scorllBar.invalidate();
		}
		
	}
	@Override
	public void onTouchUp() {
		isHovering =false;
		// The overlay hides 2.5 s after the finger lifts, unless another hover set isHovering
		// again before then.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (!isHovering) {
					tvWord.setVisibility(View.INVISIBLE);
				}
			}
		}, 2500);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bar_clear:
			if(edtSearch.getText().length() != 0){
        		// Clearing the text fires the TextWatcher, which puts the full list back.
        		edtSearch.setText("");
        		edtSearch.clearFocus();
        	}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Keeps a reference to the list it is given, so search results share Contact objects with
	 * listContacts and changes to isSelected show in both.
	 */
	class AddressBookAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		private ArrayList<Contact> contacts;
		
		public AddressBookAdapter(Context context, ArrayList<Contact> contacts) {
			inflater =LayoutInflater.from(context);
			this.contacts =contacts;
		}
		
		public ArrayList<Contact> getContent(){
			return contacts;
		}
		
		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView ==null) {
				vh =new ViewHolder();
				convertView =inflater.inflate(R.layout.item_address_book, null);
				vh.iv =(ImageView) convertView.findViewById(R.id.iv_item_address_book);
				vh.tvName =(TextView) convertView.findViewById(R.id.tv_item_address_book_name);
				vh.tvPhone =(TextView) convertView.findViewById(R.id.tv_item_address_book_phone);
				convertView.setTag(vh);
			}else {
				vh =(ViewHolder) convertView.getTag();
			}
			
			if (contacts.get(position).isSelected) {
				vh.iv.setImageResource(R.drawable.chk_shopping_cart_checked);
			}else {
				vh.iv.setImageResource(R.drawable.chk_shopping_cart_unchecked);
			}
			vh.tvName.setText(contacts.get(position).getName());
			vh.tvPhone.setText(contacts.get(position).getPhone());
			return convertView;
		}
		
		class ViewHolder{
			ImageView iv;
			TextView tvName;
			TextView tvPhone;
		}
		
	}
	
	/**
     * 联系人对象
     */
    public static class Contact implements Parcelable,Comparable<Contact> {
    	
    	  private boolean isSelected =false;
    	  private int status =0;
          private String name;
          private String phone;
          private String pinyin;
          

          public Contact() {
							super();
							
					}
		
		public Contact(boolean isSelected,String name, String phone,String pinyin) {
			super();
			this.isSelected =isSelected;
			this.name = name;
			this.phone = phone;
			this.pinyin = pinyin;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
		public String getName() {
			return name;
		}
		public String getPhone() {
			return phone;
		}

		 @Override
		 public int describeContents() {
			 return 0;
		 }


		 @Override
		 public void writeToParcel(Parcel dest, int flags) {
			dest.writeByte((byte)(isSelected?1:0));
			// Written in the order createFromParcel reads it back; status is not written, so it
			// returns to 0 after passing through a parcel.
			dest.writeString(name);
			dest.writeString(phone);
			dest.writeString(pinyin);
			
		}
		
		public static Parcelable.Creator<Contact> CREATOR =new Parcelable.Creator<Contact>() {
			
			@Override
			public Contact[] newArray(int size) {
				return new Contact[size];
			}
			
			@Override
			public Contact createFromParcel(Parcel source) {
				return new Contact(source.readByte()==1, source.readString(), source.readString(), source.readString());
			}

		};

		
		
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getPinyin() {
			return pinyin;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}

		@Override
		public int compareTo(Contact another) {
			// Compares only the first byte of the pinyin, e.g. "li" against "wang" gives 108 - 119
			// = -11, so li sorts first; this contact's null pinyin counts as equal to anything.
			if (pinyin ==null) 
				return 0;
			return pinyin.getBytes()[0]-another.getPinyin().getBytes()[0];
		}
    }
    
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
