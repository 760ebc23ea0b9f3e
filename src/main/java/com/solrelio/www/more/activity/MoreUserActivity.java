/*
 * Feedback form where the user picks one of four feedback types, types up to 200 characters with a
 * live count, and gives a phone number. Each type row sets strs to 1–4 and swaps the check images
 * so only the chosen row is marked. Submit checks that a type, text and phone are present, then
 * getResult posts them with mact "suggest". The reply goes to handler: 1 toasts success and closes
 * the screen, 2 toasts the server's errormsg. Both paths dismiss the loading dialog kept in
 * SysApplication.pd.
 */
package com.solrelio.www.more.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.solrelio.www.R;
import com.solrelio.www.more.bean.UserBean;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.tools.MyLoadingDialog;
import com.solrelio.www.utils.HttpUtil;
import com.solrelio.www.utils.SetTitleBackground;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户反馈
 */
public class MoreUserActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView titlebar_txt,txt_submit;
    private EditText edit_feedback,edit_phone;
    /**
     * errormsg is written by the network callback and read by handler case 2.
     */
    private String usernames,userpwds,errormsg;
    private MyLoadingDialog pd;
    private UserBean userBean;
    private Message msg;
    private JSONObject jsonObject;
    private LinearLayout titlebar,lin_idea,lin_suggest,lin_help,lin_complaint;
    private ImageView img_idea,img_suggest,img_help,img_complaint;
    TextView txt;
    /**
     * Character limit for the feedback text, used by the watcher in geteditNum.
     */
    int num = 200;
    private String row = "10";
    private int start = 0;
    /**
     * Chosen feedback type; 0 until a row is tapped, which submit rejects.
     */
    private int strs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_user);
        initView();
        SysApplication.getInstance().addActivity(this);
    }

    /**
     * Also sets the title color and, through geteditNum, attaches the length watcher, so the
     * counter is live from the start.
     */
    public void initView(){
        back = (ImageView) findViewById(R.id.back);
        titlebar_txt = (TextView) findViewById(R.id.titlebar_txt);
        back.setVisibility(View.VISIBLE);
        titlebar_txt.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titlebar_txt.setText("用户反馈");
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        txt = (TextView) findViewById(R.id.txt);
        edit_feedback = (EditText) findViewById(R.id.edit_feedback);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        txt_submit.setOnClickListener(this);
        lin_idea= (LinearLayout) findViewById(R.id.lin_idea);
        lin_suggest= (LinearLayout) findViewById(R.id.lin_suggest);
        lin_help= (LinearLayout) findViewById(R.id.lin_help);
        lin_complaint= (LinearLayout) findViewById(R.id.lin_complaint);
        img_idea=(ImageView)findViewById(R.id.img_idea);
        img_suggest=(ImageView)findViewById(R.id.img_suggest);
        img_help=(ImageView)findViewById(R.id.img_help);
        img_complaint=(ImageView)findViewById(R.id.img_complaint);
        lin_idea.setOnClickListener(this);
        lin_suggest.setOnClickListener(this);
        lin_help.setOnClickListener(this);
        lin_complaint.setOnClickListener(this);
        titlebar= (LinearLayout) findViewById(R.id.titlebar);
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        geteditNum();
    }
    /**
     * Field handler created with the activity, so network callbacks reach the views on the thread
     * that built it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Success dismisses the loading dialog, toasts, and finishes, returning the
                    // user to the previous screen.
                    SysApplication.pd.dismiss();
                    Toast.makeText(MoreUserActivity.this,"反馈成功",Toast.LENGTH_SHORT).show();
                    MoreUserActivity.this.finish();
                    break;
                case 2:
                    SysApplication.pd.dismiss();
                    Toast.makeText(MoreUserActivity.this,errormsg,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * 提交反馈
     * @param str 反馈类型
     */
    public void getResult(String str){
        // Replaces the shared loading dialog so the handler can dismiss it when the reply arrives.
        SysApplication.pd = new MyLoadingDialog(MoreUserActivity.this);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("phonekey", "123456"));
        params.add(new BasicNameValuePair("mact","suggest"));
        // str is one of "1"–"4", mapped from strs in onClick.
        params.add(new BasicNameValuePair("infotype", str));
        // Text and phone are sent trimmed.
        params.add(new BasicNameValuePair("feedback", edit_feedback.getText().toString().trim()));
        params.add(new BasicNameValuePair("tel", edit_phone.getText().toString().trim()));
        HttpUtil.doPostAsyn2(MoreUserActivity.this, "https://www.jobsite.example/phone/index.php",
                params,new HttpUtil.CallBack() {
                    @Override
                    public void onRequestComplete(String result) {
                        try {
                            jsonObject = new JSONObject(result);
                            String str=jsonObject.getString("status");
                            // Status "1" parses data into userBean and sends 1; status "0" stores
                            // errormsg and sends 2; any other status or a JSON error sends
                            // nothing.
                            if(str.equals("1")){
                                String json = jsonObject.getString("data");
                                userBean = JSON.parseObject(json, UserBean.class);
                                msg=new Message();
                                msg.what=1;
                                handler.sendMessage(msg);
                            }else if (str.equals("0")){
                                errormsg=jsonObject.getString("errormsg");
                                Message msg=new Message();
                                msg.what=2;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    public void geteditNum() {
        // Keeps the counter label in step with the text and removes input once the held text is
        // longer than num.
        edit_feedback.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int selectStart;// 光标开始位置
            private int selectEnd;// 光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Holds the text seen before the edit so afterTextChanged can test its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str =edit_feedback.getText().toString();
                // Counter shows the current length, e.g. 57 after typing 57 characters.
                txt.setText(String.valueOf(str.length()));
                selectStart = edit_feedback.getSelectionStart();
                selectEnd = edit_feedback.getSelectionEnd();
                if (temp.length() > num) {
                    Toast.makeText(MoreUserActivity.this, "最大字数不超过200字", Toast.LENGTH_SHORT).show();
                    // Removes from one character before the cursor to the selection end, e.g.
                    // cursor at 201 with no selection deletes index 200, the character just typed.
                    s.delete(selectStart - 1, selectEnd);
                    int tempSelection = selectStart;
                    // Setting the text resets the cursor, so the saved start position is restored
                    // right after.
                    edit_feedback.setText(s);
                    edit_feedback.setSelection(tempSelection);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Type rows update the check images and strs; submit validates and sends; other ids are
        // ignored.
        switch (v.getId()){
            case R.id.back: //返回
                finish();
                break;
            case R.id.lin_idea: //意见
                // Chosen row gets login_dui and the other three get login_dui1, so exactly one
                // type is marked.
                img_idea.setBackgroundResource(R.drawable.login_dui);
                img_suggest.setBackgroundResource(R.drawable.login_dui1);
                img_help.setBackgroundResource(R.drawable.login_dui1);
                img_complaint.setBackgroundResource(R.drawable.login_dui1);
                strs=1;
                break;
            case R.id.lin_suggest: //建议
                img_suggest.setBackgroundResource(R.drawable.login_dui);
                img_idea.setBackgroundResource(R.drawable.login_dui1);
                img_help.setBackgroundResource(R.drawable.login_dui1);
                img_complaint.setBackgroundResource(R.drawable.login_dui1);
                strs=2;
                break;
            case R.id.lin_help: //帮助
                img_help.setBackgroundResource(R.drawable.login_dui);
                img_idea.setBackgroundResource(R.drawable.login_dui1);
                img_suggest.setBackgroundResource(R.drawable.login_dui1);
                img_complaint.setBackgroundResource(R.drawable.login_dui1);
                strs=3;
                break;
            case R.id.lin_complaint: //投诉
                img_complaint.setBackgroundResource(R.drawable.login_dui);
                img_suggest.setBackgroundResource(R.drawable.login_dui1);
                img_idea.setBackgroundResource(R.drawable.login_dui1);
                img_help.setBackgroundResource(R.drawable.login_dui1);
                strs=4;
                break;
            case R.id.txt_submit: //提交
                // Checks run in order: type chosen, then feedback text, then phone, and only the
                // first failure is toasted.
                if(strs==0){
                    Toast.makeText(MoreUserActivity.this,"请选择反馈类型",Toast.LENGTH_SHORT).show();
                }else  {
                    // Trimmed text that is empty or the literal "null" counts as missing.
                    if(edit_feedback.getText().toString().trim().equals("")|| edit_feedback.getText().toString().trim().equals("null")|| edit_feedback.getText().toString().trim()==null){
                        Toast.makeText(MoreUserActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                    }else {
                        if(edit_phone.getText().toString().trim().equals("")|| edit_phone.getText().toString().trim().equals("null")|| edit_phone.getText().toString().trim()==null){
                            Toast.makeText(MoreUserActivity.this,"联系电话不能为空",Toast.LENGTH_SHORT).show();
                        }else {
                            // Maps strs 1–4 to the string values "1"–"4" sent as infotype.
                            if(strs==1){
                                getResult("1");
                            }else if(strs==2){
                                getResult("2");
                            }else if(strs==3){
                                getResult("3");
                            }else if(strs==4){
                                getResult("4");
                            }
                        }
                    }

                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the event is still passed to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause below so the push library sees each resume and pause
        // of this screen.
        JPushInterface.onResume(this);
        // Re-reads the title color so a change made while this screen was hidden shows on return.
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
