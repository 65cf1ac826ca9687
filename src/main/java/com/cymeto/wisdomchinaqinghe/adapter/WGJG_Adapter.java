/*
 * Shows each CommonNewsListBean as a collapsible row with its name as the title, and fills an
 * embedded WebView with the item's detail when the row is expanded. Expanded state lives in
 * isclick, keyed by position, and survives view recycling because getView re-applies it on every
 * bind. Expanding a row asks ContributorPresenter for the detail, tagging the request with
 * DETAIL_FLAG plus the position and remembering the row's holder in holders. Since this adapter is
 * the presenter's ContributorView, the reply comes back through onLoadContributorSuccess, which
 * reads the position back out of the flag. It only writes into the holder if that holder still
 * displays the same position.
 */
package com.cymeto.wisdomchinaqinghe.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.constant.Constant;
import com.cymeto.wisdomchinaqinghe.javaBean.CommonNewsListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.NewsDetailBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;

import java.util.List;

public class WGJG_Adapter extends BaseAdapter implements ContributorView {
    private List<CommonNewsListBean> messageBeen;
    private Context context;
    // which rows are expanded, by position
    private SparseBooleanArray isclick = new SparseBooleanArray();
    /**
     * Prefix of every detail request flag; position 3 gives "DETAIL_FLAG3", and the callback drops
     * the 11 prefix characters to recover 3.
     */
    private final String DETAIL_FLAG="DETAIL_FLAG";
    private ContributorPresenter contributorPresenter;

    public WGJG_Adapter(Context context, List<CommonNewsListBean> messageBeen) {
        this.context = context;
        this.messageBeen = messageBeen;
        // The presenter is given this adapter as its view, so callbacks for requests made here
        // arrive in the onLoadContributor methods below.
        contributorPresenter=new ContributorPresenter(this,context);
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so the row count follows whatever the caller's list holds
        // when the ListView asks.
        return messageBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to an item if the list is
        // reordered.
        return position;
    }
    // holder of each row whose detail was requested, by position
    SparseArray<ViewHolder> holders = new SparseArray<>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_wgjg,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.item_wgjg_title.setText(messageBeen.get(position).getName());
        // A recycled row shows this item's own state, and its detail if expanded.
        holder.position = position;
        // SparseBooleanArray returns false for keys never set, so every row starts collapsed.
        boolean open = isclick.get(position);
        holder.item_wgjg_webView.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.item_wgjg_xian.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.item_wgjg_image.setImageResource(open ? R.mipmap.listx2x : R.mipmap.lists2x);
        if (open) {
            // Each bind of an expanded row, including after scrolling it back into view, sends a
            // fresh detail request.
            getWangGeJiGou(position, holder);
        }
        // The listener is re-set on every bind so the click captures the position and holder this
        // view shows now, not the ones from its previous use.
        bindEvent(holder,position);
        return convertView;
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            if(flag.startsWith(DETAIL_FLAG)){
                // The flag names the row the detail was asked for; a holder since rebound to
                // another row is left alone.
                int position = Integer.parseInt(flag.substring(DETAIL_FLAG.length()));
                // A flag that does not parse, or a position with no stored holder, raises inside
                // the try and nothing is loaded.
                ViewHolder holder = holders.get(position);
                RespObj respObj= JsonTools.jsonStringToObject(jsonString,RespObj.class);
                String code=respObj.getCode();
                Object object=respObj.getMessage();
                // Detail is only shown when the server code is the string "200" and a message body
                // is present.
                if(code.equals("200")&&object!=null){
                    // The message arrives as an untyped object, so it is turned back into JSON and
                    // parsed again as NewsDetailBean.
                    String information= JsonTools.objectToJsonString(object);
                    NewsDetailBean newsDetailBean=JsonTools.jsonStringToObject(information,NewsDetailBean.class);
                    if(newsDetailBean!=null&&holder.position==position){
                        // The detail text is wrapped between the shared head and foot strings from
                        // Constant to form a full HTML page.
                        String content = Constant.Head_string + newsDetailBean.getInfo() + Constant.foot_string;
                        holder.item_wgjg_webView.getSettings().setDefaultTextEncodingName("UTF-8");
                        holder.item_wgjg_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        holder.item_wgjg_webView.getSettings().setLoadWithOverviewMode(false);
                        // With no base URL, relative links in the HTML have nothing to resolve
                        // against.
                        holder.item_wgjg_webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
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
    private void getWangGeJiGou(int position,final ViewHolder holder){
        // The item's fid identifies which detail record to request.
        String id=messageBeen.get(position).getFid();
        contributorPresenter.getCommonNewsDetail(id,"0889246317",DETAIL_FLAG+position);
        // This is kept so the asynchronous success callback knows which row's web view to fill.
        holders.put(position,holder);
    }
    private void bindEvent(final ViewHolder holder,final int postion){
        holder.item_wgjg_RLT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips this row's flag, and the new value decides whether it expands
                // or collapses.
                isclick.put(postion,!isclick.get(postion));
                // The flag has already been flipped, so true here means the row was collapsed
                // before this tap.
                if(isclick.get(postion)){
                    holder.item_wgjg_webView.setVisibility(View.VISIBLE);
                    holder.item_wgjg_xian.setVisibility(View.VISIBLE);
                    holder.item_wgjg_image.setImageResource(R.mipmap.listx2x);
                    getWangGeJiGou(postion,holder);
                }else {
                    holder.item_wgjg_webView.setVisibility(View.GONE);
                    holder.item_wgjg_xian.setVisibility(View.GONE);
                    holder.item_wgjg_image.setImageResource(R.mipmap.lists2x);
                }
            }
        });
    }
    /**
     * Caches a row's child views; position records which list position the row was last bound to,
     * so late replies can be matched against it.
     */
    public class ViewHolder{
        private RelativeLayout item_wgjg_RLT;
        private TextView item_wgjg_title;
        private ImageView item_wgjg_image;
        private WebView item_wgjg_webView;
        private View item_wgjg_xian;
        /**
         * Written in getView and compared in onLoadContributorSuccess to reject replies meant for
         * a row's earlier position.
         */
        private int position;
        public ViewHolder(View view){
            item_wgjg_RLT=view.findViewById(R.id.item_wgjg_RLT);
            item_wgjg_title=view.findViewById(R.id.item_wgjg_title);
            item_wgjg_image=view.findViewById(R.id.item_wgjg_image);
            item_wgjg_webView=view.findViewById(R.id.item_wgjg_webView);
            item_wgjg_xian=view.findViewById(R.id.item_wgjg_xian);
        }
    }
}
