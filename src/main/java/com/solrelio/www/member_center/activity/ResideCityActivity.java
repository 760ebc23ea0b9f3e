/*
 * Lists the districts under a parent id and returns the chosen one to the calling screen. onCreate
 * reads the "id" and "catename" extras, then getdata posts a classify request with that parent id.
 * fastjson turns the reply's "data" array into a JobState list. Handler message 1 attaches a
 * ResideCityAdapter and the item click listener. The adapter's radio buttons and the click
 * listener share checkedIndex to track the selected row. Tapping a new row returns result code 10
 * with "catename-cityname", the item id and its parent id. The back button and back key also
 * return code 10, with an empty "string_vaule".
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.member_center.bean.JobState;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择居住地区
 *
 */
public class ResideCityActivity extends Activity implements View.OnClickListener{

    private TextView titlebar_txt;
    private ListView list_city;
    private List<JobState> datas;
    private ImageView back;
    /**
     * ids, idparent and cityname are filled from the tapped JobState just before the result is
     * returned.
     */
    private String ids;
    private String idparent;
    private String cityname;
    /**
     * Adapter position of the checked row, or -1 when none is checked. Each row's RadioButton also
     * uses its position as its view id, so this value can be passed to findViewById.
     */
    private int checkedIndex = -1;
    private MyLoadingDialog pd;
    //网络返回成功为1
    private JSONObject jsonObject;
    private String name;
    /**
     * catename comes from the intent and becomes the prefix of the returned name; reside_id is the
     * parent id sent as "parentid".
     */
    private String catename,currentSelected,reside_id,errormsg,areaname;

    //标题颜色
    private LinearLayout titlebar;

