/*
 * Shows a tab strip over a ViewPager with one SelectedIndustryFragment per module id, using module
 * names as tab titles. Names and ids come first from MyApplication; if both are still null when
 * the fragment is shown, getData asks ContributorPresenter for them. With a known street id it
 * requests the module list directly. Otherwise it first requests the street for the current city
 * and district, saves the first street, then requests the list. Replies come back through
 * onLoadContributorSuccess, routed by the flag given with each request, and a good list is stored
 * in MyApplication and turned into tabs.
 */
package com.cymeto.wisdomchinaqinghe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.LookAllListBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.javaBean.StreetInfoListBean;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment implements ContributorView{

    private Context context;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private ContributorPresenter contributorPresenter;
    private List<String> nameList;
    private List<String> idList;
    private String cidNumber;
    private  MyApplication myApplication;
    /**
     * Each presenter request carries one of these flags, and the success callback uses the
     * returned flag to tell which reply it is handling.
     */
    private final  String  LOOKALLLIST_FLAG="LOOKALLLIST_FLAG";
    private final  String  LOCATION_FLAG="LOCATION_FLAG";
    public InfoFragment() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_info, container, false);
        context=getActivity();
        contributorPresenter=new ContributorPresenter(this,context);
        // The module lists cached in the application may be null, and getData treats both being
        // null as the sign that they still need fetching.
        myApplication=(MyApplication)getActivity().getApplication();
        nameList= myApplication.getModuleName();
        idList=myApplication.getModuleId();
        // The empty default means no location has been saved yet, so cidNumber stays null and
        // getData takes the street-lookup path.
        String locationJson= Tools.getSharedPreferencesStrings("SharePreferenceLocation","",context);
        if(locationJson.length()>0){
            StreetInfoListBean  streetInfoListBeanList= JsonTools.jsonStringToObject(locationJson,StreetInfoListBean.class);
            cidNumber=  streetInfoListBeanList.getId();
        }
        initView(view);
        return  view;

    }


    private void initView(View view) {
        viewPager=(ViewPager) view.findViewById(R.id.viewPager);
        tabs=(PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // Sizes are given in dp and converted to pixels, so the indicator is 3dp tall and the
        // title text 14dp.
        tabs.setIndicatorHeight(Tools.dip2px(context, 3));
        // 设置Tab标题文字的大小
        tabs.setTextSize(Tools.dip2px(context,14));
        tabs.setTextColor(getResources().getColor(R.color.text_color_one));
        tabs.setSelectedTextColor(getResources().getColor(R.color.little_white));
        // Both lists must be non-empty before building tabs; otherwise the pager stays without an
        // adapter until a list reply arrives.
        if(nameList!=null&&idList!=null&&nameList.size()>0&&idList.size()>0){
            showTabsViewPager();
        }

    }

    private void showTabsViewPager() {
        try {
            // The two lists are filled in the same loop, so index i of each matches idList at i
            // and the tab title nameList at i.
            List<Fragment>   listfragmentView = new ArrayList<>();
            List<String>   lastlistSelectedFragmentinfo = new ArrayList<>();
            for (String id : idList) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                SelectedIndustryFragment selectedOneFragment = SelectedIndustryFragment.newInstance(bundle);
                listfragmentView.add(selectedOneFragment);
                // The tag is the class simple name followed by the id, so id "7" gives
                // "SelectedIndustryFragment7".
                lastlistSelectedFragmentinfo.add(SelectedIndustryFragment.class.getSimpleName() + id);
            }
            // Both callers check that idList is non-empty first, so get(0) has an element; the
            // first tab's tag is recorded as the selected one.
            myApplication.setInformationFragmentSelected(lastlistSelectedFragmentinfo.get(0));
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), listfragmentView, nameList));
            tabs.setViewPager(viewPager, listfragmentView, lastlistSelectedFragmentinfo, getActivity());
        }catch (Exception ex){

        }
    }

    /**
     * getCount uses the titles while getItem indexes the fragment list, so both lists must have
     * the same length for every position to resolve.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> TITLES;
        private List<Fragment> listfragmentView;

        public ViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> listfragmentView, List<String> TITLES) {
            super(fragmentManager);
            this.listfragmentView = listfragmentView;
            this.TITLES = TITLES;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }
        @Override
        public Fragment getItem(int position) {
            return listfragmentView.get(position);
        }
        @Override
        public int getCount() {
            return TITLES.size();
        }
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            Fragment ff = (Fragment) super.instantiateItem(viewGroup, position);
            // The list holds the fragment the pager shows, after a recreation the restored one.
            listfragmentView.set(position, ff);
            return ff;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Tracks whether the fragment is hidden, so onResume does not fetch data for a hidden tab.
     */
    private boolean ishide = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ishide = hidden;
        // Becoming visible is one of the two triggers for loading data; onResume is the other.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {

    }
    @Override
    public void onLoadContributorSuccess(String resultJson,String flag) {
       try {
           if(flag.equals(LOOKALLLIST_FLAG)){
               RespObj resultStreetObj = JsonTools.jsonStringToObject(resultJson, RespObj.class);
               String codStreet = resultStreetObj.getCode();
               // Only a "200" code is processed; any other code leaves the current tabs unchanged.
               if (codStreet.equals("200")) {
                   Object obj= resultStreetObj.getMessage();
                   // The message payload is serialized back to JSON and then parsed as a list of
                   // module beans.
                   String resultString= JsonTools.objectToJsonString(obj);
                   List<LookAllListBean> lookAllListBean=   JsonTools.jsonStringToList(resultString, LookAllListBean.class);
                   if(lookAllListBean!=null&&lookAllListBean.size()>0){
                       // Fresh lists replace the old ones; once they are non-null, getData stops
                       // issuing requests.
                       nameList=new ArrayList<String>();
                       idList=new ArrayList<String>();
                       for (LookAllListBean lookBean:lookAllListBean){
                           nameList.add(lookBean.getName());
                           idList.add(lookBean.getId());
                       }
                       if(nameList.size()>0&& idList.size()>0){
                           // Saving to the application lets a recreated fragment read the lists in
                           // onCreateView without a new request.
                           myApplication.setModuleId(idList);
                           myApplication.setModuleName(nameList);
                           showTabsViewPager();
                       }
                   }
               }

           }else if(flag.equals(LOCATION_FLAG)){
               RespObj resultStreetObj = JsonTools.jsonStringToObject(resultJson, RespObj.class);
               String codStreet = resultStreetObj.getCode();
               if (codStreet.equals("200")) {
                   Object obj = resultStreetObj.getMessage();
                   String resultString = JsonTools.objectToJsonString(obj);
                   List<StreetInfoListBean> streetInfoBeanList = JsonTools.jsonStringToList(resultString, StreetInfoListBean.class);
                   if (streetInfoBeanList != null && streetInfoBeanList.size() > 0) {
                       // Only the first street is kept, and it is written as the saved location
                       // that onCreateView reads back to set cidNumber.
                       Tools.setSharedPreferencesStrings("SharePreferenceLocation", JsonTools.objectToJsonString(streetInfoBeanList.get(0)), context);
                       cidNumber=   streetInfoBeanList.get(0).getId();
                       // The location reply chains into the module-list request with the new
                       // street id.
                       contributorPresenter.getLookAllList(cidNumber,LOOKALLLIST_FLAG);
                   }
               }
           }
       }catch (Exception ex){

       }
    }
    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String errorInfo,String flag) {

    }

    private void getData() {
      // A fetch runs only while both lists are null, so repeated resumes after a successful load
      // send nothing.
      if(nameList==null&&idList==null){
          if(cidNumber!=null){
              contributorPresenter.getLookAllList(cidNumber,LOOKALLLIST_FLAG);
          }else{
                 // Without a street id, the city and district held by the application are sent to
                 // look one up.
                 String city= myApplication.getLocationCity();
                 String country= myApplication.getLocationDistrict();
                 contributorPresenter.getHomeFetchStreet(city,country,LOCATION_FLAG);
          }
      }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!ishide){
            getData();
        }
        MobclickAgent.onPageStart(InfoFragment.class.getSimpleName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(InfoFragment.class.getSimpleName());
    }
}
