/*
 * Shows the signed-in user's service addresses, lets the user delete one or mark one as default,
 * and opens ChangeAddressAvtivity to add or edit. Every server call goes through
 * ContributorPresenter with a flag string, and the answer comes back through the ContributorView
 * callbacks. onLoadContributorSuccess picks the branch by that flag: load list, delete, or set
 * default. Row clicks store the clicked item in addressListBeanRemove and its index in
 * positionflag before sending a request, and the callback reads those fields. Add and edit both
 * use request code 0, and a result code of 1 reloads the list.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.AddressListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import java.util.List;

public class AddressListAvtivity extends BaseActivity implements View.OnClickListener, ContributorView {


    private ImageView regist_back;
    private TextView tv_headtitle;
    private TextView tv_addr;
    private ListView myListView;
    private Context context;
    private MyToast myToast;
    /**
     * Created in onCreate before showData, since the first list request goes through it.
     */
    private ContributorPresenter contributorPresenter; //控制层
    private String uid;     //用户ID
    private List<AddressListBean> listData;
    private AddressListAdapter addressListAdapter;
    /**
     * Holds the item from the latest delete or set-default click; a second click before the reply
     * overwrites it.
     */
    private AddressListBean addressListBeanRemove;
    /**
     * Row index picked as the new default; the update callback marks only this index with type 1.
     */
    private int positionflag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        context = this;
        myToast = new MyToast(context);
        initView();
        contributorPresenter = new ContributorPresenter(this, context);
        // Falls back to an empty string when no user id is stored, and that value is sent with
        // every request.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        showData();
    }

    //获得地址列表
    private void showData() {
        // The flag comes back in the callback and selects the list-loading branch.
        contributorPresenter.getAddrList(uid,MY_MODULE_UPDATE_ADDRESS_FLAG);
    }
    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        regist_back.setOnClickListener(this);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("预约地址");
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_addr.setOnClickListener(this);
        myListView = (ListView) findViewById(R.id.lv_list);
        // Passing null removes the separators between rows.
        myListView.setDivider(null);
    }


    @Override
    public void onLoadContributorStart(String flag) {

    }

    /**
     * The three flags share no text, so each response matches exactly one branch.
     */
    private final String MY_MODULE_UPDATE_ADDRESS_FLAG ="SERVICE_ADDR_LIST";
    private final String My_MODULEDELEETEFLAG ="My_MODULEDELEETEFLAG";
    private final String MY_MODULEUPDATEFLAG ="MY_MODULEUPDATEFLAG";
    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception in a branch, such as an unparseable response, is caught and ignored, so
        // the screen keeps its current rows.
        try {
            if (flag.equals(MY_MODULE_UPDATE_ADDRESS_FLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                if (respObj.getCode().equals("200")){
                    // The message field is turned back into JSON text so it can be parsed as a
                    // list of AddressListBean.
                    String message = JsonTools.objectToJsonString(respObj.getMessage());
                    listData = JsonTools.jsonStringToList(message,AddressListBean.class);
                    // A null or empty list leaves the previous adapter in place, so rows shown
                    // earlier stay visible.
                    if(listData!=null&&listData.size()>0){
                        addressListAdapter = new AddressListAdapter(context,listData);
                        myListView.setAdapter(addressListAdapter);
                    }
                }
            }else if (flag.equals(My_MODULEDELEETEFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
                if (respObj.getCode().equals("200")){
                    // The adapter holds this same list object, so removing the item here and
                    // calling notifyDataSetChanged updates the ListView without refetching.
                    if (listData.contains(addressListBeanRemove)){
                        listData.remove(addressListBeanRemove);
                        addressListAdapter.notifyDataSetChanged();
                    }
                }else{
                     myToast.showShort("删除失败");
                }
        }else if(flag.equals(MY_MODULEUPDATEFLAG)){
            RespObj respObj = JsonTools.jsonStringToObject(jsonString,RespObj.class);
            if (respObj.getCode().equals("200")){
                // Marks the chosen row and clears every other one locally: with three rows and
                // positionflag 1, the types become 0, 1, 0.
                for (int i=0;i<addressListAdapter.getCount();i++){
                    if (i==positionflag){
                        listData.get(i).setType(1);
                    }else{
                        listData.get(i).setType(0);
                    }
                }
                addressListAdapter.notifyDataSetChanged();
            }else{
                myToast.showShort("更改失败");
            }
        }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_addr:  //添加地址
                Intent intent_change_arr = new Intent(context,ChangeAddressAvtivity.class);
                intent_change_arr.putExtra("headtitle","添加地址");
                // Request code 0 is checked in onActivityResult; an edit from a row uses the same
                // code.
                startActivityForResult(intent_change_arr,0);
                break;
            case R.id.regist_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only a result code of 1 from ChangeAddressAvtivity refetches; cancelling or any other
        // code leaves the list as is.
        if(requestCode==0&&resultCode==1){
           showData();
        }
    }

    /**
     * Adapts the address list to item_address rows and wires each row's buttons to the activity's
     * requests and screens.
     */
    class AddressListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater mInflater;
        private List<AddressListBean> messageBeen;

        public AddressListAdapter(Context context, List<AddressListBean> messageBeen) {
            this.context = context;
            this.messageBeen = messageBeen;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // Reads the list passed in at construction, which is listData, so removals made by the
            // activity are reflected here.
            return messageBeen.size();
        }

        @Override
        public Object getItem(int position) {
            return messageBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            //加载自定义listview布局
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_address, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text and icons are rebound each time, because a recycled row may have shown a
            // different address.
            bindListItem(holder, position);

            // Listeners are replaced on every bind, so each one captures the current position and
            // not a stale one.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressListBeanRemove = (AddressListBean) getItem(position);
                    // Sends only the item's id; the item itself waits in addressListBeanRemove
                    // until the delete reply.
                    contributorPresenter.getDelAddress(uid,addressListBeanRemove.getId(),My_MODULEDELEETEFLAG );
                }
            });

            holder.tv_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionflag = position;//设置默认按钮
                    addressListBeanRemove = (AddressListBean) getItem(position);
                    // Sends back the item's current fields unchanged with type 1, so only the
                    // default flag changes on the server.
                    contributorPresenter.getAddrUpdate(uid,addressListBeanRemove.getId(),addressListBeanRemove.getName(),addressListBeanRemove.getPhone(),
                            addressListBeanRemove.getAddressHead(),addressListBeanRemove.getAddressFoot(),1,MY_MODULEUPDATEFLAG);
                }
            });

            holder.tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ChangeAddressAvtivity.class);
                    intent.putExtra("headtitle","修改地址");
                    // The chosen address travels as JSON under "object" alongside the "修改地址"
                    // title.
                    intent.putExtra("object",JsonTools.objectToJsonString((AddressListBean) getItem(position)));
                    startActivityForResult(intent,0);
                }
            });

            // The arrow opens the same edit screen as tapping the address text.
            holder.iv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ChangeAddressAvtivity.class);
                    intent.putExtra("headtitle","修改地址");
                    intent.putExtra("object",JsonTools.objectToJsonString((AddressListBean) getItem(position)));
                    startActivityForResult(intent,0);
                }
            });
            return convertView;
        }

        private void bindListItem(ViewHolder holder, int pos) {
            try {
                AddressListBean addressListBean = messageBeen.get(pos);
                holder.tv_name.setText(addressListBean.getName());
                holder.tv_phonenumber.setText(addressListBean.getPhone());
                // Head and foot are joined with no separator.
                holder.tv_address.setText(addressListBean.getAddressHead()+addressListBean.getAddressFoot());
                // Type 0 shows the plain shape icon; any other value shows the selected icon.
                if (addressListBean.getType()==0){
                    holder.tv_setting.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.shape),null,null,null);
                }else{
                    holder.tv_setting.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.shapeselect),null,null,null);
                }
            }catch (Exception e){

            }
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row, not on every
         * bind.
         */
        public class ViewHolder {
            private TextView tv_name;
            private TextView tv_phonenumber;
            private ImageView iv_go;
            private TextView tv_address;
            private TextView tv_setting;
            private TextView tv_delete;

            public ViewHolder(View view) {
                iv_go = (ImageView) view.findViewById(R.id.iv_go);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_phonenumber = (TextView) view.findViewById(R.id.tv_phonenumber);
                tv_address = (TextView) view.findViewById(R.id.tv_address);
                tv_setting = (TextView) view.findViewById(R.id.tv_setting);
                tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            }
        }

    }

}
