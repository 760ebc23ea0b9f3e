/*
 * Lets the user pick up to three regions from a server-supplied list sorted by pinyin initial, or
 * add the city reported by the location client, and returns the picks to the caller. onCreate
 * builds the views and starts both the region request and location updates. The HTTP callback
 * stores the parsed rows in datas and posts a message; myHandler then turns those rows into sorted
 * GroupMemberBean rows for the list adapter. Every accepted pick goes through addViews, which
 * appends a chip and keeps list (names) and id_lists (id strings) in step, while flags blocks
 * further list taps at three. Save returns both lists with result code 1000; back returns empty
 * strings under the same keys.
 */
package com.solrelio.www.member_center.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solrelio.www.R;
import com.solrelio.www.member_center.adapter.JobIntensionRegionAdapter;
import com.solrelio.www.member_center.bean.GroupMemberBean;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.CharacterParser;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.tools.PinyinComparator;
import com.solrelio.www.tools.SideBar;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JobIntensionRegionActivity extends Activity  implements SectionIndexer, View.OnClickListener{
    private CharacterParser characterParser;
    private List<JobState> datas;
    /**
     * ids holds the id string of the pick being added. It is built as "id.parentid" for top-level
     * rows (parentid "0") and as "parentid.id" otherwise. names holds the last located city, and
     * errormsg carries the server message over to the handler.
     */
    private String ids,names,name,errormsg;
    private JSONObject jsonObject;
    private PinyinComparator pinyinComparator;
    private LinearLayout titlebar;
    private TextView txt;
    /**
     * id_lists and list (below) are parallel: addViews appends to both in the same call, so entry
     * i of each describes the same chip.
     */
    private List<String> id_lists = new ArrayList<String>();
    private SideBar sideBar;
    private TextView txt_dialog, titlebar_save, titlebar_txt,txt_location;
    private ListView sortListView;
    private ImageView back;
    private int lastFirstVisibleItem = -1;
    private JobIntensionRegionAdapter adapter;
    private List<GroupMemberBean> SourceDateList;
    private ArrayList<String> list = new ArrayList<String>();
    private LinearLayout lin_unfold, lin_pack_up,selected_region_pick_up,trade_unfold;
    /**
     * Set to true once three regions are picked; while it is true, taps on list rows are ignored.
     */
    private boolean flags = false;
    /**
     * The handler is created with the activity on the main thread, so messages posted from the
     * HTTP callback are handled there, where views may be changed.
     */
    private Handler myHandler = new myHandler();
    private MyLoadingDialog pd;
    /**
     * Last inflated chip; save checks it for null to tell whether any region was ever added.
     */
    View view;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The map SDK is initialized before setContentView because the layout inflates a MapView.
        SDKInitializer.initialize(getApplicationContext());
        this.setContentView(R.layout.add_region);
        initView();
        SysApplication.getInstance().addActivity(this);
    }

    private void initView() {
        this.back = (ImageView) findViewById(R.id.back);
        this.titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        this.titlebar_save = (TextView) findViewById(R.id.titlebar_save);
        this.txt_location= (TextView) findViewById(R.id.txt_location);
        this.back.setVisibility(View.VISIBLE);
        this.titlebar_txt.setVisibility(View.VISIBLE);
        this.titlebar_save.setVisibility(View.VISIBLE);
        this.back.setOnClickListener(this);
        this.titlebar_save.setOnClickListener(this);
        this.titlebar_txt.setText("选择地区");
        this.titlebar_save.setText("确定");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        txt_dialog = (TextView) this.findViewById(R.id.txt_dialog);
        sideBar.setTextView(txt_dialog);
        sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
        // The response arrives later through myHandler, so adapter stays null until then; the side
        // bar listener set in onclick checks for that.
        getdata();

        this.selected_region_pick_up = (LinearLayout) this.findViewById(R.id.selected_region_pick_up);
        this.lin_unfold = (LinearLayout) this.findViewById(R.id.lin_unfold);
        this.lin_unfold.setOnClickListener(this);
        this.lin_pack_up = (LinearLayout) this.findViewById(R.id.lin_pack_up);
        this.lin_pack_up.setOnClickListener(this);
        this.txt = (TextView) findViewById(R.id.txt);
        this.titlebar = (LinearLayout) this.findViewById(R.id.titlebar);
        this.titlebar.setBackgroundColor(getResources()
                .getColor(SetTitleBackground.SetTitleBackground(this)));
        // Must run after sideBar and sortListView are looked up above, since it attaches listeners
        // to both.
        onclick();
        this.trade_unfold = (LinearLayout) this.findViewById(R.id.trade_unfolds);
        this.trade_unfold.setOnClickListener (this);


        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启地图的定位图层
        mMapView.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested about every 1000 ms, and each fix overwrites names and txt_location.
        option.setScanSpan(1000);
        option.getAddrType();
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);
        // Fixes are delivered to myListener.onReceiveLocation.
        mLocClient.start();

    }
    /**
     * Inflates one chip showing name, expands the chip panel and records name together with the
     * current ids. Callers must set ids before calling.
     */
    private void addViews(String name) {
        this.view = LayoutInflater.from(this).inflate(R.layout.region_view_item,
                null);
        final LinearLayout lin_region = (LinearLayout) view
                .findViewById(R.id.lin_region);
        TextView txt_region_name = (TextView) view.findViewById(R.id.txt_region_name);
        txt_region_name.setText(name);
        selected_region_pick_up.addView(view);
        lin_unfold.setVisibility(View.GONE);
        lin_pack_up.setVisibility(View.VISIBLE);
        selected_region_pick_up.setVisibility(View.VISIBLE);
        //点击一次保存一次

        list.add(txt_region_name.getText().toString());
        id_lists.add(ids);

        // The counter shows the pick count; on the third pick it reads "3" and flags becomes true.
        txt.setText(list.size() + "");
        if (list.size() == 3) {
            flags = true;
            Toast.makeText(JobIntensionRegionActivity.this, "最多只能选3项", Toast.LENGTH_SHORT).show();

        }
        /**
         * 单击头部中的点，再次删除存在
         */
        lin_region.setOnClickListener(new View.OnClickListener() {

            // Finds the data row whose name equals this chip's text, hides the chip (it stays in
            // selected_region_pick_up) and drops the name. The id string is rebuilt with the same
            // rule used when it was added, so id_lists.remove matches it; for example, id "12"
            // with parentid "3" gives "3.12". Any count other than three then clears flags.
            @Override
            public void onClick(View v) {
                for (int i = 1; i <= list.size(); i++) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (txt_region_name
                                .getText()
                                .toString()
                                .equals(datas
                                        .get(j).getCategoryname())) {
                            lin_region.setVisibility(View.GONE);
                            list.remove(txt_region_name
                                    .getText().toString());
                            String idt;
                            if (datas.get(j).getParentid().equals("0")) {
                                idt = datas.get(j).getId() + "." + datas.get(j).getParentid();
                            } else {
                                idt = datas.get(j).getParentid() + "." + datas.get(j).getId();
                            }
                            id_lists.remove(idt);

                        }

                        txt.setText(list.size()
                                + "");
                        if (list.size() != 3
                                && list.size() > 0) {
                            flags = false;
                        } else if (list.size() == 0) {
                            txt.setText("0");
                            flags = false;
                        }
                    }

                }

            }
        });

    }

    /**
     * Creates the shared loading dialog that the callback dismisses, then posts
     * mact=classify_district.
     */
    public void getdata() {
        SysApplication.pd = new MyLoadingDialog(JobIntensionRegionActivity.this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        params.add(new BasicNameValuePair("mact", "classify_district"));
        HttpUtil.doPostAsyn2(JobIntensionRegionActivity.this,
                "https://www.jobsite.example/phone/index.php", params,
                new HttpUtil.CallBack() {

                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            SysApplication.pd.dismiss();
                            // A status of "1" parses the data array into JobState rows and sends
                            // message 1, and "0" sends message 2 with the server text. Any other
                            // status sends no message, so the list stays empty.
                            if (status.equals("1")) {
                                String data = jsonObject.getString("data");
                                datas = JSON.parseArray(data, JobState.class);
                                Message msg = new Message();
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            } else if (status.equals("0")) {
                                errormsg = jsonObject.getString("errormsg");
                                Message msg = new Message();
                                msg.what = 2;
                                myHandler.sendMessage(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two rows toggle the chip panel: one expands it and the other collapses it.
            case R.id.lin_unfold:
                lin_unfold.setVisibility(View.GONE);
                lin_pack_up.setVisibility(View.VISIBLE);
                selected_region_pick_up.setVisibility(View.VISIBLE);
                break;
            case R.id.lin_pack_up:
                lin_unfold.setVisibility(View.VISIBLE);
                lin_pack_up.setVisibility(View.GONE);
                selected_region_pick_up.setVisibility(View.GONE);
                break;
            case R.id.trade_unfolds:
                // names is the located city; tapping trade_unfolds adds it as a region while fewer
                // than three are picked.
                boolean is_exist = list.contains(names);
                // The limit is checked before the duplicate test. names is null until a location
                // fix arrives; in that case contains returns false and the loop below finds no
                // row.
                if (list.size() >= 3) {
                    Toast.makeText(JobIntensionRegionActivity.this, "最多只能选3项", Toast.LENGTH_SHORT).show();
                } else if (is_exist == true) {
                    Toast.makeText(JobIntensionRegionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
                }else {
                    // If no row's name equals the city, ids stays null and no chip is added.
                    this.ids = null;
                    // datas is null until the server answers, so the loop is skipped. If several
                    // rows share the city name, the last match sets ids.
                    for (int i = 0; datas != null && i < datas.size(); i++) {
                        if (datas.get(i).getCategoryname().equals(names)) {
                            if (datas.get(i).getParentid().equals("0")) {
                                this.ids = (datas.get(i).getId() + "." + datas.get(i).getParentid());
                            } else {
                                this.ids = (datas.get(i).getParentid() + "." + datas.get(i).getId());
                            }
                            Log.d("test", "ids===" + datas.get(i).getParentid() + "\n" + datas.get(i).getId());

                        }
                    }
                    if (ids != null) {
                        addViews(names);
                    }
                }
                break;
            // Returns empty strings, not lists, under the same keys with result code 1000.
            case R.id.back:
                // 当点击了返回按钮
                Intent intent = new Intent();
                intent.putExtra("string_ids", "");
                intent.putExtra("string_va", "");
                setResult(1000, intent);
                JobIntensionRegionActivity.this.finish();// 结束当前activity
                break;
            case R.id.titlebar_save:
                // At least one chip must have been inflated. The cast holds because id_lists was
                // created as an ArrayList.
                if (view == null) {
                    Toast.makeText(this, "请添加地区", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent1 = new Intent();
                    intent1.putStringArrayListExtra("string_ids", (ArrayList<String>) id_lists);
                    intent1.putStringArrayListExtra("string_va", list);
                    setResult(1000, intent1);
                    JobIntensionRegionActivity.this.finish();// 结束当前activity
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same empty result as the back button, and the event is
        // still passed to super.
        if (keyCode == event.KEYCODE_BACK) {
            // 当点击了返回按钮
            Intent intent = new Intent();
            intent.putExtra("string_ids", "");
            intent.putExtra("string_va", "");
            setResult(1000, intent);
            JobIntensionRegionActivity.this.finish();// 结束当前activity
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // The title bar colour is reapplied on every resume, not only in initView.
        this.titlebar.setBackgroundColor(getResources()
                .getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * 设置侧边字母栏的触摸监听和列表项的点击监听
     */
    private void onclick() {
        // Maps the touched letter to the first row with that letter. -1 means no row matches, so
        // the scroll position is left unchanged.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int postion, long arg3) {
                // When flags is false, a duplicate name is rejected and a fourth pick is refused
                // (which sets flags). Otherwise ids is built from the tapped row; for example, id
                // "12" with parentid "0" gives "12.0", and the row then goes to addViews.
                name = ((GroupMemberBean) JobIntensionRegionActivity.this.adapter.getItem(postion)).getName();
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                if (!flags){
                    boolean is_exist = list.contains(((GroupMemberBean) JobIntensionRegionActivity.this.adapter.getItem(postion)).getName());
                    if (is_exist == true) {
                        Toast.makeText(JobIntensionRegionActivity.this, "已经有了你选择的数据了，在重新选择吧", Toast.LENGTH_SHORT).show();
                    } else {
                        if (list.size() == 3) {
                            flags = true;
                            Toast.makeText(JobIntensionRegionActivity.this, "最多只能选3项", Toast.LENGTH_SHORT).show();

                        } else {
                            // The row is read from SourceDateList at the clicked position, which
                            // matches the adapter because the adapter was built from that same
                            // list.
                            String id_id = SourceDateList.get(postion).getId().toString();
                            String parent_id = SourceDateList.get(postion).getParentid().toString();
                            if (parent_id.equals("0")) {
                                ids = id_id + "." + parent_id;
                            } else {
                                ids = parent_id + "." + id_id;
                            }
                            addViews(name);
                        }
                    }
                }else{
                    Log.d("test","..........");
                }
            }
        });

    }

    /**
     * Message 1 builds the sorted rows and a new adapter from datas; message 2 shows the server's
     * error text.
     */
    @SuppressLint("HandlerLeak")
    class myHandler extends Handler {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SourceDateList = filledData(datas);
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter = new JobIntensionRegionAdapter(JobIntensionRegionActivity.this, SourceDateList);
                    sortListView.setAdapter(adapter);
                    break;
                case 2:

                    Toast.makeText(JobIntensionRegionActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * 把地区数据转换成带拼音首字母的列表数据
     *
     * @param datas
     * @return
     */
    private List<GroupMemberBean> filledData(List<JobState> datas) {
        List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();
        for (int i = 0; i < datas.size(); i++) {
            GroupMemberBean sortModel = new GroupMemberBean();
            sortModel.setName(datas.get(i).getCategoryname());
            sortModel.setId(datas.get(i).getId());
            sortModel.setParentid(datas.get(i).getParentid());
            // 汉字转换成拼音，取首字母并转换成大写
            String sortString = characterParser.getSelling(datas.get(i).getCategoryname())
                    .substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * An empty filter shows the full list. Otherwise only rows whose name contains the text, or
     * whose pinyin spelling starts with it, are kept. The result is re-sorted and pushed into the
     * adapter.
     */
    private void filterData(String filterStr) {
        List<GroupMemberBean> filterDateList = new ArrayList<GroupMemberBean>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (GroupMemberBean sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        /**
         * 根据a-z进行排序
         */

        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
        int s = filterDateList.size();
    }

    /**
     * No section objects are supplied; here, sections are the character codes of the sort letters.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, so 'B' gives 66.
        return SourceDateList.get(position).getSortLetters()
                .charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Because the list is sorted by letter, the first match is the start of that letter's
        // group. -1 is returned when no row has the letter.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Location updates stop before the map is disposed. mMapView is set to null so that late
     * callbacks return early in onReceiveLocation.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();

    }

    /**
     * 定位监听器
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            // The trade_unfolds click reads this city as the region to add.
            names=location.getCity();
            txt_location.setText(names);

        }

        /**
         * POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }
}
