/*
 * Shows a screen where the user picks one of two member types and hands the chosen button's label
 * back to the calling activity as the "message" extra, with result code 1. The label is kept in
 * currentSelected. It starts as the first button's text and is updated by the radio group's change
 * listener. Leaving by the back icon or the hardware back key returns an empty message instead.
 * The title bar color is applied on create and again on each resume.
 */
package com.solrelio.www.member_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrelio.www.R;
import com.solrelio.www.net.SysApplication;
import com.solrelio.www.utils.SetTitleBackground;

public class ClassMemberActivity extends Activity implements View.OnClickListener{
    private ImageView img_back;
    private TextView titlebar_txt,titlebar_save;
    private RadioGroup radio;
    private RadioButton radio1,radio2;
    /**
     * Label of the checked radio button, returned on save; set in initview, so it holds text from
     * onCreate onward.
     */
    private String currentSelected;
    private LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_login_class_member);
        initview();
        SysApplication.getInstance().addActivity(this);
    }

    private void initview() {
        img_back=(ImageView)findViewById( R.id.back);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        titlebar_txt=(TextView) findViewById(R.id.titlebar_txt);
        titlebar_save=(TextView)findViewById( R.id.titlebar_save) ;
        titlebar_txt.setVisibility(View.VISIBLE);
        titlebar_save.setVisibility(View.VISIBLE);
        titlebar_save.setOnClickListener(this);
        titlebar_txt.setText("会员类型");

        radio=(RadioGroup)findViewById(R.id.radiogroup);
        radio1=(RadioButton)findViewById( R.id.radio1);
        radio2=(RadioButton)findViewById( R.id.radio2);
        titlebar=(LinearLayout)findViewById(R.id.titlebar);
        // Checking the first button up front gives save a value even if the user never touches the
        // group.
        radio1.setChecked(true);
        currentSelected=radio1.getText().toString();
        //根据时间更改主题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the label rather than the id, so the caller receives the text shown on
                // screen.
                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                currentSelected=rb.getText().toString();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 极光推送统计
        JPushInterface.onResume(ClassMemberActivity.this);
        //根据时间更改主题背景
        titlebar.setBackgroundColor(getResources().getColor(SetTitleBackground.SetTitleBackground(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(ClassMemberActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                Intent intent=new Intent();
                intent.putExtra( "message" , "");
                // An empty message with code 1 marks "no choice"; save uses the same code and key
                // with the label.
                setResult(1, intent);
                finish();
                break;
            case R.id.titlebar_save:
                // The empty-message toast branch is reached only when the stored label is empty.
                if(currentSelected.equals("")||currentSelected==null){
                    Toast.makeText(ClassMemberActivity.this,"最少选择了一项在保存吧" , Toast.LENGTH_SHORT ).show();
                }else{
                    Intent intent1=new Intent();
                    intent1.putExtra( "message" , currentSelected );
                    setResult(1, intent1);
                    finish();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back icon, then still passes the event on to
        // super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent=new Intent();
            intent.putExtra( "message" , "");
            setResult(1, intent);
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }
}