    private Handler myHandler = new myHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.member_curriculum_educational_job_state);

        // initView must run before getdata, because getdata sends the reside_id that initView
        // reads from the intent.
        initView();
        getdata();
        SysApplication.getInstance().addActivity(this);
    }

    public void initView(){

        // getExtras() returns null when the intent has no extras, so the caller must supply the
        // "id" and "catename" extras.
        reside_id = getIntent().getExtras().getString("id");
        catename = getIntent().getExtras().getString("catename");

        System.out.println("reside_id=====================" + reside_id);

        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        list_city = (ListView) findViewById(R.id.listview);
        back = (ImageView) findViewById(R.id.back);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titlebar_txt.setText("选择地区");

        titlebar=(LinearLayout)findViewById(R.id.titlebar);
        //改变标题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));

    }

    public void getdata() {

        // The same static dialog field is used by other screens; this one is dismissed inside the
        // callback once a status is read.
        SysApplication.pd = new MyLoadingDialog(ResideCityActivity.this);

        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "YOUR_PHONE_KEY"));
        params.add(new BasicNameValuePair("mact", "classify"));
        params.add(new BasicNameValuePair("categorytype", "district"));
        params.add(new BasicNameValuePair("parentid", reside_id));
        HttpUtil.doPostAsyn2(ResideCityActivity.this, "https://www.jobsite.example/phone/index.php", params, new HttpUtil.CallBack() {

            @Override
            public void onRequestComplete(String result) {
                try {
                    jsonObject = new JSONObject(result);
                    String str = jsonObject.getString("status");
                    // Dismissed before the branch so that both "1" and "0" close it. A reply
                    // without "status" throws first and leaves it open.
                    SysApplication.pd.dismiss();
                    if(str.equals("1")){
                        String data = jsonObject.getString("data");

                        // Each array element is mapped to a JobState; the handler reads datas
                        // after message 1 arrives.
                        datas = JSON.parseArray(data, JobState.class);
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);

                        Log.d("test", "0000000000");
                    }

                    //如果返回的是0；表示失败
                    else if(str.equals("0")){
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

    /**
     * Only the back icon is handled. It returns code 10 with an empty name so the caller can tell
     * that nothing was chosen.
     */
    @Override
    public void onClick(View arg0) {
        Intent i = new Intent();
        switch (arg0.getId()) {
            case R.id.back:
                i.putExtra("string_vaule",  "");
                setResult(10, i);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds one row per JobState. Each radio button's checked state is recomputed from
     * checkedIndex, so recycled rows do not keep a stale check.
     */
    public class ResideCityAdapter extends BaseAdapter {

        private List<JobState> datas;
        private Context context;
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();
        public ResideCityAdapter(Context context,List<JobState> datas){
            this.context=context;
            this.datas=datas;
        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            final JobState bean=  datas.get(position);
            // A null convertView means a new row is inflated and its holder is stored as the tag;
            // otherwise the recycled row's holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LinearLayout.inflate(context, R.layout.main_job_search_expected_salary, null);

                holder.rb_state = (RadioButton) convertView.findViewById(R.id.radiobutton);

                holder.text = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(bean.getCategoryname());

            // Making the button unfocusable and unclickable sends taps to the list row, where the
            // item click listener handles them.
            holder.rb_state.setFocusable(false);
            holder.rb_state.setClickable(false);
            // Using the position as the view id lets other code find this button later with
            // findViewById(position); for example, row 3's button gets id 3.
            holder.rb_state.setId(position);
            holder.rb_state.setChecked(position == checkedIndex);
            holder.rb_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        if (checkedIndex != -1) {
                            // Turns the list position into a visible child index. With
                            // checkedIndex 7 and first visible position 5, this gives child 2. A
                            // negative result means the old row has scrolled off the top, so there
                            // is nothing to uncheck.
                            int childId = checkedIndex - list_city.getFirstVisiblePosition();
                            if (childId >= 0) {
                                View item = list_city.getChildAt(childId);
                                if (item != null) {
                                    RadioButton rb = (RadioButton) item.findViewById(checkedIndex);
                                    if (rb != null) {
                                        rb.setChecked(false);
                                    }
                                }
                            }
                        }
                        // The button's id equals its row position, so this stores the newly
                        // checked position.
                        checkedIndex = buttonView.getId();
                    }

                }
            });



            return convertView;
        }
        class ViewHolder {

            RadioButton rb_state;
            Spinner spinner;
            TextView text;

        }
    }
    /**
     * Behaves like the back icon: it returns code 10 with an empty name, then finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent i = new Intent();
            i.putExtra("string_vaule", "");
            setResult(10, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
        //改变标题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Attached only after message 1 has set the adapter, so datas is filled before any row can be
     * tapped.
     */
    private void listviewonclick() {

        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("取position和id的值:" + position + "--" + id);


                ListView lv = (ListView) parent;
                // Tapping the row that is already checked does nothing and returns no result.
                if (checkedIndex != position) {
                    System.out.println("checkedIndex != arg2");
                    int childId = checkedIndex - lv.getFirstVisiblePosition();
                    if (childId >= 0) {
                        View item = lv.getChildAt(childId);
                        if (item != null) {
                            RadioButton rb = (RadioButton) item.findViewById(checkedIndex);
                            if (rb != null) {
                                rb.setChecked(false);
                            }
                        }
                    }
                    // Finds the tapped row's button through the id that getView gave it, which is
                    // equal to its position.
                    RadioButton rb = (RadioButton) view.findViewById(position);
                    if (rb != null) {
                        rb.setChecked(true);
                    }

                    ids = datas.get(position).getId();
                    idparent=datas.get(position).getParentid();
                    cityname = datas.get(position).getCategoryname();
                    checkedIndex = position;

                    // For example, catename "A" and cityname "B" give "A-B".
                    name = catename+"-"+cityname;

                    // The intent only carries result data through setResult; NowDomicileActivity
                    // is not started here.
                    Intent i = new Intent(ResideCityActivity.this, NowDomicileActivity.class);
                    i.putExtra("string_vaule",  name);
                    i.putExtra("string_id",  ids);
                    i.putExtra("string_ids",  idparent);

                    System.out.println("name----"+name);
                    setResult(10, i);
                    finish();
                }

            }
        });
    }

    class myHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Message 1 builds a new adapter over the fetched list and then attaches the click
                // listener; message 2 shows the server's errormsg.
                case 1:
                    ResideCityAdapter adapter = new ResideCityAdapter(ResideCityActivity.this, datas);
                    list_city.setAdapter(adapter);
                    listviewonclick();
                    break;

                case 2:
                    Toast.makeText(ResideCityActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

}
